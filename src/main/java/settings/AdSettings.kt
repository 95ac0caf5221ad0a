package settings

/** Ad settings that Scte35AdMetadataHandler is built with; no members are called. */
interface AdSettings
