package mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a new order: Key, Message and the invoice number.
 */
public class CreateNewOrderCallBack extends GetKeyCallBack {
    @SerializedName("InvoiceNo")
    @Expose
    private String InvoiceNo;

    public String getInvoiceNo() {
        return InvoiceNo;
    }

}
