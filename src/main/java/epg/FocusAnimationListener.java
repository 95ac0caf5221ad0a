/*
 * Focus listener for one program cell that animates its scale, texts and background between
 * focused and unfocused looks, then hands a FocusBindCallback to
 * BindCoordinator.INSTANCE.scheduleBind. Each focus change cancels the holder's running animation,
 * builds a new AnimatorSet, starts it and stores it on the holder. The holder's focusAnimator
 * field is therefore the state shared between successive calls.
 */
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

public final class FocusAnimationListener implements View.OnFocusChangeListener {
    public final GuideAdapter adapter;
    public final ProgramViewHolder focusHolder;
    public final ProgramViewHolder holder;
    public final ProgramData programData;

    public FocusAnimationListener(ProgramViewHolder holder, GuideAdapter adapter, ProgramViewHolder focusHolder, ProgramData programData) {
        this.holder = holder;
        this.adapter = adapter;
        this.focusHolder = focusHolder;
        this.programData = programData;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        ProgramViewHolder holder = this.holder;
        // Cancelling first stops a half-finished animation from the previous focus change from
        // still driving the same view properties.
        AnimatorSet animatorSet = holder.focusAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        AnimatorSet focusAnimation = new AnimatorSet();
        Property scaleXProperty = View.SCALE_X;
        float[] scales = new float[1];
        scales[0] = hasFocus ? 1.2f : 1.0f;
        // Every animator is joined through play.with, so the scaling, the subtitle move and both
        // fades start together; focus grows the container to 1.2 on both axes.
        AnimatorSet.Builder play = focusAnimation.play(ObjectAnimator.ofFloat(holder.container, (Property<ConstraintLayout, Float>) scaleXProperty, scales));
        play.with(ObjectAnimator.ofFloat(holder.container, (Property) View.SCALE_Y, !hasFocus ? 1.0f : 1.2f));
        Property yProperty = View.Y;
        float[] subtitleYs = new float[1];
        // View.Y is an absolute position in the parent, so the subtitle view moves to y 0 on focus
        // and back to 15 when focus leaves.
        subtitleYs[0] = hasFocus ? 0.0f : 15.0f;
        play.with(ObjectAnimator.ofFloat(holder.subtitleText, yProperty, subtitleYs));
        Property alphaProperty = View.ALPHA;
        float[] titleAlphas = new float[1];
        titleAlphas[0] = !hasFocus ? 0.0f : 1.0f;
        play.with(ObjectAnimator.ofFloat(holder.titleText, alphaProperty, titleAlphas));
        float[] backgroundAlphas = new float[1];
        // The background fades to 0.7 alpha on focus and fully out otherwise, while the title view
        // is visible only when focused.
        backgroundAlphas[0] = hasFocus ? 0.7f : 0.0f;
        play.with(ObjectAnimator.ofFloat(holder.background, alphaProperty, backgroundAlphas));
        focusAnimation.setDuration(250L);
        focusAnimation.setInterpolator(new DecelerateInterpolator());
        focusAnimation.addListener(new AnimationEndListener(holder, 3));
        focusAnimation.start();
        holder.focusAnimator = focusAnimation;
        BindCoordinator coordinator = BindCoordinator.INSTANCE;
        // The same hasFocus value goes both to the scheduling call and into the callback it
        // receives.
        coordinator.scheduleBind(hasFocus, new FocusBindCallback(hasFocus, this.adapter, this.focusHolder, this.programData));
    }
}
