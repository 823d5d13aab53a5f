/*
 * Records one purchased right on a catalog item, with the item type kept as a raw int.
 * getCatalogItemPid prefixes the item id with the content API type string for that type.
 * canBeCancelled decides cancellation from type, status and device.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

public class UserRight {

	public static final int CANCELLABLE_PURCHASE_STATUS_ID = 9;
	public static final int DEVICE_TYPE_FOR_SYSTEMS = 402;

	@Key("CatalogItemType")
	public int catalogItemType; //CatalogItemType

	@Key("CatalogItemId")
	public long catalogItemId;

	@Key("EndDate")
	public long endDate;
	
	@Key("Quality")
	public int quality;
	
	@Key("PurchaseStartDate")
	public int purchaseDate;
	
	@Key("IsAdult")
	public boolean isAdult;
	
	@Key("DeviceTypeId")
	public int deviceType;
	
	@Key("StatusId")
	public int statusId;
	
	public String getCatalogItemPid(){
		return CatalogItemType.getContentApiTypeString(CatalogItemType.fromInt(catalogItemType))+catalogItemId;
		
	}

	/**
	 * All three must hold: a subscription right with status 9, bought from a device type other
	 * than 402. The same subscription bought on device 402 returns false.
	 */
	public boolean canBeCancelled() {
		return catalogItemType == CatalogItemType.SUBSCRIPTION.value() && statusId == CANCELLABLE_PURCHASE_STATUS_ID && deviceType != DEVICE_TYPE_FOR_SYSTEMS;
	}

	@Override
	public String toString() {
		return "UserRight [catalogItemType=" + catalogItemType
				+ ", catalogItemId=" + catalogItemId + ", expiration="
				+ endDate + "]";
	}

}
