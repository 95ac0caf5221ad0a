/*
 * Wraps an ActionButton in a text compose view configured from XML attributes: the label, a text
 * size and an optional icon resource. renderText draws the icon, when one is set, before the text
 * inside the button.
 */
package net.soldenia.uicomponenttv.ui.interoperability

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.badge2.ActionButton
import net.soldenia.uicomponenttv.R
import compose.views.TextComposeView

class ComposeButtonView(context: Context, attrs: AttributeSet) : TextComposeView(context, attrs) {
    private var textSize: Float = 0f
    val resourceId: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ComposeButtonView, 0, 0)
        setText(array.getString(0) ?: "")
        // Read through getDimensionDp with a default of 18, then used as sp for the label.
        textSize = array.getDimensionDp(5, 18f)
        array.getInt(2, 0)
        resourceId = array.getResourceId(1, 0)
        array.recycle()
    }

    @Composable
    override fun renderText(modifier: Modifier, text: CharSequence, isLoading: Boolean, onClick: () -> Unit) {
        ActionButton(
            onClick = onClick,
            text = text,
            modifier = modifier,
            isLoading = isLoading,
        ) {
            // A resource id of 0 means no icon attribute was given, so only the text is drawn.
            if (resourceId != 0) {
                Icon(painter = painterResource(resourceId), contentDescription = null)
            }
            Text(text = text.toString(), fontSize = textSize.sp)
        }
    }
}
