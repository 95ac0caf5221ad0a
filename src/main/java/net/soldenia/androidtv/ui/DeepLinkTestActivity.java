/*
 * Shows the deeplink_test layout and attaches one shared ClickListener instance, created with this
 * activity and the value 1, to its three buttons.
 */
package net.soldenia.androidtv.ui;

import android.app.Activity;
import android.os.Bundle;

import listeners.ClickListener;

import net.soldenia.androidtv.store.R;

public class DeepLinkTestActivity extends Activity {
    /**
     * Always 0, assigned once in the static initializer below.
     */
    public static final int defaultValue;
    public ClickListener clickListener = new ClickListener(this, 1);

    static {
        defaultValue = 0;
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.deeplink_test);
        // setContentView must run first so these lookups can succeed. If a button is absent from
        // the layout, findViewById returns null and setOnClickListener throws
        // NullPointerException.
        findViewById(R.id.btn_canal_vod).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_canal_vod_autoplay).setOnClickListener(this.clickListener);
        findViewById(R.id.btn_canal_live).setOnClickListener(this.clickListener);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
    }
}
