package base

import app.ui.base.BaseActivity

/** An activity of the app that hands its work to [presenter]. */
abstract class PresenterActivity<P> : BaseActivity() {
    abstract val presenter: P
}
