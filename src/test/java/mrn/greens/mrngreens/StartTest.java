/*
 * Checks that launching the app stores eight products in the local database and leaves
 * FragmentHome in the main container.
 */
package mrn.greens.mrngreens;

import android.database.Cursor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherLoadsCatalogueIntoStoreAndShowsHome() throws Exception {
        SplashScreenActivity activity = startApp();
        Cursor products = db().getAllProductDetails();
        assertEquals(8, products.getCount());
        assertEquals("FragmentHome", activity.getSupportFragmentManager()
                .findFragmentById(R.id.mainContainer).getClass().getSimpleName());
    }
}
