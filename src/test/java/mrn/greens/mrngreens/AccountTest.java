/*
 * Robolectric tests for the account features: logging in from the login screen and from the login
 * fragment, forgotten passwords, registration, the My Account page, profile changes and customer
 * addresses. Each test drives real screens by typing into fields and clicking views, then checks
 * the field errors, the latest message dialog, the stored session preferences and the next started
 * activity. Tests that change a client first register a fresh one through JSONParser and write its
 * session with logInAs. refuseConnections and waitForServerFailure are static so that other tests
 * can reuse them: one points the app at a dead port, the other waits for the toast that tells the
 * user about the failure.
 */
package mrn.greens.mrngreens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mrn.greens.mrngreens.Activities.AddnewClientAddressActivity;
import mrn.greens.mrngreens.Activities.CustomerAddressMasterActivity;
import mrn.greens.mrngreens.Activities.LoginScreenActivity;
import mrn.greens.mrngreens.Activities.RegisterNewAccountActivity;
import mrn.greens.mrngreens.Activities.ViewCustomerProfile;
import mrn.greens.mrngreens.Activities.ViewMyOrderActivity;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.Fragments.FragmentLogin;
import mrn.greens.mrngreens.Fragments.FragmentMyAccount;
import mrn.greens.mrngreens.Fragments.FragmentRegisterNewAccount;
import mrn.greens.mrngreens.HelperClasses.JSONParser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-13: log in, forgot password, register, my account, profile, addresses. */
public class AccountTest extends ShopTestBase {

    /** A client registered for one test through JSONParser, so tests that change it share nothing. */
    static class Client {
        /**
         * The id is empty until newClient fills it from the server's answer; the register tests
         * instead read it back from the stored UserId preference.
         */
        String id, email, phone, password, name = "Test Client";
    }

    private Client newClient() throws Exception {
        // freshDetails gives unique email, phone and password values, so registering twice in one
        // run does not clash on an existing account.
        Client c = freshDetails();
        // The answer's first object carries the new CustomerId. The three "1" arguments are the
        // ids that later make the address list show "Camp, 411001, Pune" for this client.
        JSONArray answer = JSONParser.RegisterNewAccount(c.name, c.email, c.phone, c.password, "1 Test Lane", "Near Park", "1", "1", "1");
        c.id = answer.getJSONObject(0).getString("CustomerId");
        return c;
    }

    private static Client freshDetails() {
        // nanoTime is turned into a decimal string so its trailing digits can be reused. For n =
        // "123456789012345", the phone is "7789012345" and the password is "pw012345".
        String n = String.valueOf(System.nanoTime());
        Client c = new Client();
        c.email = "c" + n + "@example.com";
        // A leading 7 plus the last nine digits makes a ten-digit number that changes on every
        // call.
        c.phone = "7" + n.substring(n.length() - 9);
        c.password = "pw" + n.substring(n.length() - 6);
        return c;
    }

    private void logInAs(Client c) {
        // Each session value goes into its own SharedPreferences file, named after the same key
        // that it is stored under. This is the layout that pref and assertSessionOf read back.
        for (String[] kv : new String[][]{{CommonVariables.UserId, c.id}, {CommonVariables.UserEmailId, c.email},
                {CommonVariables.UserContactNo, c.phone}, {CommonVariables.UserName, c.name}}) {
            // commit writes synchronously, so a screen opened straight after this sees the
            // session.
            context.getSharedPreferences(kv[0], Context.MODE_PRIVATE).edit().putString(kv[0], kv[1]).commit();
        }
        // The IsLogin flag is written last and separately, because it is a boolean in its own
        // preferences file.
        context.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE).edit()
                .putBoolean(CommonVariables.IsLogin, true).commit();
    }

    private String pref(String name) {
        // Returns null when the key was never written or has been cleared, which the logout test
        // relies on.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, null);
    }

    private boolean loggedIn() {
        // Defaults to false, so a fresh install counts as logged out.
        return context.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE).getBoolean(CommonVariables.IsLogin, false);
    }

    /** The text of the latest message dialog (row_error_message), "" while another dialog is latest. */
    static String message() {
        // With no dialog shown yet, the result is "".
        Dialog d = ShadowDialog.getLatestDialog();
        // Progress and other dialogs lack this text view, so they also give "" instead of
        // throwing.
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.tvErrorMessageText);
        return t == null ? "" : t.getText().toString();
    }

    static void waitForMessage(String text) throws Exception {
        // The condition compares the whole text exactly, so a message that only contains the text
        // does not count.
        waitFor("the message " + text, () -> message().equals(text));
    }


    static void clickInLatestDialog(int id) {
        // Always acts on the newest dialog, so it must be called before another dialog opens on
        // top.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String error(View root, int textInputLayoutId) {
        // Reads the error set on the TextInputLayout wrapper, not on the EditText inside it. A
        // null error means the field passed validation.
        CharSequence e = ((TextInputLayout) root.findViewById(textInputLayoutId)).getError();
        return e == null ? null : e.toString();
    }

    private static String loginKey(String user, String password) throws Exception {
        // The tests treat a Key of "1" as accepted credentials and "0" as rejected ones.
        return JSONParser.checkLogin(user, password).getJSONObject(0).getString("Key");
    }

    private static String startedClass(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the activity
        // started after this one.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void waitForStart(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so openNext can still build the
        // screen from it afterwards.
        waitFor("an activity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
    }

    private void logInThrough(View root, Client c, String password) {
        // The email is used as the user name; the login form also accepts a mobile number.
        type(root, R.id.etUserName, c.email);
        type(root, R.id.etPassword, password);
        root.findViewById(R.id.btnSignIn).performClick();
    }

    private void assertSessionOf(Client c) {
        // Checks all four session values plus the login flag, so a partly written session fails
        // the test.
        assertTrue(loggedIn());
        assertEquals(c.id, pref(CommonVariables.UserId));
        assertEquals(c.email, pref(CommonVariables.UserEmailId));
        assertEquals(c.phone, pref(CommonVariables.UserContactNo));
        assertEquals(c.name, pref(CommonVariables.UserName));
    }

    @Test
    public void loginScreenChecksFieldsRejectsWrongPasswordAndStoresSession() throws Exception {
        // A new client per test keeps the password and name changes in other tests from affecting
        // this one.
        Client c = newClient();
        LoginScreenActivity login = open(LoginScreenActivity.class);
        View root = login.findViewById(android.R.id.content);
        // Clicking with both fields empty must only set field errors and send nothing.
        root.findViewById(R.id.btnSignIn).performClick();
        assertEquals("Enter email id or mobile number", error(root, R.id.TLUserName));
        assertEquals("Enter password", error(root, R.id.TLPassword));

        logInThrough(root, c, "wrong");
        waitForMessage("Invalid user name or password");
        // The dialog is dismissed before the second attempt, so the next waitForMessage reads the
        // new dialog.
        clickInLatestDialog(R.id.btnErrorMessageOk);
        assertFalse(loggedIn());
        // A rejected login must not start any activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        logInThrough(root, c, c.password);
        waitForMessage("Welcome Test Client");
        assertSessionOf(c);
        clickInLatestDialog(R.id.btnErrorMessageOk);
        // Success restarts the app at SplashScreenActivity only after the welcome dialog's OK is
        // clicked.
        assertEquals(SplashScreenActivity.class.getName(), startedClass(login));
    }

    @Test
    public void loginScreenForgotPasswordSendsTheAddressAndSaysWhenTheServerFails() throws Exception {
        Client c = newClient();
        LoginScreenActivity login = open(LoginScreenActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        // The forgot-password form lives in a dialog, so its views are looked up from the dialog
        // window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.etEmailid, "nobody@example.com");
        dialog.findViewById(R.id.btnForgortPassword).performClick();
        waitForMessage("No account with the e-mail address nobody@example.com");
        type(dialog, R.id.etEmailid, c.email);
        dialog.findViewById(R.id.btnForgortPassword).performClick();
        waitForMessage("Password sent Successfully.\nPlease check u r email id for new password");
        // The reset replaces the password, so the original one is now refused.
        assertEquals("0", loginKey(c.email, c.password));

        // The same dialog is reused after connections are refused, to check that the failure path
        // also clears its progress dialog.
        refuseConnections();
        dialog.findViewById(R.id.btnForgortPassword).performClick();
        waitForServerFailure();
    }

    @Test
    public void loginFragmentStoresSessionAndRestarts() throws Exception {
        Client c = newClient();
        SplashScreenActivity main = startApp();
        // Choosing My Account while logged out must show the login fragment in the main container.
        shadowOf(main).clickMenuItem(R.id.menuMyAccount);
        waitFor("the login form", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof FragmentLogin);
        logInThrough(main.findViewById(R.id.mainContainer), c, c.password);
        waitForMessage("Welcome Test Client");
        assertSessionOf(c);
        clickInLatestDialog(R.id.btnErrorMessageOk);
        assertEquals(SplashScreenActivity.class.getName(), startedClass(main));
    }

    @Test
    public void loginScreensTakeAKeyThatIsNoNumberForAFailedLogin() throws Exception {
        SplashScreenActivity main = startApp();
        main.showFragment(new FragmentLogin());
        waitFor("the login form", () -> main.findViewById(R.id.btnSignIn) != null);
        // Port 0 lets the system pick a free port; the real one is read back from getAddress
        // below.
        HttpServer answer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same answer: a single object whose Key is "Error", which is neither
        // "1" nor "0". The screens must then show its Message.
        answer.createContext("/", exchange -> {
            byte[] body = "[{\"Key\":\"Error\",\"Message\":\"Please try again later\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answer.start();
        try {
            // Both screens read the service address from this system property, so this points them
            // at the local server.
            System.setProperty("mrngreens.webservice", "http://127.0.0.1:" + answer.getAddress().getPort());
            logInThrough(main.findViewById(R.id.mainContainer), freshDetails(), "secret");
            waitForMessage("Please try again later");
            clickInLatestDialog(R.id.btnErrorMessageOk);
            LoginScreenActivity login = open(LoginScreenActivity.class);
            logInThrough(login.findViewById(android.R.id.content), freshDetails(), "secret");
            // A dialog that is no longer showing may still be the latest one, so isShowing is
            // checked together with the text.
            waitFor("the login screen's message", () -> ShadowDialog.getLatestDialog().isShowing()
                    && message().equals("Please try again later"));
            clickInLatestDialog(R.id.btnErrorMessageOk);
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // stop(0) shuts the server down without waiting, even when an assertion above has
            // failed.
            answer.stop(0);
        }
        // Neither screen may store a session or restart the app for an answer that is not a
        // success.
        assertFalse(loggedIn());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordChecksAddressAndResetsPassword() throws Exception {
        Client c = newClient();
        SplashScreenActivity main = startApp();
        main.showFragment(new FragmentLogin());
        waitFor("the login form", () -> main.findViewById(R.id.tvForgotPassword) != null);
        main.findViewById(R.id.tvForgotPassword).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A malformed address is rejected locally with a field error; no request is made.
        type(dialog, R.id.etEmailid, "not-an-address");
        dialog.findViewById(R.id.btnForgortPassword).performClick();
        assertEquals("Enter valid email id", error(dialog, R.id.TLEmailid));

        type(dialog, R.id.etEmailid, c.email);
        dialog.findViewById(R.id.btnForgortPassword).performClick();
        waitForMessage("Password sent Successfully.\nPlease check u r email id for new password");
        // As in the login-screen test, the old password stops working once the reset succeeds.
        assertEquals("0", loginKey(c.email, c.password));
    }

    @Test
    public void loginAndRegisterFragmentsReportAnUnknownAddressAndAnUnreachableServer() throws Exception {
        SplashScreenActivity main = startApp();
        main.showFragment(new FragmentLogin());
        waitFor("the login form", () -> main.findViewById(R.id.tvForgotPassword) != null);
        main.findViewById(R.id.tvForgotPassword).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.etEmailid, "nobody@example.com");
        dialog.findViewById(R.id.btnForgortPassword).performClick();
        // The fragment's dialog reports an unknown address in the same words as the login screen.
        waitForMessage("No account with the e-mail address nobody@example.com");

        // From here on every request fails, so each step below must end in the failure toast with
        // no progress dialog left.
        refuseConnections();
        dialog.findViewById(R.id.btnForgortPassword).performClick();
        waitForServerFailure();
        logInThrough(main.findViewById(R.id.mainContainer), freshDetails(), "secret");
        waitForServerFailure();
        // Opening the register fragment loads its city list at once, so that load alone triggers
        // the failure.
        main.showFragment(new FragmentRegisterNewAccount());
        waitForServerFailure();
    }

    /** Picks Pune / 411001 / Pune Station in the register form's linked spinners. */
    private void choosePuneStation(View root) throws Exception {
        // The area spinner depends on the city spinner and is filled only after a city is chosen.
        Spinner city = root.findViewById(R.id.spnCity), area = root.findViewById(R.id.spnArea);
        // The count is checked before selecting, so that setSelection(1) targets a loaded item.
        waitFor("the cities", () -> city.getCount() == 2);
        city.setSelection(1);
        // Both the count and the item at position 1 are checked, because an area list left over
        // from before could have the same count.
        waitFor("the areas of 411001", () -> area.getCount() == 2 && area.getItemAtPosition(1).toString().equals("Pune Station"));
        area.setSelection(1);
        waitFor("the area selected", () -> selected(area, "Pune Station"));
    }

    /** Whether the spinner shows the item, after letting its selection listener run. */
    static boolean selected(Spinner spinner, String item) {
        // Idling the looper for 100 ms lets the posted selection callback run before the shown
        // view is read. Since waitFor calls this repeatedly, each call advances the clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View shown = spinner.getSelectedView();
        // getSelectedView is null until the spinner has been laid out.
        return shown != null && ((TextView) shown).getText().toString().equals(item);
    }

    private void fillRegistration(View root, Client c, String confirm) {
        type(root, R.id.etFullName, c.name);
        type(root, R.id.etEmailId, c.email);
        type(root, R.id.etContactNo, c.phone);
        type(root, R.id.etPassword, c.password);
        // The confirm value is passed separately so that tests can make it differ from the
        // password.
        type(root, R.id.etConfirmPassword, confirm);
        // These address lines come back in the first row of the address list as "5 River
        // View,\nOpposite Station,...".
        type(root, R.id.etAddressLine1, "5 River View");
        type(root, R.id.etAddressLine2, "Opposite Station");
    }

    @Test
    public void registerScreenRegistersStoresSessionAndClientCanLogIn() throws Exception {
        Client c = freshDetails();
        RegisterNewAccountActivity register = open(RegisterNewAccountActivity.class);
        View root = register.findViewById(android.R.id.content);
        choosePuneStation(root);
        fillRegistration(root, c, c.password);
        root.findViewById(R.id.btnRegisterNow).performClick();
        waitForMessage("Registered successfully");
        // The new id is known only from the session the screen stored, since the test did not
        // register through JSONParser.
        c.id = pref(CommonVariables.UserId);
        assertFalse(c.id == null || c.id.isEmpty());
        assertSessionOf(c);
        clickInLatestDialog(R.id.btnErrorMessageOk);
        assertEquals(SplashScreenActivity.class.getName(), startedClass(register));

        CustomerAddressMasterActivity addresses = open(CustomerAddressMasterActivity.class);
        assertEquals("5 River View,\nOpposite Station,\nPune Station,\n411001,\nPune", addressRows(addresses)[0]);

        LoginScreenActivity login = open(LoginScreenActivity.class);
        // Logging in with the same details proves the account exists on the server, not only in
        // the local session.
        logInThrough(login.findViewById(android.R.id.content), c, c.password);
        waitForMessage("Welcome Test Client");
    }

    @Test
    public void registerFragmentRegistersAndStoresSession() throws Exception {
        Client c = freshDetails();
        SplashScreenActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menuRegister);
        waitFor("the register form", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof FragmentRegisterNewAccount);
        View root = main.findViewById(R.id.mainContainer);
        choosePuneStation(root);
        fillRegistration(root, c, c.password);
        root.findViewById(R.id.btnRegisterNow).performClick();
        waitForMessage("Registered successfully");
        c.id = pref(CommonVariables.UserId);
        assertSessionOf(c);
        // "1" shows that the server accepts the credentials that were just registered.
        assertEquals("1", loginKey(c.email, c.password));
        clickInLatestDialog(R.id.btnErrorMessageOk);
        assertEquals(SplashScreenActivity.class.getName(), startedClass(main));
    }

    @Test
    public void registerFragmentNamesADifferentOrBlankPassword() throws Exception {
        SplashScreenActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menuRegister);
        waitFor("the register form", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof FragmentRegisterNewAccount);
        View root = main.findViewById(R.id.mainContainer);
        choosePuneStation(root);
        Client c = freshDetails();
        // Appending "x" makes the confirmation differ by one character, which must be enough to
        // give the mismatch error.
        fillRegistration(root, c, c.password + "x");
        root.findViewById(R.id.btnRegisterNow).performClick();
        assertEquals("Password not match", error(root, R.id.TLConfirmPassword));

        // A single space counts as blank, so the password error appears even though both fields
        // now match.
        type(root, R.id.etPassword, " ");
        type(root, R.id.etConfirmPassword, " ");
        root.findViewById(R.id.btnRegisterNow).performClick();
        assertEquals("Enter password", error(root, R.id.TLPassword));
        assertFalse(loggedIn());
    }

    @Test
    public void registerFormRejectsEmptyFieldsBadAddressAndDifferentPasswords() throws Exception {
        RegisterNewAccountActivity register = open(RegisterNewAccountActivity.class);
        View root = register.findViewById(android.R.id.content);
        // Waiting for the cities first ensures the spinner is loaded, so that validation reports
        // on the text fields.
        waitFor("the cities", () -> ((Spinner) root.findViewById(R.id.spnCity)).getCount() == 2);
        // With every field empty, all six field errors appear from one click.
        root.findViewById(R.id.btnRegisterNow).performClick();
        assertEquals("Enter full name", error(root, R.id.TLFullName));
        assertEquals("Enter password", error(root, R.id.TLPassword));
        assertEquals("Enter valid email id", error(root, R.id.TLEmailid));
        assertEquals("Enter valid contact no", error(root, R.id.TLContactNumber));
        assertEquals("Enter address line 1", error(root, R.id.TLAddressLine1));
        assertEquals("Enter address line 2", error(root, R.id.TLAddressLine2));

        Client c = freshDetails();
        c.email = "no-at-sign.example.com";
        fillRegistration(root, c, c.password);
        root.findViewById(R.id.btnRegisterNow).performClick();
        assertEquals("Enter valid email id", error(root, R.id.TLEmailid));
        // No ProgressDialog is the latest dialog, which shows the invalid email stopped the
        // request from being sent.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Client d = freshDetails();
        fillRegistration(root, d, d.password + "x");
        root.findViewById(R.id.btnRegisterNow).performClick();
        assertFalse("no request is sent", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("Password not match", error(root, R.id.TLConfirmPassword));
        assertFalse(loggedIn());
    }

    @Test
    public void myAccountShowsSessionOpensItsScreensAndLogsOut() throws Exception {
        // logIn and the CLIENT_ constants are defined outside this file; the name, phone and email
        // shown must match them.
        logIn();
        SplashScreenActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menuMyAccount);
        waitFor("my account", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof FragmentMyAccount);
        assertEquals(CLIENT_NAME, ((TextView) main.findViewById(R.id.tvAccountHolderName)).getText().toString());
        assertEquals(CLIENT_PHONE, ((TextView) main.findViewById(R.id.tvContactNo)).getText().toString());
        assertEquals(CLIENT_EMAIL, ((TextView) main.findViewById(R.id.tvEmailId)).getText().toString());
        main.findViewById(R.id.ivEdit).performClick();
        // Each tap starts a screen, and startedClass consumes that intent so the next assertion
        // sees the following one.
        assertEquals(ViewCustomerProfile.class.getName(), startedClass(main));
        main.findViewById(R.id.tvMyAddressesView).performClick();
        assertEquals(CustomerAddressMasterActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.tvMyOrdersView).performClick();
        assertEquals(ViewMyOrderActivity.class.getName(), startedClass(main));

        main.findViewById(R.id.tvLogout).performClick();
        // Logout asks for confirmation in a message dialog; OK clears the session.
        clickInLatestDialog(R.id.btnErrorMessageOk);
        assertFalse(loggedIn());
        // The cleared preferences read back as null, not as "".
        assertNull(pref(CommonVariables.UserId));
        assertNull(pref(CommonVariables.UserName));
        assertEquals(SplashScreenActivity.class.getName(), startedClass(main));
        shadowOf(main).clickMenuItem(R.id.menuMyAccount);
        // After logout, My Account falls back to the login fragment.
        waitFor("the login form", () -> main.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof FragmentLogin);
    }

    @Test
    public void profileChangesFullName() throws Exception {
        Client c = newClient();
        logInAs(c);
        ViewCustomerProfile profile = open(ViewCustomerProfile.class);
        profile.findViewById(R.id.tvChangeFullName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etUserName);
        // An empty name is rejected with an error on the EditText itself, since this dialog has no
        // TextInputLayout.
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Enter Full Name", name.getError().toString());

        name.setText("Renamed Client");
        dialog.findViewById(R.id.btnChange).performClick();
        waitForMessage("Details updated successfully");
        assertEquals("Renamed Client", pref(CommonVariables.UserName));
        // The second object in checkLogin's answer holds the profile, so the server also has the
        // new name.
        assertEquals("Renamed Client", JSONParser.checkLogin(c.email, c.password).getJSONObject(1).getString("FullName"));
    }

    @Test
    public void profileChecksPasswordFieldsThenChangesPassword() throws Exception {
        Client c = newClient();
        logInAs(c);
        ViewCustomerProfile profile = open(ViewCustomerProfile.class);
        profile.findViewById(R.id.tvChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText old = dialog.findViewById(R.id.etOldPassword), fresh = dialog.findViewById(R.id.etNewPassword),
                again = dialog.findViewById(R.id.etReNewPassword);
        // All three password fields are checked in one click, so each gets its own error.
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Enter old password", old.getError().toString());
        assertEquals("Enter new password", fresh.getError().toString());
        assertEquals("Enter re password", again.getError().toString());

        old.setText(c.password);
        fresh.setText("changed1");
        again.setText("changed2");
        dialog.findViewById(R.id.btnChange).performClick();
        assertEquals("Password not match", again.getError().toString());
        // A mismatch keeps the same dialog open and on top; no message or progress dialog replaces
        // it.
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        again.setText("changed1");
        dialog.findViewById(R.id.btnChange).performClick();
        waitForMessage("Details updated successfully");
        assertEquals("1", loginKey(c.email, "changed1"));
        // After the change only the new password is accepted.
        assertEquals("0", loginKey(c.email, c.password));
    }

    /** The address rows the screen lists, once its answer has arrived. */
    private static String[] addressRows(CustomerAddressMasterActivity screen) throws Exception {
        ListView list = screen.findViewById(R.id.lvViewData);
        // The adapter is set only once the server's answer has been handled, so its presence means
        // the list is loaded.
        waitFor("the address list", () -> list.getAdapter() != null);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Each row is built with a null convertView, so rows that are scrolled off screen are
            // read as well.
            rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvAddress)).getText().toString();
        }
        return rows;
    }

    @Test
    public void addressesAreListedAddedAndDeleted() throws Exception {
        Client c = newClient();
        logInAs(c);
        // A first visit: the spinners fill once the form's own refresh has stored the city table.
        assertEquals(0, db().getAllCityDetails().getCount());
        AddnewClientAddressActivity form = open(AddnewClientAddressActivity.class);
        Spinner pincode = form.findViewById(R.id.spnPinCode), area = form.findViewById(R.id.spnArea);
        // A count of 2 means the pincode spinner has loaded; position 1 is 400050.
        waitFor("Mumbai's pincodes", () -> pincode.getCount() == 2);
        pincode.setSelection(1);
        // Pincode 400050 has a single area, so position 0 is selected without a setSelection call.
        waitFor("the areas of 400050", () -> area.getCount() == 1 && area.getItemAtPosition(0).toString().equals("Bandra West"));
        waitFor("the area selected", () -> selected(area, "Bandra West"));
        type(form.findViewById(android.R.id.content), R.id.etAddressLine1, "7 Hill Road");
        type(form.findViewById(android.R.id.content), R.id.etAddressLine2, "Near Bandstand");
        // A successful add starts the address list screen, which waitForStart detects without
        // consuming the intent.
        form.findViewById(R.id.btnAddNew).performClick();
        waitForStart(form);

        CustomerAddressMasterActivity list = (CustomerAddressMasterActivity) openNext(form);
        String[] rows = addressRows(list);
        assertEquals(2, rows.length);
        // Rows keep the server's order: the address given at registration first, then the new one.
        assertEquals("1 Test Lane,\nNear Park,\nCamp,\n411001,\nPune", rows[0]);
        assertEquals("7 Hill Road,\nNear Bandstand,\nBandra West,\n400050,\nMumbai", rows[1]);

        ListView lv = list.findViewById(R.id.lvViewData);
        // The delete button lives in the row view built by the adapter, which is the same path a
        // real tap would take.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btnDeleteAddress).performClick();
        // The confirmation is read at once, because the dialog opens synchronously on click.
        assertEquals("Are you sure to delete this address", message());
        clickInLatestDialog(R.id.btnErrorMessageOk);
        // A confirmed delete starts the list screen again instead of refreshing it in place.
        waitForStart(list);
        String[] left = addressRows((CustomerAddressMasterActivity) openNext(list));
        assertEquals(1, left.length);
        // Only the added address remains, so the deletion removed the registration address.
        assertTrue(left[0].startsWith("7 Hill Road"));
    }

    @Test
    public void accountScreensSayWhenTheServerFails() throws Exception {
        logIn();
        // The profile screen is opened while the server still answers, so its own load succeeds
        // and only the later edits fail.
        ViewCustomerProfile profile = open(ViewCustomerProfile.class);
        refuseConnections();
        // Each screen below starts a request as it opens, so each one must report the failure on
        // its own.
        open(RegisterNewAccountActivity.class);
        waitForServerFailure();
        open(CustomerAddressMasterActivity.class);
        waitForServerFailure();
        AddnewClientAddressActivity form = open(AddnewClientAddressActivity.class);
        waitForServerFailure();
        // The add button still sends a request, even with the spinners empty after the failed
        // load.
        form.findViewById(R.id.btnAddNew).performClick();
        waitForServerFailure();

        profile.findViewById(R.id.tvChangeFullName).performClick();
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.etUserName, "Renamed Client");
        clickInLatestDialog(R.id.btnChange);
        waitForServerFailure();
        // A failed rename must leave the stored name unchanged.
        assertEquals(CLIENT_NAME, pref(CommonVariables.UserName));
        profile.findViewById(R.id.tvChangePassword).performClick();
        // All three fields get the same value so that local validation passes and the request is
        // actually sent.
        for (int id : new int[]{R.id.etOldPassword, R.id.etNewPassword, R.id.etReNewPassword}) {
            type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id, "changed1");
        }
        clickInLatestDialog(R.id.btnChange);
        waitForServerFailure();
    }

    @Test
    public void addressDeleteTellsTheUserWhenTheServerCannotBeReached() throws Exception {
        Client c = newClient();
        logInAs(c);
        CustomerAddressMasterActivity list = open(CustomerAddressMasterActivity.class);
        // The newly registered client starts with exactly the one address given at registration.
        assertEquals(1, addressRows(list).length);
        refuseConnections();
        ListView lv = list.findViewById(R.id.lvViewData);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btnDeleteAddress).performClick();
        clickInLatestDialog(R.id.btnErrorMessageOk);
        waitForServerFailure();
        // On failure the list screen stays open instead of restarting as it does after a
        // successful delete.
        assertFalse(list.isFinishing());
    }

    /** Points the app at a port that refuses connections. */
    static void refuseConnections() throws Exception {
        // Port 0 binds a free port; closing it at once leaves a port with nothing listening, so
        // connections are refused quickly instead of timing out.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("mrngreens.webservice", "http://127.0.0.1:" + socket.getLocalPort());
    }

    /** Waits until the screen tells that the server could not be reached, with no progress dialog left. */
    static void waitForServerFailure() throws Exception {
        // Both conditions must hold at once: the failure toast has appeared and every
        // ProgressDialog has been dismissed, so no screen is left spinning.
        waitFor("the failure told", () -> "Could not reach the server, please try again.".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Clearing the toast history stops a later waitForServerFailure from being satisfied by
        // this same toast.
        ShadowToast.reset();
    }
}
