package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Drives the app as a user would, from its launcher, against the stand-in server. */
public final class App {

    static {
        // The host stands in for a device: Retrofit then hands answers to the main thread, as on Android.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private App() {
    }

    public static StubServer server() {
        try {
            return StubServer.ensureStarted();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main thread until the condition holds: the server's answers arrive there. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The launcher the manifest declares, started on a fresh process state: the app's singletons
     * (stored preferences, event bus) would otherwise outlive the previous test's application.
     */
    public static Activity launch() {
        server();
        app.util.SharedPrefsHelper.instance = null;
        app.util.SharedPrefsHelper.preferences = null;
        app.util.SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        com.selvatro.kaixing.ui.activity.ChatActivity.active = false;
        app.cache.CacheManager.instance = null;
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // the FileProvider caches the storage roots of the first test's application
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Opens the screen that {@code from} started last, which must be {@code expected}. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(start(intent));
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast with this text. */
    public static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A new user, approved by the platform, logged in from the launcher; the main screen it reaches. */
    public static MainActivity loggedIn(String phone) {
        StubServer server = server();
        String userId = server.createUser(phone, app.util.AppUtils.passwordDigest("secret1"), 1);
        LoginActivity login = next(launch(), LoginActivity.class);
        logIn(login, phone);
        assertNotNull(userId);
        return next(login, MainActivity.class);
    }

    /** Logs in on this screen with password "secret1" and waits for the screen it starts. */
    public static void logIn(LoginActivity login, String phone) {
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, "secret1");
        login.agreeCheckBox.setChecked(true);
        click(login, R.id.login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** Flings the list up to its end and lets it settle, as a user's swipe does, also when it is there already. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, -1);
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the list's row at this position. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getLayoutManager().findViewByPosition(position).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view shown for a while, a frame every 16 ms, so that its scrolls settle as on a display. */
    public static void frames(View root, Duration time) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < time.toMillis(); t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /**
     * A user's pull-to-refresh: the layout calls its refresh listener when the pull's spinner animation ends,
     * an end Robolectric does not report to the view, so the listener is called here.
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As loggedIn, for an internal user of the platform (UserBean inside "true"). */
    public static MainActivity insiderLoggedIn(String phone) {
        server().setInside(server().createUser(phone, app.util.AppUtils.passwordDigest("secret1"), 1), true);
        LoginActivity login = next(launch(), LoginActivity.class);
        logIn(login, phone);
        return next(login, MainActivity.class);
    }
}
