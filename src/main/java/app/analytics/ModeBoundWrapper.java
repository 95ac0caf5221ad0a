/*
 * Bridges a timed base task to an optional progress listener, with a mode fixed at construction
 * that switches a few of its flags. Mode 0 is enabled by default and needs no configuration, mode
 * 1 reports itself as secondary, and other values fall back to the base task's answers. Progress,
 * position, start and stop events go to the listener and callback helpers the same way in every
 * mode. createRequest turns the base task's settings into a ping request and passes this object
 * along as its listener.
 */
package app.analytics;

public final class ModeBoundWrapper extends BaseTimedTask implements TaskListener {
    /**
     * Set after construction; every forwarding method checks it for null, so events that arrive
     * before it is set are dropped.
     */
    public callback.ProgressListener listener;
    /** Selects which of the two behaviours this task follows. */
    public final int mode;


    public ModeBoundWrapper(int kind, int index, int modeType, Logger2 logger, ConfigMap config) {
        super(kind, index, config, logger);
        this.mode = modeType;
    }

    @Override
    public boolean isDefaultEnabled(){
        // Only mode 0 forces true here; mode 1 and any other value return whatever the base task
        // says.
        switch(this.mode){
            case 0: return true;
            default: return super.isDefaultEnabled();
        }
    }

    @Override
    public boolean isSecondaryMode(){
        switch(this.mode){
            case 1: return true;
            default: return super.isSecondaryMode();
        }
    }

    @Override
    public boolean requiresConfiguration(){
        // Mode 0 never requires configuration; other modes defer to the base task's rule.
        switch(this.mode){
            case 0: return false;
            default: return super.requiresConfiguration();
        }
    }

    @Override
    public final void onProgress(int state, long position, long total){
        switch(this.mode){
            case 0: {
                final callback.ProgressListener l = this.listener;
                if (l != null) {
                    l.onProgress(state, position, total);
                }
                return;
            }
            default: {
                final callback.ProgressListener l = this.listener;
                if (l != null) {
                    l.onProgress(state, position, total);
                }
                return;
            }
        }
    }

    @Override
    public final boolean isListenerReady() {
        switch(this.mode){
            case 0: {
                callback.ProgressListener current = this.listener;
                // A missing listener counts as not ready; otherwise readiness is the listener's
                // own isActive result.
                return current != null ? current.isActive() : false;
            }
            default: {
                callback.ProgressListener current = this.listener;
                return current != null ? current.isActive() : false;
            }
        }
    }

    @Override
    public final void onStart(long flightId){
        switch(this.mode){
            case 0: {
                // The listener field is passed as it is, possibly null, together with the handler
                // taken from the base task.
                TaskCallbacks.notifyStart(flightId, listener, this.callbackHandler);
                return;
            }
            default: {
                TaskCallbacks.notifyStart(flightId, listener, this.callbackHandler);
                return;
            }
        }
    }

    @Override
    public final void onPositionChanged(long position) {
        switch(this.mode){
            case 0: {
                final callback.ProgressListener l = this.listener;
                if (l != null) {
                    l.onPositionChanged(position);
                }
                return;
            }
            default: {
                final callback.ProgressListener l = this.listener;
                if (l != null) {
                    l.onPositionChanged(position);
                }
                return;
            }
        }
    }

    @Override
    public final void onReset(){
        // Resetting does nothing in any mode, and no state in this class is cleared.
        switch(this.mode){
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onStop(){
        switch(this.mode){
            case 0: {
                TaskCallbacks.notifyStop();
                return;
            }
            default: {
                TaskCallbacks.notifyStop();
                return;
            }
        }
    }

    @Override
    public final PingBuffer createBuffer(){
        switch(this.mode){
            case 0: {
                return new PingBuffer();
            }
            default: {
                return new PingBuffer();
            }
        }
    }

    @Override
    public final PingRequest createRequest(){
        final Logger2 l;
        switch(this.mode){
            case 0: {
                final long count = this.repeatCount;
                final long size = this.packetSize;
                final int timeout = (int)this.timeout;
                final String host = this.host;
                final String label = this.label;
                final int port = this.port;
                final int interval = (int)this.interval;
                final int ttl = this.ttl;
                final int id = this.taskId;
                final int retries = this.retryCount;
                final int delay = this.retryDelay;
                l = this.logger;
                // The first argument is the total byte count, repeatCount times packetSize cast to
                // int; for example, 10 repeats of 1000 bytes give 10000. Mode 0 always passes true
                // for the enabled flag, while other modes pass the task's own enabled field.
                return new PingRequest((int)(count * size), (int)size, timeout, host, label, port, id, retries, delay, 0, interval, 0, ttl, l, true, this);
            }
            default: {
                final long count = this.repeatCount;
                final long size = this.packetSize;
                final int timeout = (int)this.timeout;
                final String host = this.host;
                final String label = this.label;
                final int port = this.port;
                final int interval = (int)this.interval;
                final int ttl = this.ttl;
                final boolean enabled = this.enabled;
                final int id = this.taskId;
                final int retries = this.retryCount;
                final int delay = this.retryDelay;
                l = this.logger;
                // This object is passed last, as the TaskListener it implements, so it is the one
                // whose forwarding methods receive the request's events.
                return new PingRequest((int)(count * size), (int)size, timeout, host, label, port, id, retries, delay, 0, interval, 0, ttl, l, enabled, this);
            }
        }
    }
}
