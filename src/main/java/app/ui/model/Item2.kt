package app.ui.model

/**
 * One element of a composed item: Text, Icon, Badge2 or Separator.
 */
sealed class Item2
