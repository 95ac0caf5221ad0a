package app.programs

import app.program.LiveProgram
import image.ImageSource
import image.UrlImage

/** A live programme's channel logo, when its channel has one. */
val LiveProgram.image: ImageSource?
    get() = channel?.logoUrl?.takeIf { it.isNotEmpty() }?.let { UrlImage(it) }
