package promotion

/** Whether a promo runs now or next. */
enum class PromoTime {
    CURRENT_PROMO,
    NEXT_PROMO,
}
