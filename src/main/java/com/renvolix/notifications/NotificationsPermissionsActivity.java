package com.renvolix.notifications;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import obfuse.NPStringFog;

public class NotificationsPermissionsActivity extends AppCompatActivity
{
    private static final String TAG = NotificationsPermissionsActivity.class
            .getName();

    // Request code of the permission request
    private static final int PermissionRequestCode = 743;

    private static ActionCallback Callback;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This activity is used just to get the permissions done
        // If are already here, directly request the permission
        // (once: a recreated activity gets the answer of the request in flight)
        if (savedInstanceState == null)
        {
            ActivityCompat.requestPermissions(this, new String[]{ NPStringFog.decode("") },
                    PermissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Got the permission callback
        if (requestCode == PermissionRequestCode)
        {
            if (Callback == null)
            {
                // The process was restarted during the dialog: nobody waits for the answer
                finish();
                return;
            }

            // If the permission has been granted by the user
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Callback.OnFinish(true);
            } else
            {
                // The permission is missing
                Callback.OnFinish(false);
            }

            // The request is done, finish the activity
            finish();
        }
    }

    private static boolean IsFeatureEnabled()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    private static boolean CheckHasPermission(Activity activity)
    {
        return androidx.core.content.ContextCompat.checkSelfPermission(
                activity.getApplicationContext(), NPStringFog.decode("")) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public interface ActionCallback
    {
        void OnError(String error);

        void OnFinish(boolean hasPermissionGranted);
    }

    public static void ShouldShowPermissionRationaleUI(Activity activity,
            ActionCallback callback)
    {
        // There's no need to ask for permissions before API 33
        if (!IsFeatureEnabled())
        {
            callback.OnFinish(false);
            return;
        }

        try
        {
            if (CheckHasPermission(activity))
            {
                // No rationale is required if the permission has been granted
                callback.OnFinish(false);
                return;
            }

            callback.OnFinish(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    NPStringFog.decode("")));
        } catch (Exception e)
        {
            callback.OnError(EnsureNotNull(e.toString()));
        }
    }

    public static void RequestPermission(Activity activity, ActionCallback callback)
    {
        if (!IsFeatureEnabled())
        {
            // There's no need to ask for permissions before API 33
            callback.OnFinish(true);
            return;
        }

        Callback = callback;

        try
        {
            if (CheckHasPermission(activity))
            {
                callback.OnFinish(true);
                return;
            }

            // Open a request activity
            activity.startActivity(new Intent(activity,
                    NotificationsPermissionsActivity.class));
        } catch (Exception e)
        {
            callback.OnError(EnsureNotNull(e.toString()));
        }
    }

    private static String EnsureNotNull(String value)
    {
        return value == null ? NPStringFog.decode("") : value;
    }
}
