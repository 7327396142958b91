// Stand-in for XXPermissions: tells whether permissions are granted and asks for them.
package e.c.a;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class k0 {
    /** True when all are granted. From Android 11 on, WRITE_EXTERNAL_STORAGE grants nothing, so it counts as granted. */
    public static boolean f(Context context, String... permissions) {
        for (String p : permissions) {
            if (Build.VERSION.SDK_INT >= 30 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p)) continue;
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void o(Activity activity, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1025);
    }
}
