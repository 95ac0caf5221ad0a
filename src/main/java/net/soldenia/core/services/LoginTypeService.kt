package net.soldenia.core.services

import app.auth.login.LoginTypeKind

/**
 * The kind of account the user logged in with, kept in memory and in the shared preferences.
 * init reads the saved kind; until then, and when none is saved, the kind is null.
 */
object LoginTypeService {

    @get:JvmName("loginType")
    var loginType: LoginTypeKind? = null
        private set

    fun init() {
        loginType = SharedPrefService.readLoginType()
    }

    fun getLoginType(): LoginTypeKind? = loginType

    fun updateLoginType(type: LoginTypeKind) {
        SharedPrefService.writeLoginType(type)
        loginType = type
    }

    fun isOqeeForAll(): Boolean = loginType == LoginTypeKind.OQEE_FOR_ALL

    fun isOqeeForAllWithoutPremium(): Boolean =
        isOqeeForAll() && !SharedPrefService.readHasPremiumSubscription()
}
