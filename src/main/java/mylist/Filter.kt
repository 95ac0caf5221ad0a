package mylist

/**
 * Filter over the items of a list section. A null [predicate] keeps every item.
 */
class Filter(@JvmField val predicate: ((Any?) -> Boolean)?)
