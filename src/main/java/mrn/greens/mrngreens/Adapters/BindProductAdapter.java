/*
 * Shows a list of products and lets the user add one to the cart through a pop-up dialog. getView
 * fills each row and gives the row's cart button a click handler. That handler builds a dialog
 * with a quantity field, a unit spinner and a total label, and stores those views in shared
 * fields. Spinner changes, quantity edits and the confirm button all call setTvTotalPrice, which
 * reads the current dialog's views and the chosen unit. Only the confirm path passes true, which
 * writes a cart row through DatabaseHelper when the quantity is above zero.
 */
package mrn.greens.mrngreens.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindProductModel;
import mrn.greens.mrngreens.Models.BindSpinnerModel;
import mrn.greens.mrngreens.R;

public class BindProductAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<BindProductModel> productItemList;
    private LayoutInflater inflater = null;
    ViewHolder holder;
    Dialog dialog;
    Spinner spnUnits;
    EditText etUnitQty;
    Button btnAddToCart, btnCancel;
    int[] iarrKGUnits = {50, 100, 200, 250, 300, 500, 750, 1};
    /**
     * Unit labels offered for products sold by "kg". setTvTotalPrice matches "1 kg" exactly and
     * reads every other label by dropping its last character, so gram labels must be a number
     * followed by "g".
     */
    String[] arrKGUnits = {"50 g", "100 g", "200 g", "250 g", "300 g", "500 g", "750 g", "1 kg"};
    /**
     * Rebuilt on every dialog open. The spinner listener reads the chosen name from this list by
     * the spinner's position, so the list and the spinner adapter must stay in the same order.
     */
    ArrayList<BindSpinnerModel> bindSpinnerModels = new ArrayList<>();
    BindSpinnerAdapter bindSpinnerAdapter;
    TextView tvTotalPrice;
    /**
     * Unit label last chosen in the spinner. It is used for the price calculation and stored with
     * the cart row.
     */
    String selectedUnitName;
    DatabaseHelper dbhHelper;

    public BindProductAdapter(ArrayList<BindProductModel> productItemList, Context mcontext) {
        this.productItemList = productItemList;
        this.mcontext = mcontext;
        inflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedUnitName = "";
        // Used only when an add-to-cart is confirmed, to insert the cart row.
        dbhHelper = new DatabaseHelper(this.mcontext);
    }

    @Override
    public int getCount() {
        return productItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return productItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A recycled row already carries its ViewHolder as its tag, so the child views are looked
        // up only when a row is first inflated.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.row_product_list, null);
            // configure view holder
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.tvName = (TextView) rowView.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) rowView.findViewById(R.id.tvPrice);
            holder.ivLogo = (ImageView) rowView.findViewById(R.id.ivLogo);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.ll2 = (LinearLayout) rowView.findViewById(R.id.ll2);
            holder.tvSmallDesc = (TextView) rowView.findViewById(R.id.tvSmallDesc);
            holder.btnAddToCart = (ImageButton) rowView.findViewById(R.id.btnAddToCart);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        String strName = productItemList.get(position).getName().toString();
        // The name goes through Html.fromHtml so that markup or entities in product names are
        // rendered rather than shown as raw text.
        holder.tvName.setText(Html.fromHtml(strName));
        // Shows the price followed by the product's sub-unit name, for example "80 kg", so the
        // price is per that unit.
        holder.tvPrice.setText("\u20B9 " + productItemList.get(position).getPrice() + " " + productItemList.get(position).getSubUnitName());
        holder.tvSmallDesc.setText("" + productItemList.get(position).getSmallDesc());

        // Loads the product image from the site's image path, showing the placeholder drawable
        // while loading and the same drawable on error.
        Picasso.with(mcontext)
                .load("http://shop.example/siteadmin/" + productItemList.get(position).getImage())
                .placeholder(R.drawable.nia)
                .error(R.drawable.nia)
                .into(holder.ivLogo);

        holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every click, and its views replace those held in the
                // shared fields. setTvTotalPrice therefore always works on the most recently
                // opened dialog.
                dialog = new Dialog(mcontext);
                dialog.setContentView(R.layout.row_add_to_cart_design);

                dialog.setTitle("Title...");

                etUnitQty = (EditText) dialog.findViewById(R.id.etUnitQty);
                spnUnits = (Spinner) dialog.findViewById(R.id.spnUnits);
                tvTotalPrice = (TextView) dialog.findViewById(R.id.tvTotalPrice);
                btnAddToCart = (Button) dialog.findViewById(R.id.btnAddToCart);
                btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                // Places the cursor after any existing text in the quantity field.
                etUnitQty.setSelection(etUnitQty.getText().length());

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                // Products sold by "kg" get all eight gram/kilogram choices. Any other product
                // gets a single entry with its trimmed, lower-cased sub-unit name.
                bindSpinnerModels.clear();
                // Units
                if (productItemList.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {
                    for (int j = 0; j < arrKGUnits.length; j++) {
                        BindSpinnerModel bindSpinnerModel = new BindSpinnerModel();
                        bindSpinnerModel.setName(arrKGUnits[j]);
                        bindSpinnerModels.add(bindSpinnerModel);
                    }
                } else {
                    BindSpinnerModel bindSpinnerModel = new BindSpinnerModel();
                    bindSpinnerModel.setName(productItemList.get(position).getSubUnitName().trim().toLowerCase());
                    bindSpinnerModels.add(bindSpinnerModel);
                }

                bindSpinnerAdapter = new BindSpinnerAdapter(bindSpinnerModels, mcontext);
                bindSpinnerAdapter.notifyDataSetChanged();
                spnUnits.setAdapter(bindSpinnerAdapter);
                spnUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position_spinner, long id) {
                        // Records the chosen unit and refreshes the total without writing to the
                        // cart.
                        selectedUnitName = bindSpinnerModels.get(position_spinner).getName();
                        setTvTotalPrice(position, selectedUnitName, false);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // IT IS NECESSARY TO IMPLEMENT - NOT USED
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
                        // Recomputes the total on every edit of the quantity, using the unit
                        // already chosen.
                        setTvTotalPrice(position, selectedUnitName, false);
                    }
                });

                btnAddToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recomputes once more with insert enabled, then closes the dialog. A
                        // quantity of zero or an empty field shows a total but adds nothing.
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

        return rowView;
    }

    /**
     * Computes the line total for the product at position and writes it to the dialog's total
     * label. For "kg" products with "1 kg" chosen, and for all non-kg products, the total is price
     * × quantity. For gram choices, the price is scaled by grams/1000 first. A blank price, or a
     * blank or lone "." quantity, counts as 0, so partial input does not fail to parse.
     */
    public void setTvTotalPrice(int position, String selectedUnitName, boolean isInsertInCart) {
        double prodPrice = 0, prodQty = 0, totalPrice = 0;
        if (productItemList.get(position).getSubUnitName().trim().toLowerCase().equals("kg")) {
            Log.e("ADADTAG", "getName ::: " + selectedUnitName);
            Log.e("ADADTAG", "getSubUnitName ::: " + productItemList.get(position).getSubUnitName().trim().toLowerCase());
            Log.e("ADADTAG", "Price ::: " + productItemList.get(position).getPrice());
            // Exact match after trim and lower-case, so "1 kg" is the only label priced at the
            // full per-kg rate.
            if (selectedUnitName.trim().toLowerCase().equals("1 kg")) {
                prodPrice = (productItemList.get(position).getPrice().trim().toString().equals("") || productItemList.get(position).getPrice().trim().toString().equals(null)) ? 0 : Double.parseDouble(productItemList.get(position).getPrice());
                // A lone "." is treated as 0 because Double.parseDouble cannot read it while the
                // user is still typing a decimal.
                prodQty = (etUnitQty.getText().toString().trim().equals("") || etUnitQty.getText().toString().trim().equals(null) || etUnitQty.getText().toString().trim().equals(".")) ? 0 : Double.parseDouble(etUnitQty.getText().toString().trim());
                totalPrice = (prodPrice * prodQty);
            } else {
                // Gram units: strip the trailing "g" to get the weight
                String strCurrentQty = selectedUnitName;
                // Drops the trailing "g" and trims, for example "250 g" → "250 " → "250" → 250.0.
                strCurrentQty = strCurrentQty.substring(0, strCurrentQty.length() - 1);
                strCurrentQty = strCurrentQty.trim();
                double currentQty = Double.parseDouble(strCurrentQty);
                prodPrice = (productItemList.get(position).getPrice().trim().toString().equals("") || productItemList.get(position).getPrice().trim().toString().equals(null)) ? 0 : Double.parseDouble(productItemList.get(position).getPrice());
                prodQty = (etUnitQty.getText().toString().trim().equals("") || etUnitQty.getText().toString().trim().equals(null) || etUnitQty.getText().toString().trim().equals(".")) ? 0 : Double.parseDouble(etUnitQty.getText().toString().trim());
                // Example: 250 g at a price of 80 per kg with quantity 2 gives ((250 × 80) / 1000)
                // × 2 = 40.0.
                totalPrice = (((currentQty * prodPrice) / 1000) * prodQty);
            }

        } else {
            // Non-kg products are priced per their own unit, so the total is simply price ×
            // quantity.
            prodPrice = (productItemList.get(position).getPrice().trim().toString().equals("") || productItemList.get(position).getPrice().trim().toString().equals(null)) ? 0 : Double.parseDouble(productItemList.get(position).getPrice());
            prodQty = (etUnitQty.getText().toString().trim().equals("") || etUnitQty.getText().toString().trim().equals(null) || etUnitQty.getText().toString().trim().equals(".")) ? 0 : Double.parseDouble(etUnitQty.getText().toString().trim());
            totalPrice = (prodPrice * prodQty);
        }
        // Shows two decimals, for example 40.0 → "40.00".
        tvTotalPrice.setText(""+String.format("%.2f", totalPrice));

        // The stored price is the listed per-unit price, not the gram-scaled one; the scaling
        // shows only in the stored total.
        if (isInsertInCart && prodQty > 0) {
            dbhHelper.insertCartMaster(productItemList.get(position).getId(), selectedUnitName, "" + prodPrice, "" + prodQty, "" + totalPrice);
        }
    }

    public void callIntent(int position) {
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        // UI View
        TextView tvName, tvPrice, tvSmallDesc;
        ImageView ivLogo;
        LinearLayout ll, ll2;
        ImageButton btnAddToCart;
    }
}
