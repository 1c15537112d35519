/*
 * Robolectric tests for the Categories screen as users reach it from Start. They check the listed
 * categories and the active check mark, tapping a row to open Maps, and the empty list with the
 * no-info message when the API cannot be reached.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import welmeto.android.webrocks.welmeto.drawer.CategoriesHolder;
import welmeto.android.webrocks.welmeto.start.StartHolder;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestBase {

    /** Categories as the app opens it: from the launcher, through a start button. */
    public static Categories openCategories() throws Exception {
        final Start start = Robolectric.buildActivity(Start.class).setup().get();
        waitFor(() -> start.recyclerView.getChildCount() > 0);
        ((StartHolder) start.recyclerView.findViewHolderForAdapterPosition(0)).container.performClick();
        // Robolectric does not start the next activity itself, so Categories is built from the
        // intent the start row's click recorded.
        final Categories categories = Robolectric.buildActivity(Categories.class, nextStarted()).setup().get();
        // Both a loaded adapter and laid-out rows are needed before holders can be looked up by
        // position.
        waitFor(() -> categories.recyclerView.getAdapter().getItemCount() > 0 && categories.recyclerView.getChildCount() > 0);
        return categories;
    }

    @Test
    public void listsTheCategoriesWithoutTheHeaderAndMarksTheActiveOne() throws Exception {
        Categories categories = openCategories();
        // The answer's drawer list has a blank header first, and Categories shows only the 4 real
        // categories.
        assertEquals(4, categories.recyclerView.getAdapter().getItemCount());
        assertEquals("Categorii", categories.getSupportActionBar().getTitle());
        View root = categories.getWindow().getDecorView();
        assertNotNull(shown(root, "Restaurante"));
        assertNotNull(shown(root, "Farmacii"));
        // activemenu 1, the first category after the dropped header
        assertEquals("5", categories.activecat);
        assertEquals(View.VISIBLE, holder(categories, 0).drawer_check.getVisibility());
        assertEquals(View.GONE, holder(categories, 1).drawer_check.getVisibility());
    }

    @Test
    public void tappingACategoryOpensItsMap() throws Exception {
        Categories categories = openCategories();
        // A tap on row 2 opens Maps with that category's id and drawer position.
        touch(categories.recyclerView, 2, false);
        Intent maps = nextStarted();
        assertEquals(Maps.class.getName(), maps.getComponent().getClassName());
        assertEquals("7", maps.getStringExtra("activecatinit"));
        // The drawer index counts the header, so list row 2 becomes activemenu 3.
        assertEquals(3, maps.getIntExtra("activemenu", 0));
    }

    @Test
    public void unreachableApiShowsNoInfo() throws Exception {
        server.stop();
        final Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        waitFor(() -> shown(categories.getWindow().getDecorView(), categories.getString(R.string.no_info)) != null);
        assertEquals(0, categories.recyclerView.getAdapter().getItemCount());
    }

    private static CategoriesHolder holder(Categories categories, int position) {
        return (CategoriesHolder) categories.recyclerView.findViewHolderForAdapterPosition(position);
    }
}
