/*
 * Binds a list of areas to a spinner; ArrayAdapter shows each row as the item's toString, which
 * BindAreaModel sets to the name.
 */
package mrn.greens.mrngreens.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mrn.greens.mrngreens.Models.BindAreaModel;

/**
 * Spinner rows showing each item's name.
 */
public class BindAreaAdapter extends ArrayAdapter<BindAreaModel> {

    public BindAreaAdapter(ArrayList<BindAreaModel> itemList, Context mcontext) {
        super(mcontext, android.R.layout.simple_spinner_item, itemList);
        // The open list uses the platform drop-down row, while the closed spinner keeps
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
