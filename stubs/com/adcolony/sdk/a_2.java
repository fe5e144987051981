// Stand-in for the AdColony SDK's entry class (not served): holds the options it was last given.
package com.adcolony.sdk;

public class a_2 {
    private static f options;

    public static f e() {
        return options;
    }

    public static boolean a(f appOptions) {
        options = appOptions;
        return true;
    }
}
