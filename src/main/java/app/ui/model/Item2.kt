package app.ui.model

/**
 * Base of the UI items a list or badge row draws (icons, texts, separators, badges).
 */
abstract class Item2
