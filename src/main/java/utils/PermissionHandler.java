package utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * Permission checks of one activity. Callers request permissions through {@link #activity}.
 */
public final class PermissionHandler {

    public final Activity activity;

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    /** True when every one of the permissions is granted. */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("PermissionHandler", "request " + requestCode + ": " + Arrays.toString(permissions)
                + " -> " + Arrays.toString(grantResults));
    }
}
