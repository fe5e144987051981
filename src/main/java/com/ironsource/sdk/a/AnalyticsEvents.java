package com.ironsource.sdk.a;

import obfuse.NPStringFog;

public final class AnalyticsEvents {
    public static Event d,c,l,t,k,u,r,f,q,a,e,i,s,g,m,n,b,j,h,o,p;

    static {
        a=new Event(2001,a(NPStringFog.decode("")));
        b=new Event(2002,a(NPStringFog.decode("")));
        c=new Event(2003,a(NPStringFog.decode("")));
        d=new Event(2004,a(NPStringFog.decode("")));
        e=new Event(2005,a(NPStringFog.decode("")));
        f=new Event(2006,a(NPStringFog.decode("")));
        g=new Event(2007,a(NPStringFog.decode("")));
        h=new Event(2008,a(NPStringFog.decode("")));
        i=new Event(2009,a(NPStringFog.decode("")));
        j=new Event(2010,a(NPStringFog.decode("")));
        k=new Event(2011,a(NPStringFog.decode("")));
        l=new Event(2013,a(NPStringFog.decode("")));
        // built but not kept in a field
        new Event(2014, a(NPStringFog.decode("")));
        m=new Event(2015,a(NPStringFog.decode("")));
        n=new Event(2016,a(NPStringFog.decode("")));
        o=new Event(2017,a(NPStringFog.decode("")));
        p=new Event(2018,a(NPStringFog.decode("")));
        new Event(2019, a(NPStringFog.decode("")));
        new Event(2020, a(NPStringFog.decode("")));
        q=new Event(2021,a(NPStringFog.decode("")));
        r=new Event(2022,a(NPStringFog.decode("")));
        s=new Event(2023,a(NPStringFog.decode("")));
        t=new Event(2024,a(NPStringFog.decode("")));
        u=new Event(2025,a(NPStringFog.decode("")));
    }

    public static final class Event {
        String a;
        int b;

        Event(int id, String name) {
            this.b = id;
            this.a = name;
        }
    }

    private static String a(String name) {
        return new StringBuilder(NPStringFog.decode("")).append(name).toString();
    }
}
