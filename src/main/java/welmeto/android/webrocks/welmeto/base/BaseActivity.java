/*
 * Gives activities a shared frame: a toolbar, a navigation drawer whose entries come from a server
 * as JSON, a search button and an options menu. setView checks connectivity, sets the layout and
 * reads the selected index and category from the launching intent. It then builds the toolbar, an
 * empty drawer list and the toggle, and queues a Volley request for the menu. When the reply
 * arrives, parseJSON swaps in the entries, titles the toolbar after the entry at index activemenu
 * and shows the search button; an error or an empty menu shows a snackbar instead. The layout must
 * supply the toolbar, menudrawer, drawer_layout, fab_search and basecoordinator ids.
 */
package welmeto.android.webrocks.welmeto.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import welmeto.android.webrocks.welmeto.About;
import welmeto.android.webrocks.welmeto.R;
import welmeto.android.webrocks.welmeto.Search;
import welmeto.android.webrocks.welmeto.VolleyController;
import welmeto.android.webrocks.welmeto.drawer.DrawerAdapter;
import welmeto.android.webrocks.welmeto.drawer.DrawerJson;
import welmeto.android.webrocks.welmeto.drawer.DrawerModel;
import welmeto.android.webrocks.welmeto.utils.GeneralUtils;
import welmeto.android.webrocks.welmeto.utils.NetworkUtil;
import welmeto.android.webrocks.welmeto.utils.NoInternet;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set in setView and used later to build the request URL and to start Search, so setView must
     * run first.
     */
    public Context context;
    public CoordinatorLayout basecoordinator;
    public Toolbar toolbar;
    public ActionBarDrawerToggle toggle;
    public DrawerAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FloatingActionButton fab_search;
    public DrawerLayout drawer;

    /**
     * Starts empty and is replaced, not filled, when the menu reply is parsed.
     */
    public List<DrawerModel> menu_items = new ArrayList<>();

    /**
     * Index into menu_items of the selected entry; it defaults to 1 and may be overridden by the
     * "activemenu" intent extra. It must be below the menu's size, since the title, the category
     * and the search button all read menu_items.get(activemenu).
     */
    public int activemenu = 1;
    /**
     * Becomes null when the intent lacks "activecatinit", because getStringExtra returns null
     * then; once the menu loads it holds the selected entry's category_id.
     */
    public String activecat = "5";

    boolean mTwoPane = false;

    /*
    SET THE LAYOUT VIEW, THE STATUS BAR IN KLOLLIPOP AND THEN, THE REST OF THE INTERFACE
    */
    public void setView(int layoutResID){

        //SAVE THE CONTEXT OF THE APPLICATION
        context = getBaseContext();

        //SET TRANSPARENCY OF THE STATUS BAR IN KOLLIPOP
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        //HOW TO EXIT OR OPEN THE ANDROID APLICATION WHEN CHECKING INTERNET
        isOnline();

        // The layout must be set before any findViewById call below.
        setContentView(layoutResID);
        Intent i = getIntent();
        if(i != null){
            activecat = i.getStringExtra("activecatinit");
            // The current value serves as the default, so a missing extra keeps the existing
            // index.
            activemenu = i.getIntExtra("activemenu",activemenu);
        }
        // The toolbar must exist before initItems, since the drawer toggle is attached to it and
        // parseJSON later sets its title through the support action bar.
        setToolbar();
        initItems();
    }

    /**
     * Opens NoInternet only when NetworkUtil.getStatus returns 3, passing this activity's simple
     * class name as "startfrom" and finishing this activity; any other status leaves it running.
     */
    public void isOnline(){
        int conn = NetworkUtil.getStatus(this);
        if(conn == 3){
            Intent intent = new Intent(getApplicationContext(), NoInternet.class);
            intent.putExtra("startfrom",this.getClass().getSimpleName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void setToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Concatenates app_url, app_menu_url, "?", app_key_name, "=", app_key and "&size=", followed
     * by the screen density bucket from GeneralUtils; context must already be set.
     */
    public String createReqURL(){
        String dens = GeneralUtils.getDensityBucket(context);
        String url = getResources().getString(R.string.app_url)+getResources().getString(R.string.app_menu_url)+
                "?"+getResources().getString(R.string.app_key_name)+"="+getResources().getString(R.string.app_key)+"&size="+dens;
        return url;
    }

    public void initItems(){
        recyclerView=(RecyclerView) findViewById(R.id.menudrawer);
        // The adapter starts on the still-empty list so the RecyclerView has one before the
        // asynchronous reply arrives.
        adapter=new DrawerAdapter(menu_items,getApplication(),R.layout.row_drawer,R.layout.drawer_header,activemenu);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //GET THE ITEMS FROM THE SERVER
        populateMenu(createReqURL());

        //SET THE NEW DRAWER
        setDrawer();

    }

    public void setDrawer(){
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(this,drawer,toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();
    }

    /**
     * Any Volley error, including a timeout, shows the no_info snackbar; a success hands the array
     * to parseJSON.
     */
    public void populateMenu(String aURL){

        //SEND REQUEST TO THE SERVER
        RequestQueue queue = VolleyController.getInstance(getApplicationContext()).getRequestQueue();

        JsonArrayRequest req = new JsonArrayRequest(aURL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseJSON(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showBaseInfo(getResources().getString(R.string.no_info));
            }
        });

        // The tag lets queued requests be cancelled together through RequestQueue.cancelAll.
        req.setTag("GET");
        GeneralUtils.setVolleyPolicy(req);
        queue.add(req);
    }

    /**
     * DrawerJson does the parsing, and exactly one branch runs: a non-empty list rebuilds the
     * drawer and reveals the search button, an empty one shows no_info. Example: with three
     * entries and activemenu 1, the second entry becomes the title and the active category.
     */
    private void parseJSON(JSONArray response) {
        DrawerJson json = new DrawerJson(response);
        menu_items = json.getItems();
        if(menu_items.size() > 0) {
            setDrawerRecyclerAdapter();
            setFloatActionBtn();
        }
        if(menu_items.size() == 0){
            showBaseInfo(getResources().getString(R.string.no_info));
        }
    }

    public void setFloatActionBtn(){
        fab_search = (FloatingActionButton) findViewById(R.id.fab_search);
        Animation fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_search.setVisibility(View.VISIBLE);
        fab_search.startAnimation(fab_open);
        fab_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Search.class);
                // These are read at click time, so they follow activemenu as it is then.
                i.putExtra("category_id", menu_items.get(activemenu).category_id);
                i.putExtra("category_name", menu_items.get(activemenu).name);
                // The flag is required because the activity is started from the base context, not
                // from an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    //ADAPTER FOR RECYCLE VIEW FOR THE DRAWER
    private void setDrawerRecyclerAdapter(){
        getSupportActionBar().setTitle(menu_items.get(activemenu).name);
        activecat = menu_items.get(activemenu).category_id;
        // A new adapter is needed because menu_items now points to DrawerJson's list, while the
        // old adapter still holds the earlier empty list.
        adapter=new DrawerAdapter(menu_items,getApplication(),R.layout.row_drawer,R.layout.drawer_header,activemenu);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back first closes an open drawer and only otherwise leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Unlocking on every resume lets the drawer be swiped open again.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    public void recreateActivity(){
        super.recreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items report true; anything else is left to the superclass.
        boolean result = true;

        switch (item.getItemId()){

            case R.id.action_about:

                Intent intent = new Intent(getApplicationContext(), About.class);
                // Needed because the application context, not an Activity, starts About.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.action_developer:
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/"));
                startActivity(i);
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }



    public void showBaseInfo(String msg){
        // Needs drawer to be set first, by setDrawer or onResume.
        drawer.closeDrawer(GravityCompat.START);
        Snackbar snackbar = Snackbar.make((CoordinatorLayout)findViewById(R.id.basecoordinator), msg,
                Snackbar.LENGTH_LONG);
        // Changing message text color
        View snackBarView = snackbar.getView();
        TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snackBarView.setBackgroundColor(GeneralUtils.getColor(getBaseContext(),R.color.colorPrimary));

        snackbar.show();
    }


}
