/*
 * format is the only method with an effect beyond the input: it rebuilds each format and stores it
 * in output.format, which PesElementaryReader.consume checks after running its nested reader.
 * readSampleData pulls input through a 4096-byte scratch array and drops it, sampleData only skips
 * bytes, and sampleMetadata does nothing.
 */
package extractor.mpeg;

import java.io.EOFException;

import app.scte35.download.ParsableBytes;

import extractor.CryptoInfo;
import extractor.FrameSource;

import media.DataInput;
import media.Format2;
import media.FormatBuilder;

/**
 * Hands formats on to a {@link PesElementaryReader} and discards sample data.
 */
public final class TrackOutputAdapter implements FrameSource {

  public final byte[] scratch;

  public final int trackIndex;
  public final PesElementaryReader output;

  public TrackOutputAdapter(PesElementaryReader output, int trackIndex) {
    this.scratch = new byte[4096];

    this.output = output;
    this.trackIndex = trackIndex;
  }

  @Override
  public final void format(Format2 format) {
    FormatBuilder builder = format.toBuilder();
    // LATM audio is marked raw; at trackIndex 3 a French code (fre or fra) becomes qad, and qad,
    // whether mapped or given, sets 1024 samples per frame.
    if ("audio/mp4a-latm".equals(format.mimeType)) {
      String language = format.language;
      if ("fre".equalsIgnoreCase(language) || "fra".equalsIgnoreCase(language)) {
        if (trackIndex == 3) language = "qad";
      }

      builder.isAudioRaw = true;
      builder.language = language;

      if ("qad".equalsIgnoreCase(language)) {
        builder.samplesPerFrame = 1024;
      }
    }

    Format2 format2 = new Format2(builder);
    output.format = format2;
  }

  @Override
  public final int readSampleData(DataInput input, int length, boolean allowEndOfInput) {
    try {
      // Reads at most 4096 bytes per call, so it may return fewer than length; end of input
      // returns -1 only when allowed, otherwise throws EOFException.
      int maxReadSize = Math.min(scratch.length, length);
      int bytesRead = input.read(scratch, /* offset= */ 0, maxReadSize);
      if (bytesRead == -1) {
        if (allowEndOfInput) {
          return -1;
        }
        throw new EOFException();
      }
      return bytesRead;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void sampleData(ParsableBytes data, int length, int offset) {
    data.skipBytes(length);
  }

  @Override
  public final void sampleMetadata(long timeUs, int flags, int size, int remainingSize, CryptoInfo cryptoInfo) {}

  // Passes on checked exceptions that this method does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
