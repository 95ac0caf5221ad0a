/*
 * Program cell view holder that caches the views of an EpgProgramItemBinding, with a main-thread
 * Handler, and keeps the AnimatorSet currently driving the cell's focus effect.
 */
package epg;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.soldenia.androidtv.databinding.EpgProgramItemBinding;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class ProgramViewHolder extends RecyclerView.ViewHolder {
    /**
     * FocusAnimationListener writes this on each focus change and cancels it at the start of the
     * next one; it is null until first set.
     */
    public AnimatorSet focusAnimator;
    public final Handler handler;
    public final ConstraintLayout container;
    public final ImageView logo;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final LockCorner lockCorner;
    public final View background;

    public ProgramViewHolder(EpgProgramItemBinding binding) {
        super(binding.getRoot());
        this.logo = binding.image;
        this.container = binding.container;
        this.lockCorner = binding.lockCorner;
        // The names cross over: titleText holds the binding's subtitle view, subtitleText holds
        // its title view, and background is the divider.
        this.titleText = binding.subtitle;
        this.subtitleText = binding.title;
        this.background = binding.divider;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
