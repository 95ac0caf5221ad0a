package app.inapppurchase

/** Hilt entry point of FreeTvPurchaseActivity; the activity component implements it (no members are called). */
interface FreeTvPurchaseComponent
