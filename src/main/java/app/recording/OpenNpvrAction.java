package app.recording;

import android.content.Intent;
import android.net.Uri;

public final class OpenNpvrAction implements D9.a_2 {
	public final int index;
	public final RecordLimitFragment fragment;

	public OpenNpvrAction(RecordLimitFragment recordLimitFragment, int i) {
		this.index = i;
		this.fragment = recordLimitFragment;
	}

	@Override
        public final Object invoke() {
                g.w_2 onBackPressedDispatcher;
                o9.A_2 unit = o9.A_2.a;
        RecordLimitFragment recordLimitFragment = this.fragment;
        switch (this.index) {
            case 0:

                RecordLimitFragment.Companion.getClass();
                // Opens the recordings web page through a VIEW intent.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://tv.example/home/npvr"));
                // Unit is returned whether or not the start succeeds. On Android, startActivity
                // throws when no app handles the intent.
                try {
                    recordLimitFragment.startActivity(intent);
                } catch (Exception e) {
                    // ignored when no app can open the link
                }
                return unit;

            default:
                RecordLimitFragment.Companion.getClass();
                g.l_2 activity = recordLimitFragment.getActivity();
                if (activity != null && (onBackPressedDispatcher = activity.getOnBackPressedDispatcher()) != null) {
                    onBackPressedDispatcher.d();
                    return unit;
                }
                return null;
        }
	}

}
