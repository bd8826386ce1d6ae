package mrn.greens.mrngreens.Models;

/**
 * A unit choice of the add-to-cart dialog, such as "250 g".
 */
public class BindSpinnerModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Spinners show an item through toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
