/*
 * Keeps one shared helper that watches connectivity and forwards a status code (0, 1 or 2) to a
 * single registered callback. Before Android N a broadcast receiver reports changes through the
 * static Instance. From N on, a default-network callback on ConnectivityManager does the same.
 * Each registration first calls ShutDown to release the previous listener and callback.
 */
package com.renvolix.utility.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import obfuse.NPStringFog;

/*
 * This helper is used to recieve callbacks when the network goes on / off
 * */
public class NetworkConnectionHelper
{
    /**
     * Static singleton, also read by NetworkConnectionReceiver to deliver broadcast results.
     */
    public static NetworkConnectionHelper Instance;
    public interface NetworkStatusCallback
    {
        // Comment:
        //  Receive one of the following constants
        //  -> NetworkConnectionReceiver.NetworkStatus_NotReachable
        //  -> NetworkConnectionReceiver.NetworkStatus_ReachableViaWiFi
        //  -> NetworkConnectionReceiver.NetworkStatus_ReachableViaWWAN
        void OnReceivedNetworkStatus(int status);
    }
    
    public interface InternetCheckCallback
    {
        void OnInternetStatusReceived(boolean success, int checkCount);
    }
    
    static final String TAG = "";
    private ConnectivityManager connectivityManager;
    private NetworkConnectionReceiver networkChangeReceiver;
    private NetworkStatusCallback networkStatusCallback;
    /**
     * Holds a ConnectivityManager.NetworkCallback, stored as Object and cast wherever it is
     * registered or unregistered.
     */
    private Object networkCallback;
    
    /**
     * The callback is written by registration and ShutDown and read from the network callbacks, so
     * both accessors lock the instance.
     */
    private synchronized NetworkStatusCallback getNetworkStatusCallback()
    {
        return networkStatusCallback;
    }
    
    private synchronized void setNetworkStatusCallback(
            NetworkStatusCallback networkStatusCallback)
    {
        this.networkStatusCallback = networkStatusCallback;
    }
    
    /**
     * Reuses the existing instance, but each call re-registers and replaces the previously set
     * callback with the new one.
     */
    public static NetworkConnectionHelper CreateInstance(NetworkStatusCallback callback)
    {
        if (Instance == null)
        {
            Instance = new NetworkConnectionHelper();
        }
        
        Instance.RegisterForNetwork(callback);
        return Instance;
    }
    
    /**
     * Releases whichever listener matches the API level, then clears the callback. On pre-N, with
     * no context or no receiver, it returns before clearing the callback.
     */
    public void ShutDown()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            if (context == null) return;
            if (networkChangeReceiver == null) return;
            context.unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        } else if (connectivityManager != null && networkCallback != null)
        {
            connectivityManager.unregisterNetworkCallback(
                    (ConnectivityManager.NetworkCallback) networkCallback);
            networkCallback = null;
        }
        // With the callback null, later events reaching OnNetworkStatusReceived are dropped.
        setNetworkStatusCallback(null);
    }
    
    /**
     * Forwards the status code only if a callback is currently set.
     */
    public void OnNetworkStatusReceived(int status)
    {
        if (getNetworkStatusCallback() != null)
        {
            getNetworkStatusCallback().OnReceivedNetworkStatus(status);
        }
    }
    
    /**
     * Calling ShutDown first keeps repeated registrations from leaving two listeners active at
     * once.
     */
    private void RegisterForNetwork(NetworkStatusCallback callback)
    {
        // Comment:
        //  Receive one of the following constants
        //  -> NetworkConnectionReceiver.NetworkStatus_NotReachable
        //  -> NetworkConnectionReceiver.NetworkStatus_ReachableViaWiFi
        //  -> NetworkConnectionReceiver.NetworkStatus_ReachableViaWWAN
        // An earlier registration is released first
        ShutDown();
        // The callback is set before the listener is registered, so the first event already has a
        // receiver.
        setNetworkStatusCallback(callback);
        
        // Capture the current [app] context
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        
        // Register the network access listener
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            // Register for network access with a broad-cast receiver
            // (in pre-nought android versions)
            IntentFilter intentFilter = new
                    IntentFilter(NPStringFog.decode(""));
            // The receiver reports through NetworkConnectionHelper.Instance rather than holding a
            // reference to this helper.
            networkChangeReceiver = new NetworkConnectionReceiver();
            context.registerReceiver(networkChangeReceiver, intentFilter);
        } else
        {
            // In [android's] newer versions use the ConnectivityManager
            networkCallback = new ConnectivityManager.NetworkCallback()
            {
                @Override
                public void onAvailable(Network network)
                {
                    // The status comes from whether the active network is metered, not from the
                    // network argument. For example, a metered default network gives 2 and an
                    // unmetered one gives 1.
                    super.onAvailable(network);
                    
                    // Returns true if the network is metered
                    boolean isMetered = connectivityManager
                            .isActiveNetworkMetered();
                    
                    // Either 2(meter) or 1(Wifi)
                    int status = isMetered
                            ? NetworkConnectionReceiver.NetworkStatus_ReachableViaWWAN
                            : NetworkConnectionReceiver.NetworkStatus_ReachableViaWiFi;
                    OnNetworkStatusReceived(status);
                }
                
                @Override
                public void onLost(Network network)
                {
                    super.onLost(network);
                    // Losing the default network reports 0, not reachable.
                    OnNetworkStatusReceived(NetworkConnectionReceiver.NetworkStatus_NotReachable);
                }
            };
            
            // Assigned before registration; the anonymous callback reads this field only when an
            // event arrives.
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(NPStringFog.decode(""));
            // Follows the system default network, so switching networks shows up as onAvailable
            // and onLost calls.
            connectivityManager.registerDefaultNetworkCallback(
                    (ConnectivityManager.NetworkCallback) networkCallback);
        }
    }
}
