/*
 * Shared base for the screen tests. Before each test it starts the API server on the port in
 * app_url. After each test it stops the server and clears Glide's static state. Volley and Glide
 * answer on background threads and post to the paused main looper, so tests call waitFor to run
 * those posts until a condition holds. nextStarted, touch and shown let a test follow navigation,
 * tap list rows and find visible text.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import apistub.ApiServer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Waits for Volley's and Glide's answers on the paused main looper and reads what a screen shows.
 */
public abstract class AppTestBase {

    /** The web API stand-in, on the port that app_url names. */
    public ApiServer server;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.app_url);
        // The port comes from the app's own URL, so the app reaches this server without any
        // change.
        server = new ApiServer(Uri.parse(url).getPort()).start();
    }

    /** Each test is a new app process: Glide's singleton and its static disk cache must not keep the last test's caches. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // These fields are private, so reflection clears them. Clearing only Glide's tearDown
        // would still leave the retriever's application manager and the static disk cache wrapper
        // pointing at the previous instance.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        manager.setAccessible(true);
        manager.set(RequestManagerRetriever.get(), null);
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The check runs before each wait, so an already-true condition returns at once. Each pass
        // runs the posted main-looper work and then sleeps 5 ms so that network threads can
        // advance. The loop gives up after 15 seconds.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The next screen the app asked to start. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger's tap on the row at position; with hold, a long press. */
    public static void touch(RecyclerView list, int position, boolean hold) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch point is the row's centre in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // With hold, the paused clock is moved past the long-press timeout plus 100 ms, so the
            // detector's delayed long-press message runs before the finger lifts. A plain tap
            // sends down and up with no wait in between.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView whose text is exactly text, or null. */
    public static TextView shown(View view, String text) {
        // A hidden view hides its whole subtree, so only visible text can match. The search is
        // depth-first and returns the first exact match.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
