/*
 * Caches the views of one search result row so an adapter can fill them without searching the row
 * each time it binds. These are the business's title, photo, address, location, phone and email,
 * plus the clickable container.
 */
package welmeto.android.webrocks.welmeto.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welmeto.android.webrocks.welmeto.R;

public class SearchHolder extends RecyclerView.ViewHolder {

    public TextView business_phone;
    public TextView business_email;
    public TextView business_location;
    public TextView business_title;
    public TextView business_address;
    public ImageView business_photo;

    public LinearLayout container;

    public SearchHolder(View itemView) {
        super(itemView);

        this.business_phone = (TextView) itemView.findViewById(R.id.business_phone);
        this.business_email = (TextView) itemView.findViewById(R.id.business_email);
        this.business_location = (TextView) itemView.findViewById(R.id.business_location);
        this.business_title = (TextView) itemView.findViewById(R.id.business_title);
        this.business_address = (TextView)itemView.findViewById(R.id.business_address);
        this.business_photo = (ImageView)itemView.findViewById(R.id.business_photo);

        // The container field is bound to the row's business_container id, and like the other
        // lookups it is null if the layout lacks that id.
        this.container = (LinearLayout)itemView.findViewById(R.id.business_container);
    }
}
