/*
 * Runtime permission helpers. The requestPermissions overloads drop permissions already granted,
 * ask only for the rest, and return true when nothing needed asking. Before Marshmallow
 * permissions are granted at install, so those calls return true at once. The check methods test
 * fixed groups of permissions, and allGranted reads the result array from the permission callback.
 */
package app.photosearch.upload;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * 申请尚未授予的权限
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // A false return means a request was sent, and the user's answer arrives later in the
        // activity's onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] deniedPermissions = filterDeniedPermissions(activity, permissions);
            if (deniedPermissions != null && deniedPermissions.length > 0) {
                ActivityCompat.requestPermissions(activity, deniedPermissions, requestCode);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 检测内存读写和拍照的权限
     */
    public static boolean checkMediaPermissions(Context context) {
        // flag stays true unless one of the three permissions is denied. An exception from the
        // checks is swallowed and leaves it true, as does any release before Marshmallow.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int storage1 = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
                int storage2 = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                int camera = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA");
                if (storage1 != PackageManager.PERMISSION_GRANTED || storage2 != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED){
                    flag = false;
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }

    public static boolean requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the fragment has no activity, no request is made, yet false is still returned
            // if denied permissions were found.
            String[] deniedPermissions = filterDeniedPermissions(fragment.getActivity(), permissions);
            if (deniedPermissions != null && deniedPermissions.length > 0) {
                if (fragment.getActivity() != null) {
                    fragment.requestPermissions(deniedPermissions, requestCode);
                }
                return false;
            }
            return true;
        }
        return true;
    }

    private static String[] filterDeniedPermissions(Context context, String[] permissions) {
        // Null or empty input yields an empty array, which the callers treat as nothing left to
        // request.
        if (permissions == null || permissions.length == 0) return new String[0];
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(permissions));
        // Walking backwards lets granted entries be removed by index without skipping the next
        // one; e.g. [CAMERA, STORAGE] with only CAMERA granted leaves [STORAGE].
        for (int i = list.size() - 1; i >= 0; i--) {
            int status = ContextCompat.checkSelfPermission(context, list.get(i));
            if (status == PackageManager.PERMISSION_GRANTED) {
                list.remove(i);
            }
        }
        String[] deniedPermissions = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            deniedPermissions[i] = list.get(i);
        }
        return deniedPermissions;
    }

    public static boolean allGranted(int[] grantResults) {
        // A null or empty result array counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        int countGranted = 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                countGranted++;
            }
        }
        // True only when every entry is PERMISSION_GRANTED; e.g. [GRANTED, DENIED] counts 1 of 2
        // and returns false.
        return countGranted == grantResults.length;
    }

    /**
     * 权限被拒绝时提示用户
     */
    public static void handleDenied(Activity activity, String[] permissions) {
        // Shows one generic short toast, whichever permissions were denied.
        Toast.makeText(activity, activity.getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
    }

    /**
     * 定位服务
     *
     * @return granted == true
     */
    public static boolean checkLocationPermissions(Context context) {
        // Returns false if any of the three checked permissions is denied, and that set includes
        // external storage write as well as both location levels; an exception leaves it true.
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int aclPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
                int afl = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
                int readPermission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (aclPermission != PackageManager.PERMISSION_GRANTED || afl != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED){
                    flag = false;
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }

}
