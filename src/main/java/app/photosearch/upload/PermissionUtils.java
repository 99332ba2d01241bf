package app.photosearch.upload;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.b_2;
import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    /**
     * 申请尚未授予的权限
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] deniedPermissions = filterDeniedPermissions(activity, permissions);
            if (deniedPermissions != null && deniedPermissions.length > 0) {
                b_2.a(activity, deniedPermissions, requestCode);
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
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int storage1 = a_2.a(context, "android.permission.READ_EXTERNAL_STORAGE");
                int storage2 = a_2.a(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                int camera = a_2.a(context, "android.permission.CAMERA");
                if (storage1 != PackageManager.PERMISSION_GRANTED || storage2 != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED){
                    flag = false;
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }

    public static boolean requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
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
        if (permissions == null || permissions.length == 0) return new String[0];
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(permissions));
        for (int i = list.size() - 1; i >= 0; i--) {
            int status = a_2.a(context, list.get(i));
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
        if (grantResults == null || grantResults.length == 0) {
            return true;
        }
        int countGranted = 0;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                countGranted++;
            }
        }
        return countGranted == grantResults.length;
    }

    /**
     * 定位服务
     *
     * @return granted == true
     */
    public static boolean checkLocationPermissions(Context context) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int aclPermission = a_2.a(context, "android.permission.ACCESS_COARSE_LOCATION");
                int afl = a_2.a(context, "android.permission.ACCESS_FINE_LOCATION");
                int readPermission = a_2.a(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (aclPermission != PackageManager.PERMISSION_GRANTED || afl != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED){
                    flag = false;
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }

}
