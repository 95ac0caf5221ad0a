package inapppurchase

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface PurchaseHost

/** Entry-point interface that the activity component implements (Hilt generated; no members are called). */
interface PurchaseListener
