/*
 * Holds the fields shared by catalog records parsed from JSON, with each @Key field filled from
 * the key of the same name. getImages and compactImages both walk the video frames first and then
 * the covers, stamping each image with its image type. getImages writes that type straight into
 * the image objects and returns them in one new list; compactImages passes each image to
 * ItaasImage.compactImage with the matching type.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.ArrayList;
import java.util.List;

public class ItaasItem {
	@Key("Pid")
	public String pid;
	@Key("StatusDate")
	public long statusDate;
	@Key("TrackId")
	public String trackId;
	@Key("Title")
	public String title;
	@Key("ShortDescription")
	public String shortDescription;
	@Key("Description")
	public String description;
	@Key("Images")
	public ItaasImages images; // Coleccion de imagenes
	@Key("AgeRatingPid")
	public String ageRatingPid;
	@Key("RequiresPin")
	public boolean requiresPin;
	@Key("Relations")
	public ItaasRelations relations;
	@Key("PromotionalRating")
	public int promotionalRating;
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The chain ends with Object's toString, which adds the class name and identity hash code
		// just before the closing bracket.
		builder.append("ItaasCatalogItem [Pid=")
			    .append(pid)
			    .append(", TrackId=" + trackId + " ,Title=")
			    .append(title)
			    .append(", ShortDescription=")
			    .append(shortDescription)
			    .append(", Description=")
			    .append(description)
			    .append(", Images=")
			    .append(images)
			    .append(", AgeRatingPid=")
			    .append(ageRatingPid)
			    .append(", RequiresPin=")
			    .append(requiresPin)
			    .append(", StatusDate=")
			    .append(statusDate)
			    .append(", PromotionalRating=")
			    .append(promotionalRating)
			    .append(", Relations=")
			    .append(relations)
			    .append(super.toString())
			    .append("]");
		return builder.toString();
	}
	
	// ///////////////////////////////////////////////////
	// ///////////// IMAGENES
	// //////////////////////////////
	// ///////////////////////////////////////////////////
	public final List<? extends Image> getImages() {
		// Returns null, not an empty list, when there is no image collection.
		if (images == null) {
			return null;
		}

		List<Image> imageList = new ArrayList<Image>();

		if (images.videoFrames != null) {
			for (ItaasImage image : images.videoFrames) {
				// Sets the type on the stored image object itself, so the change persists beyond
				// this call.
				image.type = ImageType.VIDEOFRAME.value();
				imageList.add(image);
			}
		}

		if (images.covers != null) {
			for (ItaasImage image : images.covers) {
				image.type = ImageType.COVER.value();
				imageList.add(image);
			}
		}

		return imageList;
	}

	public final void compactImages() {
		// Nothing to compact when there is no image collection; a null sub-list below is skipped
		// the same way.
		if (images == null) {
			return;
		}

		if (images.videoFrames != null) {
			for (ItaasImage image : images.videoFrames) {
				ItaasImage.compactImage(image, ImageType.VIDEOFRAME);
			}
		}

		if (images.covers != null) {
			for (ItaasImage image : images.covers) {
				ItaasImage.compactImage(image, ImageType.COVER);
			}
		}
	}
}
