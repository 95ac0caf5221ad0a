package extractor.mpeg;

import app.scte35.download.ParsableBytes;
import app.scte35.download.TimeoutConfig;

import extractor.BufferSource;

/**
 * Receives the complete sections read by a {@link SectionPayloadReader}.
 */
public interface PesPayloadListener {
  void createTracks(TimeoutConfig timestampAdjuster, BufferSource output, StreamInfo2 info);

  void consume(ParsableBytes data);
}
