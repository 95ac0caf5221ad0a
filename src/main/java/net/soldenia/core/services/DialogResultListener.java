package net.soldenia.core.services;

import D9.n;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import j.b_2;

/** Forwards fragment results (canceled / deleted flags) and boolean results to the callback. */
public final class DialogResultListener implements b_2, FragmentResultListener {

    public final n callback;

    public DialogResultListener(n callback) {
        this.callback = callback;
    }

    @Override
    public void f(Object result) {
        // Unboxing throws NullPointerException if result is null, and ClassCastException if it is
        // not a Boolean.
        boolean isGranted = (Boolean) result;
        NotificationService.notifyPermissionResult(callback, isGranted);
    }

    @Override
    public void onFragmentResult(String s, Bundle bundle) {
        // Bundle.getBoolean returns false for missing keys, so a bundle without these keys reports
        // neither canceled nor deleted.
        boolean canceled = bundle.getBoolean("BUNDLE_KEY_CANCELED");
        boolean deleted = bundle.getBoolean("BUNDLE_KEY_DELETED");
        callback.invoke(Boolean.valueOf(canceled), Boolean.valueOf(deleted));
    }
}
