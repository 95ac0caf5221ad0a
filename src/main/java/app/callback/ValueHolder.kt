/*
 * Tags a value as kind 0 (nullable ActionHandler) or kind 1 (Clock).
 */
package app.callback

import common.Clock

class ValueHolder {
    val kind: Int
    val value: Any?

    constructor(handler: ActionHandler?) {
        kind = 0
        value = handler
    }

    constructor(clock: Clock) {
        kind = 1
        value = clock
    }
}
