/*
 * Builds one permission request per call chain: with wraps an activity, request and the two
 * on-methods fill fields, and ask either runs the granted Func at once or starts the system
 * request. For a FragmentActivity the request goes through a headless ResultFragment, which keys
 * the waiting PermissionUtil by request code and hands the grant results back to onResult, which
 * picks exactly one Func to run.
 */
package com.dormelin.weeye.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Checks and asks for runtime permissions:
 * with(activity).request(p).onAllGranted(f).onAnyDenied(g).ask(code).
 * The answer comes back to a small fragment added to the activity.
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil";

    private final Activity activity;
    /**
     * Empty by default, so calling ask without request finds nothing missing and runs the granted
     * Func straight away.
     */
    private String[] permissions = new String[0];
    private Func grantedFunc;
    private Func deniedFunc;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil with(Activity activity) {
        return new PermissionUtil(activity);
    }

    public static PermissionUtil with(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, so this must be called while the
        // fragment has an activity.
        return new PermissionUtil(fragment.requireActivity());
    }

    public boolean has(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission; an empty argument list returns true.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtil request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionUtil onAllGranted(Func func) {
        this.grantedFunc = func;
        return this;
    }

    public PermissionUtil onAnyDenied(Func func) {
        this.deniedFunc = func;
        return this;
    }

    public void ask(int requestCode) {
        // Already granted: the granted Func runs synchronously inside this call and no dialog is
        // shown.
        if (has(permissions)) {
            if (grantedFunc != null) {
                grantedFunc.call();
            }
            return;
        }
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new ResultFragment();
                // commitNow attaches the fragment before it calls requestPermissions, which a
                // fragment can only do once attached; the tag lets later requests reuse the same
                // fragment.
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
            }
            fragment.ask(this, requestCode);
        } else {
            // Here the answer goes to the activity's own onRequestPermissionsResult, so neither
            // Func of this object is run.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    void onResult(int[] grantResults) {
        // An empty result array, which the system sends when a request is interrupted, counts as
        // denied.
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                all = false;
                break;
            }
        }
        Func func = all ? grantedFunc : deniedFunc;
        if (func != null) {
            func.call();
        }
    }

    /**
     * Receives the answer to the request for the PermissionUtil that asked.
     */
    public static class ResultFragment extends Fragment {

        private final android.util.SparseArray<PermissionUtil> pending = new android.util.SparseArray<>();

        void ask(PermissionUtil util, int requestCode) {
            // A second ask with the same request code replaces the waiting helper, so only the
            // later one gets the answer.
            pending.put(requestCode, util);
            requestPermissions(util.permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionUtil util = pending.get(requestCode);
            // Removed before dispatch so each answer reaches its helper once.
            pending.remove(requestCode);
            if (util != null) {
                util.onResult(grantResults);
            }
        }
    }
}
