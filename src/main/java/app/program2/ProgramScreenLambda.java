/*
 * Provides two composable bodies over one ProgramActivity, chosen by the constructor: the
 * one-argument form is kind 0, and the two-argument form is kind 1 with its tag ignored. Kind 0
 * wraps a ProgramComposeContent in BundleFactory.Content. Kind 1 calls the activity's
 * ProgramScreen.
 */
package app.program2;

import app.ui.BundleFactory;

import k0.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.soldenia.androidtv.ui.program.ProgramActivity;

public final class ProgramScreenLambda implements Function2 {
    // Selects which of the two composable bodies invoke runs.
    public final int kind;
    public final ProgramActivity content;

    public ProgramScreenLambda(ProgramActivity programActivity) {
        this.kind = 0;
        this.content = programActivity;
    }

    public ProgramScreenLambda(ProgramActivity programActivity, int tag) {
        this.kind = 1;
        this.content = programActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                c0.n composer = (c0.n) obj;
                int intValue = ((Integer) obj2).intValue();
                ProgramActivity programActivity = this.content;
                int unused = ProgramActivity.DEFAULT_FLAG;
                // K receives bit 0 of the flags and whether the low two bits differ from 2, so
                // flags 2 give 0 and false. On a false result N runs instead of the content.
                if (!composer.K(intValue & 1, (intValue & 3) != 2)) {
                    composer.N();
                } else {
                    BundleFactory.Content(0L, c_2.e(-2005874241, composer, new ProgramComposeContent(programActivity, 0)), composer, 48, 1);
                }
                return Unit.INSTANCE;
            default:
                c0.n composer2 = (c0.n) obj;
                ProgramActivity programActivity2 = this.content;
                int unused2 = ProgramActivity.DEFAULT_FLAG;
                // The Integer argument is unused; the value 1 goes through c0.b_2.B and is passed
                // ahead of the c0.n value.
                programActivity2.ProgramScreen(c0.b_2.B(1), composer2);
                return Unit.INSTANCE;
        }
    }
}
