/*
 * Shows the products returned by the local database's latest selection as a horizontal list of
 * cards, each with a title and an image. Tapping either one opens an add-to-cart dialog with a
 * unit spinner and a quantity field. Picking a unit or editing the quantity recomputes the total
 * price, and the Add button saves a cart row through the database helper. The dialog widget fields
 * are reassigned each time a dialog opens, so price calculations always act on the most recently
 * opened dialog. onCreate must fill listitems before onCreateView builds the adapter from it.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mrn.greens.mrngreens.Adapters.BindSpinnerAdapter;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindSpinnerModel;
import mrn.greens.mrngreens.Models.DashboardHorizontalModel;
import mrn.greens.mrngreens.R;

public class DashboardHorizontalListviewFragment2 extends Fragment {

    /**
     * Activity captured in onCreate; it is used for the database helper, every dialog and every
     * spinner adapter.
     */
    Context con;
    DatabaseHelper dbHelper;
    /**
     * Widget fields below are reassigned on each dialog opening, and setTvTotalPrice reads them
     * from here rather than from a parameter.
     */
    EditText etUnitQty;
    Spinner spnUnits;
    TextView tvTotalPrice;
    Button btnAddToCart, btnCancel;
    /**
     * Filled once in onCreate from the database cursor, then handed by reference to the adapter.
     */
    ArrayList<DashboardHorizontalModel> listitems = new ArrayList<DashboardHorizontalModel>();
    RecyclerView MyRecyclerView;
    Dialog dialog;
    /**
     * Numeric sizes in the same order as the arrKGUnits labels, with the last entry standing for 1
     * kg.
     */
    int[] iarrKGUnits = {50, 100, 200, 250, 300, 500, 750, 1};
    /**
     * Units offered for products sold by the kg. Every label except "1 kg" ends in " g", which the
     * gram branch of setTvTotalPrice needs so it can strip the final character.
     */
    String[] arrKGUnits = {"50 g", "100 g", "200 g", "250 g", "300 g", "500 g", "750 g", "1 kg"};
    /**
     * One list shared by every dialog; it is cleared and refilled each time a dialog opens.
     */
    ArrayList<BindSpinnerModel> bindSpinnerModels = new ArrayList<BindSpinnerModel>();
    BindSpinnerAdapter bindSpinnerAdapter;
    /**
     * Most recent spinner choice, read by the quantity watcher and the Add button when they
     * recompute the total.
     */
    String selectedUnitName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = getActivity();
        dbHelper = new DatabaseHelper(con);
        // Each row of this cursor becomes one card; columns are looked up by name through the
        // helper's constants.
        Cursor curProdMembers = dbHelper.getLatestSelection();
        // With no rows, listitems stays as it was (empty on first creation), and onCreateView then
        // attaches no adapter.
        if (curProdMembers.getCount() > 0) {
            listitems.clear();
            curProdMembers.moveToFirst();
            while (!curProdMembers.isAfterLast()) {
                DashboardHorizontalModel dashboardHorizontalModel = new DashboardHorizontalModel();
                dashboardHorizontalModel.setCardName(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                dashboardHorizontalModel.setImageResourceUrl(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                dashboardHorizontalModel.setId(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_ID)));
                // Name and card name both come from the product name column, and image and image
                // URL both come from the image column.
                dashboardHorizontalModel.setName(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                dashboardHorizontalModel.setImage(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                dashboardHorizontalModel.setSubUnitName(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_UNIT)));
                dashboardHorizontalModel.setPrice(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE)));
                dashboardHorizontalModel.setSmallDesc(curProdMembers.getString(curProdMembers.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_SMALL_DESC)));
                // Favourite and turned flags always start at 0 for rows loaded here.
                dashboardHorizontalModel.setIsfav(0);
                dashboardHorizontalModel.setIsturned(0);
                listitems.add(dashboardHorizontalModel);
                curProdMembers.moveToNext();
            }
        }
        // Closed whether or not any rows were read.
        curProdMembers.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_dashboard_horizontal_listview, container, false);
        declareVar(rootView);
        // The list is found in the fragment's inflated layout, and its cards scroll sideways
        // through a horizontal LinearLayoutManager.
        MyRecyclerView = (RecyclerView) rootView.findViewById(R.id.cardView);
        MyRecyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity());
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        // An adapter is attached only when products were loaded, so an empty selection shows an
        // empty list.
        if (listitems.size() > 0 & MyRecyclerView != null) {
            MyRecyclerView.setAdapter(new MyAdapter(listitems));
        }
        MyRecyclerView.setLayoutManager(horizontalLayoutManagaer);
        return rootView;
    }

    public void declareVar(View v) {
    }

    /**
     * Binds each product to a card and opens the add-to-cart dialog when the card is tapped; it
     * keeps the list it is given rather than a copy.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private ArrayList<DashboardHorizontalModel> list;

        public MyAdapter(ArrayList<DashboardHorizontalModel> Data) {
            list = Data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_horizontal_view
                            , parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The card title is the card name, which onCreate set from the product name.
            holder.titleTextView.setText(list.get(position).getCardName());
            // The stored image file name is appended to a fixed base address, and one drawable
            // serves as both placeholder and error image.
            Picasso.with(getActivity()).load("http://images.example/siteadmin/" + list.get(position).getImageResourceUrl()).placeholder(R.drawable.nia).error(R.drawable.nia).into(holder.coverImageView);
            holder.coverImageView.setTag(list.get(position).getImageResourceId());
            // Tapping the image and tapping the title build the same dialog; position is captured
            // so later price calculations use this card's product.
            holder.coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap, and its widgets replace those kept from
                    // any earlier dialog.
                    dialog = new Dialog(con);
                    dialog.setContentView(R.layout.row_add_to_cart_design);
                    dialog.setTitle("Title...");

                    // set the custom dialog components
                    etUnitQty = (EditText) dialog.findViewById(R.id.etUnitQty);
                    spnUnits = (Spinner) dialog.findViewById(R.id.spnUnits);
                    tvTotalPrice = (TextView) dialog.findViewById(R.id.tvTotalPrice);
                    btnAddToCart = (Button) dialog.findViewById(R.id.btnAddToCart);
                    btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                    // Puts the cursor after any text the quantity field starts with.
                    etUnitQty.setSelection(etUnitQty.getText().length());

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    // BINDING
                    bindSpinnerModels.clear();
                    // Trimming and lowercasing the unit means values such as "KG " also get the
                    // full gram list. Any other unit yields a spinner with one entry, the
                    // lowercased unit name itself.
                    if (list.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {
                        for (int i = 0; i < arrKGUnits.length; i++) {
                            BindSpinnerModel bindSpinnerModel = new BindSpinnerModel();
                            bindSpinnerModel.setName(arrKGUnits[i]);
                            bindSpinnerModels.add(bindSpinnerModel);
                        }
                    } else {
                        BindSpinnerModel bindSpinnerModel = new BindSpinnerModel();
                        bindSpinnerModel.setName(list.get(position).getSubUnitName().trim().toLowerCase());
                        bindSpinnerModels.add(bindSpinnerModel);
                    }

                    // A fresh adapter is built over the just-refilled shared list for this
                    // dialog's spinner.
                    bindSpinnerAdapter = new BindSpinnerAdapter(bindSpinnerModels, con);
                    bindSpinnerAdapter.notifyDataSetChanged();
                    spnUnits.setAdapter(bindSpinnerAdapter);
                    spnUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {

                            // position1 indexes bindSpinnerModels, the list this spinner's adapter
                            // was built from. The chosen label is stored for later recalculation,
                            // and the total is refreshed without saving.
                            selectedUnitName = bindSpinnerModels.get(position1).getName();
                            setTvTotalPrice(position, selectedUnitName, false);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Each edit to the quantity recomputes the total with the last chosen unit.
                    etUnitQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            setTvTotalPrice(position, selectedUnitName, false);
                        }
                    });

                    // Computes the total once more with saving enabled, then closes the dialog.
                    btnAddToCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setTvTotalPrice(position, selectedUnitName, true);
                            dialog.cancel();
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            });

            // Same dialog flow as the image tap, started from the title.
            holder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new Dialog(con);
                    dialog.setContentView(R.layout.row_add_to_cart_design);
                    dialog.setTitle("Title...");

                    // set the custom dialog components
                    etUnitQty = (EditText) dialog.findViewById(R.id.etUnitQty);
                    spnUnits = (Spinner) dialog.findViewById(R.id.spnUnits);
                    tvTotalPrice = (TextView) dialog.findViewById(R.id.tvTotalPrice);
                    btnAddToCart = (Button) dialog.findViewById(R.id.btnAddToCart);
                    btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                    etUnitQty.setSelection(etUnitQty.getText().length());

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    // BINDING
                    bindSpinnerModels.clear();
                    if (list.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {
                        for (int i = 0; i < arrKGUnits.length; i++) {
                            BindSpinnerModel bindSpinnerModel = new BindSpinnerModel();
                            bindSpinnerModel.setName(arrKGUnits[i]);
                            bindSpinnerModels.add(bindSpinnerModel);
                        }
                    } else {
                        BindSpinnerModel bindSpinnerModel = new BindSpinnerModel();
                        bindSpinnerModel.setName(list.get(position).getSubUnitName().trim().toLowerCase());
                        bindSpinnerModels.add(bindSpinnerModel);
                    }

                    bindSpinnerAdapter = new BindSpinnerAdapter(bindSpinnerModels, con);
                    bindSpinnerAdapter.notifyDataSetChanged();
                    spnUnits.setAdapter(bindSpinnerAdapter);
                    spnUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {

                            selectedUnitName = bindSpinnerModels.get(position1).getName();
                            setTvTotalPrice(position, selectedUnitName, false);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    etUnitQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            setTvTotalPrice(position, selectedUnitName, false);
                        }
                    });

                    btnAddToCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setTvTotalPrice(position, selectedUnitName, true);
                            dialog.cancel();
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    // Shows the dialog only after all of its listeners are attached.
                    dialog.show();
                }
            });

        }

        @Override
        public int getItemCount() {
            // One card per loaded product.
            return list.size();
        }

        /**
         * Recomputes unitPrice, qty and totalPrice for the item at position, using the quantity in
         * the most recently opened dialog's etUnitQty. Only an add-to-cart click passes true,
         * which writes a cart row when the quantity is above 0; spinner and text changes just
         * recompute and show the total in tvTotalPrice.
         */
        public void setTvTotalPrice(int position, String selectedUnitName, boolean addToCartButtonClick) {
            // The per-kg or per-unit price, the parsed quantity and the result are computed here;
            // for kg products, grams is only set when a gram size is chosen.
            double qty, unitPrice, grams, totalPrice;
            // For products sold by the kg, the total depends on the chosen size. For any other
            // unit, the total is simply price times quantity.
            if (list.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {
                Log.e("ADADTAG", "getName ::: " + selectedUnitName);
                Log.e("ADADTAG", "getSubUnitName ::: " + list.get(position).getSubUnitName().trim().toLowerCase());
                Log.e("ADADTAG", "Price ::: " + list.get(position).getPrice());
                // Choosing "1 kg" makes the quantity a count of kilograms: with a price of 120 and
                // a quantity of 1.5, the total is 180.00.
                if (selectedUnitName.trim().toLowerCase().equals("1 kg")) {
                    // A blank price is treated as 0, so the total shows 0.00.
                    if (!list.get(position).getPrice().trim().toString().equals("") && !list.get(position).getPrice().trim().toString().equals(null)) {
                        unitPrice = Double.parseDouble(list.get(position).getPrice());
                    } else {
                        unitPrice = 0;
                    }

                    // A blank quantity or a lone decimal point counts as 0. The field takes only
                    // digits and one point, so any other text parses as a number.
                    if (!etUnitQty.getText().toString().trim().equals("") && !etUnitQty.getText().toString().trim().equals(null) && !etUnitQty.getText().toString().trim().equals(".")) {
                        qty = Double.parseDouble(etUnitQty.getText().toString().trim());
                    } else {
                        qty = 0;
                    }
                    // The stored price is per kg, so it is multiplied directly by the quantity.
                    totalPrice = qty * unitPrice;
                } else {
                    // gram amount, e.g. "250 g" -> 250
                    grams = Double.parseDouble(selectedUnitName.substring(0, selectedUnitName.length() - 1).trim());

                    if (!list.get(position).getPrice().trim().toString().equals("") && !list.get(position).getPrice().trim().toString().equals(null)) {
                        unitPrice = Double.parseDouble(list.get(position).getPrice());
                    } else {
                        unitPrice = 0;
                    }

                    if (!etUnitQty.getText().toString().trim().equals("") && !etUnitQty.getText().toString().trim().equals(null) && !etUnitQty.getText().toString().trim().equals(".")) {
                        qty = Double.parseDouble(etUnitQty.getText().toString().trim());
                    } else {
                        qty = 0;
                    }

                    // Price per kg scaled to the chosen size, then multiplied by the number of
                    // packs: with 250 g, a price of 120 and a quantity of 2, the total is (250 ×
                    // 120 / 1000) × 2 = 60.00.
                    totalPrice = ((grams * unitPrice) / 1000) * qty;
                }
            } else {
                // For any unit other than kg, the price is per that unit.
                if (!list.get(position).getPrice().trim().toString().equals("") && !list.get(position).getPrice().trim().toString().equals(null)) {
                    unitPrice = Double.parseDouble(list.get(position).getPrice());
                } else {
                    unitPrice = 0;
                }

                if (!etUnitQty.getText().toString().trim().equals("") && !etUnitQty.getText().toString().trim().equals(null) && !etUnitQty.getText().toString().trim().equals(".")) {
                    qty = Double.parseDouble(etUnitQty.getText().toString().trim());
                } else {
                    qty = 0;
                }
                // With a price of 40 and a quantity of 3, the total is 120.00.
                totalPrice = unitPrice * qty;
            }
            // Rounded to two decimals for display, so 60.0 is shown as "60.00".
            tvTotalPrice.setText(""+String.format("%.2f", totalPrice));

            // Only an Add click with a positive quantity saves a row; a blank quantity or 0 shows
            // the total and saves nothing.
            if (addToCartButtonClick && qty > 0) {
                // Numbers are stored as Java double strings, for example "120.0", "2.0" and
                // "60.0". For kg products, the unit price saved is still the per-kg price,
                // alongside the chosen size label such as "250 g".
                dbHelper.insertCartMaster(list.get(position).getId(), selectedUnitName, "" + unitPrice, "" + qty, "" + totalPrice);
            }
        }
    }

    /**
     * Caches the title and image views of one card so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView coverImageView;

        public MyViewHolder(View v) {
            super(v);
            titleTextView = (TextView) v.findViewById(R.id.titleTextView);
            coverImageView = (ImageView) v.findViewById(R.id.coverImageView);
        }
    }
}
