/*
 * The start command's host part (Robolectric stands in for a device here): starts the replacement
 * backend, opens the launcher activity and prints what its screen holds.
 */
package fmbackend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Prepares the host, starts the backend, builds the first resolved launcher activity, walks its
 * visible views printing each TextView's text or, if empty, bracketed hint, then stops the
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare();
        Backend backend = Backend.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("tfl.com.fmbandhan");
            Activity activity = Robolectric.buildActivity(
                    Class.forName(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                            .queryIntentActivities(launcher, 0).get(0).activityInfo.name).asSubclass(Activity.class))
                    .setup().get();
            System.out.println("Screen " + activity.getClass().getSimpleName() + " of " + activity.getTitle() + ":");
            print(activity.getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
