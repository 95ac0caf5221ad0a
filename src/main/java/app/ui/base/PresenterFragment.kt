/*
 * Adds a presenter to screen fragments and cancels its coroutine scope on every stop, logging
 * instead of crashing when the presenter property isn't initialized yet.
 */
package app.ui.base

import logging.Logger2
import app.coroutine.CoroutineScopeHolder

abstract class PresenterFragment<T> : ScreenFragment {
    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    abstract fun getPresenter(): T

    override fun onStop() {
        super.onStop()
        // TODO: refactor to parameter Presenter
        try {
            (getPresenter() as CoroutineScopeHolder?)?.cancel()
        } catch (e: UninitializedPropertyAccessException) {
            Logger2.error("BasePresenterFragment", "presenter is not initialized", e)
        }
    }
}
