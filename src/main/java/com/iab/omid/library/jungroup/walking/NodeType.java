/*
 * Three constants for how the tree walker classifies a view.
 */
package com.iab.omid.library.jungroup.walking;

/**
 * How the walker sees a view: on the way to an ad view (b), drawn after an ad view (c), not recorded (d)
 */
public enum NodeType {
    b, c, d
}
