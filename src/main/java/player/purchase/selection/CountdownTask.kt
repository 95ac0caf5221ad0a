package player.purchase.selection

import androidx.core.view.isVisible

/**
 * The delayed steps of [PurchaseCodeFragment]'s code input, by [kind]: 0 (attempts left shown) and
 * 1 (no count) give the input back for a new code; 2 ends a retry delay (the input is re-enabled
 * and the count cleared); 3 hides the "code sent" message and gives the input back.
 */
class CountdownTask(private val fragment: PurchaseCodeFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val binding = fragment.binding
        when (kind) {
            2 -> {
                binding.codeInput.activate()
                fragment.remainingCount = null
                fragment.updateCountdown(0L)
            }
            3 -> {
                binding.priceText.isVisible = false
                binding.codeInput.requestFocus()
            }
            else -> {
                fragment.purchaseInProgress = false
                binding.codeInput.requestFocus()
            }
        }
    }
}
