package com.ironsource.sdk.j;

/** The app's listener of the SDK's own init, given to the controller. */
public interface InitListener {
}
