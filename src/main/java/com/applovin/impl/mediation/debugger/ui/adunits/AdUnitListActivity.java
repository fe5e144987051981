/*
 * Shows a single-section list of ad units, one row per unit, and opens the ad unit detail screen
 * for the tapped row. A caller must call initialize with the units and the SDK context; that
 * builds the rows, creates the adapter and wires the click handler. onCreate then attaches
 * whatever adapter is stored at that moment to the list view. Rows keep the same order as the
 * units, so a tapped row index maps straight back to its AdUnitInfo.
 */
package com.applovin.impl.mediation.debugger.ui.adunits;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.HeaderItem;
import com.applovin.impl.mediation.debugger.model.AdUnitInfo;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class AdUnitListActivity
        extends com.applovin.impl.mediation.debugger.ui.BaseDebuggerActivity
{
    /**
     * Source units in display order; the click handler indexes into this list by row, so it must
     * stay aligned with adUnitItems.
     */
    private List<AdUnitInfo> adUnits;
    private DebuggerListAdapter adapter;
    private List<ListItem> adUnitItems;
    private ListView listView;
    private SdkContext sdk;

    /**
     * Builds one row per unit in input order, so row i always describes adUnits.get(i); an empty
     * list yields an empty row list.
     */
    private List<ListItem> buildListItems(final List<AdUnitInfo> adUnits)
    {
        List<ListItem> adUnitItems = new ArrayList<>( adUnits.size() );
        for ( AdUnitInfo adUnitInfo : adUnits )
        {
            // The detail text is a gray label and the black unit name, then a plain span, then a
            // gray label and the black ad format label, all frozen into one SpannedString.
            SpannableStringBuilder detailSpannable = new SpannableStringBuilder( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
            detailSpannable.append( StringUtils.createListItemDetailSpannedString( adUnitInfo.getName(), Color.BLACK ) );
            detailSpannable.append( new SpannedString( NPStringFog.decode( "" ) ) );
            detailSpannable.append( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
            detailSpannable.append( StringUtils.createListItemDetailSpannedString( adUnitInfo.getAdFormatLabel(), Color.BLACK ) );

            // The title is the display name in bold black at size 18, and the row is enabled so it
            // accepts taps.
            ListItem adUnitListItem = ListItem.builder( ListItem.ItemType.d ).setTitle( StringUtils.createSpannedString( adUnitInfo.getDisplayName(), Color.BLACK, 18, Typeface.BOLD ) )
                    .setDetail( new SpannedString( detailSpannable ) )
                    .setContext( this )
                    .setEnabled( true )
                    .build();

            adUnitItems.add( adUnitListItem );
        }

        return adUnitItems;
    }

    @Override
    protected SdkContext getSdk()
    {
        return sdk;
    }

    public void initialize(final List<AdUnitInfo> adUnits, SdkContext sdk)
    {
        this.adUnits = adUnits;
        this.sdk = sdk;

        adUnitItems = buildListItems( adUnits );
        adapter = new DebuggerListAdapter( this )
        {
            @Override
            protected int getChildCount(int sectionIndex)
            {
                // Counts the source units rather than adUnitItems; both have the same size because
                // buildListItems adds exactly one row per unit.
                return adUnits.size();
            }

            @Override
            protected int getSectionCount()
            {
                // All rows sit in one section, and the header and children below are returned
                // whatever section index is passed.
                return 1;
            }

            @Override
            protected ListItem getSectionHeader(int section)
            {
                return new HeaderItem( NPStringFog.decode( "" ) );
            }

            @Override
            protected List<ListItem> getSectionChildren(int section)
            {
                return adUnitItems;
            }
        };

        adapter.setClickListener( new DebuggerListAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(com.applovin.impl.mediation.debugger.ui.list.IndexPath indexPath, ListItem listItem)
            {
                // Opens the detail screen and, through the set-up callback, hands it the unit at
                // the tapped row, a null second argument and this SDK context.
                startActivity( MaxDebuggerAdUnitDetailActivity.class, sdk.getActivityTracker(), new SetUpCallback<MaxDebuggerAdUnitDetailActivity>()
                {
                    @Override
                    public void setUp(MaxDebuggerAdUnitDetailActivity activity)
                    {
                        activity.initialize( adUnits.get( indexPath.getRow() ), null, sdk );
                    }
                } );
            }
        } );

        // Tells any list already bound to this adapter to redraw with the new rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        setTitle( NPStringFog.decode( "" ) );
        setContentView( R.layout.list_view );
        listView = (ListView) findViewById( R.id.listView );
        // If initialize has not run yet, adapter is still null here and the list shows nothing.
        listView.setAdapter( adapter );
    }
}
