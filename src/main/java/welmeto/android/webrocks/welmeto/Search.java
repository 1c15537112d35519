/*
 * Lets the user type a term, sends it to the server's search endpoint through the shared Volley
 * queue, and lists the businesses it returns; tapping a row opens the Business screen. onCreate
 * checks connectivity, sets up the result list through initItems, then binds the search button.
 * The button's handler checks the term length and passes the URL from createReqURL to makeSearch.
 * The asynchronous response runs parseJSON, which replaces search_items, writes the count text and
 * either swaps in a new adapter or shows a snackbar through showBaseInfo. search_items is the
 * state the adapter and the tap handler share, so a tap indexes the list the visible adapter
 * shows.
 */
package welmeto.android.webrocks.welmeto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import welmeto.android.webrocks.welmeto.search.SearchAdapter;
import welmeto.android.webrocks.welmeto.search.SearchJson;
import welmeto.android.webrocks.welmeto.search.SearchModel;
import welmeto.android.webrocks.welmeto.utils.GeneralUtils;
import welmeto.android.webrocks.welmeto.utils.NetworkUtil;
import welmeto.android.webrocks.welmeto.utils.NoInternet;

public class Search extends AppCompatActivity {
    /**
     * Base context set in onCreate; used for the toast, the icon font asset and the density lookup
     * in createReqURL.
     */
    public Context context;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SearchAdapter adapter;
    public ProgressBar progress;
    /**
     * Starts empty so the first adapter has a list to bind before any search; parseJSON later
     * points this field to a new list rather than filling this one.
     */
    public List<SearchModel> search_items = new ArrayList<>();
    public Typeface iconfont;
    /**
     * Its text is drawn with the icon font loaded in onCreate.
     */
    public TextView search_btn;
    public TextView search_item;
    /**
     * Shows the result count; it is hidden for a too-short term and emptied before each request.
     */
    public TextView search_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set layout content
        setContentView(R.layout.search);
        //set the context
        context = getBaseContext();
        //check internet connection
        isOnline();
        //fill the recyclview
        recyclerView = (RecyclerView) findViewById(R.id.search);
        // Runs after recyclerView is found, since initItems sets its layout manager, adapter and
        // tap listener on it.
        initItems();
        //get ui items
        progress = (ProgressBar) findViewById(R.id.progress);
        // These views must be found before the first tap, because the click handler and makeSearch
        // use search_count and progress.
        search_count = (TextView) findViewById(R.id.search_count);
        search_btn = (TextView) findViewById(R.id.search_btn);
        search_item = (TextView) findViewById(R.id.search_item);
        iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
        search_btn.setTypeface(iconfont);
        search_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide softkeys
                hideSoftKeyboard(Search.this);
                //set local variable for search field
                String search = search_item.getText().toString();
                //no search located
                if (search.length() < 3) {
                    // A term under three characters, for example "ab", marks the field red, shows
                    // a warning and hides any earlier results and count. Spaces count toward the
                    // length because the text is not trimmed.
                    search_item.setBackgroundResource(R.drawable.edit_danger);
                    Toast.makeText(context,"Nu ai introdus un termen de cautare!", Toast.LENGTH_LONG).show();
                    recyclerView.setVisibility(View.GONE);
                    search_count.setVisibility(View.GONE);
                    search_count.setText("");
                }
                // The two checks never both pass; a length of 3 or more, such as "pub", goes here.
                // The list stays hidden until parseJSON has results, and the count is visible but
                // empty until the response sets it.
                if (search.length() > 2) {
                    //set the response after search done
                    search_item.setBackgroundResource(R.drawable.edit);
                    recyclerView.setVisibility(View.GONE);
                    search_count.setVisibility(View.VISIBLE);
                    search_count.setText("");
                    makeSearch(createReqURL(search));
                }

            }
        });
        //toolbar
        setToolbar();
    }

    /**
     * Checks the network once, at creation. On status 3 it opens NoInternet with the simple class
     * name, "Search", under "startfrom" and finishes this activity. finish() does not return from
     * onCreate, so the rest of the setup there still runs.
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
     * The adapter starts on the empty search_items list; results later get a fresh adapter. The tap
     * listener is added once, here, so one tap opens one Business however many searches ran.
     */
    public void initItems() {
        //set the adapter and layout
        adapter = new SearchAdapter(search_items , getApplication());
        layoutManager = new LinearLayoutManager(this);
        //bind adapters and layout items
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //handle recycleview click
        recyclerView.addOnItemTouchListener(
                new SearchAdapter.RecyclerTouchListener(
                        getApplicationContext(),recyclerView,new SearchAdapter.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        //use position to go to business page
                        Intent intent = new Intent(getApplicationContext(), Business.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The business_id of the tapped row is handed to Business; search_items is
                        // read at tap time, not when the listener was made.
                        intent.putExtra("business_id", search_items.get(position).business_id);
                        startActivity(intent);
                    }
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
    }

    /**
     * Joins the base URL, the search path and the key pair from string resources, then the term
     * and the screen density bucket. Uri.encode escapes the term, so "pizza bar" is sent as
     * s=pizza%20bar, and an "&" in the term cannot start a new parameter.
     */
    public String createReqURL(String search) {
        String dens = GeneralUtils.getDensityBucket(context);
        String url = getResources().getString(R.string.app_url)
                + getResources().getString(R.string.app_search)
                + "?" + getResources().getString(R.string.app_key_name) + "=" + getResources().getString(R.string.app_key)
                + "&s=" + Uri.encode(search)
                + "&size=" + dens;
        return url;
    }

    /**
     * Shows the spinner, queues a GET on the shared VolleyController queue and returns at once.
     * The success and error callbacks both hide the spinner before handing off, so it is cleared
     * however the request ends.
     */
    public void makeSearch(String url) {
        //show the progress spinner
        progress.setVisibility(View.VISIBLE);
        //set the volley connection
        RequestQueue queue = VolleyController.getInstance(getApplicationContext()).getRequestQueue();
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        //hide the spinner after loading data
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
        // The tag and policy are set before the request is added, because the queue may start it
        // as soon as it is added.
        req.setTag("GET");
        GeneralUtils.setVolleyPolicy(req);
        //add to queue
        queue.add(req);
    }

    /**
     * Replaces search_items with the parsed list and writes the count in Romanian. Exactly 1 gives
     * the singular "S-a gasit 1 rezultat"; any other count, 0 included, gives the plural, e.g.
     * "S-au gasit 0 rezultate". With zero items the list stays hidden by the click handler, and a
     * snackbar explains instead.
     */
    private void parseJSON(JSONArray response) {
        //parse the response into search items
        SearchJson json = new SearchJson(response);
        search_items = json.getItems();
        int count = search_items.size();
        if (count == 1) {
            search_count.setText("S-a gasit " + String.valueOf(count) + " rezultat");
        }
        if (count != 1) {
            search_count.setText("S-au gasit " + String.valueOf(count) + " rezultate");
        }
        //send the data to the recycleview adapter
        if (search_items.size() > 0) setRecyclerAdapter();
        //show a message if there is no data to show
        if (search_items.size() == 0) showBaseInfo(getResources().getString(R.string.no_info));
    }

    /**
     * A new adapter is needed because the old one holds the previous list. The click handler added
     * in initItems reads search_items when the click happens, so it indexes the current results.
     */
    private void setRecyclerAdapter() {
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new SearchAdapter(search_items, getApplication());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the layout's toolbar as the action bar; the up arrow it enables arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    public void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // get the actionbar from toolbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setDisplayHomeAsUpEnabled(true); // show back button
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the start screen's menu, so About and the developer link appear here too;
        // returning true shows it.
        getMenuInflater().inflate(R.menu.start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle clicks on the menu items
        switch (item.getItemId()) {
            // Up acts like back and returns to the previous screen rather than starting a new one.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_about:
                Intent aboutIntent = new Intent(getApplicationContext(), About.class);
                aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aboutIntent);
                break;
            case R.id.action_developer:
                // Opens the developer page in whichever app handles ACTION_VIEW for that link.
                Intent webrocks = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/"));
                startActivity(webrocks);
                break;
            // Unhandled items go to the superclass; each handled case breaks out to return true.
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Static so any activity can use it. The keyboard is closed through the focused view's window
     * token, so with no focused view there is nothing to close and it returns.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) return;
        inputMethodManager.hideSoftInputFromWindow(
                focus.getWindowToken(), 0);
    }

    /**
     * Shows msg in a long snackbar anchored to basecoordinator, with white text on the primary
     * color; used both for a failed request and for an empty result.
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
