/*
 * Binds the Categories screen's rows. It reuses DrawerAdapter.bindRow, so a category looks the
 * same here as it does in the drawer. Unlike the drawer, this adapter has no header view type:
 * every position is a category row inflated from the layout passed in as row. The nested
 * ClickListener and RecyclerTouchListener only rename the drawer's types for this list.
 */
package welmeto.android.webrocks.welmeto.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The Categories screen's list: one row per category, the one at activemenu checked.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesHolder> {

    private List<DrawerModel> items;
    private int row;
    private int activemenu;
    private Typeface iconfont;

    public CategoriesAdapter(List<DrawerModel> items, Context context, int row, int activemenu) {
        this.items = items;
        this.row = row;
        this.activemenu = activemenu;
        // The icon font is read from assets once per adapter rather than once per row.
        this.iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
    }

    @Override
    public CategoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoriesHolder(LayoutInflater.from(parent.getContext()).inflate(row, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoriesHolder holder, int position) {
        // activemenu is compared with the raw list position, with no header offset. A value of 0
        // checks the first row.
        DrawerAdapter.bindRow(items.get(position), position == activemenu, iconfont, holder.icon, holder.title, holder.drawer_check);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds nothing. It lets Categories code name a listener type from this class.
     */
    public interface ClickListener extends DrawerAdapter.ClickListener {
    }

    public static class RecyclerTouchListener extends DrawerAdapter.RecyclerTouchListener {
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
