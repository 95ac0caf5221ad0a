package app.inapppurchase

/**
 * State of the in-app purchase screen: Loading until the offers are linked to their plans, then
 * Ready.
 */
abstract class InAppPurchaseUiState {
    object Loading : InAppPurchaseUiState()
}
