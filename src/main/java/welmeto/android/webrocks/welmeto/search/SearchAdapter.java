/*
 * Binds search results to rows. Address, phone, email and location rows disappear when their text
 * is empty. Location is built from country and city. The photo is loaded with Glide from the
 * business icon, falling back to the category's map pin.
 */
package welmeto.android.webrocks.welmeto.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import welmeto.android.webrocks.welmeto.R;
import welmeto.android.webrocks.welmeto.drawer.DrawerAdapter;

/**
 * The search results: title, address, phone, email, "country(city)" and photo, empty ones hidden.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchHolder> {

    private List<SearchModel> items;
    private Context context;

    public SearchAdapter(List<SearchModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        SearchModel item = items.get(position);
        holder.business_title.setText(item.name);
        setOptional(holder.business_address, item.address);
        setOptional(holder.business_phone, item.phone);
        setOptional(holder.business_email, item.email);
        String location = item.country;
        // City is added only when both parts are non-empty. Country "RO" and city "B" give
        // "RO(B)". Country "RO" with an empty city gives "RO". An empty country gives an empty,
        // hidden row even when the city is set.
        if (item.country.length() > 0 && item.city.length() > 0) {
            location += "(" + item.city + ")";
        }
        setOptional(holder.business_location, location);
        // An empty business icon means the category's pin image is shown instead.
        Glide.with(context).load(item.icon.length() > 0 ? item.icon : item.icon_map).into(holder.business_photo);
    }

    private void setOptional(TextView view, String text) {
        view.setText(text);
        // Text and visibility are both set on every bind, so a recycled row that was hidden for
        // one result shows again for the next one.
        view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener extends DrawerAdapter.ClickListener {
    }

    public static class RecyclerTouchListener extends DrawerAdapter.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
