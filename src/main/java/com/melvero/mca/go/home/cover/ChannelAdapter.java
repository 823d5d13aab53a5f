/*
 * Turns a flat list of channels into the rows of a home screen list, where sentinel ids and the
 * position of the recommended channel decide each row's card kind. populateChannels fills the list
 * in this order: the recommended channel, an optional live row (id -2), up to
 * HomeConfig.maxChannels channels, a separation row (id -3) when a channel list is given, and the
 * recommended channel again. getItemViewType maps each row to a CardType, onCreateViewHolder
 * builds the view for that type, and onBindViewHolder attaches inner horizontal adapters that are
 * cached per channel id until reset. setSubscriptions pushes subscription changes into every
 * cached adapter and banner, and the click listener classes call back into this adapter's flags
 * and helpers.
 */
package com.melvero.mca.go.home.cover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.melvero.mca.go.channels.ChannelFilter;
import com.melvero.mca.go.home.banner.BannerListener;
import com.melvero.mca.go.home.banner.ChannelListener;
import com.melvero.mca.go.home.pager.BannerCarouselAdapter;
import com.melvero.mca.go.home.cards.CardBuilder;
import com.melvero.mca.go.home.cards.CardType;
import com.melvero.mca.go.home.config.HomeConfig;
import com.melvero.mca.go.home.managers.live.PagedSchedulesManager;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.type.ChannelType;
import com.melvero.mca.gvpclient.model.type.EventType;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel Adapter used by the recycler view
 */
public class ChannelAdapter extends RecyclerView.Adapter {

	public final Context context;
	private static final String TAG = "b";
	private final boolean tablet;
	private final LayoutInflater inflater;
	/**
	 * One entry per row, including bare sentinel channels; the recommended channel object appears
	 * twice, first and last.
	 */
	public final List<ItaasChannel> channels = new ArrayList<ItaasChannel>();
	public static int defaultSpan = 1;
	public static int maxSubscribedChannels = 2;

	BannerListener cardSource;
	ChannelListener cardListener;
	CardBuilder cardBinder;

	public SmoothScrollViewPager bannerPager;
	public BannerCarouselAdapter editorialAdapter;
	public LiveCardAdapter liveSwipeAdapter;

	private static String footerTag = "FOOTER";
	/**
	 * Filled by setBanners and shown by bindPromotions; reset empties it, so setBanners has to run
	 * after populateChannels.
	 */
	protected ArrayList<BannerCoverLayout> bannerLayouts = new ArrayList<BannerCoverLayout>();
	private ArrayList<Subscription> subscriptions;
	private List<ItaasChannel> featuredChannels;
	public int errorTextRes;

	/**
	 * Ids of channels whose card shows an error with a remove action instead of content;
	 * markDismissed keeps the ids distinct.
	 */
	final List<Long> dismissedChannelIds = new ArrayList<Long>();
	/**
	 * These caches are keyed by channel id and filled lazily during binding, so a recycled row
	 * gets back the same inner adapter for the same channel.
	 */
	public final LongSparseArray<VodCardAdapter> vodAdapters = new LongSparseArray<VodCardAdapter>();
	public final LongSparseArray<L7DCoverAdapter> l7dAdapters = new LongSparseArray<L7DCoverAdapter>();
	public final LongSparseArray<LiveCardAdapter> liveAdapters = new LongSparseArray<LiveCardAdapter>();
	public final LongSparseArray<HomeCatalogAdapter> combinedAdapters = new LongSparseArray<HomeCatalogAdapter>();
	private final LongSparseArray<ChannelBannerAdapter> thematicAdapters = new LongSparseArray<ChannelBannerAdapter>();

	/**
	 * When true, the recommended, promotions and special-channel cards show the retry error
	 * instead of content; reset sets it back to false.
	 */
	public boolean suppressed = false;
	/**
	 * The LIVE row checks liveNoContents before liveError, so when both are set the no-contents
	 * message wins.
	 */
	public boolean liveNoContents = false;
	public boolean liveError = false;

	private final boolean showLive;

	/**
	 * -1 means no recommended channel; isThematicArea compares against it.
	 */
	public long recommendedChannelId = -1;
	public long excludedChannelId = -1;
	private boolean transactionalEnabled;
	private long transactionalChannelId = -1;

	/**
	 * liveSwipeAdapter is created only when showLive is set, and only then does populateChannels
	 * add the LIVE row, so the LIVE branch of onBindViewHolder always has an adapter.
	 */
	public ChannelAdapter(Context context, ChannelListener cardListener, BannerListener cardSource, boolean showLive) {
		this.context = context;
		this.tablet = ScreenUtils.isTablet(context);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cardBinder = new CardBuilder(this.context);
		this.cardSource = cardSource;
		this.cardListener = cardListener;

		this.showLive = showLive;
		if (showLive) {
			liveSwipeAdapter = new LiveCardAdapter(this.context, cardBinder.contentWidth, PagedSchedulesManager.getUserKey(), AnalyticsEventType.BROWSE_HOME_LIVE_DETAIL, cardListener);
		}
	}

	@Override
	public int getItemCount() {
		// Counts every row, including the live, separation and duplicate recommended rows.
		return channels.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is the CardType code returned by getItemViewType, converted back to the enum.
		CardType cardType = CardType.fromValue(viewType);
		HomeViewHolder holder;

		switch (cardType) {

			case RECOMMENDED:
				View recommendView = cardBinder.createCard(cardType);
				holder = new CarouselViewHolder(this, recommendView);
				break;

			case PROMOTIONS:
				View promotionsView = cardBinder.createCard(cardType);
				holder = new PromotionsViewHolder(this, promotionsView);
				break;

			// A plain spacer view mediumGap tall with no card layout; onBindViewHolder does
			// nothing for it.
			case SEPARATION:
				View separationView = new View(this.context);
				separationView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (this.cardBinder.mediumGap)));
				holder = new PlaceholderViewHolder(this, separationView);
				break;
				
			// CONTENTS, LIVE and TRANSACTIONAL all get a CardBuilder card in a RecyclerViewHolder,
			// which the LIVE and default bind branches cast to.
			default:
				View androidView = cardBinder.createCard(cardType);
				holder = new RecyclerViewHolder(this, androidView);
				break;
		}

		return holder;

	}

	/**
	 * Switches the card to its error state with a retry that runs RefreshClickListener on this
	 * adapter.
	 */
	private void clearClickListener(View view) {
		CardBuilder.showErrorWithRetry(view, new RefreshClickListener(ChannelAdapter.this));
	}

	/**
	 * Rebuilds the promotions container on each bind; removeAllViews first keeps repeated binds
	 * from stacking banners. On a phone, 3 banners give banner0, spacer "tag1", banner1, spacer
	 * "tag2", banner2, spacer "FOOTER": 6 children. On a tablet the spacers are horizontal and
	 * there is no footer, so 5 children.
	 */
	private void bindPromotions(PromotionsViewHolder holder) {
		if (suppressed) {
			clearClickListener(holder.cardView);
			return;
		}

		holder.promotionalContainer.removeAllViews();

		for (int i = 0; i < bannerLayouts.size(); i++) {
			BannerCoverLayout bannerLayout = bannerLayouts.get(i);

			if (i != 0) {
				addSpacer(holder.promotionalContainer, !tablet, "tag" + String.valueOf(i));
			}
			holder.promotionalContainer.addView(bannerLayout);
			if (!tablet && i == bannerLayouts.size() - 1) {
				addSpacer(holder.promotionalContainer, true, footerTag);
			}
		}
	}

	/**
	 * Replaces the banner views without notifying the list; the promotions row picks them up on
	 * its next bind. Each banner uses the current subscriptions, its index as content description,
	 * and a PromotionClickListener with its link and index.
	 */
	public final void setBanners(List<ItaasLink> banners) {
		bannerLayouts.clear();

		int bannerWidth = cardBinder.cardWidth;
		BannerCoverLayout bannerLayout;

		for (int i = 0; i < banners.size(); i++) {
			ItaasLink link = banners.get(i);
			bannerLayout = (BannerCoverLayout) inflater.inflate(R.layout.item_cover_banner, null).findViewById(R.id.editorial_cover_layout);
			bannerLayout.setContentDescription(String.valueOf(i));

			bannerLayout.setOnClickListener(new PromotionClickListener(ChannelAdapter.this, link, i));

			bannerLayout.setLinkAndSize(link, bannerWidth, subscriptions);
			bannerLayouts.add(bannerLayout);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		// For sentinel rows this is a bare ItaasChannel with only its id set.
		ItaasChannel channel = channels.get(position);
		StringBuilder bindLogBuilder = new StringBuilder();
		bindLogBuilder.append("[onBindViewHolder] id[").append(channel.id).append("] channel[").append(channel.title).append("]");

		// The card kind comes from the holder's view type, which getItemViewType chose for this
		// position.
		CardType cardType = CardType.fromValue(viewHolder.getItemViewType());

		switch (cardType) {

			case RECOMMENDED:

				CarouselViewHolder carouselViewHolder = (CarouselViewHolder) viewHolder;

				// editorialAdapter is created in populateChannels, so this row can only bind after
				// that call.
				if (suppressed) {
					clearClickListener(carouselViewHolder.cardView);
					break;
				}

				// bannerPager always points at the pager of the most recently bound carousel row.
				bannerPager = carouselViewHolder.viewPager;
				bannerPager.setAdapter(editorialAdapter);
				// Tablets hide the page indicator and size the pages to the full screen width;
				// phones pad the indicator by 3% of screen width, for example 1080 px gives 32
				// after the int cast of 32.4.
				if (tablet) {
					carouselViewHolder.viewPagerIndicator.setVisibility(View.GONE);
					int bannerWidth = ScreenUtils.getScreenWidth(this.context);
					editorialAdapter.setContainerWidth(bannerWidth);
				} else {
					int bottomPadding = (int) (cardBinder.screenWidth * (0.03));
					carouselViewHolder.viewPagerIndicator.setPadding(0, 0, 0, bottomPadding);
					carouselViewHolder.viewPagerIndicator.setViewPager(bannerPager);
				}
				bannerPager.getLayoutParams().height = (editorialAdapter.coverHeight);
				break;

			case PROMOTIONS:
				bindPromotions((PromotionsViewHolder) viewHolder);
				break;

			case SEPARATION:
				break;
			case LIVE:

				RecyclerViewHolder liveHolder = (RecyclerViewHolder) viewHolder;
				// reset runs before any branch so a recycled card starts from its reset state
				// before content, error or no-contents is applied.
				liveHolder.reset();

				StringBuilder liveLog = new StringBuilder();
				liveLog.append("[updateLiveCardView]: ");
				liveLog.append("mShowLiveNoContents[").append(liveNoContents).append("] ");
				liveLog.append(" mShowLiveError[").append(liveError).append("]");
				
				// No contents shows the static errorTextRes message with an empty description and
				// no retry; an error shows retry via ChannelRetryClickListener; otherwise the live
				// swipe list is shown and the header and footer open the TV guide.
				if (liveNoContents) {
					View view = liveHolder.cardView;
					TextView textCardError = (TextView) view.findViewById(R.id.text_card_error);
					textCardError.setText(errorTextRes);
					TextView textDescriptionCardError = (TextView) view.findViewById(R.id.text_description_card_error);
					textDescriptionCardError.setText("");
					view.findViewById(R.id.cardview_content).setVisibility(View.GONE);
					view.findViewById(R.id.cardview_error).setVisibility(View.VISIBLE);
				} else if (liveError) {
					CardBuilder.showErrorWithRetry(liveHolder.cardView, new ChannelRetryClickListener(this));
				} else {
					TvGuideClickListener guideClickListener = new TvGuideClickListener(this);
					CardBuilder.setHeaderFooterClickListener(liveHolder.cardView, guideClickListener);
					cardBinder.bindRecyclerView(liveHolder.cardView, liveSwipeAdapter, AnalyticsEventType.BROWSE_HOME_LIVE_SWIPE);
				}
				break;
				
			default:

				RecyclerViewHolder view = (RecyclerViewHolder) viewHolder;
				view.reset();


				// The default branch handles CONTENTS and TRANSACTIONAL rows. The excluded channel
				// is only in the list when featuredChannels is non-empty, and its
				// ChannelCoverAdapter is built anew on every bind rather than cached.
				if (channel.id == excludedChannelId) {
					// Excluded channel: shows the featured channels
					CardBuilder.setHeaderText(view.cardView, channel.title);
					CardBuilder.setHeaderFooterClickListener(view.cardView, new CatchupGridClickListener(this, channel));

					ChannelCoverAdapter channelAdapter = new ChannelCoverAdapter(this.context, this.cardBinder.contentWidth);
					cardBinder.bindRecyclerView(view.cardView, channelAdapter, AnalyticsEventType.BROWSE_HOME_CATCHUP_CHANNEL_SWIPE);
					channelAdapter.setItems(featuredChannels);

				} else if (channel.isSpecialChannel) {
					// Special Channel
					CardBuilder.setHeaderText(view.cardView, channel.title);

					// The header title is set before this check, so a suppressed special channel
					// still shows its name above the error.
					if (suppressed) {
						clearClickListener(view.cardView);
						break;
					}

					CardBuilder.setHeaderFooterClickListener(view.cardView, createClickListener(channel));
					cardBinder.bindRecyclerView(view.cardView, getThematicAdapter(channel), AnalyticsEventType.UNKNOWN);

				} else {
					// Regular channel
					CardBuilder.setHeaderText(view.cardView, channel.title);

					// A dismissed channel keeps its title but shows the error view with
					// RemoveChannelClickListener as its action.
					if (dismissedChannelIds.contains(channel.id)) {
						CardBuilder.showErrorWithRetry(view.cardView, new RemoveChannelClickListener(this, channel));
					} else {

						CardBuilder.setHeaderFooterClickListener(view.cardView, createClickListener(channel));

						ChannelType channelType = (channel != null) ? ChannelType.fromInt(channel.channelType) : ChannelType.VOD;
						// LIVE uses liveAdapters, L7D uses l7dAdapters, the mixed types use
						// combinedAdapters, and any other type, VOD included, uses vodAdapters;
						// each lookup creates and caches an adapter on a miss.
						switch (channelType) {
							case LIVE:
								StringBuilder logLive = new StringBuilder();
								logLive.append("[updateCombinedCardView]: ");
								logLive.append("LIVE - ").append(channel.title).append(" - ").append(channel.id);
								cardBinder.bindRecyclerView(view.cardView, getLiveAdapter(channel), this.getSwipeAction(channel));
								// The cached adapter is refreshed after it is attached to this
								// row's list.
								getLiveAdapter(channel).notifyDataSetChanged();
								break;

							case L7D:
								StringBuilder logL7D = new StringBuilder();
								logL7D.append("[updateCombinedCardView]: ");
								logL7D.append("L7D - ").append(channel.title).append(" - ").append(channel.id);
								L7DCoverAdapter l7dAdapter = l7dAdapters.get(channel.id);
								if (l7dAdapter == null) {
									l7dAdapter = new L7DCoverAdapter(this.context, cardBinder.contentWidth, subscriptions, createCombinedListener(channel));
									l7dAdapters.put(channel.id, l7dAdapter);
								}
								cardBinder.bindRecyclerView(view.cardView, l7dAdapter, this.getSwipeAction(channel));
								break;

							case LIVE_L7D:
							case VOD_LIVE:
							case VOD_L7D:
							case VOD_LIVE_L7D:
								StringBuilder logAll = new StringBuilder();
								logAll.append("[updateCombinedCardView]: ");
								logAll.append("ALL - ").append(channel.title).append(" - ").append(channel.id);
								cardBinder.bindRecyclerView(view.cardView, getCombinedAdapter(channel), this.getSwipeAction(channel));
								getCombinedAdapter(channel).notifyDataSetChanged();
								break;

							default:
								StringBuilder logVOD = new StringBuilder();
								logVOD.append("[updateCombinedCardView]: ");
								logVOD.append("VOD - ").append(channel.title).append(" - ").append(channel.id);
								VodCardAdapter vodAdapter = vodAdapters.get(channel.id);
								if (vodAdapter == null) {
									vodAdapter = new VodCardAdapter(this.context, cardBinder.contentWidth, subscriptions, createVodListener(channel));
									vodAdapters.put(channel.id, vodAdapter);
								}
								cardBinder.bindRecyclerView(view.cardView, vodAdapter, this.getSwipeAction(channel));
								break;
						}
					}
				}
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Defaults to CONTENTS. With showLive and 3 channels the rows are: 0 RECOMMENDED, 1 LIVE,
		// 2-4 CONTENTS, 5 SEPARATION, 6 PROMOTIONS. A row with the recommended id anywhere but
		// first or last also stays CONTENTS.
		CardType cardType = CardType.CONTENTS;

		// Positions past the end fall back to CONTENTS.
		if (position < channels.size()) {
			ItaasChannel channel = channels.get(position);
			if (channel.id != recommendedChannelId) {

				if (channel.id == -2) {
					cardType = CardType.LIVE;

				} else if (channel.id == -3) {
					cardType = CardType.SEPARATION;

				} else if (transactionalEnabled && channel.id == transactionalChannelId) {
					cardType = CardType.TRANSACTIONAL;
				}

			} else {
				if (position == 0) {
					cardType = CardType.RECOMMENDED;
				} else if (position == channels.size() - 1) {
					cardType = CardType.PROMOTIONS;
				}
			}
		}

		return cardType.code;
	}

	/**
	 * Updates the user subscriptions in the cover adapters and the banners.
	 *
	 * @param inSubscriptions New subscriptions, or null to clear them
	 */
	public final void setSubscriptions(List<Subscription> inSubscriptions) {

		if (inSubscriptions != null) {
			// A new list is built so later changes to the caller's list do not reach the adapters.
			this.subscriptions = new ArrayList<Subscription>(inSubscriptions);
		} else {
			this.subscriptions = null;
		}

		// Thematic and L7D adapters are also notified here; VOD and combined adapters only receive
		// the new list through their own setters.
		if (thematicAdapters != null) {
			for (int i = 0; i < thematicAdapters.size(); i++) {
				ChannelBannerAdapter adapter = thematicAdapters.valueAt(i);
				adapter.setSubscriptions(subscriptions);
				adapter.notifyDataSetChanged();
			}
		}

		if (vodAdapters != null) {
			for (int i = 0; i < vodAdapters.size(); i++) {
				vodAdapters.valueAt(i).setSubscriptions(subscriptions);
			}
		}

		if (combinedAdapters != null) {
			for (int i = 0; i < combinedAdapters.size(); i++) {
				combinedAdapters.valueAt(i).updateSubscriptions(subscriptions);
			}
		}

		if (l7dAdapters != null) {
			for (int i = 0; i < l7dAdapters.size(); i++) {
				L7DCoverAdapter adapter = l7dAdapters.valueAt(i);
				adapter.setSubscriptions(subscriptions);
				adapter.notifyDataSetChanged();
			}
		}

		if (bannerLayouts != null && !bannerLayouts.isEmpty()) {
			for (BannerCoverLayout layout : bannerLayouts) {
				// Only banners with a commercialization icon are updated.
				if (layout.commercializationIcon != null) {
					layout.commercializationIcon.setUserSubscriptions(subscriptions);
				}
			}
		}
	}

	/**
	 * Get channel with given position.
	 *
	 * @param position Position of the channel in the channels list
	 * @return The channel if exists.
	 */
	public final ItaasChannel getChannel(int position) {
		if (position >= channels.size())
			return null;

		return channels.get(position);
	}

	/**
	 * Populate the adapter structure with the channels to show.
	 *
	 * @param recommendedChannel     Channel shown first and last (editorial carousel and promotions).
	 * @param excludedChannel        Id of the channel that shows the featured channels.
	 * @param allChannels            List of available channels.
	 * @param featured               List of featured channels.
	 * @param transactionalEnabled   Whether the transactional card is shown.
	 * @param transactionalChannelId Id of the transactional channel.
	 * @return The list of special channels.
	 */
	public final List<Long> populateChannels(
			ItaasChannel recommendedChannel,
			long excludedChannel,
			List<ItaasChannel> allChannels,
			List<ItaasChannel> featured,
			boolean transactionalEnabled,
			long transactionalChannelId) {

		// Drops all cached inner adapters, banners, dismissed ids and the suppressed flag before
		// rebuilding.
		reset();

		this.excludedChannelId = excludedChannel;

		// Featured channels are trimmed to HomeConfig.maxFeaturedChannels. For example, a limit of
		// 4 with 6 featured keeps the first 4, 3 featured are all kept, and a limit of 0 or an
		// empty list gives null.
		if (HomeConfig.maxFeaturedChannels <= 0 || featured == null || featured.isEmpty()) {
			this.featuredChannels = null;
		} else if (featured != null && featured.size() > HomeConfig.maxFeaturedChannels) {
			this.featuredChannels = new ArrayList<ItaasChannel>(featured.subList(0, HomeConfig.maxFeaturedChannels));
		} else {
			this.featuredChannels = new ArrayList<ItaasChannel>(featured);
		}
		this.transactionalEnabled = transactionalEnabled;
		this.transactionalChannelId = transactionalChannelId;

		// add the editorial channel banner
		this.recommendedChannelId = recommendedChannel.id;
		// Once recommendedChannelId is set to anything other than -1, isThematicArea becomes true,
		// which changes the click listeners and analytics events chosen later.
		channels.add(recommendedChannel);
		// A new carousel adapter is created on each populate with the current subscriptions; the
		// RECOMMENDED bind attaches it to the pager.
		this.editorialAdapter = new BannerCarouselAdapter(this.context, cardBinder.fullWidth, cardSource, subscriptions, AnalyticsEventType.BROWSE_HOME_EDITORIAL);

		if (showLive) {
			// Live channel entry
			ItaasChannel liveChannel = new ItaasChannel();
			// Sentinel id -2 makes getItemViewType return LIVE for this row.
			liveChannel.id = -2;
			channels.add(liveChannel);
		}

		// Listado de especiales
		List<Long> specials = new ArrayList<Long>();
		if (allChannels != null) {
			// Only the first maxChannels entries are looked at. For example, a limit of 10 with 25
			// channels checks indices 0-9, and a skipped excluded channel still uses one of those
			// slots.
			int commercialSize = allChannels.size() < HomeConfig.maxChannels ? allChannels.size() : HomeConfig.maxChannels;

			for (int i = 0; i < commercialSize; i++) {
				ItaasChannel c = allChannels.get(i);
				// The excluded channel is only added when there are featured channels to show in
				// its card, and it is never reported as a special.
				if (c.id == excludedChannelId) {
					if (this.featuredChannels != null && !this.featuredChannels.isEmpty()) {
						channels.add(c);
					}
				} else {
					channels.add(c);
					if (c.isSpecialChannel) {
						specials.add(c.id);
					}
				}
			}
			// A ADD A SEPARATION
			ItaasChannel separationChannel = new ItaasChannel();
			// Sentinel id -3 makes getItemViewType return SEPARATION; this row exists only when
			// allChannels is non-null.
			separationChannel.id = -3;
			channels.add(separationChannel);
		}



		// Last position for the promotions
		if (recommendedChannel != null) {
			// The second copy sits at the last position, where getItemViewType turns it into the
			// PROMOTIONS row.
			channels.add(recommendedChannel);
		}

		notifyDataSetChanged();
		return specials;
	}

	/**
	 * Resets all collections and adapters.
	 */
	public final void reset() {
		channels.clear();
		vodAdapters.clear();
		l7dAdapters.clear();
		liveAdapters.clear();
		combinedAdapters.clear();
		this.thematicAdapters.clear();
		bannerLayouts.clear();
		suppressed = false;
		this.dismissedChannelIds.clear();
	}

	/**
	 * Checked in order: channels that ChannelFilter.isInfoChannel accepts, then the thematic area,
	 * then the catchup listener.
	 */
	private View.OnClickListener createClickListener(ItaasChannel channel) {
		if (ChannelFilter.isInfoChannel(channel)) {
			return new ChannelInfoClickListener(this, channel);
		} else if (isThematicArea()) {
			return new ThematicAreaClickListener(this, channel);
		}
		return new CatchupChannelClickListener(this, channel);
	}

	/**
	 * Becomes true once populateChannels stores a recommended id other than -1; reset does not
	 * clear it.
	 */
	final boolean isThematicArea() {
		return recommendedChannelId != -1;
	}

	/**
	 * The detail analytics event is chosen once, when the adapter is first created for that
	 * channel id.
	 */
	public final ChannelBannerAdapter getThematicAdapter(ItaasChannel channel) {
		ChannelBannerAdapter adapter = thematicAdapters.get(channel.id);
		if (adapter == null) {
			adapter = new ChannelBannerAdapter(context, cardBinder.contentWidth, cardSource, subscriptions, getDetailAction(channel), channel);
			thematicAdapters.put(channel.id, adapter);
		}
		return adapter;
	}


	/**
	 * Every row is rebound, so the dismissed channel's card switches to its remove view on the
	 * next bind.
	 */
	public final void markDismissed(ItaasChannel channel) {
		if (!dismissedChannelIds.contains(channel.id)) {
			dismissedChannelIds.add(channel.id);
		}
		notifyDataSetChanged();
	}


	private ChannelClickCallback createLiveListener(ItaasChannel channel) {
		return new LiveCoverClickListener(this, channel);
	}

	private ItemClickCallback createVodListener(ItaasChannel channel) {
		return new VodCoverClickListener(this, channel);
	}

	private CombinedItemListener createCombinedListener(ItaasChannel channel) {
		return new ChannelPlayListener(this, channel);
	}

	private LiveCardAdapter getLiveAdapter(ItaasChannel channel) {
		LiveCardAdapter liveAdapter = liveAdapters.get(channel.id);
		if (liveAdapter == null) {
			liveAdapter = new LiveCardAdapter(this.context, cardBinder.contentWidth, createLiveListener(channel));
			liveAdapters.put(channel.id, liveAdapter);
		}

		return liveAdapter;
	}

	private HomeCatalogAdapter getCombinedAdapter(ItaasChannel channel) {
		HomeCatalogAdapter combinedAdapter = combinedAdapters.get(channel.id);
		if (combinedAdapter == null) {
			combinedAdapter = new HomeCatalogAdapter(this.context, cardBinder.contentWidth, subscriptions, createVodListener(channel), createLiveListener(channel), createCombinedListener(channel));
			combinedAdapters.put(channel.id, combinedAdapter);
		}
		return combinedAdapter;
	}

	/**
	 * Uses the same order as getDetailAction and the click listeners: thematic area first, then a
	 * channel with a catchup parent, else categories.
	 */
	private AnalyticsEventType getSwipeAction(ItaasChannel channel) {
		if (isThematicArea()) {
			return AnalyticsEventType.BROWSE_HOME_THEMATICAREA_SWIPE;
		} else if (ChannelManager.getInstance(this.context).hasCatchupParent(channel)) {
			return AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_SWIPE;
		}
		return AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_SWIPE;
	}

	private AnalyticsEventType getDetailAction(ItaasChannel channel) {
		if (isThematicArea()) {
			return AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL;
		} else if (ChannelManager.getInstance(this.context).hasCatchupParent(channel)) {
			return AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL;
		}
		return AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL;
	}


	/**
	 * A vertical spacer is a full-width strip mediumGap tall; a horizontal one is smallGap wide
	 * and full height. The tag lets the spacer be found later.
	 */
	private View addSpacer(LinearLayout container, boolean vertical, String tag) {

		View separator = new View(this.context);
		separator.setTag(tag);

		if (vertical) {
			separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (this.cardBinder.mediumGap)));
		} else {
			int margin = this.cardBinder.smallGap;
			separator.setLayoutParams(new LinearLayout.LayoutParams(margin, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		container.addView(separator);

		return separator;
	}


	/**
	 * A channel with a combined adapter redraws its visible live items; only when there is none is
	 * the live adapter's own refreshTimeTick used.
	 */
	public final void refreshTimeTick(ItaasChannel channel) {
		if (channel == null) {
			return;
		}

		HomeCatalogAdapter adapter = combinedAdapters.get(channel.id);
		if (adapter != null) {

			int firstVisiblePosition = adapter.getFirstVisiblePosition();
			// Computes an inclusive range. For example, first 2 and count 4 give 2..5; with 5
			// items the end is clamped to 4. A count of 0 from position 0 gives -1, and the range
			// is skipped.
			int lastVisiblePosition = adapter.getFirstVisiblePosition() + adapter.getVisibleCount() - 1;

			StringBuilder uList = new StringBuilder();
			uList.append("updateTimeTick: ");
			uList.append("firstVisiblePosition[").append(firstVisiblePosition).append("] ");
			uList.append(" lastVisiblePosition[").append(lastVisiblePosition).append("]");
			uList.append(" COUNT[").append(adapter.getItemCount()).append("]");

			if (firstVisiblePosition >= 0 && lastVisiblePosition >= 0) {
				if (lastVisiblePosition >= adapter.getItemCount()) {
					lastVisiblePosition = adapter.getItemCount() - 1;
				}
				for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
					ItaasGenericCatalogItem item = adapter.getItem(i);

					// Only live schedule items whose cover layout is cached under the item id are
					// redrawn.
					if (item.isLiveSchedule()) {
						LiveCoverLayout coverLayout = adapter.liveCoverLayouts.get(item.id);
						if (coverLayout != null) {
							coverLayout.setView(item, item.channelMode, adapter.database, adapter.liveListener, i, ContentType.UNKNOWN);
						}
					}
				}
			}

		} else {
			LiveCardAdapter liveAdapter = liveAdapters.get(channel.id);
			if (liveAdapter != null) {
				liveAdapter.refreshTimeTick();
			}
		}
	}

	/**
	 * Forwards the live guide request to the channel listener, if any.
	 */
	final void showTvGuide() {
		// Does nothing when the adapter was built without a channel listener.
		if (cardListener != null) {
			cardListener.onShowTvGuide();
		}
	}

	/**
	 * Tracks the click on a last-7-days item of the given channel.
	 */
	final void trackL7DClick(ItaasChannel channel, L7DItem item, int position) {
		// Same priority as the other clicks; each branch reports its own event type.
		if (isThematicArea()) {
			AnalyticsTracker.trackL7DItem(context, channel, item, (EventType) AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL, position);
		} else if (ChannelManager.getInstance(this.context).hasCatchupParent(channel)) {
			AnalyticsTracker.trackL7DItem(context, channel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position);
		} else {
			AnalyticsTracker.trackL7DItem(context, channel, item, (EventType) AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position);
		}
	}


}
