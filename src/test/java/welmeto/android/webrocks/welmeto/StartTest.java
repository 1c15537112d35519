/*
 * Drives the Start screen against the test server. With the server stopped, the spinner goes away
 * and a white no_info message appears. With the server running, two rows from its answer are
 * listed, the first with its icon and a photo that loads later, and tapping the second row's
 * container opens Categories.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welmeto.android.webrocks.welmeto.start.StartHolder;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void unreachableApiHidesSpinnerAndShowsNoInfo() throws Exception {
        // The server is stopped before Start is built, so the screen's very first request fails.
        server.stop();
        final Start start = Robolectric.buildActivity(Start.class).setup().get();
        final String noInfo = start.getString(R.string.no_info);
        // The message appears only once the failed request is handled, so the test waits for it.
        waitFor(() -> shown(start.getWindow().getDecorView(), noInfo) != null);
        TextView message = shown(start.getWindow().getDecorView(), noInfo);
        assertEquals(Color.WHITE, message.getCurrentTextColor());
        assertEquals(View.GONE, start.progress.getVisibility());
    }

    @Test
    public void listsTheStartItemsFromTheServer() throws Exception {
        final Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Rows appear once the answer arrives; the server sends two items.
        waitFor(() -> start.recyclerView.getChildCount() == 2);
        assertEquals(View.GONE, start.progress.getVisibility());
        View root = start.getWindow().getDecorView();
        assertNotNull(shown(root, "Afacerile din oras pe harta"));
        assertNotNull(shown(root, "Alege o categorie si vezi locurile pe harta"));
        assertNotNull(shown(root, "Cauta orice loc"));
        final StartHolder row = (StartHolder) start.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.start_icon.getVisibility());
        waitFor(() -> row.photo.getDrawable() != null);
    }

    @Test
    public void startButtonOpensCategories() throws Exception {
        final Start start = Robolectric.buildActivity(Start.class).setup().get();
        waitFor(() -> start.recyclerView.getChildCount() == 2);
        ((StartHolder) start.recyclerView.findViewHolderForAdapterPosition(1)).container.performClick();
        // The intent is read straight from the application, as the one start this test expects.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Categories.class.getName(), next.getComponent().getClassName());
    }
}
