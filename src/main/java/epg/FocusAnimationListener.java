package epg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.anim.AnimationEndListener;

import app.bind.FocusBindCallback;

import app.epg.GuideAdapter;

import app.evlevel.signature.BindCoordinator;

import net.soldenia.core.model.ProgramData;

/**
 * Animates a program cell on focus change and schedules the matching bind.
 */
public final class FocusAnimationListener implements View.OnFocusChangeListener {
    public final GuideAdapter binding;
    public final ProgramViewHolder focusHolder;
    public final ProgramViewHolder holder;
    public final ProgramData programData;

    public FocusAnimationListener(ProgramViewHolder programViewHolder, GuideAdapter guideAdapter, ProgramViewHolder programViewHolder2, ProgramData programData) {
        this.holder = programViewHolder;
        this.binding = guideAdapter;
        this.focusHolder = programViewHolder2;
        this.programData = programData;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        ProgramViewHolder holder = this.holder;
        AnimatorSet animatorSet = holder.focusAnimator;
        if (animatorSet != null) {
            // Cancels the running focus animation first so two sets never drive the same views at
            // once.
            animatorSet.cancel();
        }
        AnimatorSet animationSet2 = new AnimatorSet();
        Property property = View.SCALE_X;
        float[] fArr = new float[1];
        // Focused: container scales to 120%, subtitle moves to y 0, title fades in, background
        // reaches 70% alpha; unfocused returns to 100%, y 15, 0 and 0.
        fArr[0] = hasFocus ? 1.2f : 1.0f;
        AnimatorSet.Builder play = animationSet2.play(ObjectAnimator.ofFloat(holder.container, (Property<ConstraintLayout, Float>) property, fArr));
        play.with(ObjectAnimator.ofFloat(holder.container, (Property) View.SCALE_Y, !hasFocus ? 1.0f : 1.2f));
        Property property2 = View.Y;
        float[] fArr2 = new float[1];
        fArr2[0] = hasFocus ? 0.0f : 15.0f;
        // View.Y sets the absolute y within the parent, not a translation offset.
        play.with(ObjectAnimator.ofFloat(holder.subtitleText, property2, fArr2));
        Property property3 = View.ALPHA;
        float[] fArr3 = new float[1];
        fArr3[0] = !hasFocus ? 0.0f : 1.0f;
        play.with(ObjectAnimator.ofFloat(holder.titleText, property3, fArr3));
        float[] fArr4 = new float[1];
        fArr4[0] = hasFocus ? 0.7f : 0.0f;
        play.with(ObjectAnimator.ofFloat(holder.background, property3, fArr4));
        // All parts run together over 250 ms and slow down toward the end.
        animationSet2.setDuration(250L);
        animationSet2.setInterpolator(new DecelerateInterpolator());
        animationSet2.addListener(new AnimationEndListener(holder, 3));
        animationSet2.start();
        // Kept so the next focus change can cancel it.
        holder.focusAnimator = animationSet2;
        BindCoordinator coordinator = BindCoordinator.INSTANCE;
        // A bind is scheduled on both gaining and losing focus, with hasFocus passed through.
        coordinator.scheduleBind(hasFocus, new FocusBindCallback(hasFocus, this.binding, this.focusHolder, this.programData));
    }
}
