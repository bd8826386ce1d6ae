package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to a login request, carrying the user's identity fields and a server message.
 */
public class ClientLoginCallBack implements Serializable {
    /**
     * The JSON key "UserId" fills the field ID, and getID returns it.
     */
    @SerializedName("UserId")
    @Expose
    private String ID;
    /**
     * The JSON key "ID" fills EmailId, so getEmailId returns whatever the server sends under "ID".
     */
    @SerializedName("ID")
    @Expose
    private String EmailId;
    @SerializedName("ContactNo")
    @Expose
    private String ContactNo;
    @SerializedName("FullName")
    @Expose
    private String FullName;
    @SerializedName("Message")
    @Expose
    private String Message;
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
     * @return The EmailId
     */
    public String getEmailId() {
        return EmailId;
    }

    /**
     * @param EmailId The EmailId
     */
    public void setEmailId(String EmailId) {
        this.EmailId = EmailId;
    }

    /**
     * @return The ContactNo
     */
    public String getContactNo() {
        return ContactNo;
    }

    /**
     * @param ContactNo The ContactNo
     */
    public void setContactNo(String ContactNo) {
        this.ContactNo = ContactNo;
    }

    /**
     * @return The FullName
     */
    public String getFullName() {
        return FullName;
    }

    /**
     * @param FullName The FullName
     */
    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    /**
     * @return The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * @param Message The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }
}
