/*
 * Boots the app under Robolectric as a launch would, then logs what its first screens show. It
 * starts a Backend on port 0 and calls useAsProxy, grants READ_PHONE_STATE, and registers
 * MediaStoreProvider under the "media" authority. It then follows up to five screens: each is
 * built from the intent the previous one started and gets up to 60 polling rounds to start the
 * next, and its visible view tree is printed. The walk ends when a screen starts nothing or after
 * the fifth, and the backend is stopped afterwards.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import standin.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (the host here): starts the backend stand-in, sets up the device's media store
 * stand-in, boots the app's Application and its launcher activity, follows the screens it starts by itself for a few
 * seconds, prints what each shows, and stops.
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start(0);
        backend.useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the app can read phone state from its first
        // screen on.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of five screens ends a chain of screens that keeps starting new ones.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = null;
            // Each round advances 50 ms of looper time and sleeps 50 ms of real time, so a screen
            // gets about 3 s of each; the real sleep gives work on other threads time to post
            // back.
            for (int i = 0; i < 60 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(50);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            // The screen is printed even when it started nothing; intent then becomes null and the
            // loop ends.
            print(activity.getWindow().getDecorView());
            intent = next;
        }
        backend.stop();
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Only the page count is printed here; page contents are printed only if they are shown
        // children.
        if (view instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) view).getAdapter() != null) {
            System.out.println("  pages: " + ((android.support.v4.view.ViewPager) view).getAdapter().getCount());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with text prints that text; an empty one with a hint prints the hint in
            // brackets; an empty one without a hint prints nothing.
            if (text.length() > 0 || text.getHint() != null) {
                System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
            }
        }
        // Children are visited depth-first in child order, so the output follows the layout's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
