package com.applovin.impl.mediation.debugger.ui.list;

import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.list.c;

import obfuse.NPStringFog;

public class HeaderItem extends c
{
    public HeaderItem(String text)
    {
        super( c.b.a );

        d = new SpannedString( text );
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + d + NPStringFog.decode("");
    }
}
