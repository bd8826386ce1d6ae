/*
 * Shows the signed-in client's saved delivery addresses, fetched from the server and cached in the
 * local database. On creation it checks connectivity. When offline it only shows an alert. When
 * online it requests the address list for the stored client id through Retrofit. A successful
 * response replaces the local address table, reads the rows back as models and binds them to the
 * list view through the adapter. The add-address button and the action-bar menu move to other
 * screens.
 */
package mrn.greens.mrngreens.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.Adapters.ClientAddressAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ClientAddressCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.ClientAddressModel;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerAddressMasterActivity extends AppCompatActivity {
    Context con;
    DatabaseHelper dbHelper;
    ListView lvViewData;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ClientAddressAdapter clientAddressAdapter;
    String Key = "";
    String Message = "";
    /**
     * Filled in declareVar from preferences, defaulting to an empty string when nothing is stored.
     * It is sent as the request's query value and also handed to the adapter.
     */
    String ClientId = "";
    ProgressDialog p_dialog;
    /**
     * Created once and reused: onResponse clears it before refilling, so a second response
     * replaces entries rather than appending duplicates.
     */
    ArrayList<ClientAddressModel> clientAddressModels = new ArrayList<>();
    /**
     * Starts as an empty list before the request, then is replaced by the response body on status
     * 200.
     */
    List<ClientAddressCallBack> getClientAddressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_address_master);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, because declareVar looks up lvViewData in the inflated
        // layout and the request callback later sets its adapter.
        declareVar();

        Button btnAddNewAddress = (Button)findViewById(R.id.btnAddNewAddress);
        btnAddNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(con,AddnewClientAddressActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                // Finishing after starting the add screen removes this instance from the back
                // stack, so the address list is rebuilt only when this activity is started again.
                finish();
            }
        });
    }

    public void declareVar() {
        con = this;
        dbHelper = new DatabaseHelper(con);
        lvViewData = (ListView) findViewById(R.id.lvViewData);

        // The preferences file and the key read from it share the same name.
        preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
        ClientId = preferences.getString(CommonVariables.UserId, "");

        int status = NetworkUtils.getConnectivityStatus(con);
        if (status == 0) {
            // 0 means no network
            AlertDialogManager.showInternetEnableAlertToUser(con);
        } else {
            getClientAddressList = new ArrayList<>();
            p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
            p_dialog.show();
            API getClientAddress = Application.retrofit.create(API.class);
            Call<List<ClientAddressCallBack>> call = getClientAddress.getClientAddressList(
                    "http://api.example/webservices/Service.asmx/ViewClientAddress?ClientId=" + ClientId);
            // enqueue returns at once. The list is filled later, when Retrofit delivers onResponse
            // or onFailure on the main thread, so UI work inside the callbacks is allowed.
            call.enqueue(new Callback<List<ClientAddressCallBack>>() {
                @Override
                public void onResponse(Call<List<ClientAddressCallBack>> call, Response<List<ClientAddressCallBack>> response) {
                    // The dialog is dismissed before the status check, so it closes for every
                    // response code. A non-200 code leaves the list unbound and shows no message.
                    if (p_dialog != null && p_dialog.isShowing()) {
                        p_dialog.dismiss();
                    }
                    int statusCode = response.code();
                    if (statusCode == 200) {

                        getClientAddressList = response.body();
                        // Clearing the table first makes the local cache mirror only the latest
                        // server list, not a merge with earlier fetches.
                        dbHelper.deleteAllClientAddress();
                        for (int i = 0; i < getClientAddressList.size(); i++) {
                            Log.e("ADADADTAG", "getClientAddressList.get(i).getCustoerAddressId" + getClientAddressList.get(i).getCustoerAddressId());
                            // Entries without a server address id are not stored. For example, 3
                            // returned entries with one null id give 2 rows in the table and 2
                            // rows on screen.
                            if (getClientAddressList.get(i).getCustoerAddressId() != null) {
                                dbHelper.insertCustomerAddressMaster(getClientAddressList.get(i).getCustoerAddressId(), getClientAddressList.get(i).getCustomerAddressLine1(), getClientAddressList.get(i).getCustomerAddressLine2(),
                                        getClientAddressList.get(i).getCityName(), getClientAddressList.get(i).getPincode(), getClientAddressList.get(i).getAreaName());
                            }
                        }
                        // The view is built from the database rather than straight from the
                        // response, so it shows exactly what was cached, including any column
                        // handling inside the helper.
                        Cursor clientAddressCursor = dbHelper.getAllCustomerAddress();
                        clientAddressModels.clear();
                        if (clientAddressCursor.getCount() > 0) {
                            clientAddressCursor.moveToFirst();
                            // Walks the cursor from the first row until it moves past the last.
                            // The count check above skips the walk for an empty table.
                            while (clientAddressCursor.isAfterLast() == false) {
                                ClientAddressModel clientAddressModel = new ClientAddressModel();
                                clientAddressModel.setCustomerAddressAreaName(clientAddressCursor.getString(clientAddressCursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_AREA)));
                                clientAddressModel.setCustomerAddressCityName(clientAddressCursor.getString(clientAddressCursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_CITY_NAME)));
                                clientAddressModel.setCustomerAddressPincodeName(clientAddressCursor.getString(clientAddressCursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_PINCODE)));
                                clientAddressModel.setCustomerAddressLine1(clientAddressCursor.getString(clientAddressCursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1)));
                                clientAddressModel.setCustomerAddressLine2(clientAddressCursor.getString(clientAddressCursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_2)));
                                clientAddressModel.setId(clientAddressCursor.getString(clientAddressCursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_SERVER_ID)));
                                clientAddressModels.add(clientAddressModel);
                                clientAddressCursor.moveToNext();
                            }
                        }
                        // Closed on both the empty and the non-empty path before the adapter is
                        // built.
                        clientAddressCursor.close();
                        // A new adapter is built on every successful response over the refilled
                        // model list, replacing any previous one on the list view.
                        clientAddressAdapter = new ClientAddressAdapter(clientAddressModels, con, ClientId, false);
                        clientAddressAdapter.notifyDataSetChanged();
                        lvViewData.setAdapter(clientAddressAdapter);
                    }

                }

                @Override
                public void onFailure(Call<List<ClientAddressCallBack>> call, Throwable t) {
                    // The progress dialog is passed along so the alert helper can deal with it
                    // when the server cannot be reached.
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });

        }
    }

    /**
     * Both menu resources are inflated into the same menu, so the back item and the cart item
     * appear together.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back, menu);
        getMenuInflater().inflate(R.menu.cart_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;
            // The cart screen opens without finishing this one, so pressing back there returns to
            // this address list.
            case R.id.MenuCartItems:
                Intent intentTimeSlotActivity1 = new Intent(con, ViewCartProductsActivity.class);
                startActivity(intentTimeSlotActivity1);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);

                return true;
            // onBackPressed is followed by finish and the same reverse animation as the home case,
            // so both navigation items leave the screen the same way.
            case R.id.goBack:
                onBackPressed();
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
