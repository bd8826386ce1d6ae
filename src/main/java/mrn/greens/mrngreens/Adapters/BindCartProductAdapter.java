/*
 * Reuses the order-row view for cart lines and puts a tap handler on each row. The handler opens a
 * confirmation dialog. Its Remove button deletes that cart row through the inherited dbhHelper,
 * closes the dialog and rebuilds whichever screen shows the cart. The adapter's context must be a
 * FragmentActivity, because refreshCart casts it to reach the fragment manager and, failing to
 * find a cart fragment, recreates that activity.
 */
package mrn.greens.mrngreens.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import mrn.greens.mrngreens.Fragments.ViewCartFragment;
import mrn.greens.mrngreens.Models.BindProductModel;
import mrn.greens.mrngreens.R;

/**
 * Cart rows, shown like order rows. Tapping a row offers to remove it from the cart; the screen
 * is then built again so that its totals follow.
 */
public class BindCartProductAdapter extends BindOrderProductAdapter {

    /**
     * Kept for building the dialog and for reaching the hosting activity in refreshCart.
     */
    private Context mcontext;

    public BindCartProductAdapter(ArrayList<BindProductModel> productItemList, Context mcontext) {
        super(productItemList, mcontext, true);
        this.mcontext = mcontext;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The parent builds or recycles the row. A new listener is set on every call, so a
        // recycled view drops the listener bound to its old position.
        view = super.getView(position, view, viewGroup);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(mcontext);
                dialog.setContentView(R.layout.row_error_message);
                ((TextView) dialog.findViewById(R.id.tvErrorMessageHeading)).setText("Remove Item");
                ((TextView) dialog.findViewById(R.id.tvErrorMessageText)).setText("Remove this item from the cart?");
                ((Button) dialog.findViewById(R.id.btnErrorMessageOk)).setText("Remove");
                ((Button) dialog.findViewById(R.id.btnErrorMessageCancel)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                ((Button) dialog.findViewById(R.id.btnErrorMessageOk)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cart row's local _id, which viewCartItems returns as the row id.
                        dbhHelper.deleteSelectedItemFromCart(
                                Integer.parseInt(((BindProductModel) getItem(position)).getId()));
                        // Dismissed before refreshCart, because the refresh may recreate the
                        // activity that owns the dialog.
                        dialog.cancel();
                        refreshCart();
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

    /**
     * Builds the cart again: the cart fragment where the main screen shows it, else the cart
     * screen.
     */
    private void refreshCart() {
        // Throws ClassCastException when the adapter was built on a context that is not a
        // FragmentActivity.
        FragmentManager fragmentManager = ((FragmentActivity) mcontext).getSupportFragmentManager();
        // Only the first ViewCartFragment found is rebuilt. Detaching and attaching it in one
        // transaction makes the fragment create its view again.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ViewCartFragment) {
                fragmentManager.beginTransaction().detach(fragment).attach(fragment).commit();
                // Returning here keeps the activity from also being recreated.
                return;
            }
        }
        ((Activity) mcontext).recreate();
    }
}
