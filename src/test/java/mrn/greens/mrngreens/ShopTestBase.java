package mrn.greens.mrngreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import stubs.StoreWebService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the web-service stand-in, started once on a free port,
 * with the mrngreens.webservice setting pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    /** The client that stubs/store-data.json seeds. */
    protected static final String CLIENT_ID = "1", CLIENT_EMAIL = "asha@example.com",
            CLIENT_PHONE = "9876543210", CLIENT_PASSWORD = "green123", CLIENT_NAME = "Asha Patil";

    protected static StoreWebService server;
    protected Context context;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (server == null) {
            server = StoreWebService.start(0);
        }
        System.setProperty("mrngreens.webservice", "http://127.0.0.1:" + server.port());
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting network answers and AsyncTasks arrive, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Launches the manifest's launcher activity and waits until the catalogue is stored and Home shows. */
    protected SplashScreenActivity startApp() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final SplashScreenActivity activity = (SplashScreenActivity) Robolectric
                .buildActivity(SplashScreenActivity.class, launch).setup().get();
        waitFor("the catalogue", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ivSplashLogo).getVisibility() == View.GONE;
            }
        });
        return activity;
    }

    /** Stores the seeded client's session as a successful login does. */
    protected void logIn() {
        put(CommonVariables.UserId, CLIENT_ID);
        put(CommonVariables.UserEmailId, CLIENT_EMAIL);
        put(CommonVariables.UserContactNo, CLIENT_PHONE);
        put(CommonVariables.UserName, CLIENT_NAME);
        context.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE).edit()
                .putBoolean(CommonVariables.IsLogin, true).commit();
    }

    private void put(String name, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    protected DatabaseHelper db() {
        return new DatabaseHelper(context);
    }

    protected static <T extends Activity> T open(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** The activity that the given one started last, opened as Android would. */
    protected static Activity openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail("no activity was started");
        }
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
