/*
 * Drives the Search screen, opened as the app opens it: from Maps' search button, for the
 * Restaurante category. Each search types a term, presses the button and waits until the count
 * line shows the expected text, which marks the point where the server's answer has arrived. The
 * tests then check the field's background drawable, the toast, the list rows and the intent that a
 * row tap starts.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import welmeto.android.webrocks.welmeto.search.SearchHolder;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /** Search as the app opens it: Maps' search button. */
    private static Search openSearch() throws Exception {
        Maps maps = MapsTest.openMaps(0, 2);
        // One started intent is read off first, so the read after the click is the search button's
        // intent.
        nextStarted();
        maps.fab_search.performClick();
        Intent intent = nextStarted();
        assertEquals("5", intent.getStringExtra("category_id"));
        return Robolectric.buildActivity(Search.class, intent).setup().get();
    }

    private static void search(final Search search, String term, final String count) throws Exception {
        search.search_item.setText(term);
        search.search_btn.performClick();
        // The count line is the sync point, and its wording changes with the number: "S-a gasit 1
        // rezultat" for one result and "S-au gasit N rezultate" otherwise, 0 included. So the
        // caller passes the exact string.
        waitFor(() -> count.equals(search.search_count.getText().toString()));
    }

    private static int background(Search search) {
        // Gives the drawable resource the field's background was created from, for example
        // R.drawable.edit_danger after a refused term.
        return shadowOf(search.search_item.getBackground()).getCreatedFromResId();
    }

    @Test
    public void shortTermMarksTheFieldAndHidesTheList() throws Exception {
        final Search search = openSearch();
        // A good search runs first, so the list and the count are showing and the refusal below
        // has to hide them.
        search(search, "restaurant", "S-au gasit 2 rezultate");
        // Two characters are refused, while the three-character "xyz" in another test is sent.
        search.search_item.setText("ab");
        search.search_btn.performClick();
        assertEquals(R.drawable.edit_danger, background(search));
        assertEquals("Nu ai introdus un termen de cautare!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        assertEquals(View.GONE, search.search_count.getVisibility());
    }

    @Test
    public void termReachesTheServerWholeAndResultsAreListed() throws Exception {
        final Search search = openSearch();
        // The "&" and the space are what this search tests. A single result, Bere & Mici, shows
        // the whole term was matched.
        search(search, "bere & mici", "S-a gasit 1 rezultat");
        // A valid term puts the plain background back.
        assertEquals(R.drawable.edit, background(search));
        waitFor(() -> search.recyclerView.getChildCount() == 1);
        View root = search.getWindow().getDecorView();
        assertNotNull(shown(root, "Restaurant Bere & Mici"));
        assertNotNull(shown(root, "Str. Stavropoleos 5"));
        assertNotNull(shown(root, "0217654321"));
        assertNotNull(shown(root, "Romania"));
        final SearchHolder row = (SearchHolder) search.recyclerView.findViewHolderForAdapterPosition(0);
        // This business has no email, so its row hides that line.
        assertEquals(View.GONE, row.business_email.getVisibility());
        // The photo loads asynchronously, so the test waits for it.
        waitFor(() -> row.business_photo.getDrawable() != null);

        search(search, "hotel central", "S-a gasit 1 rezultat");
        // For this hotel the country is followed by its city in parentheses, whereas Bere & Mici
        // showed "Romania" alone.
        waitFor(() -> shown(search.getWindow().getDecorView(), "Romania(Cluj-Napoca)") != null);
        assertNotNull(shown(search.getWindow().getDecorView(), "rezervari@central.example"));

        search(search, "restaurant", "S-au gasit 2 rezultate");
        // The third search replaces the single result with the two restaurants.
        waitFor(() -> search.recyclerView.getAdapter().getItemCount() == 2);
    }

    @Test
    public void noMatchShowsCountOfZeroAndNoInfo() throws Exception {
        final Search search = openSearch();
        search(search, "xyz", "S-au gasit 0 rezultate");
        waitFor(() -> shown(search.getWindow().getDecorView(), search.getString(R.string.no_info)) != null);
        assertNull(shown(search.getWindow().getDecorView(), "Restaurant La Mama"));
    }

    @Test
    public void resultTapAfterSeveralSearchesOpensOneBusinessAndUpArrowGoesBack() throws Exception {
        final Search search = openSearch();
        // Two searches run before the tap, so a row listener left over from the first search must
        // not fire as well.
        search(search, "hotel central", "S-a gasit 1 rezultat");
        search(search, "restaurant", "S-au gasit 2 rezultate");
        waitFor(() -> search.recyclerView.getChildCount() == 2);
        // Row 1 of the restaurant results is business "2".
        touch(search.recyclerView, 1, false);
        Intent business = nextStarted();
        assertEquals(Business.class.getName(), business.getComponent().getClassName());
        assertEquals("2", business.getStringExtra("business_id"));
        // There is no second start, so the tap opened Business exactly once.
        assertNull(nextStarted());
        // The toolbar's up arrow, android.R.id.home, finishes Search.
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertTrue(search.isFinishing());
    }
}
