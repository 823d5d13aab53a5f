package com.melvero.mca.go.common.utils;

import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.util.List;

/**
 * Positions of qualities in a list of playable videos.
 */
public final class VideoIndexUtils
{
	private VideoIndexUtils()
	{
	}

	/**
	 * The best known quality (HD before SD before LD), or -1 for none.
	 */
	public static int getDefaultIndex(List<? extends Video> videos)
	{
		int index = -1;
		if (videos != null)
		{
			for (int i = 0; i < videos.size(); i++)
			{
				QualityType quality = videos.get(i).getQuality();
				if (quality != QualityType.UNKNOWN && (index == -1 || quality.value() < videos.get(index).getQuality().value()))
				{
					index = i;
				}
			}
		}
		return index;
	}

	/**
	 * The first video of this quality, or -1 for none.
	 */
	public static int getIndexForQuality(List<? extends Video> videos, QualityType quality)
	{
		if (videos != null)
		{
			for (int i = 0; i < videos.size(); i++)
			{
				if (videos.get(i).getQuality() == quality)
				{
					return i;
				}
			}
		}
		return -1;
	}
}
