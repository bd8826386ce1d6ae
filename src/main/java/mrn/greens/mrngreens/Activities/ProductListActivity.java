/*
 * Lists products read from the local database in a ListView, with menu actions for going back and
 * opening the cart. onCreate enables the up button and calls declareVar, which fills
 * bindProductModels from a DatabaseHelper cursor and hands the list to a BindProductAdapter.
 * declareVar also sets con, which the cart menu action later uses, so it must run before any menu
 * item is chosen.
 */
package mrn.greens.mrngreens.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import mrn.greens.mrngreens.Adapters.BindProductAdapter;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindProductModel;
import mrn.greens.mrngreens.R;

public class ProductListActivity extends AppCompatActivity {

    Context con;
    ListView lvViewData;
    DatabaseHelper dbHelper;
    BindProductAdapter bindProductAdapter;
    /**
     * Cleared before each load so calling declareVar again does not duplicate rows.
     */
    ArrayList<BindProductModel> bindProductModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        declareVar();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inf = getMenuInflater();
        inf.inflate(R.menu.back, menu);
        inf.inflate(R.menu.cart_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After onBackPressed the case falls through, so finish and the exit transition also
            // run for this item.
            case R.id.goBack:
                onBackPressed();
                // falls through to finish like the home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;

            case R.id.MenuCartItems:
                Intent i = new Intent(con, ViewCartProductsActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void declareVar() {
        con = this;
        // con must be set first because DatabaseHelper is created from it.
        dbHelper = new DatabaseHelper(con);
        lvViewData = (ListView) findViewById(R.id.lvViewData);

        Cursor cursor = dbHelper.CheckDataIsAvailableOrNot(3);
        bindProductModels.clear();
        // A null or empty cursor leaves the list empty, and the adapter then shows no rows.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BindProductModel bpm = new BindProductModel();
                // Each row becomes one BindProductModel; columns are looked up by name through
                // DatabaseHelper constants, so column order in the query does not matter.
                bpm.setId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_ID)));
                bpm.setName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME)));
                bpm.setImage(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE)));
                bpm.setSubUnitName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_UNIT)));
                bpm.setPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE)));
                bpm.setSmallDesc(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRODUCT_SMALL_DESC)));
                bindProductModels.add(bpm);
                cursor.moveToNext();
            }
        }
        // The cursor is closed once every row has been copied into models, since the adapter works
        // only from the list.
        cursor.close();
        bindProductAdapter = new BindProductAdapter(bindProductModels, con);
        bindProductAdapter.notifyDataSetChanged();
        lvViewData.setAdapter(bindProductAdapter);
    }
}
