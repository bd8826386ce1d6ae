package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status reply of a call that only reports success: Key and Message.
 */
public class GetKeyCallBack implements Serializable {
    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("Message")
    @Expose
    private String Message;

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return Message;
    }

}
