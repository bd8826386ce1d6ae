/*
 * Shows the checkout layout only; this activity binds no views and loads no data.
 */
package mrn.greens.mrngreens.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mrn.greens.mrngreens.R;

public class CheckoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
    }
}
