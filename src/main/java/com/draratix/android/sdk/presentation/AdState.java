/*
 * Base type for an ad's on-screen state; Presenting has a private constructor and one shared
 * instance, so its value can be compared by identity.
 */
package com.draratix.android.sdk.presentation;

/**
 * The state of an ad on screen.
 */
public abstract class AdState {

    public static final class Presenting extends AdState {
        public static final Presenting INSTANCE = new Presenting();

        private Presenting() {
        }
    }
}
