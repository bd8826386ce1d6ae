package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One charge definition from the server. Unit and type each come both as a display string and as a
 * separate id.
 */
public class ChargeMasterCallBack implements Serializable {
    @SerializedName("ChargeId")
    @Expose
    private String ChargeId;
    @SerializedName("ChargeName")
    @Expose
    private String ChargeName;
    /**
     * The amount arrives as a string and must be parsed before any arithmetic. For example,
     * "40.00" becomes 40.0 via Double.parseDouble. It is null if the JSON lacks it.
     */
    @SerializedName("ChargeAmount")
    @Expose
    private String ChargeAmount;
    @SerializedName("ChargeUnit")
    @Expose
    private String ChargeUnit;
    /**
     * The id and name pairs are independent fields, and nothing here keeps them consistent with
     * each other.
     */
    @SerializedName("ChargeUnitId")
    @Expose
    private String ChargeUnitId;
    @SerializedName("ChargeType")
    @Expose
    private String ChargeType;
    @SerializedName("ChargeTypeId")
    @Expose
    private String ChargeTypeId;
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
     * @return The ChargeId
     */
    public String getChargeId() {
        return ChargeId;
    }

    /**
     * @param ChargeId The ChargeId
     */
    public void setChargeId(String ChargeId) {
        this.ChargeId = ChargeId;
    }

    /**
     * @return The ChargeName
     */
    public String getChargeName() {
        return ChargeName;
    }

    /**
     * @param ChargeName The ChargeName
     */
    public void setChargeName(String ChargeName) {
        this.ChargeName = ChargeName;
    }

    /**
     * @return The ChargeAmount
     */
    public String getChargeAmount() {
        return ChargeAmount;
    }

    /**
     * @param ChargeAmount The ChargeAmount
     */
    public void setChargeAmount(String ChargeAmount) {
        this.ChargeAmount = ChargeAmount;
    }

    /**
     * @return The ChargeUnit
     */
    public String getChargeUnit() {
        return ChargeUnit;
    }

    /**
     * @param ChargeUnit The ChargeUnit
     */
    public void setChargeUnit(String ChargeUnit) {
        this.ChargeUnit = ChargeUnit;
    }

    /**
     * @return The ChargeUnitId
     */
    public String getChargeUnitId() {
        return ChargeUnitId;
    }

    /**
     * @param ChargeUnitId The ChargeUnitId
     */
    public void setChargeUnitId(String ChargeUnitId) {
        this.ChargeUnitId = ChargeUnitId;
    }

    /**
     * @return The ChargeType
     */
    public String getChargeType() {
        return ChargeType;
    }

    /**
     * @param ChargeType The ChargeType
     */
    public void setChargeType(String ChargeType) {
        this.ChargeType = ChargeType;
    }

    /**
     * @return The ChargeTypeId
     */
    public String getChargeTypeId() {
        return ChargeTypeId;
    }

    /**
     * @param ChargeTypeId The ChargeTypeId
     */
    public void setChargeTypeId(String ChargeTypeId) {
        this.ChargeTypeId = ChargeTypeId;
    }

}
