/*
 * A list item of type ItemType.a whose title is the given text, used for the adapter's header
 * rows.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.list.ListItem;

import obfuse.NPStringFog;

public class HeaderItem extends ListItem
{
    public HeaderItem(String text)
    {
        super( ListItem.ItemType.a );

        title = new SpannedString( text );
    }

    @Override
    public String toString() {
        return NPStringFog.decode("") + title + NPStringFog.decode("");
    }
}
