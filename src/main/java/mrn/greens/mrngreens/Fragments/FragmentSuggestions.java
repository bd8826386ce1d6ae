/*
 * Shows a form for sending a free-text suggestion and posts it to a web service. The send button
 * checks the text, checks connectivity, reads the client id from shared preferences, and only then
 * starts an asynchronous Retrofit call under a progress dialog. The click handler and the
 * callbacks share the fields con, p_dialog and GetKeyCallBack: the handler sets them before the
 * request, and the callbacks read them when the reply arrives. On HTTP 200 the reply list is
 * scanned, and showErrorMessage builds the confirmation dialog.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.GetKeyCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSuggestions extends Fragment {
    /**
     * The suggestion input. The click handler reads it, and the response callback clears it after
     * a successful send.
     */
    EditText etSuuggestion;
    /**
     * A new empty list is made before each request, and the body of a 200 reply replaces it.
     */
    List<GetKeyCallBack> GetKeyCallBack;
    /**
     * Filled from shared preferences on every send. It is empty when nothing is stored under the
     * key.
     */
    String ClientId = "";
    /**
     * The host activity, captured in onCreateView. Preferences, connectivity checks and every
     * dialog depend on it, so a click can only work after the view is created.
     */
    Context con;
    /**
     * Created for each send, dismissed in onResponse, and handed to the failure alert in
     * onFailure.
     */
    ProgressDialog p_dialog;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_suggestions, container, false);
        con = getActivity();
        etSuuggestion = (EditText) view.findViewById(R.id.etSuuggestion);
        Button btnSend = (Button) view.findViewById(R.id.btnSendSuggestion);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only text stops here and puts the error on the field.
                if (etSuuggestion.getText().toString().trim().isEmpty()) {
                    etSuuggestion.requestFocus();
                    etSuuggestion.setError("Enter suggestion");
                } else if (NetworkUtils.getConnectivityStatus(con) == 0) {
                    AlertDialogManager.showInternetEnableAlertToUser(con);
                } else {
                    // The same constant names both the preferences file and the key read from it.
                    preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                    ClientId = preferences.getString(CommonVariables.UserId, "");
                    GetKeyCallBack = new ArrayList<>();
                    p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
                    p_dialog.show();
                    // Builds the API proxy from the shared Retrofit instance held by Application.
                    API services = Application.retrofit.create(API.class);
                    // The suggestion is free text, so it is encoded before going into the query string
                    Call<List<GetKeyCallBack>> call = services.getKeyCallBack("http://shop.example/webservices/Service.asmx/AddNewSuggestion?ClientId=" + ClientId + "&Suggestion=" + Uri.encode(etSuuggestion.getText().toString().trim()));
                    // enqueue returns at once. On Android, Retrofit delivers these callbacks on
                    // the main thread, so they may touch views.
                    call.enqueue(new Callback<List<GetKeyCallBack>>() {
                        @Override
                        public void onResponse(Call<List<GetKeyCallBack>> call, Response<List<GetKeyCallBack>> response) {
                            // The isShowing check means dismiss is called only on a dialog that is
                            // still up.
                            if (p_dialog != null && p_dialog.isShowing()) {
                                p_dialog.dismiss();
                            }
                            int statusCode = response.code();
                            // Only 200 is acted on. Any other code just closes the progress dialog
                            // and shows nothing.
                            if (statusCode == 200) {
                                GetKeyCallBack = response.body();
                                for (int i = 0; i < GetKeyCallBack.size(); i++) {
                                    // A non-null Key on an element counts as success. The field is
                                    // cleared and a confirmation dialog is shown for each such
                                    // element, while this screen is still in its activity.
                                    if (GetKeyCallBack.get(i).getKey() != null && isAdded()) {
                                        etSuuggestion.setText("");
                                        showErrorMessage("Success", "Thanl you for suggestions", true);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<List<GetKeyCallBack>> call, Throwable t) {
                            // Network or parsing failures end here. The progress dialog is not
                            // dismissed in this method but passed to the helper along with the
                            // context.
                            AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * Shows a custom Dialog from row_error_message with the given heading and message text, both
     * set after the dialog is shown.
     */
    public void showErrorMessage(String strheading, String strmessage, boolean isForCancel) {
        LayoutInflater li = LayoutInflater.from(con);
        // A null parent is used because setContentView makes the dialog the view's parent.
        final View promptView = li.inflate(R.layout.row_error_message, null);
        final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
        dialog.setContentView(promptView);
        dialog.show();
        TextView tvheading = (TextView) promptView.findViewById(R.id.tvErrorMessageHeading);
        TextView tvmessage = (TextView) promptView.findViewById(R.id.tvErrorMessageText);
        tvheading.setText(strheading);
        tvmessage.setText(strmessage);
        if (isForCancel) {
            ((Button) promptView.findViewById(R.id.btnErrorMessageCancel)).setText("OK");
            ((Button) promptView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            ((Button) promptView.findViewById(R.id.btnErrorMessageCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            ((Button) promptView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
            dialog.cancel();
        }
        ((Button) promptView.findViewById(R.id.btnErrorMessageOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForCancel) {
                    dialog.cancel();
                } else {
                    ((Button) promptView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
                    dialog.cancel();
                }
            }
        });
    }
}
