package com.melvero.mca.go.player.fragments.live.cast;

/**
 * Carries a value through an Rx chain, which cannot emit null; an empty holder means none.
 */
final class NonNullValue<T> {
    T value;

    @Override
    public String toString() {
        return "NonNullValue[" + value + "]";
    }
}
