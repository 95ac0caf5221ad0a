package app.inapppurchase

/** Hilt entry point of InAppPurchaseActivity; the activity component implements it (no members are called). */
interface InAppPurchaseComponent
