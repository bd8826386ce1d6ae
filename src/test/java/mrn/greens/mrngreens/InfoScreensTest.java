/*
 * Opens the information screens from the main activity's menu and checks what they show and start.
 * This covers Our work's video and PDF strips and the intent and PDF viewer they lead to, the
 * Legal list, sending a suggestion with its confirmation, the failure message when connections are
 * refused, and three activities that only inflate a layout. The show helper clicks a menu item and
 * waits until the main container holds a fragment of the expected class that already has a view.
 * assertOneStripEach waits until the given containers have cards and then checks that each holds a
 * single strip, which is used after the activity is recreated.
 */
package mrn.greens.mrngreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mrn.greens.mrngreens.Activities.CheckoutActivity;
import mrn.greens.mrngreens.Activities.ViewPDFActivity;
import mrn.greens.mrngreens.Activities.YoutubeVideoViewActivity;
import mrn.greens.mrngreens.Activities.callWebviewActivity;
import mrn.greens.mrngreens.Fragments.FragmentLegalMaster;
import mrn.greens.mrngreens.Fragments.FragmentOurWork;
import mrn.greens.mrngreens.Fragments.FragmentSuggestions;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;

import static mrn.greens.mrngreens.AccountTest.refuseConnections;
import static mrn.greens.mrngreens.AccountTest.waitForServerFailure;
import static mrn.greens.mrngreens.HomeTest.column;
import static mrn.greens.mrngreens.HomeTest.laidOut;
import static mrn.greens.mrngreens.HomeTest.strip;
import static mrn.greens.mrngreens.HomeTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's information screens (Our work, Legal, Suggestions) and the activities that only show a layout. */
public class InfoScreensTest extends ShopTestBase {

    @Test
    public void ourWorkPlaysVideosAndOpensPdfs() throws Exception {
        SplashScreenActivity activity = startApp();
        // Home stores the videos and PDFs in the background; Our work reads them when it is created.
        waitFor("the videos", () -> column(db().getVideoURLDetails(), DatabaseHelper.VIDEO_URL_DETAILS_URL).size() == 2);
        View ourWork = show(activity, R.id.menuOurWork, FragmentOurWork.class);
        waitFor("the strips", () -> laidOut(ourWork, R.id.fragmentVideoUrl) && laidOut(ourWork, R.id.fragmentPDFCollection));
        RecyclerView videos = strip(ourWork, R.id.fragmentVideoUrl), pdfs = strip(ourWork, R.id.fragmentPDFCollection);
        assertEquals("[A Tour of Our Farm, From Field to Doorstep]", titles(videos).toString());
        assertEquals("[Price List, Organic Farming Guide, Storage Tips]", titles(pdfs).toString());

        // The second video card's cover starts a view intent for the second of the two URLs that
        // Home stored.
        videos.getChildAt(1).findViewById(R.id.coverImageView).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse("http://videos.example/watch/field-to-doorstep"), play.getData());

        // Clicking a PDF's title, not its cover, opens the PDF screen, with the PDF's name as the
        // action bar title.
        pdfs.getChildAt(1).findViewById(R.id.titleTextView).performClick();
        AppCompatActivity pdf = (AppCompatActivity) openNext(activity);
        assertTrue(pdf instanceof ViewPDFActivity);
        assertEquals("Organic Farming Guide", pdf.getSupportActionBar().getTitle());
        WebView webView = pdf.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The PDF address is URL-encoded and passed as the url parameter of an embedded online
        // document viewer page, which the WebView loads with JavaScript enabled.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fdocs.example%2Fpdfs%2Forganic-farming-guide.pdf",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void ourWorkAndHomeKeepOneStripPerContainerWhenRecreated() throws Exception {
        // The activity is built through a controller so the test can recreate the same activity.
        // Recreation rebuilds the activity from saved state, which is when a container could end
        // up holding two strips.
        ActivityController<SplashScreenActivity> main = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor("Home", () -> laidOut(main.get().findViewById(R.id.mainContainer), R.id.fragmentContainer));
        waitFor("the videos", () -> column(db().getVideoURLDetails(), DatabaseHelper.VIDEO_URL_DETAILS_URL).size() == 2);
        show(main.get(), R.id.menuOurWork, FragmentOurWork.class);
        main.recreate();
        assertOneStripEach(main.get(), R.id.fragmentVideoUrl, R.id.fragmentPDFCollection);

        // After back, Home is shown again, and its view also holds the video and PDF containers,
        // so all five containers must have exactly one strip.
        main.get().onBackPressed();
        main.recreate();
        assertOneStripEach(main.get(), R.id.fragmentContainerMainCategory, R.id.fragmentContainer, R.id.fragmentContainer2,
                R.id.fragmentVideoUrl, R.id.fragmentPDFCollection);
    }

    /** Waits for the screen the main container shows to lay out its strips, then checks each container holds one. */
    private static void assertOneStripEach(SplashScreenActivity activity, int... containers) throws Exception {
        // The shown fragment is looked up again on every poll, because recreation replaces the
        // fragment with a new instance.
        waitFor("the strips", () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
            for (int container : containers) {
                if (shown == null || shown.getView() == null || !laidOut(shown.getView(), container)) {
                    return false;
                }
            }
            return true;
        });
        View screen = activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getView();
        for (int container : containers) {
            // Each container must have exactly one child; a second child would mean a strip was
            // added again on recreation.
            assertEquals(1, ((ViewGroup) screen.findViewById(container)).getChildCount());
        }
    }

    @Test
    public void legalListsNamesAndDescriptions() throws Exception {
        View legal = show(startApp(), R.id.menuLegal, FragmentLegalMaster.class);
        ListView list = legal.findViewById(R.id.lvViewData);
        // Waiting for the adapter is enough, because the rows are then built directly through
        // getView rather than read from laid-out children.
        waitFor("the legal entries", () -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount());
        // With a null convertView, getView inflates a fresh row for position 1, the second entry.
        // Rows show the name in text1 and the description in text2.
        View row = rows.getView(1, null, list);
        assertEquals("Privacy Policy", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Your name, contact number, e-mail address and addresses are used only to deliver your orders.",
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row = rows.getView(2, null, list);
        assertEquals("Cancellation Policy", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void suggestionReachesServerAndIsConfirmedAndEmptyOneGetsError() throws Exception {
        logIn();
        View suggestions = show(startApp(), R.id.menuSuggestions, FragmentSuggestions.class);
        EditText field = suggestions.findViewById(R.id.etSuuggestion);
        View send = suggestions.findViewById(R.id.btnSendSuggestion);

        // Sent empty, the field gets an error and no dialog of any kind opens, as the null latest
        // dialog shows.
        send.performClick();
        assertNotNull(field.getError());
        assertNull(ShadowDialog.getLatestDialog());

        // The stand-in prints each suggestion it keeps on its console.
        String text = "Please stock okra " + System.nanoTime();
        // System.out is redirected to a buffer only while sending and is restored in the finally
        // block, so a failed wait cannot leave console output captured. The nanosecond suffix
        // makes this run's text unique in the console.
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true));
        try {
            field.setText(text);
            send.performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            // The confirmation is a new dialog, so the wait ends once the latest dialog is no
            // longer the progress dialog.
            waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != progress);
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("Suggestion from client " + CLIENT_ID + ": " + text));
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertTrue(confirmation.isShowing());
        assertEquals("Success", ((TextView) confirmation.findViewById(R.id.tvErrorMessageHeading)).getText().toString());
        assertEquals("Thanl you for suggestions", ((TextView) confirmation.findViewById(R.id.tvErrorMessageText)).getText().toString());
        // The field is cleared once the suggestion has been accepted.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void legalAndSuggestionsTellTheUserWhenTheServerCannotBeReached() throws Exception {
        logIn();
        SplashScreenActivity activity = startApp();
        // Connections are refused only after startApp, so the main screen starts normally and the
        // Legal and suggestion requests that follow are the ones checked. Each failure is awaited
        // before the next request is started.
        refuseConnections();
        show(activity, R.id.menuLegal, FragmentLegalMaster.class);
        waitForServerFailure();
        View suggestions = show(activity, R.id.menuSuggestions, FragmentSuggestions.class);
        ((EditText) suggestions.findViewById(R.id.etSuuggestion)).setText("Please stock okra");
        suggestions.findViewById(R.id.btnSendSuggestion).performClick();
        waitForServerFailure();
    }

    @Test
    public void checkoutYoutubeAndWebviewActivitiesShowTheirLayouts() {
        // Both activities are expected to inflate an empty LinearLayout as their content root. The
        // class name is the failure message, so a failing activity is named.
        for (Class<? extends Activity> plain : new Class[]{CheckoutActivity.class, YoutubeVideoViewActivity.class}) {
            View content = ((ViewGroup) open(plain).findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(plain.getSimpleName(), content instanceof LinearLayout);
            assertEquals(0, ((LinearLayout) content).getChildCount());
        }
        // For callWebviewActivity the content root is itself the WebView with id webView.
        View content = ((ViewGroup) open(callWebviewActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof WebView);
        assertEquals(R.id.webView, content.getId());
    }

    /** Picks the menu item on the main screen and waits for the fragment's view. */
    private static View show(SplashScreenActivity activity, int menuItem, Class<? extends Fragment> fragment) throws Exception {
        // The assertion fails at once if the menu click is not handled, instead of leaving the
        // wait to run out.
        assertTrue(shadowOf(activity).clickMenuItem(menuItem));
        // The wait checks both the fragment's class and its view, since the transaction and the
        // view creation may complete after the click returns.
        waitFor(fragment.getSimpleName(), () -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
            return fragment.isInstance(shown) && shown.getView() != null;
        });
        // The fragment is looked up again after the wait, so this returns the view of the fragment
        // that matched.
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getView();
    }
}
