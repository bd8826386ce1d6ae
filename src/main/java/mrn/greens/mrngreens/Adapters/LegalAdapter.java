/*
 * Shows legal entries in the platform two-line row. ArrayAdapter fills text1 with each item's
 * toString, which is the name, and getView then writes the description into text2.
 */
package mrn.greens.mrngreens.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mrn.greens.mrngreens.Models.BindAreaModel;

/**
 * Legal entries: the name over its description.
 */
public class LegalAdapter extends ArrayAdapter<BindAreaModel> {

    public LegalAdapter(ArrayList<BindAreaModel> itemList, Context mcontext) {
        super(mcontext, android.R.layout.simple_list_item_2, android.R.id.text1, itemList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent may hand back a recycled convertView, so text2 is set on every call to
        // overwrite the old row's text.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getDescription());
        return view;
    }
}
