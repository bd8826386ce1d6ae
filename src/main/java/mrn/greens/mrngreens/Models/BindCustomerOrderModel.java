package mrn.greens.mrngreens.Models;

import java.io.Serializable;

/**
 * Serializable so an order can be passed whole between components. All values, including the
 * amounts, stay as strings exactly as received.
 */
public class BindCustomerOrderModel implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields does not make older serialized instances fail to
     * load. Fields that are missing from the stored form come back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The four charge amounts are stored separately from TotalCharges, and nothing here recomputes
     * or checks that total. Callers must parse these strings before doing any arithmetic.
     */
    private String ChargeAmount1;
    private String ChargeAmount2;
    private String ChargeAmount3;
    private String ChargeAmount4;
    private String ClientId;
    /**
     * Keep this field name as spelled. Java serialization matches fields by name, so renaming it
     * would quietly leave it null when older serialized instances are read.
     */
    private String CustoerAddressId;
    private String DiliveryStatus;
    private String ID;
    private String InvoiceDate;
    private String InvoiceId;
    private String InvoiceNo;
    /**
     * TotalAmount, TotalCharges and TotalGSTChareg are independent strings, so their consistency
     * rests on whoever sets them. Any of them may be null or non-numeric.
     */
    private String TotalAmount;
    private String TotalCharges;
    /**
     * Keep this field name as spelled, for the same reason as CustoerAddressId.
     */
    private String TotalGSTChareg;

    /**
     *
     * @return
     * The iD
     */
    public String getID() {
        return ID;
    }

    /**
     *
     * @param iD
     * The ID
     */
    public void setID(String iD) {
        this.ID = iD;
    }

    /**
     *
     * @return
     * The invoiceId
     */
    public String getInvoiceId() {
        return InvoiceId;
    }

    /**
     *
     * @param invoiceId
     * The InvoiceId
     */
    public void setInvoiceId(String invoiceId) {
        this.InvoiceId = invoiceId;
    }

    /**
     *
     * @return
     * The invoiceNo
     */
    public String getInvoiceNo() {
        return InvoiceNo;
    }

    /**
     *
     * @param invoiceNo
     * The InvoiceNo
     */
    public void setInvoiceNo(String invoiceNo) {
        this.InvoiceNo = invoiceNo;
    }

    /**
     *
     * @return
     * The clientId
     */
    public String getClientId() {
        return ClientId;
    }

    /**
     *
     * @param clientId
     * The ClientId
     */
    public void setClientId(String clientId) {
        this.ClientId = clientId;
    }

    /**
     *
     * @return
     * The invoiceDate
     */
    public String getInvoiceDate() {
        return InvoiceDate;
    }

    /**
     *
     * @param invoiceDate
     * The InvoiceDate
     */
    public void setInvoiceDate(String invoiceDate) {
        this.InvoiceDate = invoiceDate;
    }

    /**
     *
     * @return
     * The totalAmount
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    /**
     *
     * @param totalAmount
     * The TotalAmount
     */
    public void setTotalAmount(String totalAmount) {
        this.TotalAmount = totalAmount;
    }

    /**
     *
     * @return
     * The totalCharges
     */
    public String getTotalCharges() {
        return TotalCharges;
    }

    /**
     *
     * @param totalCharges
     * The TotalCharges
     */
    public void setTotalCharges(String totalCharges) {
        this.TotalCharges = totalCharges;
    }

    /**
     *
     * @return
     * The diliveryStatus
     */
    public String getDiliveryStatus() {
        return DiliveryStatus;
    }

    /**
     *
     * @param diliveryStatus
     * The DiliveryStatus
     */
    public void setDiliveryStatus(String diliveryStatus) {
        this.DiliveryStatus = diliveryStatus;
    }

    /**
     *
     * @return
     * The totalGSTChareg
     */
    public String getTotalGSTChareg() {
        return TotalGSTChareg;
    }

    /**
     *
     * @param totalGSTChareg
     * The TotalGSTChareg
     */
    public void setTotalGSTChareg(String totalGSTChareg) {
        this.TotalGSTChareg = totalGSTChareg;
    }

    /**
     *
     * @return
     * The custoerAddressId
     */
    public String getCustoerAddressId() {
        return CustoerAddressId;
    }

    /**
     *
     * @param custoerAddressId
     * The CustoerAddressId
     */
    public void setCustoerAddressId(String custoerAddressId) {
        this.CustoerAddressId = custoerAddressId;
    }

    /**
     *
     * @return
     * The chargeAmount1
     */
    public String getChargeAmount1() {
        return ChargeAmount1;
    }

    /**
     *
     * @param chargeAmount1
     * The ChargeAmount1
     */
    public void setChargeAmount1(String chargeAmount1) {
        this.ChargeAmount1 = chargeAmount1;
    }

    /**
     *
     * @return
     * The chargeAmount2
     */
    public String getChargeAmount2() {
        return ChargeAmount2;
    }

    /**
     *
     * @param chargeAmount2
     * The ChargeAmount2
     */
    public void setChargeAmount2(String chargeAmount2) {
        this.ChargeAmount2 = chargeAmount2;
    }

    /**
     *
     * @return
     * The chargeAmount3
     */
    public String getChargeAmount3() {
        return ChargeAmount3;
    }

    /**
     *
     * @param chargeAmount3
     * The ChargeAmount3
     */
    public void setChargeAmount3(String chargeAmount3) {
        this.ChargeAmount3 = chargeAmount3;
    }

    /**
     *
     * @return
     * The chargeAmount4
     */
    public String getChargeAmount4() {
        return ChargeAmount4;
    }

    /**
     *
     * @param chargeAmount4
     * The ChargeAmount4
     */
    public void setChargeAmount4(String chargeAmount4) {
        this.ChargeAmount4 = chargeAmount4;
    }

}
