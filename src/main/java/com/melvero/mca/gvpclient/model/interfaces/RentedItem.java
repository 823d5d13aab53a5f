package com.melvero.mca.gvpclient.model.interfaces;

/**
 * A content the user rented; dates are in seconds.
 */
public interface RentedItem extends SerieItem {
	public long getRentedStartDate();
	public long getExpirationDate();
}
