// Stand-in for the media picker's permission helper: runs the listener once the permissions are granted,
// asking for them first (through a headless fragment) and showing the description when they are refused.
package com.doris.media.picker.b;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import e.c.a.k0;

public final class h_2 {
    public interface b {
        void a();
    }

    public static void c(Activity activity, String description, b listener, String... permissions) {
        if (k0.f(activity, permissions)) {
            listener.a();
        } else if (activity instanceof FragmentActivity) {
            Asker asker = new Asker();
            asker.listener = listener;
            asker.description = description;
            asker.permissions = permissions;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(asker, "permission-asker").commitAllowingStateLoss();
        } else {
            k0.o(activity, permissions);
        }
    }

    /** Asks once it is attached and removes itself after the answer. */
    public static class Asker extends Fragment {
        b listener;
        String description;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (granted || k0.f(requireContext(), permissions)) {
                listener.a();
            } else if (description != null) {
                Toast.makeText(requireContext(), description, Toast.LENGTH_SHORT).show();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
