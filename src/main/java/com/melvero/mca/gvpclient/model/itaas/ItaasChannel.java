/*
 * Channel model filled from an ItaaS JSON response through @Key fields and then completed by
 * compactChannel, which derives the numeric id, the PIN flag and the device-specific external URL
 * from the raw pid and attributes. getId and getChannelImageUrl expose it as a ChannelItem, and
 * image lookup is delegated to ItaasImages. equals and hashCode cover the same fields, raw and
 * derived, so two channels compare equal only when both have been compacted in the same way.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.List;

/**
 * Domain object que almacena los datos del canal
 * 
 */

public class ItaasChannel implements ChannelItem {

	/**
	 * Not mapped from JSON; it stays 0 until compactChannel parses it from pid.
	 */
	public long id;

	@Key("Pid")
	public String pid;

	@Key("TrackId")
	public String trackId;

	@Key("Title")
	public String title;

	@Key("TitleInMenu")
	public String titleMenu;
	
	@Key("VodDefaultOrder")
	public int vodDefaultOrder;

	@Key("LiveDefaultOrder")
	public int liveDefaultOrder;

	@Key("ParentChannelId")
	public long parentChannelId;

	@Key("IsSpecialChannel")
	public boolean isSpecialChannel;

	@Key("Attributes")
	public ItaasChannelAttributes attributes;

	@Key("UxReferenceSearch")
	public String uxReferenceSearch;

	@Key("Images")
	public ItaasImages images;

	@Key("ShortDescription")
	public String shortDescription;
	
	@Key("ChannelType")
	public int channelType;

	@Key("UxReferenceLayout")
	public String uxReferenceLayout;

	@Key("MenuType")
	public int menuType;

	@Key("NextLevel")
	public int nextLevel;

	@Key("Relations")
	public ItaasRelations relations;

	/**
	 * Derived fields set by compactChannel; externalUrl keeps its initializer when no URL matches
	 * the device type.
	 */
	public boolean requiresPin;
	public String externalUrl = "";

	/**
	 * Call after parsing and before getId, equals or hashCode are relied on; a null config skips
	 * the external URL step.
	 */
	public static void compactChannel(ItaasChannel channel, GVPConfiguration config) {
		//Guarda el id parseado del pid.
		if(channel.pid != null) {
			channel.id = ParamUtils.parseId(channel.pid);
			// Boolean.valueOf returns true only for the text "true", ignoring case; with no
			// attributes the empty string gives false, so a channel without attributes does not
			// require a PIN.
			channel.requiresPin = Boolean.valueOf(channel.attributes != null?ParamUtils.firstValue(channel.attributes.requiresPin):"");
		}

		// External URLs are resolved even when pid is null, because this step does not depend on
		// the id.
		List<String> listExternalurls = channel.attributes != null ? channel.attributes.externalurls : null;
		if (listExternalurls != null && config != null) {
			for (String externalurl : listExternalurls) {
				// Entries carry a device-type prefix and an underscore, and the first entry
				// matching config.deviceType wins; with deviceType "tv", the entry "tv_abc" sets
				// externalUrl to "abc".
				if (externalurl.startsWith(config.deviceType + "_")) {
					int i = externalurl.indexOf("_");
					channel.externalUrl = externalurl.substring(i + 1);
					break;
				}
			}
		}
	}

	@Override
	public String toString() {
		// super here is Object, so this part prints the class name and identity hash rather than
		// any channel field.
		return "ItaasChannel[" + super.toString() + ", pid=" + pid
				+ ", images=" + images + "]";
	}

	/**
	 * Obtiene el id del canal
	 */
	@Override
	public long getId() {
		return id;
	}

	/**
	 * Obtiene la url correspondiente al logo
	 */
	@Override
	public String getChannelImageUrl() {
		// Pide la imagen ICON o en su defecto la LOGO
		ItaasImage imageIcon = getImage(ImageType.ICON);
		// ICON takes precedence and LOGO is only tried when no ICON exists; null comes back when
		// neither is found or images is null.
		if (imageIcon != null) {
			return imageIcon.url;
		} else {
			ItaasImage imageLogo = getImage(ImageType.LOGO);
			if (imageLogo != null) {
				return imageLogo.url;
			}
		}

		return null;
	}

	public ItaasImage getImage(ImageType type) {
		if (images != null) {
			return images.getImage(type);
		}

		return null;
	}

	public String getTitleMenu() {
		// Falls back to title when the menu title is null or empty.
		if (titleMenu != null && !titleMenu.isEmpty()) {
			return titleMenu;
		} else {
			return title;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ItaasChannel that = (ItaasChannel) o;

		// Primitive fields are compared first, then nullable fields with null-safe checks in which
		// two nulls count as equal.
		if (id != that.id)
			return false;
		if (requiresPin != that.requiresPin)
			return false;
		if (vodDefaultOrder != that.vodDefaultOrder)
			return false;
		if (liveDefaultOrder != that.liveDefaultOrder)
			return false;
		if (parentChannelId != that.parentChannelId)
			return false;
		if (isSpecialChannel != that.isSpecialChannel)
			return false;
		if (channelType != that.channelType)
			return false;
		if (menuType != that.menuType)
			return false;
		if (nextLevel != that.nextLevel)
			return false;
		if (externalUrl != null ? !externalUrl.equals(that.externalUrl) : that.externalUrl != null)
			return false;
		if (trackId != null ? !trackId.equals(that.trackId) : that.trackId != null)
			return false;
		if (pid != null ? !pid.equals(that.pid) : that.pid != null)
			return false;
		if (title != null ? !title.equals(that.title) : that.title != null)
			return false;
		if (titleMenu != null ? !titleMenu.equals(that.titleMenu) : that.titleMenu != null)
			return false;
		if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null)
			return false;
		if (images != null ? !images.equals(that.images) : that.images != null)
			return false;
		if (shortDescription != null ? !shortDescription.equals(that.shortDescription) : that.shortDescription != null)
			return false;
		if (uxReferenceLayout != null ? !uxReferenceLayout.equals(that.uxReferenceLayout) : that.uxReferenceLayout != null)
			return false;
		if (uxReferenceSearch != null ? !uxReferenceSearch.equals(that.uxReferenceSearch) : that.uxReferenceSearch != null)
			return false;
		return relations != null ? relations.equals(that.relations) : that.relations == null;
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier hash over the same fields equals uses; long values are folded to
		// int by XORing their high and low 32 bits.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (requiresPin ? 1 : 0);
		result = 31 * result + (externalUrl != null ? externalUrl.hashCode() : 0);
		result = 31 * result + (trackId != null ? trackId.hashCode() : 0);
		result = 31 * result + (pid != null ? pid.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (titleMenu != null ? titleMenu.hashCode() : 0);
		result = 31 * result + vodDefaultOrder;
		result = 31 * result + liveDefaultOrder;
		result = 31 * result + (int) (parentChannelId ^ (parentChannelId >>> 32));
		result = 31 * result + (isSpecialChannel ? 1 : 0);
		result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
		result = 31 * result + (images != null ? images.hashCode() : 0);
		result = 31 * result + (shortDescription != null ? shortDescription.hashCode() : 0);
		result = 31 * result + channelType;
		result = 31 * result + (uxReferenceLayout != null ? uxReferenceLayout.hashCode() : 0);
		result = 31 * result + (uxReferenceSearch != null ? uxReferenceSearch.hashCode() : 0);
		result = 31 * result + menuType;
		result = 31 * result + nextLevel;
		result = 31 * result + (relations != null ? relations.hashCode() : 0);
		return result;
	}
}
