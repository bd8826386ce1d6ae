package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a registration: Key, Message and the new CustomerId.
 */
public class RegisterNewClientCallBack extends GetKeyCallBack {
    @SerializedName("CustomerId")
    @Expose
    private String CustomerId;

}
