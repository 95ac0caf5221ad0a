/*
 * Holds an optional diffusion id, with behaviour inherited from UiHelpers.
 */
package diffusion.model

import app.util.UiHelpers

data class StartOver(
    val diffusionId: String?
) : UiHelpers()
