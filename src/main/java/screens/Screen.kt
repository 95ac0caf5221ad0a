package screens

/** The analytics screens, under the name that ScreenOwner's screens use. */
typealias Screen = analytics.Screen
