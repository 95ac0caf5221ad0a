/*
 * Drives playback of an rtsp URL through a PlayerState machine. play() first ensures Widevine
 * provisioning and the shared timeout table, parking the URL in pendingUrl meanwhile, then creates
 * the video decoder and AVP receiver; RTSP SETUP and PLAY replies and the demuxer's first program
 * update lead to PLAYING. Selecting a track registers readers in avpDemuxer that feed the decoders
 * or subtitle renderer, with shared pssh readers counted in pidRefCounts. Release tears down RTSP,
 * AVP and decoders asynchronously, and checkReleaseCompleted waits for all of them before going
 * IDLE, or INIT to replay pendingUrl, which is also how timeouts, stalls and memory pressure
 * retry.
 */
package fr.evlevel.fbx8lc.rashplayer;

import android.media.AudioTrack;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import demux.AudioReader;
import demux.AvpDemuxer;
import demux.H264Splitter;
import demux.HevcSplitter;
import demux.NaluSplitter;
import demux.PrivateDataReader;
import demux.PsshReader;
import demux.StreamInfo;
import demux.SubtitleReader;

import drm.DrmSession;
import drm.WidevineSession;

import memory.MemoryMonitor;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import render.MediaClock;
import render.SubtitleConfig;
import render.SubtitleRenderer;

import util.HexUtils;

public final class RashPlayer {
    /**
     * Shared by all instances and set just before the timeout config request is enqueued, so a
     * second player reaching play() meanwhile sends no second request and only records its own
     * pendingUrl.
     */
    public static boolean timeoutConfigLoading;
    /**
     * Shared timeout table in milliseconds keyed by service name, with an optional "default"
     * entry; null means not loaded, and play() will not start streaming until it is set. release()
     * nulls a non-empty table so the next play loads it again.
     */
    public static HashMap<String, Long> timeoutConfig;

    // silent retries already scheduled because of a high memory usage
    public int retryCount = 0;

    public int audioSessionId = 0;
    /**
     * Requested tunneled mode, passed to each new decoder; isTunnelingActive also needs both
     * decoders to report tunneled, and losing the surface while it is active releases the whole
     * player.
     */
    public boolean tunnelingEnabled = false;

    /**
     * URL waiting for the current step to finish: provisioning, timeout config loading, or a stop
     * or release. It is replayed through playPending from checkReleaseCompleted and the
     * provisioning callback, and cleared when play() consumes it.
     */
    public String pendingUrl;
    public Uri uri;
    /**
     * Session id from the SETUP reply with any ";timeout" part removed. While non-null,
     * stopInternal sends TEARDOWN and checkReleaseCompleted keeps waiting; onRtspClientTeardown
     * clears it.
     */
    public String rtspSession;
    public RtspClient rtspClient;
    public AvpReceiver avpReceiver;

    public AudioDecoder audioDecoder;
    public VideoDecoder videoDecoder;
    public SubtitleConfig subtitleConfig;
    public SubtitleRenderer subtitleRenderer;
    /**
     * Current track selections. Each one has readers registered in avpDemuxer under its pid, and
     * for scrambled tracks a pssh reference in pidRefCounts, until it is replaced, deselected or
     * the player is released.
     */
    public VideoStream videoSelection;
    public AudioStream audioSelection;
    public SubtitleStream subtitleSelection;

    /**
     * Built in the constructor with programListener; readers for the selected pids are added to it
     * and removed from it by pid, and stopInternal resets it.
     */
    public final AvpDemuxer avpDemuxer;

    /**
     * Widevine session used for provisioning and key requests; release() closes its sessions.
     */
    public final WidevineSession drmSession = new WidevineSession();
    public final DrmSession.Callback drmSessionCallback = new DrmSession.Callback() {
    };
    public final DrmSession.Listener drmListener = new DrmSession.Listener() {
    };

    // stream or track might be duplicated between different pid of the same program
    // keep reference count on each pssh pid in order to avoid releasing the reader in avp parser
    // prematurely
    public final SparseIntArray pidRefCounts = new SparseIntArray();
    /**
     * Supported audio and video tracks keyed by stream pid. Entries leave in onStreamRemoved and
     * are cleared on release; the select methods look tracks up here.
     */
    public final SparseArray<AudioStream> audioTracks = new SparseArray<>();
    public final SparseArray<VideoStream> videoTracks = new SparseArray<>();
    /**
     * Maps a stream index to every subtitleTracks key created for it, so removing one stream drops
     * all of its subtitle pages at once.
     */
    public final SparseArray<LinkedList<Integer>> streamPids = new SparseArray<>();
    /**
     * Subtitle entries keyed by the value selectSubtitlePid is given, which it compares with
     * subtitle.getId(); one stream can yield several entries.
     */
    public final SparseArray<SubtitleStream> subtitleTracks = new SparseArray<>();

    /**
     * Created with new Handler() in the constructor, so it is bound to the constructing thread's
     * looper. State, error and track notifications, replayed play() calls and deferred teardowns
     * are posted through it.
     */
    public final Handler handler;
    public final OkHttpClient httpClient;
    public final Listener listener;
    /**
     * Shared by all instances: created by the first constructor with a 1 MiB limit in that call's
     * cacheDir, and reused by every later httpClient.
     */
    public static Cache httpCache;
    public final String logTag;
    /**
     * Change it through setState so that listeners get onStateChanged; the timer thread in
     * startDecodersChecker reads it.
     */
    public PlayerState state = PlayerState.PLAYER_IDLE;

    /**
     * Timer thread started by startDecodersChecker on each play; checkReleaseCompleted cancels it
     * once everything is released.
     */
    public Timer decodersChecker = null;
    public SurfaceHolder surfaceHolder = null;
    public Surface surface = null;

    /**
     * Track whose playback head computeAudioDelay reads; AudioPositionListener ignores callbacks
     * from any other track, so replacing or nulling this field silences a stale track.
     */
    public AudioTrack playbackAudioTrack = null;
    /**
     * Presentation time in microseconds of the first audio packet, or -1 until onFirstAudioPacket
     * sets it. Flush, audio track change and release reset it to -1.
     */
    public long audioRefClockUs = -1L;
    public boolean audioStarted = false;
    /**
     * One clock shared by the video decoder, each audio decoder and the subtitle renderer.
     * audioDelayUs holds the measured audio offset, and baseTimeUs is reset to Long.MIN_VALUE
     * before each play and on release.
     */
    public final MediaClock audioClock = new MediaClock();
    // for audio sync monitoring
    public boolean audioDelayInitialized = false;

    /**
     * Follows the SurfaceView lifecycle: a created surface goes to the video decoder and a
     * destroyed one is replaced by null, which releases the player when tunneling is active.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            logAndNotify("surfaceChanged: holder = " + holder + ", surface = " + holder.getSurface() + ", format = " + format + ", width = " + width + ", height = " + height);
        }

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            logAndNotify("surfaceCreated: holder = " + holder + ", surface = " + holder.getSurface());
            updateSurface(holder.getSurface());
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            logAndNotify("surfaceDestroyed: holder = " + holder + ", surface = " + holder.getSurface());
            updateSurface(null);
        }
    };

    /**
     * Registered with MemoryMonitor in play() and removed in release(), so it only reacts while a
     * session is set up.
     */
    public final MemoryMonitor.Listener memoryListener = new MemoryMonitor.Listener() {
        @Override
        public final void onLog(String msg) {
            if (RashPlayer.this.listener != null) {
                RashPlayer.this.listener.onLog(msg);
            }
        }

        @Override
        public final void onHighMemoryUsage(int memUsage) {
            Log.w(RashPlayer.this.logTag, "high memory usage " + (memUsage / 1024 / 1024) + "MB");
            // The limit is 150 MiB, 157286400 bytes; below it the warning is only logged. Above
            // it, the first three hits schedule a silent retry (retryCount 1, 2, 3) and the fourth
            // posts fatal code 2, releases and resets the counter to 0.
            int maxMemUsage = 150 * 1024 * 1024;
            if (memUsage > maxMemUsage) {
                String errorMsg = "stop player consuming too much data: " + (memUsage / 1024 / 1024) + "MB";
                if (RashPlayer.this.retryCount < 3) {
                    RashPlayer.this.retryCount++;
                    RashPlayer.scheduleRetry(RashPlayer.this);
                    return;
                }
                RashPlayerException rte = new RashPlayerException(errorMsg, 2);
                RashPlayer.this.postError(rte, true);
                RashPlayer.this.release();
                RashPlayer.this.retryCount = 0;
            }
        }
    };

    /**
     * Both callbacks compare the reporting decoder with audioDecoder, so a decoder replaced by
     * selectAudioPid cannot disturb the sync state of the new one.
     */
    public final AudioDecoder.Listener audioDecoderListener = new AudioDecoder.Listener() {
        public final void onFlush(AudioDecoder mediaCodecWrapper) {
            synchronized (RashPlayer.this) {
                if (mediaCodecWrapper != RashPlayer.this.audioDecoder) {
                    Log.w(RashPlayer.this.logTag, "ignore wrong decoder");
                } else {
                    Log.w("SYNC", "audio flush");
                    // A flush restarts sync: the next first packet sets a new reference time and
                    // audioDelayInitialized must be set again by the marker callback.
                    RashPlayer.this.audioStarted = false;
                    RashPlayer.this.audioRefClockUs = -1L;
                    RashPlayer.this.audioDelayInitialized = false;
                }
            }

        }

        public final void onFirstAudioPacket(AudioDecoder mediaCodecWrapper, long audioPacketTsUs) {
            synchronized (RashPlayer.this) {
                if (mediaCodecWrapper != RashPlayer.this.audioDecoder) {
                    Log.w(RashPlayer.this.logTag, "ignore wrong decoder");
                } else {
                    // Only the first packet after a reset sets the reference; later packets keep
                    // it.
                    if (RashPlayer.this.audioRefClockUs < 0) {
                        RashPlayer.this.audioRefClockUs = audioPacketTsUs;
                        Log.w("SYNC", "onFirstAudioPacket: __firstAudioBufferRefClockUs: " + RashPlayer.this.audioRefClockUs);
                    }

                }
            }
        }
    };

    public final AudioPositionListener audioTrackListener = new AudioPositionListener(this);

    /**
     * Delay is the audio clock time minus what the track has played, reference + head frames * 1e6
     * / sample rate. Example: 96000 frames at 48000 Hz is 2000000us; with reference 10000000us and
     * clock 12050000us the delay is 50000us. Returns 0 with no track or while stopping or
     * releasing.
     */
    public static long computeAudioDelay(RashPlayer player) {
        long audioDelayUs = 0;
        synchronized (player) {
            if (player.playbackAudioTrack != null && player.state != PlayerState.PLAYER_STOPPING && player.state != PlayerState.PLAYER_RELEASING) {
                // The 1000L factors switch to long before the multiply, so frame count times 1e6
                // cannot overflow an int.
                long audioTimeUs = player.playbackAudioTrack.getPlaybackHeadPosition() * 1000L * 1000L / player.playbackAudioTrack.getFormat().getSampleRate();
                audioTimeUs = player.audioRefClockUs + audioTimeUs;
                audioDelayUs = player.audioClock.getTimeUs(false) - audioTimeUs;
            }
        }
        return audioDelayUs;
    }

    /**
     * Logs to logcat and forwards to the listener, which must be set since it is called unchecked.
     */
    public static void logError(RashPlayer player, String message){
        Log.e(player.logTag, message);
        player.listener.onLog(message);
    }

    /**
     * The RTSP callbacks act only in their own state, RTSP_SETUP then RTSP_REQ_PLAY;
     * programListener moves RTSP_REQ_PLAY or WAITING_FOR_STREAM to PLAYING; release goes through
     * RELEASING and ends in IDLE, or INIT when a URL is pending.
     */
    public enum PlayerState {
        PLAYER_IDLE,
        PLAYER_INIT,
        PLAYER_WV_PROVISIONNING, // we need a valid widevine provisioning before playback
        PLAYER_REQUEST_TIMEOUT_CONFIG, // we need to know timeouts related to playback before starting to stream
        PLAYER_INIT_AVP_SERVER,
        PLAYER_RTSP_CONNECT,
        PLAYER_RTSP_SETUP,
        PLAYER_RTSP_REQ_PLAY,
        PLAYER_WAITING_FOR_STREAM,
        PLAYER_PLAYING,
        PLAYER_STOPPING,
        PLAYER_RELEASING,
    }

    /**
     * Carries a numeric errorCode beside the message; handleRtspError and each postError call site
     * choose the code.
     */
    public static class RashPlayerException extends Exception {
        public int errorCode;

        public RashPlayerException(String msg, int code) {
            super(msg);
            errorCode = code;
        }

        public RashPlayerException(String msg, Throwable cause, int code) {
            super(msg, cause);
            errorCode = code;
        }
    }

    /**
     * State, error and track callbacks arrive posted on handler, while onLog and onKeyRequest are
     * called on whichever thread triggers them.
     */
    public interface Listener {
        void onLog(String msg);
        void onError(RashPlayerException error, boolean fatal);
        void onKeyRequest(DrmSession.KeyRequest request);
        void onStreamReady();
        void onPlaybackStarted();
        void onPlaybackPaused();
        void onBuffering();
        void onBufferingEnd();
        void onStopped();
        void onStateChanged(PlayerState newState);
        void onAudioTrackChanged(int newAudioSelectionPid);
        void onSubtitleTrackChanged(int newSubtitleSelectionPid);
    }

    /**
     * Wraps a demuxer StreamInfo for the track tables; toString delegates to it.
     */
    public static final class AudioStream {
        public StreamInfo stream;

        public AudioStream(StreamInfo track) {
            this.stream = track;
        }

        @Override
        public final String toString() {
            return stream.toString();
        }
    }

    public static final class VideoStream {
        public StreamInfo stream;

        public VideoStream(StreamInfo track) {
            this.stream = track;
        }

        @Override
        public final String toString() {
            return stream.toString();
        }
    }

    /**
     * Pairs a stream with one of its subtitle pages; magazine and page are handed to
     * SubtitleReader when this entry is selected.
     */
    public static final class SubtitleStream {
        public StreamInfo stream;
        public StreamInfo.SubtitleInfo subtitle;

        public SubtitleStream(StreamInfo track, StreamInfo.SubtitleInfo dvbConfig) {
            this.stream = track;
            this.subtitle = dvbConfig;
        }

        @Override
        public final String toString() {
            return this.stream.toString() + " " + this.subtitle.toString();
        }
    }

    /**
     * Demuxer callbacks. A program update while waiting for the RTSP play reply or for stream data
     * moves the player to PLAYING, which selectAudioPid and selectSubtitlePid require.
     */
    public final AvpDemuxer.ProgramListener programListener = new AvpDemuxer.ProgramListener() {
        @Override
        public final void onProgramsChanged() {
            SparseIntArray programs;
            // The program table is cloned under the demuxer lock alone and the player lock is
            // taken afterwards, so these two locks are never held together here.
            synchronized (RashPlayer.this.avpDemuxer) {
                programs = RashPlayer.this.avpDemuxer.programs.clone();
            }
            Log.i(RashPlayer.this.logTag, "onProgramsChanged: " + programs);
            synchronized (RashPlayer.this) {
                switch (RashPlayer.this.state) {
                    case PLAYER_RTSP_REQ_PLAY:
                    case PLAYER_WAITING_FOR_STREAM:
                        // Cancelling the timeout ends the startup phase; from PLAYING on, the
                        // decoders checker watches for stalls instead.
                        RashPlayer.this.handler.removeCallbacks(RashPlayer.this.playTimeoutTask);
                        RashPlayer.this.setState(PlayerState.PLAYER_PLAYING);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public final void onStreamRemoved(int index, StreamInfo track) {
            Log.i(RashPlayer.this.logTag, "onStreamRemoved: " + track);
            synchronized (RashPlayer.this) {
                if (!RashPlayer.isSupportedStream(RashPlayer.this, track)) {
                    return;
                }
                switch (track.type.ordinal()) {
                    case 0:
                        if (RashPlayer.this.videoSelection != null && RashPlayer.this.videoSelection.stream.pid == index) {
                            Log.w(RashPlayer.this.logTag, "selected video stream " + index + " has been removed");
                        }
                        RashPlayer.this.videoTracks.remove(index);
                        if (RashPlayer.this.listener != null) {
                            RashPlayer.this.handler.post(RashPlayer.this.listener::onStreamReady);
                        }
                        break;
                    case 1:
                        RashPlayer.this.audioTracks.remove(index);
                        if (RashPlayer.this.listener != null) {
                            RashPlayer.this.handler.post(RashPlayer.this.listener::onPlaybackStarted);
                        }
                        // Removing the selected audio stream deselects it, releasing its decoder
                        // and pssh reference, then falls back to the lowest remaining audio pid if
                        // any.
                        if (RashPlayer.this.audioSelection != null && RashPlayer.this.audioSelection.stream.pid == index) {
                            Log.w(RashPlayer.this.logTag, "selected audio stream " + index + " has been removed");
                            RashPlayer.this.selectAudioPid(-1);
                            RashPlayer.selectFirstAudio(RashPlayer.this);
                        }
                        break;
                    case 2:
                        if (RashPlayer.this.subtitleSelection != null && RashPlayer.this.subtitleSelection.stream.pid == index) {
                            Log.w(RashPlayer.this.logTag, "selected subtitle stream " + index + " has been removed");
                            RashPlayer.this.selectSubtitlePid(-1);
                        }
                        // All subtitle entries created for this stream index are dropped together.
                        LinkedList<Integer> subtitlePids = RashPlayer.this.streamPids.get(index);
                        if (subtitlePids != null) {
                            subtitlePids.forEach(RashPlayer.this.subtitleTracks::remove);
                        }
                        if (RashPlayer.this.listener != null) {
                            RashPlayer.this.handler.post(RashPlayer.this.listener::onBuffering);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Accepts a track whose codec is handled. A clear track (ecmPid <= 0) then always passes; a
     * scrambled one passes only if it is not a subtitle, has one of the two accepted CA system ids
     * and lists a pssh pid under the fixed key that createPidReader reads.
     */
    public static boolean isSupportedStream(RashPlayer player, StreamInfo track) {
        switch (track.type.ordinal()) {
            case 0: // video: H.264 or HEVC
                if (track.streamType != 27 && track.streamType != 36) {
                    return false;
                }
                break;
            case 1: // audio: AAC ADTS
                if (track.streamType != 15) {
                    return false;
                }
                break;
            case 2: // subtitles
                switch (track.descriptorTag) {
                    case 0x56: // teletext descriptor tag
                        break;
                    default:
                        return false;
                }
                break;
            default:
                Log.w(player.logTag, "stream type: " + track.type + " not supported");
                return false;
        }
        if (track.ecmPid <= 0) {
            return true;
        }
        // Scrambled subtitle tracks, and any other CA system id, fall through to return false.
        if (track.type.ordinal() != 2) {
            if (track.caSystemId != 0xce && track.caSystemId != 0xcf) {
                Log.w(player.logTag, "ca system id " + track.caSystemId + " not supported " + track);
            } else {
                // createPidReader and releasePidRef unbox this same key directly, so a scrambled
                // track needs it present to be selected.
                if (track.psshPids.containsKey("EDEF8BA979D64ACEA3C827DCD51D21ED")) {
                    return true;
                }
                Log.e(player.logTag, "missing pssh pid for widevine: " + track);
            }
        }
        return false;
    }

    public final AvpReceiver.Listener avpListener = new AvpReceiver.Listener() {
    };

    /**
     * Turns an RTSP status and an optional error header into an error code and fatality, then
     * posts it. 453 and 461 are fatal; other statuses keep rashErrorCode, non-fatal. A parsed
     * header code then overrides the code and may make it fatal, never the reverse. Example:
     * status 454 with header "203 ..." gives code 20, fatal.
     */
    public static void handleRtspError(RashPlayer player, int rashErrorCode, int rtspErrorCode, String msg, String optionalCode) {
        boolean isFatal;
        RashPlayerException e = new RashPlayerException(msg, rashErrorCode);
        switch (rtspErrorCode) {
            case 453:
                e = new RashPlayerException(msg, 13);
                isFatal = true;
                break;
            case 461:
                e = new RashPlayerException(msg, 24);
                isFatal = true;
                break;
            default:
                isFatal = false;
                break;
        }

        int upnpErrorCode = -1;
        if (optionalCode != null) {
            try {
                // Only the first three characters count, so "102 busy" yields 102; a non-numeric
                // prefix leaves -1, which matches no case and keeps the status-based error.
                upnpErrorCode = Integer.parseInt(optionalCode.substring(0, 3));
            } catch (NumberFormatException nfe) {
                Log.w(player.logTag, "failed to extract error_code from " + optionalCode);
            }
        }
        switch (upnpErrorCode) {
            case 100:
                e = new RashPlayerException(msg, 9);
                break;
            case 101:
                e = new RashPlayerException(msg, 13);
                isFatal = true;
                break;
            case 102:
                e = new RashPlayerException(msg, 14);
                break;
            case 103:
                e = new RashPlayerException(msg, 15);
                isFatal = true;
                break;
            case 104:
                e = new RashPlayerException(msg, 16);
                break;
            case 200:
                e = new RashPlayerException(msg, 17);
                isFatal = true;
                break;
            case 201:
                e = new RashPlayerException(msg, 18);
                isFatal = true;
                break;
            case 202:
                e = new RashPlayerException(msg, 19);
                break;
            case 203:
                e = new RashPlayerException(msg, 20);
                isFatal = true;
                break;
            case 204:
                e = new RashPlayerException(msg, 21);
                isFatal = true;
                break;
            case 205:
                e = new RashPlayerException(msg, 22);
                isFatal = true;
                break;
            case 206:
                e = new RashPlayerException(msg, 23);
                isFatal = true;
                break;
        }
        player.postError(e, isFatal);
    }

    /**
     * SETUP reply handling runs only in RTSP_SETUP; a reply arriving after a stop or release is
     * logged and dropped.
     */
    public final RtspClient.ResponseCallback rtspSetupListener = new RtspClient.ResponseCallback() {
        @Override
        public final void onResponse(RtspClient source, int statusCode, HashMap<String, String> responseHeaders) {
            Log.i(RashPlayer.this.logTag, "setup response: " + responseHeaders);
            Log.i("TIMING", "RTSP <-- SETUP RESP");
            synchronized (RashPlayer.this) {
                if (RashPlayer.this.state != PlayerState.PLAYER_RTSP_SETUP) {
                    Log.e(RashPlayer.this.logTag, "ignore rstpSetupCb response when state is " + RashPlayer.this.state);
                } else if (statusCode != 200) {
                    String msg = "RTSP setup failed: " + statusCode;
                    // The error header, when present, is appended to the message and its leading
                    // digits refine the code in handleRtspError.
                    String upnpError = responseHeaders.get("x-evlevel-error");
                    if (upnpError != null) {
                        msg = msg + " | " + upnpError;
                    }
                    RashPlayer.handleRtspError(RashPlayer.this, 5, statusCode, msg, upnpError);
                    RashPlayer.this.release();
                } else {
                    String session = responseHeaders.get("session");
                    // Without a session id there is nothing to PLAY or tear down, so this is fatal
                    // with code 5.
                    if (session == null) {
                        RashPlayerException e = new RashPlayerException("missing session in setup", 5);
                        RashPlayer.this.postError(e, true);
                        RashPlayer.this.release();
                    } else {
                        // "abc;timeout=60" gives session "abc" and timeout "60". Without a ';' the
                        // whole header is the session id, and no keep-alive is started.
                        String[] sessionParts = session.split(";", 2);
                        RashPlayer.this.rtspSession = sessionParts[0];
                        if (sessionParts.length == 2) {
                            String sessionTimeout = sessionParts[1];
                            if (sessionTimeout.startsWith("timeout=")) {
                                sessionTimeout = sessionTimeout.substring("timeout=".length());
                                int timeoutS = Integer.parseInt(sessionTimeout);
                                if (timeoutS > 0) {
                                    Log.v(RashPlayer.this.logTag, "session timeout: " + timeoutS);
                                    // keep the session alive every second
                                    RtspClient client = RashPlayer.this.rtspClient;
                                    String keepAliveSession = RashPlayer.this.rtspSession;
                                    // An earlier keep-alive timer on this client is cancelled
                                    // first, so only one runs per client.
                                    if (client.keepAliveTimer != null) {
                                        client.keepAliveTimer.cancel();
                                    }
                                    client.keepAliveTimer = new Timer();
                                    // The task gets the client and session captured here; it first
                                    // runs after 1s and then every 1s, whatever timeoutS is.
                                    client.keepAliveTimer.schedule(new RtspKeepAliveTask(client, keepAliveSession), 1000L, 1000L);
                                }
                            }
                        }
                        Log.i("TIMING", "RTSP --> PLAY REQUEST");
                        RashPlayer.this.setState(PlayerState.PLAYER_RTSP_REQ_PLAY);
                        // Re-armed for the PLAY round trip; if no program update arrives before it
                        // fires, the player retries.
                        RashPlayer.this.armTimeout();
                        HashMap<String, String> headers = new HashMap<>();
                        // PLAY carries the full session header, including any ";timeout" suffix,
                        // while rtspSession keeps only the id.
                        headers.put("Session", session);
                        RashPlayer.this.rtspClient.sendRequest("PLAY", headers, RashPlayer.this.rtspPlayListener);
                    }
                }
            }
        }

        // A transport failure on SETUP is fatal with code 12 and releases the player, without
        // checking the state first.
        @Override
        public final void onFailure(RtspClient source, String statusLine, Exception cause) {
            String msg = "RTSP setup failed: 999";
            RashPlayerException e = new RashPlayerException(msg, cause, 12);
            RashPlayer.this.postError(e, true);
            RashPlayer.this.release();
        }
    };

    /**
     * A 200 PLAY reply moves to WAITING_FOR_STREAM and re-arms the timeout; programListener then
     * completes the move to PLAYING. Errors use base code 11 and no error header.
     */
    public final RtspClient.ResponseCallback rtspPlayListener = new RtspClient.ResponseCallback() {
        @Override
        public final void onResponse(RtspClient source, int statusCode, HashMap<String, String> responseHeaders) {
            Log.i(RashPlayer.this.logTag, "RTSP play response: " + statusCode);
            synchronized (RashPlayer.this) {
                if (RashPlayer.this.state != PlayerState.PLAYER_RTSP_REQ_PLAY) {
                    Log.e(RashPlayer.this.logTag, "ignore rstpPlayCb response when state is " + RashPlayer.this.state);
                } else if (statusCode != 200) {
                    String msg = "RTSP play failed: " + statusCode;
                    RashPlayer.handleRtspError(RashPlayer.this, 11, statusCode, msg, null);
                    RashPlayer.this.release();
                } else {
                    RashPlayer.this.setState(PlayerState.PLAYER_WAITING_FOR_STREAM);
                    RashPlayer.this.armTimeout();
                }
            }
        }

        @Override
        public final void onFailure(RtspClient source, String statusLine, Exception cause) {
            String msg = "RTSP play failed: 999";
            RashPlayerException e = new RashPlayerException(msg, cause, 11);
            RashPlayer.this.postError(e, true);
            RashPlayer.this.release();
        }
    };

    /**
     * Success or failure alike close the client and let a pending release continue through
     * onRtspClientTeardown.
     */
    public final RtspClient.ResponseCallback rtspTearDownListener = new RtspClient.ResponseCallback() {
        @Override
        public final void onResponse(RtspClient source, int statusCode, HashMap<String, String> responseHeaders) {
            Log.i(RashPlayer.this.logTag, "rtspTearDownCb OK");
            RashPlayer.this.onRtspClientTeardown(source);
        }

        @Override
        public final void onFailure(RtspClient source, String statusLine, Exception cause) {
            Log.e(RashPlayer.this.logTag, "rtspTearDownCb failure: " + statusLine);
            RashPlayer.this.onRtspClientTeardown(source);
        }
    };

    public final RtspClient.ConnectionListener rtspConnectionListener = new RtspClient.ConnectionListener() {
        @Override
        public final void onLog(String msg) {
            if (RashPlayer.this.listener != null) {
                RashPlayer.this.listener.onLog(msg);
            }
        }

        // Any RTSP connection failure is fatal with code 10 and releases the player.
        @Override
        public final void onConnectionFailure(String msg, Exception e) {
            String msg2 = msg;
            Log.i(RashPlayer.this.logTag, "onRtspConnectionFailure: " + msg2);
            RashPlayerException e2 = new RashPlayerException(msg2, e, 10);
            RashPlayer.this.postError(e2, true);
            RashPlayer.this.release();
        }
    };

    public final VideoDecoder.Listener videoDecoderListener = new VideoDecoder.Listener() {
    };

    /**
     * A collected player still playing is released; in IDLE release returns at once.
     */
    @Override
    public final void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * The handler binds to the calling thread, which needs a Looper. logTag embeds the identity
     * hash so logs of several players differ. The HTTP client logs full request and response
     * bodies and shares the static cache.
     */
    public RashPlayer(Listener notificationListener, File cacheDir) {
        this.listener = notificationListener;
        this.logTag = "[RashPlayer:" + Integer.toHexString(this.hashCode()) + "]";
        Log.i(this.logTag, "new rash player instance");
        this.handler = new Handler();
        this.avpDemuxer = new AvpDemuxer(this.programListener);
        if (RashPlayer.httpCache == null) {
            RashPlayer.httpCache = new Cache(cacheDir, 1024 * 1024);
        }
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        this.httpClient = new OkHttpClient.Builder()
                .addInterceptor(logger)
                .cache(RashPlayer.httpCache)
                .build();
    }

    /**
     * Detaches from the previous holder before attaching to the new one, so an old SurfaceView's
     * events stop reaching the player. Only a surface that already exists and is valid is used
     * now; otherwise surfaceCreated supplies it later. Null clears the surface, which releases the
     * player when tunneling is active.
     */
    public final void setSurfaceView(SurfaceView surfaceView) {
        logAndNotify("setSurfaceView: " + surfaceView);
        logAndNotify("removeSurfaceHolderCallback");
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        surfaceHolder = surfaceView == null ? null : surfaceView.getHolder();
        logAndNotify("setSurfaceView: surfaceHolder = " + surfaceHolder);
        Surface surface = null;
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(surfaceCallback);
            Surface maybeNullSurface = surfaceHolder.getSurface();
            if (maybeNullSurface != null && maybeNullSurface.isValid()) {
                surface = maybeNullSurface;
            }
        }
        updateSurface(surface);
    }

    /**
     * Entry point, under the player lock. Depending on state it parks the URL in pendingUrl
     * (provisioning, timeout config, stop or release underway), ignores a repeat of the running
     * URL, releases a different running stream so checkReleaseCompleted replays the new one, or
     * starts a session. Provisioning, retries and finished releases come back here through
     * playPending.
     */
    public final synchronized void play(String url){
        final String VARNAME = "__pendingPlay";
        this.listener.onLog("asking to play: " + url + " state: " + this.state + " memory usage: " + MemoryMonitor.INSTANCE.getUsedBytes()/1024/1024 +"MB");

        switch (this.state) {
            case PLAYER_IDLE:
            case PLAYER_INIT:
                // The shared clock is reset before the prerequisite checks, so a deferred play
                // also starts with no carried-over base or delay.
                this.audioClock.baseTimeUs = Long.MIN_VALUE;
                this.audioClock.audioDelayUs = 0L;
                // Provisioning comes first; its callback sets INIT and replays pendingUrl, and
                // this case then runs again to check the timeout config.
                if (!this.drmSession.isProvisioned()) {
                    this.listener.onLog("need widevine provisioning before playback, " + VARNAME + ": " + this.pendingUrl);
                    this.pendingUrl = url;
                    this.setState(PlayerState.PLAYER_WV_PROVISIONNING);
                    this.provisionWidevine();
                    return;
                }
                // Only one request is sent while timeoutConfigLoading is set; this player still
                // records its URL and waits in REQUEST_TIMEOUT_CONFIG.
                if (timeoutConfig == null) {
                    this.listener.onLog("need timeout config before playback, " + VARNAME + ": " + this.pendingUrl + ", new url play: " + url);
                    this.pendingUrl = url;
                    this.setState(PlayerState.PLAYER_REQUEST_TIMEOUT_CONFIG);
                    final String endPoint = "https://config.example/cfg/rash_timeout.json";
                    if (timeoutConfigLoading){
                        this.listener.onLog("already loading timeout config");
                        return;
                    }
                    timeoutConfigLoading = true;
                    this.listener.onLog("start loading timeout config");
                    TimeoutConfigCallback callback = new TimeoutConfigCallback(this);
                    Call httpCall = this.httpClient.newCall(new Request.Builder().url(endPoint).build());
                    httpCall.enqueue(callback);
                    return;
                }
                // Every prerequisite is met, so the pending URL is consumed here before starting.
                this.pendingUrl = null;
                break;
            case PLAYER_RELEASING:
            case PLAYER_STOPPING:
                Log.w(this.logTag, "player is stopping/releasing, save pending play request: " + url);
                this.pendingUrl = url;
                return;
            case PLAYER_WAITING_FOR_STREAM:
            case PLAYER_PLAYING:
            case PLAYER_RTSP_REQ_PLAY:
            case PLAYER_RTSP_SETUP:
            case PLAYER_INIT_AVP_SERVER:
                // A repeat of the running URL is a no-op; a different one is parked and the
                // running stream released, so the new URL plays once release completes.
                if (url != null && this.uri != null && url.equals(this.uri.toString())) {
                    this.listener.onLog("same URL request, nothing to do");
                    return;
                }
                Log.w(this.logTag, "player in state " + this.state + " ... please call stop before playing a new stream");
                this.pendingUrl = url;
                this.release();
                return;
            case PLAYER_WV_PROVISIONNING:
                this.listener.onLog("already waiting for widevine provisioning");
                this.pendingUrl = url;
                return;
            case PLAYER_REQUEST_TIMEOUT_CONFIG:
                this.listener.onLog("already waiting for timeout config");
                this.pendingUrl = url;
                return;
            default:
                Log.wtf(this.logTag, "unexpected state");
                this.pendingUrl = url;
                return;
        }
        // Session counts are only logged, and only on API 28 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MediaDrm mdd = drmSession.mediaDrm;
            try {
                this.listener.onLog("WV openSessionCount: " + mdd.getOpenSessionCount());
                this.listener.onLog("WV maxSessionCount: " + mdd.getMaxSessionCount());
            } catch (MediaDrm.MediaDrmStateException e) {
                String errorMsg = "failed to query media drm: " + e;
                Log.e(this.logTag, errorMsg);
                this.listener.onLog(errorMsg);
            }
        }
        if (url == null) {
            RashPlayerException e = new RashPlayerException("url is null", 4);
            this.postError(e, false);
            this.release();
            return;
        }
        this.uri = Uri.parse(url);
        // Only rtsp URLs are accepted; anything else posts non-fatal code 4 and releases.
        if (!"rtsp".equals(this.uri.getScheme())) {
            String errorMsg = "unexpected scheme: " + this.uri.getScheme();
            RashPlayerException e = new RashPlayerException(errorMsg, 4);
            this.postError(e, false);
            this.release();
            return;
        }
        // Release must have dropped the previous video decoder before a new play starts.
        if (this.videoDecoder != null) {
            throw new IllegalStateException("__videoDecoder should be null when starting playing");
        }
        MemoryMonitor memory = MemoryMonitor.INSTANCE;
        MemoryMonitor.Listener cb = this.memoryListener;
        // Added under the monitor's lock; release() removes the same listener the same way.
        synchronized (memory) {
            memory.listeners.add(cb);
        }
        this.setState(PlayerState.PLAYER_INIT_AVP_SERVER);
        this.drmSession.listener = this.drmListener;
        this.drmSession.callback = this.drmSessionCallback;
        startDecodersChecker();
        if (this.listener != null) {
            this.listener.onPlaybackPaused();
        }
        // Created with the current surface, which may be null until surfaceCreated provides one.
        this.videoDecoder = new VideoDecoder(this.audioClock, this.tunnelingEnabled,
                this.videoDecoderListener, this.surface);
        this.avpReceiver = new AvpReceiver(this.avpListener);
        // This first timeout covers the AVP server and RTSP SETUP steps; later steps re-arm it.
        this.armTimeout();
    }

    /**
     * Moves running states to STOPPING, stops each decoder whose state ordinal is 1 and tears down
     * transport via stopInternal. The waiting states only drop pendingUrl and go back to IDLE;
     * IDLE, STOPPING and RELEASING are left as they are.
     */
    public final synchronized void stop() {
        Log.i(this.logTag, "stop (main) : " + this.state);

        switch (this.state) {
            case PLAYER_IDLE:
                Log.i(this.logTag, "already stopped");
                return;
            case PLAYER_STOPPING:
                Log.i(this.logTag, "already stopping");
                return;
            case PLAYER_RELEASING:
                Log.i(this.logTag, "already releasing");
                return;
            case PLAYER_WV_PROVISIONNING:
            case PLAYER_REQUEST_TIMEOUT_CONFIG:
            case PLAYER_INIT:
                Log.i(this.logTag, "stopping in init|request timeout config|WV provisioning");
                this.pendingUrl = null;
                this.setState(PlayerState.PLAYER_IDLE);
                return;
            default:
                PlayerState newState = PlayerState.PLAYER_STOPPING;
                this.setState(newState);
                if (this.state != newState) {
                    throw new IllegalStateException("player is expected to be stopping in __stop : " + this.state);
                }
                if (this.audioDecoder != null && this.audioDecoder.getState().ordinal() == 1) {
                    Log.i(this.logTag, "stopping audio decoder");
                    this.audioDecoder.stop();
                }
                if (this.videoDecoder != null && this.videoDecoder.getState().ordinal() == 1) {
                    Log.i(this.logTag, "stopping video decoder");
                    this.videoDecoder.stop();
                }
                this.stopInternal();
        }
    }

    /**
     * Shared by stop and release, both of which hold the player lock. Cancels the play timeout,
     * marks the AVP receiver closing and detaches its listener, then ends RTSP: TEARDOWN when a
     * session exists, otherwise a posted onRtspClientTeardown; with no RTSP client the AVP
     * receiver closes at once. Finally resets the demuxer and pssh counts and unhooks the audio
     * position listener.
     */
    public final void stopInternal() {
        Log.i(this.logTag, "stopInternal: state = " + this.state);
        this.handler.removeCallbacks(this.playTimeoutTask);
        AvpReceiver receiver = this.avpReceiver;
        if (receiver != null) {
            Log.i("AvpTcp", "prepareForClose: server state = " + receiver.serverState);
            receiver.closing = true;
            receiver.listener = null;
        }
        if (this.rtspClient != null) {
            if (this.rtspSession != null) {
                Log.i(this.logTag, "need to teardown rtspSession");
                RtspClient client = this.rtspClient;
                String session = this.rtspSession;
                // A repeated teardown is only logged; the request is sent again anyway.
                if (client.teardownSent) {
                    Log.w("RtspClient", "already sent teardown for session " + session);
                }
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Session", session);
                Log.i("RtspClient", "sending teardown " + session);
                client.teardownSent = true;
                client.sendRequest("TEARDOWN", headers, this.rtspTearDownListener);
            } else {
                Log.i(this.logTag, "no current rtspSession, no need for teardown");
                RtspClient client = this.rtspClient;
                // Posted to run later on the handler, through the same path as a TEARDOWN reply.
                this.handler.post(() -> this.onRtspClientTeardown(client));
            }
        } else if (this.avpReceiver != null) {
            Log.i(this.logTag, "no rtspClient, close avp right now");
            this.avpReceiver.close();
        }
        this.avpDemuxer.reset();
        // Counts are cleared with the demuxer reset, so the next selection starts from 0 and adds
        // its pssh reader again.
        this.pidRefCounts.clear();
        if (this.playbackAudioTrack != null) {
            this.playbackAudioTrack.setPlaybackPositionUpdateListener(null);
        }
    }

    /**
     * Always closes the given client, but only the current one clears session state, closes AVP
     * and advances a pending release; a stale client is only closed.
     */
    public final synchronized void onRtspClientTeardown(RtspClient client) {
        Log.i(this.logTag, "onRtspClientTeardown");
        client.close();
        if (client != this.rtspClient) {
            Log.w(this.logTag, "ignore unexpected rstp client teardown");
            return;
        }
        this.rtspClient = null;
        this.rtspSession = null;
        if (this.avpReceiver != null) {
            this.avpReceiver.close();
        }
        if (this.state == PlayerState.PLAYER_RELEASING) {
            this.checkReleaseCompleted();
        }
    }

    /**
     * Full teardown, under the player lock. In RELEASING it only logs what remains and closes AVP
     * if RTSP is already gone. Otherwise it stops transport, releases or drops each decoder by
     * state, closes DRM sessions, clears tracks and selections, resets audio sync, detaches the
     * surface callback, drops the timeout table and memory listener, and asks
     * checkReleaseCompleted whether all is gone.
     */
    public final synchronized void release() {
        Log.i(this.logTag, "release (main) : " + this.state);

        switch (this.state) {
            case PLAYER_IDLE:
                Log.i(this.logTag, "already released");
                return;
            case PLAYER_RELEASING:
                Log.i(this.logTag, "already releasing");
                Log.i(this.logTag, "__rtspSession: " + this.rtspSession);
                Log.i(this.logTag, "__rtspClient: " + this.rtspClient);
                Log.i(this.logTag, "__avpReceiver: " + this.avpReceiver);
                Log.i(this.logTag, "__audioDecoder: " + this.audioDecoder);
                if (this.audioDecoder != null) {
                    Log.i(this.logTag, "__audioDecoder state: " + this.audioDecoder.getState());
                }
                Log.i(this.logTag, "__videoDecoder: " + this.videoDecoder);
                if (this.videoDecoder != null) {
                    Log.i(this.logTag, "__videoDecoder state: " + this.videoDecoder.getState());
                }
                if (this.rtspSession == null && this.rtspClient == null && this.avpReceiver != null) {
                    Log.w(this.logTag, "stop: forcing avp to stop");
                    this.avpReceiver.close();
                }
                return;
            case PLAYER_WV_PROVISIONNING:
            case PLAYER_REQUEST_TIMEOUT_CONFIG:
            case PLAYER_INIT:
                Log.i(this.logTag, "releasing in init|request timeout config|WV provisioning");
                this.pendingUrl = null;
                this.setState(PlayerState.PLAYER_IDLE);
                return;
            default:
                PlayerState newState = PlayerState.PLAYER_RELEASING;
                this.setState(newState);
                if (this.state != newState) {
                    throw new IllegalStateException("player is expected to be releasing in __release : " + this.state);
                }
                this.stopInternal();
                if (this.audioDecoder != null) {
                    // Decoders in state ordinals 0 and 5 to 8 are dropped at once; ordinals 1 to 3
                    // are asked to release and stay set, so checkReleaseCompleted keeps waiting
                    // for them.
                    switch (this.audioDecoder.getState().ordinal()) {
                        case 0:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            this.audioDecoder = null;
                            this.playbackAudioTrack = null;
                            this.audioRefClockUs = -1;
                            this.audioStarted = false;
                            break;
                        case 1:
                        case 2:
                        case 3:
                            Log.i(this.logTag, "releasing audio decoder");
                            this.audioDecoder.release();
                            break;
                        default:
                            break;
                    }
                }
                if (this.videoDecoder != null) {
                    switch (this.videoDecoder.getState().ordinal()) {
                        case 0:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            this.videoDecoder = null;
                            break;
                        case 1:
                        case 2:
                        case 3:
                            Log.i(this.logTag, "releasing video decoder");
                            this.videoDecoder.release();
                            break;
                        default:
                            break;
                    }
                }

                if (this.subtitleRenderer != null) {
                    this.subtitleRenderer.release();
                    this.subtitleRenderer = null;
                }
                this.drmSession.closeSessions();
                this.uri = null;
                this.subtitleTracks.clear();
                this.videoTracks.clear();
                this.audioTracks.clear();
                this.subtitleSelection = null;
                this.audioSelection = null;
                this.videoSelection = null;
                this.audioRefClockUs = -1;
                // Same clock reset as in play(), so a replayed URL carries no delay over.
                this.audioClock.baseTimeUs = Long.MIN_VALUE;
                this.audioClock.audioDelayUs = 0L;
                this.audioDelayInitialized = false;
                this.playbackAudioTrack = null;
                this.audioStarted = false;
                // With the holder and surface cleared, the next play creates its video decoder
                // without a surface until setSurfaceView is called again.
                this.logAndNotify("removeSurfaceHolderCallback");
                if (this.surfaceHolder != null) {
                    this.surfaceHolder.removeCallback(this.surfaceCallback);
                    this.surfaceHolder = null;
                }
                this.surface = null;
                // reload the timeout config on next play
                if (timeoutConfig != null && !timeoutConfig.isEmpty()) {
                    timeoutConfig = null;
                }
                MemoryMonitor memory = MemoryMonitor.INSTANCE;
                MemoryMonitor.Listener cb = this.memoryListener;
                synchronized (memory) {
                    memory.listeners.remove(cb);
                }
                // Returns early while AVP, RTSP or decoders remain; onRtspClientTeardown calls it
                // again once RTSP is closed.
                this.checkReleaseCompleted();
        }
    }

    public final synchronized PlayerState getState() {
        return this.state;
    }

    /**
     * Equal states are ignored, so listeners see each change once. The notification is posted, so
     * it runs after the caller's locked section and in order with other posted events.
     */
    public final synchronized void setState(PlayerState newState) {
        if (newState == this.state) {
            return;
        }
        Log.i(this.logTag, "player state changed from " + this.state + " to " + newState);
        this.state = newState;
        this.handler.post(() -> {
            this.listener.onStateChanged(newState);
        });
    }

    /**
     * Completes only when the AVP receiver, RTSP session and client and both decoders are all
     * null, logging what it still waits for. Then it stops the checker timer, goes to INIT if a
     * URL is pending (so play() accepts it) or IDLE otherwise, refreshes memory stats and posts
     * the pending play.
     */
    public final void checkReleaseCompleted() {
        if (this.state != PlayerState.PLAYER_RELEASING) {
            Log.w(this.logTag, "unexpected state in checkReleaseCompleted: " + this.state);
            return;
        }
        if (this.avpReceiver != null) {
            Log.v(this.logTag, "waiting for avp close");
            return;
        }
        if (this.rtspSession != null || this.rtspClient != null) {
            Log.v(this.logTag, "waiting for rtsp close");
            return;
        }
        if (this.audioDecoder != null) {
            Log.v(this.logTag, "waiting for audio decoder stop: " + this.audioDecoder.getState());
        } else if (this.videoDecoder != null) {
            Log.v(this.logTag, "waiting for video decoder stop: " + this.videoDecoder.getState());
        } else {
            if (this.decodersChecker != null) {
                this.decodersChecker.purge();
                this.decodersChecker.cancel();

                this.decodersChecker = null;
            }
            Log.i(this.logTag, "release completed, pending play: " + this.pendingUrl);
            this.setState(this.pendingUrl == null ? PlayerState.PLAYER_IDLE : PlayerState.PLAYER_INIT);
            MemoryMonitor memory = MemoryMonitor.INSTANCE;
            memory.update(true);
            this.listener.onLog("checkReleaseCompleted: memory usage " + memory.getUsedBytes()/1024/1024 +"MB");
            playPending();
        }
    }

    /**
     * pendingUrl is read when the post runs, not now, so a newer URL set in between is the one
     * played; play() then runs outside the current locked section.
     */
    public final void playPending() {
        if (this.pendingUrl != null) {
            this.handler.post(() -> {
                this.play(this.pendingUrl);
            });
        }
    }

    /**
     * Stores the surface for the next video decoder and hands it to the current one; with
     * tunneling active, a null surface releases the whole player instead.
     */
    public final void updateSurface(Surface surface) {
        logAndNotify("updateSurface: " + surface);
        this.surface = surface;
        if (this.videoDecoder != null) {
            if (surface == null && isTunnelingActive()) {
                logAndNotify("updateSurface: releasing because tunneling is enabled");
                release();
            } else {
                this.videoDecoder.setSurface(surface);
            }
        }
    }

    public final void logAndNotify(String msg) {
        Log.i(this.logTag, msg);
        this.listener.onLog(msg);
    }

    /**
     * Replaces any pending timeout. Delay: the entry for the uri's service query parameter, else
     * "default", else 2500ms; 2500ms too when no table is loaded. Example: table {default: 4000,
     * tv: 6000} with service=tv gives 6000, another service 4000. Firing schedules a silent retry.
     */
    public final void armTimeout(){
        this.handler.removeCallbacks(this.playTimeoutTask);
        Long timeoutMs = null;
        if (timeoutConfig != null) {
            timeoutMs = timeoutConfig.getOrDefault("default", 2500L);
            if (this.uri != null) {
                String service = this.uri.getQueryParameter("service");
                timeoutMs = timeoutConfig.getOrDefault(service, timeoutMs);
            }
        }
        if (timeoutMs == null) {
            timeoutMs = 2500L;
        }
        this.listener.onLog("arm timeout: " + timeoutMs);
        this.handler.postDelayed(this.playTimeoutTask, timeoutMs);
    }

    /**
     * Fires only if nothing re-arms or cancels it first; programListener cancels it on reaching
     * PLAYING and stopInternal on stop or release.
     */
    public final Runnable playTimeoutTask = () -> scheduleRetry(this);

    /**
     * Starts one provisioning at a time, guarded by the session's provisioning flag under its
     * lock. The callback sets INIT and replays pendingUrl, which continues play(). The request
     * POSTs an empty form body to the default URL with the request data appended as signedRequest,
     * executed by an AsyncTask.
     */
    public final void provisionWidevine() {
        final WidevineSession provision = this.drmSession;
        final WidevineSession.ProvisioningCallback provisionCallback = () -> {
            synchronized (this) {
                this.setState(PlayerState.PLAYER_INIT);
                this.playPending();
            }
        };
        synchronized (provision) {
            if (provision.provisioning) {
                Log.w("DrmWidevine", "already provisioning");
                return;
            }
            Log.i("DrmWidevine", "start provisioning cb: " + provisionCallback);
            provision.provisioning = true;
            provision.provisioningCallback = provisionCallback;
        }
        AsyncTask task = provision.new ProvisionTask();
        MediaDrm.ProvisionRequest provisionRequest = WidevineSession.provisioningMediaDrm.getProvisionRequest();
        RequestBody body = RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), new byte[0]);
        // The request bytes are read as UTF-8 text and appended to the URL as they are.
        String signedRequest = new String(provisionRequest.getData(), StandardCharsets.UTF_8);
        String provisionUrl = provisionRequest.getDefaultUrl() + "&signedRequest=" + signedRequest;
        Log.w("DrmWidevine", "ProvisionRequest " + provisionUrl);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.method("POST", body);
        requestBuilder.url(provisionUrl);
        task.execute(new Request[]{requestBuilder.build()});
    }

    /**
     * Called by the ECM reader with the pssh bytes it found; builds a key request in the Widevine
     * session and hands it to the listener's onKeyRequest on the calling thread. A busy or
     * unprovisioned DRM posts non-fatal code 8 instead.
     */
    public static void requestKey(RashPlayer player, byte[] rawPssh) {
        String pssh = HexUtils.toHex(rawPssh);
        player.logAndNotify("Perform key request with PSSH [" + pssh + "] for stream " + player.uri);
        DrmSession.KeyRequest rawKeyRequest;
        try {
            rawKeyRequest = player.drmSession.createKeyRequest(rawPssh);
        } catch (ResourceBusyException | NotProvisionedException e) {
            e.printStackTrace();
            String errorMsg = "failed to generate key request for PSSH [" + pssh + "]: " + e;
            Log.e(player.logTag, errorMsg);
            RashPlayerException e2 = new RashPlayerException(errorMsg, e, 8);
            player.postError(e2, false);
            return;
        }
        player.logAndNotify("Key request session id for PSSH [" + pssh + "]: " + HexUtils.toHex(rawKeyRequest.sessionId));
        player.listener.onKeyRequest(rawKeyRequest);
    }

    /**
     * True only when tunneling is requested and both decoders exist and report tunneled.
     */
    public final boolean isTunnelingActive() {
        return this.tunnelingEnabled && (this.audioDecoder != null && this.audioDecoder.tunneled) && (this.videoDecoder != null && this.videoDecoder.tunneled);
    }

    /**
     * Makes the current URL pending, so release() replays it once teardown completes; with no uri
     * it is a plain release. retryCount is only logged here.
     */
    public static void scheduleRetry(RashPlayer player) {
        synchronized (player) {
            if (player.uri != null) {
                player.pendingUrl = player.uri.toString();
                player.listener.onLog("schedule silent retry #" + player.retryCount + "/3 for " + player.pendingUrl);
            }
            player.release();
        }
    }

    /**
     * Error types with ordinals 7 and 8 post a fatal error, both with code 7; other types post
     * nothing. In every case the decoder is released later on the handler.
     */
    public static void onDrmError(RashPlayer player, MediaDecoder decoder, MediaDecoder.ErrorType errorCode, Exception e) {
        switch (errorCode.ordinal()) {
            case 7:
                final RashPlayerException exn2 = new RashPlayerException("Erreur DRM: OUTPUT_NOT_ALLOWED", e, 7);
                player.postError(exn2, true);
                break;

            case 8:
                final RashPlayerException exn = new RashPlayerException("Erreur DRM: INTERNAL ERROR", e, 7);
                player.postError(exn, true);
                break;
        }
        player.handler.post(decoder::release);
    }

    /**
     * Replaces any previous checker with a timer running every 500ms after 1s. Each tick, only in
     * PLAYING, turns consecutive stuck counts into time at 500ms per count. Input stuck 3000ms
     * (count 6) on either decoder wins and retries with code 27; otherwise output stuck that long
     * retries with code 1. Example: input count 5 (2500ms) falls through to the output check.
     */
    public final void startDecodersChecker(){
        Log.i(this.logTag, "startDecodersChecker()");
        if (this.decodersChecker != null) {
            this.decodersChecker.purge();
            this.decodersChecker.cancel();
            this.decodersChecker = null;
        }
        this.decodersChecker = new Timer("rash-decoders-checker");
        this.decodersChecker.scheduleAtFixedRate(new TimerTask(){
            public final void logWarning(String msg){
                if (listener != null) {
                    listener.onLog(msg);
                }
            }

            @Override
            public final void run() {
                if (state != PlayerState.PLAYER_PLAYING) {
                    return;
                }
                final float rate = avpReceiver != null ? avpReceiver.rateMbps : 0.0f;
                long videoInputStuckMs = 0;
                if (videoDecoder != null && videoDecoder.isInputStuck()) {
                    logWarning("[WARN] Video decoder input stuck, total count = " + videoDecoder.inputStuckCount + ", consecutive count = " + videoDecoder.inputStuckConsecutiveCount + ", queued samples = " + videoDecoder.getQueuedSampleCount() +", rate = " + rate + "Mbps");
                    videoInputStuckMs = videoDecoder.inputStuckConsecutiveCount * 500L;
                }
                long audioInputStuckMs = 0;
                if (audioDecoder != null && audioDecoder.isInputStuck()) {
                    logWarning("[WARN] Audio decoder input stuck, total count = " + audioDecoder.inputStuckCount + ", consecutive count = " + audioDecoder.inputStuckConsecutiveCount + ", queued samples = " + audioDecoder.getQueuedSampleCount() +", rate = " + rate + "Mbps");
                    audioInputStuckMs = audioDecoder.inputStuckConsecutiveCount * 500L;
                }
                if (videoInputStuckMs < 3000 && audioInputStuckMs < 3000) {
                    long videoOutputStuckMs = 0;
                    if (videoDecoder != null && videoDecoder.isOutputStuck()) {
                        logWarning("[WARN] Video decoder output stuck, total count = " + videoDecoder.outputStuckCount + ", consecutive count = " + videoDecoder.outputStuckConsecutiveCount + ", queued samples = " + videoDecoder.getQueuedSampleCount() +", rate = " + rate + "Mbps");
                        videoOutputStuckMs = videoDecoder.outputStuckConsecutiveCount * 500L;
                    }
                    long audioOutputStuckMs = 0;
                    if (audioDecoder != null && audioDecoder.isOutputStuck()) {
                        logWarning("[WARN] Audio decoder output stuck, total count = " + audioDecoder.outputStuckCount + ", consecutive count = " + audioDecoder.outputStuckConsecutiveCount + ", queued samples = " + audioDecoder.getQueuedSampleCount() +", rate = " + rate + "Mbps");
                        audioOutputStuckMs = audioDecoder.outputStuckConsecutiveCount * 500L;
                    }
                    if (videoOutputStuckMs >= 3000 || audioOutputStuckMs >= 3000) {
                        final String errorMsg = "Video decoder output stuck for " + videoOutputStuckMs + "ms, audio decoder output stuck for " + audioOutputStuckMs + "ms. Max is 3000ms. Retrying.";
                        final RashPlayerException e = new RashPlayerException(errorMsg, 1);
                        postError(e, false);
                        scheduleRetry(RashPlayer.this);
                    }
                    return;
                }
                final String errorMsg = "Video decoder input stuck for " + videoInputStuckMs + "ms, audio decoder input stuck for " + audioInputStuckMs + "ms. Max is 3000ms. Retrying.";
                final RashPlayerException e = new RashPlayerException(errorMsg, 27);
                postError(e, false);
                scheduleRetry(RashPlayer.this);
            }
        }, 1000, 500);
    }

    /**
     * Logs at once and delivers onError through the handler, so listener code never runs inside
     * the caller's locked section.
     */
    public final void postError(RashPlayerException exn, boolean isFatal) {
        Log.e(this.logTag, exn.getMessage());
        this.handler.post(() -> this.listener.onError(exn, isFatal));
    }

    /**
     * For a scrambled track, registers on its ECM pid a reader passing pssh data to requestKey,
     * and one PsshReader per pssh pid counted in pidRefCounts. Example: video and audio sharing
     * pssh pid 300: the first call adds the reader and stores 1, the second stores 2. Returns null
     * for clear tracks; pair each call with releasePidRef.
     */
    public final PrivateDataReader createPidReader(StreamInfo track) {
        if (track.ecmPid <= 0) {
            return null;
        }
        PrivateDataReader dummyReader = new PrivateDataReader(track.ecmPid, pssh -> requestKey(this, pssh));
        this.avpDemuxer.addReader(track.ecmPid, dummyReader);
        int sslPid = track.psshPids.get("EDEF8BA979D64ACEA3C827DCD51D21ED").intValue();
        int refCount = this.pidRefCounts.get(sslPid, 0);
        if (refCount == 0) {
            Log.i(this.logTag, "add pssh pid reader: " + sslPid);
            this.avpDemuxer.addReader(sslPid, new PsshReader(sslPid, new PsshReader.Listener() {
            }));
        }
        this.pidRefCounts.put(sslPid, refCount + 1);
        return dummyReader;
    }


    /**
     * SparseArray keeps keys sorted, so index 0 is the lowest audio pid; with no audio tracks
     * nothing happens.
     */
    public static void selectFirstAudio(RashPlayer player) {
        if (player.audioTracks.size() == 0) {
            return;
        }
        player.selectAudioPid(player.audioTracks.valueAt(0).stream.pid);
    }

    /**
     * Same lowest-pid choice for video, inline: a different current selection first loses its
     * readers and pssh reference, then the new track gets its ECM reader and an H.264 or HEVC
     * splitter under its pid. Unlike selectAudioPid there is no PLAYING check and no new decoder.
     */
    public static void selectFirstVideo(RashPlayer player) {
        if (player.videoTracks.size() == 0) {
            return;
        }
        int defaultVideoPid = player.videoTracks.valueAt(0).stream.pid;
        synchronized (player) {
            Log.i(player.logTag, "selecting video pid " + defaultVideoPid);
            if (player.videoSelection != null) {
                if (defaultVideoPid == player.videoSelection.stream.pid) {
                    return;
                }
                player.avpDemuxer.removeReader(player.videoSelection.stream.pid);
                player.releasePidRef(player.videoSelection.stream);

                player.videoSelection = null;
            }
            if (defaultVideoPid < 0) {
                return;
            }
            VideoStream videoTrack = player.videoTracks.get(defaultVideoPid);
            if (videoTrack == null) {
                Log.e(player.logTag, "invalid video track pid: " + defaultVideoPid);
                return;
            }
            player.videoSelection = videoTrack;
            PrivateDataReader trackPrivateReader = player.createPidReader(videoTrack.stream);
            // Each sample goes to whatever videoDecoder is current when it arrives, not the one
            // present at selection time.
            NaluSplitter.Listener videoReader = sample -> player.videoDecoder.queueSample(sample);
            NaluSplitter videoSplitter;
            switch (videoTrack.stream.streamType) {
                case 27: // H.264
                    videoSplitter = new H264Splitter(defaultVideoPid, trackPrivateReader, videoReader);
                    break;
                case 36: // HEVC
                    videoSplitter = new HevcSplitter(defaultVideoPid, trackPrivateReader, videoReader);
                    break;
                default:
                    throw new IllegalStateException("Unsupported video codec");
            }
            player.avpDemuxer.addReader(player.videoSelection.stream.pid, videoSplitter);
            if (player.listener != null) {
                player.handler.post(player.listener::onBufferingEnd);
            }
        }
    }

    /**
     * Reverses createPidReader: removes the ECM reader and decrements the pssh pid count, removing
     * its PsshReader when the last user leaves (1 to 0); 2 to 1 keeps it. Clear tracks are
     * ignored.
     */
    public final void releasePidRef(StreamInfo track) {
        if (track.ecmPid <= 0) {
            return;
        }
        this.avpDemuxer.removeReader(track.ecmPid);
        int sslPid = track.psshPids.get("EDEF8BA979D64ACEA3C827DCD51D21ED").intValue();
        int refCount = this.pidRefCounts.get(sslPid, 0);
        if (refCount == 1) {
            Log.i(this.logTag, "remove pssh pid reader: " + sslPid);
            this.avpDemuxer.removeReader(sslPid);
        }
        this.pidRefCounts.put(sslPid, refCount - 1);
    }

    /**
     * Switching tears down the old selection fully: readers and pssh reference go, and its decoder
     * is detached from its listener, released and forgotten with the audio sync state. A negative
     * pid only deselects. A new pid needs PLAYING and a known track, then gets a fresh
     * AudioDecoder on audioClock and an AudioReader under its pid.
     */
    public final synchronized void selectAudioPid(final int pid) {
        Log.i(this.logTag, "selecting audio pid " + pid);

        if (this.audioSelection != null) {
            if (pid == this.audioSelection.stream.pid) {
                return;
            }
            this.avpDemuxer.removeReader(this.audioSelection.stream.pid);
            this.releasePidRef(this.audioSelection.stream);

            this.audioSelection = null;

            if (this.audioDecoder != null) {
                synchronized (this.audioDecoder) {
                    this.audioDecoder.listener = null;
                }
                this.audioDecoder.release();

                this.audioDecoder = null;
                this.playbackAudioTrack = null;
                this.audioRefClockUs = -1;
                this.audioStarted = false;
            }
        }
        if (pid < 0) {
            return;
        }
        if (this.state != PlayerState.PLAYER_PLAYING) {
            Log.e(this.logTag, "cannot change audio track in state " + this.state);
            return;
        }
        AudioStream audioTrack = this.audioTracks.get(pid);
        if (audioTrack == null) {
            Log.e(this.logTag, "invalid audio track pid: " + pid);
            return;
        }
        this.audioDecoder = new AudioDecoder(this.audioClock, this.tunnelingEnabled, this.audioSessionId, this.audioDecoderListener);
        this.audioSelection = audioTrack;
        PrivateDataReader trackPrivateReader = this.createPidReader(audioTrack.stream);
        AudioReader audioDemuxer = new AudioReader(pid, trackPrivateReader, new AudioReader.Listener() {
            public boolean mFirstIt = true;
        });
        this.avpDemuxer.addReader(this.audioSelection.stream.pid, audioDemuxer);
        if (this.listener != null) {
            this.handler.post(() -> this.listener.onAudioTrackChanged(pid));
        }
    }

    /**
     * Mirrors selectAudioPid, but the current selection is compared by subtitle id while its
     * reader is keyed by stream pid, and no pssh count is touched. The new renderer follows
     * audioClock and takes subtitleConfig as its style when one is set; magazine and page choose
     * what SubtitleReader decodes.
     */
    public final synchronized void selectSubtitlePid(int pid) {
        Log.i(this.logTag, "selecting subtitle pid " + pid);
        if (this.subtitleSelection != null) {
            if (pid == this.subtitleSelection.subtitle.getId()) {
                return;
            }
            this.avpDemuxer.removeReader(this.subtitleSelection.stream.pid);

            this.subtitleSelection = null;
            this.subtitleRenderer.release();
            this.subtitleRenderer = null;
        }
        if (pid < 0) {
            return;
        }
        if (this.state != PlayerState.PLAYER_PLAYING) {
            Log.e(this.logTag, "cannot change subtitle track in state " + this.state);
            return;
        }
        SubtitleStream subtitleTrack = this.subtitleTracks.get(pid);
        if (subtitleTrack == null) {
            Log.e(this.logTag, "invalid subtitle track pid: " + pid);
            return;
        }
        this.subtitleSelection = subtitleTrack;
        this.subtitleRenderer = new SubtitleRenderer(this.audioClock);
        if (this.subtitleConfig != null) {
            this.subtitleRenderer.style = this.subtitleConfig;
        }
        SubtitleReader subtitlesDemuxer = new SubtitleReader(subtitleTrack.stream.pid, subtitleTrack.subtitle.magazine, subtitleTrack.subtitle.page, this.subtitleRenderer);
        this.avpDemuxer.addReader(subtitleTrack.stream.pid, subtitlesDemuxer);
        if (this.listener != null) {
            this.handler.post(() -> this.listener.onSubtitleTrackChanged(pid));
        }
    }
}
