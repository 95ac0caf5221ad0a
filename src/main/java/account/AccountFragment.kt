package account

/** The account settings fragment under the name its screen content uses. */
typealias AccountFragment = AccountSettingFragment
