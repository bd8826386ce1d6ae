package mrn.greens.mrngreens.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.R;

/**
 * Shows the PDF that was tapped last: its name as the title, the document from its URL through
 * an online document viewer, because WebView renders no PDF itself.
 */
public class ViewPDFActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_webview);
        getSupportActionBar().setTitle(CommonVariables.selectedPDFName);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(CommonVariables.selectedPDFURL));
    }
}
