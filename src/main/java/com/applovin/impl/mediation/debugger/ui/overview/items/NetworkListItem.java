/*
 * Builds a list row for one mediated network, with a bold title and a detail line that sums up the
 * SDK and adapter install state and their versions. Title and detail are computed once in the
 * constructor from the network. isEnabled, driven by the integration status, decides the title
 * color, whether any detail appears and which disclosure icon is used.
 */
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
    private final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network;

    /**
     * The fields are set before the text builders run, because those builders read network through
     * isEnabled and the getters.
     */
    public NetworkListItem(com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network, Context context)
    {
        super( ItemType.d );
        this.network = network;
        this.context = context;
        this.title = createTitleText();
        this.detail = createDetailText();
    }

    private SpannedString createTitleText()
    {
        // A disabled network gets a gray title and an enabled one a black title.
        int color = isEnabled() ? Color.BLACK : Color.GRAY;
        return StringUtils.createSpannedString( network.getDisplayName(), color, 18, Typeface.BOLD );
    }

    private SpannedString createDetailText()
    {
        // A disabled network has no detail line at all, which leaves detail null.
        if ( !isEnabled() ) return null;

        SpannableStringBuilder detailSpannable = new SpannableStringBuilder();
        detailSpannable.append( createPrimaryDetailText() );
        detailSpannable.append( new SpannableString( NPStringFog.decode( "" ) ) );
        detailSpannable.append( createSecondaryDetailText() );

        // A network with integration status IntegrationStatus.c gets an extra red span after the
        // version info.
        if ( network.getIntegrationStatus() == com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.c )
        {
            detailSpannable.append( new SpannableString( NPStringFog.decode( "" ) ) );
            detailSpannable.append( StringUtils.createListItemDetailSpannedString( NPStringFog.decode( "" ), Color.RED ) );
        }

        return new SpannedString( detailSpannable );
    }

    /**
     * There are three outcomes. If the SDK is installed with a non-empty version, the text is a
     * gray label plus the black version. If it is installed with a null or empty version, it is
     * one of two black texts, chosen by whether the adapter is installed. If it is not installed,
     * the text is red.
     */
    private SpannedString createPrimaryDetailText()
    {
        if ( network.isSdkInstalled() )
        {
            if ( !TextUtils.isEmpty( network.getSdkVersion() ) )
            {
                SpannableStringBuilder detailText = new SpannableStringBuilder( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
                detailText.append( StringUtils.createListItemDetailSpannedString( network.getSdkVersion(), Color.BLACK ) );

                return new SpannedString( detailText );
            }
            else
            {
                String text = network.isAdapterInstalled() ? NPStringFog.decode( "" ) : NPStringFog.decode( "" );
                return StringUtils.createListItemDetailSpannedString( text, Color.BLACK );
            }
        }
        else
        {
            return StringUtils.createListItemDetailSpannedString( NPStringFog.decode( "" ), Color.RED );
        }
    }

    /**
     * Follows the same pattern for the adapter; when the adapter version is known and the adapter
     * is outdated, an orange label and the latest adapter version follow the current one.
     */
    private SpannedString createSecondaryDetailText()
    {
        if ( network.isAdapterInstalled() )
        {
            if ( !TextUtils.isEmpty( network.getAdapterVersion() ) )
            {
                SpannableStringBuilder detailText = new SpannableStringBuilder( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
                detailText.append( StringUtils.createListItemDetailSpannedString( network.getAdapterVersion(), Color.BLACK ) );
                if ( network.isAdapterOutdated() )
                {
                    // Orange, built from RGB 255, 127, 0.
                    int orangeColor = Color.rgb( 255, 127, 0 );
                    detailText.append( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), orangeColor ) );
                    detailText.append( StringUtils.createListItemDetailSpannedString( network.getLatestAdapterVersion(), Color.BLACK ) );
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
    public boolean isEnabled()
    {
        // Every integration status except IntegrationStatus.a counts as enabled.
        return network.getIntegrationStatus() != com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.IntegrationStatus.a;
    }

    public com.applovin.impl.mediation.debugger.b.b.MediatedNetwork getNetwork()
    {
        return network;
    }

    @Override
    public int getIconResId()
    {
        int adapterIconResourceId = network.getIconResId();
        // Zero or negative ids fall back to the placeholder, so an id of 0 yields
        // applovin_ic_mediation_placeholder.
        return adapterIconResourceId > 0 ? adapterIconResourceId : R.drawable.applovin_ic_mediation_placeholder;
    }

    @Override
    public int getDetailIconResId()
    {
        // Enabled rows show a disclosure arrow, while disabled rows keep the base class icon.
        return isEnabled() ? R.drawable.applovin_ic_disclosure_arrow : super.getDetailIconResId();
    }

    @Override
    public int getDetailIconTint()
    {
        // The tint is the resource color resolved against the stored context.
        return ResourceUtils.getColor( R.color.applovin_sdk_disclosureButtonColor, context );
    }

    @Override
    public String toString()
    {
        // Joins the title, the detail and the network's own string form between fixed text pieces.
        return NPStringFog.decode( "" ) + title + NPStringFog.decode( "" ) + detail + NPStringFog.decode( "" ) + network + NPStringFog.decode( "" );
    }
}
