/*
 * Tests the search suggestions offered in TVGuideActivity's toolbar. Each test signs in through
 * SignedIn.session. Queries are saved with SearchHistorySuggestions and awaited through
 * SearchHistoryStore, since saving happens off the test thread. The typedInGuide helper opens the
 * toolbar search field and types into it. The tests read column 1 of each cursor row from the
 * field's suggestions adapter as the text shown. The recommendations test switches
 * recommStatus.active on, on the key values the sign-in loaded, and switches it off again in a
 * finally block. The other tests need it off.
 */
package com.melvero.mca.go.search.activities;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.search.history.SearchHistoryStore;
import com.melvero.mca.go.search.provider.SearchHistorySuggestions;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.config.RecommStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Typing in the toolbar's search field offers the searches made before, the latest first,
 * at most four of them; with recommendations on, the terms the server suggests.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {

    @Test
    public void typingOffersTheLatestFourSearches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.session( app );
        // what SearchActivity stores for each search (on a thread of its own)
        SearchHistorySuggestions history = new SearchHistorySuggestions( app );
        // Six searches are saved against a limit of four, so the two oldest must drop out.
        for ( int i = 1; i <= 6; i++ ) {
            final int saved = i;
            history.saveRecentQuery( "novela " + i, null );
            // Waits for each save before the next, so the store's size equals the number saved so
            // far.
            TestBackend.await( () -> new SearchHistoryStore( app ).getQueries().size() == saved );
            // the history dates its entries by the clock, which stands still under Robolectric
            shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
        }

        // "nov" matches all six saved queries.
        CursorAdapter offered = typedInGuide( "nov" ).getSuggestionsAdapter();
        List< String > shown = new ArrayList<>();
        for ( int i = 0; i < offered.getCount(); i++ ) {
            shown.add( ( ( Cursor ) offered.getItem( i ) ).getString( 1 ) );
        }
        // Newest first with at most four shown: of saves 1 to 6, that leaves 6, 5, 4 and 3.
        assertEquals( Arrays.asList( "novela 6", "novela 5", "novela 4", "novela 3" ), shown );
    }

    /** The TV guide's toolbar search field, opened, with text typed in it. */
    private static SearchView typedInGuide( String text ) {
        TVGuideActivity guide = Robolectric.buildActivity( TVGuideActivity.class, new Intent() ).setup().get();
        // Runs the main looper's pending tasks so the toolbar menu exists before its search item
        // is looked up.
        shadowOf( Looper.getMainLooper() ).idle();
        MenuItem search = ( ( Toolbar ) guide.findViewById( R.id.toolbar ) ).getMenu().findItem( R.id.item_search );
        // Expanding the item shows the SearchView as the action view.
        search.expandActionView();
        SearchView field = ( SearchView ) search.getActionView();
        // false only types the text and does not submit the search.
        field.setQuery( text, false );
        // Lets the suggestion lookup for the typed text run before the adapter is read.
        shadowOf( Looper.getMainLooper() ).idle();
        return field;
    }

    /** Removing a search from the offered list removes only that one; the same word with a capital stays. */
    @Test
    public void removingASearchKeepsTheOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.session( app );
        SearchHistorySuggestions history = new SearchHistorySuggestions( app );
        // "Novela" is saved first and "novela" a second later, so the lower-case one is newer and
        // comes first.
        history.saveRecentQuery( "Novela", null );
        TestBackend.await( () -> new SearchHistoryStore( app ).getQueries().size() == 1 );
        // Advances the clock so the two entries get different dates and a fixed order.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
        history.saveRecentQuery( "novela", null );
        TestBackend.await( () -> new SearchHistoryStore( app ).getQueries().size() == 2 );

        SearchView field = typedInGuide( "nov" );
        CursorAdapter offered = field.getSuggestionsAdapter();
        assertEquals( "novela", ( ( Cursor ) offered.getItem( 0 ) ).getString( 1 ) );
        // Clicks the remove icon in the view built for row 0, the "novela" entry.
        offered.getView( 0, null, field ).findViewById( R.id.image_item_search ).performClick();

        // Removal matches case-sensitively: only "novela" is gone from the store.
        assertEquals( Collections.singletonList( "Novela" ), new SearchHistoryStore( app ).getQueries() );
        // The adapter reflects the removal straight away.
        assertEquals( 1, offered.getCount() );
        assertEquals( "Novela", ( ( Cursor ) offered.getItem( 0 ) ).getString( 1 ) );
    }

    @Test
    public void withRecommendationsTypingOffersTheServersTerms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.session( app );
        // the key values the sign-in loaded (kept for the class's other test) turn recommendations on
        RecommStatus recommendations = GVPConfiguration.getKeyValues().global.recommStatus;
        // Changed on the shared object that the sign-in loaded; the finally block turns it off
        // again even when an assertion fails.
        recommendations.active = true;
        try {
            TVGuideActivity guide = Robolectric.buildActivity( TVGuideActivity.class, new Intent() ).setup().get();
            MenuItem search = ( ( Toolbar ) guide.findViewById( R.id.toolbar ) ).getMenu().findItem( R.id.item_search );
            search.expandActionView();
            SearchView field = ( SearchView ) search.getActionView();
            // Without an idle here, the await below waits until the server's terms reach the
            // adapter.
            field.setQuery( "jornal", false );
            CursorAdapter offered = field.getSuggestionsAdapter();
            TestBackend.await( () -> offered.getCount() > 0 );
            List< String > shown = new ArrayList<>();
            for ( int i = 0; i < offered.getCount(); i++ ) {
                shown.add( ( ( Cursor ) offered.getItem( i ) ).getString( 1 ) );
            }
            // Only the server's three terms appear; no history entries are saved in this test.
            assertEquals( Arrays.asList( "Jornal da Manhã", "Jornal da Tarde", "Jornal da Noite" ), shown );
        } finally {
            recommendations.active = false;
        }
    }
}
