package com.melvero.mca.go.resources;

import io.reactivex.b_2;

/**
 * Identity mapping; it returns its argument unchanged.
 */
final class SingleCastFunction implements io.reactivex.c.e<b_2<Boolean>, b_2<Boolean>> {
    final VersionCheckFunction owner;

    SingleCastFunction(VersionCheckFunction owner) {
        this.owner = owner;
    }

    @Override
    public final b_2<Boolean> a(b_2<Boolean> result) {
        return result;
    }
}
