package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order summary per invoice. All amounts, the date and the status stay as the strings the
 * server sent and need parsing before use. For example, TotalAmount "250.00" and TotalCharges
 * "30.00" parse to 250.0 and 30.0.
 */
public class CustomerOrderListCallBack implements Serializable {
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("InvoiceId")
    @Expose
    private String InvoiceId;
    @SerializedName("InvoiceNo")
    @Expose
    private String InvoiceNo;
    @SerializedName("ClientId")
    @Expose
    private String ClientId;
    @SerializedName("InvoiceDate")
    @Expose
    private String InvoiceDate;
    @SerializedName("TotalAmount")
    @Expose
    private String TotalAmount;
    @SerializedName("TotalCharges")
    @Expose
    private String TotalCharges;
    /**
     * The JSON key is spelled TotalGSTChareg and must keep that spelling to match the server.
     */
    @SerializedName("TotalGSTChareg")
    @Expose
    private String TotalGSTChareg;
    /**
     * The JSON key is spelled DiliveryStatus and must keep that spelling to match the server.
     */
    @SerializedName("DiliveryStatus")
    @Expose
    private String DiliveryStatus;
    /**
     * The four charge amounts are declared from 4 down to 1. Gson matches by name, so declaration
     * order has no effect.
     */
    @SerializedName("ChargeAmount4")
    @Expose
    private String ChargeAmount4;
    @SerializedName("ChargeAmount3")
    @Expose
    private String ChargeAmount3;
    @SerializedName("ChargeAmount2")
    @Expose
    private String ChargeAmount2;
    @SerializedName("ChargeAmount1")
    @Expose
    private String ChargeAmount1;
    /**
     * Filled from JSON "Key". It is null when absent.
     */
    @SerializedName("Key")
    @Expose
    private String key;

    /**
     * @return The key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key The Key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return The Id
     */
    public String getID() {
        return ID;
    }

    /**
     * @param ID The Id
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * @return The InvoiceId
     */
    public String getInvoiceId() {
        return InvoiceId;
    }

    /**
     * @param InvoiceId The InvoiceId
     */
    public void setInvoiceId(String InvoiceId) {
        this.InvoiceId = InvoiceId;
    }

    /**
     * @return The InvoiceNo
     */
    public String getInvoiceNo() {
        return InvoiceNo;
    }

    /**
     * @param InvoiceNo The InvoiceNo
     */
    public void setInvoiceNo(String InvoiceNo) {
        this.InvoiceNo = InvoiceNo;
    }

    /**
     * @return The ClientId
     */
    public String getClientId() {
        return ClientId;
    }

    /**
     * @param ClientId The ClientId
     */
    public void setClientId(String ClientId) {
        this.ClientId = ClientId;
    }

    /**
     * @return The InvoiceDate
     */
    public String getInvoiceDate() {
        return InvoiceDate;
    }

    /**
     * @param InvoiceDate The InvoiceDate
     */
    public void setInvoiceDate(String InvoiceDate) {
        this.InvoiceDate = InvoiceDate;
    }

    /**
     * @return The TotalAmount
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    /**
     * @param TotalAmount The TotalAmount
     */
    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    /**
     * @return The TotalCharges
     */
    public String getTotalCharges() {
        return TotalCharges;
    }

    /**
     * @param TotalCharges The TotalCharges
     */
    public void setTotalCharges(String TotalCharges) {
        this.TotalCharges = TotalCharges;
    }

    /**
     * @return The TotalGSTChareg
     */
    public String getTotalGSTChareg() {
        return TotalGSTChareg;
    }

    /**
     * @param TotalGSTChareg The TotalGSTChareg
     */
    public void setTotalGSTChareg(String TotalGSTChareg) {
        this.TotalGSTChareg = TotalGSTChareg;
    }

    /**
     * @return The DiliveryStatus
     */
    public String getDiliveryStatus() {
        return DiliveryStatus;
    }

    /**
     * @param DiliveryStatus The DiliveryStatus
     */
    public void setDiliveryStatus(String DiliveryStatus) {
        this.DiliveryStatus = DiliveryStatus;
    }

    /**
     * @return The ChargeAmount4
     */
    public String getChargeAmount4() {
        return ChargeAmount4;
    }

    /**
     * @param ChargeAmount4 The ChargeAmount4
     */
    public void setChargeAmount4(String ChargeAmount4) {
        this.ChargeAmount4 = ChargeAmount4;
    }

    /**
     * @return The ChargeAmount3
     */
    public String getChargeAmount3() {
        return ChargeAmount3;
    }

    /**
     * @param ChargeAmount3 The ChargeAmount3
     */
    public void setChargeAmount3(String ChargeAmount3) {
        this.ChargeAmount3 = ChargeAmount3;
    }

    /**
     * @return The ChargeAmount2
     */
    public String getChargeAmount2() {
        return ChargeAmount2;
    }

    /**
     * @param ChargeAmount2 The ChargeAmount2
     */
    public void setChargeAmount2(String ChargeAmount2) {
        this.ChargeAmount2 = ChargeAmount2;
    }

    /**
     * @return The ChargeAmount1
     */
    public String getChargeAmount1() {
        return ChargeAmount1;
    }

    /**
     * @param ChargeAmount1 The ChargeAmount1
     */
    public void setChargeAmount1(String ChargeAmount1) {
        this.ChargeAmount1 = ChargeAmount1;
    }

}
