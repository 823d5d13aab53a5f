/*
 * Shows the detail of a VOD item and drives its loading. The item is requested after a
 * trusted-device sign-in, then showItemDetail branches on its type. A movie gets its rights check
 * and related contents. A series gets its season list, then the chosen season's episodes with
 * their related contents, and a selected episode whose rights decide the action buttons. User
 * rights arrive on their own through UserRightsCache, and onFinished reapplies them when they land
 * after the item. Watched and current-episode state come from UserTagCache callbacks that are
 * registered with the view and removed in onDestroyView. Many fields are package-private so the
 * callback classes in this package can read and update them.
 */
package com.melvero.mca.go.detail.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.adapters.VoDCoverAdapter;
import com.melvero.mca.go.common.activities.callbacks.ActivityLifecycleListener;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.util.TextViewUtils;
import com.melvero.mca.go.common.widgets.images.networkimages.LogoImageView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.go.detail.actions.ContentSelector;
import com.melvero.mca.go.detail.actions.DetailButtonsAdapter;
import com.melvero.mca.go.detail.actions.GenreAdapter;
import com.melvero.mca.go.detail.actions.SeasonAdapter;
import com.melvero.mca.go.detail.actions.SubscriptionFlowCallback;
import com.melvero.mca.go.detail.actions.TvodFlowCallback;
import com.melvero.mca.go.detail.actions.listeners.EpisodeActionListener;
import com.melvero.mca.go.detail.actions.listeners.RecordingListener;
import com.melvero.mca.go.detail.actions.listeners.TextCallback;
import com.melvero.mca.go.detail.pricing2.RightsResolver;
import com.melvero.mca.go.detail.purchase.EpisodePurchasePresenter;
import com.melvero.mca.go.detail.purchase.PurchaseFlowCallback;
import com.melvero.mca.go.detail.purchase.PurchasePresenter;
import com.melvero.mca.go.detail.purchase.SeriesPurchaseHandler;
import com.melvero.mca.go.detail.purchase.listener.EpisodePricingBridge;
import com.melvero.mca.go.detail.relatedcontent.RelatedContentLoader;
import com.melvero.mca.go.detail.relatedcontent.RelatedContentUserCallback;
import com.melvero.mca.go.detail.servicecheck.ServiceChecker;
import com.melvero.mca.go.detail.tagstatus.listener.TagListener;
import com.melvero.mca.go.detail.vodcatalog.VodCatalogCallback;
import com.melvero.mca.go.events.model.SearchQueryEvent;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.events.post.ContentEventPoster;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.listeners.MyContentsListener;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.f.b.relatedcontents.RelatedContentRequest;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.request.content.vod.VodDetailRequest;
import com.melvero.mca.gvpclient.request.series.EpisodeListRequest;
import com.melvero.mca.gvpclient.request.series.SeasonListRequest;

import org.greenrobot.eventbus.EventBus;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a VOD item: a movie, or a series with its seasons and episodes (opened from the
 * series, one of its seasons or one of its episodes). Shows the item, its action buttons and its
 * related contents.
 */
public class VoDDetailFragment extends BaseDetailFragment implements RecordingListener,
        EpisodeActionListener, TextCallback, VodCatalogCallback, AccountDataListener {

    public static final String TAG = "VoDDetailFragment";

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_ID = "id";
    private static final String ARG_LOGO = "logoUrl";
    private static final String ARG_TRACK_ID = "trackId";
    private static final String ARG_UX_REFERENCE = "uxReference";

    /** Page size of the season and episode lists. */
    private static final int LIST_LIMIT = 100;

    /**
     * The id given at creation. setPanelShown also reloads with it when no item is shown.
     */
    long itemId;
    String logoUrl;
    String trackId;
    String uxReference;

    ButtonListView contentList;
    RecyclerView.LayoutManager contentLayoutManager;
    DetailButtonsAdapter buttonsAdapter;
    ContentSelector contentSelector;
    SeasonAdapter seasonAdapter;
    GenreAdapter genreAdapter;
    VoDCoverAdapter relatedAdapter;

    View selectionPanel;
    View tagPanel;
    View detailsView;
    CheckedTextView detailsToggle;
    View seasonsLayout;
    View episodesLayout;
    private View relatedLayout;
    private Spinner seasonSpinner;
    private TextView titleText;
    private TextView subtitleText;
    private TextView descriptionText;
    private TextView longDescriptionText;
    private TextView tagText;
    private TextView watchedText;
    private TextView episodesErrorText;
    private LabelDetailLayout statusLabel;
    private CoverImageView coverImage;

    /**
     * currentItem is the movie or series on display. When non-null, episodeItem and seasonItem
     * steer which season showSeasons opens and which episode selectCurrentEpisode selects.
     */
    SimpleItem currentItem;
    SimpleItem episodeItem;
    SimpleItem seasonItem;
    SimpleItem tagStatus;
    ItaasSeason season;
    ItaasEpisode selectedEpisode;
    /**
     * A copy of the episode list of the season loaded last.
     */
    List<ItaasEpisode> seasonEpisodes;
    /**
     * A copy of the rights from UserRightsCache. It stays null until onUserRightsLoaded runs or
     * when the cache passes null.
     */
    List<UserRight> userRights;
    /**
     * The user's in-progress episode of this series, taken from the current episodes cache. It is
     * the fallback when no episode was opened.
     */
    CurrentEpisode currentEpisode;

    MyContentsListener<CurrentEpisode> currentEpisodesListener;
    MyContentsListener<UserTag> watchedListener;
    /**
     * The key that registerCallback returned for the content selector's watched callback, kept for
     * unregistering. The other two cache listeners are unregistered by their hashCode.
     */
    private int watchedContentsKey;
    /**
     * A strong reference to the pending tag listener, needed because TagRequestManager holds it
     * only weakly.
     */
    TagListener tagListener;
    /**
     * Kept so onDestroyView can clear the loader's listener reference.
     */
    private RelatedContentLoader relatedLoader;

    public static VoDDetailFragment newInstance(int catalogItemType, long id, String logoUrl, String trackId,
                                                String uxReference) {
        final VoDDetailFragment fragment = new VoDDetailFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_TYPE, catalogItemType);
        args.putLong(ARG_ID, id);
        args.putString(ARG_LOGO, logoUrl);
        args.putString(ARG_TRACK_ID, trackId);
        args.putString(ARG_UX_REFERENCE, uxReference);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Needs the arguments that newInstance sets, so the fragment has to be created through
        // newInstance.
        itemId = args.getLong(ARG_ID);
        logoUrl = args.getString(ARG_LOGO);
        trackId = args.getString(ARG_TRACK_ID);
        uxReference = args.getString(ARG_UX_REFERENCE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vod_detail, container, false);
        final Activity activity = getActivity();
        selectionPanel = view.findViewById(R.id.panel_detail_selection);
        tagPanel = view.findViewById(R.id.layout_detail_tag);
        tagText = (TextView) view.findViewById(R.id.text_detail_tag);
        view.findViewById(R.id.button_detail_tag_close).setOnClickListener(new HidePanelClickListener(this));
        titleText = (TextView) view.findViewById(R.id.text_detail_title);
        subtitleText = (TextView) view.findViewById(R.id.text_detail_subtitle);
        descriptionText = (TextView) view.findViewById(R.id.text_detail_description);
        longDescriptionText = (TextView) view.findViewById(R.id.text_detail_long_description);
        watchedText = (TextView) view.findViewById(R.id.text_detail_watched);
        statusLabel = (LabelDetailLayout) view.findViewById(R.id.label_detail_status);
        coverImage = (CoverImageView) view.findViewById(R.id.image_detail_cover);
        ((LogoImageView) view.findViewById(R.id.image_detail_logo)).setLogoImage(new VoDLogoItem(this));
        detailsView = view.findViewById(R.id.layout_detail_details);
        detailsToggle = (CheckedTextView) view.findViewById(R.id.toggle_detail_details);
        seasonsLayout = view.findViewById(R.id.layout_detail_seasons);
        seasonSpinner = (Spinner) view.findViewById(R.id.spinner_detail_seasons);
        episodesLayout = view.findViewById(R.id.layout_detail_episodes);
        episodesErrorText = (TextView) view.findViewById(R.id.text_detail_episodes_error);
        relatedLayout = view.findViewById(R.id.layout_detail_related);

        contentList = (ButtonListView) view.findViewById(R.id.list_detail_buttons);
        // On tablets, a flexbox layout lets the buttons wrap across the width. Phones get a
        // one-column grid.
        contentLayoutManager = ScreenUtils.isTablet(activity)
                ? new FlexboxLayoutManager(activity) : new GridLayoutManager(activity, 1);
        buttonsAdapter = new DetailButtonsAdapter(activity, new VoDButtonListener(this), this);
        // The initial span callback. showItemDetail and updateEpisodeDetail replace it with the
        // poster, grid or list variant that fits the content shown.
        buttonsAdapter.callback = new VoDCarouselSpanListener(this);
        contentList.setLayoutManager(contentLayoutManager, 1);
        contentList.setAdapter(buttonsAdapter);

        genreAdapter = new GenreAdapter(activity, this);
        final RecyclerView genreList = (RecyclerView) view.findViewById(R.id.list_detail_genres);
        genreList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        genreList.setAdapter(genreAdapter);

        contentSelector = new ContentSelector(activity, this);
        final RecyclerView episodeList = (RecyclerView) view.findViewById(R.id.list_detail_episodes);
        episodeList.setLayoutManager(new LinearLayoutManager(activity));
        episodeList.setAdapter(contentSelector);

        relatedAdapter = new VoDCoverAdapter(activity, null, AnalyticsEventType.BROWSE_DETAIL_VOD);
        final RecyclerView relatedList = (RecyclerView) view.findViewById(R.id.list_detail_related);
        relatedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        relatedList.setAdapter(relatedAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final UserTagCache cache = UserTagCache.getInstance(getActivity());
        // The returned key is stored because onDestroyView needs it to unregister this callback.
        watchedContentsKey = cache.registerCallback(contentSelector.watchedCallback);
        watchedListener = new WatchedUserListCallback(this, cache);
        cache.registerCallback(watchedListener);
        // Rights load in parallel with the item. Whichever finishes last, showItemDetail or
        // onFinished, applies the rights to the buttons.
        UserRightsCache.load(getActivity(), this);
        loadItem(itemId);
    }

    @Override
    public void onDestroyView() {
        final UserTagCache cache = UserTagCache.getInstance(getActivity());
        cache.unregisterCallback(watchedContentsKey);
        cache.unregisterCallback(watchedListener.hashCode());
        // This listener exists only after a series was shown. Clearing it lets a recreated view
        // register a fresh one in showItemDetail.
        if (currentEpisodesListener != null) {
            cache.unregisterCallback(currentEpisodesListener.hashCode());
            currentEpisodesListener = null;
        }
        UserRightsCache.removeListener(this);
        // Clears the loader's listener so it no longer refers to this fragment once the views are
        // gone.
        if (relatedLoader != null) relatedLoader.listenerRef = null;
        super.onDestroyView();
    }

    @Override
    protected void onDetailShown() {
    }

    @Override
    protected void onDetailHidden() {
    }

    /** Requests an item (movie, series, season or episode) once a session exists. */
    private void loadItem(long id) {
        // The sign-in result goes to MovieLoadCallback together with the id. requestMovie takes
        // the resulting session.
        GVPClient.signInTrustedDevice(getActivity(), new MovieLoadCallback(this, id));
    }

    final void requestMovie(GvpSession session, long id) {
        GVPClient.execute(new VodDetailRequest(session, id), new MovieRequestCallback(this));
    }

    final void onMovieRequestFailed() {
        if (getActivity() != null) DialogHelper.showGenericErrorDialog(getActivity());
    }

    /** Seasons and episodes open their series; the series then selects them. */
    final void loadSeries(long seriesId) {
        loadItem(seriesId);
    }

    /**
     * Resets the season and episode state, redraws the common fields, then branches on the movie
     * type. A movie hides the season and episode sections, checks its rights and loads related
     * contents. Any other type clears the buttons and requests up to LIST_LIMIT seasons, whose
     * reply continues in showSeasons.
     */
    final void showItemDetail(SimpleItem item) {
        currentItem = item;
        // Cleared so a reload does not keep the previous season or episode. Until a new episode is
        // selected, onFinished applies no rights for a series.
        season = null;
        selectedEpisode = null;
        titleText.setText(item.getTitle());
        subtitleText.setVisibility(View.GONE);
        descriptionText.setText(item.shortDescription);
        coverImage.setCoverImage(item, getResources().getDimensionPixelSize(R.dimen.detail_cover_width),
                getResources().getDimensionPixelSize(R.dimen.detail_cover_height));
        genreAdapter.setGenres(item.getGenres());
        detailsToggle.setChecked(false);
        detailsToggle.setText(TextViewUtils.getUnderlinedText(getActivity(), R.string.serie_more_details));
        detailsToggle.setOnClickListener(new ToggleDetailsClickListener(this, item));
        detailsView.setVisibility(View.GONE);
        statusLabel.setVisibility(View.GONE);
        buttonsAdapter.item = item;
        buttonsAdapter.season = null;
        buttonsAdapter.episode = null;
        // userRights may still be null at this point. onFinished runs the rights check again when
        // they arrive.
        buttonsAdapter.userRights = userRights;
        if (item.getMovieType() == MovieType.MOVIE) {
            seasonsLayout.setVisibility(View.GONE);
            episodesLayout.setVisibility(View.GONE);
            buttonsAdapter.callback = new VoDPosterSpanListener(this);
            checkMovieRights(getActivity(), item, userRights, buttonsAdapter);
            loadRelatedContents(item);
        } else {
            buttonsAdapter.callback = new VoDGridSpanListener(this);
            buttonsAdapter.setButtons(null);
            final UserTagCache cache = UserTagCache.getInstance(getActivity());
            // Registered only once per view, so loading the series again adds no duplicate cache
            // callback.
            if (currentEpisodesListener == null) {
                currentEpisodesListener = new CurrentEpisodesCallback(this, cache);
                cache.registerCallback(currentEpisodesListener);
            }
            GVPClient.execute(new SeasonListRequest(GVPClient.getConfiguration(), item.id, LIST_LIMIT),
                    new SeasonListCallback(this));
        }
        // Runs for both branches. It hides the watched label, then shows it only when the WATCHED
        // tag list holds this item's id.
        updateWatched();
    }

    /**
     * A movie the user has a right to (its own, or one of its subscriptions) goes to the playback
     * check; any other one to its offer: subscription, rental or nothing (BLOCK_TVOD). Network
     * catch-up first needs the ADVANCED_TV service.
     */
    static void checkMovieRights(Context context, SimpleItem item, List<UserRight> rights, DetailButtonsAdapter adapter) {
        final PurchasePresenter presenter = new PurchasePresenter(context, item, rights);
        presenter.listener = new TvodFlowCallback(adapter);
        if (item.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {
            // Network catch-up leaves the decision to the service check, which reports to the
            // presenter through PurchaseFlowCallback.
            ServiceChecker.checkService(context, ServiceTypeName.ADVANCED_TV, new PurchaseFlowCallback(presenter));
        } else {
            // The movie counts as held when a right matches its catalog id or any of its
            // subscription ids. For example, rights for catalog 12 and subscription 5 unlock item
            // 12 and also an item sold by subscription 5.
            final List<UserRight> held = presenter.userRights;
            presenter.handlePurchaseResult(held != null && (RightsResolver.findRightByCatalogId(item.id, held) != null
                    || RightsResolver.findRightByIds(item.getSubscriptions(), held) != null));
        }
    }

    private void loadRelatedContents(SimpleItem item) {
        relatedLoader = new RelatedContentLoader();
        relatedLoader.listenerRef = new WeakReference<VodCatalogCallback>(this);
        // The product id is the MOVIE content type value followed by the numeric id. It is passed
        // in both id positions of the related request.
        final String pid = ItaasContentType.MOVIE.value() + item.id;
        // Related contents are limited to movies and seasons. The results come back through the
        // weak VodCatalogCallback reference set above.
        UserManager.getInstance(getActivity()).fetchUser(new RelatedContentUserCallback(relatedLoader,
                GVPClient.getConfiguration(), pid, null, item.getTitle(), pid,
                new ItaasContentType[] {ItaasContentType.MOVIE, ItaasContentType.SEASON}, 0));
    }

    final void showDetails(SimpleItem item) {
        longDescriptionText.setText(item.description);
        detailsView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the season to open. An index matches when its id equals the opened season's id or
     * the opened episode's season id, or, only when neither was opened, the current episode's
     * season id. The last match wins and index 0 is the default. For example, seasons 10, 11 and
     * 12 with an opened episode in season 11 select index 1.
     */
    final void showSeasons(List<ItaasSeason> seasons) {
        int selected = 0;
        for (int i = 0; i < seasons.size(); i++) {
            final long id = seasons.get(i).id;
            if ((seasonItem != null && seasonItem.id == id) || (episodeItem != null && episodeItem.seasonId == id)
                    || (seasonItem == null && episodeItem == null && currentEpisode != null && currentEpisode.seasonId == id)) {
                selected = i;
            }
        }
        seasonAdapter = new SeasonAdapter(getActivity(), seasons, selected);
        seasonSpinner.setAdapter(seasonAdapter);
        // The initial selection is set before the listener is attached, and loadSeason is called
        // directly below for it.
        seasonSpinner.setSelection(selected, false);
        seasonSpinner.setOnItemSelectedListener(new SeasonSelectedListener(this));
        seasonsLayout.setVisibility(View.VISIBLE);
        // The list must not be empty. SeasonListCallback only calls this method with at least one
        // season.
        loadSeason(seasons.get(selected));
    }

    final void loadSeason(ItaasSeason itaasSeason) {
        // Clearing selectedEpisode makes onFinished and onCurrentEpisodesLoaded treat the new
        // season as having no selection until its episodes arrive.
        season = itaasSeason;
        selectedEpisode = null;
        episodesErrorText.setVisibility(View.GONE);
        // The current episode is captured now and handed to SeasonEpisodesCallback with the
        // season.
        GVPClient.execute(new EpisodeListRequest(GVPClient.getConfiguration(), itaasSeason.id, LIST_LIMIT),
                new SeasonEpisodesCallback(this, itaasSeason, currentEpisode));
    }

    /**
     * A single request carries the season's pid followed by each episode's pid in list order, so a
     * season of 3 episodes sends 4 ids. Every element has to be an ItaasEpisode because of the
     * cast below.
     */
    final void requestEpisodesRelatedContents(ItaasSeason itaasSeason, List episodes, CurrentEpisode current) {
        final List<String> pids = new ArrayList<>();
        pids.add(itaasSeason.pid);
        for (Object episode : episodes) {
            pids.add(((ItaasEpisode) episode).pid);
        }
        GVPClient.execute(new RelatedContentRequest(GVPClient.getConfiguration(), pids),
                new EpisodesRelatedCallback(this, itaasSeason, episodes, current));
    }

    /** Without their related contents, the episodes of the season are listed alone. */
    final void onEpisodesRequestFailed() {
        // With no season loaded, as when the season list itself failed, only the error state is
        // shown. Otherwise the season's episodes are fetched again without related contents and go
        // to VoDEpisodeListCallback.
        if (season == null) {
            onEpisodeListError();
        } else if (getActivity() != null) {
            GVPClient.execute(new EpisodeListRequest(GVPClient.getConfiguration(), season.id, LIST_LIMIT),
                    new VoDEpisodeListCallback(this, currentEpisode));
        }
    }

    final void onEpisodeListError() {
        if (getActivity() == null) return;
        // An empty list clears the previous season's episodes before the error text appears.
        contentSelector.setEpisodes(new ArrayList<ItaasEpisode>(), userRights);
        episodesErrorText.setVisibility(View.VISIBLE);
        episodesLayout.setVisibility(View.VISIBLE);
    }

    final void showEpisodes(List<ItaasEpisode> episodes, List<UserRight> rights) {
        contentSelector.setEpisodes(episodes, rights);
        episodesLayout.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    final void showEpisodes(List episodes, CurrentEpisode current) {
        // Copied into a new typed list so the raw list from the callback can be stored with its
        // element type.
        seasonEpisodes = new ArrayList<ItaasEpisode>(episodes);
        showEpisodes(seasonEpisodes, userRights);
        selectCurrentEpisode(current);
    }

    /**
     * Selects the episode the detail was opened for, else the user's current one; with neither
     * in this season, selectedEpisode stays null.
     */
    final void selectCurrentEpisode(CurrentEpisode current) {
        // The target id is the opened episode's id, else the current episode's id, else -1. For
        // example, a detail opened for episode 42 selects 42 even when the current episode is 40.
        final long wanted = episodeItem != null ? episodeItem.id : current != null ? current.episodeId : -1;
        final List<ItaasEpisode> items = contentSelector.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == wanted) {
                contentSelector.selectedIndex = i;
                selectedEpisode = items.get(i);
                updateEpisodeDetail(currentItem, selectedEpisode, userRights);
                return;
            }
        }
    }

    final void showSeason(ItaasSeason itaasSeason) {
        subtitleText.setText(getString(R.string.season_number, String.valueOf(itaasSeason.seasonNumber)));
        subtitleText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an episode and offers its action through its rights check.
     */
    final void updateEpisodeDetail(SimpleItem series, ItaasEpisode episode, List<UserRight> rights) {
        // Needs both a series and an episode. When either is missing, nothing changes.
        if (series == null || episode == null) return;
        selectedEpisode = episode;
        subtitleText.setText(getString(R.string.episode_title, String.valueOf(episode.seasonNumber),
                String.valueOf(episode.episodeNumber), episode.title));
        subtitleText.setVisibility(View.VISIBLE);
        descriptionText.setText(episode.description);
        statusLabel.setVisibility(View.GONE);
        buttonsAdapter.item = series;
        buttonsAdapter.season = season;
        buttonsAdapter.episode = episode;
        buttonsAdapter.userRights = rights;
        buttonsAdapter.callback = new VoDListSpanListener(this);
        // The presenter's result reaches the buttons through the pricing bridge and
        // SubscriptionFlowCallback, which also carries the episode as a CatalogItem built with the
        // same rights.
        checkEpisodeRights(getActivity(), episode, rights, buttonsAdapter);
    }

    static void checkEpisodeRights(Context context, ItaasEpisode episode, List<UserRight> rights, DetailButtonsAdapter adapter) {
        new EpisodePurchasePresenter(context, episode, rights).setListener(new EpisodePricingBridge(
                new SubscriptionFlowCallback(adapter, CatalogItem.fromEpisode(episode, rights))));
    }

    final void onCurrentEpisodesLoaded(List<CurrentEpisode> episodes) {
        // Ignored until an item is shown. Only the first entry with this series' id is used.
        if (episodes == null || currentItem == null) return;
        for (CurrentEpisode episode : episodes) {
            if (episode.seriesId == currentItem.id) {
                currentEpisode = episode;
                // Selects the current episode only when no episode is selected yet and the episode
                // list has already loaded. Otherwise the episode is only stored.
                if (selectedEpisode == null && !contentSelector.items.isEmpty()) selectCurrentEpisode(episode);
                return;
            }
        }
    }

    final void applyWatchedTag(UserTag tag) {
        watchedText.setVisibility(tag != null ? View.VISIBLE : View.GONE);
    }

    private void updateWatched() {
        watchedText.setVisibility(View.GONE);
        final List<UserTag> watched = UserTagCache.getTagList(MyContentsSection.WATCHED);
        if (watched != null) {
            for (UserTag tag : watched) {
                // currentItem is assigned at the top of showItemDetail, the only caller, so it is
                // not null here.
                if (tag.taggedContentID == currentItem.id) applyWatchedTag(tag);
            }
        }
    }

    /** A tag was set: the item keeps the new status and the result is shown in the tag panel. */
    final void applyTagStatus(SimpleItem item) {
        if (item == null || getActivity() == null) return;
        // Replaces currentItem with the item carrying the new tag status, so the redraw below uses
        // it.
        currentItem = item;
        tagText.setText(R.string.detail_tag_added);
        updateTagViews(true);
    }

    /** A tag was removed. */
    final void updateTagViews(SimpleItem item) {
        // Unlike applyTagStatus, this does not store the item. The buttons are redrawn from the
        // existing currentItem.
        if (item == null || getActivity() == null) return;
        tagText.setText(R.string.detail_tag_removed);
        updateTagViews(true);
    }

    /** Redraws the tag buttons of the current item, keeping the primary action. */
    final void updateTagViews(boolean showPanel) {
        tagPanel.setVisibility(showPanel ? View.VISIBLE : View.GONE);
        // The panel's visibility changes even when the buttons cannot be redrawn.
        if (currentItem == null || buttonsAdapter.buttons == null) return;
        // When the first button is primary, it is passed back so setButtons keeps it. Otherwise
        // null is passed, and an empty list counts as having no primary button.
        final ButtonType first = buttonsAdapter.buttons.isEmpty() ? null : buttonsAdapter.buttons.get(0);
        buttonsAdapter.item = currentItem;
        buttonsAdapter.setButtons(ButtonType.isPrimary(first) ? first : null);
    }

    /**
     * A purchase went through (shown), or the overlay was closed and its item dropped: the
     * rights and the item are loaded again.
     */
    final void setPanelShown(boolean shown) {
        // Reloads after a successful purchase or when no item is shown, falling back to itemId in
        // the second case. Rights are reloaded alongside the item, so whichever reply comes last
        // reapplies them.
        if (shown || currentItem == null) {
            UserRightsCache.load(getActivity(), this, true);
            loadItem(currentItem != null ? currentItem.id : itemId);
        }
    }

    final void openSubscription(ItaasSubscription subscription) {
        final Activity activity = getActivity();
        if (activity == null) return;
        final String url = subscription != null ? subscription.externalUrl : null;
        // A null, empty or non-matching URL shows the missing URL dialog. This also covers the
        // case where no offer matched.
        if (url == null || url.isEmpty() || !ScreenUtils.URL_PATTERN.matcher(url).matches()) {
            DialogHelper.showDialogByResource(activity, R.string.detail_error_dialog_title,
                    R.string.detail_no_external_url_in_subscription);
        } else {
            // A valid URL is posted through AgreementState rather than opened here.
            AgreementState.postString(url);
        }
    }

    final void play(CatalogItem item, MediaType type) {
        // Episodes and all other items are reported under different analytics event types. trackId
        // and uxReference come from the creation arguments.
        ContentEventPoster.postMediaEvent(item, type, trackId, uxReference, item.movieType == MovieType.EPISODE
                ? AnalyticsEventType.BROWSE_SERIE_PLAY_EPISODE : AnalyticsEventType.BROWSE_MOVIE_PLAY);
    }

    /** Each purchase puts its shadow over the detail; a tap on the shadow closes it. */
    final SeriesPurchaseHandler startPurchase(ActivityLifecycleListener progress) {
        // selectionPanel is cast to FrameLayout, so the layout has to declare it as one. The close
        // listener goes on its last child, read after SeriesPurchaseHandler is built with the
        // overlay.
        final FrameLayout overlay = (FrameLayout) selectionPanel;
        overlay.setVisibility(View.VISIBLE);
        final SeriesPurchaseHandler purchase = new SeriesPurchaseHandler(getActivity(), overlay);
        overlay.getChildAt(overlay.getChildCount() - 1).setOnClickListener(new ClosePanelClickListener(this));
        purchase.progressListener = progress;
        return purchase;
    }

    final void startSeriesPurchase(ItaasEpisode episode) {
        // season is still null if no season list has loaded.
        startPurchase(new ContentPanelListener(this)).startPurchase(season, episode);
    }

    // RecordingListener: what the label under the buttons tells

    @Override
    public void onRecordingRequested(CatalogItem catalogItem, boolean castable, boolean trailer) {
        // Only castable content changes the label. The trailer flag chooses which cast message is
        // shown.
        if (castable) {
            statusLabel.setChromeCastInfo(getString(trailer ? R.string.detail_cast_trailer : R.string.detail_cast_content));
        }
    }

    @Override
    public void onRecordingCancelled() {
        statusLabel.setBlockTVOD();
    }

    @Override
    public void onRecordingStarted() {
        statusLabel.setPurchaseNotAvailable();
    }

    @Override
    public void onRecordingFinished() {
        statusLabel.setPlaybackNotAvailable();
    }

    // EpisodeActionListener: the episode list

    @Override
    public void onItemClicked(CatalogItem item) {
        play(item, MediaType.MOVIE);
    }

    @Override
    public void onEpisodeClicked(ItaasEpisode episode) {
        startSeriesPurchase(episode);
    }

    @Override
    public void onEpisodeDetailClicked(ItaasEpisode episode) {
        // indexOf gives -1 when the episode is not in the current list, and that value is stored
        // as it is.
        contentSelector.selectedIndex = contentSelector.items.indexOf(episode);
        updateEpisodeDetail(currentItem, episode, userRights);
    }

    // TextCallback: a genre was clicked

    @Override
    public void onText(String genre) {
        // The search event carries the genre text with the fixed source label "Genre".
        EventBus.getDefault().post(new SearchQueryEvent(genre, "Genre"));
    }

    // VodCatalogCallback: related contents

    @Override
    public void onCatalogLoaded(List<ItaasVodCatalogItem> catalogItems) {
        relatedAdapter.clearItems();
        // The adapter is cleared first so a reload replaces the old covers instead of appending to
        // them. The section is hidden when the list is empty.
        relatedAdapter.addItems(new ArrayList<VoDItem>(catalogItems), false);
        relatedLayout.setVisibility(catalogItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCatalogFailed() {
        relatedLayout.setVisibility(View.GONE);
    }

    // AccountDataListener: the user's rights

    @Override
    public void onUserRightsLoaded(List<UserRight> rights) {
        // Stored as a copy. A null list stays null.
        userRights = rights == null ? null : new ArrayList<>(rights);
    }

    @Override
    public void onSubscriptionsLoaded(List<Subscription> subscriptions) {
        relatedAdapter.setSubscriptions(subscriptions == null ? null : new ArrayList<>(subscriptions));
    }

    /** Rights that arrive after the item are applied to its buttons. */
    @Override
    public void onFinished() {
        // There is nothing to apply before an item is shown or after the fragment detaches. For a
        // series with no selected episode, the rights wait for the next selection.
        if (currentItem == null || getActivity() == null) return;
        if (currentItem.getMovieType() == MovieType.MOVIE) {
            buttonsAdapter.userRights = userRights;
            checkMovieRights(getActivity(), currentItem, userRights, buttonsAdapter);
        } else if (selectedEpisode != null) {
            updateEpisodeDetail(currentItem, selectedEpisode, userRights);
        }
    }
}
