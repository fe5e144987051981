// Stand-in for the game engine's player class: only the field the plug-in helpers read; the host sets it.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's player is a view with many methods; this holds only the field.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
