/*
 * Shows the details of one business, whose id arrives in the launching Intent's "business_id"
 * extra. onCreate binds the views, applies the icon font to the action buttons and requests a JSON
 * array for that id. parseJSON stores the result in business_items, and setBusinessView renders
 * the first entry, hiding empty fields and wiring the share, call, website and map buttons to it.
 * On API 23 and above, calling first goes through a runtime CALL_PHONE permission request, and
 * onRequestPermissionsResult resumes the call through makeCall. Errors and empty results show a
 * no_info Snackbar.
 */
package welmeto.android.webrocks.welmeto;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import welmeto.android.webrocks.welmeto.business.SingleBusinessJson;
import welmeto.android.webrocks.welmeto.business.SingleBusinessModel;
import welmeto.android.webrocks.welmeto.utils.CircleTransform;
import welmeto.android.webrocks.welmeto.utils.GeneralUtils;
import welmeto.android.webrocks.welmeto.utils.NetworkUtil;
import welmeto.android.webrocks.welmeto.utils.NoInternet;

public class Business extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * This request code is passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_PHONE = 1;
    public ImageView business_photo;
    public String business_id;
    /**
     * parseJSON replaces this list. The click listeners read index 0 when clicked, not when
     * created, so they see whatever list is current at that moment.
     */
    public List<SingleBusinessModel> business_items = new ArrayList<>();
    public ProgressBar progress;
    public Context context;
    public Toolbar toolbar;
    public TextView business_phone;
    public TextView business_email;
    public Typeface iconfont;
    public TextView btn_call;
    public TextView btn_share;
    public TextView btn_url;
    public TextView btn_map;
    public TextView business_title;
    public TextView business_location;
    public TextView business_address;
    public TextView business_details;
    public LinearLayout container;
    public TextView btn_business_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business);

        // As in About, finish() inside isOnline does not end onCreate, so the id is still read and
        // the request is still sent.
        isOnline();

        context = getBaseContext();

        progress = (ProgressBar) findViewById(R.id.progress);

        // The icon font is set on the four action buttons and the close button; their text is
        // drawn as glyphs from it.
        iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");

        btn_call = (TextView)findViewById(R.id.btn_call);
        btn_share = (TextView)findViewById(R.id.btn_share);
        btn_url = (TextView)findViewById(R.id.btn_url);
        btn_map = (TextView)findViewById(R.id.btn_map);

        btn_call.setTypeface(iconfont);
        btn_share.setTypeface(iconfont);
        btn_url.setTypeface(iconfont);
        btn_map.setTypeface(iconfont);

        business_phone = (TextView)findViewById(R.id.business_phone);
        business_email =  (TextView)findViewById(R.id.business_email);
        business_title = (TextView)findViewById(R.id.business_title);
        business_location = (TextView)findViewById(R.id.business_location);
        business_address = (TextView)findViewById(R.id.business_address);

        business_photo = (ImageView) findViewById(R.id.business_photo);

        business_details = (TextView)findViewById(R.id.business_details);

        btn_business_close = (TextView)findViewById(R.id.btn_business_close);
        btn_business_close.setTypeface(iconfont);

        container = (LinearLayout) findViewById(R.id.business_container);

        btn_business_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The id is read once here and used only by createReqURL.
        business_id = getIntent().getStringExtra("business_id");
        Log.e("string",business_id);

        getBusiness(createReqURL());

    }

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
     * Requires a non-empty business_items. Every string field of the first item has length()
     * called on it, so all of them must be non-null.
     */
    public void setBusinessView(){
        container.setVisibility(View.VISIBLE);
        final int position = 0;

        // An empty icon falls back to icon_map, drawn without cropping. A non-empty icon is drawn
        // through CircleTransform below, so exactly one of the two loads runs.
        if(business_items.get(position).icon.length() == 0){
            Glide.with(context)
                    .load(business_items.get(position).icon_map)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(business_photo);
        }

        if(business_items.get(position).icon.length() > 0){
            Glide.with(context)
                    .load(business_items.get(position).icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade().transform(new CircleTransform(context))
                    .into(business_photo);
        }

        business_title.setText(business_items.get(position).name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            business_details.setText(Html.fromHtml(business_items.get(position).details, Html.FROM_HTML_MODE_LEGACY));
        } else {
            business_details.setText(Html.fromHtml(business_items.get(position).details));
        }

        // Empty phone, email and address are hidden with GONE, so no blank rows take up space.
        if(business_items.get(position).phone.length() > 0){
            business_phone.setText(business_items.get(position).phone);
            business_phone.setVisibility(View.VISIBLE);
        }else{
            business_phone.setVisibility(View.GONE);
        }

        if(business_items.get(position).email.length() > 0){
            business_email.setText(business_items.get(position).email);
            business_email.setVisibility(View.VISIBLE);
        }else{
            business_email.setVisibility(View.GONE);
        }

        if(business_items.get(position).address.length() > 0){
            business_address.setText(business_items.get(position).address);
            business_address.setVisibility(View.VISIBLE);
        }else{
            business_address.setVisibility(View.GONE);
        }

        // For example, country "X" with city "Y" gives "X(Y)". Country "X" with an empty city
        // gives "X". An empty country gives "" even when a city is set.
        String location = "";

        if(business_items.get(position).country.length() > 0){
            location += business_items.get(position).country;
            if(business_items.get(position).city.length() > 0){
                location += "("+business_items.get(position).city+")";
            }
        }



        // An empty location leaves the view at its layout visibility, because it is never set to
        // GONE here.
        if(location.length() > 0){
            business_location.setVisibility(View.VISIBLE);
            business_location.setText(location);
        }


        btn_share.setVisibility(View.VISIBLE);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty fields are still joined. For example, name "Cafe", an empty address, phone
                // "123" and email "a@b" give "Cafe, , 123, a@b".
                String sharecontent = business_items.get(position).name + ", " +business_items.get(position).address + ", " +business_items.get(position).phone + ", " +business_items.get(position).email;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, sharecontent);
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
                startActivity(Intent.createChooser(sendIntent, "Distribuie"));
            }
        });



        // The call button appears only when a phone number exists, so makeCall can expect a
        // non-empty number when it is reached this way.
        if(business_items.get(position).phone.length() > 0){
            btn_call.setVisibility(View.VISIBLE);
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Below API 23, permissions are granted at install time, so the call starts at
                    // once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionCheck = ContextCompat.checkSelfPermission(Business.this, Manifest.permission.CALL_PHONE);

                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            makeCall();
                        }else{

                            // The user's answer arrives later in onRequestPermissionsResult under
                            // PERMISSION_PHONE, not here.
                            ActivityCompat.requestPermissions(Business.this, new String[] {Manifest.permission.CALL_PHONE},PERMISSION_PHONE);

                        }
                    }else{
                        makeCall();
                    }
                }
            });
        }else{
            btn_call.setVisibility(View.GONE);
        }

        if(business_items.get(position).url.length() > 0){
            btn_url.setVisibility(View.VISIBLE);
            btn_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(business_items.get(position).url));
                    startActivity(intent);
                }
            });
        }else{
            btn_url.setVisibility(View.GONE);
        }

        // The map button is always shown. It builds a directions URL with an empty start and
        // "latitude,longitude" as the destination.
        btn_map.setVisibility(View.VISIBLE);
        btn_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=&daddr="+business_items.get(position).latitude+","+business_items.get(position).longitude));
                startActivity(intent);
            }
        });


        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim);

        container.startAnimation(anim);
    }

    public void makeCall(){

        // Always uses item 0, the same entry that setBusinessView displays.
        String phoneNumber = business_items.get(0).phone;

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));

        // The permission is checked again because ACTION_CALL fails without it. When it is not
        // granted, nothing happens and no message is shown.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }

    /**
     * Built like the URL in About, with business_id appended. For example, id "7" adds
     * "&business_id=7" before "&size=xxhdpi".
     */
    public String createReqURL(){
        String url = getResources().getString(R.string.app_url)+
                getResources().getString(R.string.app_single_business)+
                "?"+getResources().getString(R.string.app_key_name)+
                "="+getResources().getString(R.string.app_key)+
                "&business_id="+business_id+
                "&size=xxhdpi";
        return url;
    }
    public void getBusiness(String url){
        // The progress bar stays visible until one of the listeners hides it.
        progress.setVisibility(View.VISIBLE);

        RequestQueue queue = VolleyController.getInstance(getApplicationContext()).getRequestQueue();

        // Unlike About, the request is held only in this local variable.
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progress.setVisibility(View.GONE);
                parseJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);

                // A network or parsing error shows the same message as an empty result.
                showBaseInfo(getResources().getString(R.string.no_info));
            }
        });

        req.setTag("GET");
        GeneralUtils.setVolleyPolicy(req);
        queue.add(req);
    }

    private void parseJSON(JSONArray response){
        SingleBusinessJson json = new SingleBusinessJson(response);
        // The two size checks below are exclusive: a non-empty list is rendered and an empty one
        // shows no_info.
        business_items = json.getItems();

        if(business_items.size()>0){
            setBusinessView();
        }

        if(business_items.size() == 0){

            showBaseInfo(getResources().getString(R.string.no_info));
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
        switch (item.getItemId())
        {
            case R.id.action_about:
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
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only PERMISSION_PHONE is handled, and any other request code is ignored.
        switch (requestCode) {
            case PERMISSION_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // makeCall checks the permission again before starting the call.
                    makeCall();

                } else {

                    // This toast appears for both a denial and a cancelled request with empty
                    // results.
                    Toast.makeText(context,"Nu ai dat permisie la aplicatie sa efectueze apeluri!",Toast.LENGTH_LONG).show();


                }
                return;
            }
        }
    }

    public void showBaseInfo(String msg){
        // The layout must contain a CoordinatorLayout with id basecoordinator.
        Snackbar snackbar = Snackbar.make((CoordinatorLayout) findViewById(R.id.basecoordinator), msg, Snackbar.LENGTH_LONG);

        // Changing message text color
        View snackBarView = snackbar.getView();
        // This recolours the design library's internal snackbar_text view.
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // Changing snackbar background color
        snackBarView.setBackgroundColor(GeneralUtils.getColor(getBaseContext(),R.color.colorPrimary));

        snackbar.show();
    }
}
