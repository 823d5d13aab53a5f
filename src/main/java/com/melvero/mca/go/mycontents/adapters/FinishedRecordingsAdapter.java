package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter class for showing the Finished Recordings on the "My contents" section.
 */
public class FinishedRecordingsAdapter extends RecyclerView.Adapter implements PopupMenu.OnMenuItemClickListener
{

	// Class name
	private static final String tag = "a";
	// Items to show
	public ArrayList<PVRRecordingSchedule> items;
	// Item width parameter
	static int itemWidth;
	// Item height parameter
	static int itemHeight;
	// A loading view
	static LoadingView loadingView;
	//  The context used to manage the adapter
	Context context;
	// The channel database
	private ChannelDatabase database;
	// Structure for binding dismissed items
	private SparseBooleanArray dimmedPositions;
	// Position selected for deletion, -1 if none
	public int selectedPosition = -1;
	// Listener notified when an item is deleted
	public RecordingDeleteListener deleteListener;
	// Check if the popup menu is available
	protected static boolean usePopupMenu;

	/**
	 * Built from the constructor's context and reused for every item view.
	 */
	private final LayoutInflater inflater;

	/*****************************************************************************************************************************************/
	/****************************************************    Adapter needed methods    *******************************************************/
	/*****************************************************************************************************************************************/



	/**
	 * Constructor for the class
	 * @param context   The context
	 * @param itemWidth   The item width
	 * @param itemHeight   The item height
	 */
	public FinishedRecordingsAdapter(Context context, int itemWidth, int itemHeight)
	{
		dimmedPositions = new SparseBooleanArray();
		this.context = context;
		items = new ArrayList<>();
		database = new ChannelDatabase(context, (byte) 0);
		// The sizes are static, so the most recently built adapter sets them for every
		// FinishedRecordingViewHolder created after it.
		FinishedRecordingsAdapter.itemWidth = itemWidth;
		FinishedRecordingsAdapter.itemHeight = itemHeight;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Refreshes the usage of the menu if it is or not available
	 * @param context   The context
	 */
	public static void refreshPopupSetting(Context context)
	{
		// Call this before holders are created: a holder looks up durationText only when this flag
		// is false at its creation, and binding reads the same flag.
		usePopupMenu = ScreenUtils.isPopupMenuEnabled(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View cView = inflater.inflate(R.layout.item_mytv_finished_recordings, parent, false);

		// Create the loading view if none is available
		if(loadingView == null)
		{
			// Static and built only once, from the first parent's context; later adapters reuse
			// that view.
			loadingView = new LoadingView(parent.getContext());
		}

		// The holder receives the flag's value now, but its click handling reads the static flag
		// again at click time.
		return new FinishedRecordingViewHolder(cView, this, FinishedRecordingsAdapter.usePopupMenu);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		FinishedRecordingViewHolder finishedRecordingViewHolder = (FinishedRecordingViewHolder) holder;
		new StringBuilder("[onBindViewHolder]: position[").append(position).append("]");

		// Get the current item to show
		PVRRecordingSchedule item = items.get(position);
		// Then get the channel of the scheduled
		Cursor cursor = database.query(ChannelDatabase.TABLE_CHANNELS, null,
				"channel_epg_id=" + item.channelReferenceId, null, null);
		// Only the first matching row is used; with no match, or a null cursor, channel stays null
		// and setChannelImage receives null.
		LiveChannel channel = null;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				channel = new LiveChannel(cursor);
			}
			// Closed as soon as the first row has been read, so no cursor outlives the bind.
			cursor.close();
		}

		// Set the title text
		finishedRecordingViewHolder.titleText.setTitleText(item);
		// Set the time text
		finishedRecordingViewHolder.timeText.setScheduledTimeText(item, true);
		// Set the the image view
		finishedRecordingViewHolder.channelImage.setChannelImage(channel, ImageView.ScaleType.FIT_CENTER);

		// Disable the click listener if the item has been removed
		if (dimmedPositions.get(position, false)) {
			// Dimming is keyed by adapter position, not by item, so inserting or removing items
			// shifts which row shows as dimmed.
			finishedRecordingViewHolder.rootView.setAlpha(0.5f);
			finishedRecordingViewHolder.removeButton.setOnClickListener(null);
		} else {
			// Both branches reset alpha and the listener, because recycled holders keep whatever
			// was bound last.
			finishedRecordingViewHolder.rootView.setAlpha(1f);
			finishedRecordingViewHolder.removeButton.setOnClickListener(finishedRecordingViewHolder);
		}

		// Handles the use of the popup menu
		if(!usePopupMenu){
			// Set the duration text
			finishedRecordingViewHolder.durationText.setDurationText(item);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Returns the index of the given element
	 * @param item   The given item
	 * @return the index
	 */
	public final int indexOf(PVRRecordingSchedule item) {
		// Returns -1 when there is no list or the item is not in it.
		if (items == null) {
			return -1;
		}
		return items.indexOf(item);
	}

	/**
	 * Restores the item at the given position
	 * @param position   The given position
	 */
	public final void restoreItem(int position) {
		// Clears only the dim flag; nothing is notified here, so the row returns to full alpha on
		// its next bind.
		dimmedPositions.delete(position);
	}

	/*****************************************************************************************************************************************/
	/**************************************************** Managing list of items  ************************************************************/
	/*****************************************************************************************************************************************/


	/**
	 * Set the list of items to be shown
	 * @param items  The list of items
	 */
	public final void setItems(List<PVRRecordingSchedule> items) {
		// A null list is ignored and the current items stay shown; an empty list clears them.
		if (items == null) {
			return;
		}
		if (this.items == null){
			this.items = new ArrayList<>();
		}

		if(!this.items.isEmpty()){
			this.items.clear();
		}

		// Elements are copied into the existing list, so later changes to the caller's list do not
		// reach the adapter.
		this.items.addAll(items);

		notifyDataSetChanged();
	}

	/**
	 * Its adds a list of items to current items
	 * @param items   The current list of items
	 */
	public final void addItems(List<PVRRecordingSchedule> items) {
		// A null or empty list is ignored without a refresh.
		if (items == null || items.isEmpty()){
			return;
		}

		if(this.items != null)
		{
			this.items.addAll(items);

			// Refreshes every row, not only the appended range.
			notifyDataSetChanged();
		}

	}

	/*****************************************************************************************************************************************/
	/****************************************************    RecyclerView single item    *****************************************************/
	/*****************************************************************************************************************************************/


	/**
	 * Click listener for the popup menu
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Only the delete entry is handled; returning false leaves other menu items to other
		// handlers.
		if (item.getItemId() == R.id.item_delete) {
			deleteSelectedItem();
			return true;
		}
		return false;
	}

	/**
	 * Deletes the selected item
	 */
	final void deleteSelectedItem() {
		// -1 means nothing is selected; the selection is cleared after one deletion, so a second
		// menu click deletes nothing.
		if (selectedPosition != -1) {
			dismissItem(selectedPosition);
			selectedPosition = -1;
		}
	}

	/**
	 * Dismisses the given item
	 * @param position   The given position
	 */
	private void dismissItem(int position) {
		// With no listener set, the row is neither dimmed nor reported.
		if (deleteListener != null) {
			// Dim first so the row shows as removed while the listener handles the deletion; the
			// item stays in the list.
			markItemRemoved(position);
			// An out-of-range position reaches the listener as a null item.
			deleteListener.onDeleteRecording(this, getItemAt(position));
		}
	}

	/**
	 * Marks as removed the given position
	 * @param position   The given position
	 */
	private void markItemRemoved(int position) {
		dimItem(position);
		// The rebind this triggers applies half alpha and removes the remove button's listener.
		notifyItemChanged(position);
	}

	/**
	 * Return the fetched item
	 * @param position   The position of the item to fetch
	 * @return The item
	 */
	private PVRRecordingSchedule getItemAt(int position) {
		// Bounds are checked so a stale position yields null rather than an exception.
		if (items != null && position < items.size() && position >= 0) {
			return items.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Dims the item at the given position
	 * @param position  The given position
	 */
	private void dimItem(int position) {
		// SparseBooleanArray.append works for any key and is fastest when keys arrive in
		// increasing order.
		dimmedPositions.append(position, true);
	}
}
