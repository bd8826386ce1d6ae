/*
 * Holds one video entry filled through setters; each field stays null until its setter runs.
 */
package mrn.greens.mrngreens.Models;

/**
 * A video: server id, title, video URL and preview image URL.
 */
public class BindVideoModel {

    private String id;
    private String name;
    /**
     * Kept as given, with no check that it is a valid URL.
     */
    private String VIDEOURL;
    private String VIDEOImageURL;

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

    public String getVIDEOURL() {
        return VIDEOURL;
    }

    public void setVIDEOURL(String VIDEOURL) {
        this.VIDEOURL = VIDEOURL;
    }

    public String getVIDEOImageURL() {
        return VIDEOImageURL;
    }

    public void setVIDEOImageURL(String VIDEOImageURL) {
        this.VIDEOImageURL = VIDEOImageURL;
    }
}
