package navigationmodel

/** The current profile's avatar in the main menu: its picture's address, its background colour and its picture's tone. */
data class AvatarItem(val url: String?, val color: String?, val tone: String?)
