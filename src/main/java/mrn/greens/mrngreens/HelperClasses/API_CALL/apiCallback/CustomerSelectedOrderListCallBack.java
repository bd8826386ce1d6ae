package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One line item of a chosen order: product id, quantity, unit and prices, all as strings.
 */
public class CustomerSelectedOrderListCallBack implements Serializable {
    @SerializedName("ID")
    @Expose
    private String ID;
    @SerializedName("ProductID")
    @Expose
    private String ProductID;
    /**
     * ProductPrice and ProductUnitPrice are both taken from the server as sent. Nothing here
     * derives one from the other or from ProductQty.
     */
    @SerializedName("ProductPrice")
    @Expose
    private String ProductPrice;
    @SerializedName("ProductQty")
    @Expose
    private String ProductQty;
    @SerializedName("ProductUnit")
    @Expose
    private String ProductUnit;
    @SerializedName("ProductUnitPrice")
    @Expose
    private String ProductUnitPrice;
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
     * @return The ProductID
     */
    public String getProductID() {
        return ProductID;
    }

    /**
     * @param ProductID The ProductID
     */
    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    /**
     * @return The ProductPrice
     */
    public String getProductPrice() {
        return ProductPrice;
    }

    /**
     * @param ProductPrice The ProductPrice
     */
    public void setProductPrice(String ProductPrice) {
        this.ProductPrice = ProductPrice;
    }

    /**
     * @return The ProductQty
     */
    public String getProductQty() {
        return ProductQty;
    }

    /**
     * @param ProductQty The ProductQty
     */
    public void setProductQty(String ProductQty) {
        this.ProductQty = ProductQty;
    }

    /**
     * @return The ProductUnit
     */
    public String getProductUnit() {
        return ProductUnit;
    }

    /**
     * @param ProductUnit The ProductUnit
     */
    public void setProductUnit(String ProductUnit) {
        this.ProductUnit = ProductUnit;
    }

    /**
     * @return The ProductUnitPrice
     */
    public String getProductUnitPrice() {
        return ProductUnitPrice;
    }

    /**
     * @param ProductUnitPrice The ProductUnitPrice
     */
    public void setProductUnitPrice(String ProductUnitPrice) {
        this.ProductUnitPrice = ProductUnitPrice;
    }

}
