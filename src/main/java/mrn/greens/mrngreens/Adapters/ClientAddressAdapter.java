/*
 * Lists a client's saved addresses and can delete one after the user confirms. Each row shows the
 * address fields joined over several lines, with a delete button. That button is hidden when the
 * adapter is built for a spinner. Deleting opens a confirm dialog and shows a progress dialog,
 * then makes an asynchronous Retrofit call with the client id and the address id. On an HTTP 200
 * reply it restarts CustomerAddressMasterActivity and finishes the current activity, so the list
 * reloads.
 */
package mrn.greens.mrngreens.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.Activities.CustomerAddressMasterActivity;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ClientAddressCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.Models.ClientAddressModel;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Adapter is used to display client addresses
public class ClientAddressAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<ClientAddressModel> productItemList;
    private LayoutInflater inflater = null;
    ViewHolder holder;
    /**
     * Client whose addresses are listed; it is sent with every delete request.
     */
    private String ClientId;
    Dialog dialog;
    ProgressDialog p_dialog;
    List<ClientAddressCallBack> getClientAddressList;
    /**
     * When true, rows are shown inside a spinner, where deleting is not offered.
     */
    boolean isSpinnerViewCall;
    public ClientAddressAdapter(ArrayList<ClientAddressModel> productItemList, Context mcontext, String ClientId, boolean isSpinnerViewCall) {
        this.productItemList = productItemList;
        this.mcontext = mcontext;
        inflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ClientId = ClientId;
        this.isSpinnerViewCall = isSpinnerViewCall;
    }

    @Override
    public int getCount() {
        return productItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return productItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.row_view_address, null);
            // configure view holder
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.tvAddress = (TextView) rowView.findViewById(R.id.tvAddress);
            holder.btnDeleteAddress = (Button) rowView.findViewById(R.id.btnDeleteAddress);

            // The flag is checked only when a row is first inflated. This holds because the flag
            // is fixed for the adapter's lifetime, so recycled rows already have the same
            // visibility.
            if(isSpinnerViewCall){
                holder.btnDeleteAddress.setVisibility(View.GONE);
            }
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Joins five address fields with ",\n", so the address shows on five lines each ending in
        // a comma except the last.
        holder.tvAddress.setText(
                productItemList.get(position).getCustomerAddressLine1()+",\n"+
                        productItemList.get(position).getCustomerAddressLine2()+",\n" +
                        productItemList.get(position).getCustomerAddressAreaName()+",\n" +
                        productItemList.get(position).getCustomerAddressPincodeName()+",\n" +
                        productItemList.get(position).getCustomerAddressCityName());

        // Builds a confirmation dialog from the shared error-message layout, retitled for
        // deletion, with its OK button relabelled "Delete".
        holder.btnDeleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(mcontext);
                dialog.setContentView(R.layout.row_error_message);
                ((TextView)dialog.findViewById(R.id.tvErrorMessageHeading)).setText("Delete Address");
                ((TextView)dialog.findViewById(R.id.tvErrorMessageText)).setText("Are you sure to delete this address");
                dialog.show();
                ((Button)dialog.findViewById(R.id.btnErrorMessageCancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });

                ((Button)dialog.findViewById(R.id.btnErrorMessageOk)).setText("Delete");
                ((Button)dialog.findViewById(R.id.btnErrorMessageOk)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows a progress dialog while the request runs; both response callbacks
                        // dismiss it or hand it over.
                        p_dialog = ProgressDialog.show(mcontext, "", "Please Wait.....");
                        p_dialog.show();
                        // Create API HOST REQUEST
                        API apiService = Application.retrofit.create(API.class);
                        // Passes the full request URL, built from the client id and the tapped
                        // row's address id, to the API interface created from the shared Retrofit
                        // instance.
                        Call<List<ClientAddressCallBack>> call =
                                apiService.getClientAddressList(
                                        "http://shop.example/webservices/Shop.asmx/RemoveClientAddress?ClientId="
                                                + ClientId+"&clientAddressId="
                                                + productItemList.get(position).getId());

                        // Receive API HOST RESPONSE
                        call.enqueue(new Callback<List<ClientAddressCallBack>>() {
                            // Runs when any HTTP reply arrives. Only a 200 status triggers the
                            // reload; other codes just dismiss the progress dialog and leave the
                            // confirmation dialog open.
                            @Override
                            public void onResponse(Call<List<ClientAddressCallBack>> call, Response<List<ClientAddressCallBack>> response) {
                                // Response received
                                if (p_dialog != null && p_dialog.isShowing())
                                    p_dialog.dismiss();
                                if (response.code() == 200) {
                                    // success
                                    getClientAddressList = response.body();
                                    // Starts a fresh address screen and finishes this one, so the
                                    // list is reloaded from the server instead of being edited in
                                    // place. The cast requires the adapter's context to be an
                                    // Activity.
                                    Intent intent = new Intent(mcontext, CustomerAddressMasterActivity.class);
                                    mcontext.startActivity(intent);
                                    dialog.cancel();
                                    ((Activity)mcontext).finish();
                                }
                            }

                            // Network or parsing failures go to AlertDialogManager with the
                            // progress dialog, to tell the user the server was not reached.
                            @Override
                            public void onFailure(Call<List<ClientAddressCallBack>> call, Throwable t) {
                                AlertDialogManager.showServerNotReachedToUser(mcontext, p_dialog);
                            }
                        });
                    }
                });
            }
        });
        return rowView;
    }

    class ViewHolder {
        // UI View
        TextView tvAddress;
        Button btnDeleteAddress;
    }
}
