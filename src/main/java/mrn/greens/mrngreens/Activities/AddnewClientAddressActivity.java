/*
 * Lets a logged-in client add a delivery address by picking a city, pincode and area and typing
 * two address lines. declareVar must run first, because it sets the context and database that
 * later steps use. It then starts a download of city, pincode and area rows, stores each row
 * locally and refills the spinners. Choosing a city reloads the pincodes for that city, and
 * choosing a pincode reloads its areas. The three chosen ids, the stored client id and the address
 * lines are sent to the server when the add button is pressed. A 200 reply opens
 * CustomerAddressMasterActivity and closes this screen.
 */
package mrn.greens.mrngreens.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.Adapters.BindAreaAdapter;
import mrn.greens.mrngreens.Adapters.BindCityAdapter;
import mrn.greens.mrngreens.Adapters.BindPincodeAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.AreaPincodeCityCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindAreaModel;
import mrn.greens.mrngreens.Models.BindCityModel;
import mrn.greens.mrngreens.Models.BindPincodeModel;
import mrn.greens.mrngreens.R;
import mrn.greens.mrngreens.SplashScreenActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddnewClientAddressActivity extends AppCompatActivity {

    /**
     * The three spinners form a cascade: each city or pincode choice replaces the adapter of the
     * next spinner down.
     */
    Spinner spnCity, spnArea, spnPinCode;

    DatabaseHelper db;
    Context con;
    Button btnAddNew;

    SharedPreferences preferences;

    EditText etAddressLine1, etAddressLine2;
    TextInputLayout TLAddressLine1, TLAddressLine2;

    /**
     * Holds the rows of the last download; it is replaced by the response body, not merged with
     * it.
     */
    List<AreaPincodeCityCallBack> areaPincodeCityCallBacks;
    ProgressDialog p_dialog;
    /**
     * Backing lists for the spinner adapters. The selection listeners read them by spinner
     * position, so each list must match the adapter currently set on its spinner.
     */
    ArrayList<BindAreaModel> areaModels = new ArrayList<>();
    ArrayList<BindPincodeModel> pincodeModels = new ArrayList<>();
    ArrayList<BindCityModel> cityModels = new ArrayList<>();

    BindAreaAdapter bindAreaAdapter;
    BindPincodeAdapter bindPincodeAdapter;
    BindCityAdapter bindCityAdapter;
    /**
     * Ids start empty, so a request sent before a spinner reports a selection carries an empty
     * value for that id.
     */
    String selectedCityId = "", selectedPincodeId = "", selectedAreaId = "";
    String Key = "";
    String ClientId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnew_client_address);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come before the preference read below, because con is only assigned inside
        // declareVar.
        declareVar();


        // The preferences file name and the key are both CommonVariables.UserId; if nothing is
        // stored, ClientId stays empty and is sent as an empty value.
        preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
        ClientId = preferences.getString(CommonVariables.UserId, "");

        // The spinners first show whatever the database held before this launch. The refresh
        // started in declareVar fills them again once its rows are stored.
        fillSpinners();


        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes cityModels because that list is the one handed to the city
                // adapter.
                selectedCityId = cityModels.get(position).getId();
                // The city id is parsed as an int, so a non-numeric id stored in the database
                // throws NumberFormatException here.
                Cursor csr_pincode = db.getAllPincodeDetails(Integer.parseInt(cityModels.get(position).getId()));
                if (csr_pincode != null && csr_pincode.getCount() > 0) {
                    // Clearing first keeps pincodes of the previously chosen city from staying in
                    // the list.
                    pincodeModels.clear();
                    for (csr_pincode.moveToFirst(); !csr_pincode.isAfterLast(); csr_pincode.moveToNext()) {
                        BindPincodeModel bindPincodeModel = new BindPincodeModel();

                        bindPincodeModel.setId(csr_pincode.getString(csr_pincode.getColumnIndex(DatabaseHelper.CPA_PINCODE_ID)));
                        bindPincodeModel.setName(csr_pincode.getString(csr_pincode.getColumnIndex(DatabaseHelper.CPA_PINCODE_NAME)));

                        pincodeModels.add(bindPincodeModel);
                    }
                } else {
                    pincodeModels.clear();
                }
                csr_pincode.close();
                // A fresh adapter replaces the old one, so the pincode spinner shows only the
                // pincodes found for this city.
                bindPincodeAdapter = new BindPincodeAdapter(pincodeModels, con);
                bindPincodeAdapter.notifyDataSetChanged();
                spnPinCode.setAdapter(bindPincodeAdapter);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnPinCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPincodeId = pincodeModels.get(position).getId();
                // As with cities, the pincode id must parse as an int to look up its areas.
                Cursor csr_area = db.getAllAreaDetails(Integer.parseInt(pincodeModels.get(position).getId()));
                if (csr_area != null && csr_area.getCount() > 0) {
                    // Cleared before refilling so areas of an earlier pincode do not remain.
                    areaModels.clear();
                    for (csr_area.moveToFirst(); !csr_area.isAfterLast(); csr_area.moveToNext()) {
                        BindAreaModel bindAreaModel = new BindAreaModel();

                        bindAreaModel.setId(csr_area.getString(csr_area.getColumnIndex(DatabaseHelper.CPA_AREA_ID)));
                        bindAreaModel.setName(csr_area.getString(csr_area.getColumnIndex(DatabaseHelper.CPA_AREA_NAME)));

                        areaModels.add(bindAreaModel);
                    }
                } else {
                    areaModels.clear();
                }
                csr_area.close();
                bindAreaAdapter = new BindAreaAdapter(areaModels, con);
                bindAreaAdapter.notifyDataSetChanged();
                spnArea.setAdapter(bindAreaAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spnArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The area is the last step of the cascade, so only its id is recorded.
                selectedAreaId = areaModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnAddNew = (Button) findViewById(R.id.btnAddNew);
        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
                p_dialog.show();
                Retrofit retrofit = Application.retrofit;
                final API myAPI = retrofit.create(API.class);

                // Address lines are user text and are encoded so they stay single query values
                Call<List<AreaPincodeCityCallBack>> calllist = myAPI.getAreaCityPincodeList
                        ("http://store.example/webservices/Store.asmx/" + "AddNewClientAddress?ClientId=" + ClientId + "&" + "AddressLine1=" + Uri.encode(etAddressLine1.getText().toString().trim()) + "&" + "AddressLine2=" + Uri.encode(etAddressLine2.getText().toString().trim()) + "&" + "cityId=" + selectedCityId + "&" + "PinCodeId=" + selectedPincodeId + "&" + "AreaId=" + selectedAreaId);
                // The request runs asynchronously. The dialog is dismissed for any HTTP reply, but
                // only code 200 leaves this screen; other codes keep the form open with its inputs
                // unchanged.
                calllist.enqueue(new Callback<List<AreaPincodeCityCallBack>>() {
                    @Override
                    public void onResponse(Call<List<AreaPincodeCityCallBack>> call, Response<List<AreaPincodeCityCallBack>> response) {
                        if (p_dialog != null && p_dialog.isShowing()) {
                            p_dialog.dismiss();
                        }
                        // Success is judged by the status code alone; the response body is not
                        // read.
                        if (response.code() == 200) {
                            Intent address_master = new Intent(con, CustomerAddressMasterActivity.class);
                            startActivity(address_master);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                            // Finishing this activity after starting the address master keeps the
                            // form off the back stack, so back from the master screen does not
                            // return here.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AreaPincodeCityCallBack>> call, Throwable t) {
                        // On a network failure the progress dialog is handed to AlertDialogManager
                        // together with the context.
                        AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                    }
                });


            }
        });

        /*btnback*/
        Button btnBack = (Button) findViewById(R.id.btnback);
        // The on-screen back button takes the same path as the system back key, then plays the
        // right-out transition.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
            }
        });
    }


    /**
     * Fills the city, pincode and area spinners from every row stored in the database.
     */
    public void fillSpinners() {
        // Loads every stored city, pincode and area without filtering; the selection listeners
        // later narrow the pincode and area lists to the chosen city and pincode.
        Cursor csr_city = db.getAllCityDetails();
        // Clearing before refilling matters because this runs twice, first on launch and again
        // after the download, and would otherwise list each row twice.
        cityModels.clear();
        if (csr_city != null && csr_city.getCount() > 0) {
            for (csr_city.moveToFirst(); !csr_city.isAfterLast(); csr_city.moveToNext()) {
                BindCityModel bindCityModel = new BindCityModel();

                bindCityModel.setId(csr_city.getString(csr_city.getColumnIndex(DatabaseHelper.CPA_CITY_ID)));
                bindCityModel.setName(csr_city.getString(csr_city.getColumnIndex(DatabaseHelper.CPA_CITY_NAME)));

                cityModels.add(bindCityModel);
            }
        } else {
            cityModels.clear();
        }
        // The cursor can be closed here because each row's id and name were already copied into
        // model objects.
        csr_city.close();
        bindCityAdapter = new BindCityAdapter(cityModels, con);
        bindCityAdapter.notifyDataSetChanged();
        spnCity.setAdapter(bindCityAdapter);


        Cursor csr_pincode = db.getAllPincodeDetails();
        // The pincode list is rebuilt from all stored rows, not only those for the selected city.
        pincodeModels.clear();
        if (csr_pincode != null && csr_pincode.getCount() > 0) {
            for (csr_pincode.moveToFirst(); !csr_pincode.isAfterLast(); csr_pincode.moveToNext()) {
                BindPincodeModel bindPincodeModel = new BindPincodeModel();

                bindPincodeModel.setId(csr_pincode.getString(csr_pincode.getColumnIndex(DatabaseHelper.CPA_PINCODE_ID)));
                bindPincodeModel.setName(csr_pincode.getString(csr_pincode.getColumnIndex(DatabaseHelper.CPA_PINCODE_NAME)));

                pincodeModels.add(bindPincodeModel);
            }
        } else {
            pincodeModels.clear();
        }
        csr_pincode.close();
        bindPincodeAdapter = new BindPincodeAdapter(pincodeModels, con);
        bindPincodeAdapter.notifyDataSetChanged();
        spnPinCode.setAdapter(bindPincodeAdapter);


        Cursor csr_area = db.getAllAreaDetails();
        // The area list is likewise unfiltered until a pincode selection replaces it.
        areaModels.clear();
        if (csr_area != null && csr_area.getCount() > 0) {
            for (csr_area.moveToFirst(); !csr_area.isAfterLast(); csr_area.moveToNext()) {
                BindAreaModel bindAreaModel = new BindAreaModel();

                bindAreaModel.setId(csr_area.getString(csr_area.getColumnIndex(DatabaseHelper.CPA_AREA_ID)));
                bindAreaModel.setName(csr_area.getString(csr_area.getColumnIndex(DatabaseHelper.CPA_AREA_NAME)));

                areaModels.add(bindAreaModel);
            }
        } else {
            areaModels.clear();
        }
        csr_area.close();
        bindAreaAdapter = new BindAreaAdapter(areaModels, con);
        bindAreaAdapter.notifyDataSetChanged();
        spnArea.setAdapter(bindAreaAdapter);
    }

    /**
     * Binds the views, opens the database and, when a connection exists, starts the refresh
     * download that later calls fillSpinners.
     */
    public void declareVar() {
        // Set first because the database helper, the dialogs and onCreate's preference read all
        // use con.
        con = this;
        db = new DatabaseHelper(con);

        spnCity = (Spinner) findViewById(R.id.spnCity);
        spnArea = (Spinner) findViewById(R.id.spnArea);
        spnPinCode = (Spinner) findViewById(R.id.spnPinCode);

        etAddressLine1 = (EditText) findViewById(R.id.etAddressLine1);
        etAddressLine2 = (EditText) findViewById(R.id.etAddressLine2);


        TLAddressLine1 = (TextInputLayout) findViewById(R.id.TLAddressLine1);
        TLAddressLine2 = (TextInputLayout) findViewById(R.id.TLAddressLine2);
        btnAddNew = (Button) findViewById(R.id.btnAddNew);

        // A status of 0 is handled as no connection: an alert is shown and the spinners keep only
        // the rows already stored.
        int check = NetworkUtils.getConnectivityStatus(con);
        // Check Internet Connection
        if (check == 0) {
            AlertDialogManager.showInternetEnableAlertToUser(con);

        } else {

            areaPincodeCityCallBacks = new ArrayList<>();

            // The progress dialog covers the download and is dismissed as soon as any HTTP reply
            // arrives.
            p_dialog = ProgressDialog.show(this, "", "Please Wait.....");
            p_dialog.show();
            Retrofit retrofit = Application.retrofit;
            final API myAPI = retrofit.create(API.class);

            // This refresh runs asynchronously, and the spinners are filled again once its rows
            // are stored.
            Call<List<AreaPincodeCityCallBack>> calllist = myAPI.getAreaCityPincodeList
                    ("http://store.example/webservices/Store.asmx/" + "GetCityPincodeArea");
            calllist.enqueue(new Callback<List<AreaPincodeCityCallBack>>() {
                @Override
                public void onResponse(Call<List<AreaPincodeCityCallBack>> call, Response<List<AreaPincodeCityCallBack>> response) {
                    if (p_dialog != null && p_dialog.isShowing()) {
                        p_dialog.dismiss();
                    }
                    // A reply other than 200 leaves the database and the spinners as they were.
                    if (response.code() == 200) {
                        areaPincodeCityCallBacks = response.body();

                        // Each row carries one city, pincode and area triple. Rows with a null
                        // city id are skipped, and every other row is passed whole to
                        // insertCityPincodeState.
                        for (int i = 0; i < areaPincodeCityCallBacks.size(); i++) {
                            if (areaPincodeCityCallBacks.get(i).getCityId() != null) {

                                db.insertCityPincodeState(areaPincodeCityCallBacks.get(i).getCityId(),
                                        areaPincodeCityCallBacks.get(i).getCityName(),
                                        areaPincodeCityCallBacks.get(i).getCityStatus(),
                                        areaPincodeCityCallBacks.get(i).getPincodeId(),
                                        areaPincodeCityCallBacks.get(i).getPincodeName(),
                                        areaPincodeCityCallBacks.get(i).getPincodeStatus(),
                                        areaPincodeCityCallBacks.get(i).getAreaId(),
                                        areaPincodeCityCallBacks.get(i).getAreaName(),
                                        areaPincodeCityCallBacks.get(i).getAreaStatus());


                            }
                        }
                        // Refilling after all inserts lets the spinners show the downloaded rows;
                        // it resets all three lists and adapters.
                        fillSpinners();
                    }
                }

                @Override
                public void onFailure(Call<List<AreaPincodeCityCallBack>> call, Throwable t) {
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Two menu resources are inflated into the same menu, so items from both appear together.
        MenuInflater mnuInflater = getMenuInflater();
        mnuInflater.inflate(R.menu.download_menu, menu);
        getMenuInflater().inflate(R.menu.back, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the goBack item and the home arrow close this screen with the right-out transition.
        switch (item.getItemId()) {

            case R.id.goBack:
                onBackPressed();
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /*ERROR MESSAGE*/
    public void showErrorMessage(String heading, String text, boolean status) {
        final boolean result = status;
        LayoutInflater li = LayoutInflater.from(con);
        View promptsView = li.inflate(R.layout.row_error_message, null);

        final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
        dialog.setContentView(promptsView);
        dialog.show();
        TextView tvHeading = (TextView) promptsView.findViewById(R.id.tvErrorMessageHeading);
        tvHeading.setText(heading);
        TextView tvMessage = (TextView) promptsView.findViewById(R.id.tvErrorMessageText);
        tvMessage.setText(text);

        if (result) {
            ((Button) promptsView.findViewById(R.id.btnErrorMessageCancel)).setText("OK");
            ((Button) promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            /*btnCancel*/
            ((Button) promptsView.findViewById(R.id.btnErrorMessageCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            ((Button) promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            dialog.cancel();
        }

        /*btnOk*/
        ((Button) promptsView.findViewById(R.id.btnErrorMessageOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (result) {
                    dialog.cancel();
                    if (Key.equals("1")) {
                        Intent success = new Intent(con, SplashScreenActivity.class);
                        success.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        success.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(success);
                    }
                } else {
                    ((Button) promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key and the on-screen back button both reach this method, and the
        // explicit finish() closes the activity after the superclass call.
        super.onBackPressed();
        finish();
    }
}
