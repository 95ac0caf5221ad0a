/*
 * Binds one profile row. It keeps the row's binding and action handler, and wires the avatar
 * view's click and focus events to handlers that receive this holder. It also owns a
 * circle-cropping image loader and the animator reference that AnimationCallback clears.
 */
package app.profile;

import app.auth.login.ImageSize;
import app.callback.ActionHandler;
import app.player.ClickDispatcher;
import app.ui.base.ImageLoader;
import app.ui.callbacks.FocusChangeHandler;

import kotlinx.collections.immutable.ExtensionsKt;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.soldenia.androidtv.databinding.ProfileItemBinding;

public final class ProfileItemViewHolder extends RecyclerView.ViewHolder {
    public final ActionHandler callback;

    public final ProfileItemBinding binding;


    /**
     * Each holder gets its own loader, using Glide's CircleCrop and the H200 size.
     */
    public final ImageLoader avatar = new ImageLoader(ExtensionsKt.persistentListOf(new CircleCrop()), ImageSize.H200);
    /**
     * Set from outside; AnimationCallback nulls it on end (kind 1) or on cancel (kind 0).
     */
    public ObjectAnimator animator;

    public ProfileItemViewHolder(ProfileItemBinding binding, ActionHandler callback) {
        super(binding.getRoot());
        this.binding = binding;
        this.callback = callback;
        // The click and focus handlers both get this holder, so they can reach binding and
        // callback.
        ClickDispatcher clickDispatcher = new ClickDispatcher(this,29);
        View avatarView = binding.avatar;
        avatarView.setOnClickListener(clickDispatcher);
        avatarView.setOnFocusChangeListener(new FocusChangeHandler(this,4));
     }

}
