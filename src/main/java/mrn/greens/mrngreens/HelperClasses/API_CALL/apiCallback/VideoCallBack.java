/*
 * Holds one video entry parsed by Gson: an id, a title, the video URL, an image URL and the common
 * Key member. Each is bound to its JSON name by @SerializedName.
 */
package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCallBack implements Serializable {
    @SerializedName("VideoURLID")
    @Expose
    private String VideoURLID;
    @SerializedName("VideoURLTitle")
    @Expose
    private String VideoURLTitle;
    /**
     * Stored as received, as a string. Nothing here checks or parses it.
     */
    @SerializedName("VideoURL")
    @Expose
    private String VideoURL;
    @SerializedName("VideoImageURL")
    @Expose
    private String VideoImageURL;
    /**
     * Bound from the JSON member "Key". It is null when that member is absent.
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

    public String getVideoURLID() {
        return VideoURLID;
    }

    public void setVideoURLID(String videoURLID) {
        this.VideoURLID = videoURLID;
    }

    public String getVideoURLTitle() {
        return VideoURLTitle;
    }

    /**
     * No "this." is needed here, because the parameter name differs in case from the field.
     */
    public void setVideoURLTitle(String videoURLTitle) {
        VideoURLTitle = videoURLTitle;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public String getVideoImageURL() {
        return VideoImageURL;
    }

    public void setVideoImageURL(String videoImageURL) {
        VideoImageURL = videoImageURL;
    }
}
