package app.purchase

/**
 * The profile selection screen as the code-lock view model holds it (CydaZaViewModel's
 * ProfileSelectionView constructor); no caller uses a member of it.
 */
interface ProfileSelectionView
