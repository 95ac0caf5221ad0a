/*
 * Opens a settings screen from the splash activity: it builds an intent through ContentFormatter
 * with the argument 2 and no extra data, then hands it to the activity's settings launcher. Both
 * branches of run do the same work, so the variant value does not change the outcome.
 */
package app.startup;

import android.content.Intent;

import intents.ContentFormatter;

import net.soldenia.androidtv.ui.splash.SplashActivity;

public final class LaunchIntentRunnable implements Runnable {
    public final int variant;
    public final SplashActivity activity;

    public LaunchIntentRunnable(SplashActivity splashActivity, int variant) {
        this.variant = variant;
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                SplashActivity splashActivity = this.activity;
                int stable = SplashActivity.$stable;
                // SplashLaunchHandler posts this runnable to the main looper with a 100 ms delay,
                // so the intent is built and launched there.
                Intent intent = ContentFormatter.createIntent(splashActivity, 2, null);
                splashActivity.getSettingsLauncher().launch(intent);
                return;
            default:
                SplashActivity splashActivity2 = this.activity;
                int stable2 = SplashActivity.$stable;
                Intent intent2 = ContentFormatter.createIntent(splashActivity2, 2, null);
                splashActivity2.getSettingsLauncher().launch(intent2);
                return;
        }
    }
}
