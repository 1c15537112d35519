/*
 * Caches the views of one start screen card, which are its photo, title, subtitle, icon and button
 * container, each looked up once by id from the inflated card.
 */
package welmeto.android.webrocks.welmeto.start;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welmeto.android.webrocks.welmeto.R;

public class StartHolder extends RecyclerView.ViewHolder{

    public TextView start_button;
    public ImageView photo;
    public TextView subtitle;
    public TextView title;
    public TextView start_icon;

    public LinearLayout container;

    public StartHolder(View itemView) {
        super(itemView);

        this.photo = (ImageView)itemView.findViewById(R.id.photo);
        this.subtitle = (TextView)itemView.findViewById(R.id.subtitle);
        this.title = (TextView)itemView.findViewById(R.id.title);
        this.start_icon = (TextView)itemView.findViewById(R.id.start_icon);
        // The container field holds the view with id start_btn, not a separate container id.
        this.container = (LinearLayout)itemView.findViewById(R.id.start_btn);

    }
}
