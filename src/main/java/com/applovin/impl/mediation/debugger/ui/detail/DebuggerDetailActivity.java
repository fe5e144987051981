/*
 * Shows a detail list for one mediated network and reacts to taps on its rows. The caller hands
 * the network in through initialize, which builds the adapter and its click handler. onCreate then
 * attaches that adapter to the list view, so the list only fills if initialize ran first.
 * Communicator messages that carry the same network key make the adapter rebuild its rows and
 * refresh on the UI thread.
 */
package com.applovin.impl.mediation.debugger.ui.detail;

import android.os.Bundle;
import android.widget.ListView;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.mediation.debugger.ui.BaseDebuggerActivity;
import com.applovin.impl.mediation.debugger.ui.detail.NetworkDetailListAdapter;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.impl.mediation.debugger.ui.list.DebuggerListAdapter;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxDebuggerMultiAdActivity;
import com.applovin.sdk.R;

import obfuse.NPStringFog;

public class DebuggerDetailActivity extends BaseDebuggerActivity {

    private NetworkDetailListAdapter listAdapter;
    private ListView listView;

    /**
     * Adds two topics to the inherited communicator topic list at construction, before any message
     * can arrive.
     */
    public DebuggerDetailActivity() {
        communicatorTopics.add( NPStringFog.decode("") );
        communicatorTopics.add( NPStringFog.decode("") );
    }

    @Override
    protected SdkContext getSdk() {
        // Returns null until initialize has created the adapter, because the SDK is reached only
        // through the adapter's network.
        return listAdapter != null ? listAdapter.getNetwork().getSdk() : null;
    }

    public void initialize(final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork network) {
        setTitle( network.getDisplayName() );

        listAdapter = new NetworkDetailListAdapter( network, this );
        listAdapter.setClickListener( new DebuggerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.applovin.impl.mediation.debugger.ui.list.IndexPath position, ListItem item) {
                // Only rows in the section whose ordinal equals Section.e get test-type handling.
                // Taps in every other section, and taps in that section for other test types, fall
                // through to the plain alert at the end.
                if ( position.getSection() == NetworkDetailListAdapter.Section.e.ordinal() ) {
                    final SdkContext sdk = network.getSdk();
                    final com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.TestType type = network.getTestType();

                    if ( com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.TestType.e == type ) {
                        // Opens the multi-ad activity and passes it the same network through the
                        // set-up callback; the return skips the generic alert.
                        startActivity( MaxDebuggerMultiAdActivity.class, sdk.getActivityTracker(), new BaseDebuggerActivity.SetUpCallback<MaxDebuggerMultiAdActivity>() {
                            @Override
                            public void setUp(MaxDebuggerMultiAdActivity activity) {
                                activity.initialize( network );
                            }
                        } );

                        return;
                    } else if ( com.applovin.impl.mediation.debugger.b.b.MediatedNetwork.TestType.d == type ) {
                        // Test mode is enabled before the row's alert is shown, and the return
                        // keeps the alert from appearing twice.
                        sdk.getTestModeService().enable();

                        String message = item.getAlertMessage();
                        Utils.showAlert( NPStringFog.decode(""), message, DebuggerDetailActivity.this );

                        return;
                    }
                }

                Utils.showAlert( NPStringFog.decode(""), item.getAlertMessage(), DebuggerDetailActivity.this );
            }
        } );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.list_view );

        listView = findViewById( R.id.listView );
        listView.setAdapter( listAdapter );
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
        // A missing entry yields the empty-string default rather than null. Messages for other
        // networks are ignored. listAdapter is used without a check here, so this relies on
        // initialize having run.
        String networkKey = message.getMessageData().getString( NPStringFog.decode(""), "" );
        if ( listAdapter.getNetwork().getKey().equals( networkKey ) ) {
            // Rows are rebuilt from the network first; then notifyDataSetChanged is posted to the
            // UI thread, which regenerates the flat item list there.
            listAdapter.rebuildRows();
            listAdapter.refreshOnUiThread();
        }
    }
}
