/*
 * Binds the navigation drawer's list. The item at position 0 is treated as the header and inflated
 * from the header layout. Every later position becomes a category row through bindRow, which
 * CategoriesAdapter also uses. RecyclerTouchListener turns taps and long presses on the list into
 * ClickListener calls with the row's adapter position. Callers decide what a position means,
 * including any offset for the header.
 */
package welmeto.android.webrocks.welmeto.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The drawer's list: the header at position 0 (view type 0), then one row per category (view
 * type 1), the one at activemenu checked.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerHolder> {

    private List<DrawerModel> items;
    private int row;
    private int header;
    private int activemenu;
    private Typeface iconfont;

    public DrawerAdapter(List<DrawerModel> items, Context context, int row, int header, int activemenu) {
        this.items = items;
        this.row = row;
        this.header = header;
        this.activemenu = activemenu;
        this.iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/iconfont.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0. The items list still has an entry at index 0, so
        // getItemCount counts the header.
        return position == 0 ? 0 : 1;
    }

    @Override
    public DrawerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? header : row, parent, false);
        return new DrawerHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(DrawerHolder holder, int position) {
        // The header's layout is left as inflated, so the entry at index 0 is never read. The
        // drawer parser fills that entry with blank fields.
        if (getItemViewType(position) == 0) return;
        bindRow(items.get(position), position == activemenu, iconfont, holder.icon, holder.title, holder.drawer_check);
    }

    /**
     * Sets the icon glyph in the icon font, sets the title, and shows the check mark only for the
     * active row. GONE rather than INVISIBLE frees the check mark's space on the other rows.
     */
    static void bindRow(DrawerModel item, boolean active, Typeface iconfont, TextView icon, TextView title,
                        TextView check) {
        icon.setTypeface(iconfont);
        icon.setText(item.icon);
        title.setText(item.name);
        check.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on the rows of a RecyclerView into ClickListener calls with the
     * row's adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report a completed tap on
                    // the finger-up event. That return value is what onInterceptTouchEvent turns
                    // into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press comes from the detector's own timer, not from a touch event.
                    // The row is therefore looked up again at the press point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        // getChildAdapterPosition can return RecyclerView.NO_POSITION for a row
                        // that is being removed, and the listener receives that value unchanged.
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The row is looked up on every event, but onClick fires only on the event where the
            // detector recognises a tap. Touches outside any row never call the listener.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never steals the gesture, so scrolling and the rows' own touch
            // handling keep working.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
