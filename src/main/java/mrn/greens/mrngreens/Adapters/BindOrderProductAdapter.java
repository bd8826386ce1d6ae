/*
 * Shows the products of an order as rows with the name rendered from HTML, a line price with its
 * quantity and sub-unit, the per-unit price, a short description and a Picasso-loaded image. Rows
 * are recycled through a ViewHolder kept in the view's tag. Unlike the other adapters here,
 * getView attaches no click listeners, so the rows only display data.
 */
package mrn.greens.mrngreens.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

public class BindOrderProductAdapter extends BaseAdapter {

    private ArrayList<BindProductModel> productItemList;
    private Context mcontext;
    private LayoutInflater inflater;

    BindSpinnerAdapter bindSpinnerAdapter;
    ArrayList<BindSpinnerModel> bindSpinnerModels = new ArrayList<>();

    ViewHolder holder;

    DatabaseHelper dbhHelper;

    Dialog dialog;

    EditText etUnitQty;
    Spinner spnUnits;

    TextView tvTotalPrice;
    Button btnAddToCart, btnCancel;

    String selectedUnitName;
    private boolean isCartView;


    /**
     * Besides storing the list and inflater, this opens a DatabaseHelper on the given context and
     * records whether the list is shown as a cart.
     */
    public BindOrderProductAdapter(ArrayList<BindProductModel> productItemList, Context mcontext, boolean isCartView) {
        this.productItemList = productItemList;
        this.mcontext = mcontext;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedUnitName = "";
        dbhHelper = new DatabaseHelper(mcontext);
        this.isCartView = isCartView;

    }

    @Override
    public int getCount() {
        return productItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return productItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // New rows are inflated and their views cached in a tagged holder; recycled rows reuse
        // that holder.
        if (view == null) {
            view = inflater.inflate(R.layout.row_view_order_items, null);
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            holder.tvMainPrice = (TextView) view.findViewById(R.id.tvMainPrice);
            holder.ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            holder.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            holder.tvSmallDesc = (TextView) view.findViewById(R.id.tvSmallDesc);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Html.fromHtml turns markup in the stored name, such as entities or bold tags, into
        // styled text; a null name throws at toString before anything is set.
        String strName = productItemList.get(position).getName().toString();
        holder.tvName.setText(Html.fromHtml(strName));


        // Builds the line price from four model values; for example price 40, qty 2 and sub-unit
        // 500g give the currency sign followed by " 40 /- (2 * 500g)".
        holder.tvPrice.setText("\u20B9" + " " + productItemList.get(position).getPrice() + " /- (" + productItemList.get(position).getQty() + " * " + productItemList.get(position).getSubUnitName() + ")");
        // Same pattern for the unit price without brackets: unit price 20 and unit kg give the
        // currency sign followed by " 20 /- kg".
        holder.tvMainPrice.setText("\u20B9" + " " + productItemList.get(position).getProductUnitPrice() + " /- " + productItemList.get(position).getProductUnit());
        // Concatenating with "" turns the value into text, so a null description shows as the word
        // null.
        holder.tvSmallDesc.setText("" + productItemList.get(position).getSmallDesc());


        // The fallback drawable is shown while loading and again if the image cannot be fetched.
        Picasso.with(mcontext)
                .load("http://store.example/siteadmin/" + productItemList.get(position).getImage())
                .placeholder(R.drawable.nia)
                .error(R.drawable.nia)
                .into(holder.ivLogo);


        return view;
    }

    class ViewHolder {
        TextView tvName, tvPrice, tvMainPrice, tvSmallDesc;
        ImageView ivLogo;
        LinearLayout ll, ll2;
    }


}
