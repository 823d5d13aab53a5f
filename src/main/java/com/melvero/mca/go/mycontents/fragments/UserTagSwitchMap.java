/*
 * Holds a lookup table from section ordinals to case numbers: WATCHED maps to 1, WISHLIST to 2,
 * FOLLOW to 3, and all other sections stay 0. Each assignment sits in its own try, so a
 * NoSuchFieldError for a missing constant skips only that entry.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.mycontents.model.MyContentsSection;

final class UserTagSwitchMap {
    static final int[] $SwitchMap$com$pdi$mca$go$mycontents$types$MyContentsListType = new int[MyContentsSection.values().length];

    static {
        try {
            $SwitchMap$com$pdi$mca$go$mycontents$types$MyContentsListType[MyContentsSection.WATCHED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$com$pdi$mca$go$mycontents$types$MyContentsListType[MyContentsSection.WISHLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$com$pdi$mca$go$mycontents$types$MyContentsListType[MyContentsSection.FOLLOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }
    }
}
