package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to a new order: Key, Message and the invoice number.
 */
public class CreateNewOrderCallBack implements Serializable {
    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("InvoiceNo")
    @Expose
    private String InvoiceNo;

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return Message;
    }

    public String getInvoiceNo() {
        return InvoiceNo;
    }

}
