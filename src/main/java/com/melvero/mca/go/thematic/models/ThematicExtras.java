/*
 * Carries the two ids of a thematic screen through a Parcel. create builds the value,
 * writeToParcel writes channelId and then subChannelId as longs, and CREATOR reads them back in
 * that same order.
 */
package com.melvero.mca.go.thematic.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extras of a thematic area screen: the area's channel and the sub-channel to preselect (-1 for
 * none).
 */
public final class ThematicExtras implements Parcelable {

    public final long channelId;
    public final long subChannelId;

    private ThematicExtras(long channelId, long subChannelId) {
        this.channelId = channelId;
        this.subChannelId = subChannelId;
    }

    public static ThematicExtras create(long channelId, long subChannelId) {
        return new ThematicExtras(channelId, subChannelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(channelId);
        dest.writeLong(subChannelId);
    }

    public static final Creator<ThematicExtras> CREATOR = new Creator<ThematicExtras>() {
        @Override
        public ThematicExtras createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first long read becomes channelId.
            // Changing the write order in writeToParcel would swap the two ids.
            return new ThematicExtras(in.readLong(), in.readLong());
        }

        @Override
        public ThematicExtras[] newArray(int size) {
            return new ThematicExtras[size];
        }
    };
}
