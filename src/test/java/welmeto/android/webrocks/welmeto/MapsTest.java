/*
 * Drives the Maps screen the way the app reaches it: Categories is opened, one of its rows is
 * tapped, and Maps is built from the intent that tap started. The map fragment's view holds each
 * marker as an ImageView tagged with its Marker. The helpers find a business's marker through that
 * Marker's snippet, which is an index into map_items. Map loading and the drawer's animation both
 * wait on the main looper, so the helpers move its clock forward: first by the fragment's load
 * delay before any marker can appear, then in 16 ms frames until the drawer settles.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import welmeto.android.webrocks.welmeto.drawer.DrawerHolder;

@RunWith(RobolectricTestRunner.class)
public class MapsTest extends AppTestBase {

    /** Maps opened from the launcher through Categories' row at position, its markers placed. */
    static Maps openMaps(int position, int markers) throws Exception {
        // Categories is opened as CategoriesTest opens it, so the tap below lands on its real
        // list.
        Categories categories = CategoriesTest.openCategories();
        touch(categories.recyclerView, position, false);
        // Maps is built from the intent the tap started rather than from a hand-made one, so the
        // category extras it reads are the ones Categories sends; setup() takes it through create,
        // start and resume.
        Maps maps = Robolectric.buildActivity(Maps.class, nextStarted()).setup().get();
        waitForMarkers(maps, markers);
        return maps;
    }

    /** Lets the drawer's answer land before the map has loaded, as on a device, then waits for the markers. */
    private static void waitForMarkers(final Maps maps, final int count) throws Exception {
        // Two things must exist before the clock is moved: the drawer's data and the fragment's
        // view. getMapAsync only posts onMapReady once that view has been created.
        waitFor(() -> maps.menu_items.size() > 0 && maps.supportMapFragment != null
                && maps.supportMapFragment.getView() != null);
        // Delayed posts on the main looper run only as its clock moves. This jumps the clock by
        // LOAD_MILLIS, the delay on which the fragment posts onMapReady. Without it, no marker
        // would ever be added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SupportMapFragment.LOAD_MILLIS));
        // The count must match exactly, not as a minimum: a surplus marker, such as one left from
        // an earlier category, keeps this wait from passing.
        waitFor(() -> markers(maps).size() == count);
    }

    /**
     * Every child of the map fragment's FrameLayout is taken as a marker view. The list is empty
     * while there is no fragment or view, as happens for a category without businesses.
     */
    private static List<ImageView> markers(Maps maps) {
        List<ImageView> markers = new ArrayList<>();
        if (maps.supportMapFragment == null || maps.supportMapFragment.getView() == null) return markers;
        ViewGroup map = (ViewGroup) maps.supportMapFragment.getView();
        for (int i = 0; i < map.getChildCount(); i++) markers.add((ImageView) map.getChildAt(i));
        return markers;
    }

    private static ImageView marker(Maps maps, String name) {
        for (ImageView marker : markers(maps)) {
            // The Marker sits in the view's tag, and its snippet is parsed as an index into
            // map_items. A snippet that is not a number throws NumberFormatException here.
            int index = Integer.parseInt(((Marker) marker.getTag()).getSnippet());
            // The first marker whose business has exactly this name wins.
            if (maps.map_items.get(index).name.equals(name)) return marker;
        }
        throw new AssertionError("no marker for " + name);
    }

    /** Draws a second of frames, which moves the drawer as a screen would. */
    private static void frames(Maps maps) {
        // Each loop step idles the clock by 16 ms and then draws the decor view, which lets the
        // drawer's animation step forward; 60 frames give 960 ms.
        View screen = maps.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static void openDrawer(Maps maps) {
        maps.drawer.openDrawer(GravityCompat.START);
        frames(maps);
        // This holds only because frames() has let the opening animation finish.
        assertTrue(maps.drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void showsTheDrawerTitleAndTheCategorysMarkers() throws Exception {
        // Row 0 of Categories is Restaurante, and its two businesses give two markers.
        Maps maps = openMaps(0, 2);
        assertEquals("Restaurante", maps.getSupportActionBar().getTitle());
        // The drawer has five rows: a header of view type 0 at position 0, then the category rows
        // that other tests touch at 2, 3 and 4.
        assertEquals(5, maps.recyclerView.getAdapter().getItemCount());
        assertEquals(0, maps.recyclerView.getAdapter().getItemViewType(0));
        // Only the active category shows the check mark. That is row 1, the category opened from
        // Categories' row 0.
        assertEquals(View.VISIBLE, ((DrawerHolder) maps.recyclerView.findViewHolderForAdapterPosition(1)).drawer_check.getVisibility());
        assertEquals(View.GONE, ((DrawerHolder) maps.recyclerView.findViewHolderForAdapterPosition(2)).drawer_check.getVisibility());
        // the category's pin as loaded (24x40), the business's own icon (48x32) cropped round
        BitmapDrawable pin = (BitmapDrawable) marker(maps, "Restaurant La Mama").getDrawable();
        assertEquals(24, pin.getBitmap().getWidth());
        assertEquals(40, pin.getBitmap().getHeight());
        BitmapDrawable own = (BitmapDrawable) marker(maps, "Restaurant Bere & Mici").getDrawable();
        // A 48x32 icon becomes 32x32, because the round crop keeps a square the size of the
        // shorter side.
        assertEquals(32, own.getBitmap().getWidth());
        assertEquals(32, own.getBitmap().getHeight());
    }

    @Test
    public void markerTapFillsTheInfoBoxAndCloseHidesIt() throws Exception {
        Maps maps = openMaps(0, 2);
        // performClick on the marker view goes through the map's click listener to the app's
        // OnMarkerClickListener.
        marker(maps, "Restaurant Bere & Mici").performClick();
        assertEquals(View.VISIBLE, maps.map_infobox.getVisibility());
        assertEquals("Restaurant Bere & Mici", maps.business_title.getText().toString());
        assertEquals("0217654321", maps.business_phone.getText().toString());
        assertEquals("Str. Stavropoleos 5", maps.business_address.getText().toString());
        // Bere & Mici has no email, so that line is hidden while the phone and address are filled
        // in.
        assertEquals(View.GONE, maps.business_email.getVisibility());
        assertEquals(View.VISIBLE, maps.btn_call.getVisibility());
        assertEquals(View.VISIBLE, maps.fab_navigate.getVisibility());
        maps.btn_close.performClick();
        assertEquals(View.GONE, maps.map_infobox.getVisibility());
    }

    @Test
    public void infoBoxButtonsShareNavigateAndOpenDetails() throws Exception {
        Maps maps = openMaps(0, 2);
        // One started intent is read and dropped here, so each read below gets the intent of the
        // button just pressed.
        nextStarted();
        marker(maps, "Restaurant La Mama").performClick();
        maps.btn_share.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is the name, address, phone and email, joined by ", ".
        assertEquals("Restaurant La Mama, Str. Barbu Vacarescu 3, 0211234567, contact@lamama.example",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        maps.fab_navigate.performClick();
        // The navigation link leaves saddr empty and puts the business's latitude and longitude,
        // 44.4361,26.1027, in daddr.
        assertEquals("http://maps.google.com/maps?saddr=&daddr=44.4361,26.1027", nextStarted().getDataString());
        maps.btn_details.performClick();
        Intent business = nextStarted();
        assertEquals(Business.class.getName(), business.getComponent().getClassName());
        assertEquals("1", business.getStringExtra("business_id"));
    }

    @Test
    public void callAsksForThePermissionDialsOnceGrantedAndToastsARefusal() throws Exception {
        Maps maps = openMaps(0, 2);
        nextStarted();
        marker(maps, "Restaurant La Mama").performClick();
        maps.btn_call.performClick();
        // The tap requests CALL_PHONE. The refusal and the grant are then fed in by calling
        // onRequestPermissionsResult directly, with request code 1.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(maps).getLastRequestedPermission().requestedPermissions[0]);
        maps.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Nu ai dat permisie la aplicatie sa efectueze apeluri!", ShadowToast.getTextOfLatestToast());
        // The grant is given to the application before the granted result arrives, so any
        // permission check made on the way to dialling also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        maps.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0211234567", call.getDataString());
    }

    @Test
    public void drawerCategorySwitchesTheMarkersAndClosesDrawerAndInfoBox() throws Exception {
        Maps maps = openMaps(0, 2);
        // The info box is opened first so the test can show that the category switch closes it.
        marker(maps, "Restaurant La Mama").performClick();
        openDrawer(maps);
        // Drawer row 2 is Hoteluri.
        touch(maps.recyclerView, 2, false);
        // The box closes at once on the tap, before the new markers arrive.
        assertEquals(View.GONE, maps.map_infobox.getVisibility());
        waitForMarkers(maps, 1);
        // These frames let the drawer's closing animation finish before its state is asserted.
        frames(maps);
        assertEquals("Hoteluri", maps.getSupportActionBar().getTitle());
        assertEquals("Hotel Central", maps.map_items.get(0).name);
        assertFalse(maps.drawer.isDrawerOpen(GravityCompat.START));
        // no phone: the call button is hidden
        marker(maps, "Hotel Central").performClick();
        assertEquals(View.GONE, maps.btn_call.getVisibility());
        assertEquals(View.GONE, maps.business_phone.getVisibility());
    }

    @Test
    public void ownIconArrivingAfterACategorySwitchStaysOffTheNewMap() throws Exception {
        // The latch holds back the fetch of the icon URL ending in icon_2.png until it is counted
        // down, so that icon arrives only after the switch.
        final CountDownLatch iconHeld = new CountDownLatch(1);
        // This replaces Glide's GlideUrl-to-InputStream loader with one whose fetcher waits on the
        // latch and then loads as HttpUrlFetcher does.
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                        return (StreamModelLoader<GlideUrl>) (url, width, height) -> new HttpUrlFetcher(url) {
                            @Override
                            public InputStream loadData(Priority priority) throws Exception {
                                // The wait blocks Glide's loading thread, not the main thread, so
                                // the test goes on while the icon is held.
                                if (url.toStringUrl().endsWith("icon_2.png")) iconHeld.await();
                                return super.loadData(priority);
                            }
                        };
                    }

                    // The factory holds nothing that needs releasing.
                    @Override
                    public void teardown() {
                    }
                });
        // Only one marker shows at first: the business whose own icon is held is not placed until
        // that icon loads.
        final Maps maps = openMaps(0, 1);
        // The first category's map view is kept so that whatever lands on it after the switch can
        // be counted.
        final ViewGroup oldMap = (ViewGroup) maps.supportMapFragment.getView();
        openDrawer(maps);
        touch(maps.recyclerView, 2, false);
        waitForMarkers(maps, 1);
        iconHeld.countDown();
        // The sum reaches 3 only once the late marker has been added. It counts the old map's
        // first marker, Hotel Central on the new map, and the held marker on either map; the next
        // line then proves the held one did not land on the new map.
        waitFor(() -> oldMap.getChildCount() + markers(maps).size() == 3);
        assertEquals(1, markers(maps).size());
        // This throws unless the one remaining marker is Hotel Central.
        marker(maps, "Hotel Central");
    }

    @Test
    public void categoryWithoutBusinessesShowsNoInfoAndNoMap() throws Exception {
        final Maps maps = openMaps(0, 2);
        openDrawer(maps);
        // Drawer row 4 is a category without businesses.
        touch(maps.recyclerView, 4, false);
        // The no_info text appears only after the empty answer arrives, so the test waits for it.
        waitFor(() -> shown(maps.getWindow().getDecorView(), maps.getString(R.string.no_info)) != null);
        // The container stays empty because no map fragment is added for that category.
        assertEquals(0, ((FrameLayout) maps.findViewById(R.id.map_container)).getChildCount());
    }

    @Test
    public void drawerHeaderOpensAboutLongPressAndBackCloseTheDrawer() throws Exception {
        Maps maps = openMaps(0, 2);
        // One started intent is read off so that the next read is the About intent.
        nextStarted();
        openDrawer(maps);
        // Row 0 is the header, which opens About.
        touch(maps.recyclerView, 0, false);
        assertEquals(About.class.getName(), nextStarted().getComponent().getClassName());
        // A long press on a category row closes the drawer without switching category.
        touch(maps.recyclerView, 3, true);
        frames(maps);
        assertFalse(maps.drawer.isDrawerOpen(GravityCompat.START));
        openDrawer(maps);
        // With the drawer open, back only closes it, and the activity keeps running.
        maps.onBackPressed();
        frames(maps);
        assertFalse(maps.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(maps.isFinishing());
        // With the drawer closed, back finishes Maps.
        maps.onBackPressed();
        assertTrue(maps.isFinishing());
    }

    @Test
    public void searchButtonOpensSearchWithTheActiveCategory() throws Exception {
        Maps maps = openMaps(0, 2);
        nextStarted();
        assertEquals(View.VISIBLE, maps.fab_search.getVisibility());
        maps.fab_search.performClick();
        Intent search = nextStarted();
        assertEquals(Search.class.getName(), search.getComponent().getClassName());
        // Restaurante's category id travels as the String "5", together with its name.
        assertEquals("5", search.getStringExtra("category_id"));
        assertEquals("Restaurante", search.getStringExtra("category_name"));
    }
}
