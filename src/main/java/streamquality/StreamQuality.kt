package streamquality

import app.auth.login.StreamQualityOption
import app.player.abr.AbrStreamQuality

/** A quality option that caps the video bitrate and prefers one video codec. */
data class StreamQuality(val streamQuality: AbrStreamQuality) : StreamQualityOption
