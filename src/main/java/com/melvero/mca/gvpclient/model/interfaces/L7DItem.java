package com.melvero.mca.gvpclient.model.interfaces;

/**
 * A content of the last seven days of a channel; the distributor names that channel.
 */
public interface L7DItem extends VoDItem, VideoFrameItem {
	public String getDistributor();
	public long getReleaseDate();
}
