/*
 * Wraps one runtime permission request. request either asks the system for the permissions that
 * still need a prompt, or calls the callback at once when none do. The system's answer reaches the
 * activity together with requestCode, and allGranted can check the result codes there; this class
 * does not call the callback on that path.
 */
package app.util;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    public interface PermissionCallback {
        void onPermissionGranted();
    }

    public PermissionRequest(String[] permissions, int requestCode, PermissionCallback callback) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public int requestCode;
    public String[] permissions;
    public PermissionCallback callback;

    public void request(Activity activity) {
        // Only the permissions that still need a prompt are requested, in their input order.
        if (getDeniedPermissions(activity, permissions).size() > 0) {
            List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
            if (deniedPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
            }
        } else {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    public final List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // A permission needs a prompt if it is not granted, or if the system reports that a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * Any code other than PERMISSION_GRANTED gives false; an empty array gives true.
     */
    public boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
