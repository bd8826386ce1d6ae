/*
 * Holds one client address record that Gson fills from a JSON reply. Each field is bound to its
 * JSON member by @SerializedName, so the Java names can differ from the wire names. @Expose
 * matters only when the Gson instance excludes fields without that annotation. Implementing
 * Serializable lets an instance travel in a Bundle or Intent extra.
 */
package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClientAddressCallBack implements Serializable {
    /**
     * The JSON key is spelled exactly as the server sends it. If either side changes, the field
     * stays null instead of causing an error.
     */
    @SerializedName("CustoerAddressId")
    @Expose
    private String CustoerAddressId;
    @SerializedName("CustomerAddressLine1")
    @Expose
    private String CustomerAddressLine1;
    @SerializedName("CustomerAddressLine2")
    @Expose
    private String CustomerAddressLine2;
    /**
     * This record carries area, pincode and city as plain names, not ids.
     */
    @SerializedName("AreaName")
    @Expose
    private String AreaName;
    @SerializedName("Pincode")
    @Expose
    private String Pincode;
    @SerializedName("CityName")
    @Expose
    private String CityName;
    /**
     * Gson maps the JSON member "Key" onto this lowercase field, so its accessors are getKey and
     * setKey. A reply without that member leaves it null.
     */
    @SerializedName("Key")
    @Expose
    private String key;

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
     * @return The Pincode
     */
    public String getPincode() {
        return Pincode;
    }

    /**
     * @param Pincode The Pincode
     */
    public void setPincode(String Pincode) {
        this.Pincode = Pincode;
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
     * @return The CustomerAddressLine2
     */
    public String getCustomerAddressLine2() {
        return CustomerAddressLine2;
    }

    /**
     * @param CustomerAddressLine2 The CustomerAddressLine2
     */
    public void setCustomerAddressLine2(String CustomerAddressLine2) {
        this.CustomerAddressLine2 = CustomerAddressLine2;
    }

    /**
     * @return The CustomerAddressLine1
     */
    public String getCustomerAddressLine1() {
        return CustomerAddressLine1;
    }

    /**
     * @param CustomerAddressLine1 The CustomerAddressLine1
     */
    public void setCustomerAddressLine1(String CustomerAddressLine1) {
        this.CustomerAddressLine1 = CustomerAddressLine1;
    }

    /**
     * @return The CustoerAddressId
     */
    public String getCustoerAddressId() {
        // Returns null until Gson or setCustoerAddressId assigns a value.
        return CustoerAddressId;
    }

    /**
     * @param CustoerAddressId The CustoerAddressId
     */
    public void setCustoerAddressId(String CustoerAddressId) {
        this.CustoerAddressId = CustoerAddressId;
    }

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
}
