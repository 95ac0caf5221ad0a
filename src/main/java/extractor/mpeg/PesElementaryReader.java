/*
 * Buffers one elementary stream's PES payload across consume calls until commitSample writes it
 * out as a single sample, optionally prefixed with encryption data drawn from a shared
 * DescriptorStore. createTracks must run first: it picks a nested payload reader by codecName,
 * hands it a TaggedDelegate and obtains trackOutput. While format is null
 * (TrackOutputAdapter.format is one writer of it), each consume feeds a copy of the data to that
 * nested reader and, once a format appears, sends it, merged with any DRM data stashed earlier by
 * setDrmInitData. seek sets the timestamp for the next sample and discards any partly built one.
 */
package extractor.mpeg;

import androidx.media3.common.ParserException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.UUID;

import app.delegate.TaggedDelegate;
import app.player.MultiTypeHolder;
import app.scte35.download.Logger2;
import app.scte35.download.ParsableBytes;

import extractor.BufferSource;
import extractor.CryptoInfo;
import extractor.FrameSource;

import media.DrmInitData;
import media.Format2;
import media.FormatBuilder;
import media.ImageTypes;
import media.SchemeData;

public final class PesElementaryReader implements StreamPayloadReader {
  public final String codecName;
  public final String language;
  public final int sampleRate;
  public final int streamType;
  public final DescriptorStore descriptors;
  public final MultiTypeHolder closedCaptionSink;

  /**
   * Holds the one-byte prefix sent before extraData; after the first encrypted sample, setData
   * makes it share headerBytes' 14-byte array.
   */
  public final ParsableBytes headerBuffer;
  /**
   * Accumulates one sample across consume calls; its 1 MiB capacity is the largest sample accepted
   * before consume throws.
   */
  public final ParsableBytes dataBuffer;

  public final boolean useSps;
  public final boolean useAudioSpecific;

  /**
   * Scratch for the 14-byte count-and-pairs header that commitSample writes before an encrypted
   * sample.
   */
  public final ByteBuffer headerBytes;

  /**
   * Null until set from outside; while null, consume keeps feeding the nested reader.
   */
  public Format2 format;
  public FrameSource trackOutput;
  public StreamPayloadReader payloadReader;

  /**
   * Set only by setDrmInitData once a format exists; commitSample needs it, together with
   * codecPrivate, before writing a sample whose sliceType is nonzero.
   */
  public boolean formatSent = false;
  /**
   * Bytes of the current sample received while sliceType was 0; written as the clear length in the
   * encryption header.
   */
  public int payloadBytes = 0;
  public boolean randomAccess = false;
  public int sliceType = 0;
  public byte[] codecPrivate = null;
  public byte[] extraData = null;
  public long timestampUs = 0L;

  /**
   * DRM data held back by setDrmInitData while no format is known; consume applies it right after
   * the format first appears.
   */
  public UUID drmId = null;
  public byte[] drmData = null;

  public PesElementaryReader(String codecName, String language, int sampleRate, int type,
                         DescriptorStore descriptors, MultiTypeHolder closedCaptionSink, boolean useSps, boolean useAudioSpecific) {
    this.headerBuffer = new ParsableBytes(new byte[32]);
    this.dataBuffer = new ParsableBytes(new byte[1048576]);

    this.headerBytes = ByteBuffer.allocate(14);

    this.codecName = codecName;
    this.language = language;
    this.sampleRate = sampleRate;
    this.streamType = type;
    this.descriptors = descriptors;
    this.closedCaptionSink = closedCaptionSink;
    this.useSps = useSps;
    this.useAudioSpecific = useAudioSpecific;
  }

  @Override
  public final void flush() {}

  @Override
  public final void consume(int skip, ParsableBytes data) throws ParserException {
    if (this.format == null) {
      if (payloadReader == null) {
        throw ParserException.createForMalformedDataOfUnknownType("Unsupported mime type: " + codecName, null);
      }

      // The nested reader gets its own copy so that its reads do not move data's position; the
      // full payload is still appended to dataBuffer below.
      ParsableBytes dataCopy = new ParsableBytes();
      int length = data.bytesLeft();
      byte[] copy = new byte[length];
      System.arraycopy(data.data, data.position, copy, 0, data.bytesLeft());
      dataCopy.setData(length, copy);

      payloadReader.consume(skip, dataCopy);
      // The nested reader's consume may have produced the format; with DRM data pending,
      // setDrmInitData sends the merged format and sets formatSent, otherwise the format goes out
      // plain and formatSent stays false.
      if (this.format != null) {
        if (this.drmId != null && this.drmData != null) {
          setDrmInitData(this.drmId, this.drmData);
        } else {
          this.trackOutput.format(this.format);
        }
      }
    }

    // Bit 2 of skip marks a random-access sample; LATM audio marks every sample that way.
    if ((skip & 2) != 0 || "audio/mp4a-latm".equals(codecName)) {
      this.randomAccess = true;
    }

    // Bit 8 gives 1, and bits 0x10 and 0x20 override it with 2 and 3 even when bit 8 is clear:
    // skip 0x18 gives 2, skip 0x30 gives 3, skip 0 gives 0.
    int sliceType = 1;
    if ((skip & 8) == 0) sliceType = 0;
    if ((skip & 0x10) != 0) sliceType = 2;
    if ((skip & 0x20) != 0) sliceType = 3;

    // A nonzero type changing within one sample is only logged; the newer type is kept.
    if (this.sliceType != 0 && this.sliceType != sliceType) {
      Logger2.log("RashReader", "MAYDAY");
    }
    this.sliceType = sliceType;

    // Each field takes the first entry whose type equals sliceType, found in its own scan under
    // the entries' lock; with no match the field stays null and the lookup repeats on the next
    // consume.
    if (this.extraData == null || this.codecPrivate == null) {
      byte[] extraData = null;
      synchronized (descriptors.entries) {
        Iterator iterator = descriptors.entries.iterator();
        while (iterator.hasNext()) {
          DescriptorEntry entry = (DescriptorEntry) iterator.next();
          if (entry.type == sliceType) {
            extraData = entry.extraData;
            break;
          }
        }
      }
      this.extraData = extraData;

      byte[] codecPrivate = null;
      synchronized (descriptors.entries) {
        Iterator iterator = descriptors.entries.iterator();
        while (iterator.hasNext()) {
          DescriptorEntry entry = (DescriptorEntry) iterator.next();
          if (entry.type == sliceType) {
            codecPrivate = entry.codecPrivate;
            break;
          }
        }
      }
      this.codecPrivate = codecPrivate;
    }

    // Throws rather than truncating when the payload would overflow dataBuffer's remaining space.
    int remainingBytes = data.bytesLeft();
    if (remainingBytes > this.dataBuffer.data.length - this.dataBuffer.position) {
      throw ParserException.createForMalformedDataOfUnknownType("Sample too large: " + codecName, null);
    }
    data.readBytes(this.dataBuffer.position, this.dataBuffer.data, remainingBytes);
    this.dataBuffer.setPosition(this.dataBuffer.position + remainingBytes);
    // Only type-0 bytes count as clear data for the encryption header.
    if (sliceType == 0) this.payloadBytes += remainingBytes;
  }

  @Override
  public final void setDrmInitData(UUID id, byte[] drmData) {
    // Without a format the DRM data is stashed for consume; with one, the format is rebuilt with a
    // single SchemeData entry and sent again.
    if (this.format == null) {
      this.drmId = id;
      this.drmData = drmData;
    } else {
      this.drmId = null;
      this.drmData = null;

      FormatBuilder builder = this.format.toBuilder();
      builder.drmInitData = new DrmInitData(new SchemeData(id, null, "application/x-rtsp", drmData));
      this.format = new Format2(builder);

      this.trackOutput.format(this.format);
      this.formatSent = true;
    }
  }

  @Override
  public final void commitSample(boolean b) {
    // dataBuffer.position is the sample length built up by consume.
    int writeBufferLen = this.dataBuffer.position;

    // Empty buffers are never written; a sample with a nonzero sliceType is written only after a
    // DRM-bearing format went out and codecPrivate was found, otherwise its bytes stay buffered.
    if (writeBufferLen != 0 && ((formatSent && codecPrivate != null) || sliceType == 0)) {
      int sampleFlags = this.randomAccess ? 1 : 0;

      ParsableBytes sampleData = this.dataBuffer;
      CryptoInfo cryptoInfo = null;
      int sampleFlags1 = sampleFlags;
      int offset = 0;

      // Encrypted path: the sample is preceded by one byte holding extraData's length with bit
      // 0x80 set, then extraData, then the 14-byte header, and its metadata carries a CryptoInfo
      // built from codecPrivate plus flag bit 0x40000000.
      if (this.sliceType != 0 && this.extraData != null && this.codecPrivate != null) {
        cryptoInfo = new CryptoInfo(1, this.codecPrivate, 0, 0);
        sampleFlags1 |= 0x40000000;

        ParsableBytes extraDataBuffer = new ParsableBytes(this.extraData);
        // This byte is written and sent before headerBytes is refilled, which matters because
        // after the first pass both buffers share one array.
        this.headerBuffer.data[0] = (byte)(extraDataBuffer.bytesLeft() | 0x80);
        this.headerBuffer.setPosition(0);
        this.trackOutput.sampleData(this.headerBuffer, 1, 1);
        this.trackOutput.sampleData(extraDataBuffer, extraDataBuffer.bytesLeft(), 1);

        ((Buffer) this.headerBytes).position(0);
        // Count 2, then (clear short, encrypted int) pairs (payloadBytes, 0) and (0, the rest):
        // 1000 buffered bytes with 40 clear give 40/0 and 0/960; the Buffer cast above calls
        // Buffer.position, which exists on every Java release.
        this.headerBytes.putShort((short)2);
        this.headerBytes.putShort((short)this.payloadBytes);
        this.headerBytes.putInt(0);
        this.headerBytes.putShort((short)0);
        this.headerBytes.putInt((writeBufferLen - this.payloadBytes));

        this.headerBuffer.setData(14, this.headerBytes.array());
        this.trackOutput.sampleData(this.headerBuffer, 14, 1);

        // 31 is 1 + 16 + 14, the prefix size when extraData holds 16 bytes; it is added to the
        // size given to sampleMetadata.
        offset = 31;
      }

      sampleData.setLimit(sampleData.position + 1);
      sampleData.setPosition(0);
      // Cleared before writing so the next consume starts with a fresh type.
      this.sliceType = 0;

      // Writes the whole buffered sample, then its metadata with the timestamp set by the last
      // seek.
      this.trackOutput.sampleData(sampleData, writeBufferLen, 0);
      this.trackOutput.sampleMetadata(this.timestampUs, sampleFlags1, writeBufferLen + offset, 0, cryptoInfo);

      // Resets for the next sample, then lets the nested reader commit its own.
      this.dataBuffer.setPosition(0);
      this.dataBuffer.setLimit(this.dataBuffer.data.length);
      this.payloadBytes = 0;
      this.randomAccess = false;

      if (this.payloadReader != null) {
        this.payloadReader.commitSample(b);
      }
    }
  }

  @Override
  public final void createTracks(BufferSource output, StreamInfo2 info) {
    // AVC and HEVC get a nested reader only when closedCaptionSink is set; any other codecName
    // leaves payloadReader null, so consume throws while format is null.
    switch (this.codecName) {
      case "audio/mp4a-latm":
        this.payloadReader = new AacReader(false, this.language, this.sampleRate);
        break;
      case "video/avc": {
        if (this.closedCaptionSink != null) {
          this.payloadReader = new AvcReader(this.closedCaptionSink, this.useSps, this.useAudioSpecific);
        }
      }
        break;
      case "video/hevc": {
        if (this.closedCaptionSink != null) {
          this.payloadReader = new DatabaseHelper(this.closedCaptionSink);
        }
      }
        break;
      default:
        break;
    }

    if (this.payloadReader != null) {
      this.payloadReader.createTracks(new TaggedDelegate(this, this.streamType), info);
    }

    // Video MIME types map to track type 1, all others to 2.
    int trackType = ImageTypes.isVideoMimeType(this.codecName) ? 1 : 2;

    info.endSetup();
    this.trackOutput = output.track(info.trackId, trackType);
  }

  @Override
  public final void seek(int i, long timeUs) {
    // Sets the timestamp for the next committed sample and drops any partial sample and the cached
    // descriptor data, so both are built afresh.
    this.timestampUs = timeUs;
    this.sliceType = 0;

    this.dataBuffer.setPosition(0);
    this.dataBuffer.setLimit(this.dataBuffer.data.length);

    this.payloadBytes = 0;
    this.randomAccess = false;
    this.extraData = null;
    this.codecPrivate = null;

    if (this.payloadReader != null) {
      this.payloadReader.seek(i, timeUs);
    }
  }
}
