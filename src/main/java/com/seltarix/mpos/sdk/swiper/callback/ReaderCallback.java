package com.seltarix.mpos.sdk.swiper.callback;

/**
 * Callback a reader transaction may hand out; the swiper transaction has none.
 */
public interface ReaderCallback {
}
