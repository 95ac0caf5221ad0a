package app.player3;

/**
 * Marker type shared by TopBoxUiState and CydaZaState.
 */
public interface TopBoxUiState2 {
}
