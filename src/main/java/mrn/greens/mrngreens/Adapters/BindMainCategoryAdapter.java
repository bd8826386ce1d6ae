/*
 * Fills a list of main categories, each row showing the category name and an image that Picasso
 * loads from a fixed base URL joined with the model's image path. Taps on the row layout, the
 * image or the name all go through callIntent. That method stores the category id as an int in
 * CommonVariables.selectedCategory and then opens the subcategory screen, which is started with an
 * intent that carries no extras.
 */
package mrn.greens.mrngreens.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mrn.greens.mrngreens.Activities.ViewSubCategoryActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.Models.BindCategoryModel;
import mrn.greens.mrngreens.R;

public class BindMainCategoryAdapter extends BaseAdapter {

    private ArrayList<BindCategoryModel> productItemList;
    private Context mcontext;
    private LayoutInflater inflater;

    ViewHolder holder;


    public BindMainCategoryAdapter(ArrayList<BindCategoryModel> productItemList, Context mcontext) {
        this.productItemList = productItemList;
        this.mcontext = mcontext;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
        // With no view to recycle, a row is inflated and its views are cached in a holder set as
        // the tag; a recycled view gives back that holder instead.
        if (view == null) {
            view = inflater.inflate(R.layout.row_view_main_category, null);
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.tvName.setText(productItemList.get(position).getName());

        // The same fallback drawable is shown while loading and when the load fails, so a row with
        // a missing or bad image path still shows a picture.
        Picasso.with(mcontext)
                .load("http://store.example/siteadmin/" + productItemList.get(position).getImage())
                .placeholder(R.drawable.nia)
                .error(R.drawable.nia)
                .into(holder.ivLogo);

        // Three listeners cover the layout, the logo and the name so a tap on any of them opens
        // the category; each is rebound per call so a recycled row uses its current position.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });

        holder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });

        return view;
    }

    public void callIntent(int position) {
        // The id is held as text in the model and parsed here, for example "12" becomes 12; a
        // non-numeric id throws NumberFormatException before any screen opens.
        CommonVariables.selectedCategory = Integer.parseInt(productItemList.get(position).getId());
        Intent intent = new Intent(mcontext, ViewSubCategoryActivity.class);
        mcontext.startActivity(intent);

    }

    class ViewHolder {
        TextView tvName;
        ImageView ivLogo;
        LinearLayout ll;
    }

}
