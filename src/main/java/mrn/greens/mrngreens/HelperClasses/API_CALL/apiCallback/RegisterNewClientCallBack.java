package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to a registration: Key, Message and the new CustomerId.
 */
public class RegisterNewClientCallBack implements Serializable {
    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("CustomerId")
    @Expose
    private String CustomerId;

}
