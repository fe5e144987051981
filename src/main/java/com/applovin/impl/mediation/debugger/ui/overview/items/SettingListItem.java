/*
 * Shows one privacy choice as a row titled by its name; its detail text and expected-value check
 * are both read fresh from the choice and the context on each call.
 */
package com.applovin.impl.mediation.debugger.ui.overview.items;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.sdk.PrivacyChoices;

public class SettingListItem
        extends ListItem
{
    private final Context context;
    private final boolean expectedValue;
    private final PrivacyChoices.Choice settingInfo;

    public SettingListItem(PrivacyChoices.Choice settingInfo, boolean expectedValue, Context context)
    {
        // The title is taken from the name once here, while the detail is rebuilt on every
        // getDetail call.
        super( ItemType.e );
        this.settingInfo = settingInfo;
        this.context = context;
        this.title = new SpannedString( settingInfo.getName() );
        this.expectedValue = expectedValue;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public SpannedString getDetail()
    {
        return new SpannedString( settingInfo.getValueText( context ) );
    }

    @Override
    public boolean hasExpectedValue()
    {
        java.lang.Boolean isAvailable = settingInfo.getValue( context );
        // A null value never matches; otherwise the boxed value must equal expectedValue, so TRUE
        // with an expected value of true gives true.
        return isAvailable != null && isAvailable.equals( expectedValue );
    }
}
