/*
 * Function0 bound to a PlayerActivity with two variants. Variant 0 returns the activity's default
 * view model creation extras with a Hilt creation callback attached, using PlayerCallback variant
 * 3. Every other variant builds a new ChannelNumberDialog whose callback is PlayerCallback variant
 * 4.
 */
package app.player2;

import app.tv.ui.ChannelNumberDialog;

import kotlin.jvm.functions.Function0;

import net.soldenia.androidtv.ui.player.v2.PlayerActivity;

import dagger.hilt.android.lifecycle.HiltViewModelExtensions;

public final class PlayerActivityAction implements Function0 {
    public final int variant;
    public final PlayerActivity activity;

    public PlayerActivityAction(PlayerActivity playerActivity, int variant) {
        this.variant = variant;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke() {
        PlayerActivity activity = this.activity;
        switch (variant) {
            case 0:
                {
                    return HiltViewModelExtensions.withCreationCallback(activity.getDefaultViewModelCreationExtras(), new PlayerCallback(activity, 3));
                }
            default:
                {
                    return new ChannelNumberDialog(activity, new PlayerCallback(activity, 4));
                }
        }
    }
}
