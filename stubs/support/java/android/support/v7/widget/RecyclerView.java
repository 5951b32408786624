/*
 * Stand-in for the support library's RecyclerView (android.support.v7.widget), which is served only
 * from a registry this build can't reach. It shows one item view per adapter item, in order, in a
 * vertical LinearLayout; nothing is recycled.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private Adapter mAdapter;
    private LayoutManager mLayoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        populate();
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            // Every item gets a new holder of view type 0, all built at once; the support library
            // builds holders only for visible items, asks getItemViewType for the type and reuses
            // holders.
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mAdapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
