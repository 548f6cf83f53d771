package contractors.freelancer.client.product.com.freelancer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import contractors.freelancer.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the launcher: starts the backend stand-in once and points
 * the app at it (backend.url), starts each Activity of the app that the app asks for as Android
 * would (an Intent it can't start answers RESULT_CANCELED), runs the app's background work and
 * timers, and reads and taps what the screen on top shows. The user allows the permissions the
 * app asks for.
 */
public class AppHost {

    private static Backend backend;

    /** Results that a test hands in for Intents the host can't start, by component class or action. */
    public final Map<String, Intent> answers = new HashMap<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, IntentForResult> callers = new HashMap<>();
    private final Map<Activity, Activity> callerOf = new HashMap<>();
    private final boolean print;
    private Activity shown;
    private CharSequence toast;

    public AppHost(boolean print) {
        this.print = print;
        backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("backend.url", backend.baseUrl());
        }
        return backend;
    }

    public static synchronized void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        stack.push(controller);
        say("-> " + cls.getSimpleName());
        controller.setup();
        settle();
        return controller.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> cls) {
        Activity a = current();
        if (!cls.isInstance(a)) {
            throw new AssertionError("on " + (a == null ? "no screen" : a.getClass().getSimpleName()) + ", not " + cls.getSimpleName() + ": " + texts());
        }
        return (T) a;
    }

    /** Runs what is due on the main thread and the app's background work until nothing moves. */
    public void settle() {
        long quiet = System.currentTimeMillis(), end = quiet + 30000;
        while (System.currentTimeMillis() < end) {
            boolean moved = false;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                moved = true;
            }
            moved |= followStarts() | dropFinished() | busy();
            if (moved) {
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 300) {
                break;
            }
            sleep(10);
        }
        Activity top = current();
        CharSequence t = ShadowToast.getTextOfLatestToast();
        if (top != null && top != shown) {
            shown = top;
            say("== " + top.getClass().getSimpleName() + " " + texts());
        }
        if (t != null && t != toast) {
            toast = t;
            say("   toast: " + t);
        }
    }

    /** Lets the clock run for the given time (timers fire), settling as it goes. */
    public void advance(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            settle();
        }
    }

    public void back() {
        current().onBackPressed();
        settle();
    }

    /**
     * Taps the shown view whose text is the given one, as a finger does: the nearest view around
     * it that takes a tap gets it; in a list row that nothing inside takes, the row is clicked.
     */
    public void tap(String text) {
        click(find(window(), text), text);
    }

    private void click(View v, String text) {
        if (v == null) {
            throw new AssertionError("no '" + text + "' on " + current().getClass().getSimpleName() + ": " + texts());
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners() || c.isClickable()) {
                c.performClick();
                break;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        settle();
    }

    /** The list row that shows the text. */
    public View row(String text) {
        View row = find(window(), text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the view with the given id in the list row that shows the text. */
    public void tapIn(String rowText, int id) {
        row(rowText).findViewById(id).performClick();
        settle();
    }

    /**
     * Opens the screen's drawer (as a swipe does); given an item, scrolls the drawer's list to its
     * row and taps the row (after a pick, the toolbar may show the same text).
     */
    public void drawer(String item) {
        ((DrawerLayout) current().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        settle();
        if (item == null) {
            return;
        }
        AdapterView<?> list = current().findViewById(R.id.left_drawer);
        View row = find(list, item);
        for (int i = 0; row == null && i < list.getCount(); row = find(list, item)) {
            i += Math.max(1, list.getChildCount() - 1);
            list.setSelection(i);
            settle();
        }
        click(row, item);
    }

    /** Settles until the condition holds (work off the AsyncTask pool, e.g. uploads), for up to 10 s. */
    public boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            sleep(200);
            settle();
        }
        return condition.getAsBoolean();
    }

    public void tap(int id) {
        View v = window().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " on " + current().getClass().getSimpleName());
        }
        v.performClick();
        settle();
    }

    public void type(int id, String text) {
        ((EditText) window().findViewById(id)).setText(text);
    }

    /** The texts the screen on top shows (a dialog on top of it), in order; images show their words. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(window(), out);
        return out;
    }

    public boolean shows(String text) {
        return find(window(), text) != null;
    }

    /** The latest toast's text ("null" when none was shown). */
    public String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The error the field with the id on the screen on top shows, or null. */
    public String error(int id) {
        CharSequence e = ((EditText) current().findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private View window() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            return d.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) {
                out.add(t.toString());
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                out.add("[" + ((EditText) v).getHint() + "]");
            }
        } else if (v instanceof ImageView && v.getContentDescription() != null) {
            out.add(v.getContentDescription().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The shown view under v whose text (or an image's words) is the given one, or null. */
    static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                || v instanceof ImageView && v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Starts what the app asked for, as Android would. */
    private boolean followStarts() {
        Activity caller = current();
        if (caller == null) {
            return false;
        }
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        Intent intent = started.intent;
        Class<? extends Activity> cls = ownActivity(intent);
        if (cls == null) {
            String key = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
            say("   (outside the app: " + key + ")");
            if (started.requestCode >= 0) {
                Intent answer = answers.get(key);
                shadowOf(caller).receiveResult(intent, answer != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
            }
            return true;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass() == cls) {
                    for (ActivityController<? extends Activity> above : stack) {
                        above.get().finish();
                        if (above == c) {
                            break;
                        }
                    }
                    break;
                }
            }
        }
        ActivityController<? extends Activity> below = stack.peek();
        below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(controller);
        say("-> " + cls.getSimpleName());
        controller.setup();
        if (!below.get().isFinishing()) {
            below.stop();
        }
        if (started.requestCode >= 0) {
            callers.put(controller.get(), started);
            callerOf.put(controller.get(), caller);
        }
        return true;
    }

    /** Destroys finished screens; a result goes back to its caller, and the screen below resumes. */
    private boolean dropFinished() {
        boolean moved = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            Activity a = c.get();
            if (!a.isFinishing()) {
                continue;
            }
            boolean top = a == current();
            it.remove();
            moved = true;
            if (top) {
                c.pause();
            }
            c.stop().destroy();
            IntentForResult request = callers.remove(a);
            Activity caller = callerOf.remove(a);
            if (request != null && caller != null && !caller.isFinishing()) {
                shadowOf(caller).receiveResult(request.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (top && !stack.isEmpty()) {
                stack.peek().restart().resume();
            }
        }
        return moved;
    }

    private static boolean busy() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> ownActivity(Intent intent) {
        if (intent.getComponent() == null
                || !intent.getComponent().getClassName().startsWith(AppHost.class.getPackage().getName())) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void say(String line) {
        if (print) {
            System.out.println(line);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
