/*
 * Loads the seasonal fruits from the local database and shows them as a horizontal row of cards,
 * each with a title and an image fetched over the network. Tapping a card's image or its title
 * opens an add-to-cart dialog with a unit spinner, a quantity field and a running total. onCreate
 * must fill listitems before onCreateView builds the adapter over it. The dialog widgets, the unit
 * list and the chosen unit live in fragment fields, so each newly opened dialog overwrites them.
 * setTvTotalPrice reads those fields to compute the total and, when Add to cart is pressed, writes
 * a cart row through DatabaseHelper.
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

public class DashboardHorizontalListviewFragment extends Fragment {

    RecyclerView MyRecyclerView;

    /**
     * Host activity, taken in onCreate. It backs the database helper, every dialog and the spinner
     * adapter.
     */
    Context con;
    DatabaseHelper dbHelper;
    /**
     * The dialog widgets are looked up again each time a dialog opens, replacing the previous
     * ones. setTvTotalPrice reads etUnitQty and tvTotalPrice from these fields, so it always works
     * on the most recently opened dialog.
     */
    Button btnAddToCart, btnCancel;
    EditText etUnitQty;
    Spinner spnUnits;
    TextView tvTotalPrice;
    Dialog dialog;
    BindSpinnerAdapter bindSpinnerAdapter;
    /**
     * Built once in the constructor and refilled for every dialog. Both the spinner adapter and
     * the selection listener index into this same list.
     */
    ArrayList<BindSpinnerModel> bindSpinnerModels;
    /**
     * Set by the spinner's selection callback. The quantity watcher and Add to cart read it, so it
     * holds whichever unit was selected last.
     */
    String selectedUnitName;

    /**
     * Filled in onCreate and handed to MyAdapter as the same object, not a copy.
     */
    ArrayList<DashboardHorizontalModel> listitems = new ArrayList<>();
    int[] iarrKGUnits = new int[]{50, 100, 200, 250, 300, 500, 750, 1};
    /**
     * Unit labels offered for products sold by the kg. setTvTotalPrice matches "1 kg" exactly and,
     * for the rest, drops the final character to get a gram figure. This only works while every
     * other label ends in "g".
     */
    String[] arrKGUnits = new String[]{"50 g", "100 g", "200 g", "250 g", "300 g", "500 g", "750 g", "1 kg"};

    /**
     * Fragments are recreated through their public no-argument constructor, so the shared spinner
     * list is set up here rather than passed in.
     */
    public DashboardHorizontalListviewFragment() {
        bindSpinnerModels = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = getActivity();
        // Opened with the activity context. It is kept for the cart insert done later from the
        // dialog.
        dbHelper = new DatabaseHelper(con);

        Cursor getCur = dbHelper.getSeasonalFruits();

        // Rows are only read when the query returned some. The cursor is closed afterwards in
        // either case.
        if (getCur.getCount() > 0) {

            listitems.clear();

            for (getCur.moveToFirst(); !getCur.isAfterLast(); getCur.moveToNext()) {

                DashboardHorizontalModel obj = new DashboardHorizontalModel();

                // The card name and image path feed the card binding. The id, unit and price read
                // below are used by the dialog and the price calculation.
                obj.setCardName(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                obj.setImageResourceUrl(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                obj.setId(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_ID)));
                obj.setName(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                obj.setImage(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                // This unit value decides the pricing mode. "kg" in any case, ignoring spaces,
                // gets the gram list; anything else is priced per single unit.
                obj.setSubUnitName(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_UNIT)));
                obj.setPrice(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE)));
                obj.setSmallDesc(getCur.getString(getCur.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_SMALL_DESC)));
                // Every product starts with both flags cleared.
                obj.setIsfav(0);
                obj.setIsturned(0);

                listitems.add(obj);

            }

        }
        getCur.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_dashboard_horizontal_listview,
                container, false);

        declareVar(view);

        MyRecyclerView = (RecyclerView) view.findViewById(R.id.cardView);
        MyRecyclerView.setHasFixedSize(true);
        // A plain LinearLayoutManager switched to horizontal, so the cards scroll side to side.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity());
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter is attached only when products were loaded. With an empty list the
        // RecyclerView gets no adapter and shows nothing.
        if (listitems.size() > 0 & MyRecyclerView != null) {
            MyAdapter adapter = new MyAdapter(listitems);
            MyRecyclerView.setAdapter(adapter);
        }
        MyRecyclerView.setLayoutManager(horizontalLayoutManagaer);


        return view;

    }

    public void declareVar(View view) {

    }

    // Create the basic adapter extending from RecyclerView.Adapter
    // Note that we specify the custom ViewHolder which gives us access to our views
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        /**
         * The same list object as the fragment's listitems. Positions passed to the click handlers
         * index into it.
         */
        private ArrayList<DashboardHorizontalModel> list;

        public MyAdapter(ArrayList<DashboardHorizontalModel> list) {

            this.list = list;
        }

        // Usually involves inflating a layout from XML and returning the holder

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_horizontal_view, parent, false);

            MyViewHolder vh = new MyViewHolder(v);

            return vh;

        }

        /**
         * Computes price, quantity and total for the product at position in the chosen unit. The
         * cart row is written only when isToCart is true and the quantity is above 0. The total is
         * shown in tvTotalPrice. The spinner and quantity listeners pass false, so they only
         * recompute and show it; Add to cart passes true.
         */
        public void setTvTotalPrice(int position, String unitName, boolean isToCart) {

            double dPrice, dUnitQty, dTotalAmount;

            // Kg products price in grams or whole kilos, and every other unit multiplies price by
            // quantity. A blank price string counts as 0 in every branch.
            if (list.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {

                Log.e("ADADTAG", "getName ::: " + unitName);
                Log.e("ADADTAG", "getSubUnitName ::: " + list.get(position).getSubUnitName().trim().toLowerCase());
                Log.e("ADADTAG", "Price ::: " + list.get(position).getPrice());

                // For "1 kg" the stored price is used directly as the price per kilo. For example,
                // price 120 and quantity 1.5 give 180.00.
                if (unitName.trim().toLowerCase().equals("1 kg")) {

                    if (list.get(position).getPrice().trim().toString().equals("") || list.get(position).getPrice().trim().toString().equals(null)) {
                        dPrice = 0.0;
                    } else {
                        dPrice = Double.parseDouble(list.get(position).getPrice());
                    }

                    // Empty quantity text or a lone decimal point counts as 0, so the total is 0.
                    // Any other text goes straight to parseDouble.
                    if (etUnitQty.getText().toString().trim().equals("") || etUnitQty.getText().toString().trim().equals(null) || etUnitQty.getText().toString().trim().equals(".")) {
                        dUnitQty = 0.0;
                    } else {
                        dUnitQty = Double.parseDouble(etUnitQty.getText().toString().trim());
                    }

                    dTotalAmount = dPrice * dUnitQty;
                } else {

                    // Strip the trailing "g" to get the gram amount
                    String subKgUnitName = unitName.substring(0, (unitName.length()) - 1).trim();

                    double dGram = Double.parseDouble(subKgUnitName);

                    if (list.get(position).getPrice().trim().toString().equals("") || list.get(position).getPrice().trim().toString().equals(null)) {
                        dPrice = 0.0;
                    } else {
                        dPrice = Double.parseDouble(list.get(position).getPrice());
                    }

                    if (etUnitQty.getText().toString().trim().equals("") || etUnitQty.getText().toString().trim().equals(null) || etUnitQty.getText().toString().trim().equals(".")) {
                        dUnitQty = 0.0;
                    } else {
                        dUnitQty = Double.parseDouble(etUnitQty.getText().toString().trim());
                    }

                    // Price is per kilo, so it is scaled by grams over 1000. For example, 250 g at
                    // price 120 with quantity 2 gives (250 × 120 / 1000) × 2 = 60.00.
                    dTotalAmount = (dGram * dPrice / 1000) * dUnitQty;


                }

            } else {
                // Non-kg products ignore unitName in the maths; it only goes into the cart row.
                // For example, price 30 and quantity 3 give 90.00.
                if (list.get(position).getPrice().trim().toString().equals("") || list.get(position).getPrice().trim().toString().equals(null)) {
                    dPrice = 0.0;
                } else {
                    dPrice = Double.parseDouble(list.get(position).getPrice());
                }
                if (etUnitQty.getText().toString().trim().equals("") || etUnitQty.getText().toString().trim().equals(null) || etUnitQty.getText().toString().trim().equals(".")) {
                    dUnitQty = 0.0;
                } else {
                    dUnitQty = Double.parseDouble(etUnitQty.getText().toString().trim());
                }


                dTotalAmount = dPrice * dUnitQty;

            }
            // Rounded to two decimals for display only; the cart row gets the unrounded double.
            tvTotalPrice.setText(""+String.format("%.2f", dTotalAmount));

            if (isToCart && dUnitQty > 0) {

                // Values are stored as strings built by concatenation, such as "120.0". For gram
                // units the stored price is the per-kilo figure, not the scaled one.
                dbHelper.insertCartMaster(list.get(position).getId(),
                        unitName,
                        dPrice + "",
                        dUnitQty + "",
                        dTotalAmount + "");

            }

        }


        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Get element from your dataset at this position
            // Replace the contents of the view with that element


            holder.titleTextView.setText(list.get(position).getCardName());

            // The relative image path from the database is appended to a fixed site prefix. The
            // same drawable is shown while loading and if loading fails.
            Picasso.with(getActivity())
                    .load("http://store.example/siteadmin/" + list.get(position).getImageResourceUrl())
                    .placeholder(R.drawable.nia)
                    .error(R.drawable.nia)
                    .into(holder.coverImageView);

            holder.coverImageView.setTag(list.get(position).getImageResourceId());

            // Opens a fresh add-to-cart dialog for this row. The position is captured by every
            // listener inside, so they all act on this product.
            holder.coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new Dialog is made on every tap. Its widgets replace the fragment fields
                    // that setTvTotalPrice relies on.
                    dialog = new Dialog(con);
                    dialog.setContentView(R.layout.row_add_to_cart_design);
                    dialog.setTitle("Title...");

                    etUnitQty = (EditText) dialog.findViewById(R.id.etUnitQty);
                    spnUnits = (Spinner) dialog.findViewById(R.id.spnUnits);
                    tvTotalPrice = (TextView) dialog.findViewById(R.id.tvTotalPrice);
                    btnAddToCart = (Button) dialog.findViewById(R.id.btnAddToCart);
                    btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                    //MOVE CURSOR TO LAST INDEX OF TEXT
                    etUnitQty.setSelection(etUnitQty.getText().length());

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.cancel();

                        }
                    });

                    // Cleared first so the previous product's units don't carry into this dialog.
                    bindSpinnerModels.clear();

                    // Kg products get all eight gram and kilo labels. Any other product gets a
                    // single entry holding its own unit in lower case.
                    if (list.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {

                        for (int i = 0; i < arrKGUnits.length; i++) {

                            BindSpinnerModel model = new BindSpinnerModel();
                            model.setName(arrKGUnits[i]);

                            bindSpinnerModels.add(model);
                        }

                    } else {

                        BindSpinnerModel model = new BindSpinnerModel();
                        model.setName(list.get(position).getSubUnitName().trim().toLowerCase());

                        bindSpinnerModels.add(model);

                    }


                    // A new adapter over the shared list, set on this dialog's spinner.
                    bindSpinnerAdapter = new BindSpinnerAdapter(bindSpinnerModels, con);
                    bindSpinnerAdapter.notifyDataSetChanged();
                    spnUnits.setAdapter(bindSpinnerAdapter);

                    spnUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id) {

                            // Records the chosen label and refreshes the total without touching
                            // the cart.
                            selectedUnitName = bindSpinnerModels.get(spinnerPosition).getName();

                            setTvTotalPrice(position, selectedUnitName, false);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Every edit to the quantity recomputes the total using the last selected
                    // unit.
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

                    // Recomputes with isToCart true, which inserts a cart row when the quantity is
                    // above 0. The dialog closes whether or not a row was written.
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

                    // Nothing is visible until this call. All listeners are wired beforehand so
                    // the first selection and edits are handled.
                    dialog.show();

                }
            });

            // Tapping the title opens the same add-to-cart dialog, with identical unit, quantity
            // and cart handling.
            holder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog = new Dialog(con);
                    dialog.setContentView(R.layout.row_add_to_cart_design);
                    dialog.setTitle("Title...");

                    etUnitQty = (EditText) dialog.findViewById(R.id.etUnitQty);
                    spnUnits = (Spinner) dialog.findViewById(R.id.spnUnits);
                    tvTotalPrice = (TextView) dialog.findViewById(R.id.tvTotalPrice);
                    btnAddToCart = (Button) dialog.findViewById(R.id.btnAddToCart);
                    btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

                    //MOVE CURSOR TO LAST INDEX OF TEXT
                    etUnitQty.setSelection(etUnitQty.getText().length());

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.cancel();

                        }
                    });

                    bindSpinnerModels.clear();

                    if (list.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {

                        for (int i = 0; i < arrKGUnits.length; i++) {

                            BindSpinnerModel model = new BindSpinnerModel();
                            model.setName(arrKGUnits[i]);

                            bindSpinnerModels.add(model);
                        }

                    } else {

                        BindSpinnerModel model = new BindSpinnerModel();
                        model.setName(list.get(position).getSubUnitName().trim().toLowerCase());

                        bindSpinnerModels.add(model);

                    }


                    bindSpinnerAdapter = new BindSpinnerAdapter(bindSpinnerModels, con);
                    bindSpinnerAdapter.notifyDataSetChanged();
                    spnUnits.setAdapter(bindSpinnerAdapter);

                    spnUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id) {

                            selectedUnitName = bindSpinnerModels.get(spinnerPosition).getName();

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

                    dialog.show();

                }
            });


        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Size of the shared product list, so the row count matches what onCreate loaded.
            return list.size();
        }

    }

    /**
     * Holds the title and image views, found once per inflated row, so binding does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView;
        public ImageView coverImageView;

        public MyViewHolder(View v) {
            super(v);

            // Both ids come from the dashboard_horizontal_view layout inflated in
            // onCreateViewHolder.
            titleTextView = (TextView) v.findViewById(R.id.titleTextView);
            coverImageView = (ImageView) v.findViewById(R.id.coverImageView);


        }
    }
}
