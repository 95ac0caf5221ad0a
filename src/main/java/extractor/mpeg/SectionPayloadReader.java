/*
 * Reassembles sections that may span several packets or lie back to back in one, handing each to
 * the listener with its CRC bytes trimmed. After createTracks, seek, a 0xFF table ID or a CRC
 * failure, input is dropped until a packet flagged as starting a unit arrives, whose pointer byte
 * gives the offset of the first section start.
 */
package extractor.mpeg;

import java.util.UUID;

import app.scte35.download.DeviceInfo;
import app.scte35.download.ParsableBytes;
import app.scte35.download.TimeoutConfig;

import extractor.BufferSource;

/**
 * Collects sections from a stream, checks their CRC where one is present and passes them on.
 */
public final class SectionPayloadReader implements PayloadReader {
  public final PesPayloadListener reader;
  /**
   * Holds the section being built; grows on demand up to 4098 bytes, the 12-bit length maximum of
   * 4095 plus 3.
   */
  public final ParsableBytes scratchBuffer;

  // Number of bytes of the current section read so far.
  public int state;
  /**
   * Full section size, the 3 header bytes included.
   */
  public int packetLength;
  public boolean hasCrc;
  public boolean waitingForSync;

  public SectionPayloadReader(PesPayloadListener reader) {
    this.reader = reader;
    this.scratchBuffer = new ParsableBytes(32);
  }

  @Override
  public final void createTracks(TimeoutConfig timestampAdjuster, BufferSource output, StreamInfo2 info) {
    this.reader.createTracks(timestampAdjuster, output, info);
    this.waitingForSync = true;
  }

  @Override
  public final void seek() {
    this.waitingForSync = true;
  }

  @Override
  public final void setDrmInitData(UUID id, byte[] drmData) {

  }

  @Override
  public final void consume(int skip, ParsableBytes data) {
    final int payloadUnitStartIndicator = skip & 1;
    final boolean payloadUnitStartIndicator2 = payloadUnitStartIndicator != 0;

    // When bit 1 of skip is set, the first byte points to the section start; it is read, and so
    // passed over, even when already in sync.
    int offset = payloadUnitStartIndicator2 ? data.readUnsignedByte() + data.position : -1;

    if (this.waitingForSync) {
      if (!payloadUnitStartIndicator2) {
        return;
      }

      this.waitingForSync = false;
      data.setPosition(offset);
      this.state = 0;
    }

    while (data.bytesLeft() > 0) {
      final ParsableBytes localeData = this.scratchBuffer;

      if (this.state < 3) {
        if (this.state == 0) {
          int tableId = data.readUnsignedByte();
          data.setPosition(data.position - 1);

          // Table ID 0xFF is stuffing: the rest of the packet is dropped until the next unit
          // start.
          if (tableId == 255) {
            waitingForSync = true;
            return;
          }
        }

        int bytesToRead = Math.min(data.bytesLeft(), 3 - this.state);
        data.readBytes(this.state, localeData.data, bytesToRead);

        this.state += bytesToRead;
        if (this.state == 3) {
          localeData.setPosition(0);
          localeData.setLimit(3);

          localeData.skipBytes(1);
          int headerByte1 = localeData.readUnsignedByte();
          int headerByte2 = localeData.readUnsignedByte();

          this.hasCrc = (headerByte1 & 0x80) != 0;
          // Header bit 0x80 flags a CRC, and the 12-bit length plus 3 gives the size: bytes 00 B0
          // 0D mean a CRC and 16 bytes.
          this.packetLength = (((headerByte1 & 15) << 8) | headerByte2) + 3;

          if (localeData.data.length < this.packetLength) {
            localeData.ensureCapacity(Math.min(4098, Math.max(this.packetLength, localeData.data.length * 2)));
          }
        }
        continue;
      }

      int bytesToRead2 = Math.min(data.bytesLeft(), this.packetLength - this.state);
      data.readBytes(this.state, localeData.data, bytesToRead2);

      this.state += bytesToRead2;
      if (this.state == this.packetLength) {
        if (this.hasCrc) {
          // A nonzero result over the whole section, CRC bytes included, rejects it; otherwise the
          // limit hides the trailing 4 CRC bytes.
          if (DeviceInfo.calculateCrc(0, localeData.data, this.packetLength, -1) != 0) {
            this.waitingForSync = true;
            return;
          }
          localeData.setLimit(this.packetLength - 4);
        } else {
          localeData.setLimit(this.packetLength);
        }

        localeData.setPosition(0);
        this.reader.consume(localeData);
        // Resets so a further section in the same packet starts fresh.
        this.state = 0;
      }
    }
  }
}
