/*
 * Signs a user in against a remote service and offers a password-reset dialog. The sign-in button
 * validates the two fields, checks connectivity through NetworkUtils, then runs CheckLogin.
 * CheckLogin calls JSONParser on a background thread, stores the returned user details in
 * SharedPreferences when Key is positive, and shows the server Message through the three-argument
 * showErrorMessage. The Key and Message fields are shared between that task and the dialog's OK
 * handler, which reads Key again to decide whether to restart at SplashScreenActivity. The
 * forgot-password dialog sends the email through Retrofit and reports the outcome with the
 * two-argument showErrorMessage, whose OK button closes this activity.
 */
package mrn.greens.mrngreens.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ClientLoginCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.GetKeyCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.HelperClasses.JSONParser;
import mrn.greens.mrngreens.R;
import mrn.greens.mrngreens.SplashScreenActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class LoginScreenActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; every dialog, preference lookup and intent here is built
     * from it, so nothing may use it before onCreate runs.
     */
    Context con;
    EditText etUserName, etPassword, etEmailid;
    TextInputLayout TLUserName, TLPassword, TLEmailid;
    ProgressDialog p_dialog;
    /**
     * Written by CheckLogin on its background thread and read afterwards by onPostExecute and by
     * the OK handler of the three-argument showErrorMessage; they start empty, so before any login
     * the Key checks fail and no navigation happens.
     */
    String Key = "", Message = "";
    List<ClientLoginCallBack> clientLoginCallBackList;
    List<GetKeyCallBack> getKeyCallBacks;
    Dialog dialogDisplayParameter2;
    /**
     * Reused for each of the five preference files written after a successful login; each commit
     * finishes before the next file is opened.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);

        con = this;

        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);

        TLUserName = (TextInputLayout) findViewById(R.id.TLUserName);
        TLPassword = (TextInputLayout) findViewById(R.id.TLPassword);

        Button btnSignIn = (Button) findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty after trimming; only then is connectivity checked,
                // where a status of 0 shows the enable-internet alert instead of starting a login.
                if ((!TextUtils.isEmpty(etUserName.getText().toString().trim())) && (!TextUtils.isEmpty(etPassword.getText().toString().trim()))) {
                    if (NetworkUtils.getConnectivityStatus(con) == 0) {
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    } else
                        new CheckLogin().execute();
                } else {
                    // Password is checked before user name, so when both are empty both layouts
                    // show an error and the user-name field ends up with focus.
                    if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                        etPassword.requestFocus();
                        TLPassword.setError("Enter password");
                    }
                    if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                        etUserName.requestFocus();
                        TLUserName.setError("Enter email id or mobile number");
                    }
                }
            }
        });

        TextView tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckAvailability();
            }
        });

        TextView tvRegisterNow = (TextView) findViewById(R.id.tvRegisterNow);
        tvRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(con, RegisterNewAccountActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }

    /**
     * Runs the login request off the UI thread; its JSONObject result is always null, so the
     * outcome travels through jArray and the activity's Key and Message fields instead.
     */
    public class CheckLogin extends AsyncTask<String, String, JSONObject> {
        /**
         * Shadows the activity's p_dialog field, so only this task's dialog is shown and
         * cancelled.
         */
        private ProgressDialog p_dialog;
        JSONArray jArray;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = new ProgressDialog(con);
            p_dialog.setMessage("Please Wait ...");
            p_dialog.setIndeterminate(false);
            // Non-cancelable so the user cannot act while the request runs; onPostExecute is what
            // dismisses it.
            p_dialog.setCancelable(false);
            p_dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // Sends the raw field text, not the trimmed text used by the empty check, so
            // surrounding spaces reach the server.
            jArray = JSONParser.checkLogin(etUserName.getText().toString(), etPassword.getText().toString());
            try {
                if (jArray != null) {
                    // Element 0 carries the status; Key is parsed as an integer below, so a
                    // non-numeric Key such as "abc" throws, lands in the catch and stores nothing.
                    Key = jArray.getJSONObject(0).getString("Key").toString();
                    Message = jArray.getJSONObject(0).getString("Message").toString();

                    // Only a positive Key, for example "7", counts as success and triggers storing
                    // the profile from element 1; "0" or "-1" leaves preferences untouched.
                    if (!Key.equals(null) && !Key.equals("") && Integer.parseInt(Key) > 0) {
                        // Each value goes into its own preference file named after the same
                        // constant used as its key, so readers must open the file by that same
                        // name.
                        preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putBoolean(CommonVariables.IsLogin, true);
                        editor.commit();

                        // Element 1 holds the user record; a missing field throws here and stops
                        // the writes that follow, while IsLogin has already been committed as
                        // true.
                        preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString(CommonVariables.UserId, jArray.getJSONObject(1).getString("ID"));
                        editor.commit();

                        preferences = con.getSharedPreferences(CommonVariables.UserEmailId, Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString(CommonVariables.UserEmailId, jArray.getJSONObject(1).getString("EmailId"));
                        editor.commit();

                        preferences = con.getSharedPreferences(CommonVariables.UserContactNo, Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString(CommonVariables.UserContactNo, jArray.getJSONObject(1).getString("ContactNo"));
                        editor.commit();

                        preferences = con.getSharedPreferences(CommonVariables.UserName, Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putString(CommonVariables.UserName, jArray.getJSONObject(1).getString("FullName"));
                        editor.commit();

                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // The progress dialog is cancelled before any result dialog is shown, whatever the
            // outcome.
            p_dialog.cancel();
            // A null array means the request produced nothing and gets the server-unreachable
            // alert; otherwise every branch shows Message with isCancel true, leaving the success
            // decision to the OK handler, which checks Key again.
            if (jArray != null) {
                if (!Key.equals(null) && !Key.equals("") && TextUtils.isDigitsOnly(Key)) {
                    if (Integer.parseInt(Key) > 0) {
                        showErrorMessage(Message, Message, true);
                    } else {
                        showErrorMessage(Message, Message, true);
                    }
                } else {
                    showErrorMessage(Message, Message, true);
                }
            } else {
                AlertDialogManager.showServerNotReachedToUser(con);
            }
        }
    }

    /**
     * Opens the forgot-password dialog and wires its two buttons; the dialog is kept in a field so
     * the cancel button's listener can close it.
     */
    public void CheckAvailability() {
        View promptView2 = LayoutInflater.from(con).inflate(R.layout.activity_forgot_password, null);
        dialogDisplayParameter2 = new Dialog(con, R.style.FullHeightDialog);
        dialogDisplayParameter2.setContentView(promptView2);
        dialogDisplayParameter2.show();

        etEmailid = (EditText) promptView2.findViewById(R.id.etEmailid);
        TLEmailid = (TextInputLayout) promptView2.findViewById(R.id.TLEmailid);

        Button btnForgortPassword = (Button) promptView2.findViewById(R.id.btnForgortPassword);
        btnForgortPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that does not match the email address pattern is rejected with a field
                // error; only a matching address goes on to the connectivity check and the
                // request.
                if (!Patterns.EMAIL_ADDRESS.matcher(etEmailid.getText().toString()).matches()) {
                    etEmailid.requestFocus();
                    TLEmailid.setError("Enter valid email id");
                } else if (TextUtils.isEmpty(etEmailid.getText().toString())) {
                    etEmailid.requestFocus();
                    TLEmailid.setError("Enter email id");
                } else {
                    if (NetworkUtils.getConnectivityStatus(con) == 0) {
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    } else {
                        getKeyCallBacks = new ArrayList<GetKeyCallBack>();
                        final ProgressDialog p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
                        p_dialog.show();
                        // The email is URI-encoded before being appended as the query value, so
                        // characters such as + or & reach the server as part of the address.
                        Application.retrofit.create(API.class).getKeyCallBack("http://shop.example/webservices/MRNGreens.asmx/ForgotPassword?EmailId=" + Uri.encode(etEmailid.getText().toString())).enqueue(new Callback<List<GetKeyCallBack>>() {
                            @Override
                            public void onResponse(Call<List<GetKeyCallBack>> call, Response<List<GetKeyCallBack>> response) {
                                // The progress dialog is dismissed first so the result dialog is
                                // not covered by it.
                                if (p_dialog != null && p_dialog.isShowing()) {
                                    p_dialog.dismiss();
                                }
                                // Only HTTP 200 is handled, and any other code leaves the
                                // forgot-password dialog open with no message; a Key of "1" in the
                                // first element means the password was sent, anything else shows
                                // the server's own Message.
                                if (response.code() == 200) {
                                    if (response.body().get(0).getKey().equals("1")) {
                                        // The two-argument showErrorMessage finishes this activity
                                        // when OK is pressed, for success and for server errors
                                        // alike.
                                        showErrorMessage("Success !","Password sent Successfully.\nPlease check u r email id for new password");
                                    } else {
                                        showErrorMessage("Error !", response.body().get(0).getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<GetKeyCallBack>> call, Throwable t) {
                                AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                            }
                        });
                    }
                }
            }
        });

        // The cancel button in the forgot-password layout uses the id btnSignIn; pressing it only
        // closes this dialog.
        Button ivCancel1 = (Button) promptView2.findViewById(R.id.btnSignIn);
        ivCancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDisplayParameter2.cancel();
            }
        });
    }

    /**
     * Shows a one-button message dialog whose OK closes the dialog and then finishes the activity,
     * so the user leaves the login screen.
     */
    public void showErrorMessage(String heading, String message) {
        View promptView = LayoutInflater.from(con).inflate(R.layout.row_error_message, null);
        final Dialog dialogDisplayParameter2 = new Dialog(con, R.style.FullHeightDialog);
        dialogDisplayParameter2.setContentView(promptView);
        dialogDisplayParameter2.show();

        TextView tvErrorMessageHeading = (TextView) promptView.findViewById(R.id.tvErrorMessageHeading);
        TextView tvErrorMessageText = (TextView) promptView.findViewById(R.id.tvErrorMessageText);

        tvErrorMessageHeading.setText(heading);
        tvErrorMessageText.setText(message);

        Button btnErrorMessageOk = (Button) promptView.findViewById(R.id.btnErrorMessageOk);
        btnErrorMessageOk.setText("OK");
        Button btnErrorMessageCancel = (Button) promptView.findViewById(R.id.btnErrorMessageCancel);
        btnErrorMessageCancel.setVisibility(View.GONE);

        btnErrorMessageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDisplayParameter2.cancel();
                finish();
            }
        });
    }

    /**
     * Shows a message dialog whose OK behaviour depends on isCancel and on the shared Key field:
     * with isCancel true, OK closes the dialog and, when Key is all digits and greater than zero,
     * restarts the app at SplashScreenActivity; with false, the dialog is cancelled right after
     * being shown.
     */
    public void showErrorMessage(String heading, String message, final boolean isCancel) {
        final View promptView = LayoutInflater.from(con).inflate(R.layout.row_error_message, null);
        final Dialog dialogDisplayParameter2 = new Dialog(con, R.style.FullHeightDialog);
        dialogDisplayParameter2.setContentView(promptView);
        dialogDisplayParameter2.show();

        TextView tvErrorMessageHeading = (TextView) promptView.findViewById(R.id.tvErrorMessageHeading);
        TextView tvErrorMessageText = (TextView) promptView.findViewById(R.id.tvErrorMessageText);
        Button btnErrorMessageCancel = (Button) promptView.findViewById(R.id.btnErrorMessageCancel);

        tvErrorMessageHeading.setText(heading);
        tvErrorMessageText.setText(message);

        Button btnErrorMessageOk = (Button) promptView.findViewById(R.id.btnErrorMessageOk);
        if (isCancel) {
            btnErrorMessageCancel.setText("OK");
            // The cancel button is hidden in both branches, so its listener here never gets a
            // click and OK is the only way out.
            btnErrorMessageCancel.setVisibility(View.GONE);
            btnErrorMessageCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDisplayParameter2.cancel();
                }
            });
        } else {
            btnErrorMessageCancel.setVisibility(View.GONE);
            // With isCancel false the dialog is cancelled immediately after show, so it does not
            // stay on screen.
            dialogDisplayParameter2.cancel();
        }
        btnErrorMessageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancel) {
                    dialogDisplayParameter2.cancel();
                    // Key is checked for digits before parseInt, so a value such as "-1" or "x"
                    // falls through and only the dialog closes, leaving the user on the login
                    // screen.
                    if (!(Key.equals(null)) && !(Key.equals("")) && TextUtils.isDigitsOnly(Key)) {
                        if ((Integer.parseInt(Key) > 0)) {
                            Intent intent = new Intent(con, SplashScreenActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // setFlags replaces the flag added on the previous line, so the final
                            // set is NEW_TASK with CLEAR_TASK, which clears the back stack and
                            // leaves the splash screen as the task's only activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                    }
                } else {
                    Button btnErrorMessageCancel = (Button) promptView.findViewById(R.id.btnErrorMessageCancel);
                    btnErrorMessageCancel.setVisibility(View.GONE);
                    dialogDisplayParameter2.cancel();
                }
            }
        });

    }
}
