/*
 * Loads the logged-in customer's order history from a web service when the activity starts and
 * shows it in a list. onCreate reads the client id from shared preferences, checks connectivity,
 * then queues one asynchronous request. On an HTTP 200 reply each order record with a non-null ID
 * is copied into a BindCustomerOrderModel, and the collected list is bound to the ListView through
 * BindCustomerOrderListAdapter. The options menu offers back navigation and a shortcut to the cart
 * screen.
 */
package mrn.greens.mrngreens.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.Adapters.BindCustomerOrderListAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.CustomerOrderListCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.Models.BindCustomerOrderModel;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewMyOrderActivity extends AppCompatActivity {

    Context con;
    ListView lvViewData;
    BindCustomerOrderListAdapter bindCustomerOrderListAdapter;
    List<CustomerOrderListCallBack> customerOrderListCallBacks;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Kept as a field so the request setup and both callback methods use the same progress dialog.
     */
    ProgressDialog p_dialog;
    String ClientId = "";
    /**
     * Created once per activity and only appended to by the response handler; the adapter is given
     * this same list.
     */
    ArrayList<BindCustomerOrderModel> bindCustomerOrderModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_my_order);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // declareVar must run first because it sets con, which the preferences lookup below uses.
        declareVar();
        preferences  = con.getSharedPreferences(CommonVariables.UserId,con.MODE_PRIVATE);
        // Yields an empty string if no id is stored, which is then sent as an empty ClientId
        // parameter.
        ClientId = preferences.getString(CommonVariables.UserId,"");
        // A status of 0 from NetworkUtils means offline: no request is made and the list stays
        // empty.
        if (NetworkUtils.getConnectivityStatus(con) == 0)
            AlertDialogManager.showInternetEnableAlertToUser(con);
        else {
            customerOrderListCallBacks = new ArrayList<>();
            p_dialog = ProgressDialog.show(con, "",
                    "Please Wait.....");
            p_dialog.show();
            API api = Application.retrofit.create(API.class);
            String WebServiceUrl = "http://api.example/webservices/MRNGreens.asmx/ViewClientOrder?ClientId=" + ClientId;
            // The request uses the full URL built above; the reply is parsed as a list of
            // CustomerOrderListCallBack records.
            Call<List<CustomerOrderListCallBack>> getList = api.getCustomerOrderListCallBack(WebServiceUrl);
            getList.enqueue(new Callback<List<CustomerOrderListCallBack>>() {
                @Override
                public void onResponse(Call<List<CustomerOrderListCallBack>> call, Response<List<CustomerOrderListCallBack>> response) {
                    // The progress dialog is dismissed for every reply, before the status code is
                    // checked.
                    if (p_dialog != null && p_dialog.isShowing())
                        p_dialog.dismiss();
                    int Status_Code = response.code();
                    // Any non-200 reply leaves the list empty with no message.
                    if (Status_Code == 200) {
                        customerOrderListCallBacks = response.body();
                        for (int i=0;i<customerOrderListCallBacks.size();i++){
                            // Records whose ID is null are skipped, so a reply of three records
                            // with one null ID shows two rows.
                            if(customerOrderListCallBacks.get(i).getID()!=null) {
                                // Each order field is copied one by one from the reply object into
                                // the model the adapter displays.
                                BindCustomerOrderModel bindCustomerOrderModel = new BindCustomerOrderModel();
                                bindCustomerOrderModel.setClientId(customerOrderListCallBacks.get(i).getClientId());
                                bindCustomerOrderModel.setID(customerOrderListCallBacks.get(i).getID());
                                bindCustomerOrderModel.setInvoiceId(customerOrderListCallBacks.get(i).getInvoiceId());
                                bindCustomerOrderModel.setInvoiceDate(customerOrderListCallBacks.get(i).getInvoiceDate());
                                bindCustomerOrderModel.setInvoiceNo(customerOrderListCallBacks.get(i).getInvoiceNo());
                                bindCustomerOrderModel.setTotalAmount(customerOrderListCallBacks.get(i).getTotalAmount());
                                bindCustomerOrderModel.setTotalCharges(customerOrderListCallBacks.get(i).getTotalCharges());
                                bindCustomerOrderModel.setTotalGSTChareg(customerOrderListCallBacks.get(i).getTotalGSTChareg());
                                bindCustomerOrderModel.setDiliveryStatus(customerOrderListCallBacks.get(i).getDiliveryStatus());
                                bindCustomerOrderModel.setChargeAmount1(customerOrderListCallBacks.get(i).getChargeAmount1());
                                bindCustomerOrderModel.setChargeAmount2(customerOrderListCallBacks.get(i).getChargeAmount2());
                                bindCustomerOrderModel.setChargeAmount3(customerOrderListCallBacks.get(i).getChargeAmount3());
                                bindCustomerOrderModel.setChargeAmount4(customerOrderListCallBacks.get(i).getChargeAmount4());
                                bindCustomerOrderModels.add(bindCustomerOrderModel);
                            }
                        }
                        // A fresh adapter wraps the filled list, and setAdapter makes the ListView
                        // draw its rows.
                        bindCustomerOrderListAdapter = new BindCustomerOrderListAdapter(bindCustomerOrderModels, con);
                        bindCustomerOrderListAdapter.notifyDataSetChanged();
                        lvViewData.setAdapter(bindCustomerOrderListAdapter);
                    }
                }

                @Override
                public void onFailure(Call<List<CustomerOrderListCallBack>> call, Throwable t) {
                    // On a network failure the progress dialog is handed to the shared alert
                    // helper along with the server-not-reached message.
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });
        }
    }

    public void declareVar(){
        con = this;
        lvViewData = (ListView)findViewById(R.id.lvViewData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both the back menu and the cart menu are inflated into the same action bar.
        getMenuInflater().inflate(R.menu.back,menu);
        getMenuInflater().inflate(R.menu.cart_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Runs the normal back handling and then finish, with a right-side exit animation.
            case R.id.goBack:
                onBackPressed();
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;
            // Opens the cart on top of this screen with left-side animations, without finishing
            // this activity.
            case R.id.MenuCartItems:
                startActivity(new Intent(con, ViewCartProductsActivity.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
