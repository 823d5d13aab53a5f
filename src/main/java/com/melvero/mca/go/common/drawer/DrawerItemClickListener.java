/*
 * Handles taps on navigation drawer rows. It looks up the tapped item, works out a child index for
 * My TV sub-sections, and stops early for blocked channels. Otherwise it either selects a channel
 * or navigates through the owning NavigationDrawerFragment, then reports an analytics event for
 * the chosen target. All work goes through the fragment passed at construction, and a logout tap
 * also posts a refresh through Navigator once tracking is done.
 */
package com.melvero.mca.go.common.drawer;

import com.melvero.mca.go.events.post.Navigator;
import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentCategory;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channels.ChannelFilter;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.ChannelDrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.WeakHashMap;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final NavigationDrawerFragment fragment;

	/** The click listener of the drawer. */
	private DrawerItemClickListener(NavigationDrawerFragment f) {
		fragment = f;
	}

	DrawerItemClickListener(NavigationDrawerFragment f, byte unused) {
		this(f);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		new StringBuilder().append(NavigationDrawerFragment.TAG)
						   .append("[onItemClick] position ")
						   .append(position);

		// Skip the tap when the fragment has no activity or the activity is finishing, since both
		// navigation and analytics need a live activity.
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			DrawerItem drawerItem = DrawerAdapter.getItem(position);
			if (drawerItem != null) {
				NavigationTarget target = drawerItem.target;

				int parentIndex = -1,
					childPosition;

				// Only My TV sub-sections get a parent index, which is the adapter position of the
				// MY_TV row; every other target keeps -1.
				switch (target) {

				case MY_TV_FINISHED_RECORDINGS:
				case MY_TV_FOLLOW:
				case MY_TV_FUTURE_RECORDINGS:
				case MY_TV_TRANSACTIONAL:
				case MY_TV_WATCHED:
				case MY_TV_WISHLIST:
					parentIndex = DrawerAdapter.indexOfTarget(NavigationTarget.MY_TV);
					break;

				default:
					break;
				}

				ItaasChannel channel;

				// Only channel-backed targets carry a channel, and the cast assumes rows with
				// these targets are always ChannelDrawerItem instances; otherwise it throws
				// ClassCastException.
				switch (target) {

				case THEMATIC:
				case CATCHUP:
				case TVOD:
				case CHANNEL_HOME:
					channel = ((ChannelDrawerItem) drawerItem).channel;
					break;

				default:
					channel = null;
					break;
				}

				// A blocked channel shows its notice and returns before any navigation or
				// analytics happen.
				if (ChannelFilter.isBlocked(channel)) {
					ChannelFilter.showBlocked(channel);
					return;
				}

				// The child index is the offset after the parent row, which assumes children are
				// listed right after MY_TV. For example, MY_TV at 3 and a tap at 5 give 5 - 3 - 1
				// = 1, the second child; targets without a parent pass -1.
				childPosition = parentIndex != -1 ? position - parentIndex - 1 : -1;

				// Thematic and channel-home rows select by channel number, while catchup and TVOD
				// fall through to navigateTo with a child position of -1.
				if (target == NavigationTarget.THEMATIC || target == NavigationTarget.CHANNEL_HOME) {
					fragment.selectChannel(((ChannelDrawerItem) drawerItem).channelNumber);
				} else {
					fragment.navigateTo(target, childPosition);
				}

				/* analytics */
				final NavigationTarget selectedTarget = drawerItem.target;
                final WeakHashMap<String, String> params = new WeakHashMap<>();
                AnalyticsEventType eventType = null;

                // Maps the target to an event type. Channel targets add the channel id and title,
                // and My TV sub-sections add their ContentCategory name as SECTION; targets with
                // no case leave eventType null, so nothing is tracked.
                switch (selectedTarget) {
	                case MY_TV:
	                    eventType = AnalyticsEventType.BROWSE_MENU_MYTV;
	                    break;
	                case TV_GUIDE:
	                    eventType = AnalyticsEventType.BROWSE_MENU_CHANNEL_EPG;
	                    break;
	                case CATCHUP:
	                case TVOD:
	                case THEMATIC:
	                case CHANNEL_HOME:
	                	if (channel != null) {
		                    params.put("CHANNELVODID", String.valueOf(channel.id));
		                    params.put("CHANNELVODNAME", channel.title);
	                	}
	                    eventType = AnalyticsEventType.BROWSE_MENU_CHANNEL_VOD;
	                    break;
	                case MY_TV_FINISHED_RECORDINGS:
	                    params.put("SECTION", ContentCategory.AVAILABLERECORDINGS.name());
	                    eventType = AnalyticsEventType.BROWSE_MENU_MYTV_SEC;
	                    break;
	                case MY_TV_FOLLOW:
	                    params.put("SECTION", ContentCategory.FOLLOW.name());
	                    eventType = AnalyticsEventType.BROWSE_MENU_MYTV_SEC;
	                    break;
	                case MY_TV_FUTURE_RECORDINGS:
	                    params.put("SECTION", ContentCategory.SCHEDULEDRECORDINGS.name());
	                    eventType = AnalyticsEventType.BROWSE_MENU_MYTV_SEC;
	                    break;
	                case MY_TV_WATCHED:
	                    params.put("SECTION", ContentCategory.WATCHLOG.name());
	                    eventType = AnalyticsEventType.BROWSE_MENU_MYTV_SEC;
	                    break;
	                case MY_TV_WISHLIST:
	                    params.put("SECTION", ContentCategory.WISHLIST.name());
	                    eventType = AnalyticsEventType.BROWSE_MENU_MYTV_SEC;
	                    break;
	                case MY_TV_TRANSACTIONAL:
	                    params.put("SECTION", ContentCategory.RENTAL.name());
	                    eventType = AnalyticsEventType.BROWSE_MENU_MYTV_SEC;
	                    break;
	                case LOGOUT:
	                	eventType = AnalyticsEventType.BROWSE_MENU_LOGOUT;
	                	break;
	                case PREFERENCES:
	                    eventType = AnalyticsEventType.BROWSE_MENU_PREFERENCES;
	                    break;
	                case HOME:
	                    eventType = AnalyticsEventType.BROWSE_MENU_CHANNEL_HOME;
	                    break;
	                default:
	                	break;
                }
                if (eventType != null) {
	                // The params overload is used only when a case actually put entries, for
	                // example a channel target whose channel was non-null.
	                if (params.isEmpty()) {
		            	AnalyticsTracker.trackEvent(fragment.getActivity(), eventType);
		            } else {
		                AnalyticsTracker.trackEvent(fragment.getActivity(), eventType, params);
		            }
                }

				// The refresh for logout is posted only after navigation and tracking have both
				// run.
				if (selectedTarget == NavigationTarget.LOGOUT) {
					Navigator.postRefresh();
				}
			}
		}
	}
}
