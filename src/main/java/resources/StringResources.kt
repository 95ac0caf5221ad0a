package resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource

/** String look-ups that the screens' composable bodies make with an explicit composer. */
@Suppress("UNCHECKED_CAST")
object StringResources {
    /** The string resource [id] (stringResource). */
    fun stringResource(id: Int, composer: Composer): String {
        val body: @Composable () -> String = { stringResource(id) }
        return (body as (Composer, Int) -> String)(composer, 0)
    }

    /** The string resource [id] formatted with [args] (stringResource with arguments). */
    fun formatStringResource(id: Int, args: Array<Any?>, composer: Composer): String {
        val body: @Composable () -> String = { stringResource(id, *(args as Array<Any>)) }
        return (body as (Composer, Int) -> String)(composer, 0)
    }
}
