/*
 * Holds the local values of the suspending VodData.Companion.get while it is suspended. When the
 * awaited work completes, the call can pick up where it stopped, reading the saved Vod, services,
 * token and purchase back from these fields.
 */
package net.soldenia.core.model.vod;

import net.soldenia.core.repository.RightsToken;
import net.soldenia.core.repository.model.VodPurchase;
import net.soldenia.core.repository.model.page.Vod;
import net.soldenia.core.services.SharedPrefService;
import net.soldenia.core.services.VodProviderService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of VodData.Companion.get
public final class GetVodContinuation extends ContinuationImpl {
    public Vod vod;
    public SharedPrefService sharedPrefService;
    public VodProviderService vodProviderService;
    public RightsToken rightsToken;
    public Vod secondVod;
    public VodPurchase vodPurchase;
    public Object result;
    public int label;
    public final VodData.Companion companion;

    public GetVodContinuation(VodData.Companion companion, Continuation continuation) {
        super(continuation);
        this.companion = companion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resumed continuation, so that re-entry can
        // be told apart from a fresh call that merely passes one in.
        this.label |= Integer.MIN_VALUE;
        // The ordinary arguments are null here because the state to continue with lives in the
        // fields above.
        return this.companion.get(null, null, null, null, null, this);
    }
}
