package logging

/** The same log as [Logger2], under the name other callers use. */
typealias Logger = Logger2

/** The same log as [Logger2], under the name error reporters use. */
typealias ErrorLogger = Logger2

/** The same log as [Logger2], under the name helpers use. */
typealias LogHelper = Logger2

/** The same log as [Logger2], under the name the media dispatcher uses. */
typealias Logging = Logger2
