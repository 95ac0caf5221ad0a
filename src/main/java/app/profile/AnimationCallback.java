/*
 * Animator listener whose behaviour is chosen by kind, which also fixes the type that target is
 * cast to. Kind 0 clears a ProfileItemViewHolder's animator on cancel. Kind 1 clears it on end.
 * Any other kind treats target as a PlayerEpgFragment, and on end flips its view model's channel
 * filter and launches a ResumeChannelsContinuation in that view model. Start and repeat do nothing
 * for any kind.
 */
package app.profile;

import app.channel.ChannelFilter;
import app.detail.PlayerEpgFragment;
import app.detail.PlayerEpgViewModel;
import app.detail.ResumeChannelsContinuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.animation.Animator;

public final class AnimationCallback implements Animator.AnimatorListener {

    /**
     * Must match kind: a ProfileItemViewHolder for 0 and 1, a PlayerEpgFragment otherwise, or the
     * cast throws ClassCastException when the event fires.
     */
    public final Object target;
    public final int kind;

    public AnimationCallback(Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (kind){
            default:
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind){
            case 0:
                break;
            case 1:{
                ProfileItemViewHolder holder = (ProfileItemViewHolder) target;
                // Drops the holder's reference to the animation that just finished.
                holder.animator = null;
                break;
            }
            default:{
                PlayerEpgFragment fragment = (PlayerEpgFragment) target;
                PlayerEpgViewModel channelState = fragment.channelState;
                ChannelFilter channelFilter = channelState.channelFilter;

                // Switches from ALL to the restricted filter, and from any other filter back to ALL.
                ChannelFilter channelFilter2 = ChannelFilter.ALL;
                if (channelFilter == channelFilter2) {
                    // Example: ALL with a pending refresh becomes INCLUDED, ALL without one
                    // becomes FAVORITE, and FAVORITE or INCLUDED becomes ALL.
                    if (channelState.hasPendingRefresh) {
                        channelFilter2 = ChannelFilter.INCLUDED;
                    } else {
                        channelFilter2 = ChannelFilter.FAVORITE;
                    }
                }
                // Written before the launch, so the coroutine sees the new filter.
                channelState.channelFilter = channelFilter2;
                // channelState is the scope; the empty context adds nothing to the scope's own
                // context.
                BuildersKt.launch(channelState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeChannelsContinuation(channelState, null));
                break;
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 0: {
                ProfileItemViewHolder holder = (ProfileItemViewHolder) target;
                // Only kind 0 clears on cancel; kind 1 clears on end instead.
                holder.animator = null;
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        switch (kind){
            default:
                break;
        }
    }
}
