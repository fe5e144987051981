/*
 * Holds one flag that InternalOmid sets when activation first runs.
 */
package com.iab.omid.library.jungroup;

/**
 * The state of the library: whether it was activated
 */
public final class ActivationState {

    public boolean activated;
}
