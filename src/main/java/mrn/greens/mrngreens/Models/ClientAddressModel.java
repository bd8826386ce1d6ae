/*
 * Holds one customer address as six strings: an id, two address lines, and the city, pincode and
 * area names. Each getter returns its field and each setter replaces it. Implementing Serializable
 * lets an instance go through standard Java object serialization.
 */
package mrn.greens.mrngreens.Models;

import java.io.Serializable;

public class ClientAddressModel implements Serializable {

    /**
     * Keeping this fixed at 1L lets serialized copies still load after fields are added, with the
     * new fields left null. Changing the value makes older serialized copies fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * No field has a default, so any value never set stays null and its getter returns null.
     */
    private String id;
    private String CustomerAddressLine1;
    private String CustomerAddressLine2;
    private String CustomerAddressCityName;
    private String CustomerAddressPincodeName;
    private String CustomerAddressAreaName;

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        // Setters check nothing: null, empty or duplicate values are stored exactly as passed.
        this.id = id;
    }

    /**
     *
     * @return
     * The customerAddressLine1
     */
    public String getCustomerAddressLine1() {
        return CustomerAddressLine1;
    }

    /**
     *
     * @param customerAddressLine1
     * The CustomerAddressLine1
     */
    public void setCustomerAddressLine1(String customerAddressLine1) {
        this.CustomerAddressLine1 = customerAddressLine1;
    }

    /**
     *
     * @return
     * The customerAddressLine2
     */
    public String getCustomerAddressLine2() {
        return CustomerAddressLine2;
    }

    /**
     *
     * @param customerAddressLine2
     * The CustomerAddressLine2
     */
    public void setCustomerAddressLine2(String customerAddressLine2) {
        this.CustomerAddressLine2 = customerAddressLine2;
    }

    /**
     *
     * @return
     * The customerAddressCityName
     */
    public String getCustomerAddressCityName() {
        return CustomerAddressCityName;
    }

    /**
     *
     * @param customerAddressCityName
     * The CustomerAddressCityName
     */
    public void setCustomerAddressCityName(String customerAddressCityName) {
        this.CustomerAddressCityName = customerAddressCityName;
    }

    /**
     *
     * @return
     * The customerAddressPincodeName
     */
    public String getCustomerAddressPincodeName() {
        return CustomerAddressPincodeName;
    }

    /**
     *
     * @param customerAddressPincodeName
     * The CustomerAddressPincodeName
     */
    public void setCustomerAddressPincodeName(String customerAddressPincodeName) {
        this.CustomerAddressPincodeName = customerAddressPincodeName;
    }

    /**
     *
     * @return
     * The customerAddressAreaName
     */
    public String getCustomerAddressAreaName() {
        return CustomerAddressAreaName;
    }

    /**
     *
     * @param customerAddressAreaName
     * The CustomerAddressAreaName
     */
    public void setCustomerAddressAreaName(String customerAddressAreaName) {
        this.CustomerAddressAreaName = customerAddressAreaName;
    }

}
