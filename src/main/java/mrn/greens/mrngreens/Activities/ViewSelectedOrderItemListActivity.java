/*
 * Shows the lines of one placed order and lets the user cancel it. onCreate sends a Retrofit
 * request using the client and order ids held in CommonVariables. It adds the name, description,
 * unit and image of each line from the local product table, binds the lines to the list and shows
 * their summed total. The charge rows, grand total and charge headings are filled straight away
 * from CommonVariables and the local charges table, so they appear before the network reply. The
 * cancel button opens showErrorMessage as a confirmation, and its OK sends the cancel request and
 * then reopens the same dialog as a notice.
 */
package mrn.greens.mrngreens.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.Adapters.BindOrderProductAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.CustomerSelectedOrderListCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.GetKeyCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindProductModel;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewSelectedOrderItemListActivity extends AppCompatActivity {
    Context con;
    ListView lvViewData;
    /**
     * Shared by the load request and the cancel request; each request replaces it with a new
     * dialog, and the matching onResponse dismisses whichever one it currently holds.
     */
    ProgressDialog p_dialog;
    DatabaseHelper dbHelper;
    BindOrderProductAdapter bindOrderProductAdapter;
    /**
     * Backing list for the adapter; it is cleared and refilled on each successful load response.
     */
    ArrayList<BindProductModel> bindProductModels=new ArrayList<>();
    List<CustomerSelectedOrderListCallBack> customerSelectedOrderListCallBackList;
    List<GetKeyCallBack> getKeyCallBacks;
    double totalAmount=0.00;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_selected_order_item_list);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        con=this;
        dbHelper=new DatabaseHelper(con);
        lvViewData=(ListView)findViewById(R.id.lvViewData);
        // A status of 0 is treated as offline: only the enable-internet alert is shown, no request
        // is sent, and the list never gets an adapter.
        if(NetworkUtils.getConnectivityStatus(con) == 0)
        {
            AlertDialogManager.showInternetEnableAlertToUser(con);
        }
        else
        {
            customerSelectedOrderListCallBackList=new ArrayList<>();
            p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
            p_dialog.show();
            // The client and order ids must already be set in CommonVariables by the screen that
            // starts this one, since they are read here and concatenated into the query string.
            Call<List<CustomerSelectedOrderListCallBack>> call2 =Application.retrofit.create(API.class).getCustomerSelectedOrderListCallBack("http://orders.example/webservices/Service.asmx/ViewClientSelctedOrderItems?ClientId="+ CommonVariables.selectedClientIndex+"&invoiceId="+CommonVariables.selectedOrderId);
            call2.enqueue(new Callback<List<CustomerSelectedOrderListCallBack>>() {
                @Override
                public void onResponse(Call<List<CustomerSelectedOrderListCallBack>> call, Response<List<CustomerSelectedOrderListCallBack>> response) {
                    // The spinner is dismissed before the status check, so it also closes on a
                    // non-200 reply. That case leaves the list and total untouched and shows no
                    // message.
                    if(p_dialog != null && p_dialog.isShowing()){
                        p_dialog.dismiss();
                    }
                    if(response.code() == 200) {
                        customerSelectedOrderListCallBackList=response.body();
                        // Clearing first keeps a repeated response from appending duplicate rows
                        // to the shared list.
                        bindProductModels.clear();
                        double orderTotal=0.00;
                        for(int i=0;i<customerSelectedOrderListCallBackList.size();i++)
                        {
                            // Entries with a null ID get no row and add nothing to the total.
                            if(customerSelectedOrderListCallBackList.get(i).getID()!=null)
                            {

                                BindProductModel bpmObj=new BindProductModel();
                                bpmObj.setId(customerSelectedOrderListCallBackList.get(i).getID());
                                bpmObj.setQty(customerSelectedOrderListCallBackList.get(i).getProductQty());
                                bpmObj.setProductUnitPrice(customerSelectedOrderListCallBackList.get(i).getProductPrice());
                                bpmObj.setPrice(customerSelectedOrderListCallBackList.get(i).getProductUnitPrice());
                                bpmObj.setSubUnitName(customerSelectedOrderListCallBackList.get(i).getProductUnit());
                                // Prefixing "" turns the value into a string, so parsing works
                                // whether the getter returns a number or text; a non-numeric value
                                // throws inside the callback. Example: lines of 40.5 and 12 give
                                // 52.5, which the "%.2f" format below shows as "52.50".
                                orderTotal=orderTotal+Double.parseDouble(""+customerSelectedOrderListCallBackList.get(i).getProductUnitPrice());

                                // The local lookup is by product ID. When it returns no row, the
                                // model keeps only the server fields and its name, description,
                                // unit and image stay unset.
                                Cursor cVVariation=dbHelper.GetProductName(customerSelectedOrderListCallBackList.get(i).getProductID());
                                if(cVVariation!=null && cVVariation.getCount()>0)
                                {
                                    cVVariation.moveToFirst();
                                    bpmObj.setName(cVVariation.getString(cVVariation.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                                    bpmObj.setSmallDesc(cVVariation.getString(cVVariation.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_SMALL_DESC)));
                                    bpmObj.setProductUnit(cVVariation.getString(cVVariation.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_UNIT)));
                                    bpmObj.setImage(cVVariation.getString(cVVariation.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                                }
                                cVVariation.close();
                                bindProductModels.add(bpmObj);

                            }
                        }
                        // A fresh adapter is built over the refilled list on every successful
                        // reply rather than reusing an earlier one.
                        bindOrderProductAdapter=new BindOrderProductAdapter(bindProductModels,con,false);
                        bindOrderProductAdapter.notifyDataSetChanged();
                        lvViewData.setAdapter(bindOrderProductAdapter);
                        ((TextView)findViewById(R.id.tvTotalAmount)).setText(""+String.format("%.2f", orderTotal));

                    }
                }

                @Override
                public void onFailure(Call<List<CustomerSelectedOrderListCallBack>> call, Throwable t) {
                    // On a network failure the server-unreachable alert is shown, and it is given
                    // the progress dialog.
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });
        }



        ((Button)findViewById(R.id.btnCancelOrder)).setOnClickListener(new View.OnClickListener() {
            // Opens the dialog in confirmation mode (cancel = false), so its OK button sends the
            // cancel request instead of leaving the screen.
            @Override
            public void onClick(View v) {
                showErrorMessage("Cancel Order !","Are you sure cancel this order ?",false);
            }
        });


        // The cancel button is shown only when the selected delivery id is exactly "1"; for any
        // other value it is removed from the layout.
        if(CommonVariables.selectedDeliveryId.equals("1"))
        {
            ((Button)findViewById(R.id.btnCancelOrder)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((Button)findViewById(R.id.btnCancelOrder)).setVisibility(View.GONE);
        }


        // Each of the four charge rows follows the same rule: hidden when its CommonVariables
        // amount is empty, otherwise shown with that amount as text. Amounts 1 to 4 map to the
        // processing, delivery, CGST and SGST rows in that order.
        if(CommonVariables.selectedChargeAmount1.equals(null) || CommonVariables.selectedChargeAmount1.equals(""))
        {
            ((LinearLayout)findViewById(R.id.llProcessingCharge)).setVisibility(View.GONE);
        }
        else
        {
            ((LinearLayout)findViewById(R.id.llProcessingCharge)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvProcessingCharge)).setText(""+CommonVariables.selectedChargeAmount1);
        }
        // Same rule as above, for the delivery row from the second amount.
        if(CommonVariables.selectedChargeAmount2.equals(null) || CommonVariables.selectedChargeAmount2.equals(""))
        {
            ((LinearLayout)findViewById(R.id.llDeliveryCharge)).setVisibility(View.GONE);
        }
        else
        {
            ((LinearLayout)findViewById(R.id.llDeliveryCharge)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvDeliveryCharge)).setText(""+CommonVariables.selectedChargeAmount2);
        }




        // Same rule, for the CGST row from the third amount.
        if(CommonVariables.selectedChargeAmount3.equals(null) || CommonVariables.selectedChargeAmount3.equals(""))
        {
            ((LinearLayout)findViewById(R.id.llCGST)).setVisibility(View.GONE);
        }
        else
        {
            ((LinearLayout)findViewById(R.id.llCGST)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvCGST)).setText(""+CommonVariables.selectedChargeAmount3);
        }


        // Same rule, for the SGST row from the fourth amount.
        if(CommonVariables.selectedChargeAmount4.equals(null) || CommonVariables.selectedChargeAmount4.equals(""))
        {
            ((LinearLayout)findViewById(R.id.llSGST)).setVisibility(View.GONE);
        }
        else
        {
            ((LinearLayout)findViewById(R.id.llSGST)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvSGST)).setText(""+CommonVariables.selectedChargeAmount4);
        }


        ((TextView)findViewById(R.id.tvGrandTotal)).setText(""+CommonVariables.selectedTotalAmount);

        // The charges table only supplies heading labels; the amounts above come from
        // CommonVariables. A row whose trimmed server id is "1" to "4" renames the matching
        // heading, other ids are ignored, and a later row with the same id overwrites an earlier
        // one. Example: a row with id " 2 " sets the delivery heading to its CHARGE_NAME.
        Cursor cChargesCursor=dbHelper.GetCharges();
        if(cChargesCursor!=null && cChargesCursor.getCount()>0) {
            cChargesCursor.moveToFirst();
            // Walks every row from the first until the cursor passes the last, checking all four
            // ids on each row.
            while (cChargesCursor.isAfterLast() == false) {
                if(cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("1"))
                {
                    ((TextView)findViewById(R.id.tvHeadingProcessingCharge)).setText(""+cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_NAME)));
                }
                if(cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("2"))
                {
                    ((TextView)findViewById(R.id.tvHeadingDeliveryCharge)).setText(""+cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_NAME)));
                }
                if(cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("3"))
                {
                    ((TextView)findViewById(R.id.tvHeadingCGST)).setText(""+cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_NAME)));
                }
                if(cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("4"))
                {
                    ((TextView)findViewById(R.id.tvHeadingSGST)).setText(""+cChargesCursor.getString(cChargesCursor.getColumnIndex(DatabaseHelper.CHARGE_NAME)));
                }
                cChargesCursor.moveToNext();
            }
        }
        cChargesCursor.close();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates only the back menu, whose goBack item is handled below.
        getMenuInflater().inflate(R.menu.back, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both the goBack item and the action-bar home button return to ViewMyOrderActivity with the
     * right-slide transition. They then finish this activity so it does not stay on the back
     * stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.goBack:
                Intent i=new Intent(con, ViewMyOrderActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                finish();
                return true;
            case android.R.id.home:
                Intent ii=new Intent(con, ViewMyOrderActivity.class);
                startActivity(ii);
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
//  Message Dialog Method
    public void showErrorMessage(String heading, String msg, final boolean cancel) {
        // The dialog has two modes chosen by cancel. When true it is a notice whose single OK
        // returns to the order list. When false it is a confirmation with "Cancel Order" and
        // "Back" buttons. The views are looked up on convertView after setContentView, so they are
        // the dialog's own widgets.
        View convertView = LayoutInflater.from(con).inflate(R.layout.row_error_message, null);

        final Dialog d = new Dialog(con, R.style.FullHeightDialog);
        d.setContentView(convertView);
        d.show();

        TextView tvErrorMessageHeading = (TextView)convertView.findViewById(R.id.tvErrorMessageHeading);
        TextView tvErrorMessageText = (TextView)convertView.findViewById(R.id.tvErrorMessageText);
        Button btnErrorMessageCancel = (Button)convertView.findViewById(R.id.btnErrorMessageCancel);
        Button btnErrorMessageOk = (Button)convertView.findViewById(R.id.btnErrorMessageOk);

        tvErrorMessageHeading.setText(heading);
        tvErrorMessageText.setText(msg);

        // In notice mode the second button is removed, so it needs no listener.
        if(cancel) {
            btnErrorMessageOk.setText("OK");
            btnErrorMessageCancel.setVisibility(View.GONE);
        }
        else
        {
            btnErrorMessageOk.setText("Cancel Order");
            btnErrorMessageCancel.setText("Back");

            // "Back" only closes the confirmation and leaves the order as it is.
            btnErrorMessageCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.cancel();
                }
            });
        }
        btnErrorMessageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final cancel flag decides what OK does: leave the screen in notice
                // mode, or send the cancel request in confirmation mode.
                if(cancel)
                {
                    d.cancel();
                    Intent i=new Intent(con, ViewMyOrderActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.right_out, R.anim.right_in);
                    finish();
                }
                else
                {
                    // When offline, only the alert appears and the confirmation dialog stays open,
                    // so the user can retry.
                    if(NetworkUtils.getConnectivityStatus(con) == 0)
                    {
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    }
                    else
                    {
                        getKeyCallBacks=new ArrayList<>();
                        // Replaces the shared p_dialog, so the dismiss in this request's
                        // onResponse closes this spinner.
                        p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
                        p_dialog.show();
                        // Sends the same client id together with the order id as InvoiceMasterId;
                        // the reply body is stored but only the 200 status drives what happens
                        // next.
                        Call<List<GetKeyCallBack>> call2 =Application.retrofit.create(API.class).getKeyCallBack("http://orders.example/webservices/Service.asmx/CancleClientOrder?ClientId="+ CommonVariables.selectedClientIndex+"&InvoiceMasterId="+CommonVariables.selectedOrderId);
                        call2.enqueue(new Callback<List<GetKeyCallBack>>() {
                            @Override
                            public void onResponse(Call<List<GetKeyCallBack>> call, Response<List<GetKeyCallBack>> response) {
                                if(p_dialog != null && p_dialog.isShowing()){
                                    p_dialog.dismiss();
                                }
                                // On 200 the success notice is opened by calling this method again
                                // with cancel = true, and only then is the confirmation d closed.
                                // A non-200 reply just dismisses the spinner and leaves the
                                // confirmation open.
                                if(response.code() == 200) {

                                    getKeyCallBacks=response.body();

                                    // The OK of this notice takes the user back to
                                    // ViewMyOrderActivity.
                                    showErrorMessage("Success","Yoour Order Cancelled Successfully within some time please wait.",true);
                                    d.cancel();
                                }
                            }

                            @Override
                            public void onFailure(Call<List<GetKeyCallBack>> call, Throwable t) {
                                // A failed cancel request shows the server-unreachable alert, and
                                // the confirmation dialog stays open.
                                AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                            }
                        });
                    }
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, ViewMyOrderActivity is started explicitly with the same
        // right-slide transition the menu uses, so back always lands on the order list.
        super.onBackPressed();
        Intent i=new Intent(con, ViewMyOrderActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.right_out, R.anim.right_in);
        finish();
    }
}
