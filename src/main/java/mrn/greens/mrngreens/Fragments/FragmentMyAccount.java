/*
 * Shows the signed-in customer's name, contact number and email from the preference files that
 * FragmentLogin writes at login. It links to the profile, address and order screens. Logout goes
 * through a confirmation box: its OK button clears those stored values and restarts the app at
 * SplashScreenActivity with a fresh task. declareVar sets con, which every read, intent and dialog
 * here needs.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mrn.greens.mrngreens.Activities.CustomerAddressMasterActivity;
import mrn.greens.mrngreens.Activities.ViewCustomerProfile;
import mrn.greens.mrngreens.Activities.ViewMyOrderActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.R;
import mrn.greens.mrngreens.SplashScreenActivity;

/**
 * Shows the account summary and the account actions for the signed-in customer.
 */
public class FragmentMyAccount extends Fragment{
    Context con;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_my_account,container,false);
        // This must come first, because the preference reads and the click handlers all go through
        // con.
        declareVar(rootView);
        if (rootView==null){
            preferences=con.getSharedPreferences(CommonVariables.UserName,Context.MODE_PRIVATE);
            TextView tvAccountHolderName= (TextView)rootView.findViewById(R.id.tvAccountHolderName);
            tvAccountHolderName.setText(""+preferences.getString(CommonVariables.UserName, ""));
            preferences=con.getSharedPreferences(CommonVariables.UserContactNo,Context.MODE_PRIVATE);
            TextView tvContactNo= (TextView)rootView.findViewById(R.id.tvContactNo);
            tvContactNo.setText(""+preferences.getString(CommonVariables.UserContactNo, ""));
            preferences=con.getSharedPreferences(CommonVariables.UserEmailId,Context.MODE_PRIVATE);
            TextView tvEmailId= (TextView)rootView.findViewById(R.id.tvEmailId);
            tvEmailId.setText(""+preferences.getString(CommonVariables.UserEmailId, ""));
        }else{
            // Each value sits in a preferences file named after its key. After a logout the
            // entries are removed, so getString returns the empty default and the fields show
            // blank.
            preferences=con.getSharedPreferences(CommonVariables.UserName,Context.MODE_PRIVATE);
            TextView tvAccountHolderName= (TextView)rootView.findViewById(R.id.tvAccountHolderName);
            tvAccountHolderName.setText(""+preferences.getString(CommonVariables.UserName, ""));
            preferences=con.getSharedPreferences(CommonVariables.UserContactNo,Context.MODE_PRIVATE);
            TextView tvContactNo= (TextView)rootView.findViewById(R.id.tvContactNo);
            tvContactNo.setText(""+preferences.getString(CommonVariables.UserContactNo, ""));
            preferences=con.getSharedPreferences(CommonVariables.UserEmailId,Context.MODE_PRIVATE);
            TextView tvEmailId= (TextView)rootView.findViewById(R.id.tvEmailId);
            tvEmailId.setText(""+preferences.getString(CommonVariables.UserEmailId, ""));
        }
        ((ImageView)rootView.findViewById(R.id.ivEdit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(con, ViewCustomerProfile.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
            }
        });
        ((TextView)rootView.findViewById(R.id.tvMyAddressesView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(con,CustomerAddressMasterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
            }
        });
        ((TextView)rootView.findViewById(R.id.tvMyOrdersView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(con,ViewMyOrderActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
            }
        });
        ((TextView)rootView.findViewById(R.id.tvLogout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Passing true makes the box show a Cancel button, which closes it without
                    // logging out.
                    showErrorMessage("Logout","Are you sure to logout from this account?",true);
            }
        });
        return rootView;
    }
    /**
     * With IsCancel true, Cancel is shown and closes the box, and OK logs the customer out. With
     * false, Cancel is hidden and the box is cancelled right after it is shown.
     */
    public void showErrorMessage(String heading,String msg,final boolean IsCancel) {
        LayoutInflater li = LayoutInflater.from(con);
        View promptsView = li.inflate(R.layout.row_error_message, null);
        final Dialog dialog = new Dialog(con,R.style.FullHeightDialog);
        dialog.setContentView(promptsView);
        dialog.show();
        TextView tvErrorMessageHeading = (TextView) promptsView.findViewById(R.id.tvErrorMessageHeading);
        TextView tvErrorMessageText = (TextView) promptsView.findViewById(R.id.tvErrorMessageText);
        tvErrorMessageHeading.setText(heading);
        tvErrorMessageText.setText(msg);
        if(IsCancel==true){
            ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setText("Cancel");
            ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.VISIBLE);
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
                if(IsCancel==true){
                    dialog.cancel();
                    // IsLogin is stored as false rather than removed, so a later read finds an
                    // explicit signed-out value.
                    preferences = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putBoolean(CommonVariables.IsLogin, false);
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    // Passing null to putString removes the entry. The next read of UserId, and of
                    // the three values below, therefore gets the caller's default.
                    editor.putString(CommonVariables.UserId,null);
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserEmailId, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserEmailId,null);
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserContactNo, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserContactNo,null);
                    editor.commit();

                    preferences = con.getSharedPreferences(CommonVariables.UserName, Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString(CommonVariables.UserName,null);
                    editor.commit();


                    // setFlags overwrites CLEAR_TOP, leaving NEW_TASK and CLEAR_TASK. The task is
                    // cleared, so Back cannot reopen the signed-in screens.
                    Intent intent=new Intent(con,SplashScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
                }else{
                    ((Button)promptsView.findViewById(R.id.btnErrorMessageCancel)).setVisibility(View.GONE);
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * con is the hosting activity.
     */
    public void declareVar(View rootView){
        con=getActivity();
    }
}
