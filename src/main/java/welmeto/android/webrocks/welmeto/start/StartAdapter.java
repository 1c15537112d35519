/*
 * Binds the start page's rows: title, subtitle, the start button's icon font and a photo loaded
 * with Glide. Tapping a row's container opens the Categories screen, whatever the row.
 */
package welmeto.android.webrocks.welmeto.start;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import welmeto.android.webrocks.welmeto.Categories;
import welmeto.android.webrocks.welmeto.R;

/**
 * The start page's items; a row's start button opens Categories.
 */
public class StartAdapter extends RecyclerView.Adapter<StartHolder> {

    private List<StartModel> items;
    private Context context;
    private Typeface iconfont;

    public StartAdapter(List<StartModel> items, Context context) {
        this.items = items;
        this.context = context;
        this.iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
    }

    @Override
    public StartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_start, parent, false));
    }

    @Override
    public void onBindViewHolder(StartHolder holder, int position) {
        StartModel item = items.get(position);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        // Only the typeface is set here. The glyph itself comes from the row layout.
        holder.start_icon.setTypeface(iconfont);
        Glide.with(context).load(item.photo).into(holder.photo);
        // A new listener is set on every bind and replaces the one left by the view's previous
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Categories.class);
                // The adapter's context may not be an activity, and starting an activity from a
                // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
