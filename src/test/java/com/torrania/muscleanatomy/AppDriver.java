/*
 * Lets a test walk the app screen by screen. launch starts the launcher activity and follows it;
 * next waits out a screen's delay and starts whatever intent that screen recorded; tap and
 * tapDialog click and then settle, so any delayed work has run before the test looks. A screen's
 * delay thread is found through its mThread field, and settle joins that thread and then idles the
 * main looper, where the posted message is handled. start gives each recorded intent a full
 * activity lifecycle, so every following screen runs its own onCreate.
 */
package com.torrania.muscleanatomy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torrania.muscleanatomy.openhelper.OpenHelper;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would: starts it from the manifest's launcher activity, types, taps,
 * and follows each screen to the next one it starts.
 */
public class AppDriver {

    /** Starts the MAIN/LAUNCHER activity of the manifest and returns the screen shown after it. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return next(start(intent));
    }

    /** Starts the activity that the intent names, as the system would. */
    public static Activity start(Intent intent) throws Exception {
        // Only intents that name a component work here. The class is loaded by name and must be an
        // Activity, or asSubclass throws.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and makes the screen visible, so any delay thread
        // started in onCreate is already running when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the screen's delay pass, then starts the screen it opened. */
    public static Activity next(Activity from) throws Exception {
        // Settling comes first because a screen that opens its next screen from a delayed handler
        // has recorded nothing until then.
        settle(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with the screen's class name when no intent was recorded.
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        return start(intent);
    }

    /** The screen's delay thread, or null if it started none. */
    private static Thread delay(Activity screen) throws Exception {
        try {
            // getDeclaredField searches only the screen's own class, not its superclasses.
            Field field = screen.getClass().getDeclaredField("mThread");
            field.setAccessible(true);
            return (Thread) field.get(screen);
        } catch (NoSuchFieldException e) {
            return null; // this screen has no delay
        }
    }

    /** Waits for the screen's delay thread, if it started one, and runs what it posted. */
    public static void settle(Activity screen) throws Exception {
        Thread thread = delay(screen);
        if (thread != null) {
            thread.join();
        }
        // Joining alone is not enough: the thread only posts a message, and idling the main looper
        // is what runs the handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a delayed button, then leaves by back before the delay ends; the system destroys the screen. */
    public static void tapAndLeave(ActivityController<? extends Activity> controller, int id) throws Exception {
        Activity screen = controller.get();
        screen.findViewById(id).performClick();
        // The clicked button must have started a delay thread, since this thread is joined below
        // without a null check.
        Thread thread = delay(screen);
        screen.onBackPressed();
        // Destroying the screen before the join makes the posted message reach a finished screen,
        // which is the case this helper sets up.
        controller.pause().stop().destroy();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        settle(screen);
    }

    /** Taps a view of the dialog shown last. */
    public static void tapDialog(Activity screen, int id) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle(screen);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The database the screens open, by the same name and version. */
    public static OpenHelper database() {
        // Each call builds a new helper over the same file, so it sees the rows the screens wrote,
        // and the screens see the rows it inserts.
        return new OpenHelper(RuntimeEnvironment.getApplication(), "haumananatomy.db", null, 2);
    }

    public static String dialogText() {
        // Reads the text of the most recent dialog, whichever screen showed it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogText)).getText().toString();
    }
}
