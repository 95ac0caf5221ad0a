/*
 * Combines the playback and recording sources with accessors for the UI state port, navigator,
 * router scope and data repository.
 */
package session;

import data.DataRepository;

import messaging.MessagePort;

import metadata.version.NavigationTarget;

import sources.PlaybackSource;
import sources.RecordingSource;

public interface PlayerComponent extends PlaybackSource, RecordingSource {
    MessagePort getUiState();

    NavigationTarget getNavigator();

    SessionScope getRouter();

    DataRepository getRepository();
}
