package com.applovin.impl.mediation.debugger.ui.overview;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.applovin.impl.mediation.debugger.ui.overview.items.NetworkListItem;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.sdk.AppLovinContentProviderUtils;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxDebuggerAdUnitsListActivity;
import com.applovin.mediation.MaxDebuggerDetailActivity;
import com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity;
import com.applovin.sdk.R;

import obfuse.NPStringFog;

public class OverviewActivity
        extends com.applovin.impl.mediation.debugger.ui.BaseDebuggerActivity
{
    private OverviewListAdapter listAdapter;
    private DataSetObserver dataObserver;
    private com.applovin.impl.adview.a_2 progressView;

    private FrameLayout contentFrame;
    private ListView listView;

    private void shareImage()
    {
        Bitmap bitmap = listAdapter.captureAsBitmap( listView );

        if ( bitmap == null ) return;

        Uri uri = AppLovinContentProviderUtils.cacheJPEGImageWithFileName( bitmap, NPStringFog.decode( "" ) );

        // Make sure image was properly cached
        if ( uri == null ) return;

        Intent intent = new Intent( NPStringFog.decode( "" ) );
        intent.setType( NPStringFog.decode( "" ) );
        intent.putExtra( NPStringFog.decode( "" ), uri );
        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

        final String chooserTitle = NPStringFog.decode( "" );
        startActivity( Intent.createChooser( intent, chooserTitle ) );
    }

    private void showPendingAlert(final Context context)
    {
        if ( StringUtils.isValidString( listAdapter.g() ) && !listAdapter.c() )
        {
            listAdapter.a( true );
            runOnUiThread( new Runnable()
            {
                @Override
                public void run()
                {
                    Utils.showAlert( listAdapter.f(), listAdapter.g(), context );
                }
            } );
        }
    }

    private void showLoading()
    {
        hideLoading();

        progressView = new com.applovin.impl.adview.a_2( this, 50, android.R.attr.progressBarStyleLarge );
        progressView.setColor( Color.LTGRAY );

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER );

        contentFrame.addView( progressView, params );
        contentFrame.bringChildToFront( progressView );
        progressView.a();
    }

    private void hideLoading()
    {
        if ( progressView != null )
        {
            progressView.b();
            contentFrame.removeView( progressView );

            progressView = null;
        }
    }

    @Override
    protected SdkContext getSdk()
    {
        return ( listAdapter != null ) ? listAdapter.d() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        setTitle( NPStringFog.decode( "" ) );
        setContentView( R.layout.list_view );

        contentFrame = (FrameLayout) findViewById( android.R.id.content );
        listView = (ListView) findViewById( R.id.listView );
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate( R.menu.mediation_debugger_activity_menu, menu );
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if ( listAdapter != null )
        {
            listAdapter.unregisterDataSetObserver( dataObserver );
            listAdapter.setClickListener( null );
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if ( R.id.action_share == item.getItemId() )
        {
            shareImage();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        listView.setAdapter( listAdapter );

        if ( listAdapter != null && !listAdapter.a() )
        {
            // Show loading if there is no data
            showLoading();
        }
    }

    public void setListAdapter(final OverviewListAdapter adapter, final com.applovin.impl.sdk.ActivityTracker sdkSettings)
    {
        if ( this.listAdapter != null && dataObserver != null )
        {
            this.listAdapter.unregisterDataSetObserver( dataObserver );
        }

        this.listAdapter = adapter;
        this.dataObserver = new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                // Hide loading once we have data
                hideLoading();

                showPendingAlert( OverviewActivity.this );
            }
        };

        // An alert may already be pending before the observer is registered
        showPendingAlert( OverviewActivity.this );

        this.listAdapter.registerDataSetObserver( dataObserver );

        this.listAdapter.setClickListener( new DebuggerListAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(com.applovin.impl.mediation.debugger.ui.list.IndexPath itemViewHolder, ListItem listItem)
            {
                final int listItemType = itemViewHolder.a();

                if ( listItemType == OverviewListAdapter.Section.b.ordinal() )
                {
                    Utils.showAlert( listItem.l(), listItem.m(), OverviewActivity.this );
                }
                else if ( listItemType == OverviewListAdapter.Section.d.ordinal() )
                {
                    if ( itemViewHolder.b() == OverviewListAdapter.ToolRow.a.ordinal() )
                    {
                        if ( listAdapter.e().size() > 0 )
                        {
                            startActivity( MaxDebuggerAdUnitsListActivity.class, sdkSettings, new SetUpCallback<MaxDebuggerAdUnitsListActivity>()
                            {
                                @Override
                                public void a(MaxDebuggerAdUnitsListActivity activity)
                                {
                                    activity.initialize( listAdapter.e(), listAdapter.d() );
                                }
                            } );
                        }
                        else
                        {
                            Utils.showAlert( NPStringFog.decode( "" ), "", OverviewActivity.this );
                        }
                    }
                    else if ( itemViewHolder.b() == OverviewListAdapter.ToolRow.b.ordinal() )
                    {
                        if ( listAdapter.h().size() > 0 || listAdapter.i().size() > 0 )
                        {
                            if ( listAdapter.d().getTestModeService().a() )
                            {
                                Utils.showAlert( NPStringFog.decode( "" ), listItem.m(), OverviewActivity.this );
                            }
                            else
                            {
                                startActivity( MaxDebuggerTestLiveNetworkActivity.class, sdkSettings, new SetUpCallback<MaxDebuggerTestLiveNetworkActivity>()
                                {
                                    @Override
                                    public void a(MaxDebuggerTestLiveNetworkActivity activity)
                                    {
                                        activity.initialize( listAdapter.h(), listAdapter.i(), listAdapter.d() );
                                    }
                                } );
                            }
                        }
                        else
                        {
                            Utils.showAlert( NPStringFog.decode( "" ), "", OverviewActivity.this );
                        }
                    }
                }
                else if ( listItemType == OverviewListAdapter.Section.e.ordinal() || listItemType == OverviewListAdapter.Section.f.ordinal() )
                {
                    if ( !( listItem instanceof NetworkListItem ) ) return;

                    startActivity( MaxDebuggerDetailActivity.class, sdkSettings, new SetUpCallback<MaxDebuggerDetailActivity>()
                    {
                        @Override
                        public void a(MaxDebuggerDetailActivity activity)
                        {
                            activity.initialize( ( (NetworkListItem) listItem ).getAdUnit() );
                        }
                    } );
                }
            }
        } );
    }
}
