package app.compose4

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.TextStyles

/**
 * The text styles that CompositionDefaults.providers hands down (its default value is a new Colors()):
 * white text on the dark TV background, in plain sizes.
 */
class Colors {
    val titleStyle: TextStyle = TextStyles.defaultTextStyle(Color.White, 20.sp)
    val textStyle: TextStyle = TextStyles.defaultTextStyle(Color.White, 16.sp)
    val bodyStyle: TextStyle = TextStyles.defaultTextStyle(Color.White, 14.sp)
    val bodyM: TextStyle = TextStyles.defaultTextStyle(Color.White, 14.sp)
    val descriptionStyle: TextStyle = TextStyles.defaultTextStyle(Color.White, 12.sp)
    val cardText: TextStyle = TextStyles.defaultTextStyle(Color.White, 12.sp)
}
