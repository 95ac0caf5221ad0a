/*
 * Starts channel setup from an OnBoardingScanActivity: with READ_TV_LISTINGS granted it launches
 * the setup intent through settingsLauncher, and otherwise it launches a permission request intent
 * through scanLauncher.
 */
package app.recording;

import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.permission.PermissionRequest;
import contentprovider.TntChannelEpgProvider;

import net.soldenia.androidtv.ui.splash.scan.OnBoardingScanActivity;

public final class ScanPermissionAction extends PermissionRequest {

    public final Object activity;

    public ScanPermissionAction(Object activity) {
        this.activity = activity;
    }

    // Opens the channel setup when listings may be read, else asks for the permission.
    public void request(Context context) {
        int permissionResult = context.checkCallingOrSelfPermission("android.permission.READ_TV_LISTINGS");
        boolean hasPermission = permissionResult == PackageManager.PERMISSION_GRANTED;
        // The stored object is cast on each request, so anything other than an
        // OnBoardingScanActivity throws ClassCastException here.
        OnBoardingScanActivity scanActivity = (OnBoardingScanActivity) this.activity;
        if (hasPermission) {
            Intent setupIntent = TntChannelEpgProvider.getSetupIntent(scanActivity);
            // A null setup intent launches nothing, so the request ends without any visible step.
            if (setupIntent != null) {
                scanActivity.settingsLauncher.launch(setupIntent);
            }
        } else {

            // The request intent is built from the RequestPermission contract and launched as a
            // plain Intent on scanLauncher, so the permission result comes back through that
            // launcher.
            scanActivity.scanLauncher.launch(new ActivityResultContracts.RequestPermission().createIntent(scanActivity, "android.permission.READ_TV_LISTINGS"));
        }
    }
}
