/*
 * Runs the home screen and checks three card strips built from the local store, the rows Home
 * writes in the background for charges, PDFs, videos and customer addresses, and the pincode
 * check, which puts a tick or a cross drawable on the field. A fresh account is registered for the
 * first test so the addresses it sees belong to that test alone. Small static helpers find a
 * strip's card list inside a container, read its card titles, and read one column of a store
 * query; other test classes import them.
 */
package mrn.greens.mrngreens;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.HelperClasses.JSONParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: its strips, what it stores in the background, and the pincode check. */
@Config(qualifiers = "w1000dp-h1600dp") // wide enough for every card of a strip to be laid out
public class HomeTest extends ShopTestBase {

    @Test
    public void homeShowsStripsFromStoreAndStoresChargesPdfsVideosAndAddresses() throws Exception {
        // A client of its own, so that other tests' address changes can't touch this one.
        String unique = String.valueOf(System.nanoTime() % 1000000000L);
        // The nanosecond remainder keeps the e-mail, phone number and address line distinct
        // between runs, and the phone number is '7' followed by up to nine digits. The new
        // account's CustomerId is read from the first element of the returned JSON array.
        String clientId = JSONParser.RegisterNewAccount("Home Tester", "home" + unique + "@example.com",
                "7" + unique, "secret1", "Lane " + unique, "Camp", "1", "1", "1")
                .getJSONObject(0).getString("CustomerId");
        // The saved user id is overwritten after logIn, so the addresses Home fetches belong to
        // this account. commit writes it synchronously, before startApp can read it.
        logIn();
        context.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE).edit()
                .putString(CommonVariables.UserId, clientId).commit();

        View home = startApp().findViewById(R.id.mainContainer);
        // All three containers must have cards before any is read, because titles reads only the
        // cards that are laid out; the Config's wide screen lets every card be laid out.
        waitFor("the strips", () -> laidOut(home, R.id.fragmentContainer)
                && laidOut(home, R.id.fragmentContainer2) && laidOut(home, R.id.fragmentContainerMainCategory));
        assertEquals(Arrays.asList("Spinach", "Alphonso Mango", "Watermelon", "Grapes"),
                titles(strip(home, R.id.fragmentContainer)));
        assertEquals(Arrays.asList("Kiwi", "Alphonso Mango", "Carrot", "Coriander"),
                titles(strip(home, R.id.fragmentContainer2)));
        RecyclerView categories = strip(home, R.id.fragmentContainerMainCategory);
        assertEquals(2, categories.getChildCount());
        // The test reads the requested image path from the cover view's tag.
        assertEquals("categories/vegetables.jpg", categories.getChildAt(0).findViewById(R.id.coverImageView).getTag());

        // Charges and addresses are written in the background and may arrive after the strips, so
        // the test waits until both tables have rows.
        waitFor("the charges and the addresses", () ->
                column(db().getAllCustomerAddress(), DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1).size() > 0
                        && column(db().GetCharges(), DatabaseHelper.CHARGE_NAME).size() > 0);
        assertEquals(Arrays.asList("Processing Charge", "Delivery Charge", "CGST", "SGST"),
                column(db().GetCharges(), DatabaseHelper.CHARGE_NAME));
        // The amounts are stored as text, so they are parsed and the check does not depend on how
        // many decimals the store keeps.
        List<Double> amounts = new ArrayList<>();
        for (String amount : column(db().GetCharges(), DatabaseHelper.CHARGE_AMOUNT)) {
            amounts.add(Double.valueOf(amount));
        }
        assertEquals(Arrays.asList(20.0, 30.0, 2.5, 2.5), amounts);
        assertEquals(Arrays.asList("Price List", "Organic Farming Guide", "Storage Tips"),
                column(db().getPDFDetails(), DatabaseHelper.PDF_DETAILS_NAME));
        assertEquals(Arrays.asList("http://videos.example/watch/farm-tour", "http://videos.example/watch/field-to-doorstep"),
                column(db().getVideoURLDetails(), DatabaseHelper.VIDEO_URL_DETAILS_URL));
        // Exactly one address comes back, holding the line given at registration, which shows that
        // Home fetched addresses for the overwritten user id.
        assertEquals(Arrays.asList("Lane " + unique),
                column(db().getAllCustomerAddress(), DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1));
        assertEquals(Arrays.asList("411001"), column(db().getAllCustomerAddress(), DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_PINCODE));
    }

    @Test
    public void pincodeCheckShowsTickOrCrossAndEmptyFieldGetsError() throws Exception {
        SplashScreenActivity activity = startApp();
        final EditText pincode = activity.findViewById(R.id.etPincodeNo);
        View check = activity.findViewById(R.id.btnCheckAvailability);

        pincode.setText("411001");
        // 411001, the pincode on the registered address, is expected to show the tick, and 999999
        // the cross.
        assertEquals(R.drawable.ic_true, checkedDrawable(check, pincode));
        pincode.setText("999999");
        assertEquals(R.drawable.ic_false, checkedDrawable(check, pincode));

        // The latest dialog is kept before the empty check so that assertSame can show that no new
        // progress dialog was opened.
        Dialog lastProgress = ShadowDialog.getLatestDialog();
        pincode.setText("");
        check.performClick();
        assertEquals("Please Insert Pincode No", String.valueOf(pincode.getError()));
        assertSame("no check was started", lastProgress, ShadowDialog.getLatestDialog());

        // Logged out, Home stores the videos but asks for no addresses.
        waitFor("the videos", () -> column(db().getVideoURLDetails(), DatabaseHelper.VIDEO_URL_DETAILS_URL).size() == 2);
        // Without logIn no user id is stored, so the address table stays empty. Waiting for the
        // videos first gives the background storing time to finish.
        assertTrue(column(db().getAllCustomerAddress(), DatabaseHelper.CUSTOMER_CLIENT_ADDRESS_ADDRESS_LINE_1).isEmpty());
    }

    /** Clicks the check button, waits for its progress dialog to close, and gives the field's right drawable. */
    private static int checkedDrawable(View check, EditText pincode) throws Exception {
        // A progress dialog must be showing right after the click, and the drawable is read only
        // after that dialog closes.
        check.performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("the pincode answer", () -> !progress.isShowing());
        // Index 2 of the compound drawables is the right-hand slot. A missing drawable maps to 0,
        // which matches no resource id, so the caller's comparison fails.
        Drawable right = pincode.getCompoundDrawables()[2];
        return right == null ? 0 : shadowOf(right).getCreatedFromResId();
    }

    /** The strip in the given container, or null while there is none. */
    static RecyclerView strip(View screen, int containerId) {
        View container = screen.findViewById(containerId);
        // findViewById searches the container's whole subtree, so the card list may sit at any
        // depth inside it.
        return container == null ? null : (RecyclerView) container.findViewById(R.id.cardView);
    }

    static boolean laidOut(View screen, int containerId) {
        // This is true only once the strip exists and has at least one card view, which is the
        // condition the waits poll for.
        return strip(screen, containerId) != null && strip(screen, containerId).getChildCount() > 0;
    }

    /** The card titles that a strip shows. */
    static List<String> titles(RecyclerView strip) {
        List<String> titles = new ArrayList<>();
        // Only child views are read, so the titles are those of the cards currently laid out, not
        // every item in the adapter.
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i).findViewById(R.id.titleTextView)).getText().toString());
        }
        return titles;
    }

    /** One column of a store query, as text; closes the cursor. */
    static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        // An empty cursor gives an empty list because isAfterLast is true at once. The finally
        // block closes the cursor even when reading throws, so callers can pass a query result
        // inline.
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndex(name)));
            }
        } finally {
            cursor.close();
        }
        return values;
    }
}
