package app.lambdas

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import player.tracks.ComposeContentLambda

/** Remembers a screen's content holder as the composable lambda that a container calls with its scope. */
object ComposableLambdas {
    /** [content] as a remembered `(scope) -> Unit` composable lambda under [key]; the scope is handed on as its first value. */
    fun remember(key: Int, composer: Composer, content: ComposeContentLambda): ComposableLambda {
        val block: @Composable (Any?) -> Unit = { scope -> content(scope, null, null) }
        return composition.ComposableLambdas.rememberComposableLambda(key, composer, block)
    }
}
