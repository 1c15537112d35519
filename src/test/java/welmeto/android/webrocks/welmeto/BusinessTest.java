/*
 * Robolectric tests for the Business screen, opened with a business_id extra as the map and search
 * open it. The ids used are 1, 4, 2 and 999. They check shown and hidden fields, the share, web,
 * map, close and call buttons, and the no-info state for an unknown id. Each action's result is
 * read from the intent the screen asked to start.
 */
package welmeto.android.webrocks.welmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest extends AppTestBase {

    /** Business as the map's details button or a search result opens it. */
    private static Business openBusiness(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Business.class).putExtra("business_id", id);
        final Business business = Robolectric.buildActivity(Business.class, intent).setup().get();
        // The screen counts as loaded once its progress view is hidden, whether the answer was
        // content or an error.
        waitFor(() -> business.progress.getVisibility() == View.GONE);
        return business;
    }

    @Test
    public void showsTheBusinessWithEmptyFieldsHidden() throws Exception {
        final Business business = openBusiness("1");
        assertEquals(View.VISIBLE, business.container.getVisibility());
        assertEquals("Restaurant La Mama", business.business_title.getText().toString());
        assertEquals("Bucatarie romaneasca.", business.business_details.getText().toString().trim());
        assertEquals("0211234567", business.business_phone.getText().toString());
        assertEquals("contact@lamama.example", business.business_email.getText().toString());
        assertEquals("Str. Barbu Vacarescu 3", business.business_address.getText().toString());
        assertEquals("Romania(Bucuresti)", business.business_location.getText().toString());
        assertEquals(View.VISIBLE, business.btn_url.getVisibility());
        waitFor(() -> business.business_photo.getDrawable() != null);

        // Business 4 has no address, no location parts and no URL, so those rows and the web
        // button must be gone.
        final Business other = openBusiness("4");
        assertEquals(View.GONE, other.business_address.getVisibility());
        assertEquals(View.GONE, other.business_location.getVisibility());
        assertEquals(View.GONE, other.btn_url.getVisibility());
        waitFor(() -> other.business_photo.getDrawable() != null);
    }

    @Test
    public void shareWebMapAndCloseButtons() throws Exception {
        Business business = openBusiness("1");
        business.btn_share.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text joins name, address, phone and email with ", ", wrapped in a chooser
        // intent.
        assertEquals("Restaurant La Mama, Str. Barbu Vacarescu 3, 0211234567, contact@lamama.example",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        business.btn_url.performClick();
        assertEquals("http://lamama.example/", nextStarted().getDataString());
        business.btn_map.performClick();
        // The map link leaves the start address empty and sets the destination to the business's
        // latitude and longitude.
        assertEquals("http://maps.google.com/maps?saddr=&daddr=44.4361,26.1027", nextStarted().getDataString());
        business.btn_business_close.performClick();
        assertTrue(business.isFinishing());
    }

    @Test
    public void callAsksForThePermissionDialsOnceGrantedAndToastsARefusal() throws Exception {
        Business business = openBusiness("2");
        business.btn_call.performClick();
        // Without the permission, the call button only asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(business).getLastRequestedPermission().requestedPermissions[0]);
        // A refusal delivered with request code 1 must show a toast instead of dialling.
        business.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Nu ai dat permisie la aplicatie sa efectueze apeluri!", ShadowToast.getTextOfLatestToast());
        // The permission is granted first, so the grant result can place a call intent with the
        // business's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        business.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0217654321", call.getDataString());
    }

    @Test
    public void unknownIdShowsNoInfo() throws Exception {
        final Business business = openBusiness("999");
        // An id the server does not know gives no business, so the no-info text shows and the
        // container stays hidden.
        waitFor(() -> shown(business.getWindow().getDecorView(), business.getString(R.string.no_info)) != null);
        assertEquals(View.GONE, business.container.getVisibility());
    }
}
