/*
 * Holds one PDF entry parsed by Gson, with an id, a name, a URL and the common Key member. Each
 * field is bound to its JSON name by @SerializedName.
 */
package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PDFCallBack implements Serializable {
    @SerializedName("PDFUploaderId")
    @Expose
    private String PDFUploaderId;
    @SerializedName("PDFUploaderName")
    @Expose
    private String PDFUploaderName;
    /**
     * Kept as a plain string. Nothing here parses it as a URL.
     */
    @SerializedName("PDFUploaderURL")
    @Expose
    private String PDFUploaderURL;
    /**
     * Filled from the JSON member "Key". It stays null when the reply omits it.
     */
    @SerializedName("Key")
    @Expose
    private String key;

    /**
     * Like every getter here, it returns the stored string unchanged, or null if it was never set.
     */
    public String getPDFUploaderId() {
        return PDFUploaderId;
    }

    public void setPDFUploaderId(String PDFUploaderId) {
        this.PDFUploaderId = PDFUploaderId;
    }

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
     * @return The PDFUploaderName
     */
    public String getPDFUploaderName() {
        return PDFUploaderName;
    }

    /**
     * @param PDFUploaderName The PDFUploaderName
     */
    public void setPDFUploaderName(String PDFUploaderName) {
        this.PDFUploaderName = PDFUploaderName;
    }

    /**
     * @return The PDFUploaderURL
     */
    public String getPDFUploaderURL() {
        return PDFUploaderURL;
    }

    /**
     * @param PDFUploaderURL The PDFUploaderURL
     */
    public void setPDFUploaderURL(String PDFUploaderURL) {
        this.PDFUploaderURL = PDFUploaderURL;
    }

}
