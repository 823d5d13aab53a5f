/*
 * Commercialized catalog item built on ItaasItem. After JSON parsing fills the inherited fields
 * and commercializationTypeStr, compact derives the numeric id, the catalog type, the subscription
 * ids and the typed commercialization type, and the CommercializationItem getters return these
 * derived values.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.List;

/**
 * Entidades que indican los artículos que se comercializan
 * 
 */
public class ItaasCommercializationItem extends ItaasItem implements CommercializationItem {
	
	/**
	 * Derived fields that stay at 0 or null until compact runs with a non-null pid.
	 */
	public long id;
	public CommercializationType commercializationType;
	public CatalogItemType type;
	public List<Long> subscriptions;


	@Key("CommercializationType")
	public String commercializationTypeStr;
	
	/**
	 * Does nothing when pid is null, so the derived fields keep their defaults.
	 */
	public static void compact(ItaasCommercializationItem item) {
		//Guarda el id parseado del pid.
		if(item.pid != null) {
			item.id = ParamUtils.parseId(item.pid);
			item.type = CatalogUtils.parseCatalogType(item.pid);
			//Comprime las imagenes del item.
			item.compactImages();
			// Subscription ids are parsed from the related subscription pids; without relations
			// the list stays null.
			item.subscriptions = item.relations!=null?ParamUtils.parseIds(item.relations.subscriptionPids):null;
			// The raw string passes through three conversions: to an ItaaS commercialization type,
			// then to the value fromInt accepts, then to the public CommercializationType.
			item.commercializationType = CommercializationType.fromInt(CommercializationType.fromItaasCommercializationType(ItaasCommercializationType.fromString(item.commercializationTypeStr)));
		}
	}

	@Override
	public String toString() {
		return "ItaasCommercializationItem [  pid=" + pid + ", title=" + title + ", relations=" + relations
				+ ", commercializationType=" + commercializationTypeStr +  "]";
	}
	
	@Override
	public long getCommercialId() {
		return id;
	}	

	@Override
	public CatalogItemType getCatalogItemType() {
		return type;
	}
	
	@Override
	public CommercializationType getCommercializationType() {
		return commercializationType;
	}

	@Override
	public List<Long> getSubscriptions() {
		return subscriptions;
	}

	/**
	 * Siempre desconocido
	 */
	@Override
	public long getProductTypeId() {
		return ProductType.UNKNOWN.value();
	}
	

}
