package details

import app.parental2.CydaZaActivity
import app.parental2.ParentalContractHolder

/**
 * Base of the VOD group screen: a parental-code screen ([CydaZaActivity]) whose [presenter] is its
 * cleanup handler (the parental-token job runs in its scope). [kind] is the id its subclass passes.
 */
abstract class ReplayDetailsActivity(val kind: Int) : CydaZaActivity() {
    abstract val presenter: ParentalContractHolder

    override fun getCleanupHandler(): Any = presenter
}
