/*
 * When launched, stores id as the owner's selected channel, then sets the owner's active flag to
 * false.
 */
package app.compose2

import kotlinx.coroutines.CoroutineScope
import mosaic2.MosaicViewModel

class ClearChannelCoroutine(
	val owner: MosaicViewModel,
	val id: String,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		owner.selectedChannelId.value = id
		owner.active.value = false
	}
}
