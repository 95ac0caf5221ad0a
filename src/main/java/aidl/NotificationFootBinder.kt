package aidl

import android.os.Binder

/**
 * The binder that NotificationFootService hands to the apps allowed to bind to it.
 */
abstract class NotificationFootBinder : Binder()
