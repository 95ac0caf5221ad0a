/*
 * Demultiplexes an MPEG program stream, handing each PES packet's payload to a reader chosen by
 * stream ID. read works as a state machine over repeated calls: with a known input length it first
 * finds the last and then the first SCR through ScrReader, requesting repositioning via
 * positionHolder, to compute a duration. Once that search finishes, or at once when the length is
 * unknown, it installs a seek map a single time and then handles one start code per call. A
 * seekable map routes reads through MpegPsReader while that reader has a seek in progress. All
 * streams share timestampAdjuster, which seek may reset.
 */
package extractor.mpeg;

import android.util.SparseArray;

import androidx.media3.common.ParserException;

import app.scte35.download.ParsableBits;
import app.scte35.download.ParsableBytes;
import app.scte35.download.TimeoutConfig;

import com.google.android.gms.internal.atv_ads_framework.m0_2;
import com.google.android.gms.internal.measurement.h2_2;

import extractor.AdultVodCompanion;
import extractor.BufferSource;
import extractor.ExtractorInput;
import extractor.Renderer;
import extractor.SeekMapData;
import extractor.StreamInput;
import extractor.UnseekableSeekMap;

import position.PositionHolder;

public final class PsExtractor implements Renderer {
    /**
     * Shared by every PesStream to convert PTS and DTS values; seek decides whether to reset it.
     */
    public final TimeoutConfig timestampAdjuster;
    /**
     * Scratch for start codes, headers and whole PES packets; reserve grows it to a packet's size.
     */
    public final ParsableBytes packetBuffer = new ParsableBytes(4096);
    /**
     * Maps stream ID to PesStream; entries are added only while outputDone is false.
     */
    public final SparseArray payloadReaders = new SparseArray<>();
    /**
     * Holds the duration search state: both SCR values, whether each was read, durationUs and
     * durationReadFinished.
     */
    public final ScrReader scrReader = new ScrReader(0);

    /**
     * Created once the duration is known; takes over reads while its seekTable is set.
     */
    public MpegPsReader psReader;
    public BufferSource output;

    /**
     * Stream position when the latest new audio or video stream was found; with both kinds
     * present, track discovery ends 8192 bytes past it.
     */
    public long firstStreamPosition;
    public boolean hasAudio;
    public boolean hasVideo;
    /**
     * Once set, no new streams are registered and endTracks has been called.
     */
    public boolean outputDone;
    /**
     * Guards the one-time setSeekMap call.
     */
    public boolean outputCreated;

    public PsExtractor() {
        final TimeoutConfig adjuster = new TimeoutConfig(0L);
        this.timestampAdjuster = adjuster;
    }

    @Override
    public final void init(BufferSource output) {
        this.output = output;
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        // Requires a 14-byte pack header, start code 0x000001BA plus fixed marker bits (byte 4
        // masked with 0xC4 must equal 0x44, and so on), then skips its stuffing bytes, the low 3
        // bits of byte 13 (0 to 7), and requires the next 3 bytes to be the 0x000001 start-code
        // prefix.
        final byte[] data = new byte[14];

        final StreamInput stream = (StreamInput)input;
        stream.readFully(data, 0, 14, false);

        int startCode = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        if (0x000001BA == startCode && (data[4] & 0xC4) == 0x44 && (data[6] & 4) == 4 && (data[8] & 4) == 4 && (data[9] & 1) == 1 && (data[12] & 3) == 3) {
            int stuffingLength = data[13] & 7;
            stream.advancePeekPosition(stuffingLength, false);
            stream.readFully(data, 0, 3, false);

            startCode = ((data[0] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
            return 1 == startCode;
        }

        return false;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws ParserException {
        h2_2.t(output);

        final long streamLength = ((StreamInput)input).length;
        // -1 when length is below -1, 0 when it is unknown (-1), 1 when known; an unknown length
        // skips the duration search entirely.
        final int state = streamLength < -1 ? -1 : streamLength == -1 ? 0 : 1;
        if (state == 0 || scrReader.durationReadFinished) {
            if (!outputCreated) {
                outputCreated = true;

                // A found duration makes the stream seekable through MpegPsReader; the not-found
                // value yields an unseekable map.
                final long durationUs = scrReader.durationUs;
                if (durationUs != -9223372036854775807L) {
                    psReader = new MpegPsReader(new AdultVodCompanion(0), new m0_2((TimeoutConfig) scrReader.timestampAdjuster), durationUs, durationUs + 1, 0L, streamLength, 188L, 1000);
                    output.setSeekMap((SeekMapData) psReader.seekMap);
                } else {
                    output.setSeekMap(new UnseekableSeekMap(durationUs));
                }
            }

            // While MpegPsReader has a seek in progress, it handles the read.
            if (psReader != null && psReader.seekTable != null) {
                return psReader.read(input, positionHolder);
            } else {
                final StreamInput stream = (StreamInput)input;
                stream.peekBufferPosition = 0;

                long inputLength = -1;
                // With a known length, fewer than 4 bytes left ends the input; an unknown length
                // relies on readFully returning false at end of input.
                if (state != 0) inputLength = streamLength - stream.getPeekPosition();
                if (inputLength != -1 && inputLength < 4) {
                    return -1;
                } else {
                    final ParsableBytes scratch = packetBuffer;
                    if (!stream.readFully(scratch.data, 0, 4, true)) {
                        return -1;
                    } else {
                        scratch.setPosition(0);
                        final int startCode = scratch.readInt();

                        // 0x1B9 is the program end code and ends reading.
                        if (startCode == 0x000001B9) {
                            return -1;
                        } else if (startCode == 0x000001BA) {
                            stream.readFully(scratch.data, 0, 10, false);
                            scratch.setPosition(9);

                            stream.skipFully((scratch.readUnsignedByte() & 7) + 14);
                            return 0;
                        } else if (startCode == 0x000001BB) {
                            stream.readFully(scratch.data, 0, 2, false);
                            scratch.setPosition(0);

                            stream.skipFully(scratch.readUnsignedShort() + 6);
                            return 0;
                        } else if (((startCode & 0xFFFFFF00) >> 8) != 0x000001) {
                            // Looks for a start code one byte at a time.
                            stream.skipFully(1);
                            return 0;
                        } else {
                            // PES packet: the low byte of the start code is the stream ID.
                            final int streamId = startCode & 0xFF;

                            PesStream pes = (PesStream)payloadReaders.get(streamId);
                            // New streams are registered only before outputDone; later IDs without
                            // a reader are skipped.
                            if (!outputDone) {
                                if (pes == null) {
                                    StreamPayloadReader reader = null;

                                    // 0xBD (private stream 1) gets an Ac3Reader, 0xC0 to 0xDF an
                                    // MPEG audio reader, 0xE0 to 0xEF a NameChangedEvent reader;
                                    // any other ID gets none.
                                    if (streamId == 0xBD) {
                                        reader = new Ac3Reader();
                                        hasAudio = true;
                                        firstStreamPosition = stream.position;
                                    } else if ((startCode & 224) == 192) {
                                        reader = new Mpeg2AudioReader(null, 0);
                                        hasAudio = true;
                                        firstStreamPosition = stream.position;
                                    } else if ((startCode & 240) == 224) {
                                        reader = new NameChangedEvent(null);
                                        hasVideo = true;
                                        firstStreamPosition = stream.position;
                                    }

                                    if (reader != null) {
                                        final StreamInfo2 info = new StreamInfo2(streamId, 256);
                                        reader.createTracks(output, info);

                                        pes = new PesStream(reader, timestampAdjuster);
                                        payloadReaders.put(streamId, pes);
                                    }
                                }

                                // Discovery ends 8192 bytes after the latest new stream once both
                                // audio and video exist, otherwise past 1 MiB of input; video
                                // found at 2000 and audio at 5000 ends it past 13192.
                                final long schedule = hasAudio && hasVideo ? firstStreamPosition + 8192 : 1048576;
                                if (stream.position > schedule) {
                                    outputDone = true;
                                    output.endTracks();
                                }
                            }

                            stream.readFully(scratch.data, 0, 2, false);
                            scratch.setPosition(0);

                            // The PES length field counts only the bytes after it, so adding 6 for
                            // the start code and the field gives the whole packet: 0x07EC (2028)
                            // becomes 2034.
                            final int packetSize = scratch.readUnsignedShort() + 6;

                            if (pes == null) {
                                stream.skipFully(packetSize);
                                return 0;
                            } else {
                                // The whole packet is brought into scratch and parsing starts at
                                // byte 6, the first header flag byte.
                                scratch.reserve(packetSize);
                                stream.peekFully(scratch.data, 0, packetSize, false);

                                scratch.setPosition(6);
                                final ParsableBits subScratch = pes.bits;
                                scratch.readBytes(0, subScratch.data, 3);

                                // Parse the header.
                                subScratch.setPosition(0);
                                // Skips the first flag byte; the top two bits of the second are
                                // the PTS and DTS flags.
                                subScratch.skipBits(8);

                                pes.hasPts = subScratch.readBoolean();
                                pes.hasDts = subScratch.readBoolean();
                                subScratch.skipBits(6);

                                // header_data_length; reading that many bytes leaves scratch at
                                // the payload, e.g. offset 14 when only a 5-byte PTS is present.
                                final int headerDataLength = subScratch.readBits(8);
                                scratch.readBytes(0, subScratch.data, headerDataLength);

                                // Read data from the header.
                                subScratch.setPosition(0);
                                pes.timestampUs = 0;

                                if (pes.hasPts) {
                                    // PTS is 33 bits split 3/15/15, after a 4-bit prefix and with
                                    // a marker bit after each part; the first part is widened to
                                    // long before shifting so bit 32 survives.
                                    subScratch.skipBits(4);

                                    long pts = ((long)subScratch.readBits(3)) << 30;

                                    subScratch.skipBits(1);
                                    pts |= subScratch.readBits(15) << 15;
                                    subScratch.skipBits(1);
                                    pts |= subScratch.readBits(15);
                                    subScratch.skipBits(1);

                                    // DTS is parsed only for the first packet carrying one since
                                    // the last seek, and its converted value is discarded.
                                    if (!pes.dtsRead && pes.hasDts) {
                                        subScratch.skipBits(4);

                                        long dts = ((long)subScratch.readBits(3)) << 30;
                                        subScratch.skipBits(1);
                                        dts |= subScratch.readBits(15) << 15;
                                        subScratch.skipBits(1);
                                        dts |= subScratch.readBits(15);

                                        subScratch.skipBits(1);
                                        pes.timestampAdjuster.toLocal(dts);
                                        pes.dtsRead = true;
                                    }

                                    // Without a PTS the timestamp stays 0.
                                    pes.timestampUs = pes.timestampAdjuster.toLocal(pts);
                                }

                                final long pesTimeUs = pes.timestampUs;
                                final StreamPayloadReader pesReader = pes.reader;
                                // Each packet goes through seek(4, time), consume and
                                // commitSample(false) in turn, then scratch's limit is restored to
                                // full capacity for the next call.
                                pesReader.seek(4, pesTimeUs);
                                pesReader.consume(0, scratch);

                                pesReader.commitSample(false);
                                scratch.setLimit(scratch.data.length);

                                return 0;
                            }
                        }
                    }
                }
            }
        } else {
            // Reads the last and then the first SCR value to work out the duration.
            final ScrReader durationReader = scrReader;
            final ParsableBytes scrBuffer = (ParsableBytes) durationReader.packetBuffer;
            // Last SCR: requests a move to the final min(20000, length) bytes, e.g. position
            // 980000 for a 1000000-byte input, returning 1 so the caller repositions before the
            // next call.
            if (!durationReader.lastScrValueRead) {
                final StreamInput stream = (StreamInput)input;
                final long length = stream.length;
                final int searchLength = (int) Math.min(20000L, length);
                final long searchStartPosition = length - searchLength;
                if (stream.position != searchStartPosition) {
                    positionHolder.position = searchStartPosition;
                    return 1;
                }

                scrBuffer.reserve(searchLength);
                stream.peekBufferPosition = 0;
                stream.readFully(scrBuffer.data, 0, searchLength, false);

                long scrValue = -9223372036854775807L;
                final int searchStart = scrBuffer.position;
                // Scans backwards so the last pack header with a readable SCR wins; starting at
                // limit - 4 keeps a whole start code inside the buffer.
                for (int searchPosition = scrBuffer.limit - 4; searchPosition >= searchStart; searchPosition--) {
                    if (ScrReader.peekIntAtPosition(searchPosition, scrBuffer.data) == 0x000001BA) {
                        scrBuffer.setPosition(searchPosition + 4);
                        final long scr = ScrReader.readScrValueFromPack(scrBuffer);
                        if (scr != -9223372036854775807L) {
                            scrValue = scr;
                            break;
                        }
                    }
                }

                durationReader.lastScrValue = scrValue;
                durationReader.lastScrValueRead = true;
                return 0;
            }

            // No usable pack header near the end: the search ends with the duration left unset.
            if (durationReader.lastScrValue == -9223372036854775807L) {
                durationReader.finishReadDuration((StreamInput)input);
                return 0;
            }

            // First SCR: the same search from position 0, scanning forwards.
            if (!durationReader.firstScrValueRead) {
                final StreamInput stream = (StreamInput)input;
                final int searchLength = (int) Math.min(20000L, stream.length);
                final long searchStartPosition = 0;
                if (stream.position != searchStartPosition) {
                    positionHolder.position = searchStartPosition;
                    return 1;
                }

                scrBuffer.reserve(searchLength);
                stream.peekBufferPosition = 0;
                stream.readFully(scrBuffer.data, 0, searchLength, false);

                long scrValue = -9223372036854775807L;
                final int searchEnd = scrBuffer.limit;
                for (int searchPosition = scrBuffer.position; searchPosition < searchEnd - 3; searchPosition++) {
                    if (ScrReader.peekIntAtPosition(searchPosition, scrBuffer.data) == 0x000001BA) {
                        scrBuffer.setPosition(searchPosition + 4);
                        final long scr = ScrReader.readScrValueFromPack(scrBuffer);
                        if (scr != -9223372036854775807L) {
                            scrValue = scr;
                            break;
                        }
                    }
                }

                durationReader.firstScrValue = scrValue;
                durationReader.firstScrValueRead = true;
                return 0;
            }

            final long firstScrValue = durationReader.firstScrValue;
            // No usable SCR at the start likewise ends the search without a duration.
            if (firstScrValue == -9223372036854775807L) {
                durationReader.finishReadDuration((StreamInput)input);
                return 0;
            }

            // Duration is the monotonic local time of the last SCR minus the local time of the
            // first.
            final TimeoutConfig scrAdjuster = (TimeoutConfig) durationReader.timestampAdjuster;
            final long firstScrUs = scrAdjuster.toLocal(firstScrValue);
            durationReader.durationUs = scrAdjuster.toLocalMonotonic(durationReader.lastScrValue) - firstScrUs;
            durationReader.finishReadDuration((StreamInput)input);
            return 0;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Reads firstTimestamp under the adjuster's lock; the adjuster is reset to timeUs when it
        // has no first timestamp, or when its last timestamp is set, nonzero and differs from
        // timeUs, so a last timestamp of 0 leaves it untouched.
        final TimeoutConfig adjuster = timestampAdjuster;
        final long timestampOffsetUs;

        synchronized (adjuster) {
            timestampOffsetUs = adjuster.firstTimestamp;
        }

        boolean needAdjust = false;
        if (timestampOffsetUs == -9223372036854775807L) {
            needAdjust = true;
        } else {
            long lastTimestampOffset = adjuster.getLastTimestamp();
            if (lastTimestampOffset != -9223372036854775807L && lastTimestampOffset != 0 && lastTimestampOffset != timeUs) {
                needAdjust = true;
            }
        }

        if (needAdjust) {
            adjuster.reset(timeUs);
        }
        if (psReader != null) psReader.seekTo(timeUs);
        // Each stream parses DTS again after a seek, and its reader is flushed.
        for (int i = 0; i < payloadReaders.size(); i++) {
            final PesStream stream = (PesStream)payloadReaders.valueAt(i);
            stream.dtsRead = false;
            stream.reader.flush();
        }
    }

    @Override
    public final void release() {}
}
