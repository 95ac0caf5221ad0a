package style

/** How a row of cards is drawn, from its collection's type (CollectionMapper). */
interface CardStyle
