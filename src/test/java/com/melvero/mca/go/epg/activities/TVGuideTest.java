package com.melvero.mca.go.epg.activities;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.epg.adapter.ChannelViewHolder;
import com.melvero.mca.go.epg.adapter.EPGChannelAdapter;
import com.melvero.mca.go.epg.widgets.EPGRecyclerView;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.epg.FetchState;
import com.melvero.mca.gvpclient.model.LiveChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV guide shows the channels and the programmes of the chosen day from the local EPG
 * database that EpgSync fills from the backend replacement; programmes of another day are not shown. The
 * guide's refresh on resume fetches the days ahead, so "Day after" shows tomorrow's programmes.
 */
@RunWith(RobolectricTestRunner.class)
public class TVGuideTest {

    /** A sync of this test's application: the one kept from an earlier test fills that test's guide. */
    @Before
    public void setUp() throws Exception {
        Field instance = EpgSync.class.getDeclaredField( "instance" );
        instance.setAccessible( true );
        instance.set( null, null );
    }

    /** The EPG sync run, once today's programmes are stored. */
    static void synced( Application app ) throws Exception {
        EpgSync.getInstance( app ).startEpgSync( null );
        TestBackend.await( () -> shadowOf( app ).getBroadcastIntents().stream().anyMatch( i -> "com.melvero.mca.gvpclient.request.epg.liveschedules"
                .equals( i.getAction() ) && i.getSerializableExtra( "EPGEvent" ) == FetchState.END ) );
    }

    /** The titles the guide holds for the channel, placeholders left out. */
    private static List< String > titles( EPGChannelAdapter guide, long channelId ) {
        List< String > titles = new ArrayList<>();
        for ( LiveChannel channel : guide.channels ) {
            for ( int i = 0; channel.id == channelId && channel.programs != null && i < channel.programs.size(); i++ ) {
                if ( channel.programs.get( i ).id != -1 ) {
                    titles.add( channel.programs.get( i ).name );
                }
            }
        }
        return titles;
    }

    @Test
    public void guideShowsTheProgrammesOfTheChosenDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.session( app );
        synced( app );
        // another activity of the app runs, as when the guide is opened from the drawer: its resume only refreshes
        Field running = BaseActivity.class.getDeclaredField( "runningActivities" );
        running.setAccessible( true );
        running.setInt( null, 1 );
        TVGuideActivity guide = Robolectric.buildActivity( TVGuideActivity.class, new Intent() ).setup().get();
        TestBackend.await( () -> guide.findViewById( R.id.recyclerview_epg ) != null );
        EPGChannelAdapter rows = ( ( EPGRecyclerView ) guide.findViewById( R.id.recyclerview_epg ) ).getEpgAdapter();
        TestBackend.await( () -> titles( rows, 3 ).size() > 0 );
        assertEquals( Arrays.asList( "Jornal da Tarde", "Entrevista", "Jornal da Noite" ), titles( rows, 1 ) );
        assertEquals( Arrays.asList( "Futebol ao Vivo", "Gols da Rodada", "Tênis" ), titles( rows, 2 ) );
        assertEquals( Arrays.asList( "Noite Fria", "Riso Solto", "O Rio" ), titles( rows, 3 ) );

        // the refresh asks the backend for the days ahead of all stored channels and tells its end
        TestBackend.await( () -> shadowOf( app ).getBroadcastIntents().stream().anyMatch( i -> "com.melvero.mca.gvpclient.request.epg.schedules"
                .equals( i.getAction() ) && i.getSerializableExtra( "EPGEvent" ) == FetchState.END ) );
        long now = GVPConfiguration.getServerTime();
        TestBackend.await( () -> new ChannelDatabase( app ).getMaxEndTime() > now + 86400 );
        guide.findViewById( R.id.button_epg_next_day ).performClick();
        TestBackend.await( () -> titles( rows, 1 ).contains( "Manchetes" ) );
        assertEquals( Arrays.asList( "Manchetes" ), titles( rows, 1 ) );
        assertEquals( Arrays.asList( "Final da Taça" ), titles( rows, 2 ) );
    }

    /** The guide row of the channel, once it is shown. */
    private static ChannelViewHolder row( EPGRecyclerView rows, long channelId ) {
        List< LiveChannel > channels = rows.getEpgAdapter().channels;
        for ( int i = 0; channels != null && i < channels.size(); i++ ) {
            if ( channels.get( i ).id == channelId ) {
                return ( ChannelViewHolder ) rows.findViewHolderForAdapterPosition( i );
            }
        }
        return null;
    }

    /** A channel's link shown for its second linked channel, when the first is not among the app's channels, opens the second. */
    @Test
    public void linkOpensTheKnownLinkedChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.withChannels( app );
        synced( app );
        // channel 1 links to channel 99, which the app does not have, and to the sports channel 20
        ChannelDatabase database = new ChannelDatabase( app );
        LiveChannel news = database.getLiveChannel( 1 );
        news.providerChannel = "99";
        news.lxdChannel = "20";
        database.storeChannels( Collections.singletonList( news ), database.getEpgVersion() );
        TVGuideActivity guide = Robolectric.buildActivity( TVGuideActivity.class, new Intent() ).setup().get();
        TestBackend.await( () -> guide.findViewById( R.id.recyclerview_epg ) != null );
        EPGRecyclerView rows = guide.findViewById( R.id.recyclerview_epg );
        TestBackend.await( () -> row( rows, 1 ) != null && row( rows, 1 ).link.getVisibility() == View.VISIBLE );

        row( rows, 1 ).button.performClick();
        Intent opened = shadowOf( app ).getNextStartedActivity();
        assertEquals( ThematicActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName() );
        assertEquals( 20, ( ( ThematicExtras ) opened.getParcelableExtra( "extraTA" ) ).channelId );
    }
}
