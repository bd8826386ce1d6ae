/*
 * Binds pincodes to a spinner; BindPincodeModel inherits BindAreaModel's toString, so each row
 * shows the pincode's name.
 */
package mrn.greens.mrngreens.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mrn.greens.mrngreens.Models.BindPincodeModel;

/**
 * Spinner rows showing each item's name.
 */
public class BindPincodeAdapter extends ArrayAdapter<BindPincodeModel> {

    public BindPincodeAdapter(ArrayList<BindPincodeModel> itemList, Context mcontext) {
        super(mcontext, android.R.layout.simple_spinner_item, itemList);
        // The open list uses the platform drop-down row, while the closed spinner keeps
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
