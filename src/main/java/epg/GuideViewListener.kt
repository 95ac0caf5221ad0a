package epg

/** Listens to the programme submenu of the player's guide; its callers use no member of it yet. */
interface GuideViewListener
