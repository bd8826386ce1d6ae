/*
 * Lists sub-categories read from the local database, taking each row returned by
 * CheckDataIsAvailableOrNot(2) and binding its id, name and image through BindCategoryAdapter. All
 * loading happens once in onCreate via declareVar. The options menu adds a cart shortcut and back
 * navigation.
 */
package mrn.greens.mrngreens.Activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import mrn.greens.mrngreens.Adapters.BindCategoryAdapter;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.Models.BindCategoryModel;
import mrn.greens.mrngreens.R;

public class ViewSubCategoryActivity extends AppCompatActivity {
    Context con;
    ListView lvViewData;
    DatabaseHelper dbHelper;
    ArrayList<BindCategoryModel> bindCategoryModels=new ArrayList<>();
    BindCategoryAdapter bindCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_category);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        declareVar();

    }

    /**
     * Must run after setContentView, because it looks up lvViewData; it also sets con, which the
     * menu handler uses to build intents. An empty or missing result leaves the list empty, and
     * the adapter is still attached.
     */
    public void declareVar()
    {
        con=this;
        lvViewData=(ListView)findViewById(R.id.lvViewData);
        dbHelper=new DatabaseHelper(con);
        Cursor cursorproductToAddtoSelectedlist=dbHelper.CheckDataIsAvailableOrNot(2);
        // Clearing first means a second call rebuilds the list instead of appending duplicates.
        bindCategoryModels.clear();
        if(cursorproductToAddtoSelectedlist!=null && cursorproductToAddtoSelectedlist.getCount()>0) {
            cursorproductToAddtoSelectedlist.moveToFirst();
            // Each row becomes one model holding the sub-category id, name and image columns, in
            // cursor order.
            while (cursorproductToAddtoSelectedlist.isAfterLast() == false) {
                BindCategoryModel bcm=new BindCategoryModel();
                bcm.setId(cursorproductToAddtoSelectedlist.getString(cursorproductToAddtoSelectedlist.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_SUB_CAT_ID)));
                bcm.setName(cursorproductToAddtoSelectedlist.getString(cursorproductToAddtoSelectedlist.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_SUB_CAT_NAME)));
                bcm.setImage(cursorproductToAddtoSelectedlist.getString(cursorproductToAddtoSelectedlist.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_SUB_CAT_IMAGE)));
                bindCategoryModels.add(bcm);
                cursorproductToAddtoSelectedlist.moveToNext();
            }
        }
        cursorproductToAddtoSelectedlist.close();

        bindCategoryAdapter=new BindCategoryAdapter(bindCategoryModels,con);
        bindCategoryAdapter.notifyDataSetChanged();
        lvViewData.setAdapter(bindCategoryAdapter);
    }
    //    Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both the back menu and the cart menu are inflated into the same menu, so their items
        // appear together.
        getMenuInflater().inflate(R.menu.back, menu);
        getMenuInflater().inflate(R.menu.cart_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opens the cart on top of this screen with the left-slide transition and does not
            // finish this activity, so returning from the cart lands here again.
            case R.id.MenuCartItems:
                Intent i = new Intent(con, ViewCartProductsActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                return true;
            case R.id.goBack:
                // Runs the normal back handling first and then continues into the home case.
                onBackPressed();
                // falls through to finish with the back transition
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
