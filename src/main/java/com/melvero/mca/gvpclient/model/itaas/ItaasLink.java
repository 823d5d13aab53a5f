/*
 * Holds a banner link read from JSON: it extends ItaasItem with the target catalog item's pid, a
 * start date and a URL. compact() derives the link's own id from pid, and both the target's
 * catalog type and its numeric id from catalogItemPid. The banner id and the commercial id both
 * report the target's id, not the link's own. Commercialization type and subscriptions are not
 * parsed; they stay null until setCommercializationInfo supplies them.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.ArrayList;
import java.util.List;

public class ItaasLink extends ItaasItem implements BannerItem,CommercializationItem,Item {
	private static final String TAG = "ItaasLink";
	@Key("CatalogItemId")
	public long catalogItemId;
	@Key("CatalogItemPid")
	public String catalogItemPid;
	@Key("DateStart")
	public long dateStart;
	@Key("Url")
	public String url;
	public long id;
	/**
	 * Stays UNKNOWN until compact() runs with a non-null pid.
	 */
	public CatalogItemType type = CatalogItemType.UNKNOWN;
	/**
	 * This field and subscriptions are set only by setCommercializationInfo.
	 */
	public CommercializationType commercializationType;
	public List<Long> subscriptions;

	public static void compact(ItaasLink item) {

		new StringBuilder("[compact]: ItaasLink[").append(item).append("]");

		// Only a non-null pid triggers the parsing, and catalogItemPid feeds both the type and
		// catalogItemId.
		if (item.pid != null) {
			item.id = ParamUtils.parseId(item.pid);
			item.type = CatalogUtils.parseCatalogType(item.catalogItemPid);
			item.catalogItemId = ParamUtils.parseId(item.catalogItemPid);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ItaasLink [")
			   .append(super.toString())
			   .append(" catalogItemId=")
			   .append(catalogItemId)
			   .append(", catalogItemPid=")
			   .append(catalogItemPid)
			   .append(", dateStart=")
			   .append(dateStart)
			   .append("]");
		return builder.toString();
	}

	// Banner Items
	@Override
	public String getBannerImageUrl() {
		return (images != null) ? images.getBannerImageUrl() : null;
	}

	@Override
	public long getBannerId() {
		return catalogItemId;
	}

	@Override
	public String getDescription() {
		// Only a null short description falls back to the full one; an empty string is returned as
		// is.
		String ret = shortDescription;
		
		if (ret == null) {
			ret = description;
		}
		
		return ret;
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public long getStartDate() {
		return dateStart;
	}
	
	@Override
	public CatalogItemType getCatalogItemType() {
		return type;
	}
	
	@Override
	public String getUrl(){
		return url;
	}

	//COMMERCIALIZATIONITEM
	@Override
	public long getCommercialId() {
		// Reports the target catalog item's id, the same value as getBannerId.
		return catalogItemId;
	}
	
	@Override
	public CommercializationType getCommercializationType() {
		return commercializationType;
	}

	@Override
	public List<Long> getSubscriptions(){
		return subscriptions;
	}
	
	@Override
	public long getProductTypeId() {
		// Product type is always UNKNOWN for links.
		return ProductType.UNKNOWN.value();
	}

	public void setCommercializationInfo(CommercializationType type, List<Long> subscriptions) {
		this.commercializationType = type;
		// The list is copied, so later changes to the caller's list do not reach this link;
		// subscriptions must be non-null.
		this.subscriptions = new ArrayList<Long>(subscriptions);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ItaasLink itaasLink = (ItaasLink) o;

		// Compares only fields declared in ItaasLink, not inherited ones such as title or images,
		// and hashCode uses the same set.
		if (id != itaasLink.id)
			return false;
		if (catalogItemId != itaasLink.catalogItemId)
			return false;
		if (dateStart != itaasLink.dateStart)
			return false;
		if (type != itaasLink.type)
			return false;
		if (commercializationType != itaasLink.commercializationType)
			return false;
		if (subscriptions != null ? !subscriptions.equals(itaasLink.subscriptions) : itaasLink.subscriptions != null)
			return false;
		if (catalogItemPid != null ? !catalogItemPid.equals(itaasLink.catalogItemPid) : itaasLink.catalogItemPid != null)
			return false;
		return !(url != null ? !url.equals(itaasLink.url) : itaasLink.url != null);

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int by XOR-ing its halves, as is done below for
		// catalogItemId and dateStart.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
		result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
		result = 31 * result + (int) (catalogItemId ^ (catalogItemId >>> 32));
		result = 31 * result + (catalogItemPid != null ? catalogItemPid.hashCode() : 0);
		result = 31 * result + (int) (dateStart ^ (dateStart >>> 32));
		result = 31 * result + (url != null ? url.hashCode() : 0);
		return result;
	}

	@Override
	public long getId() {
		return id;
	}
	
}
