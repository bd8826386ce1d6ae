/*
 * Shows a registration form whose city, pincode and area spinners are filled from a server list
 * cached in a local database, checks what the user typed, and sends it in a background task. On
 * start, declareVar binds the views and, when online, fetches the list with Retrofit, replaces the
 * database rows and fills all three spinners from the database. Choosing a city refills the
 * pincode spinner with that city's pincodes, and choosing a pincode refills the area spinner, so
 * the three selected id fields follow that chain. The register button validates every field and,
 * when all pass and the device is online, runs RegisterNewAccount, which writes Key, Message and
 * CustomerId for onPostExecute and for showErrorMessage's OK button to read. A Key of "1" stores
 * the login details in shared preferences, and the OK button then restarts the app at the splash
 * screen.
 */
package mrn.greens.mrngreens.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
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
import retrofit2.Response;

public class RegisterNewAccountActivity extends AppCompatActivity {
    Button btnRegisterNow,btnSignIn;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Spinner spnCity,spnPinCode,spnArea;
    /**
     * Backing lists for the three spinners. Each is cleared and refilled in place, and the
     * listeners index into them with the selected position, so each list must hold the same rows
     * as the adapter currently set on its spinner.
     */
    ArrayList<BindAreaModel> areaModels = new ArrayList<>();
    ArrayList<BindPincodeModel> pincodeModels = new ArrayList<>();
    ArrayList<BindCityModel> cityModels = new ArrayList<>();
    BindAreaAdapter bindAreaAdapter;
    BindPincodeAdapter bindPincodeAdapter;
    BindCityAdapter bindCityAdapter;
    DatabaseHelper db;
    Context con;
    EditText etFullName,etAddressLine1,etAddressLine2,etContactNo,etEmailId,etPassword,etConfirmPassword;
    List<AreaPincodeCityCallBack> areaPincodeCityCallBacks;
    /**
     * Key, Message and CustomerId are written by the background task and read later on the main
     * thread. The three selected ids start empty and stay empty until the matching spinner reports
     * a selection, which is what the register check tests for.
     */
    String Key = "",Message = "",CustomerId = "",selectedCityId = "",selectedPincodeId="",selectedAreaId="";
    TextInputLayout TLFullName,TLAddressLine1,TLAddressLine2,TLContactNo,TLEmailId,TLPassword,TLConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before declareVar, because declareVar looks up every view with
        // findViewById.
        setContentView(R.layout.fragment_register_new_account);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // declareVar binds the spinners used just below and starts the fetch. The listeners are
        // attached after it returns, and the Retrofit reply arrives later.
        declareVar();
        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // The position i indexes cityModels, so this list and the adapter on spnCity must
                // hold the same rows.
                selectedCityId=cityModels.get(i).getId();
                // The id is kept as a string and parsed here, so an id that is not a whole number
                // throws NumberFormatException.
                Cursor cursor = db.getAllPincodeDetails(Integer.parseInt(cityModels.get(i).getId()));
                if (cursor != null && cursor.getCount() > 0) {
                    pincodeModels.clear();
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        final BindPincodeModel bindPincodeModel = new BindPincodeModel();
                        bindPincodeModel.setId(cursor.getString(cursor.getColumnIndex(db.CPA_PINCODE_ID)));
                        bindPincodeModel.setName(cursor.getString(cursor.getColumnIndex(db.CPA_PINCODE_NAME)));
                        pincodeModels.add(bindPincodeModel);
                        cursor.moveToNext();
                    }
                } else {
                    // With no rows the list is emptied, so a city without pincodes leaves the
                    // pincode spinner empty, and selectedPincodeId keeps its previous value
                    // because only the pincode listener assigns it.
                    pincodeModels.clear();
                }
                cursor.close();
                // A new adapter is built on each city selection instead of updating the old one.
                // Setting it on spnPinCode replaces the shown list, and a pincode selection then
                // drives the area listener below.
                bindPincodeAdapter = new BindPincodeAdapter(pincodeModels, con);
                bindPincodeAdapter.notifyDataSetChanged();
                spnPinCode.setAdapter(bindPincodeAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnPinCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                selectedPincodeId=pincodeModels.get(i).getId();
                // Same lookup one level down: the chosen pincode id is parsed to an int and used
                // to load only that pincode's areas from the database.
                Cursor cursor = db.getAllAreaDetails(Integer.parseInt(pincodeModels.get(i).getId()));
                if (cursor != null && cursor.getCount() > 0) {
                    areaModels.clear();
                    cursor.moveToFirst();
                    while (cursor.isAfterLast() == false) {
                        final BindAreaModel bindAreaModel = new BindAreaModel();
                        bindAreaModel.setId(cursor.getString(cursor.getColumnIndex(db.CPA_AREA_ID)));
                        bindAreaModel.setName(cursor.getString(cursor.getColumnIndex(db.CPA_AREA_NAME)));
                        areaModels.add(bindAreaModel);
                        cursor.moveToNext();
                    }
                } else {
                    areaModels.clear();
                }
                cursor.close();
                // As with pincodes, a fresh adapter replaces the area list each time a pincode is
                // selected.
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
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // The area id is the last link of the chain and is read only when registering.
                selectedAreaId=areaModels.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With isCancel false, showErrorMessage builds the dialog and cancels it straight
                // away. Message holds the text from the previous attempt, or is empty on the
                // first.
                showErrorMessage(Message,Message, false);
                // Every check must pass: trimmed fields non-empty, the confirmation equal to the
                // password after trimming, phone and email matching the Android Patterns, the name
                // made only of letters and spaces, and all three ids non-empty. For example, a
                // name "abc def" passes while "abc2" fails the letters-only test.
                if (   !TextUtils.isEmpty(etFullName.getText().toString().trim()) && !TextUtils.isEmpty(etEmailId.getText().toString().trim())
                        && !TextUtils.isEmpty(etContactNo.getText().toString().trim())&& !TextUtils.isEmpty(etPassword.getText().toString().trim())
                        && !TextUtils.isEmpty(etAddressLine1.getText().toString().trim()) && !TextUtils.isEmpty(etAddressLine2.getText().toString().trim())
                        && etConfirmPassword.getText().toString().trim().equals(etPassword.getText().toString().trim()) && Patterns.PHONE.matcher(etContactNo.getText().toString()).matches()
                        && Patterns.EMAIL_ADDRESS.matcher(etEmailId.getText().toString()).matches() && etFullName.getText().toString().trim().matches("[a-zA-Z ]+")
                        && !selectedCityId.equals("") && !selectedCityId.equals(null)
                        && !selectedPincodeId.equals("") && !selectedPincodeId.equals(null)
                        && !selectedAreaId.equals("") && !selectedAreaId.equals(null)) {
                    // A connectivity status of 0 is handled as offline, and the request is started
                    // only otherwise.
                    if (NetworkUtils.getConnectivityStatus(con) == 0) {
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    } else {
                        // A new task object is created on each click, because an AsyncTask
                        // instance can be executed only once.
                        new RegisterNewAccount().execute();
                    }
                } else {

                    // The checks below are independent ifs, so every failing field gets its own
                    // error. The toasts queue in the order area, pincode, city.
                    if(selectedAreaId.equals("") || selectedAreaId.equals(null))
                        Toast.makeText(con,"Please Select Area",Toast.LENGTH_LONG).show();
                    if(selectedPincodeId.equals("") || selectedPincodeId.equals(null))
                        Toast.makeText(con,"Please Select Pincode",Toast.LENGTH_LONG).show();
                    if(selectedCityId.equals("") || selectedCityId.equals(null))
                        Toast.makeText(con,"Please Select City",Toast.LENGTH_LONG).show();;
                    // Fields are checked from the bottom of the form upward, and each failure
                    // calls requestFocus, so the last failing check wins. If both the password and
                    // the full name are bad, focus ends on the full name.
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
                    // A contact number that does not match Patterns.PHONE gets the "valid" error.
                    // Only a matching one is then tested for emptiness.
                    if (Patterns.PHONE.matcher(etContactNo.getText().toString()).matches()) {
                        if (TextUtils.isEmpty(etContactNo.getText().toString())) {
                            etContactNo.requestFocus();
                            TLContactNo.setError("Enter contact no");
                        }
                    } else {
                        etContactNo.requestFocus();
                        TLContactNo.setError("Enter valid contact no");
                    }
                    if (Patterns.EMAIL_ADDRESS.matcher(etEmailId.getText().toString()).matches() ){
                        if( TextUtils.isEmpty(etEmailId.getText().toString())) {
                            etEmailId.requestFocus();
                            TLEmailId.setError("Enter email id");
                        }
                    }else{
                        etEmailId.requestFocus();
                        TLEmailId.setError("Enter valid email id");
                    }
                    // The name is tested for emptiness first, so at most one of its two errors is
                    // set.
                    if (TextUtils.isEmpty(etFullName.getText().toString().trim())) {
                        etFullName.requestFocus();
                        TLFullName.setError("Enter full name");
                    }
                    else{
                        if( !etFullName.getText().toString().trim().matches("[a-zA-Z ]+")) {
                            etFullName.requestFocus();
                            TLFullName.setError("Enter alphabatic value ony");
                        }
                    }

                }
            }
        });
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign in simply goes back, which also finishes this screen through the
                // onBackPressed override below.
                onBackPressed();
            }
        });
    }
    /**
     * Binds every view and then, when online, starts the fetch of the city, pincode and area list.
     * con is set first because the database helper, the dialogs and the adapters all take it.
     */
    public void declareVar(){
        con=this;
        db=new DatabaseHelper(con);
        btnRegisterNow=(Button)findViewById(R.id.btnRegisterNow);
        btnSignIn=(Button)findViewById(R.id.btnSignIn);
        spnCity=(Spinner)findViewById(R.id.spnCity);
        spnArea=(Spinner)findViewById(R.id.spnArea);
        spnPinCode=(Spinner)findViewById(R.id.spnPinCode);
        etContactNo = (EditText)findViewById(R.id.etContactNo);
        etFullName = (EditText)findViewById(R.id.etFullName);
        etEmailId = (EditText)findViewById(R.id.etEmailId);
        etPassword = (EditText)findViewById(R.id.etPassword);
        etConfirmPassword = (EditText)findViewById(R.id.etConfirmPassword);
        etAddressLine1 = (EditText)findViewById(R.id.etAddressLine1);
        etAddressLine2  = (EditText)findViewById(R.id.etAddressLine2);
        TLFullName = (TextInputLayout)findViewById(R.id.TLFullName);
        TLEmailId  = (TextInputLayout)findViewById(R.id.TLEmailid);
        TLContactNo = (TextInputLayout)findViewById(R.id.TLContactNumber);
        TLPassword = (TextInputLayout)findViewById(R.id.TLPassword);
        TLConfirmPassword = (TextInputLayout)findViewById(R.id.TLConfirmPassword);
        TLAddressLine1 = (TextInputLayout)findViewById(R.id.TLAddressLine1);
        TLAddressLine2 = (TextInputLayout)findViewById(R.id.TLAddressLine2);

        // When offline only the alert is shown and the spinners get no adapters, so the selected
        // ids stay empty and registration is refused until declareVar runs again with a
        // connection.
        if (NetworkUtils.getConnectivityStatus(con) == 0) {
            AlertDialogManager.showInternetEnableAlertToUser(con);
        } else {
            areaPincodeCityCallBacks = new ArrayList<>();
            ProgressDialog p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
            p_dialog.show();
            // Application.retrofit supplies the Retrofit instance. enqueue runs the call in the
            // background and delivers onResponse or onFailure back on the main thread.
            API api = Application.retrofit.create(API.class);
            Call<List<AreaPincodeCityCallBack>> getCategroy = api.getAreaCityPincodeList("http://api.example/webservices/Service.asmx/GetCityPincodeArea");
            getCategroy.enqueue(new retrofit2.Callback<List<AreaPincodeCityCallBack>>() {
                @Override
                public void onResponse(Call<List<AreaPincodeCityCallBack>> call, Response<List<AreaPincodeCityCallBack>> response) {
                    // The progress dialog is dismissed for any response code, but only a 200 reply
                    // changes the stored data or the spinners.
                    if (p_dialog !=null && p_dialog.isShowing()) {
                        p_dialog.dismiss();
                    }
                    if(response.code()==200){
                        areaPincodeCityCallBacks = response.body();
                        // The table is wiped before inserting, so after a 200 reply it holds only
                        // what was just received. Each entry carries its city, pincode and area
                        // values together and is passed in one insert call.
                        db.deleteAllCityPincodeState();
                        // Only entries with a non-null city id are written.
                        for(int i = 0; i<areaPincodeCityCallBacks.size();i++){
                            // Logs the area id of every entry at error level, including entries
                            // skipped by the city id test below.
                            Log.e("ADADTAG","areaPincodeCityCallBacks.get(i).getAreaId() ::: "+areaPincodeCityCallBacks.get(i).getAreaId());
                            if(areaPincodeCityCallBacks.get(i).getCityId()!=null){
                                db.insertCityPincodeState(areaPincodeCityCallBacks.get(i).getCityId(),
                                        areaPincodeCityCallBacks.get(i).getCityName(),
                                        areaPincodeCityCallBacks.get(i).getCityStatus(),

                                        areaPincodeCityCallBacks.get(i).getPincodeId(),
                                        areaPincodeCityCallBacks.get(i).getPincodeName(),
                                        areaPincodeCityCallBacks.get(i).getPincodeStatus(),

                                        areaPincodeCityCallBacks.get(i).getAreaId(),
                                        areaPincodeCityCallBacks.get(i).getAreaName(),
                                        areaPincodeCityCallBacks.get(i).getAreaStatus()
                                );
                            }
                        }
                        btnRegisterNow.setEnabled(true);
                        // The spinners are read back from the database rather than from the
                        // response body, so they show whatever getAllCityDetails returns after the
                        // inserts.
                        Cursor cursor = db.getAllCityDetails();
                        cityModels.clear();
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            while (cursor.isAfterLast() == false) {
                                final BindCityModel bindCityModel = new BindCityModel();
                                bindCityModel.setId(cursor.getString(cursor.getColumnIndex(db.CPA_CITY_ID)));
                                bindCityModel.setName(cursor.getString(cursor.getColumnIndex(db.CPA_CITY_NAME)));
                                cityModels.add(bindCityModel);
                                cursor.moveToNext();
                            }
                        } else {
                            cityModels.clear();
                        }
                        cursor.close();
                        bindCityAdapter = new BindCityAdapter(cityModels, con);
                        bindCityAdapter.notifyDataSetChanged();
                        spnCity.setAdapter(bindCityAdapter);

                        // Pincodes and areas are loaded here without a city filter. The selection
                        // listeners narrow them once a city, and then a pincode, is chosen.
                        Cursor cursor2 = db.getAllPincodeDetails();
                        pincodeModels.clear();
                        if (cursor2 != null && cursor2.getCount() > 0) {
                            cursor2.moveToFirst();
                            while (cursor2.isAfterLast() == false) {
                                final BindPincodeModel bindPincodeModel = new BindPincodeModel();
                                bindPincodeModel.setId(cursor2.getString(cursor2.getColumnIndex(db.CPA_PINCODE_ID)));
                                bindPincodeModel.setName(cursor2.getString(cursor2.getColumnIndex(db.CPA_PINCODE_NAME)));
                                pincodeModels.add(bindPincodeModel);
                                cursor2.moveToNext();
                            }
                        } else {
                            pincodeModels.clear();
                        }
                        cursor2.close();
                        bindPincodeAdapter = new BindPincodeAdapter(pincodeModels, con);
                        bindPincodeAdapter.notifyDataSetChanged();
                        spnPinCode.setAdapter(bindPincodeAdapter);

                        Cursor cursor3 = db.getAllAreaDetails();
                        areaModels.clear();
                        if (cursor3 != null && cursor3.getCount() > 0) {
                            cursor3.moveToFirst();
                            while (cursor3.isAfterLast() == false) {
                                final BindAreaModel bindAreaModel = new BindAreaModel();
                                bindAreaModel.setId(cursor3.getString(cursor3.getColumnIndex(db.CPA_AREA_ID)));
                                bindAreaModel.setName(cursor3.getString(cursor3.getColumnIndex(db.CPA_AREA_NAME)));
                                areaModels.add(bindAreaModel);
                                cursor3.moveToNext();
                            }
                        } else {
                            areaModels.clear();
                        }
                        cursor3.close();
                        bindAreaAdapter = new BindAreaAdapter(areaModels, con);
                        bindAreaAdapter.notifyDataSetChanged();
                        spnArea.setAdapter(bindAreaAdapter);
                    }
                }
                @Override
                public void onFailure(Call<List<AreaPincodeCityCallBack>> call, Throwable t) {
                    // The progress dialog is handed to the alert helper, since onResponse, the
                    // only other place that dismisses it, does not run on failure.
                    AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                }
            });
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into the same menu, so the bar shows the items of
        // download_menu and back together.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.download_menu, menu);
        inflater = getMenuInflater();
        inflater.inflate(R.menu.back, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.goBack:
                onBackPressed();
                // falls through to close the screen
            case android.R.id.home: {
                // Reached both from home and, through the fall-through, from goBack. Either way
                // the screen finishes and plays the right_out and right_in transition.
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows heading and text in a full-height dialog. With isCancel true the dialog stays until OK
     * is pressed, which closes it and starts the splash screen when the last registration returned
     * Key "1". With isCancel false it is cancelled right after being shown.
     */
    public void showErrorMessage(final String heading, final String text, boolean isCancel) {
        LayoutInflater li = LayoutInflater.from(con);
        View promptsView = li.inflate(R.layout.row_error_message, null);
        final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
        dialog.setContentView(promptsView);
        dialog.show();
        TextView tvErrorMessageHeading = (TextView) promptsView.findViewById(R.id.tvErrorMessageHeading);
        tvErrorMessageHeading.setText(heading);
        TextView tvErrorMessageText = (TextView) promptsView.findViewById(R.id.tvErrorMessageText);
        tvErrorMessageText.setText(text);
        // A listener is attached to the cancel button only in this branch, and the button is also
        // set to GONE here.
        if (isCancel == true) {
            Button btnErrorMessageCancel = (Button) promptsView.findViewById(R.id.btnErrorMessageCancel);
            btnErrorMessageCancel.setText("OK");
            btnErrorMessageCancel.setVisibility(View.GONE);
            btnErrorMessageCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            ((Button) promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            dialog.cancel();
        }
        Button btnErrorMessageOk = (Button) promptsView.findViewById(R.id.btnErrorMessageOk);
        btnErrorMessageOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isCancel is captured from the call, so each dialog keeps its own mode. Key is
                // read from the field at press time.
                if (isCancel == true) {
                    dialog.cancel();
                    if(Key.equals("1")){
                        Intent intent = new Intent(con, SplashScreenActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setFlags replaces the CLEAR_TOP flag added just above, so the intent
                        // carries only NEW_TASK and CLEAR_TASK. These clear the current task
                        // before the splash screen starts.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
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
        // finish is called after the default handling, so leaving by back, Sign In or goBack ends
        // this activity.
        super.onBackPressed();
        finish();
    }

    /**
     * Runs the registration request off the main thread. onPreExecute shows a progress dialog.
     * doInBackground sends the trimmed form values and the three ids, then copies the first object
     * of the reply into the outer fields. onPostExecute acts on those fields.
     */
    public class RegisterNewAccount extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog p_dialog;
        /**
         * Kept as a field because doInBackground always returns null. onPostExecute tests this
         * field, not its argument, to tell a reply from none.
         */
        JSONArray jArray;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = new ProgressDialog(con);
            p_dialog.setMessage("Please Wait ...");
            p_dialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays up while the request runs, until onPostExecute
            // cancels it.
            p_dialog.setCancelable(false);
            p_dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... path) {
            jArray = JSONParser.RegisterNewAccount(etFullName.getText().toString().trim(),etEmailId.getText().toString().trim(),etContactNo.getText().toString().trim(),
                    etPassword.getText().toString().trim(),etAddressLine1.getText().toString().trim(),etAddressLine2.getText().toString().trim(),selectedCityId,selectedPincodeId,selectedAreaId);
            try {
                if (jArray != null) {
                    // Only the first object of the array is read. If Key or Message is missing,
                    // the exception is swallowed and the fields keep the values they held before
                    // this attempt.
                    Key = jArray.getJSONObject(0).getString("Key").toString();
                    Message = jArray.getJSONObject(0).getString("Message").toString();
                    if (Key.equals("1")) {
                        // CustomerId is read only when Key is "1", so a failed registration leaves
                        // it as it was.
                        CustomerId = jArray.getJSONObject(0).getString("CustomerId").toString();
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            p_dialog.cancel();
            // A null reply, when the server could not be reached, is told in a toast.
            if (jArray != null) {
                // Key "1" is the case handled as success. Any other key still reaches the message
                // dialog below, but saves nothing.
                if(Key.equals("1")){
                    // Each value goes into its own preference file, named after its key, in private
                    // mode. commit writes each one synchronously before the next one starts.
                    preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putBoolean(CommonVariables.IsLogin, true);
                    editor.commit();
                    preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserId,CustomerId);
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserName, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    // The saved name, email and contact number are read again from the fields and
                    // trimmed, the same way they were sent.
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
                // With isCancel true the dialog stays open. Its OK button checks Key again and
                // moves to the splash screen only on success.
                showErrorMessage(Message,Message, true);
            } else {
                AlertDialogManager.showServerNotReachedToUser(con);
            }
        }
    }

}
