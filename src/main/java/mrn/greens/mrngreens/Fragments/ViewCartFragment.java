/*
 * Shows the shopping cart held in the local database helper, computes a subtotal plus up to four
 * configured charges and a floored grand total, and submits the order to a web service.
 * onCreateView does all setup in one pass: it shows either the empty-cart panel or the filled-cart
 * panel, fetches the customer's addresses when none are stored locally, builds the product list
 * and the comma-joined order fields, then evaluates the charges. The checkout button leads the
 * user through an address-spinner dialog and a confirmation dialog before an asynchronous Retrofit
 * call. That call's response fills the static Key, Message and InvoiceNo fields, and
 * showErrorMessage reads Key to decide whether to clear the cart. Login state and the user id come
 * from two SharedPreferences files.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mrn.greens.mrngreens.Activities.LoginScreenActivity;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cart state lives in instance fields that onCreateView fills and the checkout listeners read
 * later, so those listeners see the values computed when the view was last built.
 */
public class ViewCartFragment extends Fragment {

    ListView lvViewData;
    TextView tvTotalAmount, tvGrandTotal;
    Button btnCheckout;

    Context con;
    DatabaseHelper dbHelper;
    /**
     * Rows for the cart list; the list is cleared before each refill so rebuilding the view does
     * not duplicate entries.
     */
    ArrayList<BindProductModel> bindProductModels = new ArrayList<>();
    BindCartProductAdapter bindProductAdapter;
    /**
     * Running amounts in currency units. totalAmount starts as the cart subtotal and grows into
     * the grand total as charges are added. Each charge field keeps its own computed amount for
     * display and for ChargesAmount.
     */
    double totalAmount = 0.0, processingCharge = 0.0, deliveryCharge = 0.0, CGSTCharge = 0.0, SGSTCharge = 0.0, grandTotalAmount;
    /**
     * Display labels read from each charge row's name column; a label stays empty when its charge
     * row is absent, leaving that heading blank.
     */
    String processingChargeName = "", deliveryChargeName = "", CGSTChargeName = "", SGSTChargeName = "";

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    List<ClientAddressCallBack> getClientAddressList;
    ProgressDialog p_dialog;
    /**
     * Order request fields. The product lists are built as comma-joined values in cart-row order,
     * so the n-th entry of each list describes the same cart row.
     */
    String ClientId = "", ProductIds = "", ProductPrices ="", ProductUnitPrices = "", ProductUnitIds = "",
    ProductQty = "", ChargesIds = "", ChargesAmount = "", OrderGrandTotal = "";
    ClientAddressAdapter clientAddressAdapter;
    ArrayList<ClientAddressModel> clientAddressModels = new ArrayList<>();
    /**
     * Server id of the address picked in the confirm dialog's spinner; it stays empty until the
     * spinner reports a selection and is sent as ClientAddressId.
     */
    String selectedClientAddressId = "";
    Spinner spnClientAddress;

    /**
     * Static, so every instance shares them: the order response writes them, and the OK button in
     * showErrorMessage reads Key to decide whether to clear the cart.
     */
    public static String Key = "", Message = "", InvoiceNo = "";

    /**
     * Holds the parsed order response; only its first element is read.
     */
    List<CreateNewOrderCallBack> getNewOrderList;


    /**
     * Builds the screen in a fixed order: cart panel toggle, address prefetch, login label,
     * listeners, cart rows, then charges. The charge section must run after the cart loop because
     * percentage charges read the subtotal written to tvTotalAmount.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_cart, container, false);

        con = getActivity();
        dbHelper = new DatabaseHelper(con);

        lvViewData = (ListView) view.findViewById(R.id.lvViewData);
        tvTotalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
        tvGrandTotal = (TextView) view.findViewById(R.id.tvGrandTotal);
        btnCheckout = (Button) view.findViewById(R.id.btnCheckout);

        // Only the row count matters here; it decides whether the empty-cart panel with its
        // shop-now button or the list-and-totals panel becomes visible.
        Cursor productCursor = dbHelper.ChekCartEmptyOrNot();

        if (productCursor == null || productCursor.getCount() <= 0) {
            LinearLayout llNull = view.findViewById(R.id.llNull);
            llNull.setVisibility(View.VISIBLE);
        } else {
            LinearLayout llNotNull = view.findViewById(R.id.llNotNull);
            llNotNull.setVisibility(View.VISIBLE);
        }
        productCursor.close();

        // Addresses are fetched from the server only when the local address table is empty. With
        // no connectivity the user is prompted to enable internet and the table stays empty, which
        // leaves the checkout spinner with no entries.
        if (dbHelper.getAllCustomerAddress().getCount() <= 0) {
            if (NetworkUtils.getConnectivityStatus(con) == 0) {
                AlertDialogManager.showInternetEnableAlertToUser(con);
            } else {
                BindAddressData();
            }
        }

        // Login state lives in a preferences file and key that are both named by
        // CommonVariables.IsLogin. When the flag is false, the checkout button is relabelled and
        // its listener routes to login instead.
        preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
        if (!preferences.getBoolean(CommonVariables.IsLogin, false)) {
            btnCheckout.setText("Login");
        }


        Button btnShopNow = (Button) view.findViewById(R.id.btnShopNow);
        // Shop Now simply returns to the previous screen.
        btnShopNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
                // The flag is read again at click time rather than reusing the earlier read, so a
                // change made after the view was built is seen here.
                if(preferences.getBoolean(CommonVariables.IsLogin, false)){

                    // Each product list was built with a comma after every entry; this strips the
                    // last one, e.g. "12,15," becomes "12,15". The trimmed value is stored back in
                    // the field, so a second click finds no trailing comma and leaves it
                    // unchanged.
                    if((ProductIds.charAt(ProductIds.length() - 1)+"").equals(",")) {
                        ProductIds = ProductIds.substring(0, ProductIds.length() - 1);
                    }

                    if((ProductPrices.charAt(ProductPrices.length() - 1)+"").equals(",")) {
                        ProductPrices = ProductPrices.substring(0, ProductPrices.length() - 1);
                    }

                    if((ProductUnitPrices.charAt(ProductUnitPrices.length() - 1)+"").equals(",")) {
                        ProductUnitPrices = ProductUnitPrices.substring(0, ProductUnitPrices.length() - 1);
                    }

                    if((ProductUnitIds.charAt(ProductUnitIds.length() - 1)+"").equals(",")) {
                        ProductUnitIds = ProductUnitIds.substring(0, ProductUnitIds.length() - 1);
                    }

                    if((ProductQty.charAt(ProductQty.length() - 1)+"").equals(",")) {
                        ProductQty = ProductQty.substring(0, ProductQty.length() - 1);
                    }

                    // ChargesIds and ChargesAmount are assigned without a trailing comma, so these
                    // two checks leave them as they are.
                    if((ChargesIds.charAt(ChargesIds.length() - 1)+"").equals(",")) {
                        ChargesIds = ChargesIds.substring(0, ChargesIds.length() - 1);
                    }

                    if((ChargesAmount.charAt(ChargesAmount.length() - 1)+"").equals(",")) {
                        ChargesAmount = ChargesAmount.substring(0, ChargesAmount.length() - 1);
                    }

                    // The user id is kept in a separate preferences file named by
                    // CommonVariables.UserId; a missing value yields an empty ClientId in the
                    // request.
                    preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                    ClientId = preferences.getString(CommonVariables.UserId, "");

                    // First dialog: the customer picks a delivery address. The choices come from
                    // the local address table, so they reflect whatever BindAddressData last
                    // stored.
                    final Dialog dialogConfirm = new Dialog(con);
                    dialogConfirm.setContentView(R.layout.row_select_client_address);
                    dialogConfirm.setTitle("Confirm Address");
                    dialogConfirm.show();
                    spnClientAddress = (Spinner) dialogConfirm.findViewById(R.id.spnClientAddress);
                    // clientAddressModels is rebuilt from scratch on each click, so spinner
                    // positions match the list indexes used in onItemSelected.
                    Cursor clientAddress = dbHelper.getAllCustomerAddress();
                    clientAddressModels.clear();
                    if (clientAddress.getCount() > 0) {
                        clientAddress.moveToFirst();
                        while (!clientAddress.isAfterLast()) {
                            ClientAddressModel clientAddressModel = new ClientAddressModel();
                            clientAddressModel.setCustomerAddressAreaName(clientAddress.getString(clientAddress.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_AREA)));
                            clientAddressModel.setCustomerAddressCityName(clientAddress.getString(clientAddress.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_CITY_NAME)));
                            clientAddressModel.setCustomerAddressPincodeName(clientAddress.getString(clientAddress.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_PINCODE)));
                            clientAddressModel.setCustomerAddressLine1(clientAddress.getString(clientAddress.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1)));
                            clientAddressModel.setCustomerAddressLine2(clientAddress.getString(clientAddress.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_2)));
                            clientAddressModel.setId(clientAddress.getString(clientAddress.getColumnIndex(DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_SERVER_ID)));
                            clientAddressModels.add(clientAddressModel);
                            clientAddress.moveToNext();
                        }
                    }
                    clientAddress.close();
                    clientAddressAdapter = new ClientAddressAdapter(clientAddressModels, con, ClientId, true);
                    clientAddressAdapter.notifyDataSetChanged();
                    spnClientAddress.setAdapter(clientAddressAdapter);

                    // Spinner positions map one-to-one onto clientAddressModels, so the selected
                    // position gives the address server id directly.
                    spnClientAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

                    // Checkout Now closes the address dialog and opens a second confirmation
                    // dialog; the order is sent only from that second dialog.
                    Button btnCheckoutNow = (Button) dialogConfirm.findViewById(R.id.btnCheckoutNow);
                    btnCheckoutNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogConfirm.cancel();

                            final Dialog dialog = new Dialog(con);
                            dialog.setContentView(R.layout.row_before_confirm_order);
                            dialog.setTitle("Confirmation Order");
                            dialog.show();

                            Button btnConfirmation = (Button) dialog.findViewById(R.id.btnConfirmation);
                            btnConfirmation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();

                                    // Each submission gets a fresh response list and a blocking
                                    // progress dialog. p_dialog is a field so the response
                                    // callbacks can dismiss it.
                                    getNewOrderList = new ArrayList<>();
                                    p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
                                    p_dialog.show();

                                    API mApi = Application.retrofit.create(API.class);
                                    // Every order field is concatenated into one URL's query
                                    // string in this order. Each comma-joined list travels as a
                                    // single parameter, and OrderGrandTotal is the floored
                                    // two-decimal string, e.g. 241.00.
                                    Call<List<CreateNewOrderCallBack>> call = mApi.getNeworderList("http://api.example/webservices/Service.asmx/CreateNewOrder?" +
                                            "ClientId="+ClientId+"&" +
                                            "ClientAddressId="+selectedClientAddressId+"&" +
                                            "ProductIds="+ProductIds+"&"+
                                            "ProductPrices="+ProductPrices+"&"+
                                            "ProductUnitIds="+ProductUnitIds+"&"+
                                            "ProductUnitPrices="+ProductUnitPrices+"&"+
                                            "ProductQty="+ProductQty+"&"+
                                            "ChargesIds="+ChargesIds+"&"+
                                            "ChargesAmount="+ChargesAmount+"&"+
                                            "OrderGrandTotal="+OrderGrandTotal
                                    );

                                    // The request is asynchronous: the callbacks arrive after this
                                    // click handler has returned and closed its dialog.
                                    call.enqueue(new Callback<List<CreateNewOrderCallBack>>() {
                                        @Override
                                        public void onResponse(Call<List<CreateNewOrderCallBack>> call, Response<List<CreateNewOrderCallBack>> response) {
                                            if (p_dialog != null && p_dialog.isShowing()) {
                                                p_dialog.dismiss();
                                            }
                                            // Only HTTP 200 is handled; any other status just
                                            // dismisses the progress dialog and shows nothing.
                                            if (response.code() == 200) {
                                                getNewOrderList = response.body();

                                                // The result fields come from the first element of
                                                // the response list. They are stored in the static
                                                // fields so showErrorMessage's OK button can act on
                                                // Key.
                                                Key = getNewOrderList.get(0).getKey();
                                                Message = getNewOrderList.get(0).getMessage();
                                                InvoiceNo = getNewOrderList.get(0).getInvoiceNo();

                                                String msg = "Your Invoice No : \n" +InvoiceNo;

                                                // The heading is the server message and the body is
                                                // the invoice line. Passing true selects the
                                                // OK-button path that clears the cart when Key is 1.
                                                showErrorMessage(Message, msg,true);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<CreateNewOrderCallBack>> call, Throwable t) {
                                            // Transport or conversion failures land here rather
                                            // than in onResponse; the progress dialog is passed to
                                            // the alert helper along with the context.
                                            AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                                        }
                                    });

                                    dialogConfirm.cancel();
                                }
                            });
                        }
                    });
                }else {
                    // Not logged in: the login screen is opened, and onBackPressed is called so
                    // the cart screen is left behind.
                    Intent intent = new Intent(con, LoginScreenActivity.class);
                    startActivity(intent);
                    getActivity().onBackPressed();
                }
            }
        });

        // Each returned row carries both cart columns (quantity, unit, line total) and
        // product-detail columns (id, name, image, catalogue price, description).
        Cursor product = dbHelper.viewCartItems();
        bindProductModels.clear();
        // The comma lists are reset before the loop, so each rebuild of the view starts from empty
        // strings instead of appending to a previous build.
        ProductIds = ProductPrices = ProductUnitPrices = ProductUnitIds = ProductQty = "";
        if (product != null && product.getCount() > 0) {
            totalAmount = 0.0;
            product.moveToFirst();
            while (!product.isAfterLast()) {
                BindProductModel bindProductModel = new BindProductModel();

                // The subtotal is the sum of each row's line total; e.g. rows of 120.00 and 80.00
                // give 200.0. A non-numeric value would throw NumberFormatException here.
                totalAmount+= Double.parseDouble(product.getString(product.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE))+"");

                bindProductModel.setId(product.getString(product.getColumnIndex(DatabaseHelper.CART_ID)));
                bindProductModel.setName(product.getString(product.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                bindProductModel.setQty(product.getString(product.getColumnIndex(DatabaseHelper.CART_PRODUCT_QTY)));
                bindProductModel.setImage(product.getString(product.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                bindProductModel.setSubUnitName(product.getString(product.getColumnIndex(DatabaseHelper.CART_PRODUCT_UNIT)));
                bindProductModel.setPrice(product.getString(product.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE)));
                bindProductModel.setProductUnitPrice(product.getString(product.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE)));
                bindProductModel.setProductUnit(product.getString(product.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_UNIT)));
                bindProductModel.setSmallDesc(product.getString(product.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_SMALL_DESC)));

                ProductIds += product.getString(product.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_ID))+",";
                // ProductUnitIds takes the cart unit column, the same value that is shown as the
                // row's sub-unit name.
                ProductUnitIds += product.getString(product.getColumnIndex(DatabaseHelper.CART_PRODUCT_UNIT))+",";
                // ProductPrices collects the product-detail price column, while ProductUnitPrices
                // collects the cart line total; both are sent under those parameter names.
                ProductPrices += product.getString(product.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE))+",";
                ProductUnitPrices += product.getString(product.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE))+",";
                ProductQty += product.getString(product.getColumnIndex(DatabaseHelper.CART_PRODUCT_QTY))+",";

                bindProductModels.add(bindProductModel);
                product.moveToNext();
            }

        }else {
            totalAmount = 0.0;
        }
        product.close();

        // The adapter is rebuilt on every onCreateView over the freshly filled list.
        bindProductAdapter = new BindCartProductAdapter(bindProductModels, con);
        bindProductAdapter.notifyDataSetChanged();
        lvViewData.setAdapter(bindProductAdapter);

        // Formatted with Locale.US so the decimal separator is a dot. Charges 1 and 2 parse this
        // text back with Double.parseDouble, which would reject a comma separator, so their
        // percentage base is the subtotal rounded to two decimals.
        tvTotalAmount.setText(""+String.format(Locale.US, "%.2f", totalAmount));

        // Each charge row is matched by its server id. Charges 1 and 2 are added to totalAmount as
        // soon as they are read; charges 3 and 4 are computed here but added only after the loop.
        Cursor charges = dbHelper.GetCharges();

        if (charges != null && charges.getCount() > 0) {
            charges.moveToFirst();
            while (!charges.isAfterLast()) {

                // Charge 1: a percentage uses the two-decimal subtotal text as its base, e.g. 5
                // with a subtotal of 200.00 gives 10.0. A flat amount is used as is, and any other
                // unit id leaves 0.
                if (charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("1")) {
                    double chargeAmount = 0.0;
                    if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")){ // % 1 for Rs and 2 for %
                        chargeAmount = ((Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))))/100) * Double.parseDouble(tvTotalAmount.getText().toString());
                    }else if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")){
                        chargeAmount = Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)));
                    }

                    processingChargeName =  charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    processingCharge = chargeAmount;
                    totalAmount = totalAmount + processingCharge;
                }

                // Charge 2 follows the same rule with the same subtotal base, so its percentage
                // never includes charge 1; e.g. a flat 20 gives 20.0.
                if (charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("2")) {
                    double chargeAmount = 0.0;
                    if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")){ // % 1 for Rs and 2 for %
                        chargeAmount = ((Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))))/100) * Double.parseDouble(tvTotalAmount.getText().toString());
                    }else if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")){
                        chargeAmount = Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)));
                    }

                    deliveryChargeName = charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    deliveryCharge = chargeAmount;
                    totalAmount = totalAmount + deliveryCharge;
                }

                // Charge 3 uses totalAmount as its percentage base, which by now includes charges
                // 1 and 2 when their rows were read earlier; e.g. 200 + 10 + 20 = 230 at 2.5%
                // gives 5.75.
                if (charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("3")) {
                    double chargeAmount = 0.0;
                    if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")){ // % 1 for Rs and 2 for %
                        chargeAmount = ((Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))))/100) * totalAmount;
                    }else if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")){
                        chargeAmount = Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)));
                    }

                    // Debug output of this row's id, whether it is a percentage, and its raw
                    // amount.
                    Log.e("TAG", ""+charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString());
                    Log.e("TAG", ""+charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2"));
                    Log.e("TAG", ""+Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))));

                    CGSTChargeName = charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    CGSTCharge = chargeAmount;
                }

                // Charge 4 uses the same base as charge 3, because charge 3 is not added to
                // totalAmount inside the loop; in the example above it also comes to 5.75.
                if (charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_SERVER_ID)).trim().toString().equals("4")) {
                    double chargeAmount = 0.0;
                    if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("2")){ // % 1 for Rs and 2 for %
                        chargeAmount = ((Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT))))/100) * totalAmount;
                    }else if(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_UNIT_ID)).equals("1")){
                        chargeAmount = Double.parseDouble(charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_AMOUNT)));
                    }

                    SGSTChargeName = charges.getString(charges.getColumnIndex(DatabaseHelper.CHARGE_NAME));
                    SGSTCharge = chargeAmount;
                }

                charges.moveToNext();
            }
        }
        charges.close();

        // Charge ids are always sent as 1 to 4 in fixed order, paired position by position with
        // ChargesAmount; a charge with no row keeps its initial 0.0.
        ChargesIds = "1,2,3,4";
        // The amounts use Double's default string form, e.g. 10.0,20.0,5.75,5.75, not the
        // two-decimal format shown on screen.
        ChargesAmount =  processingCharge+","+deliveryCharge+","+CGSTCharge+","+SGSTCharge;
        // Completes the grand total: 230 + 5.75 + 5.75 = 241.5 in the running example.
        totalAmount = totalAmount + CGSTCharge + SGSTCharge;
        grandTotalAmount = totalAmount;
        // The grand total is floored to a whole unit before formatting, so 241.5 is sent as
        // "241.00".
        OrderGrandTotal = ""+String.format(Locale.US, "%.2f",Math.floor(grandTotalAmount));

        TextView tvHeadingProcessingCharge = (TextView) view.findViewById(R.id.tvHeadingProcessingCharge);
        tvHeadingProcessingCharge.setText(""+processingChargeName);

        TextView tvProcessingCharge = (TextView) view.findViewById(R.id.tvProcessingCharge);
        // The displayed charge amounts use the default locale's number format, unlike the
        // US-formatted subtotal.
        tvProcessingCharge.setText(""+String.format("%.2f", processingCharge));

        TextView tvHeadingDeliveryCharge = (TextView) view.findViewById(R.id.tvHeadingDeliveryCharge);
        tvHeadingDeliveryCharge.setText(""+deliveryChargeName);

        TextView tvDeliveryCharge = (TextView) view.findViewById(R.id.tvDeliveryCharge);
        tvDeliveryCharge.setText(""+String.format("%.2f", deliveryCharge));

        TextView tvHeadingCGST = (TextView) view.findViewById(R.id.tvHeadingCGST);
        tvHeadingCGST.setText(""+CGSTChargeName);

        TextView tvCGST = (TextView) view.findViewById(R.id.tvCGST);
        tvCGST.setText(""+String.format("%.2f", CGSTCharge));

        TextView tvHeadingSGST = (TextView) view.findViewById(R.id.tvHeadingSGST);
        tvHeadingSGST.setText(""+SGSTChargeName);

        TextView tvSGST = (TextView) view.findViewById(R.id.tvSGST);
        tvSGST.setText(""+String.format("%.2f", SGSTCharge));

        // A charge row is hidden when its amount is zero or negative, which also covers a charge
        // with no row in the table.
        if (processingCharge <= 0) {
            LinearLayout llProcessingCharge = view.findViewById(R.id.llProcessingCharge);
            llProcessingCharge.setVisibility(View.GONE);
        }

        if (deliveryCharge <= 0) {
            LinearLayout llDeliveryCharge = view.findViewById(R.id.llDeliveryCharge);
            llDeliveryCharge.setVisibility(View.GONE);
        }

        if (CGSTCharge <= 0) {
            LinearLayout llCGST = view.findViewById(R.id.llCGST);
            llCGST.setVisibility(View.GONE);
        }

        if (SGSTCharge <= 0) {
            LinearLayout llSGST = view.findViewById(R.id.llSGST);
            llSGST.setVisibility(View.GONE);
        }

        // Shows the same floored value that is sent in OrderGrandTotal, formatted with the default
        // locale.
        tvGrandTotal.setText(""+String.format("%.2f", Math.floor(grandTotalAmount)));

        return view;
    }

    /**
     * Shows a full-height message dialog; Heading and Message fill its two text views, and
     * isCancel selects how the buttons behave.
     */
    public void showErrorMessage(String Heading, String Message, final boolean isCancel) {
        LayoutInflater li = LayoutInflater.from(con);
        final View promptView2 = li.inflate(R.layout.row_error_message, null);
        final Dialog dialogDisplayParameter2 = new Dialog(con, R.style.FullHeightDialog);
        dialogDisplayParameter2.setContentView(promptView2);
        dialogDisplayParameter2.show();

        TextView tvErrorMessageHeading = (TextView) promptView2.findViewById(R.id.tvErrorMessageHeading);
        tvErrorMessageHeading.setText(Heading);

        TextView tvErrorMessageText = (TextView) promptView2.findViewById(R.id.tvErrorMessageText);
        tvErrorMessageText.setText(Message);

        // With isCancel true, the cancel button is relabelled and wired but hidden, leaving OK as
        // the only visible action.
        if (isCancel) {
            Button cancel = (Button) promptView2.findViewById(R.id.btnErrorMessageCancel);
            cancel.setText("OK");
            cancel.setVisibility(View.GONE);
            cancel.setOnClickListener(new View.OnClickListener() {

                // if decline button is clicked, close the custom dialog
                @Override
                public void onClick(View v) {
                    dialogDisplayParameter2.cancel();
                }
            });
        } else {
            Button cancel = (Button) promptView2.findViewById(R.id.btnErrorMessageCancel);
            cancel.setVisibility(View.GONE);
            dialogDisplayParameter2.cancel();
        }

        Button ok = (Button) promptView2.findViewById(R.id.btnErrorMessageOk);
        ok.setOnClickListener(new View.OnClickListener() {

            // else if ok button is clicked
            @Override
            public void onClick(View v) {
                // On the order path, the dialog closes. When the stored Key parses to 1, the local
                // cart is emptied and the fragment is left; any other key keeps the cart.
                if (isCancel) {
                    dialogDisplayParameter2.cancel();
                    if (!Key.equals(null) && !Key.equals("")) {
                        // Key must be an integer string here; a non-numeric value throws
                        // NumberFormatException.
                        if (Integer.parseInt(Key) == 1) {
                            dbHelper.deleteAllCartItem();
                            getActivity().onBackPressed();
                        }
                    }
                } else {
                    Button cancel = (Button) promptView2.findViewById(R.id.btnErrorMessageCancel);
                    cancel.setVisibility(View.GONE);
                    dialogDisplayParameter2.cancel();

                }


            }
        });
    }



    /**
     * Downloads the logged-in user's addresses and replaces the local address table; it does
     * nothing when the login flag is false. The call is asynchronous, so the table fills only
     * after the response arrives, and a checkout opened before then finds no addresses.
     */
    public void BindAddressData() {

        SharedPreferences preferences;

        preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean(CommonVariables.IsLogin, false);

        if (isLogin) {
            preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
            ClientId = preferences.getString(CommonVariables.UserId, "");

            getClientAddressList = new ArrayList<>();
            // This progress dialog is a local variable, separate from the p_dialog field used for
            // orders.
            final ProgressDialog p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
            p_dialog.show();

            API mApi = Application.retrofit.create(API.class);
            // ClientId from the user-id preferences is appended directly to the query string.
            Call<List<ClientAddressCallBack>> call = mApi.getClientAddressList("http://api.example/webservices/Service.asmx/ViewClientAddress?ClientId=" + ClientId);

            call.enqueue(new Callback<List<ClientAddressCallBack>>() {
                @Override
                public void onResponse(Call<List<ClientAddressCallBack>> call, Response<List<ClientAddressCallBack>> response) {
                    if (p_dialog != null && p_dialog.isShowing()) {
                        p_dialog.dismiss();
                    }
                    if (response.code() == 200) {
                        getClientAddressList = response.body();

                        // The whole table is cleared before inserting, so the response fully
                        // replaces earlier addresses; an empty list leaves no addresses stored.
                        dbHelper.deleteAllClientAddress();
                        for (int i = 0; i < getClientAddressList.size(); i++) {
                            Log.e("ADADADTAG","getClientAddressList.get(i).getCustoerAddressId"+getClientAddressList.get(i).getCustoerAddressId());
                            // Entries without an address id are skipped. The id becomes the
                            // server-id column that the checkout spinner later sends as
                            // ClientAddressId.
                            if (getClientAddressList.get(i).getCustoerAddressId() != null) {
                                dbHelper.insertCustomerAddressMaster(getClientAddressList.get(i).getCustoerAddressId(), getClientAddressList.get(i).getCustomerAddressLine1(), getClientAddressList.get(i).getCustomerAddressLine2(),
                                        getClientAddressList.get(i).getCityName(), getClientAddressList.get(i).getPincode(), getClientAddressList.get(i).getAreaName());
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<ClientAddressCallBack>> call, Throwable t) {
                    // On failure the local address table is left unchanged.
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });
        }
    }
}
