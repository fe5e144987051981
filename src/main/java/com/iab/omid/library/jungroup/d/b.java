package com.iab.omid.library.jungroup.d;

import android.util.Log;

import com.iab.omid.library.jungroup.b_2;

import obfuse.NPStringFog;

public final class b {

  public static void a(String message, Exception exception) {
    int logLevel = b_2.a;
    Log.e(NPStringFog.decode(""), message, exception);
  }

}
