/*
 * Runs one of two actions of a RecordLimitFragment as a no-argument Kotlin function picked by
 * index: 0 opens a fixed web page through an ACTION_VIEW intent, and any other index asks the
 * hosting activity to handle a back press.
 */
package app.recording;

import android.content.Intent;
import android.net.Uri;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenNpvrAction implements Function0 {
	public final int index;
	public final RecordLimitFragment fragment;

	public OpenNpvrAction(RecordLimitFragment recordLimitFragment, int index) {
		this.index = index;
		this.fragment = recordLimitFragment;
	}

	@Override
        public final Object invoke() {
                OnBackPressedDispatcher onBackPressedDispatcher;
                Unit unit = Unit.INSTANCE;
        RecordLimitFragment recordLimitFragment = this.fragment;
        switch (this.index) {
            case 0:

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://tv.example/home/npvr"));
                try {
                    // The catch takes any exception, so Unit is returned whether or not the page
                    // opened.
                    recordLimitFragment.startActivity(intent);
                } catch (Exception e) {
                    // ignored when no app can open the link
                }
                return unit;

            default:
                FragmentActivity activity = recordLimitFragment.getActivity();
                // With no attached activity the back press is skipped and null is returned rather
                // than Unit.
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.onBackPressed();
                    return unit;
                }
                return null;
        }
	}

}
