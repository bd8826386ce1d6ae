/*
 * Gson target for one element of the catalogue list. Gson matches fields by the @SerializedName
 * strings, so the Java names can change but those strings must equal the server's JSON keys
 * exactly. Every field is a String, ids and UnitPrice included, so numbers arrive as text.
 */
package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One catalogue row: a product with its category and sub-category repeated on it. Rows without a ProductId carry only the status Key.
 */
public class ProductCallBack implements Serializable {
    @SerializedName("ProductId")
    @Expose
    private String ProductId;
    @SerializedName("CategoryId")
    @Expose
    private String CategoryId;
    @SerializedName("CategoryName")
    @Expose
    private String CategoryName;
    /**
     * The key is matched case-sensitively, so "CategoryImgURl" must keep this exact casing.
     */
    @SerializedName("CategoryImgURl")
    @Expose
    private String CategoryImgURl;
    @SerializedName("SubCategoryId")
    @Expose
    private String SubCategoryId;
    @SerializedName("SubCategoryName")
    @Expose
    private String SubCategoryName;
    @SerializedName("SubCategoryImgURL")
    @Expose
    private String SubCategoryImgURL;
    @SerializedName("ProductName")
    @Expose
    private String ProductName;
    @SerializedName("ProductImageURL")
    @Expose
    private String ProductImageURL;
    @SerializedName("ProductCode")
    @Expose
    private String ProductCode;
    @SerializedName("UnitPrice")
    @Expose
    private String UnitPrice;
    @SerializedName("ProductUnit")
    @Expose
    private String ProductUnit;
    @SerializedName("ProductSmallDesc")
    @Expose
    private String ProductSmallDesc;
    @SerializedName("CategoryStatus")
    @Expose
    private String CategoryStatus;
    @SerializedName("SubCategoryStatus")
    @Expose
    private String SubCategoryStatus;
    @SerializedName("ProductStatus")
    @Expose
    private String ProductStatus;
    @SerializedName("SeasonalProduct")
    @Expose
    private String SeasonalProduct;
    @SerializedName("LatestSelectedProduct")
    @Expose
    private String LatestSelectedProduct;
    @SerializedName("Key")
    @Expose
    private String key;

    /**
     * SplashScreenActivity treats a null here as a status-only row and skips it.
     */
    public String getProductId() {
        return ProductId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getCategoryImgURl() {
        return CategoryImgURl;
    }

    public String getSubCategoryId() {
        return SubCategoryId;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public String getSubCategoryImgURL() {
        return SubCategoryImgURL;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductImageURL() {
        return ProductImageURL;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public String getProductUnit() {
        return ProductUnit;
    }

    public String getProductSmallDesc() {
        return ProductSmallDesc;
    }

    public String getCategoryStatus() {
        return CategoryStatus;
    }

    public String getSubCategoryStatus() {
        return SubCategoryStatus;
    }

    public String getProductStatus() {
        return ProductStatus;
    }

    public String getSeasonalProduct() {
        return SeasonalProduct;
    }

    public String getLatestSelectedProduct() {
        return LatestSelectedProduct;
    }

}
