package app.content

/** A content item that is a recording (app.recording.model.RecordItem). */
interface RecordingItem
