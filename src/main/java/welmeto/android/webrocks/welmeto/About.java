/*
 * Shows one information page fetched from the server. onCreate checks the network, binds the views
 * and builds a request URL from string resources. It then queues a JSON array request on the
 * shared Volley queue. The response is parsed into about_items, and the first entry fills the
 * title and HTML details, loads the bundled logo and animates the container in. A failed request
 * or an empty list instead shows the no_info message in a styled Snackbar. The request is kept in
 * req so that onDestroy can cancel it.
 */
package welmeto.android.webrocks.welmeto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import welmeto.android.webrocks.welmeto.base.AboutJson;
import welmeto.android.webrocks.welmeto.base.AboutModel;
import welmeto.android.webrocks.welmeto.utils.GeneralUtils;
import welmeto.android.webrocks.welmeto.utils.NetworkUtil;
import welmeto.android.webrocks.welmeto.utils.NoInternet;

public class About extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    public String business_id;
    /**
     * Starts empty and is replaced as a whole by parseJSON, so it holds only the latest response.
     */
    public List<AboutModel> about_items = new ArrayList<>();
    public ProgressBar progress;
    public Context context;
    public Toolbar toolbar;
    public ImageView logo;
    public Typeface iconfont;
    public TextView business_title;
    public TextView business_details;
    public LinearLayout container;
    public TextView btn_business_close;
    /**
     * Set by getBusiness on every call, so it refers to the most recently queued request.
     */
    public JsonArrayRequest req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // This runs before any view is bound. finish() inside isOnline does not return from
        // onCreate, so the rest of the setup and the request below still run after NoInternet has
        // been started.
        isOnline();

        // The base context is reused later for the font asset, Glide and the animation.
        context = getBaseContext();

        iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");

        progress = (ProgressBar) findViewById(R.id.progress);

        business_title = (TextView)findViewById(R.id.business_title);
        business_details = (TextView)findViewById(R.id.business_details);

        btn_business_close = (TextView)findViewById(R.id.btn_business_close);
        btn_business_close.setTypeface(iconfont);

        container = (LinearLayout)findViewById(R.id.business_container);
        logo = (ImageView)findViewById(R.id.logo);

        btn_business_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        container = (LinearLayout)findViewById(R.id.business_container);

        // The request completes asynchronously, so the views stay unfilled (and the container
        // keeps its layout visibility) until a listener fires.
        getBusiness(createReqURL());
    }

    /**
     * When NetworkUtil.getStatus returns 3, this opens NoInternet, passes this class's simple name
     * under "startfrom", and closes this screen.
     */
    public void isOnline(){
        if(NetworkUtil.getStatus(this) == 3){

            Intent intent = new Intent(getApplicationContext(),NoInternet.class);
            intent.putExtra("startfrom",getClass().getSimpleName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
        }
    }

    /**
     * Callers must make sure about_items is non-empty, since index 0 is read without a check.
     */
    public void setBusinessView(){
        container.setVisibility(View.VISIBLE);
        // Only the first entry is ever shown, and any further entries in the response are ignored.
        int position = 0;

        business_title.setText(about_items.get(position).name);

        // The one-argument fromHtml is deprecated from API 24. FROM_HTML_MODE_LEGACY there keeps
        // the old parsing, so the output is the same on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            business_details.setText(Html.fromHtml(about_items.get(position).details, Html.FROM_HTML_MODE_LEGACY));
        } else {
            business_details.setText(Html.fromHtml(about_items.get(position).details));
        }


        // The logo comes from the app's own mipmap resource, not from the response.
        Glide.with(context)
                .load(R.mipmap.logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(logo);

        // The animation starts after all content is set, so the container appears already filled.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim);

        container.startAnimation(anim);
    }

    /**
     * The parts are joined without encoding. For example, app_url "A", app_single_page "B", key
     * name "k" and key "v" give "AB?k=v&size=xxhdpi".
     */
    public String createReqURL(){
        String url = getResources().getString(R.string.app_url)+
                getResources().getString(R.string.app_single_page)+
                "?"+getResources().getString(R.string.app_key_name)+
                "="+getResources().getString(R.string.app_key)+
                "&size=xxhdpi";
        return url;
    }

    public void getBusiness(String url){
        // The progress bar stays visible until one of the two listeners below hides it.
        progress.setVisibility(View.VISIBLE);

        RequestQueue queue = VolleyController.getInstance(getApplicationContext()).getRequestQueue();

        req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progress.setVisibility(View.GONE);
                parseJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);

                // A network or parsing error shows the same no_info message as an empty result.
                showBaseInfo(getResources().getString(R.string.no_info));
            }
        });

        req.setTag("GET");
        // The policy has to be applied before queue.add, because the request is handed to the
        // queue at that point.
        GeneralUtils.setVolleyPolicy(req);
        queue.add(req);
    }

    /**
     * The parsed list replaces about_items. A non-empty list shows its first item, and an empty
     * one shows no_info.
     */
    private void parseJSON(JSONArray response){
        AboutJson json = new AboutJson(response);
        about_items = json.getItems();

        // The two size checks are exclusive, so exactly one of setBusinessView or the no_info
        // Snackbar runs.
        if(about_items.size()>0){
            setBusinessView();
        }

        if(about_items.size() == 0){

            showBaseInfo(getResources().getString(R.string.no_info));
        }
    }

    /**
     * A request still pending when the screen goes is cancelled, so its listeners neither run on
     * the finished views nor keep them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        req.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.action_about:
                // FLAG_ACTIVITY_NEW_TASK lets this start a fresh About screen even when the
                // current screen is About.
                Intent aboutIntent = new Intent(getApplicationContext(),About.class);
                aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(aboutIntent);

                break;
            case R.id.action_developer:
                Intent developerIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://developer.example/"));
                startActivity(developerIntent);

                break;
            default:
                // Items not handled here go to the superclass, which reports whether it consumed
                // them.
                return super.onOptionsItemSelected(item);
        }


        // Returning true tells the framework that the selected item was handled.
        return true;
    }

    public void showBaseInfo(String msg){
        // The layout must contain a CoordinatorLayout with id basecoordinator, or the cast or make
        // call fails.
        Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id.basecoordinator), msg, Snackbar.LENGTH_LONG);

        // Changing message text color
        View snackBarView = snackbar.getView();
        // This reaches the design library's own text view by its snackbar_text id to recolour the
        // message.
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Changing snackbar background color
        snackBarView.setBackgroundColor(GeneralUtils.getColor(getBaseContext(),R.color.colorPrimary));

        snackbar.show();
    }



}
