/*
 * Builds the two processors so that the screen processor hands root views to the same
 * ViewProcessor instance exposed here.
 */
package com.iab.omid.library.jungroup.c;

/**
 * The processors of the walk: views (a) and the screen (b)
 */
public final class NodeProcessors {

    public final ViewProcessor viewProcessor = new ViewProcessor();
    public final NodeProcessor screenProcessor = new ScreenProcessor(viewProcessor);
}
