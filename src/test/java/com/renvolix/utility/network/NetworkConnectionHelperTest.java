/*
 * Tests NetworkConnectionHelper, the singleton that passes network statuses to a callback, and its
 * NetworkConnectionReceiver. The helper finds its activity through UnityPlayer.currentActivity and
 * is held in the static Instance, so tearDown clears both to keep the tests apart. Statuses reach
 * the callback only until ShutDown.
 */
package com.renvolix.utility.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionHelperTest {
    private final List<Integer> statuses = new ArrayList<>();

    @After
    public void tearDown() {
        NetworkConnectionHelper.Instance = null;
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void statusesReachTheCallbackUntilShutDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        // The system service name is a hidden string: no connectivity manager comes back for "".
        assertThrows(NullPointerException.class, () -> NetworkConnectionHelper.CreateInstance(statuses::add));
        // Instance is already set when CreateInstance throws, so the helper can still be used.
        NetworkConnectionHelper helper = NetworkConnectionHelper.Instance;
        assertNotNull(helper);

        helper.OnNetworkStatusReceived(NetworkConnectionReceiver.NetworkStatus_ReachableViaWiFi);
        helper.OnNetworkStatusReceived(NetworkConnectionReceiver.NetworkStatus_ReachableViaWWAN);
        helper.ShutDown();
        // Sent after ShutDown, so it never reaches the callback.
        helper.OnNetworkStatusReceived(NetworkConnectionReceiver.NetworkStatus_NotReachable);

        // WiFi and WWAN arrive as 1 and 2, in the order they were sent.
        assertEquals(List.of(1, 2), statuses);
    }

    @Test
    public void receiverStopsAtTheHiddenServiceName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertThrows(NullPointerException.class,
                () -> new NetworkConnectionReceiver().onReceive(activity, new Intent()));
    }
}
