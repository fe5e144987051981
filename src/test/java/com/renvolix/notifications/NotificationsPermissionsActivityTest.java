/*
 * Tests the notification-permission flow of NotificationsPermissionsActivity under Robolectric.
 * RequestPermission either answers at once when the permission is already held or starts the
 * activity, whose permission result is then passed to the callback.
 * ShouldShowPermissionRationaleUI reports the system's rationale flag, and any exception goes to
 * OnError. Each test records callback calls as strings in calls, so order and content are checked
 * with a single list comparison, and a plain host activity is built fresh before every test.
 */
package com.renvolix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsPermissionsActivityTest {
    // The permission name is a hidden string: "" with the identity decode.
    private static final String PERMISSION = "";

    private final List<String> calls = new ArrayList<>();
    private final NotificationsPermissionsActivity.ActionCallback callback =
            new NotificationsPermissionsActivity.ActionCallback() {
                @Override
                public void OnError(String error) {
                    calls.add("error " + error);
                }

                @Override
                public void OnFinish(boolean granted) {
                    calls.add("finish " + granted);
                }
            };
    private Activity host;

    @Before
    public void setUp() {
        // setup() runs the host through create, start and resume, so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void requestPermissionOpensTheActivityWhoseResultReachesTheCallback() {
        NotificationsPermissionsActivity.RequestPermission(host, callback);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NotificationsPermissionsActivity.class.getName(), started.getComponent().getClassName());
        // Nothing reaches the callback until the started activity handles a permission result.
        assertTrue(calls.isEmpty());
        // Its own request stops at the hidden permission name.
        assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(NotificationsPermissionsActivity.class, started).setup());

        // get() without setup skips the lifecycle, so the request that failed above is not made
        // and the result handler can be called directly.
        NotificationsPermissionsActivity activity =
                Robolectric.buildActivity(NotificationsPermissionsActivity.class, started).get();
        // Request code 1 is ignored; only results for 743 reach the callback.
        activity.onRequestPermissionsResult(1, new String[]{PERMISSION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(calls.isEmpty());
        activity.onRequestPermissionsResult(743, new String[]{PERMISSION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(743, new String[]{PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Empty result arrays count as not granted.
        activity.onRequestPermissionsResult(743, new String[0], new int[0]);
        assertEquals(List.of("finish true", "finish false", "finish false"), calls);
        // After answering, the activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);

        NotificationsPermissionsActivity.RequestPermission(host, callback);
        // Once the permission is held, the rationale answer is false without asking the system.
        NotificationsPermissionsActivity.ShouldShowPermissionRationaleUI(host, callback);

        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(List.of("finish true", "finish false"), calls);
    }

    @Test
    public void rationaleFollowsTheSystemWhileNotGranted() {
        // Robolectric reports no rationale by default, so the first call gives false; after the
        // flag is set, the second gives true.
        NotificationsPermissionsActivity.ShouldShowPermissionRationaleUI(host, callback);
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        NotificationsPermissionsActivity.ShouldShowPermissionRationaleUI(host, callback);

        assertEquals(List.of("finish false", "finish true"), calls);
    }

    @Test
    public void failuresGoToOnError() {
        NotificationsPermissionsActivity.RequestPermission(null, callback);
        NotificationsPermissionsActivity.ShouldShowPermissionRationaleUI(null, callback);

        assertEquals(2, calls.size());
        // The error text is the caught exception's string form, which begins with its class name.
        assertTrue(calls.get(0).startsWith("error java.lang.NullPointerException"));
        assertTrue(calls.get(1).startsWith("error java.lang.NullPointerException"));
    }
}
