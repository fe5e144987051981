package com.iab.omid.library.jungroup.a;

/**
 * Turns a stream volume into a fraction of its maximum; the volume observer does the sum itself
 */
public final class a_2 {
}
