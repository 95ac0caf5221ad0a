package app.decoration

import app.ui.base.ImageLoader

/**
 * What NavigationLine.setMenuItems hands its item holder as the avatar items' image loader getter
 * (AvatarMenuItemView.avatarGlideLoaderGetter): null while no loader can be given.
 */
typealias ImageLoaderGetter = () -> ImageLoader?
