/*
 * Table of analytics event descriptors, each pairing a numeric id in the range 2001 to 2025 with a
 * name built by withPrefix. All of them are created once, in the static initializer, when the
 * class is first used, and Analytics.logEvent reads their name and id.
 */
package com.ironsource.sdk.a;

import obfuse.NPStringFog;

public final class AnalyticsEvents {
    /**
     * Each field is assigned exactly once in the static block below and is not reassigned anywhere
     * in the shown code.
     */
    public static Event d,c,l,t,loadAdSuccess,u,r,loadAdFailed,registerLifecycleFailed,a,loadAd,i,s,g,m,n,b,loadAdDecodeFailed,initProductFailed,destroyAdViewFailed,p;

    static {
        a=new Event(2001,withPrefix(NPStringFog.decode("")));
        b=new Event(2002,withPrefix(NPStringFog.decode("")));
        c=new Event(2003,withPrefix(NPStringFog.decode("")));
        d=new Event(2004,withPrefix(NPStringFog.decode("")));
        loadAd=new Event(2005,withPrefix(NPStringFog.decode("")));
        loadAdFailed=new Event(2006,withPrefix(NPStringFog.decode("")));
        g=new Event(2007,withPrefix(NPStringFog.decode("")));
        initProductFailed=new Event(2008,withPrefix(NPStringFog.decode("")));
        i=new Event(2009,withPrefix(NPStringFog.decode("")));
        loadAdDecodeFailed=new Event(2010,withPrefix(NPStringFog.decode("")));
        loadAdSuccess=new Event(2011,withPrefix(NPStringFog.decode("")));
        // No event uses id 2012; the numbering jumps from 2011 to 2013.
        l=new Event(2013,withPrefix(NPStringFog.decode("")));
        // built but not kept in a field
        new Event(2014, withPrefix(NPStringFog.decode("")));
        m=new Event(2015,withPrefix(NPStringFog.decode("")));
        n=new Event(2016,withPrefix(NPStringFog.decode("")));
        destroyAdViewFailed=new Event(2017,withPrefix(NPStringFog.decode("")));
        p=new Event(2018,withPrefix(NPStringFog.decode("")));
        new Event(2019, withPrefix(NPStringFog.decode("")));
        new Event(2020, withPrefix(NPStringFog.decode("")));
        registerLifecycleFailed=new Event(2021,withPrefix(NPStringFog.decode("")));
        r=new Event(2022,withPrefix(NPStringFog.decode("")));
        s=new Event(2023,withPrefix(NPStringFog.decode("")));
        t=new Event(2024,withPrefix(NPStringFog.decode("")));
        u=new Event(2025,withPrefix(NPStringFog.decode("")));
    }

    /**
     * Its package-private fields are set only by the constructor; logEvent sends name as the event
     * name and puts id into the event's data map.
     */
    public static final class Event {
        String name;
        int id;

        Event(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Every event name gets the same fixed prefix in front of it.
     */
    private static String withPrefix(String name) {
        return new StringBuilder(NPStringFog.decode("")).append(name).toString();
    }
}
