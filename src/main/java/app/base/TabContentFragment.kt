package app.base

/** A page of a main-screen tab's pager (the my list tab's pages): app.ui.base.MainFragment under the name its users import. */
typealias TabContentFragment = app.ui.base.MainFragment<*>
