/*
 * Holds one home-strip card. Most fields are Strings set by the caller, and the int fields isfav
 * and isturned read 0 until their setters run.
 */
package mrn.greens.mrngreens.Models;

/**
 * A card of a home screen strip.
 */
public class DashboardHorizontalModel {

    private String id;
    private String name;
    private String cardName;
    private String image;
    private String imageResourceUrl;
    private int imageResourceId;
    /**
     * Text rather than a number, so any formatting or arithmetic is left to whoever reads it.
     */
    private String price;
    private String smallDesc;
    private String subUnitName;
    /**
     * Stored as int flags; any int is accepted and nothing limits them to 0 and 1.
     */
    private int isfav;
    private int isturned;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageResourceUrl() {
        return imageResourceUrl;
    }

    public void setImageResourceUrl(String imageResourceUrl) {
        this.imageResourceUrl = imageResourceUrl;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSmallDesc(String smallDesc) {
        this.smallDesc = smallDesc;
    }

    public String getSubUnitName() {
        return subUnitName;
    }

    public void setSubUnitName(String subUnitName) {
        this.subUnitName = subUnitName;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public void setIsturned(int isturned) {
        this.isturned = isturned;
    }
}
