/*
 * Chrome client for the player page. It swaps the default video poster for a 1×1 alpha bitmap and
 * answers protected-media permission requests.
 */
package app.player.web

import android.graphics.Bitmap
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

class PlayerChromeClient : WebChromeClient() {
  override fun getDefaultVideoPoster(): Bitmap? = try {
    Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
  } catch (_: Exception) {
    null
  }

  override fun onPermissionRequest(request: PermissionRequest) {
    if (request.resources.contains(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
      // Only the protected-media id is granted, even when the request also asks for other
      // resources.
      request.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
    }
  }
}
