package mrn.greens.mrngreens.Models;

/**
 * An area for the area spinner; the legal list reuses it with a description.
 */
public class BindAreaModel {

    private String id;
    private String name;
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Spinners show an item through toString.
     */
    @Override
    public String toString() {
        return name;
    }
}
