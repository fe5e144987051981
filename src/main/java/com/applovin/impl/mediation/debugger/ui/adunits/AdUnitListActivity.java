package com.applovin.impl.mediation.debugger.ui.adunits;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.list.c;
import com.applovin.impl.mediation.debugger.ui.list.d;
import com.applovin.impl.mediation.debugger.ui.list.e;
import com.applovin.impl.sdk.m;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class AdUnitListActivity
        extends com.applovin.impl.mediation.debugger.ui.a_2
{
    private List<com.applovin.impl.mediation.debugger.b.a.a_2> adUnits;
    private d adapter;
    private List<c> adUnitItems;
    private ListView listView;
    private m sdk;

    private List<c> buildListItems(final List<com.applovin.impl.mediation.debugger.b.a.a_2> adUnits)
    {
        List<c> adUnitItems = new ArrayList<>( adUnits.size() );
        for ( com.applovin.impl.mediation.debugger.b.a.a_2 adUnitInfo : adUnits )
        {
            SpannableStringBuilder detailSpannable = new SpannableStringBuilder( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
            detailSpannable.append( StringUtils.createListItemDetailSpannedString( adUnitInfo.a(), Color.BLACK ) );
            detailSpannable.append( new SpannedString( NPStringFog.decode( "" ) ) );
            detailSpannable.append( StringUtils.createListItemDetailSubSpannedString( NPStringFog.decode( "" ), Color.GRAY ) );
            detailSpannable.append( StringUtils.createListItemDetailSpannedString( adUnitInfo.c(), Color.BLACK ) );

            c adUnitListItem = c.a( c.b.d ).a( StringUtils.createSpannedString( adUnitInfo.b(), Color.BLACK, 18, Typeface.BOLD ) )
                    .b( new SpannedString( detailSpannable ) )
                    .a( this )
                    .a( true )
                    .a();

            adUnitItems.add( adUnitListItem );
        }

        return adUnitItems;
    }

    @Override
    protected m getSdk()
    {
        return sdk;
    }

    public void initialize(final List<com.applovin.impl.mediation.debugger.b.a.a_2> adUnits, m sdk)
    {
        this.adUnits = adUnits;
        this.sdk = sdk;

        adUnitItems = buildListItems( adUnits );
        adapter = new d( this )
        {
            @Override
            protected int a(int sectionIndex)
            {
                return adUnits.size();
            }

            @Override
            protected int b()
            {
                return 1;
            }

            @Override
            protected c b(int section)
            {
                return new e( NPStringFog.decode( "" ) );
            }

            @Override
            protected List<c> c(int section)
            {
                return adUnitItems;
            }
        };

        adapter.a( new d.a_2()
        {
            @Override
            public void a(com.applovin.impl.mediation.debugger.ui.d.a_2 itemViewHolder, c listItem)
            {
                startActivity( MaxDebuggerAdUnitDetailActivity.class, sdk.af(), new a_3<MaxDebuggerAdUnitDetailActivity>()
                {
                    @Override
                    public void a(MaxDebuggerAdUnitDetailActivity activity)
                    {
                        activity.initialize( adUnits.get( itemViewHolder.b() ), null, sdk );
                    }
                } );
            }
        } );

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        setTitle( NPStringFog.decode( "" ) );
        setContentView( R.layout.list_view );
        listView = (ListView) findViewById( R.id.listView );
        listView.setAdapter( adapter );
    }
}
