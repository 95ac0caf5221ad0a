package app.player3;

import app.ui.model.UiText;

/**
 * Top box state that supplies title, subtitle and description text.
 */
public abstract class TopBoxUiState implements TopBoxUiState2 {
    public abstract UiText getDescription();

    public abstract UiText getSubtitle();

    public abstract UiText getTitle();
}
