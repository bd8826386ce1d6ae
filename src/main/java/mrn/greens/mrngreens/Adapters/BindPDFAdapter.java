/*
 * Lists PDF entries by name and, when one is tapped, records its name and URL in static fields of
 * CommonVariables before opening the PDF viewer screen. The row layout, the icon and the name each
 * get their own listener that routes to callIntent. Rows are recycled through a ViewHolder kept in
 * the view's tag.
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

import java.util.ArrayList;

import mrn.greens.mrngreens.Activities.ViewPDFActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.Models.BindPDFModel;
import mrn.greens.mrngreens.R;

public class BindPDFAdapter extends BaseAdapter {

    private ArrayList<BindPDFModel> productItemList;
    private Context mcontext;
    private LayoutInflater inflater;

    ViewHolder holder;


    public BindPDFAdapter(ArrayList<BindPDFModel> productItemList, Context mcontext) {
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
        // With no view to recycle, a row is inflated and its views are cached in a tagged holder;
        // otherwise that holder is read back.
        if (view == null) {
            view = inflater.inflate(R.layout.row_view_pdf_list, null);
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            holder.iv = (ImageView) view.findViewById(R.id.iv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.tvName.setText(productItemList.get(position).getName());

        // Listeners are set again on every bind, so a recycled row opens the entry now at this
        // position.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });

        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });

        return view;
    }


    /**
     * Both shared fields are written before startActivity, so they already hold this entry when
     * the viewer is started; the intent itself carries no extras.
     */
    public void callIntent(int position) {
        CommonVariables.selectedPDFName = productItemList.get(position).getName();
        CommonVariables.selectedPDFURL = productItemList.get(position).getPDFURL();

        Intent intent = new Intent(mcontext, ViewPDFActivity.class);
        mcontext.startActivity(intent);
    }

    class ViewHolder {
        TextView tvName;
        ImageView iv;
        LinearLayout ll;
    }

}
