/*
 * Maps a stream level to a fraction from 0 to 1.
 */
package com.iab.omid.library.jungroup.a;

/**
 * Turns a stream volume into a fraction of its maximum
 */
public final class VolumeNormalizer {

    public float toFraction(int currentVolume, int maxVolume) {
        // Example: 5 of 15 gives 0.333; non-positive input gives 0 and a level above the maximum
        // gives 1.
        if (maxVolume <= 0 || currentVolume <= 0) {
            return 0.0F;
        }
        float volume = (float) currentVolume / maxVolume;
        return volume > 1.0F ? 1.0F : volume;
    }
}
