/*
 * Adapts two callback styles onto one two-argument function. An activity result becomes the first
 * argument with null as the second, while a fragment result Bundle supplies both arguments as
 * flags read by fixed keys.
 */
package net.soldenia.core.services;

import kotlin.jvm.functions.Function2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import androidx.activity.result.ActivityResultCallback;

/** Forwards fragment results (canceled / deleted flags) and boolean results to the callback. */
public final class DialogResultListener implements ActivityResultCallback<Object>, FragmentResultListener {

    public final Function2 callback;

    public DialogResultListener(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(Object result) {
        // The cast throws ClassCastException when the result is not a Boolean. A null result
        // passes the cast but throws NullPointerException when unboxed.
        boolean isGranted = (Boolean) result;
        callback.invoke(Boolean.valueOf(isGranted), null);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // A key missing from the bundle reads as false, so a bundle with neither key reaches the
        // callback as (false, false).
        boolean canceled = bundle.getBoolean("BUNDLE_KEY_CANCELED");
        boolean deleted = bundle.getBoolean("BUNDLE_KEY_DELETED");
        callback.invoke(Boolean.valueOf(canceled), Boolean.valueOf(deleted));
    }
}
