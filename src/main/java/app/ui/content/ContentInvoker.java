package app.ui.content;

import D9.a_2;
import D9.k_2;
import D9.n;

import composed.p_2;

import o9.A_2;

/**
 * Replays editProfileName with the captured arguments and the composer supplied later.
 */
public final class ContentInvoker implements n {
    public final String text;
    public final long timeoutMillis;
    public final String label;
    public final p_2 style;
    public final boolean enabled;
    public final k_2 onClick;
    public final a_2 shape;
    public final int flags;
    public final int count;

    public ContentInvoker(String str, long j, String str2, p_2 modifier, boolean z, k_2 function1, a_2 function0, int i, int i2) {
        this.text = str;
        this.timeoutMillis = j;
        this.label = str2;
        this.style = modifier;
        this.enabled = z;
        this.onClick = function1;
        this.shape = function0;
        this.flags = i;
        this.count = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 of flags is set before the call, and count is passed unchanged. The second
        // argument is ignored.
        int iB = c0.b_2.B(this.flags | 1);
        a_2 function0 = this.shape;
        ProfileScreenKt.editProfileName(this.text, this.timeoutMillis, this.label, this.style, this.enabled, this.onClick, function0, (c0.n) obj, iB, this.count);
        return A_2.a;
    }
}
