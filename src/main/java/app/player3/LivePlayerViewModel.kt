package app.player3

/** The player screen's view model under the name its collectors give it (one class, two names). */
typealias LivePlayerViewModel = PlayerViewModel
