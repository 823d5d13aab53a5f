package com.melvero.mca.go.epg.activities;

import android.app.Application;
import android.content.Intent;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.epg.adapter.EPGChannelAdapter;
import com.melvero.mca.go.epg.widgets.EPGRecyclerView;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.epg.FetchState;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: the TV guide shows the channels and the programmes of the chosen day from the local EPG
 * database that EpgSync fills from the backend replacement; programmes of another day are not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TVGuideTest {

    private static LiveSchedule programme( int id, String name, long start ) {
        LiveSchedule programme = new LiveSchedule( id );
        programme.channelId = id / 100;
        programme.name = name;
        programme.startTime = start;
        programme.endTime = start + 3600;
        return programme;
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
        EpgSync.getInstance( app ).startEpgSync( null );
        TestBackend.await( () -> shadowOf( app ).getBroadcastIntents().stream().anyMatch( i -> "com.melvero.mca.gvpclient.request.epg.liveschedules"
                .equals( i.getAction() ) && i.getSerializableExtra( "EPGEvent" ) == FetchState.END ) );
        // programmes of the next two days, which the sync does not fetch yet
        long now = GVPConfiguration.getServerTime(), tomorrow = now + 86400 + 1800;
        ChannelDatabase database = new ChannelDatabase( app );
        database.storePrograms( Arrays.asList( programme( 190, "Jornal de Amanhã", tomorrow ),
                programme( 191, "Depois de Amanhã", tomorrow + 86400 ), programme( 290, "Esporte de Amanhã", tomorrow ),
                programme( 390, "Filme de Amanhã", tomorrow ) ), 7 );
        database.notifyChanges();

        TVGuideActivity guide = Robolectric.buildActivity( TVGuideActivity.class, new Intent() ).setup().get();
        TestBackend.await( () -> guide.findViewById( R.id.recyclerview_epg ) != null );
        EPGChannelAdapter rows = ( ( EPGRecyclerView ) guide.findViewById( R.id.recyclerview_epg ) ).getEpgAdapter();
        TestBackend.await( () -> titles( rows, 3 ).size() > 0 );
        assertEquals( Arrays.asList( "Jornal da Tarde", "Entrevista", "Jornal da Noite" ), titles( rows, 1 ) );
        assertEquals( Arrays.asList( "Futebol ao Vivo", "Gols da Rodada", "Tênis" ), titles( rows, 2 ) );
        assertEquals( Arrays.asList( "Noite Fria", "Riso Solto", "O Rio" ), titles( rows, 3 ) );

        guide.findViewById( R.id.button_epg_next_day ).performClick();
        TestBackend.await( () -> titles( rows, 1 ).contains( "Jornal de Amanhã" ) );
        assertEquals( Arrays.asList( "Jornal de Amanhã" ), titles( rows, 1 ) );
        assertEquals( Arrays.asList( "Esporte de Amanhã" ), titles( rows, 2 ) );
    }
}
