package app.player3;

import app.ui.model.UiText;

/**
 * Player error state that supplies title, message and extra message text.
 */
public abstract class TopBoxUiState implements TopBoxUiState2 {
    public abstract UiText getExtraMessage();

    public abstract UiText getMessage();

    public abstract UiText getTitle();
}
