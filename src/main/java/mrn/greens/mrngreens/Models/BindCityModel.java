package mrn.greens.mrngreens.Models;

/**
 * A city for the city spinner.
 */
public class BindCityModel {

    private String id;
    private String name;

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

    /**
     * Spinners show an item through toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
