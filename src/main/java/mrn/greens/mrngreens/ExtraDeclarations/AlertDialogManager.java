package mrn.greens.mrngreens.ExtraDeclarations;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

public class AlertDialogManager {

    /**
     * Tells the user that there is no connection and that it must be turned on.
     */
    public static void showInternetEnableAlertToUser(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please turn on mobile data or Wi-Fi and try again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Tells the user that a request could not reach the server.
     */
    public static void showServerNotReachedToUser(Context context) {
        Toast.makeText(context, "Could not reach the server, please try again.", Toast.LENGTH_LONG).show();
    }

    /**
     * Closes a failed request's progress dialog, if it still shows, and tells the user that the
     * request could not reach the server.
     */
    public static void showServerNotReachedToUser(Context context, Dialog progress) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        showServerNotReachedToUser(context);
    }
}
