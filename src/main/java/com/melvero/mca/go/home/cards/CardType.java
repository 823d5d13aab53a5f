package com.melvero.mca.go.home.cards;

/**
 * Kinds of home card; the code is the RecyclerView view type.
 */
public enum CardType {
	CONTENTS(0),
	LIVE(1),
	RECOMMENDED(2),
	PROMOTIONS(3),
	SEPARATION(4),
	TRANSACTIONAL(5),
	RELATED_CONTENT(6),
	EMPTY(7);

	public final int code;

	CardType(int code) {
		this.code = code;
	}

	/**
	 * Unknown codes give null.
	 */
	public static CardType fromValue(int code) {
		for (CardType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return null;
	}
}
