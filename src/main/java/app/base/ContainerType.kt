package app.base

/** The part of the main screen a fragment fills: screen.ContainerType under the name its users import. */
typealias ContainerType = screen.ContainerType
