package com.iab.omid.library.jungroup.d;

import android.text.TextUtils;

import com.iab.omid.library.jungroup.adsession.InternalAdSession;

import obfuse.NPStringFog;

public class Preconditions {

  public static void a(InternalAdSession adSession) {
    if (adSession.g_3) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }
  }

  public static void b(InternalAdSession adSession) {
    if (!adSession.f_3) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }

    if (adSession.g_3) {
      throw new IllegalStateException(NPStringFog.decode(""));
    }
  }

  public static void a(Object reference, String message) {
    if (reference == null) {
      throw new IllegalArgumentException(message);
    }
  }

  public static void a(String string, String message) {
    if (TextUtils.isEmpty(string)) {
      throw new IllegalArgumentException(message);
    }
  }

}
