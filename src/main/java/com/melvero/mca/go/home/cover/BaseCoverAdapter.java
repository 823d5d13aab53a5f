/*
 * Shared base for cover RecyclerView adapters: it stores items, inflates rows and derives cover
 * height from width. It also reports which item ids are currently visible. Callers write
 * firstVisiblePosition and visibleCount directly. The getters replace unset values (-1) with
 * defaults, and getVisibleItemIds clamps the visible range to the item count before collecting
 * positive ids.
 */
package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.model.interfaces.Item;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with shared content to implement RecyclerViews with cover elements.
 */
public abstract class BaseCoverAdapter<T extends Item> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 means unknown; getFirstVisiblePosition then reports 0.
     */
    public int firstVisiblePosition = -1;
    /**
     * -1 means unknown; getVisibleCount then reports 5 on tablets and 2 on phones.
     */
    public int visibleCount = -1;
    /**
     * Id returned for out-of-range or null items. getVisibleItemIds keeps only ids above 0, so it
     * never appears there.
     */
    protected Long emptyId = -1L;
    protected ArrayList<T> items = new ArrayList<>();

    // Helpers to adapter.
    private static final String TAG = "a";
    private final boolean isTablet;
    private final LayoutInflater inflater;
    protected final int itemWidth;
    final int itemHeight;
    protected WeakReference<Context> contextRef;

    protected BaseCoverAdapter(final Context context, final int itemWidth) {
        // Regular initializations.
        this.isTablet = ScreenUtils.isTablet(context);
        this.inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        // Roughly a 16:9 ratio with integer truncation, for example width 356 gives 356 / 1.78 =
        // 200.
        this.itemHeight = (int) (this.itemWidth / 1.78);
        contextRef = new WeakReference<>(context);
    }

    /**
     * @return Inflated item view for the given layout.
     */
    protected final View inflateItem(final int layout, final ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    public final int getFirstVisiblePosition() {
        return firstVisiblePosition < 0 ? 0 : firstVisiblePosition;
    }

    public final int getVisibleCount() {
        return visibleCount < 0 ? (isTablet ? 5 : 2) : visibleCount;
    }

    /**
     * @return Ids of the visible items, or null.
     */
    public final List<Long> getVisibleItemIds() {
        int firstVisiblePosition = getFirstVisiblePosition();
        // With everything unset on a phone: first 0, count 2, so last = 0 + 2 - 1 = 1.
        int lastVisiblePosition = getFirstVisiblePosition() + getVisibleCount() - 1;
        // The first check always holds because of the clamp. Null is returned only when last is
        // negative, for example visibleCount set to 0 while the first position is 0.
        if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
            // Do not allow the last position to exceed the count.
            lastVisiblePosition = lastVisiblePosition >= getItemCount() ? getItemCount() - 1 : lastVisiblePosition;
            final ArrayList<Long> visibleItemsIds = new ArrayList<>();
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (getIdAt(i) > 0) {
                    visibleItemsIds.add(getIdAt(i));
                }
            }
            new StringBuilder("[getVisibleItemsIds]: ")
                    .append("firstVisiblePosition[").append(firstVisiblePosition).append("] ")
                    .append(" lastVisiblePosition[").append(lastVisiblePosition).append("] ")
                    .append("COUNT[").append(getItemCount()).append("] ")
                    .append("visibleItemsIds[").append(visibleItemsIds).append("]");
            return visibleItemsIds;
        }
        return null;
    }


    // Adapter SUPPORT METHODS


    private Long getIdAt(final int _position) {
        // Guards positions at or past the end so visible-range lookups never index outside the
        // list.
        if (getItemCount() == 0 || _position >= getItemCount()) {
            return emptyId;
        }
        if (items != null && _position < items.size()) {
            final Item element = items.get(_position);
            if (element != null) {
                return element.getId();
            } else {
                return emptyId;
            }
        } else {
            return emptyId;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setItems(final List<T> _items) {
        // Null or empty input is ignored, so setItems cannot clear the adapter. An equal list, as
        // judged by areSameList, also returns early to avoid a needless full rebind.
        if (_items == null || _items.isEmpty() || ScreenUtils.areSameList(items, _items)) {
            return;
        }
        // The items are copied into the adapter's own list, so the caller's list can change
        // afterwards without affecting the rows.
        items.clear();
        items.addAll(_items);
        notifyDataSetChanged();
    }

    public final T getItem(final int index) {
        // Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
        return items.get(index);
    }

}
