/*
 * Contract for showing MoreInformation from an activity; show supplies defaults for the optional
 * result launcher and the two flags.
 */
package app.flow;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import app.content.MoreInformation;

public interface ActivityLauncher {
    void showWithOptions(Activity activity, MoreInformation moreInfo, ActivityResultLauncher<Intent> options, boolean firstOption, boolean secondOption);


    /**
     * Passes a null launcher and both flags false.
     */
    public static void show(ActivityLauncher launcher, Activity activity, MoreInformation moreInfo) {
        launcher.showWithOptions(activity, moreInfo, null, false, false);
    }
}
