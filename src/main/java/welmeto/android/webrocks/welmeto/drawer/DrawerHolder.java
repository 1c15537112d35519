/*
 * Caches the views of one drawer row, and the view type passed with the inflated view decides
 * which views are looked up. A header row gets only its image and container, while a regular row
 * gets only its check, icon, title and container.
 */
package welmeto.android.webrocks.welmeto.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welmeto.android.webrocks.welmeto.R;

public class DrawerHolder extends RecyclerView.ViewHolder{

    public ImageView header_image;
    public TextView icon;
    public TextView title;
    public TextView drawer_check;

    public LinearLayout container;
    public LinearLayout header_container;

    /**
     * Any view type other than 0 or 1 leaves every field null, and each of the two types leaves
     * the other type's fields null.
     */
    public DrawerHolder(View itemView, int viewType) {
        super(itemView);

        // view type 0: header
        if(viewType == 0) {

            this.header_image = (ImageView)itemView.findViewById(R.id.header_image);
            this.header_container = (LinearLayout)itemView.findViewById(R.id.header_container);

        }
        // view type 1: regular item
        if(viewType == 1) {

            this.drawer_check = (TextView)itemView.findViewById(R.id.drawer_check);
            this.icon = (TextView)itemView.findViewById(R.id.drawer_icon);
            this.title = (TextView)itemView.findViewById(R.id.drawer_title);
            this.container = (LinearLayout)itemView.findViewById(R.id.drawer_container);

        }
    }
}
