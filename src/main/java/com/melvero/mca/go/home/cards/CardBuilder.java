package com.melvero.mca.go.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.dialogs.CenterSnapHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.decoration.SpacingItemDecoration;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.home.cover.BaseCoverAdapter;

import gt.movistar.go.R;

/**
 * Builds home screen card views and holds their pixel sizes, all computed once from screen width
 * at construction. Tablets use fractions of the screen width. Phones use the phone width and cards
 * that span it. Sizes of -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public final class CardBuilder {

	/**
	 * Constants.
	 **********************************************************************************************/

	public final int screenWidth;

	public final int mediumGap;

	public final int smallGap;

	public final int contentWidth;

	public final int fullWidth;

	public final int cardWidth;

	// Private attributes.
	private final int gap;

	private final int cardHeight;

	private final int pagerHeight;

	private final int contentHeight;

	private final int relatedHeight;

	private final int headerHeight;

	private final int errorHeight;

	private final int thumbWidth;

	private final int thumbHeight;

	private final int matchWidthList;

	private final int matchWidth;

	private final int matchWidthAlt;

	private final int sidePadding;

	/**
	 * Attributes.
	 **********************************************************************************************/

	Context context;
	private LayoutInflater inflater;
	private int recyclerPadding;
	private int decorationSpacing;

	/**
	 * Constructor.
	 ********************************************************************************************/

	public CardBuilder(Context context) {
		super();
		// Screen size.
		boolean isTablet = ScreenUtils.isTablet(context);
		// Context and inflater.
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Constants depending on view size.
		if (isTablet) {
			// Tablet example with screenWidth 1280: smallGap = gap = 12, mediumGap 25,
			// recyclerPadding 19, decorationSpacing 11.
			screenWidth = ScreenUtils.getScreenWidth(context);
			smallGap = (int) (screenWidth * 0.01);
			gap = smallGap;
			mediumGap = (int) (screenWidth * 0.02);
			recyclerPadding = (int) (screenWidth * 0.015);
			decorationSpacing = (int) (screenWidth * 0.009);
			fullWidth = (int) (screenWidth * 0.44);
			contentWidth = (int) (screenWidth * 0.31);
			thumbWidth = (int) (screenWidth * 0.12);
			// The thumbnail is taller than it is wide: 1280 * 0.12 = 153 wide, 153 / 0.68 = 225
			// high.
			thumbHeight = (int) (thumbWidth / 0.68);
			// Three cards per row with six gaps, one on each side of each card. With 1280: (1280 -
			// 72) / 3 = 402 wide, 402 / 1.78 = 225 plus gap 12 = 237 high.
			cardWidth = (screenWidth - 6 * gap) / 3;
			cardHeight = (int) (cardWidth / 1.78) + gap;
			matchWidth = -1;
			headerHeight = (int) (screenWidth / 16.5);
			contentHeight = (int) (screenWidth / 15.05);

			matchWidthAlt = -1;
			relatedHeight = (int) (screenWidth / 11.13);
			// Same gap for side padding.
			sidePadding = gap;
		} else {
			// Phone example with screenWidth 1080: gap 43, recyclerPadding 43, decorationSpacing
			// 28, header and content height 196.
			screenWidth = ScreenUtils.getPhoneScreenWidth(context);
			smallGap = 0;
			gap = (int) (screenWidth * 0.04);
			mediumGap = (int) (ScreenUtils.getPhoneScreenWidth(this.context) * 0.05);
			recyclerPadding = (int) (screenWidth * 0.04);
			decorationSpacing = (int) (screenWidth * 0.026);
			headerHeight = (int) (screenWidth / 5.51);
			contentHeight = (int) (screenWidth / 5.51);

			matchWidthAlt = -1;
			relatedHeight = contentHeight;
			// In phones cards must be full screen width.
			fullWidth = screenWidth;
			contentWidth = (int) (screenWidth * 0.84);
			thumbWidth = (int) (screenWidth * 0.37);
			thumbHeight = (int) (thumbWidth / 0.68);
			// With 1080 the card is 896 wide, so sidePadding below is (1080 - 896) / 2 = 92.
			cardWidth = (int) (screenWidth * 0.83);

			// WRAP_CONTENT: on phones the card height follows its content instead of a ratio.
			cardHeight = -2;
			matchWidth = -1;
			// Equal side margins around the card.
			sidePadding = (screenWidth - cardWidth) / 2;
		}
		// These are set after the branch because both branches assign contentWidth and fullWidth
		// first. Phone 1080: errorHeight 907 / 1.78 = 509, pagerHeight 1080 / 1.78 = 606.
		errorHeight = (int) (contentWidth / 1.78);
		matchWidthList = -1;
		pagerHeight = (int) (fullWidth / 1.78);

	}

	/**
	 * Public methods.
	 **********************************************************************************************/

	/**
	 * @param cardType the cardView type.
	 * @return the inflated cardView accordingly.
	 */
	public final View createCard(CardType cardType) {
		View card = null;
		switch (cardType) {
		case TRANSACTIONAL:
			card = createTransactionalCard();
			break;
		case PROMOTIONS:
			card = createPromotionsCard();
			break;
		case LIVE:
			card = createLiveCard();
			break;
		case CONTENTS:
			card = createContentCard();
			break;
		case RECOMMENDED:
			card = createRecommendedCard();
			break;
		case RELATED_CONTENT:
			card = createRelatedCard();
			break;
		case EMPTY:
			// No header (-1) and no side padding. Only the content container is sized, to full
			// width by errorHeight.
			card = createCardView("", -1, R.layout.cardview_content_linearlayout, 0);
			setViewSizeById(card, -1, errorHeight, R.id.linear_container);
		default:
			break;
		}
		// Manage card header and footer clicks accordingly.
		setHeaderFooterClickListener(card, null);
		return card;
	}

	/**
	 * Sets the same on click listener for card header and footer.
	 * 
	 * @param card the card components.
	 */
	public static void setHeaderFooterClickListener(View card, View.OnClickListener listener) {
		// A null card or a null listener leaves the views untouched. A missing header or footer is
		// skipped.
		if (card != null) {
			if (listener != null) {
				View header = card.findViewById(R.id.cardview_header);
				if (header != null) {
					header.setOnClickListener(listener);
				}
				View footer = card.findViewById(R.id.cardview_footer);
				if (footer != null) {
					footer.setOnClickListener(listener);
				}
			}
		}
	}

	/**
	 * Transactional cards.
	 */
	private View createTransactionalCard() {
		// A transactional card is a content card whose header image is made visible.
		View card = createContentCard();
		showImageHeader(card);
		return card;
	}

	/**
	 * Promotions cards.
	 */
	private View createPromotionsCard() {
		View card = createCardView(context.getString(R.string.card_promotional_title),
				R.layout.cardview_promotions_header, R.layout.cardview_content_promotions,
				sidePadding);
		((LinearLayout) card.findViewById(R.id.card_view)).setOrientation(LinearLayout.VERTICAL);
		setHeaderSize(card, matchWidth, headerHeight);
		setViewSizeById(card, matchWidth, cardHeight, R.id.promotional_container);
		setContentPadding(card, sidePadding);
		resetCardLayout(card);
		setCardBackground(card, R.color.background_cardview_promotional);
		applyPromotionalError(card);
		return card;
	}

	/**
	 * Makes normal card view framework.
	 * 
	 * @param title header title.
	 * @param headerId the header.xml id.
	 * @param contentId the content.xml id.
	 * @param padding the side padding.
	 * @return the card view.
	 */
	private View createCardView(String title, int headerId, int contentId, int padding) {
		// Inflating with a null root leaves the root without layout params. setViewSize creates
		// params when they are missing.
		View card = inflater.inflate(R.layout.widget_cardview, null);
		LinearLayout header = (LinearLayout) card.findViewById(R.id.cardview_header);
		// A headerId of -1 hides the header, and the title is then ignored.
		if (headerId != -1) {
			View head = inflater.inflate(headerId, null);
			if (head != null) {
				header.setPadding(padding, 0, padding, 0);
				header.addView(head);
			}
			// The title is set after the header layout is added, so the header text view can be
			// found in it.
			setHeaderText(card, title);
		} else {
			header.setVisibility(View.GONE);
		}
		View content = inflater.inflate(contentId, null);
		if (content != null) {
			((LinearLayout) card.findViewById(R.id.cardview_content)).addView(content);
		}
		((LinearLayout) card.findViewById(R.id.cardview_footer)).setVisibility(View.GONE);
		return card;
	}

	/**
	 * Initializes header view size.
	 * 
	 * @param card the card view.
	 * @param width the view width.
	 * @param height the view height.
	 */
	private static void setHeaderSize(View card, int width, int height) {
		View header = card.findViewById(R.id.cardview_header);
		setViewSize(header, width, height);
	}

	/**
	 * Shows the header image, if present.
	 * 
	 * @param card the card view.
	 */
	private static void showImageHeader(View card) {
		View header = card.findViewById(R.id.image_card_header);
		if (header != null) {
			header.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Initializes a view size.
	 * 
	 * @param card the parent view.
	 * @param width the child view width.
	 * @param height the child view height.
	 * @param id the child view id.
	 */
	private static void setViewSizeById(View card, int width, int height, int id) {
		View view = card.findViewById(id);
		setViewSize(view, width, height);
	}

	/**
	 * Sets cardView bottom padding.
	 * 
	 * @param cardView the cardView to set the padding.
	 * @param padding the bottom padding value.
	 */
	private static void setBottomPadding(View cardView, int padding) {
		if (cardView == null) {
			return;
		}
		cardView.setPadding(cardView.getPaddingLeft(), cardView.getPaddingTop(),
				cardView.getPaddingRight(), padding);
	}

	/**
	 * Keeps card content flush.
	 * 
	 * @param card the card layout.
	 */
	private static void resetCardLayout(View card) {
		LinearLayout layout = (LinearLayout) card.findViewById(R.id.card_view);
		// The cast requires the parent of card_view to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(-1, -2);
			layout.setLayoutParams(params);
		} else {
			params.width = -1;
			params.height = -2;
		}
		// Only the top margin is cleared. The other margins are kept.
		params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
	}

	/**
	 * Initializes empty state views size.
	 * 
	 * @param card the parent view.
	 */
	private void applyErrorLayout(View card) {
		setViewSize(card.findViewById(R.id.cardview_error), -1, errorHeight);
		// The container fills the error view, which takes errorHeight.
		setViewSize(card.findViewById(R.id.cardview_error_container), -1, -1);
	}

	/**
	 * Sets the header text of the card.
	 * 
	 * @param card the card components.
	 * @param title the header text.
	 */
	public static void setHeaderText(View card, String title) {
		DecoratorTextView header = (DecoratorTextView) card.findViewById(R.id.text_card_header);
		if (header != null) {
			header.setText(title);
		}
	}

	/**
	 * Sets the header background color.
	 * 
	 * @param card the card components.
	 * @param id the header background color id.
	 */
	private void setHeaderBackground(View card, int id) {
		View header = card.findViewById(R.id.cardview_header);
		header.setBackgroundColor(context.getResources().getColor(id));
	}

	/**
	 * Adds content padding.
	 * 
	 * @param card the body card.
	 * @param padding the padding for side margins.
	 */
	private static void setContentPadding(View card, int padding) {
		LinearLayout content = (LinearLayout) card.findViewById(R.id.cardview_content);
		content.setPadding(padding, 0, padding, 0);
	}

	private View createContentCard() {
		// The header text starts empty. Live cards replace it later.
		View card = createRecyclerCard("", R.layout.cardview_header, gap);
		setupRecyclerView(card);
		setHeaderSize(card, matchWidthAlt, contentHeight);
		setHeaderBackground(card, R.color.background_cardview);
		setViewSizeById(card, matchWidthList, errorHeight, R.id.recycler_view);
		resetCardLayout(card);
		applyErrorLayout(card);
		return card;
	}

	/**
	 * Live cards.
	 */
	private View createLiveCard() {
		View card = createContentCard();
		// The array needs at least two entries, or the index below throws.
		String[] liveArray = context.getResources().getStringArray(R.array.menu_array_with_live_ott);
		setLiveHeaderText(card, context.getString(R.string.card_live_footer_link) + " "
				+ liveArray[1]);
		setHeaderBackground(card, R.color.background_cardview_live);
		setCardBackground(card, R.color.background_cardview_live);
		applyLiveError(card);
		// Bottom padding is twice the gap, for example 86 px on a 1080-wide phone.
		setBottomPadding(card, 2 * gap);
		return card;
	}
	
	/**
     * Related cards.
     */
    private View createRelatedCard() {
        // Header side padding here is recyclerPadding, not gap, so the header lines up with the
        // recycler items.
        View card = createRecyclerCard(context.getString(R.string.related_content_title), R.layout.cardview_related_content_header, recyclerPadding);
        setupRecyclerView(card);
        setHeaderSize(card, matchWidthAlt, relatedHeight);
        setHeaderBackground(card, R.color.background_cardview_live);
        setViewSizeById(card, matchWidthList, errorHeight, R.id.recycler_view);
        setCardBackground(card, R.color.background_cardview_live);
        setBottomPadding(card, 2 * gap);
        return card;
    }

	/**
	 * Recommended cards.
	 */
	private View createRecommendedCard() {
		View card = createCardView("", -1, R.layout.cardview_content_recommended_viewpager, 0);
		// The pager and its error view share pagerHeight.
		setViewSizeById(card, -1, pagerHeight, R.id.view_pager_container);
		applyRecommendedError(card);
		return card;
	}

	/**
	 * Sets the card background color.
	 * 
	 * @param card the card components.
	 * @param id the card background color id.
	 */
	private void setCardBackground(View card, int id) {
		View cover = card.findViewById(R.id.card_view);
		cover.setBackgroundColor(context.getResources().getColor(id));
	}

	/**
	 * Sets the header text and the live text color for the card header.
	 * 
	 * @param card the card components.
	 * @param title the header text.
	 */
	private void setLiveHeaderText(View card, String title) {
		DecoratorTextView header = (DecoratorTextView) card.findViewById(R.id.text_card_header);
		if (header != null) {
			header.setText(title);
			header.setTextColor(context.getResources().getColor(R.color.textcolor_footer_live_cardview));
		}
	}

	/**
	 * Shows the error view of the card and sets the click listener used to retry.
	 * 
	 * @param card the card containing the error ui elements.
	 */
	public static void showErrorWithRetry(View card, final View.OnClickListener listener) {
		// A null card is ignored. Otherwise the card must contain cardview_error, and the content
		// is hidden while the error is shown.
		if (card != null) {
			card.findViewById(R.id.cardview_content).setVisibility(View.GONE);
			View errorView = card.findViewById(R.id.cardview_error);
			errorView.setVisibility(View.VISIBLE);
			errorView.setOnClickListener(listener);
		}
	}

	/**
	 * Makes recycler card view framework.
	 * 
	 * @param title the card title.
	 * @param headerId the header id.
	 * @param padding the header side padding.
	 * @return the inflated view.
	 */
	private View createRecyclerCard(String title, int headerId, int padding) {
		View card = inflater.inflate(R.layout.widget_new_cardview, null);
		LinearLayout header = (LinearLayout) card.findViewById(R.id.cardview_header);
		if (headerId != -1) {
			View head = inflater.inflate(headerId, null);
			if (head != null) {
				header.setPadding(padding, 0, padding, 0);
				header.addView(head);
			}
			setHeaderText(card, title);
		} else {
			header.setVisibility(View.GONE);
		}
		View content = inflater.inflate(R.layout.cardview_content_recyclerview, null);
		if (content != null) {
			((LinearLayout) card.findViewById(R.id.cardview_content)).addView(content);
		}
		((LinearLayout) card.findViewById(R.id.cardview_footer)).setVisibility(View.GONE);
		return card;
	}

	/**
	 * Sets up the recycler view inside the card.
	 * 
	 * @param card the parent.
	 */
	private void setupRecyclerView(View card) {
		RecyclerView recyclerView = (RecyclerView) card.findViewById(R.id.recycler_view);
		SnapHelper snapHelper = new CenterSnapHelper();
		// SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so any
		// existing one is cleared first.
		recyclerView.setOnFlingListener(null);
		snapHelper.attachToRecyclerView(recyclerView);
		recyclerView.setPadding(recyclerPadding, 0, recyclerPadding, 0);
		// Clipping is off, so items scroll into the side padding instead of being cut at it.
		recyclerView.setClipToPadding(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
				false));
		// addItemDecoration adds to any existing decorations, so running this twice on one view
		// stacks the spacing.
		recyclerView.addItemDecoration(new SpacingItemDecoration(decorationSpacing));
	}

	/**
	 * A sized view.
	 * 
	 * @param view the view.
	 * @param width the child view width.
	 * @param height the child view height.
	 */

	private static void setViewSize(View view, int width, int height) {
		if (view == null) {
			return;
		}
		// Existing params are edited in place. A view without params, such as an inflated root,
		// gets new ones.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
			view.setLayoutParams(params);
		} else {
			params.width = width;
			params.height = height;
		}
	}

	/**
     * Initializes empty state views size and background.
     * 
     * @param card the parent view.
     */
    private void applyPromotionalError(View card) {
        setViewSize(card.findViewById(R.id.cardview_error), -1, pagerHeight);
        View view = card.findViewById(R.id.cardview_error_container);
        view.setBackgroundColor(context.getResources().getColor(R.color.background_cardview_promotional));
        setViewSize(view, -1, -1);
    }
	
	/**
     * Initializes empty state views size and colors.
     * 
     * @param card the parent view.
     */
    private void applyLiveError(View card) {
        setViewSize(card.findViewById(R.id.cardview_error), -1, errorHeight);
        View view = card.findViewById(R.id.cardview_error_container);
        view.setBackgroundColor(context.getResources().getColor(R.color.background_cardview_live));
        setViewSize(view, -1, -1);
        TextView error = (TextView) card.findViewById(R.id.text_card_error);
        error.setTextColor(context.getResources().getColor(R.color.textcolor_error_live_cardview));
        error = (TextView) card.findViewById(R.id.text_description_card_error);
        error.setTextColor(context.getResources().getColor(R.color.textcolor_error_description_live_cardview));
    }
    
    /**
     * Initializes empty state views size.
     * 
     * @param card the parent view.
     */
    private void applyRecommendedError(View card) {
    	setViewSize(card.findViewById(R.id.cardview_error), -1, pagerHeight);
    	setViewSize(card.findViewById(R.id.cardview_error_container), -1, -1);
    }
	
	/**
	 * Adds adapter and scroll listener to the card's recycler view.
	 * 
	 * @param card the parent view.
	 * @param model the data adapter and visible views coordinator.
	 * @param eventType the flux type.
	 */
	public final void bindRecyclerView(View card, BaseCoverAdapter model, AnalyticsEventType eventType) {
		// A null card, a null model or a missing recycler view makes this a no-op.
		if (card == null || model == null) {
			return;
		}
		RecyclerView view = (RecyclerView) card.findViewById(R.id.recycler_view);
        if (view == null) {
            return;
        }
        // Clearing first means rebinding a card with a new model leaves a single scroll listener
        // instead of several.
        view.clearOnScrollListeners();
        view.addOnScrollListener(new VisiblePositionListener(this, model, eventType));
		view.setAdapter(model);
	}

}
