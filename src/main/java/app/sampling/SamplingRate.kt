package app.sampling

class SamplingRate(
  private val localOverrideSettings: RemoteConfigSource,
  private val remoteSettings: RemoteConfigSource,
) {
  // The first source with a rate in [0.0, 1.0] wins; otherwise everything is sampled.
  fun getSamplingRate(): Double {
    // An out-of-range rate falls through to the next source rather than being clamped.
    localOverrideSettings.getSampleRate()?.toDouble()?.let { rate ->
      if (0.0 <= rate && rate <= 1.0) return rate
    }
    remoteSettings.getSampleRate()?.toDouble()?.let { rate ->
      if (0.0 <= rate && rate <= 1.0) return rate
    }
    return 1.0
  }

  suspend fun fetchSamplingRate() {
    localOverrideSettings.fetch()
    remoteSettings.fetch()
  }
}
