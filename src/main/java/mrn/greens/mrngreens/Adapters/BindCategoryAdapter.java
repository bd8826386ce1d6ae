/*
 * Reuses the main-category list for sub-categories and replaces only callIntent. It stores the
 * tapped row's id in the shared CommonVariables.selectedProduct and then starts
 * ProductListActivity.
 */
package mrn.greens.mrngreens.Adapters;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mrn.greens.mrngreens.Activities.ProductListActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.Models.BindCategoryModel;

/**
 * Lists the sub-categories of the selected category. Tapping one opens its products.
 */
public class BindCategoryAdapter extends BindMainCategoryAdapter {

    private Context mcontext;

    public BindCategoryAdapter(ArrayList<BindCategoryModel> productItemList, Context mcontext) {
        super(productItemList, mcontext);
        this.mcontext = mcontext;
    }

    /**
     * ProductListActivity reads the sub-category through CommonVariables.selectedProduct.
     */
    @Override
    public void callIntent(int position) {
        // Must run before startActivity so the new screen sees the value. Integer.parseInt throws
        // NumberFormatException if the id is not an integer, such as "12a".
        CommonVariables.selectedProduct = Integer.parseInt(((BindCategoryModel) getItem(position)).getId());
        Intent intent = new Intent(mcontext, ProductListActivity.class);
        mcontext.startActivity(intent);
    }
}
