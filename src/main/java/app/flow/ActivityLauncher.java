package app.flow;

import android.app.Activity;

import app.content.MoreInformation;
import app.launch.LaunchOptions;

public interface ActivityLauncher {
    void showWithOptions(Activity activity, MoreInformation moreInfo, LaunchOptions options, boolean firstOption, boolean secondOption);


    /**
     * Shorthand that passes null options and false for both flags.
     */
    public static void show(ActivityLauncher launcher, Activity activity, MoreInformation moreInfo) {
        launcher.showWithOptions(activity, moreInfo, null, false, false);
    }
}
