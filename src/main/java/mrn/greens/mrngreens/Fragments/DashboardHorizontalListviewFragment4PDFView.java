/*
 * Loads PDF records from the local database into DashboardHorizontalModel items and shows them as
 * a horizontal strip of cards, each with a fixed PDF icon and the document name. Tapping the icon
 * or the title writes that row's name and URL into static fields of CommonVariables and then opens
 * ViewPDFActivity. The intent carries no extras, so the selection travels through those shared
 * fields. The list is filled in onCreate, before onCreateView decides whether to attach an
 * adapter.
 */
package mrn.greens.mrngreens.Fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mrn.greens.mrngreens.Activities.ViewPDFActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.DashboardHorizontalModel;
import mrn.greens.mrngreens.R;

public class DashboardHorizontalListviewFragment4PDFView extends Fragment {

    RecyclerView MyRecyclerView;
    /**
     * Filled by onCreate and shared with the adapter, which keeps the same reference.
     */
    ArrayList<DashboardHorizontalModel> listitems = new ArrayList<DashboardHorizontalModel>();
    DatabaseHelper dbHelper;

    Context con;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = getActivity();

        dbHelper = new DatabaseHelper(con);
        Cursor c = dbHelper.getPDFDetails();

        // When there are no rows the list keeps whatever it already held, and the cursor is still
        // closed after this block.
        if (c.getCount() > 0) {
            listitems.clear();
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

                DashboardHorizontalModel data1 = new DashboardHorizontalModel();

                // The name column is stored twice: as the card name that the title shows, and as
                // the name that is copied into the selection on a tap.
                data1.setCardName(c.getString(c.getColumnIndex(DatabaseHelper.PDF_DETAILS_NAME)));
                data1.setImageResourceUrl("");
                data1.setId(c.getString(c.getColumnIndex(DatabaseHelper.PDF_DETAILS_MAIN_ID)));
                data1.setName(c.getString(c.getColumnIndex(DatabaseHelper.PDF_DETAILS_NAME)));
                // The PDF URL is kept in the sub-unit field, and the click handlers read it back
                // from there, so both places must use the same field.
                data1.setSubUnitName(c.getString(c.getColumnIndex(DatabaseHelper.PDF_DETAILS_URL)));
                // Both flags are fixed at zero for every PDF row.
                data1.setIsfav(0);
                data1.setIsturned(0);

                listitems.add(data1);
            }
        }
        // Closed once all rows have been copied into models.
        c.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard_horizontal_listview, container, false);

        declareVar(v);
        MyRecyclerView = (RecyclerView) v.findViewById(R.id.cardView);
        MyRecyclerView.setHasFixedSize(true);

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity());
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);


        boolean isThereData = listitems.size() > 0;
        boolean hasRecyclerView = (MyRecyclerView != null);

        // The adapter is set only when there is at least one row; otherwise the strip shows
        // nothing.
        if (isThereData & hasRecyclerView) {
            MyAdapter MyAdapter = new MyAdapter(listitems);
            MyRecyclerView.setAdapter(MyAdapter);
        }
        // A horizontal orientation makes the PDF cards scroll sideways in a single row.
        MyRecyclerView.setLayoutManager(horizontalLayoutManagaer);

        return v;
    }

    // here is your Adapter
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private ArrayList<DashboardHorizontalModel> list;

        public MyAdapter(ArrayList<DashboardHorizontalModel> Data) {
            list = Data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_horizontal_view, parent, false);
            MyViewHolder vHolder = new MyViewHolder(row);
            return vHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Set the data to your Views.
            holder.titleTextView.setText(list.get(position).getCardName());
            // Every card loads the same bundled drawable, so the icon never depends on the row;
            // the placeholder and error images are that drawable too.
            Picasso.with(getActivity()).load(R.drawable.ic_pdf)
                    .placeholder(R.drawable.ic_pdf)
                    .error(R.drawable.ic_pdf)
                    .into(holder.coverImageView);
            holder.coverImageView.setTag(list.get(position).getImageResourceId());
            holder.coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // These static fields are overwritten on each tap, so they always hold the
                    // last card tapped, for example the third card after tapping the first and
                    // then the third.
                    CommonVariables.selectedPDFName = list.get(position).getName();
                    CommonVariables.selectedPDFURL = list.get(position).getSubUnitName();

                    // Explicit intent to ViewPDFActivity with no extras; the activity starts after
                    // the fields above are set.
                    Intent intent = new Intent(con, ViewPDFActivity.class);
                    con.startActivity(intent);
                }
            });
            // The title repeats the icon's action, so both are tap targets for opening the
            // document.
            holder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommonVariables.selectedPDFName = list.get(position).getName();
                    CommonVariables.selectedPDFURL = list.get(position).getSubUnitName();

                    Intent intent = new Intent(con, ViewPDFActivity.class);
                    con.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it is zero when the database returned no
            // PDF rows.
            return list.size();
        }

    }


    // this is your ViewHolder.
    // Usually, Views that will be modified by the data are put here as public variables.
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView;
        public ImageView coverImageView;

        public MyViewHolder(View v) {
            super(v);
            // Both view ids must exist in dashboard_horizontal_view, or these fields stay null and
            // binding fails.
            titleTextView = (TextView) v.findViewById(R.id.titleTextView);
            coverImageView = (ImageView) v.findViewById(R.id.coverImageView);
        }
    }


    public void declareVar(View v) {

    }

}
