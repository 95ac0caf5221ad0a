package app.base

/** What a screen did with a key: screen.KeyHandleResult under the name its users import. */
typealias KeyEventResult = screen.KeyHandleResult
