/*
 * Holds the four views of one category row so a RecyclerView adapter can bind data without
 * repeating lookups. The constructor finds each view once by id in the inflated row, and a missing
 * id leaves that field null.
 */
package welmeto.android.webrocks.welmeto.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import welmeto.android.webrocks.welmeto.R;

public class CategoriesHolder extends RecyclerView.ViewHolder {

    public TextView icon;
    public TextView title;
    public TextView drawer_check;
    public LinearLayout container;

    public CategoriesHolder(View itemView) {
        super(itemView);

        this.drawer_check = (TextView)itemView.findViewById(R.id.drawer_check);
        this.icon = (TextView)itemView.findViewById(R.id.drawer_icon);
        this.title = (TextView)itemView.findViewById(R.id.drawer_title);
        this.container = (LinearLayout)itemView.findViewById(R.id.drawer_container);

    }
}
