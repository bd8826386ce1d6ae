/*
 * Shows the activity_youtube_video_view layout and does nothing beyond inflating it.
 */
package mrn.greens.mrngreens.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mrn.greens.mrngreens.R;

public class YoutubeVideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video_view);
    }
}
