/*
 * Shows the shopping cart stored in the local database, totals it with the configured charges, and
 * submits an order to a web service after the user picks a delivery address. onCreate does all the
 * setup. It refreshes the local address table from the server when that table is empty, fills the
 * product list, and builds comma-separated product and charge strings in cart-row order. It then
 * computes the grand total. Those strings and totals live in fields that the checkout listener
 * reads later; clicks are handled only after onCreate returns, so they are already built. Checkout
 * chains an address dialog, a confirmation dialog and a result dialog from showErrorMessage, and a
 * response key of 1 empties the cart and closes the screen.
 */
package mrn.greens.mrngreens.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mrn.greens.mrngreens.Adapters.BindCartProductAdapter;
import mrn.greens.mrngreens.Adapters.ClientAddressAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ClientAddressCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.CreateNewOrderCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindProductModel;
import mrn.greens.mrngreens.Models.ClientAddressModel;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Everything the checkout flow needs is kept in instance fields, because the nested click and
 * network callbacks read and write them long after onCreate has returned.
 */
public class ViewCartProductsActivity extends AppCompatActivity {

    Context con;
    ListView lvViewData;
    DatabaseHelper dbHelper;
    BindCartProductAdapter bindProductAdapter;
    ArrayList<BindProductModel> bindProductModels = new ArrayList<>();
    TextView tvTotalAmount, tvGrandTotal;
    /**
     * totalAmount starts as the cart subtotal and grows as each charge is added; the four charge
     * fields stay 0 when the charges table has no row for them.
     */
    double totalAmount = 0, processingCharge = 0, deliveryCharge = 0, CGSTCharge = 0, SGSTCharge = 0;
    /**
     * Display labels for the four charge rows, taken from the charge name column; they stay empty
     * when no matching charge row exists.
     */
    String processingChargeName = "", deliveryChargeName = "", CGSTChargeName = "", SGSTChargeName = "";
    Button btnCheckout;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * The product strings are built by appending one value plus a comma per cart row, so they
     * start empty and end with a trailing comma until checkout trims it. ClientId is read from
     * preferences each time it is needed.
     */
    String ClientId = "",ProductIds="",ProductPrices="",ProductUnitPrices="",ProductUnitIds="",ProductQty="",ChargesIds="",ChargesAmount="",OrderGrandTotal="";
    /**
     * Holds the order web service response list; only its first element is read.
     */
    List<CreateNewOrderCallBack> getNewOrderList;
    /**
     * Static and set from the order response; Key is read by showErrorMessage to decide whether
     * the cart is cleared.
     */
    public static String InvoiceNo = "",Key="",Message="";
    ArrayList<ClientAddressModel> clientAddressModels = new ArrayList<>();
    Spinner spnClientAddress;
    ClientAddressAdapter clientAddressAdapter;
    List<ClientAddressCallBack> getClientAddressList;
    ProgressDialog p_dialog;
    /**
     * Server id of the address chosen in the checkout spinner; the spinner's selection listener
     * overwrites it, and it is empty until a selection has been reported.
     */
    String selectedClientAddressId="";
    /**
     * Unrounded total including all charges; the shown and submitted totals are the floor of this
     * value.
     */
    double grandTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_view_cart);
        con = ViewCartProductsActivity.this;

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dbHelper = new DatabaseHelper(con);

        lvViewData = (ListView) findViewById(R.id.lvViewData);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tvGrandTotal = (TextView) findViewById(R.id.tvGrandTotal);
        btnCheckout = (Button) findViewById(R.id.btnCheckout);

        // Fetches addresses only when the local address table is empty, so later screens reuse the
        // stored rows. The fetch is asynchronous, so addresses may still be arriving while the
        // rest of onCreate runs.
        if (dbHelper.getAllCustomerAddress().getCount() <=0){
            // A connectivity status of 0 is treated as offline: the user is asked to enable
            // internet and no fetch is started.
            if (NetworkUtils.getConnectivityStatus(con) == 0){
                AlertDialogManager.showInternetEnableAlertToUser(con);
            }
            else {
                BindAddressData();
            }
        }

        // Exactly one of the two layouts is made visible, the product layout when the cart has
        // rows and the empty-cart layout otherwise.
        Cursor cursor = dbHelper.ChekCartEmptyOrNot();
        if (cursor != null && cursor.getCount() > 0) {
            LinearLayout llNotNull = (LinearLayout) findViewById(R.id.llNotNull);
            llNotNull.setVisibility(View.VISIBLE);
        }
        else {
            LinearLayout llNull = (LinearLayout) findViewById(R.id.llNull);
            llNull.setVisibility(View.VISIBLE);
        }
        cursor.close();

        // The login flag is stored in a preferences file named by the same constant as its key.
        // When the user is not logged in, the checkout button is relabelled and its click branch
        // sends the user to the login screen instead.
        preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
        if (!preferences.getBoolean(CommonVariables.IsLogin,false)){
            btnCheckout.setText("Login");
        }

        Button btnShopNow = (Button) findViewById(R.id.btnShopNow);
        // Closes the cart with the reverse slide animation, returning to whatever screen opened
        // it.
        btnShopNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
            }
        });

        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is read again on each click rather than reused from onCreate, so
                // a change made while the cart is open is seen.
                preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
                if (preferences.getBoolean(CommonVariables.IsLogin,false)) {
                    // Strips the single trailing comma left by the append loop, for example "5,9,"
                    // becomes "5,9". Trimming is idempotent, so repeated clicks do not remove real
                    // digits. ChargesIds and ChargesAmount are built without a trailing comma, so
                    // their checks leave them unchanged.
                    if ((ProductIds.charAt(ProductIds.length() - 1) + "").equals(",")){
                        ProductIds = ProductIds.substring(0,ProductIds.length()-1);
                    }
                    if ((ProductPrices.charAt(ProductPrices.length() - 1) + "").equals(",")){
                        ProductPrices = ProductPrices.substring(0,ProductPrices.length()-1);
                    }
                    if ((ProductUnitPrices.charAt(ProductUnitPrices.length() - 1) + "").equals(",")){
                        ProductUnitPrices = ProductUnitPrices.substring(0,ProductUnitPrices.length()-1);
                    }
                    if ((ProductUnitIds.charAt(ProductUnitIds.length() - 1) + "").equals(",")){
                        ProductUnitIds = ProductUnitIds.substring(0,ProductUnitIds.length()-1);
                    }
                    if ((ProductQty.charAt(ProductQty.length() - 1) + "").equals(",")){
                        ProductQty = ProductQty.substring(0,ProductQty.length()-1);
                    }
                    if ((ChargesIds.charAt(ChargesIds.length() - 1) + "").equals(",")){
                        ChargesIds = ChargesIds.substring(0,ChargesIds.length()-1);
                    }
                    if ((ChargesAmount.charAt(ChargesAmount.length() - 1) + "").equals(",")){
                        ChargesAmount = ChargesAmount.substring(0,ChargesAmount.length()-1);
                    }

                    // The user id lives in a separate preferences file keyed by its own constant;
                    // an empty string results when none was stored.
                    preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                    ClientId = preferences.getString(CommonVariables.UserId,"");

                    // First of the three checkout dialogs: the user confirms which stored address
                    // the order goes to.
                    final Dialog dialogConfirm =new Dialog(con);
                    dialogConfirm.setContentView(R.layout.row_select_client_address);
                    dialogConfirm.setTitle("Confirm Address");

                    dialogConfirm.show();

                    spnClientAddress = (Spinner) dialogConfirm.findViewById(R.id.spnClientAddress);

                    // The address list is rebuilt from the database on every click, and the
                    // earlier clear stops repeated clicks from duplicating entries. It picks up
                    // addresses that BindAddressData stored after onCreate.
                    Cursor cursor = dbHelper.getAllCustomerAddress();
                    clientAddressModels.clear();
                    if (cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ClientAddressModel clientAddressModel = new ClientAddressModel();
                            clientAddressModel.setCustomerAddressAreaName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_AREA)));
                            clientAddressModel.setCustomerAddressCityName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_CITY_NAME)));
                            clientAddressModel.setCustomerAddressPincodeName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_PINCODE)));
                            clientAddressModel.setCustomerAddressLine1(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1)));
                            clientAddressModel.setCustomerAddressLine2(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_2)));
                            // The address's server id is what is sent as ClientAddressId, not the
                            // local row id.
                            clientAddressModel.setId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_SERVER_ID)));
                            clientAddressModels.add(clientAddressModel);
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                    // The adapter is given the same list the selection listener indexes, so a
                    // spinner position maps directly to a model in clientAddressModels.
                    clientAddressAdapter = new ClientAddressAdapter(clientAddressModels,con,ClientId,true);
                    clientAddressAdapter.notifyDataSetChanged();
                    spnClientAddress.setAdapter(clientAddressAdapter);

                    spnClientAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Spinners report their initial selection, so with a non-empty list
                            // this normally sets the first address's id without user action.
                            selectedClientAddressId = clientAddressModels.get(position).getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Button btnGoBack = (Button) dialogConfirm.findViewById(R.id.btnGoBack);
                    btnGoBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogConfirm.cancel();
                        }
                    });

                    Button btnCheckoutNow = (Button) dialogConfirm.findViewById(R.id.btnCheckoutNow);
                    btnCheckoutNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The address dialog is closed before the confirmation dialog opens,
                            // so only one dialog is on screen at a time.
                            dialogConfirm.cancel();
                            final Dialog dialog =new Dialog(con);
                            dialog.setContentView(R.layout.row_before_confirm_order);
                            dialog.setTitle("Confirmation Order");

                            dialog.show();

                            Button btnConfirmation = (Button) dialog.findViewById(R.id.btnConfirmation);
                            btnConfirmation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    dialog.cancel();

                                    // Reset before each request so the field never holds a
                                    // previous order's response while the new call is pending.
                                    getNewOrderList = new ArrayList<CreateNewOrderCallBack>();
                                    p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
                                    p_dialog.show();

                                    // All order data travels as query parameters of a single
                                    // request: the trimmed comma lists, the chosen address id and
                                    // the floored grand total string.
                                    Call<List<CreateNewOrderCallBack>> call = Application.retrofit.create(API.class).getNeworderList("http://shop.example/webservices/MRNGreens.asmx/CreateNewOrder?ClientId="+ClientId+"&ClientAddressId="+selectedClientAddressId+"&ProductIds="+ProductIds+"&ProductPrices="+ProductPrices+"&ProductUnitIds="+ProductUnitIds+"&ProductUnitPrices="+ProductUnitPrices+"&ProductQty="+ProductQty+"&ChargesIds="+ChargesIds+"&ChargesAmount="+ChargesAmount+"&OrderGrandTotal="+OrderGrandTotal);

                                    call.enqueue(new retrofit2.Callback<List<CreateNewOrderCallBack>>() {
                                        @Override
                                        public void onResponse(Call<List<CreateNewOrderCallBack>> call, Response<List<CreateNewOrderCallBack>> response) {
                                            // The progress dialog is dismissed first on every
                                            // response, whether or not the status is 200.
                                            if (p_dialog != null && p_dialog.isShowing()) {
                                                p_dialog.dismiss();
                                            }
                                            // Only HTTP 200 is acted on. Then the first element
                                            // gives the key, message and invoice number, and the
                                            // result dialog is opened with isCancel true so that
                                            // its OK button can clear the cart.
                                            if (response.code() == 200) {
                                                getNewOrderList = response.body();
                                                Key = getNewOrderList.get(0).getKey();
                                                Message = getNewOrderList.get(0).getMessage();
                                                InvoiceNo = getNewOrderList.get(0).getInvoiceNo();
                                                showErrorMessage(Message,"Your Invoice No : \n"+InvoiceNo,true);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<CreateNewOrderCallBack>> call, Throwable t) {
                                            // On network failure the progress dialog is handed to
                                            // the alert helper instead of being dismissed here.
                                            AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                                        }
                                    });

                                    dialogConfirm.cancel();
                                }
                            });
                        }
                    });
                }
                else {
                    // A logged-out user is sent to the login screen and this activity finishes, so
                    // after logging in the cart is opened afresh and its totals rebuilt.
                    Intent loginActivity = new Intent(con, LoginScreenActivity.class);
                    startActivity(loginActivity);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            }
        });

        // Each cart row adds its total price column to the subtotal, becomes one list item, and
        // appends one value to each of the five product strings.
        Cursor cursorBindProduct = dbHelper.viewCartItems();
        bindProductModels.clear();
        if (cursorBindProduct != null && cursorBindProduct.getCount() > 0) {
            totalAmount = 0;
            cursorBindProduct.moveToFirst();
            while (!cursorBindProduct.isAfterLast()) {
                BindProductModel bindProductModel = new BindProductModel();
                // The empty-string prefix turns a null column value into the text "null" before
                // parsing; every row's total price is expected to parse as a number.
                totalAmount = totalAmount + Double.parseDouble(""+cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE)));
                bindProductModel.setId(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_ID)));
                bindProductModel.setName(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                bindProductModel.setQty(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_PRODUCT_QTY)));
                bindProductModel.setImage(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                bindProductModel.setSubUnitName(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_PRODUCT_UNIT)));
                bindProductModel.setPrice(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE)));
                bindProductModel.setProductUnitPrice(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE)));
                bindProductModel.setProductUnit(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_UNIT)));
                bindProductModel.setSmallDesc(cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_SMALL_DESC)));

                // The five strings gain exactly one entry per row in the same order, so position i
                // in each refers to the same cart item. ProductPrices takes the product's unit
                // price column, while ProductUnitPrices takes the cart line's total price column.
                ProductIds = ProductIds+cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_ID)) + ",";
                ProductUnitIds = ProductUnitIds+cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_PRODUCT_UNIT)) + ",";
                ProductPrices = ProductPrices+cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE)) + ",";
                ProductUnitPrices = ProductUnitPrices+cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE)) + ",";
                ProductQty = ProductQty+cursorBindProduct.getString(cursorBindProduct.getColumnIndex(DatabaseHelper.CART_PRODUCT_QTY)) + ",";

                bindProductModels.add(bindProductModel);

                cursorBindProduct.moveToNext();
            }
        }
        else {
            // With an empty cart no product strings are built, and the subtotal stays 0.
            totalAmount = 0;
        }
        cursorBindProduct.close();
        bindProductAdapter = new BindCartProductAdapter(bindProductModels,con);
        bindProductAdapter.notifyDataSetChanged();
        lvViewData.setAdapter(bindProductAdapter);

        // Formatted with the US locale so the decimal point is a dot; the percentage branches
        // below parse this text back with Double.parseDouble.
        tvTotalAmount.setText(""+String.format(Locale.US, "%.2f",totalAmount));

        // Charge unit id "2" is a percentage, "1" a fixed amount
        Cursor cursorCharges = dbHelper.GetCharges();
        if (cursorCharges != null && cursorCharges.getCount() > 0){
            cursorCharges.moveToFirst();
            while (!cursorCharges.isAfterLast()) {
                // Charge server id 1 fills the processing fields. Its percentage is taken of the
                // displayed subtotal, not the running total. Example: subtotal 200.00 at 5 percent
                // gives 10.0, and totalAmount becomes 210.0.
                if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("1")){
                    double processingC = 0;
                    if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")) {
                        processingC = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)))/100)*Double.parseDouble(tvTotalAmount.getText().toString());
                    }else if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")) {
                        processingC = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))));
                    }
                    processingChargeName = cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    processingCharge = processingC;
                    totalAmount = totalAmount+processingCharge;
                }
                // Server id 2 fills the delivery fields, with any percentage also based on the
                // displayed subtotal. A fixed 30 raises totalAmount from 210.0 to 240.0.
                if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("2")){
                    double deliveryC = 0;
                    if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")) {
                        deliveryC = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)))/100)*Double.parseDouble(tvTotalAmount.getText().toString());
                    }else if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")) {
                        deliveryC = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))));
                    }
                    deliveryChargeName = cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    deliveryCharge = deliveryC;
                    totalAmount = totalAmount+deliveryCharge;
                }
                // Server id 3 fills the CGST fields. Its percentage is taken of the running
                // totalAmount, which includes processing and delivery only if those rows were read
                // earlier from the cursor. It is not added to totalAmount here: at 2.5 percent of
                // 240.0 it is 6.0.
                if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("3")){
                    double CGST = 0;
                    if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")) {
                        CGST = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)))/100)*totalAmount;
                    }else if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")) {
                        CGST = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))));
                    }

                    Log.e("TAG",""+cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString());
                    Log.e("TAG",""+cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2"));
                    Log.e("TAG",""+Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))));

                    CGSTChargeName = cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    CGSTCharge  = CGST;
                }
                // Server id 4 fills the SGST fields on the same running total. CGST has not yet
                // been added to that total, so with the same inputs SGST is also 2.5 percent of
                // 240.0, which is 6.0.
                if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("4")){
                    double SGST = 0;
                    if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")) {
                        double percentage = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)))/100);
                        SGST = percentage*totalAmount;
                    }else if (cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")) {
                        SGST = (Double.parseDouble(cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))));
                    }
                    SGSTChargeName = cursorCharges.getString(cursorCharges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    SGSTCharge  = SGST;
                }
                cursorCharges.moveToNext();
            }
        }
        cursorCharges.close();

        // Ids are always sent in the fixed order 1 to 4 to line up with ChargesAmount. Each amount
        // uses Double's default text form, so the example gives "10.0,30.0,6.0,6.0", and missing
        // charges are sent as 0.0.
        ChargesIds = "1,2,3,4";
        ChargesAmount = processingCharge+","+deliveryCharge+","+CGSTCharge+","+SGSTCharge;

        // Both taxes are added only after the loop, so neither one is computed on the other. In
        // the example, 240.0 + 6.0 + 6.0 = 252.0.
        totalAmount =  totalAmount+CGSTCharge+SGSTCharge;
        grandTotalAmount = totalAmount;
        // The submitted total drops the fraction: a grand total of 252.40 is sent as "252.00".
        OrderGrandTotal = ""+String.format(Locale.US, "%.2f",Math.floor(grandTotalAmount));

        // Each charge row shows its configured name and its amount with two decimals. These
        // formats use the device's default locale, unlike the subtotal.
        TextView tvHeadingProcessingCharge = (TextView) findViewById(R.id.tvHeadingProcessingCharge);
        tvHeadingProcessingCharge.setText(""+processingChargeName);
        TextView tvProcessingCharge = (TextView) findViewById(R.id.tvProcessingCharge);
        tvProcessingCharge.setText(""+String.format("%.2f",processingCharge));

        TextView tvHeadingDeliveryCharge = (TextView) findViewById(R.id.tvHeadingDeliveryCharge);
        tvHeadingDeliveryCharge.setText(""+deliveryChargeName);
        TextView tvDeliveryCharge = (TextView) findViewById(R.id.tvDeliveryCharge);
        tvDeliveryCharge.setText(""+String.format("%.2f",deliveryCharge));

        TextView tvHeadingCGST = (TextView) findViewById(R.id.tvHeadingCGST);
        tvHeadingCGST.setText(""+CGSTChargeName);
        TextView tvCGST = (TextView) findViewById(R.id.tvCGST);
        tvCGST.setText(""+String.format("%.2f",CGSTCharge));

        TextView tvHeadingSGST = (TextView) findViewById(R.id.tvHeadingSGST);
        tvHeadingSGST.setText(""+SGSTChargeName);
        TextView tvSGST = (TextView) findViewById(R.id.tvSGST);
        tvSGST.setText(""+String.format("%.2f",SGSTCharge));

        // A charge row is hidden when its amount is zero or less, which includes charges that have
        // no entry in the table.
        if (processingCharge <=0){
            LinearLayout llProcessingCharge = (LinearLayout) findViewById(R.id.llProcessingCharge);
            llProcessingCharge.setVisibility(View.GONE);
        }
        if (deliveryCharge <=0){
            LinearLayout llDeliveryCharge = (LinearLayout) findViewById(R.id.llDeliveryCharge);
            llDeliveryCharge.setVisibility(View.GONE);
        }
        if (CGSTCharge <=0){
            LinearLayout llCGST = (LinearLayout) findViewById(R.id.llCGST);
            llCGST.setVisibility(View.GONE);
        }
        if (SGSTCharge <=0){
            LinearLayout llSGST = (LinearLayout) findViewById(R.id.llSGST);
            llSGST.setVisibility(View.GONE);
        }
        // Shows the same floored value that is submitted as OrderGrandTotal, so the user sees what
        // the order carries.
        tvGrandTotal.setText(""+ String.format("%.2f", Math.floor(grandTotalAmount)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies the goBack item handled below.
        getMenuInflater().inflate(R.menu.back, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The action bar up button closes the cart with the same reverse animation as the
            // shop-now button.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;

            // Closes the screen through onBackPressed and then finishes explicitly, with the
            // reverse slide animation.
            case R.id.goBack:
                onBackPressed();
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a full-height message dialog. With isCancel true, the OK button closes it and, when
     * Key parses to 1, empties the cart and finishes the activity. With isCancel false, the dialog
     * is cancelled right after it is shown.
     */
    public void showErrorMessage(String msgHeading, String msgText, final boolean isCancel) {
        LayoutInflater li2 = LayoutInflater.from(con);
        final View promptView2 = li2.inflate(R.layout.row_error_message, null);

        final Dialog dialogDisplayParameter2 = new Dialog(con, R.style.FullHeightDialog);
        dialogDisplayParameter2.setContentView(promptView2);
        dialogDisplayParameter2.show();

        ((TextView) promptView2.findViewById(R.id.tvErrorMessageHeading)).setText(msgHeading);
        ((TextView) promptView2.findViewById(R.id.tvErrorMessageText)).setText(msgText);

        // In this branch the cancel button is relabelled and wired but then set to GONE, so only
        // the OK button is visible.
        if (isCancel) {
            ((Button) promptView2.findViewById(R.id.btnErrorMessageCancel)).setText("OK");
            ((Button) promptView2.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            ((Button) promptView2.findViewById(R.id.btnErrorMessageCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDisplayParameter2.cancel();
                }
            });
        } else {
            ((Button) promptView2.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            dialogDisplayParameter2.cancel();
        }

        ((Button) promptView2.findViewById(R.id.btnErrorMessageOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancel) {
                    dialogDisplayParameter2.cancel();
                    // Key comes from the most recent order response; a value of 1 deletes every
                    // cart row and closes the screen, leaving the cart empty for the next visit.
                    if (!Key.equals(null) && !Key.equals("") && Integer.parseInt(Key) == 1) {
                        dbHelper.deleteAllCartItem();
                        finish();
                    }
                } else {
                    ((Button) promptView2.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
                    dialogDisplayParameter2.cancel();
                }
            }
        });
    }

    /**
     * Runs only for a logged-in user. It downloads the user's addresses and replaces the local
     * address table with them, and the checkout spinner later reads that table.
     */
    public void  BindAddressData() {
        if (con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE).getBoolean(CommonVariables.IsLogin,false)) {
            ClientId = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE).getString(CommonVariables.UserId,"");

            getClientAddressList = new ArrayList<ClientAddressCallBack>();
            // A local progress dialog separate from the p_dialog field, so an order request's
            // dialog is not affected by this call.
            final ProgressDialog p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
            p_dialog.show();

            Call<List<ClientAddressCallBack>> call = Application.retrofit.create(API.class).getClientAddressList("http://shop.example/webservices/MRNGreens.asmx/ViewClientAddress?ClientId="+ClientId);

            call.enqueue(new retrofit2.Callback<List<ClientAddressCallBack>>() {
                @Override
                public void onResponse(Call<List<ClientAddressCallBack>> call, Response<List<ClientAddressCallBack>> response) {
                    if (p_dialog != null && p_dialog.isShowing()) {
                        p_dialog.dismiss();
                    }
                    // Only a 200 response touches the database; on any other code the existing
                    // local addresses are kept.
                    if (response.code() == 200) {
                        getClientAddressList = response.body();
                        // The table is emptied before inserting, so it mirrors the server list
                        // rather than accumulating duplicates across fetches.
                        dbHelper.deleteAllClientAddress();
                        for (int i = 0; i < getClientAddressList.size(); i++) {
                            Log.e("ADADADTAG", "getClientAddressList.get(i).getCustoerAddressId" + getClientAddressList.get(i).getCustoerAddressId());
                            // Entries without an address id are skipped, since that id becomes the
                            // ClientAddressId sent with an order.
                            if (getClientAddressList.get(i).getCustoerAddressId() != null) {
                                dbHelper.insertCustomerAddressMaster(getClientAddressList.get(i).getCustoerAddressId(),
                                        getClientAddressList.get(i).getCustomerAddressLine1(),
                                        getClientAddressList.get(i).getCustomerAddressLine2(),
                                        getClientAddressList.get(i).getCityName(),
                                        getClientAddressList.get(i).getPincode(),
                                        getClientAddressList.get(i).getAreaName());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<ClientAddressCallBack>> call, Throwable t) {
                    // On failure the alert helper receives this call's own progress dialog, and
                    // the local address table is left unchanged.
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });
        }
    }
}
