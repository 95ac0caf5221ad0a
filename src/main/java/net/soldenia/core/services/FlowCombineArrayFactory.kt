/*
 * Gives combineInternal an all-null array with one slot per combined flow.
 */
package net.soldenia.core.services

import kotlinx.coroutines.flow.Flow

class FlowCombineArrayFactory(private val flowArray: Array<Flow<Any?>>) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls(flowArray.size)
}
