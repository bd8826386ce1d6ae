/*
 * Lets a logged-in customer change their full name or password through two dialogs opened from
 * text links on the profile screen. onCreate reads the client id once from shared preferences.
 * Each dialog's Change button validates its fields, checks connectivity, shows a progress dialog
 * and sends the values as query parameters in one asynchronous web service call. On an HTTP 200
 * reply the name dialog also saves the new name locally, and both dialogs then show a confirmation
 * through showErrorMessage, whose OK button closes the activity. The dialog fields and the Change
 * button are shared activity fields, so each dialog reassigns them when it opens.
 */
package mrn.greens.mrngreens.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.AreaPincodeCityCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.GetKeyCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewCustomerProfile extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listeners and callbacks can use it as the Context for
     * dialogs, preferences and network checks.
     */
    Context con;
    /**
     * Reassigned each time a dialog opens, so it always points at the button of the most recently
     * opened dialog, not at the activity layout.
     */
    Button btnChange;
    /**
     * Bound to views inside the dialogs rather than the activity layout; the Change listeners read
     * them when tapped.
     */
    EditText etUserName, etOldPassword, etNewPassword, etReNewPassword;
    List<GetKeyCallBack> getKeyCallBacks;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Stays empty if no id is stored, and an empty value is still sent as the ClientId parameter.
     */
    String ClientId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customer_profile);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        con = this;

        // The preferences file and the key inside it share the name CommonVariables.UserId; a
        // missing key yields the empty default.
        preferences  = con.getSharedPreferences(CommonVariables.UserId,con.MODE_PRIVATE);
        ClientId = preferences.getString(CommonVariables.UserId,"");

        TextView tvChangeFullName = (TextView)findViewById(R.id.tvChangeFullName);
        tvChangeFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Dialog is built on every tap, so the shared fields below are replaced with
                // this dialog's views.
                final Dialog dialog = new Dialog(con);
                dialog.setContentView(R.layout.activity_change_full_name);
                dialog.setTitle("Change Full Name");
                dialog.show();

                etUserName = (EditText) dialog.findViewById(R.id.etUserName);
                btnChange = (Button) dialog.findViewById(R.id.btnChange);
                btnChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whitespace-only input is rejected: "   " trims to empty, so the field
                        // gets focus and an error instead of sending a request.
                        if (etUserName.getText().toString().trim().isEmpty()) {
                            etUserName.requestFocus();
                            etUserName.setError("Enter Full Name");
                        } else {
                            // A status of 0 from NetworkUtils is treated as offline; no request is
                            // made and the user is asked to enable internet.
                            if (NetworkUtils.getConnectivityStatus(con) == 0)
                                AlertDialogManager.showInternetEnableAlertToUser(con);
                            else {
                                getKeyCallBacks = new ArrayList<>();
                                final ProgressDialog p_dialog = ProgressDialog.show(con, "",
                                        "Please Wait.....");
                                p_dialog.show();
                                API api = Application.retrofit.create(API.class);
                                // Uri.encode escapes the trimmed name for the query string, so
                                // "Green Leaf" is sent as Green%20Leaf.
                                String WebServiceUrl = "http://api.example/webservices/MRNGreens.asmx/UpdateClientDetails?ClientId=" + ClientId + "&FullName=" + Uri.encode(etUserName.getText().toString().trim());
                                // The update goes through the API method getAreaCityPincodeList
                                // with a full URL; only the reply's status code is used, never its
                                // body.
                                Call<List<AreaPincodeCityCallBack>> getList = api.getAreaCityPincodeList(WebServiceUrl);
                                getList.enqueue(new Callback<List<AreaPincodeCityCallBack>>() {
                                    @Override
                                    public void onResponse(Call<List<AreaPincodeCityCallBack>> call, Response<List<AreaPincodeCityCallBack>> response) {
                                        // The progress dialog is dismissed for every reply, before
                                        // the status code is checked.
                                        if (p_dialog != null && p_dialog.isShowing())
                                            p_dialog.dismiss();
                                        int Status_Code = response.code();
                                        // Only 200 counts as success; any other code closes the
                                        // progress dialog and shows nothing.
                                        if (Status_Code == 200) {
                                            // The new name is written to a separate preferences
                                            // file keyed by CommonVariables.UserName, taking the
                                            // text from the field again rather than from the
                                            // request.
                                            preferences = con.getSharedPreferences(CommonVariables.UserName, con.MODE_PRIVATE);
                                            editor = preferences.edit();
                                            editor.putString(CommonVariables.UserName, etUserName.getText().toString().trim());
                                            editor.commit();
                                            // Passing true gives the popup a single OK button that
                                            // closes this activity.
                                            showErrorMessage("Success", "Details updated successfully", true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<AreaPincodeCityCallBack>> call, Throwable t) {
                                        AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });

        TextView tvChangePassword = (TextView)findViewById(R.id.tvChangePassword);
        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(con);
                dialog.setContentView(R.layout.activity_change_password);
                dialog.setTitle("Change Password");
                dialog.show();

                etOldPassword = (EditText) dialog.findViewById(R.id.etOldPassword);
                etNewPassword = (EditText) dialog.findViewById(R.id.etNewPassword);
                etReNewPassword = (EditText) dialog.findViewById(R.id.etReNewPassword);
                btnChange = (Button) dialog.findViewById(R.id.btnChange);
                btnChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any one of the four conditions sends control to the error branch, which
                        // re-tests each so the right fields get marked.
                        if (etOldPassword.getText().toString().trim().isEmpty() ||
                                etNewPassword.getText().toString().trim().isEmpty() ||
                                etReNewPassword.getText().toString().trim().isEmpty() ||
                                !etReNewPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                            // The match test compares untrimmed text while the emptiness checks
                            // and the request use trimmed text, so "abc " and "abc" are reported
                            // as not matching.
                            if (!etReNewPassword.getText().toString().equals(etNewPassword.getText().toString())) {
                                etReNewPassword.requestFocus();
                                etReNewPassword.setError("Password not match");
                            }
                            // Checks run from the last field to the first, so the earliest failing
                            // field ends with focus: with old and new both empty, both show errors
                            // and focus lands on the old password field.
                            if (etReNewPassword.getText().toString().trim().isEmpty()) {
                                etReNewPassword.requestFocus();
                                etReNewPassword.setError("Enter re password");
                            }
                            if (etNewPassword.getText().toString().trim().isEmpty()) {
                                etNewPassword.requestFocus();
                                etNewPassword.setError("Enter new password");
                            }
                            if (etOldPassword.getText().toString().trim().isEmpty()) {
                                etOldPassword.requestFocus();
                                etOldPassword.setError("Enter old password");
                            }
                        } else {
                            if (NetworkUtils.getConnectivityStatus(con) == 0)
                                AlertDialogManager.showInternetEnableAlertToUser(con);
                            else {
                                getKeyCallBacks = new ArrayList<>();
                                final ProgressDialog p_dialog = ProgressDialog.show(con, "",
                                        "Please Wait.....");
                                p_dialog.show();
                                API api = Application.retrofit.create(API.class);
                                // Both passwords are trimmed and URI-encoded into the query; the
                                // re-entered password is only used for the local match check.
                                String WebServiceUrl = "http://api.example/webservices/MRNGreens.asmx/UpdateClientPassword?ClientId=" + ClientId + "&OldPassword=" + Uri.encode(etOldPassword.getText().toString().trim()) + "&NewPassword=" + Uri.encode(etNewPassword.getText().toString().trim());
                                Call<List<AreaPincodeCityCallBack>> getList = api.getAreaCityPincodeList(WebServiceUrl);
                                getList.enqueue(new Callback<List<AreaPincodeCityCallBack>>() {
                                    @Override
                                    public void onResponse(Call<List<AreaPincodeCityCallBack>> call, Response<List<AreaPincodeCityCallBack>> response) {
                                        if (p_dialog != null && p_dialog.isShowing())
                                            p_dialog.dismiss();
                                        int Status_Code = response.code();
                                        // No local data changes on success; the confirmation is
                                        // shown and its OK button closes the screen.
                                        if (Status_Code == 200) {
                                            showErrorMessage("Success", "Details updated successfully", true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<AreaPincodeCityCallBack>> call, Throwable t) {
                                        AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows a full-height popup built from row_error_message with the given heading and text. With
     * flag true it shows only an OK button that cancels the popup and finishes the activity; with
     * flag false the buttons read "Cancel Order" and "Back", where Back only cancels the popup.
     */
    public void showErrorMessage(String Heading, String ErrorMessage, final boolean flag) {
        LayoutInflater inflater = LayoutInflater.from(con);
        final View popUpView = inflater.inflate(R.layout.row_error_message,
                null);

        final Dialog dialog = new Dialog(con,
                R.style.FullHeightDialog);
        dialog.setContentView(popUpView);
        dialog.show();
        TextView tvErrorMessageHeading = (TextView) popUpView
                .findViewById(R.id.tvErrorMessageHeading);

        TextView tvErrorMessageText = (TextView) popUpView
                .findViewById(R.id.tvErrorMessageText);
        tvErrorMessageHeading.setText(Heading);
        tvErrorMessageText.setText(ErrorMessage);

        if (flag) {
            Button btnErrorCancel = (Button) popUpView
                    .findViewById(R.id.btnErrorMessageCancel);
            Button btnErrorMessageYes = (Button) popUpView
                    .findViewById(R.id.btnErrorMessageOk);
            btnErrorMessageYes.setText("OK");
            btnErrorCancel.setVisibility(View.GONE);
        } else {
            Button btnErrorCancel = (Button) popUpView
                    .findViewById(R.id.btnErrorMessageCancel);
            Button btnErrorMessageYes = (Button) popUpView
                    .findViewById(R.id.btnErrorMessageOk);
            // In this branch the relabelled OK button gets the listener below, which does nothing
            // when flag is false.
            btnErrorMessageYes.setText("Cancel Order");
            btnErrorCancel.setText("Back");
            btnErrorCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }

        // The OK listener is attached in both cases but only acts when flag is true.
        Button btnErrorMessageOK = (Button) popUpView
                .findViewById(R.id.btnErrorMessageOk);
        btnErrorMessageOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    dialog.cancel();
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * goBack runs the normal back handling and then finish, while the home arrow only finishes;
     * both use the same right-side exit animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.goBack:
                onBackPressed();
                finish();
                overridePendingTransition(R.anim.right_out,R.anim.right_in);
                return true;
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_out,R.anim.right_in);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
