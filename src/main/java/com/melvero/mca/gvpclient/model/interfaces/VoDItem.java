/*
 * Joins the commercialization contract, the id contract and three image contracts with the
 * descriptive fields of an on-demand content; L7DItem extends it with distributor and release
 * date.
 */
package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.type.MovieType;

import java.util.List;

/**
 * A video-on-demand content. isEmpty() tells a placeholder without content.
 */
public interface VoDItem extends CommercializationItem, CoverItem, EditorialItem, LandscapeCoverItem {
	public String getTitle();
	public int getDuration();
	public List<Genre> getGenres();
	public MovieType getMovieType();
	public long getProviderId();
	public String getTrackID();
	public boolean isEmpty();
}
