package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

/** The settings menus' icons (placeholders from the material core set): profile, genres, integration, TNT shortcuts. */
val ProfileSettingsIcon: ImageVector get() = Icons.Filled.Person
val GenreSettingsIcon: ImageVector get() = Icons.Filled.Star
val IntegrationSettingsIcon: ImageVector get() = Icons.Filled.Build
val TntShortcutsSettingsIcon: ImageVector get() = Icons.Filled.PlayArrow
