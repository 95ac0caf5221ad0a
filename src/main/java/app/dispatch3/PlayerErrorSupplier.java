/*
 * A Function0 over a PlayerErrorView. Type 0 returns loadDiagnosticsHistory for the view, and any
 * other type returns the view context's "player_error" SharedPreferences.
 */
package app.dispatch3;

import android.content.Intent;

import net.soldenia.androidtv.ui.player.PlayerErrorView;

public final class PlayerErrorSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final PlayerErrorView errorView;

    public PlayerErrorSupplier(PlayerErrorView playerErrorView, int type) {
        this.type = type;
        this.errorView = playerErrorView;
    }

    @Override
    public final Object invoke() {
        PlayerErrorView playerErrorView = this.errorView;
        switch (this.type) {
            case 0:
                return PlayerErrorView.loadDiagnosticsHistory(playerErrorView);
            default:
                Intent intent = PlayerErrorView.defaultIntent;
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
                return playerErrorView.getContext().getSharedPreferences("player_error", 0);
        }
    }
}
