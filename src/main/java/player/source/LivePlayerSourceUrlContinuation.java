package player.source;

import common.Result2;

/**
 * Frame for the three-argument getLivePlayerSourceUrl; result, label and sourceHolder carry its
 * progress across suspensions.
 */
public final class LivePlayerSourceUrlContinuation extends u9.c_2 {
    public Result2 sourceHolder;
    public Object result;
    public int label;
    public final SafeLivePlayerSourceUrlProvider owner;

    public LivePlayerSourceUrlContinuation(SafeLivePlayerSourceUrlProvider owner, s9.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        // Arguments are null because the resumed call reads its progress from this frame.
        return this.owner.getLivePlayerSourceUrl(null, null, null, this);
    }
}
