/*
 * Exposes two process-wide static singletons: an AdsHolder instance and an m0_2 built from
 * EmptyMap.instance.
 */
package app.ads2;

import com.google.android.gms.internal.atv_ads_framework.m0_2;

import collections.EmptyMap;

public final class AdsHolder {
    public static final AdsHolder instance = new AdsHolder();
    public static final m0_2 adsSettings = new m0_2(EmptyMap.instance);
}
