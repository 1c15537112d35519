/*
 * Loads the start-page list as soon as the screen opens. onCreate checks connectivity, then
 * initItems binds an empty adapter and calls populateMenu with the URL from createReqURL. The
 * Volley response goes to parseJSON, which replaces start_items and either binds a new
 * StartAdapter or shows a snackbar through showBaseInfo. No user action is needed; the request
 * runs once each time the activity is created.
 */
package welmeto.android.webrocks.welmeto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import welmeto.android.webrocks.welmeto.start.StartAdapter;
import welmeto.android.webrocks.welmeto.start.StartJson;
import welmeto.android.webrocks.welmeto.start.StartModel;
import welmeto.android.webrocks.welmeto.utils.GeneralUtils;
import welmeto.android.webrocks.welmeto.utils.NetworkUtil;
import welmeto.android.webrocks.welmeto.utils.NoInternet;

public class Start extends AppCompatActivity {
    public ActionBarDrawerToggle toggle;
    public Toolbar toolbar;
    public Context context;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StartAdapter adapter;
    public ProgressBar progress;
    /**
     * Starts empty so the first adapter has a list to bind while the request is in flight;
     * parseJSON points this field to the parsed list.
     */
    public List<StartModel> start_items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        context = getBaseContext();
        // With no connection this starts NoInternet and finishes, but onCreate still goes on to
        // initItems, which sends the request.
        isOnline();
        initItems();
    }

    /**
     * Joins the base URL, the start-page path and the key pair from string resources. Nothing
     * follows size=, so the parameter is sent with an empty value, while the search URL appends
     * the density bucket there.
     */
    public String createReqURL() {
        String url = getResources().getString(R.string.app_url)
                + getResources().getString(R.string.app_start_page)
                + "?" + getResources().getString(R.string.app_key_name) + "=" + getResources().getString(R.string.app_key)
                + "&size=";
        return url;
    }

    public void initItems() {
        // progress must be found here, before populateMenu, because populateMenu makes it visible
        // straight away.
        progress = (ProgressBar) findViewById(R.id.progress);
        recyclerView = (RecyclerView) findViewById(R.id.start);
        adapter = new StartAdapter(start_items, getApplication());
        layoutManager = new LinearLayoutManager(this);
        //bind the adapter and layout manager
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        populateMenu(createReqURL());
    }

    /**
     * Shows the spinner and queues one GET on the shared queue. Either callback hides the spinner,
     * and a failure shows the no_info snackbar.
     */
    public void populateMenu(String url) {
        //show the progress spinner
        progress.setVisibility(View.VISIBLE);
        //set the volley connection
        RequestQueue queue = VolleyController.getInstance(getApplicationContext()).getRequestQueue();
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        //hide the spinner
                        progress.setVisibility(View.GONE);
                        parseJSON(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                //show a message if the request fails
                showBaseInfo(getResources().getString(R.string.no_info));
            }
        });

        req.setTag("GET");
        GeneralUtils.setVolleyPolicy(req);
        //add to queue
        queue.add(req);
    }

    /**
     * Same check as in Search: status 3 sends "Start" as "startfrom" to NoInternet and finishes
     * this activity.
     */
    public void isOnline() {
        int conn = NetworkUtil.getStatus(this);
        // status 3 means no connection
        if (conn == 3) {
            Intent intent = new Intent(getApplicationContext(), NoInternet.class);
            intent.putExtra("startfrom",getClass().getSimpleName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * An empty array leaves the first, empty adapter in place and shows the no_info message
     * instead.
     */
    private void parseJSON(JSONArray response) {
        //parse the response into start items
        StartJson json = new StartJson(response);
        start_items = json.getItems();

        //send the data to the recycleview adapter
        if (start_items.size() > 0) setRecyclerAdapter();
        //show a message if there is no data to show
        if (start_items.size() == 0) showBaseInfo(getResources().getString(R.string.no_info));
    }

    /**
     * A new adapter is bound because the existing one still holds the old list. The list is not
     * hidden anywhere on this screen, so no visibility change is needed.
     */
    private void setRecyclerAdapter() {
        adapter = new StartAdapter(start_items, getApplication());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same snackbar styling as in Search: white text on colorPrimary, anchored to basecoordinator.
     */
    public void showBaseInfo(String msg) {
        CoordinatorLayout parentCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.basecoordinator);
        Snackbar snackbar = Snackbar.make(parentCoordinatorLayout, msg, Snackbar.LENGTH_LONG);
        //change snackbar text color
        View snackBarView = snackbar.getView();
        TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        //change snackbar background
        snackBarView.setBackgroundColor(GeneralUtils.getColor(getBaseContext(), R.color.colorPrimary));
        snackbar.show();
    }
}
