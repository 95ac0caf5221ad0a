package account

/** The account settings screen, as its presenter (app.player.SettingsPresenter) knows it. */
interface AccountView
