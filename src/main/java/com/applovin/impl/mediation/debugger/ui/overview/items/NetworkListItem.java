package com.applovin.impl.mediation.debugger.ui.overview.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.ResourceUtils;
import com.applovin.sdk.R;

import obfuse.NPStringFog;

public class NetworkListItem
        extends ListItem
{
    private final Context context;
    private final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork adUnitInfo;

    public NetworkListItem(com.applovin.impl.mediation.debugger.b.b.MediatedNetwork adUnitInfo, Context context)
    {
        super( ItemType.d );
        this.adUnitInfo = adUnitInfo;
        this.context = context;
        this.d = createTitleText();
        this.e = createDetailText();
    }

    private SpannedString createTitleText()
    {
        int color = b() ? Color.BLACK : Color.GRAY;
        return StringUtils.createSpannedString( adUnitInfo.i(), color, 18, Typeface.BOLD );
    }

    private SpannedString createDetailText()
    {
        if ( !b() ) return null;

        SpannableStringBuilder detailSpannable = new SpannableStringBuilder();
        detailSpannable.append( createPrimaryDetailText() );
        detailSpannable.append( new SpannableString( NPStringFog.decode( "" ) ) );
        detailSpannable.append( createSecondaryDetailText() );

        if ( adUnitInfo.a() == com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.c )
        {
            detailSpannable.append( new SpannableString( NPStringFog.decode( "" ) ) );
            detailSpannable.append( StringUtils.createListItemDetailSpannedString( NPStringFog.decode( "" ), Color.RED ) );
        }

        return new SpannedString( detailSpannable );
    }

    private SpannedString createPrimaryDetailText()
    {
        if ( adUnitInfo.d() )
        {
            if ( !TextUtils.isEmpty( adUnitInfo.j() ) )
            {
                SpannableStringBuilder detailText = new SpannableStringBuilder( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
                detailText.append( StringUtils.createListItemDetailSpannedString( adUnitInfo.j(), Color.BLACK ) );

                return new SpannedString( detailText );
            }
            else
            {
                String text = adUnitInfo.e() ? NPStringFog.decode( "" ) : NPStringFog.decode( "" );
                return StringUtils.createListItemDetailSpannedString( text, Color.BLACK );
            }
        }
        else
        {
            return StringUtils.createListItemDetailSpannedString( NPStringFog.decode( "" ), Color.RED );
        }
    }

    private SpannedString createSecondaryDetailText()
    {
        if ( adUnitInfo.e() )
        {
            if ( !TextUtils.isEmpty( adUnitInfo.k() ) )
            {
                SpannableStringBuilder detailText = new SpannableStringBuilder( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
                detailText.append( StringUtils.createListItemDetailSpannedString( adUnitInfo.k(), Color.BLACK ) );
                if ( adUnitInfo.f() )
                {
                    int orangeColor = Color.rgb( 255, 127, 0 );
                    detailText.append( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), orangeColor ) );
                    detailText.append( StringUtils.createListItemDetailSpannedString( adUnitInfo.l(), Color.BLACK ) );
                }

                return new SpannedString( detailText );
            }

            return StringUtils.createListItemDetailSpannedString( NPStringFog.decode( "" ), Color.BLACK );
        }
        else
        {
            return StringUtils.createListItemDetailSpannedString( NPStringFog.decode( "" ), Color.RED );
        }
    }

    @Override
    public boolean b()
    {
        return adUnitInfo.a() != com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.a;
    }

    public com.applovin.impl.mediation.debugger.b.b.MediatedNetwork getAdUnit()
    {
        return adUnitInfo;
    }

    @Override
    public int e()
    {
        int adapterIconResourceId = adUnitInfo.o();
        return adapterIconResourceId > 0 ? adapterIconResourceId : R.drawable.applovin_ic_mediation_placeholder;
    }

    @Override
    public int f()
    {
        return b() ? R.drawable.applovin_ic_disclosure_arrow : super.f();
    }

    @Override
    public int g()
    {
        return ResourceUtils.a( R.color.applovin_sdk_disclosureButtonColor, context );
    }

    @Override
    public String toString()
    {
        return NPStringFog.decode( "" ) + d + NPStringFog.decode( "" ) + e + NPStringFog.decode( "" ) + adUnitInfo + NPStringFog.decode( "" );
    }
}
