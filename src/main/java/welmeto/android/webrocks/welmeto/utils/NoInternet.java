/*
 * Shows a no-connection screen and, when its button is pressed, restarts the activity named by the
 * startfrom extra of the launching intent. onCreate stores that name and styles the icon with a
 * font from the app's assets. onClick turns the stored name into a class and launches it.
 */
package welmeto.android.webrocks.welmeto.utils;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import welmeto.android.webrocks.welmeto.R;

public class NoInternet extends AppCompatActivity implements View.OnClickListener {

    public int activemenu = 0;

    String activity;

    Typeface iconfont;

    TextView nointernet_text;
    TextView nointernet_icon;
    Button nointernet_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.nointernet);

        activity = getIntent().getStringExtra("startfrom");

        iconfont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/iconfont.ttf");

        this.nointernet_icon = (TextView)findViewById(R.id.nointernet_icon);
        this.nointernet_button = (Button)findViewById(R.id.nointernet_button);
        this.nointernet_button.setOnClickListener(this);

        this.nointernet_icon.setTypeface(iconfont);

    }

    @Override
    public void onClick(View view) {

        String packageName = getApplicationContext().getPackageName();
        // The class name is the application package plus the extra, so for package p and extra Foo
        // it resolves p.Foo.
        String name = packageName + "." + activity;
        Class<?> className = null;
        if(name != null) {
            try {
                className = Class.forName(name);
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        Intent i = new Intent(getApplicationContext(), className);
        // CLEAR_TOP finishes any activities above an existing instance of the target in the task,
        // so that instance comes to the front.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
