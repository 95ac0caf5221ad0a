package net.soldenia.core.repository.model

import L8.o

/**
 * Section parcels these by constant name, so renaming one changes parcel contents.
 */
enum class SectionItemType {
    @o(name = "adult_section")
    ADULT,

    UNKNOWN,
}
