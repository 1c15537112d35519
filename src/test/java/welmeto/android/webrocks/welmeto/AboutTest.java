/*
 * Robolectric tests for the About screen against the local API server. They check the loaded page,
 * hiding the spinner, the logo, the close button, and the no-info message when the server cannot
 * be reached.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import welmeto.android.webrocks.welmeto.start.StartHolder;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppTestBase {

    @Test
    public void afterStartShowsTheFirstPageWithTheLogoAndCloseFinishes() throws Exception {
        // As users reach it: Start first, with its photos loaded.
        final Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Two start rows and the first photo must be loaded before About opens.
        waitFor(() -> start.recyclerView.getChildCount() == 2);
        waitFor(() -> ((StartHolder) start.recyclerView.findViewHolderForAdapterPosition(0)).photo.getDrawable() != null);
        final About about = Robolectric.buildActivity(About.class).setup().get();
        waitFor(() -> about.container.getVisibility() == View.VISIBLE);
        assertEquals("Despre aplicatie", about.business_title.getText().toString());
        assertEquals("Ghidul afacerilor din oras.", about.business_details.getText().toString().trim());
        // The progress view must be hidden once content is visible.
        assertEquals(View.GONE, about.progress.getVisibility());
        waitFor(() -> about.logo.getDrawable() != null);
        about.btn_business_close.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void unreachableApiShowsNoInfo() throws Exception {
        // Stopping the server before About starts makes its request fail, and the screen must then
        // show the no_info string with the content container hidden.
        server.stop();
        final About about = Robolectric.buildActivity(About.class).setup().get();
        waitFor(() -> shown(about.getWindow().getDecorView(), about.getString(R.string.no_info)) != null);
        assertEquals(View.GONE, about.container.getVisibility());
    }
}
