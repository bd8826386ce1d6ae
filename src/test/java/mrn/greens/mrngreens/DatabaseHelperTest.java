/*
 * Checks the local store directly through the helper that db() supplies. The cases are the
 * defaults written for missing product values, the category, sub-category and product queries
 * driven by the static selection fields in CommonVariables, the cart-to-product join with delete
 * by cart id, and the table rebuild on upgrade. The product helper fills all eighteen insert
 * arguments from six varying ones and derives names such as Cat5 and Product1 from the ids, so
 * returned rows can be told apart.
 */
package mrn.greens.mrngreens;

import android.database.Cursor;

import org.junit.Test;

import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;

import static org.junit.Assert.assertEquals;

/**
 * The rules of the local store that the catalogue, the strips and the cart rest on.
 */
public class DatabaseHelperTest extends ShopTestBase {

    /**
     * Every row shares the fixed values, so only the id, the category, the category status, the
     * sub-category and the two flags decide which queries return the row.
     */
    private void product(DatabaseHelper db, String id, String catId, String catStatus, String subCatId,
                         String seasonal, String latest) {
        db.insertProductDetails(id, catId, "Cat" + catId, "c.png", subCatId, "Sub" + subCatId, "s.png",
                "Product" + id, "p.png", "P" + id, "10", "kg", "desc", catStatus, "1", "1", seasonal, latest);
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    @Test
    public void missingProductValuesGetDefaults() {
        DatabaseHelper db = db();
        // Each spelling of a missing value gets its own row, so the count of three also shows that
        // none of them is rejected or merged.
        for (String missing : new String[]{"", "null", "NULL"}) {
            db.insertProductDetails(missing, missing, missing, missing, missing, missing, missing, missing, missing,
                    missing, missing, missing, missing, missing, missing, missing, missing, missing);
        }
        Cursor c = db.getAllProductDetails();
        assertEquals(3, c.getCount());
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            assertEquals("0", text(c, DatabaseHelper.PRODUCT_DETAILS_PRODUCT_ID));
            assertEquals("0", text(c, DatabaseHelper.PRODUCT_DETAILS_CAT_ID));
            assertEquals("", text(c, DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME));
            assertEquals("", text(c, DatabaseHelper.PRODUCT_DETAILS_PRODUCT_IMAGE));
            assertEquals("0", text(c, DatabaseHelper.PRODUCT_DETAILS_CODE));
            assertEquals("0", text(c, DatabaseHelper.PRODUCT_DETAILS_UNIT));
            assertEquals(0.0, c.getDouble(c.getColumnIndex(DatabaseHelper.PRODUCT_DETAILS_PRICE)), 0);
            assertEquals("1", text(c, DatabaseHelper.PRODUCT_DETAILS_PRODUCT_STATUS));
            assertEquals("1", text(c, DatabaseHelper.PRODUCT_DETAILS_CAT_STATUS));
            assertEquals("0", text(c, DatabaseHelper.PRODUCT_SEASONAL_PRODUCT));
        }
        // Missing flags keep the rows off the strips; a missing status still lists the category.
        assertEquals(0, db.getSeasonalFruits().getCount());
        assertEquals(0, db.getLatestSelection().getCount());
        // Three rows still give one main category, because all of them share the defaulted
        // category id '0' and status '1'.
        assertEquals(1, db.getMainCategoryDetails().getCount());
    }

    @Test
    public void catalogueQueriesFollowTheSelection() {
        DatabaseHelper db = db();
        // Category 5 holds products 1 to 3 across sub-categories 51 and 52. Product 4 is the only
        // product in category 6, and that category's status is '0'.
        product(db, "1", "5", "1", "51", "1", "0");
        product(db, "2", "5", "1", "51", "0", "1");
        product(db, "3", "5", "1", "52", "0", "1");
        product(db, "4", "6", "0", "61", "0", "0");

        // Level 1 counts two categories while getMainCategoryDetails counts one, so the level-1
        // query keeps category 6 despite its '0' status and the main-category query drops it.
        assertEquals(2, db.CheckDataIsAvailableOrNot(1).getCount());
        assertEquals(1, db.getMainCategoryDetails().getCount());

        // Levels 2 and 3 read their selection from static fields, so each field must be set before
        // its query. Category 5 gives its two sub-categories, 51 and 52, and sub-category 51 gives
        // products 1 and 2.
        CommonVariables.selectedCategory = 5;
        assertEquals(2, db.CheckDataIsAvailableOrNot(2).getCount());
        CommonVariables.selectedProduct = 51;
        Cursor products = db.CheckDataIsAvailableOrNot(3);
        assertEquals(2, products.getCount());

        // Products 2 and 3 carry the latest flag, and product 3 comes first, so later products are
        // listed ahead of earlier ones. Only product 1 is seasonal.
        Cursor latest = db.getLatestSelection();
        assertEquals(2, latest.getCount());
        latest.moveToFirst();
        assertEquals("3", text(latest, DatabaseHelper.PRODUCT_DETAILS_PRODUCT_ID));
        assertEquals(1, db.getSeasonalFruits().getCount());
    }

    @Test
    public void cartRowsJoinTheirProductAndAreRemovedByCartId() {
        DatabaseHelper db = db();
        product(db, "1", "5", "1", "51", "0", "0");
        product(db, "2", "5", "1", "51", "0", "0");
        // The cart row for product 2 is inserted first, so cart id 1 belongs to product 2 and cart
        // id 2 belongs to product 1, the reverse of their product ids. The second row's empty and
        // null strings exercise the cart defaults.
        db.insertCartMaster("2", "250 g", "10", "2", "5.0");
        db.insertCartMaster("1", "", "null", "NULL", "");

        Cursor cart = db.viewCartItems();
        assertEquals(2, cart.getCount());
        for (cart.moveToFirst(); !cart.isAfterLast(); cart.moveToNext()) {
            if (text(cart, DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME).equals("Product2")) {
                // The row id is the cart's, not the product's (product 2 has local _id 2).
                assertEquals("1", text(cart, DatabaseHelper.CART_ID));
            } else {
                assertEquals("2", text(cart, DatabaseHelper.CART_ID));
                assertEquals("", text(cart, DatabaseHelper.CART_PRODUCT_UNIT));
                assertEquals(0.0, cart.getDouble(cart.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE)), 0);
            }
        }

        // Deleting cart id 1 removes product 2's line, so the one left must be Product1. Deleting
        // by product id would have left the other product instead.
        db.deleteSelectedItemFromCart(1);
        cart = db.viewCartItems();
        assertEquals(1, cart.getCount());
        cart.moveToFirst();
        assertEquals("Product1", text(cart, DatabaseHelper.PRODUCT_DETAILS_PRODUCT_NAME));
    }

    @Test
    public void upgradeRebuildsEveryTable() {
        DatabaseHelper db = db();
        product(db, "1", "5", "1", "51", "0", "0");
        // Upgrade is called directly on the open writable database. Afterwards the product row is
        // gone and the city table accepts a row, so the product table was cleared and the city
        // table exists again.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);

        assertEquals(0, db.getAllProductDetails().getCount());
        db.insertCityPincodeState("1", "Pune", "1", "2", "411001", "1", "3", "Shivajinagar", "1");
        assertEquals(1, db.getAllCityDetails().getCount());
    }
}
