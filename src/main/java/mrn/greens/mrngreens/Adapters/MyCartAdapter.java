/*
 * RecyclerView adapter that shows cart items, each with a name, price, short description and
 * image. onCreateViewHolder inflates the item layout and saves the parent's context.
 * onBindViewHolder then uses that context for Picasso image loading, so binding relies on a holder
 * having been created first, which RecyclerView ensures. Each bind fills one holder from the
 * DataModel at the given position.
 */
package mrn.greens.mrngreens.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mrn.greens.mrngreens.Models.DataModel;
import mrn.greens.mrngreens.R;

// Adapter is used to display products
public class MyCartAdapter extends RecyclerView.Adapter<MyCartAdapter.MyViewHolder> {
    private Context mcontext;
    /**
     * The list of items shown; the item count and every bind read from it directly.
     */
    public ArrayList<DataModel> dataSet;
    /**
     * Holds the position most recently bound; onBindViewHolder reads the model through it.
     */
    int pos;

    // Adapter Constructor
    public MyCartAdapter(ArrayList<DataModel> data) {
        this.dataSet = data;
    }

    // View holder for product list
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        // UI View
        TextView tvName, tvPrice, tvSmallDesc;
        ImageView ivLogo;

        // Constructor
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            tvSmallDesc = (TextView) itemView.findViewById(R.id.tvSmallDesc);
        }
    }

    // Get number of products
    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context for Picasso in onBindViewHolder, since the constructor
        // receives no context.
        mcontext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_adpter_item, parent, false);
        return new MyViewHolder(view);
    }

    // Bind Value

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        this.pos=listPosition;

        String strName = dataSet.get(pos).getName().toString();
        holder.tvName.setText(Html.fromHtml(strName));
        // The unit is always shown as "kg", whatever the item's own unit.
        holder.tvPrice.setText("\u20B9 " + dataSet.get(pos).getPrice() + "   kg");
        holder.tvSmallDesc.setText("" + dataSet.get(pos).getSmallDesc());

        // Loads the item's logo from the site's image path, showing the placeholder drawable both
        // while loading and on error.
        Picasso.with(mcontext)
                .load("http://shop.example/siteadmin/" + dataSet.get(pos).getLogo())
                .placeholder(R.drawable.nia)
                .error(R.drawable.nia)
                .into(holder.ivLogo);
    }
}
