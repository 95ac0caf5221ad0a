package app.permission

/** A step that asks the user for what a screen needs, such as a permission, before going on. */
abstract class PermissionRequest
