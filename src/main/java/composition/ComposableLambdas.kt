package composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda as rememberLambda

/** Remembers [block] as a composable lambda under [key] (the tracked form the Compose compiler emits). */
@Suppress("UNCHECKED_CAST")
object ComposableLambdas {
    fun rememberComposableLambda(key: Int, composer: Composer, block: Any): ComposableLambda {
        val body: @Composable () -> ComposableLambda = { rememberLambda(key, true, block) }
        return (body as (Composer, Int) -> ComposableLambda)(composer, 0)
    }
}
