/*
 * Base RecyclerView adapter that places an optional header row and an optional loading footer
 * around a list of items, while subclasses create and bind the content rows. With a header, an
 * adapter position maps to item index position minus one. View types 0 and 1 are taken by the
 * footer and header, so subclasses must use other values. addItems appends pages and sets whether
 * the footer row exists, and getVisibleItemIds turns a visible range into item ids for analytics.
 */
package com.melvero.mca.go.common.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.gvpclient.model.interfaces.Item;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T extends Item>
  extends RecyclerView.Adapter
{
  private static final String TAG = "a";
  private View footerView;
  protected boolean hasFooter;
  /**
   * Returned by getItemIdAt for rows with no item; getVisibleItemIds drops it because it keeps
   * only ids above 0.
   */
  protected Long noItemId = Long.valueOf(-1L);
  private View headerView;
  /**
   * The context is held through a weak reference, so the adapter alone does not keep it alive.
   */
  public WeakReference<Context> contextRef;
  /**
   * Cover size that subclasses use when binding, set through setSize.
   */
  protected int size;
  protected ArrayList<T> items = new ArrayList();
  protected boolean hasHeader = false;
  
  public ItemAdapter(Context paramContext)
  {
    this.contextRef = new WeakReference(paramContext);
    // The header and footer views are inflated once and reused by every holder of their type.
    this.footerView = LayoutInflater.from(paramContext).inflate(R.layout.widget_loading_footer, null);
    this.headerView = LayoutInflater.from(paramContext).inflate(R.layout.widget_header, null);
  }
  
  public abstract void bindContentViewHolder(BaseViewHolder paramBaseViewHolder, int paramInt);
  
  public abstract BaseViewHolder createContentViewHolder(int paramInt, LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup);
  
  protected abstract int getContentViewType(int paramInt);
  
  public final List<Long> getVisibleItemIds(int paramInt1, int paramInt2)
  {
    // i is the last visible position, so first 5 with count 4 gives 8.
    int i = -1 + (paramInt1 + paramInt2);
    if ((paramInt1 >= 0) && ((i >= 0) || (i > getItemCount())))
    {
      // Clamped to the last row, so 8 with 7 rows becomes 6.
      if (i >= getItemCount()) {
        i = -1 + getItemCount();
      }
      ArrayList localArrayList = new ArrayList();
      int j = paramInt1;
      while (j <= i)
      {
        // Maps the adapter position to an item index; with a header, position 0 becomes -1 and is
        // skipped.
        int k = this.hasHeader ? j - 1 : j;
        // Ids of 0 or less are left out, including the -1 placeholder returned for footer rows.
        if ((k >= 0) && (getItemIdAt(k).longValue() > 0L)) {
          localArrayList.add(getItemIdAt(k));
        }
        j++;
      }
      new StringBuilder("[getVisibleItemsIds]: firstVisiblePosition[").append(paramInt1).append("]  lastVisiblePosition[")
          .append(i).append("] COUNT[").append(getItemCount()).append("] visibleItemsIds[").append(localArrayList)
          .append("]");
      return localArrayList;
    }
    // A negative first position, or first 0 with count 0, returns null instead of an empty list.
    return null;
  }
  
  @Override
  public int getItemCount()
  {
    // Counts the items, plus one for a footer and one for a header, so 10 items with both give 12.
    int i = this.items.size() + (this.hasFooter ? 1 : 0);
    if (!this.hasHeader) {
      return i;
    }
    return i + 1;
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    // The footer is checked before the header, and both come before any content type.
    if (isFooterPosition(paramInt)) {
      return 0;
    }
    if (isHeaderPosition(paramInt)) {
      return 1;
    }
    if (this.hasHeader) {
      // Converts the position to an item index before the subclass picks a type.
      paramInt--;
    }
    return getContentViewType(paramInt);
  }
  
  public boolean isFooterPosition(int paramInt)
  {
    // When hasFooter is set, the footer is the last row.
    return (this.hasFooter) && (paramInt == -1 + getItemCount());
  }
  
  public boolean isHeaderPosition(int paramInt)
  {
    return (this.hasHeader) && (paramInt == 0);
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    BaseViewHolder localBaseViewHolder = (BaseViewHolder)paramViewHolder;
    // Header and footer rows show fixed views, so only content rows are bound.
    if ((isFooterPosition(paramInt)) || (isHeaderPosition(paramInt))) {
      return;
    }
    if (this.hasHeader) {
      paramInt--;
    }
    bindContentViewHolder(localBaseViewHolder, paramInt);
  }
  
  public final void clearItems()
  {
    if (this.items != null)
    {
      this.items.clear();
      notifyDataSetChanged();
    }
  }
  
  private Long getItemIdAt(int paramInt)
  {
    // Any index outside the item list gives the noItemId placeholder.
    if ((getItemCount() != 0) && (paramInt < getItemCount()))
    {
      if ((this.items != null) && (paramInt < this.items.size()))
      {
        Item localItem = this.items.get(paramInt);
        if (localItem != null) {
          return localItem.getId();
        }
        return this.noItemId;
      }
      return this.noItemId;
    }
    return this.noItemId;
  }
  
  public final void hideFooter()
  {
    if (this.footerView != null) {
      // This hides the footer view, but hasFooter still counts its row.
      this.footerView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
    switch (paramInt)
    {
    default: 
      return createContentViewHolder(paramInt, localLayoutInflater, paramViewGroup);
    case 0: 
      // Every footer holder wraps the same single view.
      return new FooterViewHolder(this.footerView);
    case 1: 
      return new HeaderViewHolder(this.headerView);
    }
  }
  
  public final void setHeaderTitle(String paramString)
  {
    // A null or empty title removes the header row; no refresh happens here.
    if ((paramString == null) || (paramString.isEmpty()))
    {
      this.hasHeader = false;
      return;
    }
    ((TextView)this.headerView.findViewById(R.id.title_header)).setText(paramString);
    this.hasHeader = true;
  }
  
  public void setSize(int paramInt)
  {
    this.size = paramInt;
  }
  
  public final void setSizeAndRefresh(int paramInt)
  {
    setSize(paramInt);
    notifyDataSetChanged();
  }
  
  public final void addItems(List<T> items, boolean hasMore)
  {
    // The page is copied before it is appended, and hasMore counts only for a non-empty page,
    // while a null or empty page removes the footer.
    if ((items != null) && (items.size() > 0))
    {
      ArrayList localArrayList = new ArrayList(items);
      this.hasFooter = hasMore;
      this.items.addAll(localArrayList);
    }
    else
    {
      this.hasFooter = false;
    }
    notifyDataSetChanged();
  }
}
