/*
 * Local task that replaces the stored channel lineup with a user's personal channels. It first
 * applies one batch that deletes all channels and favorites and adds an insert built for the
 * personal-channels URI. It then stores the subscribed channels, the favorites and the last
 * channel through the owner's ChannelDatabase. Finally it returns the same PersonalLiveChannels
 * object it was given, so the task callback receives it.
 */
package com.melvero.mca.gvpclient.c.update;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.local.LocalTask;

import java.util.ArrayList;

public final class StorePersonalChannelsTask extends LocalTask<PersonalLiveChannels> {

    /**
     * The owner is used only for its package-private database.
     */
    final LiveDataUpdater owner;
    final PersonalLiveChannels personalChannels;

    public StorePersonalChannelsTask(LiveDataUpdater owner, PersonalLiveChannels personalChannels) {
        this.owner = owner;
        this.personalChannels = personalChannels;
    }

    @Override
    public final PersonalLiveChannels execute() {
        return this.storePersonalChannels();
    }

    private PersonalLiveChannels storePersonalChannels() {
        ChannelDatabase database = this.owner.database;

        // If the batch throws RemoteException or OperationApplicationException, the exception is
        // dropped and the store calls below still run.
        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();

            // applyBatch runs operations in list order, so both deletes take effect before the
            // insert.
            operations.add(ContentProviderOperation.newDelete(ChannelDatabase.CHANNELS_URI).build());
            operations.add(ContentProviderOperation.newDelete(ChannelDatabase.FAVORITES_URI).build());
            operations.add(ChannelDatabase.buildInsertOperation(ChannelDatabase.PERSONAL_CHANNELS_URI));

            database.applyBatch(operations);
        } catch (RemoteException | OperationApplicationException ignored) {
        }

        new StringBuilder("[storePersonalLiveChannels] subscribed=").append(this.personalChannels.userChannels.size());
        database.storeUserChannels(this.personalChannels.userChannels);

        new StringBuilder("[storePersonalLiveChannels] favorite=").append(this.personalChannels.favoriteChannels.size());
        database.storeFavoriteChannels(this.personalChannels.favoriteChannels);

        database.storeLastChannel(this.personalChannels.lastChannel);

        return this.personalChannels;
    }
}
