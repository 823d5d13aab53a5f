/*
 * Feeds the drawer's RecyclerView from a static item list and a static selected position, so every
 * adapter instance and the static lookups share the same state. Primary and secondary rows use
 * separate layouts. Binding colors the title, shows a color strip, highlights the selected row and
 * draws an expand arrow. addItem and removeItem shift the selection so it keeps pointing at the
 * same item, while clear resets both without notifying any adapter.
 */
package com.melvero.mca.go.common.drawer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

import gt.movistar.go.R;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter
{
	/**
	 * May become -1 after the first row is removed while it is selected; getSelectedItem then
	 * returns null.
	 */
	private static int selectedPosition = 0;
	
	private static ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();

	private final int primaryTextColor;
	private final int secondaryTextColor;

	public DrawerAdapter(Context context)
	{
		super();
		primaryTextColor 	= context.getResources().getColor(R.color.textcolor_title_item_menu_primary);
		secondaryTextColor 	= context.getResources().getColor(R.color.textcolor_title_item_menu_secondary);
	}
	
	@Override
	public int getItemViewType(int position) 
	{
		// 0: primary (header) row, 1: secondary row
		return items.get(position).isPrimary() ? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) 
	{
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		
		switch(viewType)
		{
		case 0:
			view = inflater.inflate(R.layout.item_drawer_list_primary, viewGroup, false);
			break;
		case 1:
			view = inflater.inflate(R.layout.item_drawer_list_secondary, viewGroup, false);
			break;
		default:
			break;
		}
		
		return new DrawerViewHolder(view, this);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		DrawerViewHolder viewHolder = (DrawerViewHolder)holder;
		DrawerItem currentItem 		= items.get(position);
		
		// Binds the raw title rather than getTitle, so a customTitle does not show here; primary
		// titles are upper-cased.
		String currentTitle = currentItem.title;
		
		if(currentTitle != null)
		{		
    		if(currentItem.isPrimary())
    		{
    			currentTitle = currentTitle.toUpperCase();
    			viewHolder.title.setTextColor(primaryTextColor);
    		}
    		else
    			viewHolder.title.setTextColor(secondaryTextColor);
    		
    		viewHolder.title.setText(currentTitle);
		}
		else
			viewHolder.title.setText("");
		
		if(viewHolder.colorView != null)
		{
			int currentItemColor = currentItem.backgroundColor;
			
			// -1 means no color, so the strip is hidden instead of painted.
			if(currentItemColor != -1)
			{
				viewHolder.colorView.setBackgroundColor(currentItemColor);
				viewHolder.colorView.setVisibility(View.VISIBLE);
			}
			else
				viewHolder.colorView.setVisibility(View.GONE);
		}
		
		boolean isSelected = selectedPosition == position;
		
		// The selected row gets the highlighted background and content description "0"; the others
		// get an empty description.
		if (isSelected)
		{
			viewHolder.container.setBackgroundResource(R.color.background_menu_on);
			viewHolder.container.setContentDescription("0");
		}
		else
		{
			viewHolder.container.setBackgroundResource(R.color.background_menu);
			viewHolder.container.setContentDescription("");
		}
		
		// Only active primary rows show the arrow, pointing up when expanded and down when
		// collapsed.
		if(currentItem.isPrimary() && currentItem.isActive())
		{
			viewHolder.arrowView.setVisibility(View.INVISIBLE);
			
			if(currentItem.isExpanded())
				viewHolder.arrowView.setBackgroundResource(R.drawable.menu_arrow_up);
			else
				viewHolder.arrowView.setBackgroundResource(R.drawable.menu_arrow_down);
			
			viewHolder.arrowView.setVisibility(View.VISIBLE);
		}
		else
			viewHolder.arrowView.setVisibility(View.GONE);
	}
	
	public static DrawerItem getSelectedItem()
	{
		return getItem(selectedPosition);
	}
	
	public static DrawerItem getItem(int position)
	{
		return (position == -1 || position >= items.size()) ? null : items.get(position);
	}
	
	public static int getSelectedPosition()
	{
		return selectedPosition;
	}
	
	/**
	 * Compares targets by identity, also among the shown My TV sections. Returns the first match.
	 */
	public static DrawerItem findItemByTarget(NavigationTarget target)
	{
		for(int i = 0; i < items.size(); i++)
			if (items.get(i).target == target)
				return items.get(i);
				
		return null;
	}
	
	public static ArrayList<DrawerItem> getItems()
	{
		return items;
	}
	
	/**
	 * Positions past the end are ignored. Inserting at or before the selection moves it one down,
	 * e.g. with 3 selected, an insert at 1 makes the selection 4.
	 */
	public void addItem(int position, DrawerItem item)
	{
		if(position <= items.size())
		{
			items.add(position, item);
			notifyItemInserted(position);
			
			if(position <= selectedPosition)
				selectedPosition++;
		}
	}
	
	/**
	 * Removing at or before the selection moves it one up; removing the selected row itself, e.g.
	 * 3 with 3 selected, selects row 2.
	 */
	public void removeItem(int position)
	{
		if(position < items.size())
		{
			items.remove(position);
			notifyItemRemoved(position);
			
			if(position <= selectedPosition)
				selectedPosition--;
		}
	}
	
	public static void clear()
	{
		items = new ArrayList<DrawerItem>();
		selectedPosition = 0;
	}
	
	/**
	 * Only primary rows match, and the index is returned; -1 when none match.
	 */
	public static int indexOfTarget(NavigationTarget target)
	{
		for(int i = 0; i < items.size(); i++)
			if(items.get(i).target == target && items.get(i).isPrimary())
				return i;
		
		return -1;
	}
	
	/**
	 * A repeat of the current position is ignored unless the selection is -1; otherwise all rows
	 * rebind so both the old and the new highlight update.
	 */
	public void setSelectedPosition(int position)
	{
		if(selectedPosition != -1 && selectedPosition == position)
			return;
		
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	/**
	 * position must name an existing item, since getItem returns null for -1 or out-of-range
	 * positions.
	 */
	public void setItemExpanded(int position, boolean isExpanded)
	{
		getItem(position).setExpanded(isExpanded);
		
		notifyItemChanged(position);
	}
	
	@Override
	public int getItemCount() 
	{
		return items.size();
	}
	
	
	public AdapterView.OnItemClickListener onItemClickListener;
}
