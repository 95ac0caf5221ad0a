/*
 * Serves two fragment-related lookups from one Function0, picked by the index given at
 * construction. Index 0 reads the screen-name argument from the SettingsMenuFragment's arguments
 * Bundle and returns it as an EventKey, or null when the fragment has no arguments. Every other
 * index forwards a back press to the host activity's back-pressed dispatcher and returns Unit.
 */
package app.settings;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import activity.BackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import bundles.BundleReader;

import app.analytics.events.EventKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenArgsProvider implements Function0 {

    public final int index;
    public final SettingsMenuFragment fragment;


    public ScreenArgsProvider(SettingsMenuFragment fragment, int state) {
        this.index = state;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (this.index) {
            case 0:
                // getArguments() is null when the fragment was created without a Bundle; that case
                // returns null rather than throwing.
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    obj = null;
                } else {
                    // From API 33 the typed lookup through BundleReader is used, and older devices
                    // use the untyped getParcelable. Both read the same "SCREEN_NAME_ARG" key.
                    obj = Build.VERSION.SDK_INT >= 33
                            ? (Parcelable) BundleReader.getParcelable(bundle, "SCREEN_NAME_ARG", Object.class)
                            : bundle.getParcelable("SCREEN_NAME_ARG");
                }
                // A stored Parcelable that is not an EventKey makes this cast throw
                // ClassCastException; a null value passes through as null.
                return (EventKey) obj;

            default:
                // A fragment that is detached has no activity, so the back press is silently
                // skipped and Unit is still returned.
                FragmentActivity hostActivity = fragment.getActivity();
                if (hostActivity != null) {
                    BackPressedDispatcher backPressedDispatcher = hostActivity.getOnBackPressedDispatcher();
                    if (backPressedDispatcher != null) {
                        backPressedDispatcher.onBackPressed();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
