/*
 * Reads the main product categories (id, name and image file name) from the local database into
 * DashboardHorizontalModel items and shows them as a horizontal strip of image-only cards. Picasso
 * loads each image from a fixed web address with the stored file name appended. Tapping a card
 * parses the category id to an int, stores it in CommonVariables.selectedCategory and opens
 * ViewSubCategoryActivity without extras. The list must be filled in onCreate before onCreateView
 * attaches the adapter.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mrn.greens.mrngreens.Activities.ViewSubCategoryActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.DashboardHorizontalModel;
import mrn.greens.mrngreens.R;

public class DashboardHorizontalListviewFragmentMainCategory extends Fragment {

    RecyclerView MyRecyclerView;
    ArrayList<DashboardHorizontalModel> listitems = new ArrayList<DashboardHorizontalModel>();
    DatabaseHelper dbHelper;

    Context con;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = getActivity();

        dbHelper = new DatabaseHelper(con);
        Cursor c = dbHelper.getMainCategoryDetails();
        // An empty cursor leaves the list unchanged; the cursor is closed in either case.
        if (c.getCount() > 0) {
            listitems.clear();
            // Walks every category row once, adding one model per row in cursor order.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                DashboardHorizontalModel data1 = new DashboardHorizontalModel();
                // The id is kept as a string here and is converted to an int only when a card is
                // tapped.
                data1.setId(c.getString(c.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_CAT_ID)));
                data1.setName(c.getString(c.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_CAT_NAME)));
                // Only the file name is stored; the full image URL is built when each card is
                // bound.
                data1.setImage(c.getString(c.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_CAT_IMAGE)));
                listitems.add(data1);
            }
        }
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

        // No adapter is attached without data, so the strip stays empty but still gets its
        // horizontal layout manager.
        if (isThereData & hasRecyclerView) {
            MyAdapter MyAdapter = new MyAdapter(listitems);
            MyRecyclerView.setAdapter(MyAdapter);
        }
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
            // Uses a separate row layout that holds only an image and no title view.
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_maincategory_horizontal_view, parent, false);
            MyViewHolder vHolder = new MyViewHolder(row);
            return vHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Set the data to your Views.
            Picasso.with(getActivity())
                    .load("http://images.example/siteadmin/" + list.get(position).getImage())
                    .placeholder(R.drawable.nia)
                    .error(R.drawable.nia)
                    .into(holder.coverImageView);
            // The tag holds the image file name; nothing in this class reads it back.
            holder.coverImageView.setTag(list.get(position).getImage());
            holder.coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.parseInt throws NumberFormatException for an id that is not a
                    // decimal integer ("12" gives 12, "12a" throws), and nothing here catches it.
                    CommonVariables.selectedCategory = Integer.parseInt(list.get(position).getId());
                    // No extras are added; the chosen category reaches the next screen only
                    // through the static field set just above.
                    Intent intent = new Intent(con, ViewSubCategoryActivity.class);
                    con.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so no category rows means no cards.
            return list.size();
        }

    }


    // this is your ViewHolder.
    // Usually, Views that will be modified by the data are put here as public variables.
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImageView;

        public MyViewHolder(View v) {
            super(v);
            // Only the image view is looked up, matching row_maincategory_horizontal_view, which
            // binds no text.
            coverImageView = (ImageView) v.findViewById(R.id.coverImageView);
        }
    }


    public void declareVar(View v) {

    }

}
