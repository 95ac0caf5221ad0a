/*
 * Exposes one VersionInfo, created by RecordingView.createDefault when the class initializes.
 */
package app.config2;

import app.recording.RecordingView;

import metadata.version.VersionInfo;

public abstract class Globals {
    public static final VersionInfo sharedInstance = RecordingView.createDefault();
}
