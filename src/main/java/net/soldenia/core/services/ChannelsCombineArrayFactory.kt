/*
 * Supplies combineInternal with an all-null slot array, one slot per flow in flowArray.
 */
package net.soldenia.core.services

import kotlinx.coroutines.flow.Flow

class ChannelsCombineArrayFactory(private val flowArray: Array<Flow<List<Any?>>>) : () -> Array<List<Any?>?> {
    override fun invoke(): Array<List<Any?>?> {
        return arrayOfNulls<List<Any?>?>(flowArray.size)
    }
}
