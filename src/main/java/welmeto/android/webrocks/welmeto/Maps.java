/*
 * Fetches the businesses of the active drawer category as JSON through Volley, shows them as
 * markers on a Google map, and opens an info box for whichever marker is tapped. The fetched list
 * goes from populateMap to parseMapJSON, which stores it in map_items and, if it is not empty,
 * calls createMap; createMap attaches a new map fragment whose onMapReady reads map_items to build
 * markers. A marker tap sets activeposition, and the call, share, details and navigate buttons all
 * read the business at that index. Choosing another drawer category removes the old fragment and
 * runs the same fetch again.
 */
package welmeto.android.webrocks.welmeto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import welmeto.android.webrocks.welmeto.base.BaseActivity;
import welmeto.android.webrocks.welmeto.business.BusinessJson;
import welmeto.android.webrocks.welmeto.business.BusinessModel;
import welmeto.android.webrocks.welmeto.drawer.DrawerAdapter;
import welmeto.android.webrocks.welmeto.utils.GeneralUtils;
import welmeto.android.webrocks.welmeto.utils.NetworkUtil;
import welmeto.android.webrocks.welmeto.utils.NoInternet;

/**
 * Handles two permission requests itself: phone access for calls and fine location for the
 * my-location layer.
 */
public class Maps extends BaseActivity implements OnMapReadyCallback,ActivityCompat.OnRequestPermissionsResultCallback {

    public SupportMapFragment supportMapFragment;
    public GoogleMap mMap;
    public Context context;
    public Activity activity;

    public RelativeLayout map_infobox;
    public FloatingActionButton fab_navigate;
    public TextView btn_call, btn_share, btn_close;
    public TextView business_phone, business_email, business_title, business_address;
    public TextView btn_details;

    /**
     * One MarkerOptions object is reused for every marker. Each use sets the position, snippet,
     * z-index and icon immediately before addMarker.
     */
    private MarkerOptions options = new MarkerOptions();
    public FragmentManager fm;
    public SupportMapFragment mapFragment;

    /**
     * Holds one coordinate per entry of map_items, in the same order. It is refilled in onMapReady
     * and read by the pin-load callback.
     */
    private ArrayList<LatLng> latlngs = new ArrayList<>();
    /**
     * Holds the custom icon URL for each item, or an empty string when the item has none. The
     * entry at index i belongs to latlngs entry i.
     */
    private ArrayList<String> custom_icon = new ArrayList<>();

    /**
     * The list from the latest successful fetch. Its indexes are the values stored in marker
     * snippets and in activeposition.
     */
    public List<BusinessModel> map_items = new ArrayList<>();

    //Animations
    public Animation fab_open_anim, fab_close_anim, fab_close_fast;
    public Typeface iconfont;
    /**
     * The index in map_items of the business shown in the info box. It is set only by a marker
     * tap, so it stays 0 until the first tap.
     */
    public int activeposition = 0;

    /**
     * Request codes that tell the two permission results apart in onRequestPermissionsResult.
     */
    private static final int PERMISSION_PHONE = 1;
    private static final int PERMISSION_LOCATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated first, because every findViewById in setDefaultView depends on
        // it.
        setView(R.layout.bootstrap); // inflate the view

        context = getBaseContext();
        activity = this;
        // finish() inside isOnline does not return from onCreate, so the rest of the setup still
        // runs after it.
        isOnline(); //check network

        // The views and listeners are set up before the first request. A response can only display
        // results once map_infobox and the buttons exist.
        setDefaultView();

        //create requests
        populateMap(createReqMapURL());

        // Drawer row 0 opens the About screen. Every other row selects a category and reloads the
        // map for it.
        recyclerView.addOnItemTouchListener(new DrawerAdapter.RecyclerTouchListener(context, recyclerView, new DrawerAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(position == 0){
                    Intent intent = new Intent(getApplicationContext(), About.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if(position > 0){
                    isOnline(); //check network status
                    hideItemsView(); //clear menu from bottom of the screen

                    // The old map is removed before the new request. If the new category returns
                    // nothing or fails, no stale markers stay on screen.
                    if(supportMapFragment != null){
                        fm.beginTransaction().remove(supportMapFragment).commit();
                    }
                    // updated data
                    activemenu = position;
                    // activemenu, set just above, later chooses the category pin in onMapReady.
                    // activecat, set below, goes into the request URL, so both must be updated
                    // before populateMap runs.
                    drawer.closeDrawer(GravityCompat.START);//close nav menu
                    activecat = menu_items.get(position).category_id; //get category id
                    initItems();

                    //populate new data
                    populateMap(createReqMapURL());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                drawer.closeDrawer(GravityCompat.START);//close nav menu
            }
        }));
    }

    public void setDefaultView() {
        map_infobox = (RelativeLayout) findViewById(R.id.map_infobox);
        fab_navigate = (FloatingActionButton) findViewById(R.id.fab_navigate);

        btn_call = (TextView) findViewById(R.id.btn_call);
        //call business

        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks exist only from Marshmallow on. Older versions get
                // CALL_PHONE at install time and call directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Marshmallow+
                    int permissionCheck = ContextCompat.checkSelfPermission(Maps.this, android.Manifest.permission.CALL_PHONE);

                    // When permission is missing, the call waits for onRequestPermissionsResult,
                    // which calls makeCall once the user grants it.
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        makeCall();
                    } else {
                        ActivityCompat.requestPermissions(Maps.this,
                                new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSION_PHONE);
                    }
                } else {
                    // Pre-Marshmallow
                    makeCall();
                }

            }
        });

        btn_share = (TextView) findViewById(R.id.btn_share);
        //share button
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields still keep their separators. For example, name "A", address "",
                // phone "1" and email "" give "A, , 1, ".
                String sharecontent = map_items.get(activeposition).name + ", " + map_items.get(activeposition).address + ", " + map_items.get(activeposition).phone + ", " + map_items.get(activeposition).email;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharecontent);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Distribuie"));
            }
        });

        btn_close = (TextView) findViewById(R.id.btn_close);
        //text items
        business_phone = (TextView) findViewById(R.id.business_phone);
        business_email = (TextView) findViewById(R.id.business_email);
        business_title = (TextView) findViewById(R.id.business_title);
        business_address = (TextView) findViewById(R.id.business_address);

        btn_details = (TextView) findViewById(R.id.btn_details);
        btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Business.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The Business screen receives only the id and works from that alone.
                intent.putExtra("business_id", map_items.get(activeposition).business_id);
                startActivity(intent);
            }
        });

        //Animations
        fab_open_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab_close_fast = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close_fast);

        //hide the infobox
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button uses the normal close animation. A category switch uses the
                // fast one in hideItemsView instead.
                hideAnimItemsView();
            }
        });

        //fab open in google maps
        fab_navigate = (FloatingActionButton) findViewById(R.id.fab_navigate);
        fab_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The latitude and longitude strings go into the destination unparsed. An item
                // with empty strings would give "daddr=,".
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=&daddr="+map_items.get(activeposition).latitude
                        +","+map_items.get(activeposition).longitude ));
                startActivity(intent);
            }
        });

        //typeface font
        iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
    }

    //call function
    public void makeCall(){

        // Reads the business at activeposition when the call runs. After a permission prompt, it
        // calls whichever business was selected when the permission was granted.
        String phoneNumber = map_items.get(activeposition).phone;

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        // The permission is checked again here because makeCall can also be reached from the
        // permission callback.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }

    /**
     * Swaps the search button for the info box and the navigate button, animating both in.
     */
    public void showItemsView(){
        fab_search.setVisibility(View.GONE);
        fab_search.startAnimation(fab_close_anim);
        map_infobox.setVisibility(View.VISIBLE);
        map_infobox.startAnimation(fab_open_anim);
        fab_navigate.setVisibility(View.VISIBLE);
        fab_navigate.startAnimation(fab_open_anim);
    }

    /**
     * Same as hideAnimItemsView but with the fast close animation. Used when a category is
     * switched, so the box leaves quickly.
     */
    public void hideItemsView(){
        fab_search.setVisibility(View.VISIBLE);
        fab_search.startAnimation(fab_open_anim);
        map_infobox.startAnimation(fab_close_fast);
        map_infobox.setVisibility(View.GONE);
        fab_navigate.startAnimation(fab_close_fast);
        fab_navigate.setVisibility(View.GONE);
    }

    /**
     * Hides the info box and navigate button and brings the search button back. The marker tap
     * handler calls it before refilling the box, so the box always animates out and then in again.
     */
    public void hideAnimItemsView(){
        fab_search.setVisibility(View.VISIBLE);
        fab_search.startAnimation(fab_open_anim);
        map_infobox.startAnimation(fab_close_anim);
        map_infobox.setVisibility(View.GONE);
        fab_navigate.startAnimation(fab_close_anim);
        fab_navigate.setVisibility(View.GONE);
    }

    // Request string
    public String createReqMapURL(){

        // The density bucket is sent as size, so the server can choose image sizes suited to this
        // screen.
        String density = GeneralUtils.getDensityBucket(context);

         // Builds base URL + business path + "?" + key name=key + "&category_id=" + activecat +
         // "&size=" + density. With activecat 5 this ends in "&category_id=5&size=" followed by
         // the bucket.
         String url = getResources().getString(R.string.app_url) +
                getResources().getString(R.string.app_business) + "?"+
                getResources().getString(R.string.app_key_name) + "=" +
                 getResources().getString(R.string.app_key) +
                 "&category_id=" + activecat +
                 "&size="+density;

        return url;
    }

    // Create request for map items
    public void populateMap(String url){

        // Uses the shared queue from VolleyController, not a new queue for each request.
        RequestQueue queue = VolleyController.getInstance(getApplicationContext()).getRequestQueue();
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                parseMapJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // fm is set only in createMap. Checking the fragment first avoids using fm before
                // any map was created.
                if(supportMapFragment != null){
                    fm.beginTransaction().remove(supportMapFragment).commit();
                }
                showBaseInfo(getResources().getString(R.string.no_info));

            }
        });
        // The "GET" tag marks the request in the shared queue.
        req.setTag("GET");
        GeneralUtils.setVolleyPolicy(req);
        queue.add(req);
    }
    // Get array

    private void parseMapJSON(JSONArray response){

        // map_items is replaced as a whole, so any earlier index in activeposition or a snippet
        // refers to the new list from here on.
        BusinessJson businessJson = new BusinessJson(response);
        map_items = businessJson.getItems();

        // An empty list creates no map and shows the no-info snackbar instead.
        if(map_items.size() > 0){
            createMap();
        }else{
            showBaseInfo(getResources().getString(R.string.no_info));
        }

    }

    public void createMap(){

        // The location permission is only requested here, and map creation continues without
        // waiting for the answer. onMapReady checks the permission again when the map is ready.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(Maps.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);
            if(permissionCheck != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(Maps.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION);
            }
        }


        //create map fragment
        fm = getSupportFragmentManager();
        // A new fragment is made for each load and replaces whatever is in map_container.
        supportMapFragment = SupportMapFragment.newInstance();
        fm.beginTransaction().replace(R.id.map_container, supportMapFragment).commit();
        // getMapAsync calls onMapReady on this activity once the map is ready. Markers are built
        // there, not here.
        supportMapFragment.getMapAsync(this);
        // Retaining the fragment keeps the same map instance across configuration changes.
        supportMapFragment.setRetainInstance(true);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Both resume hooks forward resume to the map fragment only when one exists. Before the
        // first successful fetch it is null.
        if(supportMapFragment != null){
            supportMapFragment.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(supportMapFragment != null){
            supportMapFragment.onResume();
        }
    }

    //check network status - overwrite from parent
    @Override
    public void isOnline(){
        // When NetworkUtil reports status 3, this screen is replaced by NoInternet.
        int connStatus = NetworkUtil.getStatus(this);

        if(connStatus == 3){
            Intent intent = new Intent(getApplicationContext(), NoInternet.class);
            // The simple class name, "Maps", tells NoInternet which screen it was started from.
            intent.putExtra("startfrom", getClass().getSimpleName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // latlngs is cleared so it matches only the current map_items.
        latlngs.clear();

        // The my-location layer is turned on only where location permission is known to be
        // granted. Before Marshmallow it is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            int permissionCheck = ContextCompat.checkSelfPermission(Maps.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                //show user location on map
                mMap.setMyLocationEnabled(true);
            }
        } else {
            // Pre-Marshmallow
            //show user location on map
            mMap.setMyLocationEnabled(true);
        }


        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        mMap.setBuildingsEnabled(true);
        mMap.setIndoorEnabled(true);

        for (int i = 0; i < map_items.size(); i++) {
            // Empty coordinate strings leave 0, so such an item is placed at latitude 0, longitude
            // 0.
            double latitude = 0, longitude = 0;
            String custom = "";

            //location coords
            if(map_items.get(i).latitude.length() > 0){
                latitude = Double.parseDouble(map_items.get(i).latitude);
            }
            if(map_items.get(i).longitude.length() > 0){
                longitude = Double.parseDouble(map_items.get(i).longitude);
            }
            if(map_items.get(i).icon.length() != 0){
                custom = map_items.get(i).icon;
            }

            latlngs.add(new LatLng(latitude, longitude));
            // Inserting at index i puts this run's entries at the front, ahead of any entries from
            // earlier runs, so index i matches latlngs entry i.
            custom_icon.add(i, custom);
        }

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The map toolbar is turned off before the default marker behaviour runs, so the
                // tap does not show it.
                mMap.getUiSettings().setMapToolbarEnabled(false);
                hideAnimItemsView();

                // Every marker's snippet is its index in map_items. For example, the third item
                // gets "2", which is parsed back here to find its business.
                int arrayposition = Integer.parseInt(marker.getSnippet());

                // if email exists
                if(map_items.get(arrayposition).email.length() != 0){
                    business_email.setText(map_items.get(arrayposition).email);
                    business_email.setVisibility(View.VISIBLE);
                }else{
                    business_email.setVisibility(View.GONE);
                }

                // if phone exists
                if(map_items.get(arrayposition).phone.length() != 0){
                    business_phone.setText(map_items.get(arrayposition).phone);
                    business_phone.setVisibility(View.VISIBLE);
                    btn_call.setVisibility(View.VISIBLE);
                }else{
                    business_phone.setVisibility(View.GONE);
                    btn_call.setVisibility(View.GONE);
                }

                // if address exists
                if(map_items.get(arrayposition).address.length() != 0){
                    business_address.setText(map_items.get(arrayposition).address);
                    business_address.setVisibility(View.VISIBLE);
                }else{
                    business_address.setVisibility(View.GONE);
                }

                // Email, phone and address are hidden when empty, but the title is always set. The
                // call button follows the phone field, so it is hidden when there is no number.
                business_title.setText(map_items.get(arrayposition).name);

                //icon fonts
                btn_call.setTypeface(iconfont);
                btn_share.setTypeface(iconfont);
                btn_close.setTypeface(iconfont);

                //active position
                activeposition = arrayposition;

                //show container
                showItemsView();

                // Returning false lets the map's default tap behaviour run as well.
                return false;
            }
        });


        //move cam
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.984239, 11.029754), 4));

        // The category pin is loaded first. Markers are placed only after it is ready, so if this
        // load fails, no markers are added at all.
        String pinUrl = menu_items.get(activemenu).icon_map;
        Glide.with(context).load(pinUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                if (e != null) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // i counts the for-each loop in parallel, giving the index shared by latlngs,
                // custom_icon and map_items.
                int i = 0;
                for (LatLng pos : latlngs) {

                    // An item with a custom icon gets its marker only when that icon's own load
                    // finishes. These markers may therefore appear later and in any order.
                    if(custom_icon.get(i).length() != 0){
                        // copies for the async marker callback
                        final int index = i;
                        final LatLng position = pos;

                        // index and position are copied into finals so the callback uses this
                        // item's values and not the loop's later ones.
                        Glide.with(context).load(custom_icon.get(i)).asBitmap().listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                if (e != null) {
                                    e.printStackTrace();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The custom icon is made circular before it becomes the marker
                                // image. Category pins are used as they are.
                                final Bitmap newBitmap = GeneralUtils.getCircularBitmap(bitmap);

                                // Added to the map this load was for, even if a newer category's map
                                // has replaced mMap since.
                                options.position(position).snippet(String.valueOf(index)).zIndex(index).icon(BitmapDescriptorFactory.fromBitmap(newBitmap));
                                googleMap.addMarker(options);
                                return false;
                            }
                        }).centerCrop().preload();
                    }

                    // The two checks are mutually exclusive: items without a custom icon get the
                    // category pin right away.
                    if(custom_icon.get(i).length() == 0){
                        options.position(pos).snippet(String.valueOf(i)).zIndex(i).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        googleMap.addMarker(options);
                    }
                    i++;
                }

                return false;
            }
        }).centerCrop().preload();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The code is matched against the request codes passed to requestPermissions.
        switch (requestCode) {
            // On grant the call goes ahead at once for the business that was selected when the
            // user tapped call.
            case PERMISSION_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted, return data
                    makeCall();

                } else {
                    Toast.makeText(context, "Nu ai dat permisie la aplicatie sa efectueze apeluri!", Toast.LENGTH_LONG).show();
                }
                break;
            // Location permission only affects the my-location layer, and that layer is set in
            // onMapReady.
            case PERMISSION_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                    }

                } else {
                    // When permission is denied, a toast explains that the app was not allowed to
                    // access the location.
                    Toast.makeText(context, "Nu ai dat permisie la aplicatie sa acceseze locatia!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Handled items return true; any other item goes to the superclass.
        switch (id) {
            case R.id.action_about:
                Intent aboutIntent = new Intent(getApplicationContext(), About.class);
                aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aboutIntent);
                break;
            case R.id.action_developer:
                Intent developerIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://developer.example/"));
                startActivity(developerIntent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    //show a message in a snackbar
    @Override
    public void showBaseInfo(String msg) {

        // The snackbar is attached to the base coordinator layout, so it sits in this screen's
        // layout.
        Snackbar snackbar = Snackbar.make((CoordinatorLayout)findViewById(R.id.basecoordinator), msg, Snackbar.LENGTH_LONG);

        View snackBarView = snackbar.getView();

        //change text color
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);

        textView.setTextColor(Color.WHITE);

        // The text is white and the background is the primary colour, replacing the default
        // snackbar look.
        snackBarView.setBackgroundColor(GeneralUtils.getColor(getBaseContext(), R.color.colorPrimary));

        snackbar.show();
    }
}
