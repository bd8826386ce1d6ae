/*
 * Registers a new customer from a form fragment. When the view is created and the device is
 * online, it downloads the city, pincode and area list over Retrofit, replaces the local database
 * table with it and fills three spinners. Choosing a city reloads that city's pincodes from the
 * database, and choosing a pincode reloads that pincode's areas, so the selected ids chain from
 * city to pincode to area. The register button checks every field and the three ids, then an
 * AsyncTask sends the form through JSONParser and, when the server Key is "1", stores the login
 * details in shared preferences. Results are shown by showErrorMessage, whose OK button sends a
 * registered user on to the splash screen.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import mrn.greens.mrngreens.HelperClasses.JSONParser;
import mrn.greens.mrngreens.Models.BindAreaModel;
import mrn.greens.mrngreens.Models.BindCityModel;
import mrn.greens.mrngreens.Models.BindPincodeModel;
import mrn.greens.mrngreens.R;
import mrn.greens.mrngreens.SplashScreenActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentRegisterNewAccount extends Fragment
{
    Spinner spnCity, spnArea, spnPinCode;
    Button btnRegisterNow, btnSignIn;
    EditText etContactNo, etFullName, etEmailId, etPassword, etConfirmPassword, etAddressLine1, etAddressLine2;
    //TextInputLayout
    TextInputLayout TLFullName, TLEmailId, TLContactNo, TLPassword, TLConfirmPassword, TLAddressLine1, TLAddressLine2;

    /**
     * Backing lists for the three spinners. The listeners clear and refill these same list
     * objects, then wrap them in a new adapter each time.
     */
    ArrayList<BindAreaModel> areaModels = new ArrayList<>();
    ArrayList<BindPincodeModel> pincodeModels = new ArrayList<>();
    ArrayList<BindCityModel> cityModels = new ArrayList<>();

    BindCityAdapter bindCityAdapter;
    BindPincodeAdapter bindPincodeAdapter;
    BindAreaAdapter bindAreaAdapter;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    Context con;
    DatabaseHelper db;

    /**
     * Written by RegisterNewAccount on its background thread, then read in onPostExecute and in
     * the OK handler of showErrorMessage; Key "1" marks a successful registration. Message starts
     * empty, so the first register click passes an empty heading and text.
     */
    String Key = "", Message = "", CustomerId = "";
    List<AreaPincodeCityCallBack> areaPincodeCityCallBacks;

    /**
     * Ids of the current spinner selections. They stay empty until a spinner reports a selection,
     * and the register button requires all three to be non-empty.
     */
    String selectedCityId = "", selectedPincodeId = "", selectedAreaId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_new_account, container, false);

        // Must run before the listeners are attached, because it assigns every view field and the
        // database helper they use; it also starts the location download.
        declareVar(view);

        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the city id and reloads the pincodes for that city from the local table.
                // The id must parse as an int, or parseInt throws NumberFormatException.
                selectedCityId = cityModels.get(position).getId();

                Cursor res = db.getAllPincodeDetails(Integer.parseInt((cityModels.get(position).getId())));
                // A null or empty cursor leaves the list empty, so the pincode spinner shows no
                // rows and selectedPincodeId keeps its earlier value, since onNothingSelected does
                // nothing.
                if (res != null && res.getCount() > 0) {
                    pincodeModels.clear();
                    res.moveToFirst();
                    while (!res.isAfterLast()) {
                        BindPincodeModel bind = new BindPincodeModel();
                        bind.setId(res.getString(res.getColumnIndex(DatabaseHelper.CPA_PINCODE_ID)));
                        bind.setName(res.getString(res.getColumnIndex(DatabaseHelper.CPA_PINCODE_NAME)));
                        pincodeModels.add(bind);
                        res.moveToNext();
                    }
                } else {
                    pincodeModels.clear();
                }
                res.close();
                // A new non-empty adapter leaves row 0 selected, and the spinner reports that
                // selection to the pincode listener, which in turn refills the area spinner.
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

                // Same pattern one level down: the pincode id must parse as an int and selects the
                // areas stored under it.
                Cursor res = db.getAllAreaDetails(Integer.parseInt((pincodeModels.get(position).getId())));
                if (res != null && res.getCount() > 0) {
                    areaModels.clear();
                    res.moveToFirst();
                    while (!res.isAfterLast()) {
                        BindAreaModel bind = new BindAreaModel();
                        bind.setId(res.getString(res.getColumnIndex(DatabaseHelper.CPA_AREA_ID)));
                        bind.setName(res.getString(res.getColumnIndex(DatabaseHelper.CPA_AREA_NAME)));
                        areaModels.add(bind);
                        res.moveToNext();
                    }
                } else {
                    areaModels.clear();
                }
                res.close();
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
                // Last link of the chain; it only records the area id and loads nothing.
                selectedAreaId = areaModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isCancel false, showErrorMessage cancels the dialog right after showing it,
                // so this call leaves no dialog on screen.
                showErrorMessage(Message, Message, false);
                // All conditions must hold: six trimmed fields non-empty, the trimmed confirmation
                // equal to the trimmed password, phone and email matching the Android Patterns
                // regexes on the untrimmed text, the trimmed name made only of ASCII letters and
                // spaces, and all three ids non-empty. For example "Anna Lee" passes the name
                // rule, while "Anna2" fails it.
                if ((!TextUtils.isEmpty(etFullName.getText().toString().trim())) && (!TextUtils.isEmpty(etEmailId.getText().toString().trim())) && (!TextUtils.isEmpty(etContactNo.getText().toString().trim())) && (!TextUtils.isEmpty(etPassword.getText().toString().trim())) && (!TextUtils.isEmpty(etAddressLine1.getText().toString().trim())) && (!TextUtils.isEmpty(etAddressLine2.getText().toString().trim())) && (etConfirmPassword.getText().toString().trim().equals(etPassword.getText().toString().trim())) && (Patterns.PHONE.matcher(etContactNo.getText().toString()).matches()) && (Patterns.EMAIL_ADDRESS.matcher(etEmailId.getText().toString()).matches()) && (etFullName.getText().toString().trim().matches("[a-zA-Z ]+"))
                        && (!selectedCityId.equals("") && !selectedCityId.equals(null)) && (!selectedPincodeId.equals("") && !selectedPincodeId.equals(null)) && (!selectedAreaId.equals("") && !selectedAreaId.equals(null))
                        ) {
                    // A status of 0 from NetworkUtils counts as offline: the user gets the alert
                    // and nothing is sent.
                    if (NetworkUtils.getConnectivityStatus(con) == 0) {
                        // AlertDialog Manager
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    } else {
                        new RegisterNewAccount().execute();
                    }
                } else {
                    // The failure branch tests each rule again and marks each failing field. The
                    // checks run from the bottom of the form upward, so the last requestFocus
                    // call, the topmost failing field, keeps the focus.
                    if (selectedAreaId.equals("") || selectedAreaId.equals(null)) {
                        Toast.makeText(con, "Please Select Area", Toast.LENGTH_LONG).show();
                    }
                    if (selectedPincodeId.equals("") || selectedPincodeId.equals(null)) {
                        Toast.makeText(con, "Please Select Pincode", Toast.LENGTH_LONG).show();
                    }
                    if (selectedCityId.equals("") || selectedCityId.equals(null)) {
                        Toast.makeText(con, "Please Select City", Toast.LENGTH_LONG).show();
                    }
                    if (TextUtils.isEmpty(etAddressLine2.getText().toString())) {
                        etAddressLine2.requestFocus();
                        TLAddressLine2.setError("Enter address line 2");
                    }
                    if (TextUtils.isEmpty(etAddressLine1.getText().toString())) {
                        etAddressLine1.requestFocus();
                        TLAddressLine1.setError("Enter address line 1");
                    }
                    if (!etConfirmPassword.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
                        etConfirmPassword.requestFocus();
                        TLConfirmPassword.setError("Password not match");
                    }
                    if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                        etPassword.requestFocus();
                        TLPassword.setError("Enter password");
                    }
                    // The pattern is tested on the untrimmed text, so a leading or trailing space
                    // fails it even though the value sent later is trimmed.
                    if (!Patterns.PHONE.matcher(etContactNo.getText().toString()).matches()) {
                        etContactNo.requestFocus();
                        TLContactNo.setError("Enter valid contact no");
                    } else if (TextUtils.isEmpty(etContactNo.getText().toString())) {
                        etContactNo.requestFocus();
                        TLContactNo.setError("Enter contact no");
                    }

                    if (!Patterns.EMAIL_ADDRESS.matcher(etEmailId.getText().toString()).matches()) {
                        etEmailId.requestFocus();
                        TLEmailId.setError("Enter valid email id");
                    } else if (TextUtils.isEmpty(etEmailId.getText().toString())) {
                        etEmailId.requestFocus();
                        TLEmailId.setError("Enter email id");
                    }

                    // An empty name and a name with other characters get different messages, while
                    // the success condition tests both as one.
                    if (TextUtils.isEmpty((etFullName.getText().toString().trim()))) {
                        etFullName.requestFocus();
                        TLFullName.setError("Enter full name");
                    } else {
                        if (!etFullName.getText().toString().trim().matches("[a-zA-Z ]+")) {
                            etFullName.requestFocus();
                            TLFullName.setError("Enter alphabatic value ony");
                        }
                    }
                }
            }
        });

        // INVISIBLE hides the sign-in button but keeps the space it takes in the layout.
        btnSignIn.setVisibility(View.INVISIBLE);

        return view;
    }

    /**
     * Binds the context, database helper and views, then, if online, starts the download that
     * fills the spinners. It needs the fragment attached, because getActivity supplies the context
     * used everywhere else.
     */
    public void declareVar(View v) {
        con = getActivity();
        db = new DatabaseHelper(con);

        btnRegisterNow = (Button) v.findViewById(R.id.btnRegisterNow);
        btnSignIn = (Button) v.findViewById(R.id.btnSignIn);
        spnCity = (Spinner) v.findViewById(R.id.spnCity);
        spnArea = (Spinner) v.findViewById(R.id.spnArea);
        spnPinCode = (Spinner) v.findViewById(R.id.spnPinCode);
        etContactNo = (EditText) v.findViewById(R.id.etContactNo);
        etFullName = (EditText) v.findViewById(R.id.etFullName);
        etEmailId = (EditText) v.findViewById(R.id.etEmailId);
        etPassword = (EditText) v.findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) v.findViewById(R.id.etConfirmPassword);
        etAddressLine1 = (EditText) v.findViewById(R.id.etAddressLine1);
        etAddressLine2 = (EditText) v.findViewById(R.id.etAddressLine2);
        TLFullName = (TextInputLayout) v.findViewById(R.id.TLFullName);
        TLEmailId = (TextInputLayout) v.findViewById(R.id.TLEmailid);
        TLContactNo = (TextInputLayout) v.findViewById(R.id.TLContactNumber);
        TLPassword = (TextInputLayout) v.findViewById(R.id.TLPassword);
        TLConfirmPassword = (TextInputLayout) v.findViewById(R.id.TLConfirmPassword);
        TLAddressLine1 = (TextInputLayout) v.findViewById(R.id.TLAddressLine1);
        TLAddressLine2 = (TextInputLayout) v.findViewById(R.id.TLAddressLine2);

        // When offline nothing is loaded, so the spinners stay empty and the register check cannot
        // pass until this method runs again.
        if (NetworkUtils.getConnectivityStatus(con) == 0) {
            AlertDialogManager.showInternetEnableAlertToUser(con);
        } else {
            areaPincodeCityCallBacks = new ArrayList<>();
            // ProgressDialog.show already displays the dialog; it stays up until onResponse
            // dismisses it or onFailure passes it to the alert helper.
            final ProgressDialog p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
            p_dialog.show();
            API requestObject = Application.retrofit.create(API.class);
            Call<List<AreaPincodeCityCallBack>> call = requestObject.getAreaCityPincodeList("http://shop.example/webservices/Service.asmx/GetCityPincodeArea");
            // Retrofit runs the request off the main thread and delivers both callbacks on the
            // main thread on Android, which the view updates below need.
            call.enqueue(new Callback<List<AreaPincodeCityCallBack>>() {
                @Override
                public void onResponse(Call<List<AreaPincodeCityCallBack>> call, Response<List<AreaPincodeCityCallBack>> response) {
                    if (p_dialog != null && p_dialog.isShowing()) {
                        p_dialog.dismiss();
                    }

                    // Only status 200 is handled; any other code closes the progress dialog and
                    // leaves the spinners as they were, with no message.
                    if (response.code() == 200) {
                        areaPincodeCityCallBacks = response.body();

                        // The table is emptied before inserting, so after this it holds only the
                        // rows of this download. Each response row carries one city, pincode and
                        // area together.
                        db.deleteAllCityPincodeState();

                        for (int i = 0; i < areaPincodeCityCallBacks.size(); i++) {
                            Log.e("ADADTAG", "areaPincodeCityCallBacks.get(i).getAreaId() ::: " + areaPincodeCityCallBacks.get(i).getAreaId());
                            // Rows without a city id are not stored.
                            if (areaPincodeCityCallBacks.get(i).getCityId() != null) {
                                db.insertCityPincodeState(areaPincodeCityCallBacks.get(i).getCityId(), areaPincodeCityCallBacks.get(i).getCityName(), areaPincodeCityCallBacks.get(i).getCityStatus(),
                                        areaPincodeCityCallBacks.get(i).getPincodeId(), areaPincodeCityCallBacks.get(i).getPincodeName(), areaPincodeCityCallBacks.get(i).getPincodeStatus(),
                                        areaPincodeCityCallBacks.get(i).getAreaId(), areaPincodeCityCallBacks.get(i).getAreaName(), areaPincodeCityCallBacks.get(i).getAreaStatus());
                            }
                        }
                        // Turns the register button on once the data is stored; nothing in this
                        // class turns it off.
                        btnRegisterNow.setEnabled(true);

                        // The city spinner is filled from the stored table, not from the response
                        // list.
                        Cursor res = db.getAllCityDetails();
                        cityModels.clear();
                        if (res != null && res.getCount() > 0) {
                            res.moveToFirst();
                            while (!res.isAfterLast()) {
                                BindCityModel bind = new BindCityModel();
                                bind.setId(res.getString(res.getColumnIndex(DatabaseHelper.CPA_CITY_ID)));
                                bind.setName(res.getString(res.getColumnIndex(DatabaseHelper.CPA_CITY_NAME)));
                                cityModels.add(bind);
                                res.moveToNext();
                            }
                        } else {
                            cityModels.clear();
                        }
                        res.close();
                        bindCityAdapter = new BindCityAdapter(cityModels, con);
                        bindCityAdapter.notifyDataSetChanged();
                        spnCity.setAdapter(bindCityAdapter);


                        // This loads every pincode with no city filter; the city listener narrows
                        // the list once the first city is reported as selected.
                        Cursor res1 = db.getAllPincodeDetails();
                        pincodeModels.clear();
                        if (res1 != null && res1.getCount() > 0) {
                            res1.moveToFirst();
                            while (!res1.isAfterLast()) {
                                BindPincodeModel bind = new BindPincodeModel();
                                bind.setId(res1.getString(res1.getColumnIndex(DatabaseHelper.CPA_PINCODE_ID)));
                                bind.setName(res1.getString(res1.getColumnIndex(DatabaseHelper.CPA_PINCODE_NAME)));
                                pincodeModels.add(bind);
                                res1.moveToNext();
                            }
                        } else {
                            pincodeModels.clear();
                        }
                        res1.close();
                        bindPincodeAdapter = new BindPincodeAdapter(pincodeModels, con);
                        bindPincodeAdapter.notifyDataSetChanged();
                        spnPinCode.setAdapter(bindPincodeAdapter);


                        // Likewise every area is loaded here, and the pincode listener narrows the
                        // list to the selected pincode.
                        Cursor res2 = db.getAllAreaDetails();
                        areaModels.clear();
                        if (res2 != null && res2.getCount() > 0) {
                            res2.moveToFirst();
                            while (!res2.isAfterLast()) {
                                BindAreaModel bind = new BindAreaModel();
                                bind.setId(res2.getString(res2.getColumnIndex(DatabaseHelper.CPA_AREA_ID)));
                                bind.setName(res2.getString(res2.getColumnIndex(DatabaseHelper.CPA_AREA_NAME)));
                                areaModels.add(bind);
                                res2.moveToNext();
                            }
                        } else {
                            areaModels.clear();
                        }
                        res2.close();
                        bindAreaAdapter = new BindAreaAdapter(areaModels, con);
                        bindAreaAdapter.notifyDataSetChanged();
                        spnArea.setAdapter(bindAreaAdapter);
                    }
                }

                @Override
                public void onFailure(Call<List<AreaPincodeCityCallBack>> call, Throwable t) {
                    // On a network failure the still-showing progress dialog is handed, with the
                    // context, to the alert helper.
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });
        }
    }

    /**
     * Sends the registration on a background thread. doInBackground writes the fragment's Key,
     * Message and CustomerId, and onPostExecute, which AsyncTask runs on the main thread after
     * doInBackground returns, reads them back.
     */
    public class RegisterNewAccount extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog p_dialog;
        JSONArray jArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the form until onPostExecute closes it.
            p_dialog = new ProgressDialog(con);
            p_dialog.setMessage("Please Wait ...");
            p_dialog.setIndeterminate(false);
            p_dialog.setCancelable(false);
            p_dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Reads the form fields on the background thread; all text values are trimmed, and the
            // ids are the last spinner selections.
            jArray = JSONParser.RegisterNewAccount(etFullName.getText().toString().trim(), etEmailId.getText().toString().trim(), etContactNo.getText().toString().trim(), etPassword.getText().toString().trim(), etAddressLine1.getText().toString().trim(), etAddressLine2.getText().toString().trim(), selectedCityId, selectedPincodeId, selectedAreaId);
            // Only the first element of the array is read. If a key is missing, getString throws,
            // the exception is dropped, and Key and Message keep the values they had before.
            try {
                if (jArray != null) {
                    Key = jArray.getJSONObject(0).getString("Key").toString();
                    Message = jArray.getJSONObject(0).getString("Message").toString();
                    // When Key is not "1", CustomerId is not read and keeps its previous value.
                    if (Key.equals("1")) {
                        CustomerId = jArray.getJSONObject(0).getString("CustomerId").toString();
                    }
                }
            } catch (Exception e) {
            }
            // The result is always null; onPostExecute decides by jArray instead.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            p_dialog.cancel();
            // A null response shows no dialog; a toast tells that the server could not be reached.
            if (jArray != null) {
                // On success five values go into five separate preference files, each named and
                // keyed by the same CommonVariables constant; commit writes each one synchronously
                // on the main thread.
                if (Key.equals("1")) {
                    preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putBoolean(CommonVariables.IsLogin, true);
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserId, CustomerId);
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserName, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserName, etFullName.getText().toString().trim());
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserEmailId, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserEmailId, etEmailId.getText().toString().trim());
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserContactNo, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserContactNo, etContactNo.getText().toString().trim());
                    editor.commit();
                }
                // The server message serves as both heading and text; the OK button then checks
                // Key to decide whether to leave this screen.
                showErrorMessage(Message, Message, true);
            } else {
                // A null array means no usable response, so the server-unreachable alert is shown
                // instead of the message dialog.
                AlertDialogManager.showServerNotReachedToUser(con);
            }
        }
    }

    /**
     * This shows a message dialog. With isCancel true, only the OK button remains to close it and,
     * after a successful registration, continue.
     */
    public void showErrorMessage(String heading, String message, boolean isCancel) {

        // Inflated with a null parent, so the layout parameters on the root of the XML are
        // ignored; the dialog takes its look from the FullHeightDialog style.
        View promptView2 = LayoutInflater.from(con).inflate(R.layout.row_error_message, null);
        final Dialog dialogDisplayParameter2 = new Dialog(con, R.style.FullHeightDialog);
        dialogDisplayParameter2.setContentView(promptView2);
        // The dialog is shown before its texts are set; the views belong to it, so the new texts
        // still appear.
        dialogDisplayParameter2.show();
        TextView tvErrorMessageHeading = (TextView) promptView2.findViewById(R.id.tvErrorMessageHeading);
        TextView tvErrorMessageText = (TextView) promptView2.findViewById(R.id.tvErrorMessageText);
        tvErrorMessageHeading.setText(heading);
        tvErrorMessageText.setText(message);

        // In both branches the cancel button ends up GONE, so OK is the only button left; the
        // label and listener set here are not visible.
        if (isCancel) {
            ((Button) promptView2.findViewById(R.id.btnErrorMessageCancel)).setText("OK");
            promptView2.findViewById(R.id.btnErrorMessageCancel).setVisibility(View.GONE);
            promptView2.findViewById(R.id.btnErrorMessageCancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialogDisplayParameter2.cancel();
                }
            });
        } else {
            promptView2.findViewById(R.id.btnErrorMessageCancel).setVisibility(View.GONE);
            // With isCancel false the dialog is cancelled straight after being shown.
            dialogDisplayParameter2.cancel();
        }
        // Key is read when OK is pressed, not when the dialog is built, so it reflects the latest
        // registration result.
        promptView2.findViewById(R.id.btnErrorMessageOk).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isCancel) {
                    dialogDisplayParameter2.cancel();
                    if (Key.equals("1")) {
                        // Opens the splash screen in a fresh task. setFlags replaces the CLEAR_TOP
                        // flag added just before, so only NEW_TASK and CLEAR_TASK apply, and the
                        // old activity stack, this screen included, is cleared.
                        Intent intent = new Intent(con, SplashScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // getActivity must still return the activity here for the slide animation
                        // to be applied.
                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                } else {
                    promptView2.findViewById(R.id.btnErrorMessageCancel).setVisibility(View.GONE);
                    dialogDisplayParameter2.cancel();
                }
            }
        });
    }
}
