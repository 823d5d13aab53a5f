/*
 * Builds and runs the app's navigation drawer. setup binds it to the activity's DrawerLayout and
 * toolbar. When DrawerAdapter's shared entry list is empty, setup also registers with
 * ChannelManager, whose onChannelsLoaded or onChannelsFailed callback runs buildItems. buildItems
 * refills that static list and a second static list of My TV sections; the sections stay out of
 * the visible list until setContentsShown splices them in after My TV. navigateTo and
 * selectChannel turn a target or channel number into a position in the visible list and hand it to
 * the activity through the callbacks cast in onAttach, so onAttach must run first.
 */
package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.ChannelDrawerItem;
import com.melvero.mca.go.common.drawer.item.ContentsDrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.NextLevelType;

import java.util.ArrayList;
import java.util.List;

import gt.movistar.go.R;

/**
 * The navigation drawer. Its entries come from the configuration: Home; the TV guide when live TV
 * is on; My TV, which expands into its sections (recordings only with PVR, rentals only with
 * TVOD); the drawer channels of ChannelManager (catch-up, TVOD when enabled, thematic areas and
 * channel homes); Preferences; Logout. The entries are shared by every activity's drawer.
 */
public class NavigationDrawerFragment extends Fragment implements ChannelCallback
{
	public static final String TAG = "NavigationDrawerFragment";

	/**
	 * My TV sections in page order, shared by every instance. While My TV is expanded they fill
	 * positions myTv + 1 onward in the visible list, so this list must keep its size until they
	 * are removed.
	 */
	private static final ArrayList<DrawerItem> contentsItems = new ArrayList<>();

	/**
	 * Set in onAttach by a cast, so an activity that does not implement NavigationDrawerCallbacks
	 * fails there with a ClassCastException.
	 */
	private NavigationDrawerCallbacks callbacks;
	private DrawerLayout drawerLayout;
	private NavigationDrawerToggle toggle;
	private DrawerAdapter adapter;
	/**
	 * Stays -1 unless this instance registered in setup; onDestroy unregisters with it either way.
	 */
	private int channelListenerId = -1;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		callbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout's root view must be a RecyclerView, or this cast fails.
		RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		adapter = new DrawerAdapter(getActivity());
		adapter.onItemClickListener = new DrawerItemClickListener(this, (byte) 0);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		list.setAdapter(adapter);
		return list;
	}

	@Override
	public void onDestroy()
	{
		ChannelManager manager = ChannelManager.getInstance(null);
		if (manager != null)
		{
			// Passes -1 when setup did not register this instance.
			manager.unregisterListener(channelListenerId);
		}
		super.onDestroy();
	}

	/**
	 * Binds the drawer to the activity's drawer layout and toolbar, and loads the entries if no
	 * activity has yet.
	 */
	public void setup(BaseActivity activity, Toolbar toolbar)
	{
		// The activity layout must contain a DrawerLayout with id drawer_layout; the drawer
		// methods below do nothing until this has run.
		drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		toggle = new NavigationDrawerToggle(this, activity, drawerLayout, toolbar, activity);
		drawerLayout.addDrawerListener(toggle);
		// Matches the toolbar indicator to whether the drawer starts open or closed.
		toggle.syncState();
		// The entries are static, so only the first activity to set up with an empty list triggers
		// a load. Later activities reuse the list, and after clear() the next setup loads again.
		if (DrawerAdapter.getItems().isEmpty())
		{
			channelListenerId = ChannelManager.getInstance(activity).registerListener(this);
		}
	}

	@Override
	public void onChannelsLoaded()
	{
		buildItems(ChannelManager.getInstance(getActivity()));
	}

	@Override
	public void onChannelsFailed()
	{
		// Without a manager, no channel entries and no recording sections are built, and rentals
		// follow the AppConfig2 flag.
		buildItems(null);
	}

	/**
	 * Fills the shared entries; without a channel manager, no channel entries are added.
	 */
	final void buildItems(ChannelManager manager)
	{
		// The callback can arrive after the fragment has detached, and getResources needs an
		// attached fragment.
		if (getActivity() == null)
		{
			return;
		}
		Resources res = getResources();
		// Indexes 0, 1, 2, 5 and 6 are read, so the array needs at least seven entries.
		String[] titles = res.getStringArray(R.array.menu_array_with_live_ott);
		ArrayList<DrawerItem> items = DrawerAdapter.getItems();
		// Both lists are emptied first so a second load does not duplicate entries.
		items.clear();
		contentsItems.clear();

		items.add(new DrawerItem(titles[0], HomeActivity.class, NavigationTarget.HOME));
		if (AppConfig2.getInstance().isLiveOttEnabled())
		{
			items.add(new DrawerItem(titles[1], TVGuideActivity.class, NavigationTarget.TV_GUIDE));
		}
		DrawerItem myTv = new DrawerItem(titles[2], MyTVActivity.class, NavigationTarget.MY_TV);
		myTv.activate();
		items.add(myTv);

		boolean pvr = manager != null && manager.hasPvr;
		// With a manager, its configFlag decides rentals; without one, AppConfig2's tVodEnable
		// does.
		boolean tvod = manager != null ? manager.configFlag : AppConfig2.getInstance().tVodEnable;
		// Six section titles are read, and each section gets My TV's title as its section title.
		// E.g. with PVR but no TVOD the sections are WATCHED, WISHLIST, FOLLOW and the two
		// recording sections: five in all, indexes 0 to 4.
		String[] sections = res.getStringArray(R.array.menu_my_tv_sections);
		addContents(sections[0], titles[2], NavigationTarget.MY_TV_WATCHED, MyContentsSection.WATCHED);
		addContents(sections[1], titles[2], NavigationTarget.MY_TV_WISHLIST, MyContentsSection.WISHLIST);
		addContents(sections[2], titles[2], NavigationTarget.MY_TV_FOLLOW, MyContentsSection.FOLLOW);
		if (pvr)
		{
			addContents(sections[3], titles[2], NavigationTarget.MY_TV_FUTURE_RECORDINGS, MyContentsSection.FUTURE_RECORDINGS);
			addContents(sections[4], titles[2], NavigationTarget.MY_TV_FINISHED_RECORDINGS, MyContentsSection.FINISHED_RECORDINGS);
		}
		if (tvod)
		{
			addContents(sections[5], titles[2], NavigationTarget.MY_TV_TRANSACTIONAL, MyContentsSection.TRANSACTIONAL);
		}

		if (manager != null)
		{
			// Counts only thematic and channel home entries, from 0 in drawer order, and
			// selectChannel finds entries by this number. E.g. drawer channels catch-up, A
			// (contents), TVOD, B give A number 0 and B number 1.
			int channelNumber = 0;
			for (ItaasChannel channel : manager.drawerChannels)
			{
				String title = channel.getTitleMenu();
				if (channel.id == manager.vodCatchupChannelId)
				{
					items.add(new ChannelDrawerItem(title, CatchupActivity.class, NavigationTarget.CATCHUP, channel));
				}
				else if (channel.id == manager.tvChannelId)
				{
					// The TVOD channel is left out entirely when rentals are off.
					if (tvod)
					{
						items.add(new ChannelDrawerItem(title, ThematicActivity.class, NavigationTarget.TVOD, channel));
					}
				}
				else if (channel.nextLevel == NextLevelType.CONTENTS.value())
				{
					items.add(new ChannelDrawerItem(title, ThematicActivity.class, NavigationTarget.THEMATIC, channel, channelNumber++));
				}
				else
				{
					items.add(new ChannelDrawerItem(title, ChannelHomeActivity.class, NavigationTarget.CHANNEL_HOME, channel, channelNumber++));
				}
			}
		}

		items.add(new DrawerItem(titles[5], PayTVPreferenceActivity.class, NavigationTarget.PREFERENCES));
		// Logout carries no activity class.
		items.add(new DrawerItem(titles[6], null, NavigationTarget.LOGOUT));
		// Null before onCreateView; the entries are static, so an adapter created later still
		// shows them.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	private static void addContents(String title, String sectionTitle, NavigationTarget target, MyContentsSection section)
	{
		// Every section opens MyTVActivity; the section value picks the page.
		contentsItems.add(new ContentsDrawerItem(title, sectionTitle, MyTVActivity.class, target, section));
	}

	/**
	 * Opens an entry: a My TV section (childPosition is its index under My TV, or -1 to look it
	 * up), or any other entry. My TV itself only shows or hides its sections.
	 */
	public void navigateTo(NavigationTarget target, int childPosition)
	{
		// -1 when the list has no My TV entry.
		int myTv = DrawerAdapter.indexOfTarget(NavigationTarget.MY_TV);
		if (target == NavigationTarget.MY_TV)
		{
			// Selecting My TV only toggles whether its sections are shown.
			setContentsShown(myTv, !DrawerAdapter.getItem(myTv).isExpanded());
			return;
		}
		// A child position is taken as an offset under My TV, e.g. My TV at 2 and child 1 give
		// position 4. Otherwise the target is searched in the visible list.
		int position = childPosition >= 0 && myTv >= 0 ? myTv + 1 + childPosition : indexOf(target);
		// The target is a section hidden by a collapsed My TV, so expand it and search again. E.g.
		// My TV at 2, target MY_TV_WISHLIST: indexOf gives -1, contentsIndexOf gives 1, and
		// expanding puts it at 4.
		if (position < 0 && myTv >= 0 && contentsIndexOf(target) >= 0)
		{
			setContentsShown(myTv, true);
			position = indexOf(target);
		}
		// A target that is still not found is ignored.
		if (position >= 0)
		{
			open(position);
		}
	}

	/**
	 * Opens the thematic area or channel home entry with this channel number.
	 */
	public void selectChannel(int channelNumber)
	{
		List<DrawerItem> items = DrawerAdapter.getItems();
		// Opens the first match; when no entry has this number, nothing happens.
		for (int i = 0; i < items.size(); i++)
		{
			DrawerItem item = items.get(i);
			if (item instanceof ChannelDrawerItem && ((ChannelDrawerItem) item).channelNumber == channelNumber)
			{
				open(i);
				return;
			}
		}
	}

	private void open(int position)
	{
		// Closes the drawer first, then hands the activity a position in the visible list, which
		// depends on whether My TV is expanded.
		closeDrawer();
		callbacks.onNavigationDrawerItemSelected(position);
	}

	/**
	 * Marks the entry at this position as the selected section, without opening it.
	 */
	public void selectItem(int position)
	{
		// A negative position skips the adapter but is still passed to onSectionAttached.
		if (adapter != null && position >= 0)
		{
			adapter.setSelectedPosition(position);
		}
		if (callbacks != null)
		{
			callbacks.onSectionAttached(position);
		}
	}

	private void setContentsShown(int myTv, boolean shown)
	{
		DrawerItem item = DrawerAdapter.getItem(myTv);
		// Returning when already in the requested state keeps repeated calls from inserting the
		// sections twice.
		if (item.isExpanded() == shown)
		{
			return;
		}
		for (int i = 0; i < contentsItems.size(); i++)
		{
			if (shown)
			{
				// Inserting section i at myTv + 1 + i keeps page order.
				adapter.addItem(myTv + 1 + i, contentsItems.get(i));
			}
			else
			{
				// Each removal shifts the next section up to myTv + 1, so removing there once per
				// section clears the block. E.g. three sections under My TV at 2 means removing
				// position 3 three times.
				adapter.removeItem(myTv + 1);
			}
		}
		// The expanded flag changes only after the list does, so it stays in step with the visible
		// list.
		adapter.setItemExpanded(myTv, shown);
	}

	private static int indexOf(NavigationTarget target)
	{
		// Searches only the visible list, so sections hidden under a collapsed My TV are not
		// found.
		List<DrawerItem> items = DrawerAdapter.getItems();
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i).target == target)
			{
				return i;
			}
		}
		return -1;
	}

	private static int contentsIndexOf(NavigationTarget target)
	{
		// Index within the sections list, not the visible list; navigateTo uses it only to test
		// presence.
		for (int i = 0; i < contentsItems.size(); i++)
		{
			if (contentsItems.get(i).target == target)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * The My TV sections, in page order.
	 */
	public static List<DrawerItem> getContentsItems()
	{
		// Returns the static list itself, which buildItems and clear empty and refill.
		return contentsItems;
	}

	public static String getTitle(NavigationTarget target)
	{
		DrawerItem item = DrawerAdapter.findItemByTarget(target);
		// Empty text when no entry with the target is found.
		return item != null ? item.getTitle() : "";
	}

	/**
	 * The title of the section opened (the selected item), HOME's before any.
	 */
	public static String getDefaultTitle()
	{
		return getSelectedSectionTitle();
	}

	public static String getSelectedSectionTitle()
	{
		DrawerItem item = DrawerAdapter.getSelectedItem();
		// Falls back to Home's title when nothing is selected, and to empty text when no entry has
		// HOME.
		return item != null ? item.getTitle() : getTitle(NavigationTarget.HOME);
	}

	public void clear()
	{
		// Empties both shared lists, so the next setup loads the entries again.
		DrawerAdapter.clear();
		contentsItems.clear();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	public boolean isDrawerOpen()
	{
		// False before setup.
		return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
	}

	public void closeDrawer()
	{
		// Before setup this does nothing, and the same holds for setLockMode and
		// setIndicatorVisible.
		if (drawerLayout != null)
		{
			drawerLayout.closeDrawer(GravityCompat.START);
		}
	}

	public void setLockMode(int lockMode)
	{
		if (drawerLayout != null)
		{
			drawerLayout.setDrawerLockMode(lockMode);
		}
	}

	public void setIndicatorVisible(boolean visible)
	{
		if (toggle != null)
		{
			toggle.setDrawerIndicatorEnabled(visible);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle handles the toolbar's drawer button first; other items go to the default
		// handling.
		return (toggle != null && toggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
	}
}
