/*
 * Fetches a JSON array of categories from a server, shows it as a list and opens the map screen
 * for the category the user taps. onCreate checks connectivity first, then sets the toolbar,
 * installs an adapter over the still-empty list and queues the request. When the response arrives,
 * parseJSON replaces menu_items and drops the first entry. It then rebuilds the adapter,
 * highlighting the row given by the "activemenu" intent extra. An empty or failed response shows a
 * snackbar instead.
 */
package welmeto.android.webrocks.welmeto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import welmeto.android.webrocks.welmeto.drawer.CategoriesAdapter;
import welmeto.android.webrocks.welmeto.drawer.DrawerJson;
import welmeto.android.webrocks.welmeto.drawer.DrawerModel;
import welmeto.android.webrocks.welmeto.utils.GeneralUtils;
import welmeto.android.webrocks.welmeto.utils.NetworkUtil;
import welmeto.android.webrocks.welmeto.utils.NoInternet;

public class Categories extends AppCompatActivity {

    public List<DrawerModel> menu_items= new ArrayList<>();
    public Context context;
    public CategoriesAdapter adapter;
    /**
     * One-based position of the highlighted entry, counted with the first received entry still
     * included; stays 1 unless the launching intent carries an "activemenu" extra.
     */
    public int activemenu=1;
    /**
     * Holds the placeholder "5" until setDrawerRecyclerAdapter copies the category_id of the
     * highlighted entry into it.
     */
    public String activecat="5";

    public ActionBarDrawerToggle toggle;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    public DrawerLayout drawer;
    public CoordinatorLayout basecoordinator;
    boolean mTwoPane=false;
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.categories);

        // This base context is used for the density lookup, the touch listener and starting Maps
        // from a tap, which is why that intent sets FLAG_ACTIVITY_NEW_TASK.
        this.context=getBaseContext();
        this.isOnline();
        setToolbar();
        initItems();

    }



    public void isOnline(){
        final int status = NetworkUtil.getStatus(this);

        // status 3: no connection available
        if (status==3){

            Intent intent = new Intent(getApplicationContext(), NoInternet.class);
            // The extra carries this activity's simple class name, "Categories".
            intent.putExtra("startfrom", getClass().getSimpleName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void setToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public String createReqURL(){

        String dens= GeneralUtils.getDensityBucket(this.context);

        // Builds app_url + app_menu_url + "?" + key name + "=" + key + "&size=" + density bucket;
        // the parts are joined as stored, with no URL encoding.
        String url=this.getResources().getString(R.string.app_url)+this.getResources().getString(R.string.app_menu_url)+"?"+this.getResources().getString(R.string.app_key_name)+"="+this.getResources().getString(R.string.app_key)+"&size=" + dens;

        return url;
    }

    public void initItems(){


        recyclerView=(RecyclerView) findViewById(R.id.menudrawer);
        // Gives the RecyclerView an adapter before any data exists; this adapter keeps the empty
        // list, because parseJSON later assigns a new list object instead of filling this one.
        adapter = new CategoriesAdapter(menu_items,getApplication(),R.layout.row_drawer,this.activemenu);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        populateMenu(createReqURL());

    }

    public void populateMenu(String url){

        RequestQueue queue = VolleyController.getInstance(getApplicationContext()).getRequestQueue();

        JsonArrayRequest req = new JsonArrayRequest(url,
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

        // Tagging the request lets it be cancelled through the queue by the tag "GET".
        req.setTag("GET");
        GeneralUtils.setVolleyPolicy(req);
        queue.add(req);
    }

    private void parseJSON(JSONArray response) {

        DrawerJson drawerjson= new DrawerJson(response);
        // Reassigns the field, so the adapter built in initItems no longer sees the items; a new
        // adapter must be set.
        menu_items=drawerjson.getItems();

        // Exactly one branch runs: a non-empty list builds the list, an empty one shows the
        // no_info message.
        if (menu_items.size()>0)
            setDrawerRecyclerAdapter();

        if (menu_items.size()==0)
            showBaseInfo(this.getResources().getString(R.string.no_info));

    }

    private void setDrawerRecyclerAdapter(){




        Intent intent=getIntent();
        // Falls back to the current value, 1, when the launching intent has no such extra.
        this.activemenu =intent.getIntExtra("activemenu", activemenu);


        getSupportActionBar().setTitle("Categorii");

        // For the lookup below, activemenu must be at least 1 and no larger than the number of
        // entries left after this removal.
        menu_items.remove(0);
        // activemenu counts the dropped header, so its entry sits one place lower here.
        this.activecat=menu_items.get(this.activemenu-1).category_id;

        this.adapter = new CategoriesAdapter(menu_items,getApplication(),R.layout.row_drawer,this.activemenu-1);
        recyclerView.setAdapter(this.adapter);

        // Taps open Maps for the touched row; long presses do nothing.
        recyclerView.addOnItemTouchListener(new CategoriesAdapter.RecyclerTouchListener(this.context, recyclerView, new CategoriesAdapter.ClickListener() {

            @Override
            public void onClick(View view, int position) {

                Intent intent = new Intent(context, Maps.class);



                intent.putExtra("activecatinit", menu_items.get(position).category_id);
                // Adds one to convert the index in the trimmed list back to the count that
                // includes the dropped first entry, matching the minus one above: tapping position
                // 0 sends activemenu 1 and that row's category_id.
                intent.putExtra("activemenu", position+1);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }



    @Override
    public void onResume(){
        super.onResume();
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
        boolean handled;
        switch (item.getItemId()){
            case R.id.action_about:
                Intent intent = new Intent(getApplicationContext(), About.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                handled=true;
                break;
            case R.id.action_developer:
                // Hands the link to whatever app handles ACTION_VIEW, normally a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/"));
                startActivity(browserIntent);
                handled=true;
                break;
            // Other ids go to the superclass, and its result is returned as is.
            default:handled=super.onOptionsItemSelected(item);

        }

        return handled;
    }


    public void showBaseInfo(String message){

        // Only closes the drawer when the field holds a DrawerLayout.
        if (drawer != null)
            drawer.closeDrawer(GravityCompat.START);
        Snackbar snackbar = Snackbar
                .make((CoordinatorLayout) findViewById(R.id.basecoordinator), message, Snackbar.LENGTH_LONG);

        View snackBarView = snackbar.getView();
        // snackbar_text is the Snackbar's message view from the design support library; it is
        // recoloured white over the primary colour background.
        TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snackBarView.setBackgroundColor(GeneralUtils.getColor(getBaseContext(),R.color.colorPrimary));
        snackbar.show();

    }
}
