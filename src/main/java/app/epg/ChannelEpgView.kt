package app.epg

/**
 * A screen that shows channels and their programmes from ChannelEpgService: CydaZaViewModel's
 * constructor for it keeps the view with the Default and IO dispatchers and ChannelEpgService.
 */
interface ChannelEpgView
