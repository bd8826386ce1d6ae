/*
 * Immutable holder for one item's name, logo, price and short description, all as strings set only
 * in the constructor.
 */
package mrn.greens.mrngreens.Models;

public class DataModel {

    String Logo;
    String Name;
    String SmallDesc;
    String Price;

    /**
     * Parameter order is name, logo, price, smallDesc, which differs from the field order, so
     * callers must pass name first.
     */
    public DataModel(String name, String logo, String price, String smallDesc) {
        this.Logo = logo;
        this.Name = name;
        this.SmallDesc = smallDesc;
        this.Price = price;
    }

    public String getLogo() {
        return Logo;
    }

    public String getName() {
        return Name;
    }

    public String getSmallDesc() {
        return SmallDesc;
    }

    public String getPrice() {
        return Price;
    }
}
