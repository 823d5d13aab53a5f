package com.melvero.mca.go.epg.activities;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.common.adapters.ItemAdapter;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.epg.adapter.EPGPagerAdapter;
import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The guide by genre (EPGFilterActivity with genreValue and selected_timestamp) shows seven
 * day pages of the genre's programmes; a programme just before midnight is on the first day,
 * one just after on the next; a later day shows that day's programmes of another genre from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class GenreGuideTest {

    private static LiveSchedule programme( int id, String type, long start ) {
        LiveSchedule programme = new LiveSchedule( id );
        programme.channelId = 1;
        programme.name = "p" + id;
        programme.epgProgramType = type;
        programme.startTime = start;
        programme.endTime = start + 1200;
        return programme;
    }

    /** The programme ids the day page shows once loaded. */
    private static List< Long > day( EPGPagerAdapter days, int day ) throws Exception {
        TestBackend.await( () -> days.fragments.get( day ) != null && days.fragments.get( day ).getView() != null );
        RecyclerView list = days.fragments.get( day ).getView().findViewById( R.id.recyclerview_epg_filter );
        ItemAdapter< ? > items = ( ItemAdapter< ? > ) list.getAdapter();
        TestBackend.await( () -> items.getItemCount() > 0 );
        return items.getVisibleItemIds( 0, items.getItemCount() );
    }

    @Test
    public void programmesLandOnTheirDayPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.session( app );
        TVGuideTest.synced( app );
        long now = GVPConfiguration.getServerTime();
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis( now * 1000L );
        midnight.set( Calendar.HOUR_OF_DAY, 24 );
        midnight.set( Calendar.MINUTE, 0 );
        midnight.set( Calendar.SECOND, 0 );
        long boundary = midnight.getTimeInMillis() / 1000L;
        ChannelDatabase database = new ChannelDatabase( app );
        // films just before and just after midnight, and a series after it
        database.storePrograms( Arrays.asList( programme( 195, "1", boundary - 60 ), programme( 196, "1", boundary + 60 ),
                programme( 197, "2", boundary + 120 ) ), 7 );
        database.notifyChanges();
        // the guide, where the genre guide opens from, fetches the days ahead: tomorrow's final (LSC205, sports)
        Robolectric.buildActivity( TVGuideActivity.class, new Intent() ).setup();
        TestBackend.await( () -> database.getScheduleById( 205 ) != null );

        EPGFilterActivity films = Robolectric.buildActivity( EPGFilterActivity.class, new Intent()
                .putExtra( "genreValue", EPGFilter.FILMS.value ).putExtra( "selected_timestamp", now + 86400 )  ).setup().get();
        ViewPager pager = films.findViewById( R.id.viewpager );
        EPGPagerAdapter days = ( EPGPagerAdapter ) pager.getAdapter();
        assertEquals( 7, days.getCount() );
        assertEquals( 1, pager.getCurrentItem() );

        List< Long > today = day( days, 0 );
        assertEquals( Long.valueOf( 195 ), today.get( today.size() - 1 ) );
        assertFalse( today.contains( 196L ) );
        // the backend's films of the evening may start after midnight too (from 21:00 on)
        List< Long > tomorrow = day( days, 1 );
        assertTrue( tomorrow.contains( 196L ) );
        assertFalse( tomorrow.contains( 195L ) );

        // the final's day counted from today's midnight (from 23:00 on it starts the day after tomorrow)
        int page = ( int ) ( ( database.getScheduleById( 205 ).startTime - boundary + 86400 ) / 86400 );
        EPGFilterActivity sports = Robolectric.buildActivity( EPGFilterActivity.class, new Intent().putExtra( "genreValue",
                EPGFilter.SPORTS.value ).putExtra( "selected_timestamp", now + page * 86400L ) ).setup().get();
        ViewPager sportsPager = sports.findViewById( R.id.viewpager );
        assertTrue( page > 0 );
        assertEquals( page, sportsPager.getCurrentItem() );
        assertTrue( day( ( EPGPagerAdapter ) sportsPager.getAdapter(), page ).contains( 205L ) );
    }
}
