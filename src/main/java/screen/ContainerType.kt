package screen

/**
 * The part of the main screen a fragment fills.
 */
enum class ContainerType {
    FULL_CONTAINER,
    FULL_CONTAINER_WITH_SUB_MENU,
    MIDDLE_CONTAINER,
}
