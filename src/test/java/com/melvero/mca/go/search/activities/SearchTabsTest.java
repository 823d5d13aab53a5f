package com.melvero.mca.go.search.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.common.adapters.ItemAdapter;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.search.adapters.SearchFragmentPagerAdapter;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;

/**
 * A search handed to SearchActivity (ACTION_SEARCH) runs over VoD, L7D and live against the
 * backend replacement; each tab holds its own kind of result, in the default ordering (title).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    /** The ids of what the tab at the position shows, once its page has loaded. */
    private static List< Long > shown( ViewPager pager, int position ) throws Exception {
        pager.setCurrentItem( position );
        SearchFragmentPagerAdapter tabs = ( SearchFragmentPagerAdapter ) pager.getAdapter();
        TestBackend.await( () -> tabs.getFragment( position ).getView() != null );
        RecyclerView grid = tabs.getFragment( position ).getView().findViewById( R.id.recyclerview_grid );
        ItemAdapter< ? > items = ( ItemAdapter< ? > ) grid.getAdapter();
        TestBackend.await( () -> items.getItemCount() > 1 || tabs.getPageTitle( position ).toString().endsWith( "(1)" ) );
        return items.getVisibleItemIds( 0, items.getItemCount() );
    }

    @Test
    public void eachTabHoldsItsKindInTitleOrder() throws Exception {
        SignedIn.session( RuntimeEnvironment.getApplication() );
        SearchActivity search = Robolectric.buildActivity( SearchActivity.class,
                new Intent( Intent.ACTION_SEARCH ).putExtra( SearchManager.QUERY, "o" )  ).setup().get();
        ViewPager pager = search.findViewById( R.id.viewpager );
        // All: films, series and programmes on now; Gol de Placa and Jornal da Tarde share id 103
        assertEquals( Arrays.asList( 202L, 103L, 103L, 102L, 302L, 101L, 104L ), shown( pager, 0 ) );
        // VoD: Gol de Placa, Noite Fria, O Rio (the data file holds them the other way round)
        assertEquals( Arrays.asList( 103L, 102L, 101L ), shown( pager, 1 ) );
        // L7D: the catch-up only
        assertEquals( Arrays.asList( 104L ), shown( pager, 2 ) );
        // Live: programmes not ended, from Futebol ao Vivo to Riso Solto
        assertEquals( Arrays.asList( 202L, 203L, 105L, 103L, 302L, 304L, 303L ), shown( pager, 3 ) );
    }
}
