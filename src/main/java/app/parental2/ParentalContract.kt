package app.parental2

/**
 * Marks a screen that takes part in the parental-code flow; ParentalContractHolder keeps it as its
 * contract and its handlers cast it back to CydaZaActivity.
 */
interface ParentalContract
