/*
 * Reads video rows from the local database into a list of BindVideoModel once, when the fragment
 * is created, and shows them as a horizontal strip of cards. onCreate has to run before
 * onCreateView, because the view attaches an adapter only when the list already holds rows. Each
 * card shows the video name and a thumbnail that Picasso fetches from the stored image URL.
 * Tapping the thumbnail or the title passes the row's video URL to whichever app handles
 * ACTION_VIEW.
 */
package mrn.greens.mrngreens.Fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindVideoModel;
import mrn.greens.mrngreens.R;

public class DashboardHorizontalListviewFragment3VideoUrls extends Fragment {

    RecyclerView MyRecyclerView;
    /**
     * Filled in onCreate and handed by reference to the adapter, so the adapter reads this same
     * list rather than a copy.
     */
    ArrayList<BindVideoModel> bindVideoModels = new ArrayList<BindVideoModel>();
    DatabaseHelper dbHelper;

    /**
     * Host activity saved in onCreate; the click listeners use it later to start the view intent.
     */
    Context con;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        con = getActivity();

        dbHelper = new DatabaseHelper(con);
        Cursor c = dbHelper.getVideoURLDetails();
        // With an empty cursor the list stays as it was, and the cursor is still closed below.
        if (c.getCount() > 0) {
            // Clearing before the loop stops rows from piling up if onCreate runs again on this
            // instance.
            bindVideoModels.clear();
            // Visits every row from first to last; with three rows the body runs three times and
            // then isAfterLast turns true.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                BindVideoModel data = new BindVideoModel();
                // Each column is looked up by name, so the column order in the query does not
                // matter.
                data.setId(c.getString(c.getColumnIndex(DatabaseHelper.VIDEO_URL_DETAILS_MAIN_ID)));
                data.setName(c.getString(c.getColumnIndex(DatabaseHelper.VIDEO_URL_DETAILS_NAME)));
                data.setVIDEOURL(c.getString(c.getColumnIndex(DatabaseHelper.VIDEO_URL_DETAILS_URL)));
                data.setVIDEOImageURL(c.getString(c.getColumnIndex(DatabaseHelper.VIDEO_URL_DETAILS_IMAGE_URL)));

                bindVideoModels.add(data);
            }
        }
        // Closed on both paths, since every value has already been copied into a model.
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


        // With no rows, no adapter is attached and the strip stays empty, though the layout
        // manager below is still set.
        boolean isThereData = bindVideoModels.size() > 0;
        boolean hasRecyclerView = (MyRecyclerView != null);

        if (isThereData & hasRecyclerView) {
            MyAdapter MyAdapter = new MyAdapter(bindVideoModels);
            MyRecyclerView.setAdapter(MyAdapter);
        }
        // The horizontal LinearLayoutManager lays the cards out side by side in one scrolling row.
        MyRecyclerView.setLayoutManager(horizontalLayoutManagaer);

        return v;
    }

    // here is your Adapter
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private ArrayList<BindVideoModel> list;

        public MyAdapter(ArrayList<BindVideoModel> Data) {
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
            holder.titleTextView.setText(list.get(position).getName());
            // The same drawable serves as the placeholder while loading and as the replacement on
            // a failed load, so a card always shows an image.
            Picasso.with(getActivity()).load(list.get(position).getVIDEOImageURL())
                    .placeholder(R.drawable.nia)
                    .error(R.drawable.nia)
                    .into(holder.coverImageView);
            // Tag holds the row id; no code in this class reads it back.
            holder.coverImageView.setTag(list.get(position).getId());
            holder.coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Implicit view intent: the system picks an app that can open this URL, such
                    // as a browser or a video player.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getVIDEOURL()));
                    con.startActivity(intent);
                }
            });

            // The title gets the same action as the thumbnail, so either one opens the video.
            holder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getVIDEOURL()));
                    con.startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // The count follows the shared list's size, so an empty list produces zero cards.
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
            // Both ids must exist in dashboard_horizontal_view; otherwise these fields stay null
            // and binding fails.
            titleTextView = (TextView) v.findViewById(R.id.titleTextView);
            coverImageView = (ImageView) v.findViewById(R.id.coverImageView);
        }
    }


    public void declareVar(View v) {

    }

}
