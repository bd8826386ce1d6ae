package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the location list from the server: a city, a pincode and an area, each with its own
 * id, name and status. Every value, including ids and statuses, is kept as a string. Serializable
 * lets the object travel in an Intent extra or a Bundle.
 */
public class AreaPincodeCityCallBack implements Serializable {
    @SerializedName("CityId")
    @Expose
    private String CityId;
    @SerializedName("CityName")
    @Expose
    private String CityName;
    @SerializedName("CityStatus")
    @Expose
    private String CityStatus;
    @SerializedName("PincodeId")
    @Expose
    private String PincodeId;
    @SerializedName("PincodeName")
    @Expose
    private String PincodeName;
    @SerializedName("PincodeStatus")
    @Expose
    private String PincodeStatus;
    @SerializedName("AreaId")
    @Expose
    private String AreaId;
    @SerializedName("AreaName")
    @Expose
    private String AreaName;
    @SerializedName("AreaStatus")
    @Expose
    private String AreaStatus;
    /**
     * The JSON key is "Key" with a capital K, while the field is lower case. It stays null when
     * the server omits it.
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
     * @return The CityId
     */
    public String getCityId() {
        return CityId;
    }

    /**
     * @param CityId The CityId
     */
    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    /**
     * @return The CityName
     */
    public String getCityName() {
        return CityName;
    }

    /**
     * @param CityName The CityName
     */
    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    /**
     * @return The CityStatus
     */
    public String getCityStatus() {
        return CityStatus;
    }

    /**
     * @param CityStatus The CityStatus
     */
    public void setCityStatus(String CityStatus) {
        this.CityStatus = CityStatus;
    }

    /**
     * @return The PincodeId
     */
    public String getPincodeId() {
        return PincodeId;
    }

    /**
     * @param PincodeId The PincodeId
     */
    public void setPincodeId(String PincodeId) {
        this.PincodeId = PincodeId;
    }

    /**
     * @return The PincodeName
     */
    public String getPincodeName() {
        return PincodeName;
    }

    /**
     * @param PincodeName The PincodeName
     */
    public void setPincodeName(String PincodeName) {
        this.PincodeName = PincodeName;
    }

    /**
     * @return The PincodeStatus
     */
    public String getPincodeStatus() {
        return PincodeStatus;
    }

    /**
     * @param PincodeStatus The PincodeStatus
     */
    public void setPincodeStatus(String PincodeStatus) {
        this.PincodeStatus = PincodeStatus;
    }

    /**
     * @return The AreaId
     */
    public String getAreaId() {
        return AreaId;
    }

    /**
     * @param AreaId The AreaId
     */
    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    /**
     * @return The AreaName
     */
    public String getAreaName() {
        return AreaName;
    }

    /**
     * @param AreaName The AreaName
     */
    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    /**
     * @return The AreaStatus
     */
    public String getAreaStatus() {
        return AreaStatus;
    }

    /**
     * @param AreaStatus The AreaStatus
     */
    public void setAreaStatus(String AreaStatus) {
        this.AreaStatus = AreaStatus;
    }

}
