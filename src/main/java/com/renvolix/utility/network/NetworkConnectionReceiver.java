package com.renvolix.utility.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import obfuse.NPStringFog;

/*
 * Default implementation for capturing if the connectivity state changes */
public class NetworkConnectionReceiver extends BroadcastReceiver
{
    public static final int NetworkStatus_NotReachable = 0;
    public static final int NetworkStatus_ReachableViaWiFi = 1;
    public static final int NetworkStatus_ReachableViaWWAN = 2;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Cast to connectivity manager
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(NPStringFog.decode(""));
        
        // Get the active network information
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        
        // If the network is connected
        final boolean connected =
                (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        
        // Generate an event
        int status = NetworkStatus_NotReachable;
        if (connected)
        {
            // Which type of network it is?
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            {
                status = NetworkStatus_ReachableViaWiFi;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                status = NetworkStatus_ReachableViaWWAN;
            }
        }
        
        // Use the instance of the network connection helper to invoke the
        // net work state change
        if (NetworkConnectionHelper.Instance != null)
        {
            NetworkConnectionHelper.Instance.OnNetworkStatusReceived(status);
        }
    }
}
