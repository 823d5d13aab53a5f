package com.melvero.mca.go.mycontents.cache;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseArray;

import com.melvero.mca.go.mycontents.cache.listeners.MyContentsLoadCallback;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.requests.content.user.TransactionalRequest;
import com.melvero.mca.gvpclient.requests.content.user.UserRequest;
import com.melvero.mca.gvpclient.requests.content.user.UserTagsRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A single cache of the My Contents sections. The data and sync state are static, and callbacks
 * are held weakly so that registering does not keep a screen alive.
 */
public final class UserTagCache {

	/** The class name for logging purposes */
	static final String TAG = "a";
	
	/**
	 * -1 means no sync has happened; resetCache returns it to this value.
	 */
	static long syncToken = -1;
	/**
	 * This is in seconds (currentTimeMillis / 1000). A value of -1 always counts as stale.
	 */
	static long lastSyncTime = -1L;
    /**
     * Prevents a second sync while one is running. Every SyncCallback outcome clears it.
     */
    static boolean syncing = false;	
	
	private static UserTagCache instance;
	Context context;
	SparseArray<WeakReference<MyContentsLoadCallback>> callbacks;
	
	/**
	 * These are server totals and exceed the list sizes while more pages remain.
	 */
	static int watchedCount = 0, followCount = 0, wishlistCount = 0;
	/**
	 * These stay null until a first page arrives or after clearUserTags. canLoadMore and
	 * removeFromList dereference them without a check.
	 */
	static List<UserTag> watchedTags = null, followTags = null, wishlistTags = null;
	static List<SimpleItem> transactionalItems = null;
	/** The Limit of the last page of tags received. */
	public static int pageSize;
	static List<CurrentEpisode> currentEpisodes = null;
	
	private UserTagCache(Context context) {
		// The application context is kept so the singleton does not hold an Activity.
		this.context = context.getApplicationContext();
		this.callbacks = new SparseArray<>();
	}
	
	public static UserTagCache getInstance(Context context) {
		// The first non-null context creates the instance. Before that, a null context returns
		// null.
		if (instance == null && context != null) {
			instance = new UserTagCache(context);
		}
		return instance;
	}
	
	public final int registerCallback(MyContentsLoadCallback callback) {
		// The key is the callback's hashCode, so a callback with an equal hash replaces an earlier
		// one. The caller needs this key to unregister.
		int result = callback.hashCode();
		new StringBuilder("[registerCallback]: ").append(callback).append("      key[").append(result).append("]");
		this.callbacks.put(result, new WeakReference<>(callback));
		// When the cache is fresh, the callback may receive onDataLoaded before this method
		// returns.
		loadSection(callback.getSection(), false);
		return result;
	}
	
	public final void unregisterCallback(int code) {
		new StringBuilder("[unregisterCallback] key[").append(code).append("]");
		this.callbacks.remove(code);
	}
	
	/**
	 * Returns null for sections with no tag list (TRANSACTIONAL, CURRENT_EPISODES) and for lists
	 * not yet loaded.
	 */
	public static List<UserTag> getTagList(MyContentsSection contentType) {
		switch (contentType) {
		case WATCHED:
			return watchedTags;
		case FOLLOW:
			return followTags;
		case WISHLIST:
			return wishlistTags;
		default:
			break;
		}
		return null;
	}
	
	

	public static int getTagCount(MyContentsSection contentType) {
		switch (contentType) {
		case WATCHED:
			return watchedCount;
		case FOLLOW:
			return followCount;
		case WISHLIST:
			return wishlistCount;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Notify data is loaded to client listeners
	 * @param   contentType     the section
	 * @param   data            a collection of objects
	 */
	void notifyCallbacks(final MyContentsSection contentType, final List<?> data) {
		for (int i = 0; i < this.callbacks.size(); i++) {
			WeakReference<MyContentsLoadCallback> ref = this.callbacks.valueAt(i);
			// Null data is never announced. Cleared references are skipped but stay in the array.
			if (ref.get() != null && data != null && ref.get().getSection() == contentType) {
				ref.get().onDataLoaded(contentType, data, canLoadMore(contentType));
			}
		}
	}

	/**
	 * Announces the load start of the given section to all registered callbacks
	 * @param   contentType     the section
	 */
	private void notifyLoadStarted(MyContentsSection contentType) {
		for (int i = 0; i < this.callbacks.size(); i++) {
			WeakReference<MyContentsLoadCallback> ref = this.callbacks.valueAt(i);
			if (ref.get() != null && ref.get().getSection() == contentType) {
				ref.get().onLoadStarted();
			}
		}
	}

	/**
	 * Notifies the given section shall be refreshed in the screen
	 * @param   contentType     the section
	 */
	final void notifyReload(final MyContentsSection contentType) {
		for (int i = 0; i < this.callbacks.size(); i++) {
			WeakReference<MyContentsLoadCallback> ref = this.callbacks.valueAt(i);
			if (ref.get() != null && ref.get().getSection() == contentType) {
				ref.get().onReload(contentType);
			}
		}
	}

	
	/**
	 * Check if there are more data for a given contentType to be loaded
	 * @param   contentType     the section
	 * @return  true if there's more data to load
	 */
	static boolean canLoadMore(MyContentsSection contentType) {
		// Requires the section's list to be non-null. Sections without paging always return false.
		switch (contentType) {
		case WATCHED:
			return watchedTags.size() < watchedCount;
		case FOLLOW:
			return followTags.size() < followCount;
		case WISHLIST:
			return wishlistTags.size() < wishlistCount;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Check if information should be loaded or reloaded
	 * @return  true to reload the information or false to keep with the current
	 */
	private static boolean isStale() {
		// Data goes stale 300 seconds after a sync; for example, a sync at 1000 is stale from 1300
		// on.
		long time = System.currentTimeMillis() / 1000;
		return ((time - lastSyncTime) >= 300);
	}

	
	/**
	 * Synchronize Token
	 * @param   type            the section to sync
	 * @param   forceRefresh    if true, the cached data is not announced
	 */
	public final void loadSection(final MyContentsSection type, final boolean forceRefresh) {
		// Fresh data is served from memory. When stale and a sync is already running, this request
		// is dropped, and the caller only gets the data loaded by that running sync.
		if (!isStale()) {
			refreshSection(type, forceRefresh);
		} else if (!syncing){
			syncing = true;
			fetchSection(type, forceRefresh);
		}
	}

	/**
	 * Synchronize Token
	 * @param   type    the section to sync
	 * @param   refresh defines if it should be forced to refresh the viewed data (perform a full reload)
	 */
	private void fetchSection(final MyContentsSection type, final boolean refresh) {
		// onExpiryChanged supplies a new token and reloads every section; onExpiryUnchanged keeps
		// the token and only renews the sync time.
		GVPClient.executeRequestWithTimeout(context, new SyncCallback(this, type, refresh), syncToken);
	}

	/**
	 * Announce the given section to all registered callbacks
	 * @param   type     the section
	 */
	final void refreshSection(final MyContentsSection type, final boolean forceRefresh) {
		// forceRefresh suppresses the announcement of cached data for every section.
		switch (type) {
		case WATCHED:
			if (!forceRefresh) {
				notifyCallbacks(MyContentsSection.WATCHED, watchedTags);				
			}
			break;
		case FOLLOW:
			if (!forceRefresh) {
				notifyCallbacks(MyContentsSection.FOLLOW, followTags);
			}
			break;
		case WISHLIST:
			if (!forceRefresh) {
				notifyCallbacks(MyContentsSection.WISHLIST, wishlistTags);
			}
			break;
		case TRANSACTIONAL:
			if (!forceRefresh) {
				notifyCallbacks(MyContentsSection.TRANSACTIONAL, transactionalItems);
			}
			break;
		case CURRENT_EPISODES:
			if (!forceRefresh) {
				notifyCallbacks(MyContentsSection.CURRENT_EPISODES, currentEpisodes);
			}
			break;
		default:
			break;		
		}
	}
	
	public final void loadTransactional() {
		// Announce the Load Start to Callbacks
		notifyLoadStarted(MyContentsSection.TRANSACTIONAL);
		GVPClient.signInTrustedDevice(context, new TransactionalLoadCallback(this));
	}

	/**
	 * Load Tags Info
	 * @param   type    the section to load
	 * @param pageNumber int value represents a page number should be sent for paginated catalog
	 */
	public final void loadTagsPage(final MyContentsSection type, final int pageNumber) {
		// Only the first page announces a load start; later pages are appended.
		if (pageNumber == 0) {
			// Announce the Load Start to Callbacks
			notifyLoadStarted(type);
		}
		
		switch (type) {
		case WATCHED:
			// WATCHED covers watched and completed movies and episodes. FOLLOW covers followed
			// series, and WISHLIST covers favourite movies. Other sections are not loaded here.
			fetchTags(type, new TagType[] { 
					TagType.WATCHED,
					TagType.COMPLETED
				},
				new MovieType[] { 
					MovieType.MOVIE,
					MovieType.EPISODE
				}, pageNumber);
			break;
		case FOLLOW:
			fetchTags(type, new TagType[] { 
					TagType.FOLLOW 
				},
				new MovieType[] { 
					MovieType.SERIES
				}, pageNumber);
			break;
		case WISHLIST:
			fetchTags(type, new TagType[] { 
					TagType.FAVORITE 
				},
				new MovieType[] { 
					MovieType.MOVIE 
				}, pageNumber);
			break;
		default:
			break;
		}
	}	

	/**
	 * Removes a tag from the cached list of the given section
	 * @param   contentType     the section
	 * @param   tag             the UserTag to remove
	 */
	public static void removeFromList(MyContentsSection contentType, UserTag tag) {
		new StringBuilder("[removeFromList]:[").append(tag).append("] ").append(contentType.name());
		switch (contentType) {
		case WATCHED:
			// The count drops only when the tag was actually in the list, which keeps canLoadMore
			// consistent.
			if (watchedTags.remove(tag)) {
				watchedCount--;
			}
			break;
		case FOLLOW:
			if (followTags.remove(tag)) {
				followCount--;
			}
			break;
		case WISHLIST:
			if (wishlistTags.remove(tag)) {
				wishlistCount--;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetch tags
	 * @param type MyContentsSection
	 * @param tagTypes TagType array
	 * @param movieTypes MovieType array
	 * @param pageNumber int value defining the page of the tags to be delivered
	 */
	private void fetchTags(final MyContentsSection type, final TagType[] tagTypes, final MovieType[] movieTypes, final int pageNumber) {
		GVPClient.signInTrustedDevice(this.context, new TagsLoadCallback(this, type, tagTypes, movieTypes, pageNumber));
	}

	/**
	 * Reset cache status
	 */
	public static void resetCache() {
		// Only the sync state is reset, so the next loadSection syncs again while the cached lists
		// stay in place.
		lastSyncTime = -1;
		syncToken = -1;
	}

	static void loadCurrentEpisodes(UserTagCache cache) {
		GVPClient.signInTrustedDevice(cache.context, new CurrentEpisodesCallback(cache));
	}

	static void notifyReloadAll(UserTagCache cache) {
		cache.notifyReload(MyContentsSection.FOLLOW);
		cache.notifyReload(MyContentsSection.WATCHED);
		cache.notifyReload(MyContentsSection.WISHLIST);
		cache.notifyReload(MyContentsSection.TRANSACTIONAL);
		cache.notifyReload(MyContentsSection.CURRENT_EPISODES);
	}

	static void requestCurrentEpisodes(UserTagCache cache, GvpSession session) {
		GVPClient.execute(new UserRequest(session), new UserRequestCallback(cache), DateUtils.HOUR_IN_MILLIS);
	}

	static void requestTransactional(UserTagCache cache, GvpSession session) {
		GVPClient.execute(new TransactionalRequest(session), new TransactionalResultCallback(cache));
	}

	static void requestTags(UserTagCache cache, MyContentsSection type, GvpSession session, TagType[] tagTypes,
			MovieType[] movieTypes, int pageNumber) {
		GVPClient.execute(new UserTagsRequest(session, tagTypes, movieTypes, pageNumber),
				new TagsPageCallback(cache, type, pageNumber));
	}

	/**
	 * Stores the total number of tags of the given section
	 * @param   type     the section
	 * @param   count    the total number of tags
	 */
	static void setTagCount(MyContentsSection type, int count) {
		switch (type) {
		case WATCHED:
			watchedCount = count;
			break;
		case FOLLOW:
			followCount = count;
			break;
		case WISHLIST:
			wishlistCount = count;
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the cached tags of the given section and announces them
	 * @param   cache    the cache instance
	 * @param   type     the section
	 * @param   list     the loaded tags
	 */
	static void setUserTagsList(UserTagCache cache, MyContentsSection type, List list) {
		// The list must be non-null, since its size is read here.
		new StringBuilder("[setUserTagsList]: myTVtype[").append(type.name()).append("] userTagslist[")
				.append(list.size()).append("]");
		// Existing lists are cleared and refilled rather than replaced, so holders of the list
		// from getTagList see the new content.
		switch (type) {
		case WATCHED:
			if (watchedTags == null) {
				watchedTags = new ArrayList<>();
			} else {
				watchedTags.clear();
			}
			watchedTags.addAll(list);
			break;
		case FOLLOW:
			if (followTags == null) {
				followTags = new ArrayList<>();
			} else {
				followTags.clear();
			}
			followTags.addAll(list);
			break;
		case WISHLIST:
			if (wishlistTags == null) {
				wishlistTags = new ArrayList<>();
			} else {
				wishlistTags.clear();
			}
			wishlistTags.addAll(list);
			break;
		default:
			break;
		}
		// Callbacks receive the list that was passed in, not the cached one.
		cache.notifyCallbacks(type, list);
	}

	/**
	 * Appends a further page of tags to the given section and announces it
	 * @param   cache    the cache instance
	 * @param   type     the section
	 * @param   list     the loaded tags
	 */
	static void addUserTags(UserTagCache cache, MyContentsSection type, List list) {
		switch (type) {
		case WATCHED:
			// A page is appended only if a first page created the list; otherwise it is dropped,
			// although callbacks are still notified.
			if (watchedTags != null) {
				watchedTags.addAll(list);
			}
			break;
		case FOLLOW:
			if (followTags != null) {
				followTags.addAll(list);
			}
			break;
		case WISHLIST:
			if (wishlistTags != null) {
				wishlistTags.addAll(list);
			}
			break;
		default:
			break;
		}
		for (int i = 0; i < cache.callbacks.size(); i++) {
			WeakReference<MyContentsLoadCallback> ref = cache.callbacks.valueAt(i);
			if (ref.get() != null && ref.get().getSection() == type) {
				ref.get().onMoreDataLoaded(type, list, getTagList(type) != null && canLoadMore(type));
			}
		}
	}

	/**
	 * Drops the cached tags of the given section
	 * @param   type     the section
	 */
	static void clearUserTags(MyContentsSection type) {
		switch (type) {
		case WATCHED:
			// After this, getTagList returns null until a first page loads again.
			watchedTags = null;
			break;
		case FOLLOW:
			followTags = null;
			break;
		case WISHLIST:
			wishlistTags = null;
			break;
		default:
			break;
		}
	}
}
