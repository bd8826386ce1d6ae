/*
 * Turns a list of customer order records into rows showing delivery status, invoice number,
 * invoice date and total amount, recycling rows through a ViewHolder kept in each view's tag.
 * Tapping a row's details text copies that order's client id, order id, total, four charge amounts
 * and delivery status into static fields of CommonVariables. It then starts the order item screen
 * and finishes the current activity, so the chosen order is carried by those shared fields rather
 * than by the intent.
 */
package mrn.greens.mrngreens.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mrn.greens.mrngreens.Activities.ViewSelectedOrderItemListActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.Models.BindCustomerOrderModel;
import mrn.greens.mrngreens.R;

public class BindCustomerOrderListAdapter extends BaseAdapter {

    /**
     * Backing list whose order fixes row positions; getCount, getItem and the click handler all
     * index into it directly.
     */
    private ArrayList<BindCustomerOrderModel> productItemList;
    private Context mcontext;
    private LayoutInflater inflater;

    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    ViewHolder holder;


    public BindCustomerOrderListAdapter(ArrayList<BindCustomerOrderModel> productItemList, Context mcontext) {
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
        // A null view means there is no row to recycle, so one is inflated and its TextViews are
        // cached in a holder stored as the tag; otherwise the tag from an earlier inflate is
        // reused.
        if (view == null) {
            view = inflater.inflate(R.layout.row_view_order, null);
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.tvOrderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
            holder.tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
            holder.tvOrderDate = (TextView) view.findViewById(R.id.tvOrderDate);
            holder.tvTotalAmount = (TextView) view.findViewById(R.id.tvTotalAmount);
            holder.tvDetails = (TextView) view.findViewById(R.id.tvDetails);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Maps the status code: "1" shows Ordered, "2" shows Delivered and any other value, for
        // example "3", shows Cancelled; a null status throws NullPointerException.
        holder.tvOrderStatus.setText(productItemList.get(position).getDiliveryStatus().equals("1") ? "Ordered" : (productItemList.get(position).getDiliveryStatus().equals("2") ? "Delivered" : "Cancelled"));
        holder.tvOrderNo.setText(productItemList.get(position).getInvoiceNo());
        holder.tvOrderDate.setText(productItemList.get(position).getInvoiceDate());
        holder.tvTotalAmount.setText(productItemList.get(position).getTotalAmount());

        // The listener is replaced on each bind, so a recycled row opens the order now at this
        // position, not the one it first showed.
        holder.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonVariables.selectedClientIndex = productItemList.get(position).getClientId();
                CommonVariables.selectedOrderId = productItemList.get(position).getID();
                CommonVariables.selectedTotalAmount = productItemList.get(position).getTotalAmount();
                CommonVariables.selectedChargeAmount1 = productItemList.get(position).getChargeAmount1();
                CommonVariables.selectedChargeAmount2 = productItemList.get(position).getChargeAmount2();
                CommonVariables.selectedChargeAmount3 = productItemList.get(position).getChargeAmount3();
                CommonVariables.selectedChargeAmount4 = productItemList.get(position).getChargeAmount4();
                CommonVariables.selectedDeliveryId = productItemList.get(position).getDiliveryStatus();
                // mcontext must be an Activity, because after the next screen is started it is
                // cast to Activity and finished, closing this list.
                Intent intent = new Intent(mcontext, ViewSelectedOrderItemListActivity.class);
                mcontext.startActivity(intent);
                ((Activity) mcontext).finish();
            }
        });

        return view;
    }


    class ViewHolder {
        TextView tvOrderStatus, tvOrderNo, tvOrderDate, tvTotalAmount, tvDetails;
    }

}
