package replay.collection

/** Hilt entry point of ReplayCollectionDetailsActivity; the activity component implements it (no members are called). */
interface ReplayCollectionComponent
