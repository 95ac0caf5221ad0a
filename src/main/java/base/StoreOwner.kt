package base

import stores.ProfileStore

/** A screen that belongs to one of the profile stores. */
interface StoreOwner {
    val store: ProfileStore
}
