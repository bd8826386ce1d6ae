package stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host's part for the README's run command (it is no test): it starts the
 * web-service stand-in, points the app at it with the mrngreens.webservice setting, launches the
 * manifest's launcher activity under Robolectric as Android would, waits until the catalogue has
 * loaded and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static {
        try {
            StoreWebService server = StoreWebService.start(0);
            System.setProperty("mrngreens.webservice", "http://127.0.0.1:" + server.port());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && countStripItems(screen) == 0; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("== " + launcher.getSimpleName() + " shows:");
        print(screen, "");
    }

    private static int countStripItems(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getChildCount();
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countStripItems(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getTag() instanceof String) {
            System.out.println(indent + "(image " + view.getTag() + ")");
        }
        if (view instanceof ViewGroup) {
            String inner = view instanceof RecyclerView ? indent + "  | " : indent;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }
}
