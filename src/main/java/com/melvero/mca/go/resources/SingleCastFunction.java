/*
 * Returns the inner observable unchanged, so under flatMap it flattens the zipper's Observable of
 * Observable<Boolean> into one Boolean stream.
 */
package com.melvero.mca.go.resources;

import io.reactivex.Observable;

final class SingleCastFunction implements io.reactivex.functions.Function<Observable<Boolean>, Observable<Boolean>> {
    final VersionCheckFunction owner;

    SingleCastFunction(VersionCheckFunction owner) {
        this.owner = owner;
    }

    @Override
    public final Observable<Boolean> apply(Observable<Boolean> result) {
        return result;
    }
}
