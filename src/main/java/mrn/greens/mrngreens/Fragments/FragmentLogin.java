/*
 * Signs a customer in, starts a password reset and opens registration, all from one layout. Sign
 * In checks that both fields have text and that a connection exists, then runs CheckLogin, whose
 * background step calls JSONParser.checkLogin and saves the session into five SharedPreferences
 * files. Its result dialog's OK button restarts the app at SplashScreenActivity when the stored
 * Key is a positive number. Key and Message are written by that background step and read later by
 * the dialog, so they carry state between the two. declareVar has to run before any handler,
 * because every handler uses con.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.Activities.RegisterNewAccountActivity;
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

/**
 * Hosts the login form. The forgot-password dialog and the result dialogs are built at run time
 * from their own layouts rather than being part of the fragment's view.
 */
public class FragmentLogin extends Fragment{
    Context con;
    EditText etUserName,etPassword;
    TextInputLayout TLUserName,TLPassword;
    ProgressDialog p_dialog;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Dialog dialog;
    EditText etEmailid;
    TextInputLayout TLEmailid;
    /**
     * Both fields start empty and are filled only by CheckLogin.doInBackground from the first
     * element of the reply. Until a login has run, the OK handler's restart check therefore fails.
     */
    String Key ="",Message="";
    List<GetKeyCallBack> getKeyCallBacks;
    List<ClientLoginCallBack> clientLoginCallBackList;
    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_login,container,false);
        // Sets con and the four form views that the listeners below depend on.
        declareVar(rootView);
        Button btnSignIn=(Button)rootView.findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming is used only for the emptiness test; the untrimmed text is what
                // CheckLogin sends.
                if(TextUtils.isEmpty(etUserName.getText().toString().trim())==false && TextUtils.isEmpty(etPassword.getText().toString().trim())==false){
                    // A status of 0 shows the enable-internet alert instead of starting a request.
                    if(NetworkUtils.getConnectivityStatus(con)==0){
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    }else{
                        new CheckLogin().execute();
                    }
                }else {
                    // The password is checked before the user name, so when both are blank both
                    // errors show and focus ends on the user name field.
                    if (TextUtils.isEmpty(etPassword.getText().toString().trim()) == true) {
                        etPassword.requestFocus();
                        TLPassword.setError("Enter password");
                    }
                    if (TextUtils.isEmpty(etUserName.getText().toString().trim()) == true) {
                        etUserName.requestFocus();
                        TLUserName.setError("Enter email id or mobile number");
                    }
                }
            }
        });
        TextView tvForgotPassword=(TextView)rootView.findViewById(R.id.tvForgotPassword);
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    CheckAvailability();
            }
        });
        TextView tvRegisterNow=(TextView)rootView.findViewById(R.id.tvRegisterNow);
        tvRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(con, RegisterNewAccountActivity.class);
                startActivity(intent);
                // Called after startActivity so that the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
            }
        });
        return rootView;
    }

    /**
     * Shows the forgot-password dialog. A valid email address is sent to the ForgotPassword
     * service. Only an HTTP 200 reply whose Key is "1" produces the success message; another Key
     * shows the server's Message.
     */
    public void CheckAvailability(){
        LayoutInflater li = LayoutInflater.from(con);
        // The view is inflated with no parent because a Dialog takes it as its content view.
        View promptsView = li.inflate(R.layout.activity_forgot_password, null);
        // Kept in the field so that the dialog's Sign In button further down can close it.
        dialog=new Dialog(con,R.style.FullHeightDialog);
        dialog.setContentView(promptsView);
        dialog.show();
        etEmailid=(EditText)promptsView.findViewById(R.id.etEmailid);
        TLEmailid=(TextInputLayout)promptsView.findViewById(R.id.TLEmailid);
        Button btnForgortPassword = (Button) promptsView.findViewById(R.id.btnForgortPassword);
        btnForgortPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry already fails the email pattern, so the first error shown for a
                // blank field is "Enter valid email id".
                if (!Patterns.EMAIL_ADDRESS.matcher(etEmailid.getText().toString()).matches()) {
                    etEmailid.requestFocus();
                    TLEmailid.setError("Enter valid email id");
                }else if (TextUtils.isEmpty(etEmailid.getText().toString()) == true) {
                    etEmailid.requestFocus();
                    TLEmailid.setError("Enter email id");
                } else{
                    if(NetworkUtils.getConnectivityStatus(con)==0){
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    }else {
                        getKeyCallBacks=new ArrayList<GetKeyCallBack>();
                        // This local dialog shadows the field of the same name, and the callback
                        // below dismisses this local instance.
                        ProgressDialog p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
                        p_dialog.show();
                        // The address is URL-encoded, so characters such as '+' or '@' reach the
                        // service intact. enqueue runs the call off the main thread and delivers
                        // the callback on it.
                        Application.retrofit.create(API.class).getKeyCallBack("https://shop.example/webservices/Shop.asmx/ForgotPassword?EmailId=" + Uri.encode(etEmailid.getText().toString())).enqueue(new Callback<List<GetKeyCallBack>>() {
                                    @Override
                                    public void onResponse(Call<List<GetKeyCallBack>> call, Response<List<GetKeyCallBack>> response) {
                                        if(p_dialog!=null && p_dialog.isShowing()){
                                            p_dialog.dismiss();
                                        }
                                        // On a non-200 code, the progress dialog closes and no
                                        // message is shown. Only the first element of the body is
                                        // examined.
                                        if(response.code()==200) {
                                            if (response.body().get(0).getKey().equals("1")) {
                                                showErrorMessage("Success !", "Password sent Successfully.\nPlease check u r email id for new password");
                                            } else {
                                                showErrorMessage("Error !", response.body().get(0).getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<GetKeyCallBack>> call, Throwable t) {
                                        // The progress dialog is handed over together with the
                                        // context, so the failure alert can deal with it.
                                        AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                                    }
                                }
                        );
                    }
                }
            };
        });
        // This button only closes the dialog and returns to the login form underneath.
        Button btnSignIn = (Button) promptsView.findViewById(R.id.btnSignIn);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * Shows a message box with only an OK button, which closes the box and does nothing else.
     */
    public void showErrorMessage(String heading, String msg){
        LayoutInflater li = LayoutInflater.from(con);
        View promptsView = li.inflate(R.layout.row_error_message, null);
        final Dialog dialog=new Dialog(con,R.style.FullHeightDialog);
        dialog.setContentView(promptsView);
        dialog.show();
        TextView tvErrorMessageHeading=(TextView)promptsView.findViewById(R.id.tvErrorMessageHeading);
        TextView tvErrorMessageText=(TextView)promptsView.findViewById(R.id.tvErrorMessageText);
        tvErrorMessageHeading.setText(heading);
        tvErrorMessageText.setText(msg);
        ((Button)promptsView.findViewById(R.id.btnErrorMessageOk)).setText("OK");
        ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
        ((Button)promptsView.findViewById(R.id.btnErrorMessageOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    dialog.cancel();
            }
        });
    }

    /**
     * With IsActivityCall true, the Cancel button is hidden and OK closes the box and may restart
     * the app. With false, the box is cancelled right after it is shown.
     */
    public void showErrorMessage(String heading,String msg,final boolean IsActivityCall) {
        LayoutInflater li = LayoutInflater.from(con);
        View promptsView = li.inflate(R.layout.row_error_message, null);
        final Dialog dialog = new Dialog(con,R.style.FullHeightDialog);
        dialog.setContentView(promptsView);
        dialog.show();
        TextView tvErrorMessageHeading = (TextView) promptsView.findViewById(R.id.tvErrorMessageHeading);
        TextView tvErrorMessageText = (TextView) promptsView.findViewById(R.id.tvErrorMessageText);
        tvErrorMessageHeading.setText(heading);
        tvErrorMessageText.setText(msg);
        if(IsActivityCall==true){
            ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setText("OK");
            ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        }else{
            ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            dialog.cancel();
        }
        ((Button)promptsView.findViewById(R.id.btnErrorMessageOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(IsActivityCall==true){
                    dialog.cancel();
                    // isDigitsOnly rejects "-1" and "abc" before parseInt runs. Key "5" restarts
                    // the app at the splash screen, while "0" only closes the box.
                    if(Key.equals(null)==false && Key.equals("")==false && TextUtils.isDigitsOnly(Key) && Integer.parseInt(Key)>0) {
                            Intent intent = new Intent(con, SplashScreenActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // setFlags replaces the CLEAR_TOP added on the line before. The intent
                            // therefore carries NEW_TASK and CLEAR_TASK, which empties the back
                            // stack so Back cannot return to the login screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                }else{
                    ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
                    dialog.cancel();
                }
            }
        });
    }

    public void declareVar(View rootView){
        // con is the hosting activity. Every dialog, preference read and intent in this class uses
        // it.
        con=getActivity();
        etUserName=(EditText)rootView.findViewById(R.id.etUserName);
        etPassword=(EditText)rootView.findViewById(R.id.etPassword);
        TLUserName=(TextInputLayout)rootView.findViewById(R.id.TLUserName);
        TLPassword=(TextInputLayout)rootView.findViewById(R.id.TLPassword);
    }
    /**
     * Returns null from every background run; the outcome travels through jArray, Key and Message
     * instead. AsyncTask guarantees that onPostExecute runs on the UI thread after doInBackground
     * has finished, which is why those fields can be read there.
     */
    public class  CheckLogin extends AsyncTask<String, String, JSONObject>{
        JSONArray jArray;
        private ProgressDialog p_dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = new ProgressDialog(con);
            p_dialog.setMessage("Please Wait ...");
            p_dialog.setIndeterminate(false);
            // Not cancellable, so the user cannot dismiss the dialog while the request is running.
            p_dialog.setCancelable(false);
            p_dialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... params) {
            // The credentials are sent as typed, without trimming.
            jArray=JSONParser.checkLogin(etUserName.getText().toString(),etPassword.getText().toString());
            try {
                if(jArray!=null) {
                    Key = jArray.getJSONObject(0).getString("Key").toString();
                    Message = jArray.getJSONObject(0).getString("Message").toString();
                    // Key "12" stores the session. "0" or "-1" stores nothing. "abc" makes
                    // parseInt throw, and the empty catch leaves nothing stored.
                    if (Key.equals(null) == false && Key.equals("") == false && Integer.parseInt(Key) > 0) {
                        // Each value goes into its own preferences file, named after its key.
                        // FragmentMyAccount reads the values back from those same files.
                        preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        editor.putBoolean(CommonVariables.IsLogin, true);
                        editor.commit();

                        preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                        editor = preferences.edit();
                        // The profile fields come from the second array element. If that element
                        // or one of its fields is missing, the code jumps to the catch, and the
                        // commits made before that point stay written.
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
            }catch (Exception e){
            }
            return null;
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // The progress dialog is closed before either the message box or the alert appears.
            p_dialog.cancel();
            // With no response array, the progress dialog closes and a toast tells that the server
            // could not be reached. Every other outcome shows the server Message, and the OK
            // handler then decides from Key whether to restart; a Key that is not a number counts
            // as a failed login.
            if (jArray!=null) {
                if (Key.equals(null) == false && Key.equals("")==false && TextUtils.isDigitsOnly(Key)) {
                    if (Integer.parseInt(Key) > 0) {
                        showErrorMessage(Message,Message,true);
                    } else {
                        showErrorMessage(Message,Message,true);
                    }
                } else {
                    showErrorMessage(Message,Message,true);
                }
            } else {
                AlertDialogManager.showServerNotReachedToUser(con);
            }
        }
    }
}
