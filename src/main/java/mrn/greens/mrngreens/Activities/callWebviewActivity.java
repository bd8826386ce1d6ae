/*
 * Shows the activity_call_webview layout and keeps a reference to its WebView in the webview
 * field.
 */
package mrn.greens.mrngreens.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import mrn.greens.mrngreens.R;

public class callWebviewActivity extends AppCompatActivity {

    private WebView webview;
    private String postUrl ="https://api.androidhive.info/webview/index.html";
    private ProgressBar progressBar;
    private ImageView imgHeader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_webview);
        // This lookup has to come after setContentView, since findViewById searches the inflated
        // layout.
        webview=(WebView)findViewById(R.id.webView);
    }
}
