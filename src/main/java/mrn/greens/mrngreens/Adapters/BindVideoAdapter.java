/*
 * Shows a list of videos, each with a title and a thumbnail image. getView fills each row and
 * makes five of the row's views open the same video when tapped. A tap calls callIntent with the
 * row's position, which sends an ACTION_VIEW intent for that video's URL. Whichever installed app
 * handles such links then plays the video.
 */
package mrn.greens.mrngreens.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mrn.greens.mrngreens.Models.BindVideoModel;
import mrn.greens.mrngreens.R;

// Adapter is used to display videos
public class BindVideoAdapter extends BaseAdapter {
    private Context mcontext;
    private ArrayList<BindVideoModel> productItemList;
    private LayoutInflater inflater = null;
    ViewHolder holder;

    public BindVideoAdapter(ArrayList<BindVideoModel> productItemList, Context mcontext) {
        this.productItemList = productItemList;
        this.mcontext = mcontext;
        inflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // New rows are inflated and their views cached in a ViewHolder stored as the row's tag;
        // recycled rows take the holder back from the tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.row_view_video_list, null);
            // configure view holder
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) rowView.findViewById(R.id.titleTextView);
            holder.ll = (LinearLayout) rowView.findViewById(R.id.ll);
            holder.iv = (ImageView) rowView.findViewById(R.id.iv);
            holder.ivYoutubeLogo = (ImageView) rowView.findViewById(R.id.ivYoutubeLogo);
            holder.fl = (FrameLayout) rowView.findViewById(R.id.fl);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Loads the video's thumbnail into ivYoutubeLogo, showing the placeholder drawable while
        // loading and the logo drawable on error.
        Picasso.with(mcontext)
                .load(productItemList.get(position).getVIDEOImageURL())
                .placeholder(R.drawable.nia)
                .error(R.drawable.logo)
                .into(holder.ivYoutubeLogo);
        holder.titleTextView.setText(productItemList.get(position).getName());

        // The title, thumbnail, frame, image and layout all route to callIntent, so a tap anywhere
        // on the row opens the video. The listeners are set again on every bind, so a recycled row
        // opens its current position.
        holder.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });
        holder.ivYoutubeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callIntent(position);
            }
        });
        holder.fl.setOnClickListener(new View.OnClickListener() {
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

        return rowView;
    }

    /**
     * Parses the model's video URL string into a Uri and hands it to the system as a view action,
     * leaving the choice of player to the device.
     */
    public void callIntent(int position) {
        Intent videoClient = new Intent(Intent.ACTION_VIEW, Uri.parse(productItemList.get(position).getVIDEOURL()));
        mcontext.startActivity(videoClient);
    }

    class ViewHolder {
        // UI View
        TextView titleTextView;
        ImageView ivYoutubeLogo, iv;
        LinearLayout ll;
        FrameLayout fl;
    }
}
