/*
 * Drives the app from the home screen's category strip into the sub-category list and then into
 * the product list, checking which activity opens at each step and which names its list shows. The
 * names helper waits until a list has one child row per adapter item before it reads each row's
 * name view, so a caller gets the whole list rather than only the rows present so far.
 */
package mrn.greens.mrngreens;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mrn.greens.mrngreens.Activities.ProductListActivity;
import mrn.greens.mrngreens.Activities.ViewSubCategoryActivity;

import static org.junit.Assert.assertEquals;

public class CatalogueTest extends ShopTestBase {

    @Test
    public void mainCategoryListsItsSubCategoriesAndSubCategoryListsItsProducts() throws Exception {
        SplashScreenActivity home = startApp();
        final RecyclerView strip = home.findViewById(R.id.fragmentContainerMainCategory).findViewById(R.id.cardView);
        // Position 1 is the second card, and its holder exists only once the strip has been
        // filled, so the test waits before clicking instead of failing on a null holder.
        waitFor("the main categories", () -> strip.findViewHolderForAdapterPosition(1) != null);
        // Vegetables (1), Fruits (2)
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coverImageView).performClick();

        Activity subCategories = openNext(home);
        assertEquals(ViewSubCategoryActivity.class, subCategories.getClass());
        ListView list = subCategories.findViewById(R.id.lvViewData);
        assertEquals(Arrays.asList("Seasonal Fruits", "Exotic Fruits"), names(list));

        // Row 1 is the second sub-category, so with the names checked above this opens the
        // products of Exotic Fruits.
        list.getChildAt(1).findViewById(R.id.tvName).performClick();
        Activity products = openNext(subCategories);
        assertEquals(ProductListActivity.class, products.getClass());
        assertEquals(Arrays.asList("Kiwi", "Grapes"), names((ListView) products.findViewById(R.id.lvViewData)));
    }

    /** The names a list shows, once all its rows are laid out. */
    static List<String> names(final ListView list) throws Exception {
        // ListView only makes child views for rows that fit on screen, so this condition can hold
        // only when every row of the list is visible.
        waitFor("the list rows", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }
}
