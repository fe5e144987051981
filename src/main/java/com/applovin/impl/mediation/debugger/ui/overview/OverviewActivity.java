/*
 * Hosts the mediation debugger's overview list, which a caller feeds through setListAdapter with a
 * prepared adapter and an activity tracker. The adapter holds the data, the loaded flag and a
 * pending alert. A data set observer hides the loading spinner and shows that alert whenever data
 * changes, and the same alert check also runs at once in case the alert was already set. Taps are
 * routed by section and row to alerts or to the ad unit, live network test and network detail
 * screens. A menu action captures the list as a JPEG and offers it for sharing.
 */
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
    /**
     * Supplied from outside through setListAdapter; it stays null until then, and getSdk returns
     * null in that case.
     */
    private OverviewListAdapter listAdapter;
    private DataSetObserver dataObserver;
    /**
     * Loading overlay; it is non-null only while shown, so repeated hideLoading calls do nothing.
     */
    private com.applovin.impl.adview.ProgressSpinner progressView;

    private FrameLayout contentFrame;
    private ListView listView;

    /**
     * Captures the list into a bitmap, caches it as a JPEG and starts a chooser, stopping quietly
     * if either the capture or the caching returns null.
     */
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
        // Lets the app the user picks read the URI returned by the cache step.
        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

        final String chooserTitle = NPStringFog.decode( "" );
        startActivity( Intent.createChooser( intent, chooserTitle ) );
    }

    private void showPendingAlert(final Context context)
    {
        // Shows the alert only when the message is valid and the alert has not been shown before.
        // The flag is set before the dialog is posted, so the direct call in setListAdapter and
        // each later onChanged together produce at most one dialog.
        if ( StringUtils.isValidString( listAdapter.getAlertMessage() ) && !listAdapter.isAlertShown() )
        {
            listAdapter.setAlertShown( true );
            // Posts the dialog to the UI thread, because this method can also run from the
            // observer callback.
            runOnUiThread( new Runnable()
            {
                @Override
                public void run()
                {
                    Utils.showAlert( listAdapter.getAlertTitle(), listAdapter.getAlertMessage(), context );
                }
            } );
        }
    }

    private void showLoading()
    {
        // Removes any existing spinner first, so repeated calls never stack two overlays.
        hideLoading();

        progressView = new com.applovin.impl.adview.ProgressSpinner( this, 50, android.R.attr.progressBarStyleLarge );
        progressView.setColor( Color.LTGRAY );

        // The spinner fills the content frame and is centered over the list, then brought to the
        // front so the list does not cover it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER );

        contentFrame.addView( progressView, params );
        contentFrame.bringChildToFront( progressView );
        progressView.show();
    }

    private void hideLoading()
    {
        if ( progressView != null )
        {
            progressView.hide();
            contentFrame.removeView( progressView );

            progressView = null;
        }
    }

    @Override
    protected SdkContext getSdk()
    {
        return ( listAdapter != null ) ? listAdapter.getSdk() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        setTitle( NPStringFog.decode( "" ) );
        setContentView( R.layout.list_view );

        // android.R.id.content is the frame that holds this layout; the spinner is added to it so
        // it can overlay the list.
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
            // Detaches this activity from the adapter, so later data changes and taps no longer
            // call back into it.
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

        // Binds the adapter on every start rather than in onCreate; a null adapter simply leaves
        // the list empty.
        listView.setAdapter( listAdapter );

        // The spinner stays up until the observer's onChanged hides it.
        if ( listAdapter != null && !listAdapter.isLoaded() )
        {
            // Show loading if there is no data
            showLoading();
        }
    }

    /**
     * Replaces the adapter, moves the observer to it and installs the click router; the tracker is
     * passed to every screen this router opens.
     */
    public void setListAdapter(final OverviewListAdapter adapter, final com.applovin.impl.sdk.ActivityTracker activityTracker)
    {
        // Unregisters from the previous adapter first, so the old adapter no longer notifies this
        // activity.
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
            public void onItemClick(com.applovin.impl.mediation.debugger.ui.list.IndexPath indexPath, ListItem listItem)
            {
                // The section ordinal chooses the action: Section.b rows show their own alert,
                // Section.d rows are tools picked by ToolRow ordinal, and Section.e or Section.f
                // rows open network details.
                final int listItemType = indexPath.getSection();

                if ( listItemType == OverviewListAdapter.Section.b.ordinal() )
                {
                    Utils.showAlert( listItem.getAlertTitle(), listItem.getAlertMessage(), OverviewActivity.this );
                }
                else if ( listItemType == OverviewListAdapter.Section.d.ordinal() )
                {
                    if ( indexPath.getRow() == OverviewListAdapter.ToolRow.a.ordinal() )
                    {
                        // The ad units screen opens only when there is at least one unit;
                        // otherwise an alert with an empty message is shown.
                        if ( listAdapter.getAdUnits().size() > 0 )
                        {
                            startActivity( MaxDebuggerAdUnitsListActivity.class, activityTracker, new SetUpCallback<MaxDebuggerAdUnitsListActivity>()
                            {
                                @Override
                                public void setUp(MaxDebuggerAdUnitsListActivity activity)
                                {
                                    // Reads the listAdapter field at tap time rather than the
                                    // adapter parameter.
                                    activity.initialize( listAdapter.getAdUnits(), listAdapter.getSdk() );
                                }
                            } );
                        }
                        else
                        {
                            Utils.showAlert( NPStringFog.decode( "" ), "", OverviewActivity.this );
                        }
                    }
                    else if ( indexPath.getRow() == OverviewListAdapter.ToolRow.b.ordinal() )
                    {
                        // The live network test needs at least one integrated network or at least
                        // one live test ad unit.
                        if ( listAdapter.getIntegratedNetworks().size() > 0 || listAdapter.getLiveTestAdUnits().size() > 0 )
                        {
                            // While the SDK's test mode service is enabled, the test screen is not
                            // opened and the item's alert message is shown instead.
                            if ( listAdapter.getSdk().getTestModeService().isEnabled() )
                            {
                                Utils.showAlert( NPStringFog.decode( "" ), listItem.getAlertMessage(), OverviewActivity.this );
                            }
                            else
                            {
                                startActivity( MaxDebuggerTestLiveNetworkActivity.class, activityTracker, new SetUpCallback<MaxDebuggerTestLiveNetworkActivity>()
                                {
                                    @Override
                                    public void setUp(MaxDebuggerTestLiveNetworkActivity activity)
                                    {
                                        activity.initialize( listAdapter.getIntegratedNetworks(), listAdapter.getLiveTestAdUnits(), listAdapter.getSdk() );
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
                    // Only network rows carry a network to show, so taps on other items in these
                    // sections are ignored.
                    if ( !( listItem instanceof NetworkListItem ) ) return;

                    startActivity( MaxDebuggerDetailActivity.class, activityTracker, new SetUpCallback<MaxDebuggerDetailActivity>()
                    {
                        @Override
                        public void setUp(MaxDebuggerDetailActivity activity)
                        {
                            activity.initialize( ( (NetworkListItem) listItem ).getNetwork() );
                        }
                    } );
                }
            }
        } );
    }
}
