/*
 * Returns a reason text for why a view cannot be seen, or null when it is attached, VISIBLE and
 * has nonzero alpha.
 */
package com.iab.omid.library.jungroup.d;

import android.view.View;

import obfuse.NPStringFog;

public final class ViewUtils {

  public static String getObstructionReason(View view) {
    // Detachment is checked first, so a detached view reports this reason whatever its visibility
    // or alpha.
    if (!view.isAttachedToWindow()) {
      return NPStringFog.decode("");
    }

    switch (view.getVisibility()) {
      case View.VISIBLE:
        if (view.getAlpha() == 0) {
          return NPStringFog.decode("");
        } else {
          return null;
        }
      case View.INVISIBLE:
        return NPStringFog.decode("");
      case View.GONE:
        return NPStringFog.decode("");
      default:
        return NPStringFog.decode("");
    }
  }

}
