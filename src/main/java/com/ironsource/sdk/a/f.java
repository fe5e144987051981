package com.ironsource.sdk.a;

import obfuse.NPStringFog;

public final class f {
    public static a_2 d,c,l,t,k,u,r,f,q,a,e,i,s,g,m,n,b,j,h,o,p;

    static {
        a=new a_2(2001,a(NPStringFog.decode("")));
        b=new a_2(2002,a(NPStringFog.decode("")));
        c=new a_2(2003,a(NPStringFog.decode("")));
        d=new a_2(2004,a(NPStringFog.decode("")));
        e=new a_2(2005,a(NPStringFog.decode("")));
        f=new a_2(2006,a(NPStringFog.decode("")));
        g=new a_2(2007,a(NPStringFog.decode("")));
        h=new a_2(2008,a(NPStringFog.decode("")));
        i=new a_2(2009,a(NPStringFog.decode("")));
        j=new a_2(2010,a(NPStringFog.decode("")));
        k=new a_2(2011,a(NPStringFog.decode("")));
        l=new a_2(2013,a(NPStringFog.decode("")));
        // built but not kept in a field
        new a_2(2014, a(NPStringFog.decode("")));
        m=new a_2(2015,a(NPStringFog.decode("")));
        n=new a_2(2016,a(NPStringFog.decode("")));
        o=new a_2(2017,a(NPStringFog.decode("")));
        p=new a_2(2018,a(NPStringFog.decode("")));
        new a_2(2019, a(NPStringFog.decode("")));
        new a_2(2020, a(NPStringFog.decode("")));
        q=new a_2(2021,a(NPStringFog.decode("")));
        r=new a_2(2022,a(NPStringFog.decode("")));
        s=new a_2(2023,a(NPStringFog.decode("")));
        t=new a_2(2024,a(NPStringFog.decode("")));
        u=new a_2(2025,a(NPStringFog.decode("")));
    }

    public static final class a_2 {
        String a;
        int b;

        a_2(int id, String name) {
            this.b = id;
            this.a = name;
        }
    }

    private static String a(String name) {
        return new StringBuilder(NPStringFog.decode("")).append(name).toString();
    }
}
