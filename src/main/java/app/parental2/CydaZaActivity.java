/*
 * Base screen that gates itself behind a parental code when its launch intent asks for one. While
 * that extra is set, onResume starts a token-collecting coroutine and stores its Job in the
 * cleanup handler, onPause cancels that Job, and each user interaction pushes back the inactivity
 * expiry. Leaving through back or finishWithTokenRevocation revokes the parental token unless the
 * intent marks that a parent screen still needs the code.
 */
package app.parental2;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Unit;

import app.ui.base.StoppableFragment;

import coroutine.CoroutineLauncher;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;

import net.soldenia.core.services.ParentalTokenService;

public abstract class CydaZaActivity extends StoppableFragment implements ParentalContract {
    public final ActivityResultLauncher<Intent> cydaZaLauncher;
    public final ActivityResultLauncher<Intent> revokeLauncher;


    /**
     * Both launchers are registered at construction, before the screen is created, as the activity
     * result API requires; the index 0 or 1 tells the shared callback class which launcher fired.
     */
    public CydaZaActivity() {
        this.cydaZaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParentalResultCallback(this, 0));
        this.revokeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParentalResultCallback(this, 1));
    }

    public final boolean needsCydaZa() {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra("NEED_PARENTAL_CODE_KEY", false);
    }

    public void finishWithTokenRevocation() {
        finish();
        Intent intent = getIntent();
        // The token survives only when the intent explicitly sets the parent flag to true; a null
        // intent or an absent extra revokes it.
        if (intent == null || !intent.getBooleanExtra("PARENT_NEED_PARENTAL_CODE_KEY", false)) {
            ((ParentalContractHolder) getCleanupHandler()).getClass();
            ParentalTokenService.INSTANCE.revokeParentalToken();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enabled and bound to this lifecycle, so back presses finish through the revocation path
        // instead of the default handling.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(),
                this,
                true,
                callback -> { finishWithTokenRevocation(); return Unit.INSTANCE; });
    }

    @Override
    public final void onPause() {
        super.onPause();
        Job job = ((ParentalContractHolder) getCleanupHandler()).getScope();
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsCydaZa() && !isFinishing()) {
            ParentalContractHolder parentalContractHolder = (ParentalContractHolder) getCleanupHandler();
            parentalContractHolder.getClass();
            ParentalTokenCollector collector = new ParentalTokenCollector(parentalContractHolder);
            kotlin.jvm.functions.Function2 block = (scope, continuation) ->
                    collector.collect((CoroutineScope) scope, (Continuation) continuation);
            // Storing the Job in the holder is what lets onPause find and cancel this collection
            // later.
            parentalContractHolder.setScope(
                    CoroutineLauncher.launch(
                            parentalContractHolder, parentalContractHolder.getDefaultDispatcher(), null, block,
                            2));
        }
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        if (needsCydaZa() && !isFinishing()) {
            ((ParentalContractHolder) getCleanupHandler()).getClass();
            ParentalTokenService.INSTANCE.resetInactivityExpiration();
        }
    }
}
