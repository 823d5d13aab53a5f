/*
 * Shows a detail screen's action buttons as a RecyclerView adapter. Flow callbacks first set state
 * on the public fields, then call setButtons. setButtons rebuilds the ButtonType list, notifies
 * the view and reports the count through callback. getItemViewType maps each kind to one of four
 * layouts, onCreateViewHolder inflates the matching holder, and onBindViewHolder sets text, icon
 * and a click listener that points back to this adapter. The listeners read item, episode, season
 * and userRights only when tapped, so they report whatever values the adapter holds at that
 * moment.
 */
package com.melvero.mca.go.detail.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.RentSpinner;
import com.melvero.mca.go.detail.actions.listeners.IntCallback;
import com.melvero.mca.go.detail.actions.listeners.PurchaseListener;
import com.melvero.mca.go.detail.actions.listeners.RecordingListener;
import com.melvero.mca.go.detail.pricing2.PriceFormatter;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Tag;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class DetailButtonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	static final String TAG = "aj";
	
	/**
	 * Payment type sent with every pricing selection, both from the single rent button and from
	 * the rent spinner.
	 */
	static final PaymentType DEFAULT_PAYMENT_TYPE = PaymentType.BILLING;
	
	public final Context context;
	
	private final LayoutInflater inflater;
	
	/**
	 * Must be non-null before setButtons or any bind, because isMovie reads its movie type.
	 */
	public SimpleItem item;
	public ItaasSeason season;
	public ItaasEpisode episode;
	public List<UserRight> userRights;
	/**
	 * Points to the spinner of the most recently bound spinner row, and stays null until one is
	 * bound.
	 */
	public RentSpinner rentSpinner;
	/**
	 * Set by TvodFlowCallback to a copy of the loaded list. The movie RENT row reads index 0 and
	 * the spinner adapter takes the whole list, so it must be filled before those rows bind.
	 */
	ArrayList<PricingModel> pricingModels;
	/**
	 * Receives the button count at the end of every setButtons, so it must be set before the first
	 * call.
	 */
	public IntCallback callback;
	final PurchaseListener actionListener;
	final RecordingListener viewListener;
	
	/**
	 * Adapter position equals index in this list. While it is null, getItemCount returns 0.
	 */
	public List<ButtonType> buttons;
	
	private final int buttonMargin;
	private final boolean useMargins;
	
	
	public DetailButtonsAdapter(Context context, PurchaseListener actionListener, RecordingListener viewListener) {
		super();
		this.context = context;
		this.actionListener = actionListener;
		this.viewListener = viewListener;
		this.inflater = LayoutInflater.from(this.context);
		this.buttonMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.padding_button_detail);
		this.useMargins = ScreenUtils.isTablet(this.context);
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		View view;
		switch (type) {
		case 1:
			// Spinner
			view = inflater.inflate(R.layout.item_detail_spinner, null, false);
			return new SpinnerViewHolder(this, view);
		case 2:
			// TVOD button
			view = inflater.inflate(R.layout.item_detail_tvod_button, null, false);
			return new FooterRowHolder(this, view);
		case 3:
			// Subscription button
			view = inflater.inflate(R.layout.item_detail_subscription_button, null, false);
			return new HeaderRowHolder(this, view);
		default:
			// Regular buttons
			view = inflater.inflate(R.layout.item_detail_button, null, false);
			return new ButtonViewHolder(this, view);
		}
	}
	
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof ButtonViewHolder) {
			bindButton((ButtonViewHolder) viewHolder, position);
		} else if (viewHolder instanceof FooterRowHolder) {
			bindButton((FooterRowHolder) viewHolder, position);
		} else if (viewHolder instanceof SpinnerViewHolder) {
			final SpinnerViewHolder spinnerHolder = (SpinnerViewHolder) viewHolder;
			// A new spinner adapter over pricingModels is built on each bind. The listener ignores
			// position 0, so setting the initial selection to 0 sends no pricing event.
			final RentSpinnerAdapter adapter = new RentSpinnerAdapter(context, pricingModels);
			rentSpinner = spinnerHolder.spinner;
			spinnerHolder.spinner.setAdapter(adapter);
			spinnerHolder.spinner.setSelection(0, false);
			spinnerHolder.spinner.setOnItemSelectedListener(new PricingSpinnerItemSelectedListener(this, adapter));
			applyMargins(spinnerHolder.spinner);
		} else if (viewHolder instanceof HeaderRowHolder) {
			bindButton((HeaderRowHolder) viewHolder, position);
		}
	}
	
	
	/**
	 * Sets text, icon and click listener for the button at this position, then marks it primary
	 * only when it is first and of a primary kind. For example, PLAY_VOD at position 0 is primary,
	 * while PLAY_TRAILER at position 0 is not.
	 */
	private void bindButton(ButtonViewHolder holder, int position) {
		final ButtonType action = buttons.get(position);
		switch (action) {
		case SHARE:
			holder.buttonLayout.setTextAndImageResource(R.string.share, R.drawable.ic_share_white_24dp);
			holder.buttonLayout.setOnClickListener(new ShareClickListener(this));
			break;
			
		case PLAY_VOD:
			String vodText = context.getString(R.string.play_vod);
			
			// Change VOD button text to show the episode number
			if (!isMovie() && episode != null) {
				vodText = context.getString(R.string.play_episode,
						String.valueOf(episode.seasonNumber), String.valueOf(episode.episodeNumber));
			}
			
			holder.buttonLayout.setTextAndImageResource(vodText, R.drawable.ic_detail_play);
			holder.buttonLayout.setOnClickListener(new PlayVodClickListener(this));
			break;
			
		case PLAY_TRAILER:
			holder.buttonLayout.setText(R.string.play_trailer);
			holder.buttonLayout.setOnClickListener(new TrailerClickListener(this));
			break;
			
		case EXTERNAL_CATCHUP:
			holder.buttonLayout.setTextAndImageResource(R.string.external_catchup, R.drawable.ic_external_catchup);
			holder.buttonLayout.setOnClickListener(new ExternalCatchupClickListener(this));
			break;
			
		case ADD_TO_MY_LIST:
			holder.buttonLayout.setText(R.string.add_to_my_list);
			holder.buttonLayout.setOnClickListener(new AddToMyListClickListener(this));
			break;

		case REMOVE_FROM_MY_LIST:
			holder.buttonLayout.setText(R.string.remove_from_my_list);
			holder.buttonLayout.setOnClickListener(new RemoveFromMyListClickListener(this));
			break;

		case FOLLOW:
			holder.buttonLayout.setText(R.string.follow);
			holder.buttonLayout.setOnClickListener(new FollowClickListener(this));
			break;
			
		case UNFOLLOW:
			holder.buttonLayout.setText(R.string.unfollow);
			holder.buttonLayout.setOnClickListener(new UnfollowClickListener(this));
			break;
			
		case SUBSCRIPTION:
			holder.buttonLayout.setText(R.string.subscribe);
			holder.buttonLayout.setOnClickListener(new SubscribeClickListener(this));
			break;
			
		case RENT:
			// A non-movie item gets an episode rent button. A movie shows the first pricing
			// model's description and selects that model directly, so pricingModels must hold at
			// least one entry.
			if (!isMovie()) {
				holder.buttonLayout.setTextAndImageResource(R.string.rent, R.drawable.ic_detail_rent);
				holder.buttonLayout.setOnClickListener(new RentClickListener(this));
			} else {
				final PricingModel model = pricingModels.get(0);
				final String text = PriceFormatter.describePricing(this.context, model);
				holder.buttonLayout.setTextAndImageResource(text, R.drawable.ic_detail_rent);
				holder.buttonLayout.setOnClickListener(new RentModelClickListener(this, model));
			}
			
			break;
			
		// RENT_SPINNER rows are bound by the spinner branch of onBindViewHolder instead.
		case RENT_SPINNER:
		default:
			break;
		}
		
		// Both branches set the flag because holders are recycled. A holder that was primary at
		// position 0 has to be reset when it is reused at another position.
		if (position == 0 && ButtonType.isPrimary(action)) {
			holder.buttonLayout.setPrimaryButton(true);
		} else {
			holder.buttonLayout.setPrimaryButton(false);
		}
		
		holder.buttonLayout.setEnabled(true);
		applyMargins(holder.buttonLayout);
	}
	
	
	/**
	 * Runs only on tablets. It sets the top and right margins to buttonMargin, creating
	 * wrap-content Flexbox params when the view has none. Any existing params must be
	 * FlexboxLayoutManager.LayoutParams, or the cast fails.
	 */
	private void applyMargins(View view) {
		if (useMargins) {
			FlexboxLayoutManager.LayoutParams params = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
			if (params == null) { 
				params = new FlexboxLayoutManager.LayoutParams(FlexboxLayoutManager.LayoutParams.WRAP_CONTENT, FlexboxLayoutManager.LayoutParams.WRAP_CONTENT); 
			}
			
			params.topMargin = buttonMargin;
			params.rightMargin = this.buttonMargin;
			view.setLayoutParams(params);
		}
	}
	
	
	@Override
	public int getItemViewType(int position) {
		final ButtonType button = buttons.get(position);
		if (button == ButtonType.RENT_SPINNER) {
			return 1; 
		} else if (button == ButtonType.RENT) {
			return 2;
		} else if (button == ButtonType.SUBSCRIPTION) {
			return 3;
		} else { 
			return 0; 
		}
	}
	
	
	@Override
	public int getItemCount() {
		if (buttons != null) {
			return buttons.size();
		} else {
			return 0;
		}
	}
	
	
	/**
	 * Rebuilds the list in a fixed order: the optional primary action, the tag buttons, the
	 * trailer button, then SHARE. For example, a movie with no tags and a trailer that is not
	 * being cast, given PLAY_VOD, yields PLAY_VOD, ADD_TO_MY_LIST, PLAY_TRAILER, SHARE, and
	 * callback receives 4.
	 */
	public final void setButtons(ButtonType primaryAction) {
		buttons = new ArrayList<ButtonType>();
		
		if (primaryAction != null) {
			buttons.add(primaryAction);
		}
		
		addTagButtons();
		
		// Check if there's trailers available
		CatalogItem catalogItem = null;
		if (isMovie()) {
			// Movie
			catalogItem = CatalogItem.fromSimpleItem(item);
		} else if (season != null) {
			// Season
			catalogItem = CatalogItem.fromSeason(season);
		}
		
		// When the trailer is already the current media on the cast session, no trailer button is
		// added, and viewListener is told it is cast. actionListener.onMediaSelected gets the
		// trailer in either case.
		if (catalogItem != null && !catalogItem.getPlayableMedias(MediaType.TRAILER).isEmpty()) {
			// The media can be played on Cast?
			if (CastManager.peekInstance() != null && CastManager.peekInstance().isCurrentMedia(catalogItem.id, MediaType.TRAILER)) {
				viewListener.onRecordingRequested(catalogItem, true, true);
			} else {
				buttons.add(ButtonType.PLAY_TRAILER);
				viewListener.onRecordingRequested(catalogItem, false, true);
			}
			
			actionListener.onMediaSelected(catalogItem, MediaType.TRAILER);
		}
		
		buttons.add(ButtonType.SHARE);
		notifyDataSetChanged();
		
		callback.onValue(buttons.size());
	}
	
	
	final boolean isMovie() {
		return item.getMovieType() == MovieType.MOVIE;
	}
	
	
	/**
	 * A movie gets one my-list button per FAVORITE tag, or ADD_TO_MY_LIST when tags are null,
	 * empty or hold no FAVORITE tag. A non-movie gets FOLLOW when tags are null or empty;
	 * otherwise it gets one FOLLOW or UNFOLLOW per FOLLOW tag, and none if no FOLLOW tag exists.
	 */
	private void addTagButtons() {
		List<Tag> tags = item.tags;
		
		if (isMovie()) {
			if (tags == null || tags.isEmpty()) {
				this.buttons.add(ButtonType.ADD_TO_MY_LIST);
			} else {
				boolean found = false;
				for (final Tag tag : tags) {
					if (tag.type() == TagType.FAVORITE) {
						found = true;
						if (tag.value) { this.buttons.add(ButtonType.REMOVE_FROM_MY_LIST); }
						else { this.buttons.add(ButtonType.ADD_TO_MY_LIST); }
					}
				}
				
				if (!found) { this.buttons.add(ButtonType.ADD_TO_MY_LIST); }
			}
		} else {
			if (tags == null || tags.isEmpty()) {
				buttons.add(ButtonType.FOLLOW);
			} else {
				for (final Tag tag : tags) {
					if (tag.type() == TagType.FOLLOW) {
						if (tag.value) { this.buttons.add(ButtonType.UNFOLLOW); }
						else { this.buttons.add(ButtonType.FOLLOW); }
					}
				}
			}
		}
	}

	
}
