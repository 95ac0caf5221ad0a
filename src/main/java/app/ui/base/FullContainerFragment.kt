/*
 * A MainFragment base whose content always fills the full container and which supplies no image
 * URL.
 */
package app.ui.base

import net.soldenia.core.model.FormattedImgUrl
import screen.ContainerType

abstract class FullContainerFragment<T> : MainFragment<T> {
    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun getContainer(): ContainerType = ContainerType.FULL_CONTAINER

    override fun getImgUrl(): FormattedImgUrl? = null
}
