/*
 * Robolectric tests for the cart: pricing in the add-to-cart dialog from the product list and the
 * home cards, the totals shown by the cart screen and by the main screen's cart fragment, row
 * removal, and checkout online and with the server unreachable. Each test seeds cart rows directly
 * through the DatabaseHelper cart methods or adds them through the dialog, then reads back either
 * the on-screen totals or the stored rows. It borrows the login and failure helpers from
 * AccountTest and names from CatalogueTest. startAppWithCharges waits for the charge table so that
 * the totals include the processing and delivery charges.
 */
package mrn.greens.mrngreens;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mrn.greens.mrngreens.Activities.LoginScreenActivity;
import mrn.greens.mrngreens.Activities.ProductListActivity;
import mrn.greens.mrngreens.Activities.ViewCartProductsActivity;
import mrn.greens.mrngreens.Activities.ViewMyOrderActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.Fragments.ViewCartFragment;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;

import static android.os.Looper.getMainLooper;
import static mrn.greens.mrngreens.AccountTest.refuseConnections;
import static mrn.greens.mrngreens.AccountTest.waitForServerFailure;
import static mrn.greens.mrngreens.CatalogueTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the cart list shows all its rows above the totals. */
@Config(qualifiers = "h900dp")
public class CartTest extends ShopTestBase {

    @Test
    public void productRowDialogPricesGramKgAndPieceUnitsIntoTheCart() throws Exception {
        startApp();
        // The product list reads these shared static selections when it opens, so they must be set
        // first.
        CommonVariables.selectedCategory = 1;
        CommonVariables.selectedProduct = 11; // Leafy Greens: Spinach 40 a kg, Coriander 15 a piece
        ListView products = open(ProductListActivity.class).findViewById(R.id.lvViewData);
        // Row 0 is Spinach and row 1 is Coriander, which is the order the addToCart calls below
        // rely on.
        assertEquals(Arrays.asList("Spinach", "Coriander"), names(products));

        // 250 g of Spinach at 40 a kg is 10, times 2 gives 20.00.
        addToCart(products.getChildAt(0).findViewById(R.id.btnAddToCart), "250 g", "2", "20.00");
        // 1 kg at 40, times 3 gives 120.00.
        addToCart(products.getChildAt(0).findViewById(R.id.btnAddToCart), "1 kg", "3", "120.00");
        // A piece of Coriander at 15, times 4 gives 60.00.
        addToCart(products.getChildAt(1).findViewById(R.id.btnAddToCart), "piece", "4", "60.00");
        // Each add creates its own row, even for the same product in another unit.
        assertEquals(Arrays.asList("101 250 g x2 = 20.00", "101 1 kg x3 = 120.00", "102 piece x4 = 60.00"), cartRows());
    }

    @Test
    public void homeSeasonalAndLatestCardsAddPricedRowsToTheCart() throws Exception {
        SplashScreenActivity home = startApp();
        View spinach = card(home, R.id.fragmentContainer, 0); // seasonal: Spinach 40 a kg, ...
        assertEquals("Spinach", ((TextView) spinach.findViewById(R.id.titleTextView)).getText().toString());
        // 500 g at 40 a kg is 20, times 3 gives 60.00.
        addToCart(spinach.findViewById(R.id.coverImageView), "500 g", "3", "60.00");

        View carrot = card(home, R.id.fragmentContainer2, 2); // latest: Kiwi, Mango, Carrot 50 a kg, ...
        assertEquals("Carrot", ((TextView) carrot.findViewById(R.id.titleTextView)).getText().toString());
        // 250 g of Carrot at 50 a kg is 12.50, times 2 gives 25.00.
        addToCart(carrot.findViewById(R.id.titleTextView), "250 g", "2", "25.00");
        assertEquals(Arrays.asList("101 500 g x3 = 60.00", "103 250 g x2 = 25.00"), cartRows());
    }

    @Test
    public void aLoneDecimalPointAsQuantityPricesNothing() throws Exception {
        SplashScreenActivity home = startApp();
        // The card views are taken before the product list opens and are still clicked afterwards.
        View seasonal = card(home, R.id.fragmentContainer, 0).findViewById(R.id.coverImageView);
        View latest = card(home, R.id.fragmentContainer2, 2).findViewById(R.id.titleTextView);
        CommonVariables.selectedCategory = 1;
        CommonVariables.selectedProduct = 11;
        ListView products = open(ProductListActivity.class).findViewById(R.id.lvViewData);
        for (View opener : new View[]{seasonal, latest, products.getChildAt(0).findViewById(R.id.btnAddToCart)}) {
            // "." parses to no quantity, so all three dialogs must show 0.00 and still close on
            // add.
            addToCart(opener, "250 g", ".", "0.00");
        }
    }

    @Test
    public void cartScreenShowsChargesAndTotalsAndFollowsARemovedRow() throws Exception {
        startAppWithCharges();
        // 20 for Spinach plus 60 for Watermelon gives the 80.00 item total.
        db().insertCartMaster("101", "250 g", "40", "2", "20");
        db().insertCartMaster("106", "piece", "60", "1", "60");
        final ActivityController<ViewCartProductsActivity> cart = openCartScreen();
        final ViewCartProductsActivity before = cart.get();
        ListView list = before.findViewById(R.id.lvViewData);
        assertEquals(Arrays.asList("Spinach", "Watermelon"), names(list));
        // 80 + fixed 20 and 30 = 130; CGST and SGST 2.5 % of 130 each; grand total floored
        assertEquals(Arrays.asList("80.00", "20.00", "30.00", "3.25", "3.25", "136.00"),
                totals(before.findViewById(android.R.id.content)));

        // Row 1 is Watermelon; confirming its removal makes the cart screen build a new activity
        // instance.
        remove(list, 1);
        // The controller's activity is compared with the old instance, because the rebuilt screen
        // replaces it.
        waitFor("the cart screen built again", () -> cart.get() != before);
        assertEquals(Collections.singletonList("Spinach"), names((ListView) cart.get().findViewById(R.id.lvViewData)));
        // 20 + 20 + 30 = 70; 2.5 % of 70 is 1.75 each; 73.50 floored to 73.00.
        assertEquals(Arrays.asList("20.00", "20.00", "30.00", "1.75", "1.75", "73.00"),
                totals(cart.get().findViewById(android.R.id.content)));
    }

    @Test
    public void mainScreenCartShowsChargesAndTotalsAndFollowsARemovedRow() throws Exception {
        SplashScreenActivity home = startAppWithCharges();
        db().insertCartMaster("107", "piece", "25", "2", "50");
        db().insertCartMaster("108", "500 g", "120", "1", "60");
        shadowOf(home).clickMenuItem(R.id.MenuCartItems);
        // Passing null accepts the first cart fragment view shown.
        View cart = cartOnMainScreen(home, null);
        // Kiwi 50 plus Grapes 60 gives the 110.00 item total.
        assertEquals(Arrays.asList("Kiwi", "Grapes"), names((ListView) cart.findViewById(R.id.lvViewData)));
        // 110 + 50 = 160; 4.00 each
        assertEquals(Arrays.asList("110.00", "20.00", "30.00", "4.00", "4.00", "168.00"), totals(cart));

        remove((ListView) cart.findViewById(R.id.lvViewData), 0);
        // The old view is passed so that the wait ends only once the fragment's view has been
        // rebuilt after the removal.
        cart = cartOnMainScreen(home, cart);
        assertEquals(Collections.singletonList("Grapes"), names((ListView) cart.findViewById(R.id.lvViewData)));
        // 60 + 50 = 110; 2.75 each; 115.50 floored
        assertEquals(Arrays.asList("60.00", "20.00", "30.00", "2.75", "2.75", "115.00"), totals(cart));
    }

    @Test
    public void checkoutWhileLoggedOutOpensTheLoginScreen() throws Exception {
        SplashScreenActivity home = startApp();
        db().insertCartMaster("107", "piece", "25", "1", "25");
        shadowOf(home).clickMenuItem(R.id.MenuCartItems);
        Button checkout = cartOnMainScreen(home, null).findViewById(R.id.btnCheckout);
        // While logged out the checkout button reads "Login" and opens the login screen instead of
        // checking out.
        assertEquals("Login", checkout.getText().toString());

        checkout.performClick();
        assertEquals(LoginScreenActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenCartTellsTheUserWhenTheServerCannotBeReached() throws Exception {
        logIn();
        SplashScreenActivity home = startAppWithCharges();
        // Home stores the client's address on start; it is deleted below so that the cart has no
        // stored address and must ask the server.
        waitFor("Home's address", () -> count(db().getAllCustomerAddress()) == 1);
        db().deleteAllClientAddress();
        db().insertCartMaster("107", "piece", "25", "1", "25");
        refuseConnections();
        shadowOf(home).clickMenuItem(R.id.MenuCartItems);
        View cart = cartOnMainScreen(home, null);
        waitForServerFailure();
        // The checkout path is tried too, and it must also report the failure and keep the cart.
        checkOutWhileTheServerIsUnreachable(cart.findViewById(R.id.btnCheckout));
    }

    @Test
    public void mainScreenCartAddsAPercentageChargeWhereNumbersTakeADecimalComma() throws Exception {
        SplashScreenActivity home = startAppWithCharges();
        // Only this one charge remains, so no fixed or tax charges are added.
        db().deleteAllChargeMaster();
        // A 10 percent charge on the 50 item total is 5, so the grand total is 55.
        db().insertChargeMaster("1", "Processing Charge", "10", "%", "2", "Charge", "1");
        db().insertCartMaster("107", "piece", "25", "2", "50");
        Locale locale = Locale.getDefault();
        // The default locale is switched to German to check that the totals are shown with a
        // decimal comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            shadowOf(home).clickMenuItem(R.id.MenuCartItems);
            View cart = cartOnMainScreen(home, null);
            assertEquals("5,00", ((TextView) cart.findViewById(R.id.tvProcessingCharge)).getText().toString());
            assertEquals("55,00", ((TextView) cart.findViewById(R.id.tvGrandTotal)).getText().toString());
        } finally {
            // The previous locale is restored even if an assertion fails, so other tests are not
            // affected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void checkoutSendsTheOrderShowsItsInvoiceEmptiesTheCartAndMyOrdersListsIt() throws Exception {
        logIn();
        startAppWithCharges();
        db().insertCartMaster("101", "250 g", "40", "2", "20");
        db().insertCartMaster("106", "piece", "60", "1", "60");
        ViewCartProductsActivity cart = openCartScreen().get();
        // Checkout offers the client's stored addresses, so the wait ensures one has been saved
        // before the dialog opens.
        waitFor("the client's address", () -> count(db().getAllCustomerAddress()) == 1);

        cart.findViewById(R.id.btnCheckout).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        final Spinner addresses = address.findViewById(R.id.spnClientAddress);
        waitFor("the address shown", () -> addresses.getSelectedView() != null);
        shadowOf(getMainLooper()).idle(); // the selection listener is posted from the layout pass
        // Checkout goes through the address dialog, then a confirmation dialog, before the order
        // is sent.
        address.findViewById(R.id.btnCheckoutNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmation).performClick();

        waitFor("the invoice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvErrorMessageText) != null);
        Dialog invoice = ShadowDialog.getLatestDialog();
        String text = ((TextView) invoice.findViewById(R.id.tvErrorMessageText)).getText().toString();
        // The invoice message is "Your Invoice No : " and a newline, then INV and digits.
        assertTrue(text, text.matches("Your Invoice No : \nINV\\d+"));
        invoice.findViewById(R.id.btnErrorMessageOk).performClick();
        // A finished order empties the cart and closes the cart screen.
        assertEquals(0, count(db().ChekCartEmptyOrNot()));
        assertTrue(cart.isFinishing());

        final ListView orders = open(ViewMyOrderActivity.class).findViewById(R.id.lvViewData);
        waitFor("my orders", () -> orders.getChildCount() > 0);
        View newest = orders.getChildAt(0);
        // The newest order is listed first; it carries the invoice number from the dialog and the
        // same 136.00 total as the cart screen test.
        assertEquals(text.substring(text.indexOf("INV")), ((TextView) newest.findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals("136.00", ((TextView) newest.findViewById(R.id.tvTotalAmount)).getText().toString());
    }

    @Test
    public void cartScreenSaysWhenTheServerFails() throws Exception {
        startApp();
        logIn();
        db().insertCartMaster("101", "250 g", "40", "2", "20");
        refuseConnections();
        ViewCartProductsActivity cart = openCartScreen().get();
        waitForServerFailure();
        // The cart screen's own load has failed; checking out must fail the same way and keep the
        // single row.
        checkOutWhileTheServerIsUnreachable(cart.findViewById(R.id.btnCheckout));
    }

    @Test
    public void cartScreenTakesAPercentageChargeUnderACommaLocale() throws Exception {
        startAppWithCharges();
        // This rewrites the first charge row in place, so the other charges stay as Home stored
        // them.
        db().getWritableDatabase().execSQL("UPDATE " + DatabaseHelper.TABLE_CHARGE_MASTER + " SET " + DatabaseHelper.CHARGE_UNIT_ID
                + " = 2, " + DatabaseHelper.CHARGE_AMOUNT + " = 10 WHERE " + DatabaseHelper.CHARGE_SERVER_ID + " = 1");
        db().insertCartMaster("106", "piece", "60", "1", "60");
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            List<String> shown = totals(openCartScreen().get().findViewById(android.R.id.content));
            // 10 % of 60 is 6; 60 + 6 + 30 = 96; CGST and SGST 2.40 each; 100.80 floored
            assertEquals(Arrays.asList("6,00", "100,00"), Arrays.asList(shown.get(1), shown.get(5)));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Checks out through the address and confirmation dialogs; the failure is told and the cart kept. */
    private void checkOutWhileTheServerIsUnreachable(View checkout) throws Exception {
        checkout.performClick();
        // The address and confirmation dialogs each open on top of the last, so each is reached as
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCheckoutNow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmation).performClick();
        waitForServerFailure();
        // The one cart row is still there after the failed order.
        assertEquals(1, count(db().ChekCartEmptyOrNot()));
    }

    private SplashScreenActivity startAppWithCharges() throws Exception {
        SplashScreenActivity home = startApp();
        // Home fetches four charges; until they are stored, the totals would lack the processing
        // and delivery amounts.
        waitFor("Home's charges", () -> count(db().GetCharges()) == 4);
        return home;
    }

    /** The cart screen, opened from a product list's cart menu item. */
    private static ActivityController<ViewCartProductsActivity> openCartScreen() {
        CommonVariables.selectedCategory = 1;
        CommonVariables.selectedProduct = 11;
        ProductListActivity products = open(ProductListActivity.class);
        shadowOf(products).clickMenuItem(R.id.MenuCartItems);
        // The intent is checked to target the cart screen before an activity is built from it.
        Intent next = shadowOf(products).getNextStartedActivity();
        assertEquals(ViewCartProductsActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the full create, start and resume cycle, and the controller is returned so
        // that tests can see when the activity is replaced.
        return Robolectric.buildActivity(ViewCartProductsActivity.class, next).setup();
    }

    /** The view of the cart the main screen shows, once it is a new one. */
    private static View cartOnMainScreen(final SplashScreenActivity home, final View old) throws Exception {
        waitFor("the cart on the main screen", () -> {
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
            // A view that is null or still equal to old means the fragment has not been shown or
            // rebuilt yet.
            return shown instanceof ViewCartFragment && shown.getView() != null && shown.getView() != old;
        });
        return home.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getView();
    }

    private static View card(SplashScreenActivity home, int container, final int position) throws Exception {
        final RecyclerView strip = home.findViewById(container).findViewById(R.id.cardView);
        // RecyclerView binds view holders only for positions it has laid out, so the card is
        // scrolled into range first.
        strip.scrollToPosition(position);
        waitFor("card " + position, () -> strip.findViewHolderForAdapterPosition(position) != null);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the add-to-cart dialog, chooses the unit, types the quantity, checks the total shown and adds. */
    private static void addToCart(View opener, final String unit, String quantity, String total) throws Exception {
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final Spinner units = dialog.findViewById(R.id.spnUnits);
        int i = 0;
        // The unit is matched by its shown text, not by its position in the list.
        while (!units.getItemAtPosition(i).toString().equals(unit)) {
            i++;
        }
        units.setSelection(i);
        waitFor("the unit " + unit, () -> units.getSelectedView() != null
                && unit.equals(((TextView) units.getSelectedView()).getText().toString()));
        // The total depends on the chosen unit, so the selection callback must run before the
        // quantity is typed.
        shadowOf(getMainLooper()).idle(); // the selection listener is posted from the layout pass
        ((EditText) dialog.findViewById(R.id.etUnitQty)).setText(quantity);
        // The total updates as the quantity text changes, so it is read without any wait.
        assertEquals(total, ((TextView) dialog.findViewById(R.id.tvTotalPrice)).getText().toString());
        dialog.findViewById(R.id.btnAddToCart).performClick();
        // A successful add closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Taps a cart row and confirms its removal. */
    private static void remove(final ListView list, final int row) throws Exception {
        // ListView lays out its rows later, so the test waits until the row exists.
        waitFor("cart row " + row, () -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Removal always asks for confirmation with this text before deleting.
        assertEquals("Remove this item from the cart?",
                ((TextView) confirm.findViewById(R.id.tvErrorMessageText)).getText().toString());
        confirm.findViewById(R.id.btnErrorMessageOk).performClick();
    }

    /** Items, processing, delivery, CGST, SGST and grand total as the screen shows them. */
    private static List<String> totals(View screen) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.tvTotalAmount, R.id.tvProcessingCharge, R.id.tvDeliveryCharge,
                R.id.tvCGST, R.id.tvSGST, R.id.tvGrandTotal}) {
            // The values are read from the text views, so they come back formatted for the current
            // locale.
            shown.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return shown;
    }

    private List<String> cartRows() {
        Cursor c = db().ChekCartEmptyOrNot();
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            // Locale.US keeps a decimal point, so the expected strings do not depend on the
            // default locale.
            rows.add(String.format(Locale.US, "%s %s x%s = %.2f",
                    c.getString(c.getColumnIndex(DatabaseHelper.CART_PRODUCT_ID)),
                    c.getString(c.getColumnIndex(DatabaseHelper.CART_PRODUCT_UNIT)),
                    c.getString(c.getColumnIndex(DatabaseHelper.CART_PRODUCT_QTY)),
                    c.getDouble(c.getColumnIndex(DatabaseHelper.CART_TOTAL_PRICE))));
        }
        c.close();
        return rows;
    }

    private static int count(Cursor c) {
        // The cursor is closed after counting so that repeated waitFor polls do not leave cursors
        // open.
        int n = c.getCount();
        c.close();
        return n;
    }
}
