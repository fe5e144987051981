package com.iab.omid.library.jungroup.a;

/**
 * Receives the device volume that the volume observer reads
 */
public interface c {
}
