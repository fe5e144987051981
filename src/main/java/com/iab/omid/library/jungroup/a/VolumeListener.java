/*
 * Callback through which a volume observer hands on a new volume.
 */
package com.iab.omid.library.jungroup.a;

/**
 * Receives the device volume that a volume observer reads
 */
public interface VolumeListener {

    void onVolumeChanged(float volume);
}
