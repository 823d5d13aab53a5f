package com.melvero.mca.go.detail.tagstatus;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Tag;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.ArrayList;

/**
 * Item update to align to the model of GVP tag status.
 */
public class TagStatusUpdater {
	
	/* Constantes */
	private static final String LOG_TAG = "f";

	/**
	 * Updates a tag status in a SimpleItem.
	 * 
	 * @param item
	 * @param tagType
	 * @param value
	 */
	public static SimpleItem updateTagStatus(SimpleItem item, TagType tagType, boolean value) {
		new StringBuilder("[updateTagStatus]: tagType[").append(tagType).append("] value[").append(value).append("]");
		// A null item is returned as null, with no tags created.
		if(item == null) {
			return null;
		}
		
		// There are no tags
		if(item.tags == null) {
			item.tags = new ArrayList<Tag>();
		}
		
		// Tags list is empty (or not loaded)
		if(item.tags.isEmpty()) {
			Tag tag = new Tag();
			tag.type = tagType.value();
			tag.value = value;
			item.tags.add(tag);
		} else { // Update the matching tags
			for(Tag tag : item.tags) {
				if(tag.type() == tagType) {
					tag.value = value;
				}
			}
		}
		
		return item;
	}
}
