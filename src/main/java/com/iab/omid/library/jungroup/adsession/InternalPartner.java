package com.iab.omid.library.jungroup.adsession;

/**
 * The integration partner: name and version
 */
public final class InternalPartner {

    public final String a;
    public final String b;

    public InternalPartner(String name, String version) {
        this.a = name;
        this.b = version;
    }
}
