/*
 * Opens every screen straight from an intent and lets the main looper go idle before checking it.
 * One test walks each screen's toolbar menu to About and to the developer link. The other takes
 * the network away and follows every screen through NoInternet and back again.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welmeto.android.webrocks.welmeto.utils.NoInternet;

/**
 * What every screen shares: the options menu and the no-connection screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    private static Activity open(Class<? extends Activity> screen) {
        // The business_id extra is put on every screen's intent, so screens that read it, such as
        // Business, open with the id "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("business_id", "1");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs the work each screen posted during setup before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Searches the view tree depth-first, and the first Toolbar in child order wins. It returns
     * null when there is none, which fails the test at getMenu().
     */
    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void optionsMenuShowsOnEveryScreenAndOpensAboutAndTheDeveloper() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{Maps.class, Categories.class, Search.class, Business.class, About.class}) {
            Activity activity = open(screen);
            Menu menu = toolbar(activity.getWindow().getDecorView()).getMenu();
            assertNotNull(screen.getSimpleName(), menu.findItem(R.id.action_about));
            // Emptying the started-activity queue first makes the next read the About intent, not
            // something left over from opening the screen.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            menu.performIdentifierAction(R.id.action_about, 0);
            assertEquals(screen.getSimpleName(), About.class.getName(), nextStarted().getComponent().getClassName());
            menu.performIdentifierAction(R.id.action_developer, 0);
            Intent developer = nextStarted();
            assertEquals(Intent.ACTION_VIEW, developer.getAction());
            assertEquals("https://developer.example/", developer.getDataString());
        }
    }

    @Test
    public void offlineScreensOpenNoInternetWhichStartsThemAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every screen see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : new Class[]{Start.class, Categories.class, Maps.class, Search.class,
                Business.class, About.class}) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Activity activity = open(screen);
            // Offline, each screen finishes itself and hands over to NoInternet.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            Intent offline = nextStarted();
            assertEquals(NoInternet.class.getName(), offline.getComponent().getClassName());
            // startfrom carries the simple class name, for example "Maps". The button below turns
            // it back into the full class welmeto.android.webrocks.welmeto.Maps.
            assertEquals(screen.getSimpleName(), offline.getStringExtra("startfrom"));

            // NoInternet is built from the very intent the screen started.
            NoInternet noInternet = Robolectric.buildActivity(NoInternet.class, offline).setup().get();
            assertTrue(noInternet.findViewById(R.id.nointernet_icon).isShown());
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            noInternet.findViewById(R.id.nointernet_button).performClick();
            assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
        }
    }
}
