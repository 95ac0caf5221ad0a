/*
 * Provides two composable bodies over one MultiProgramActivity, chosen by the constructor used:
 * the two-argument constructor gives kind 0, and the three-argument one gives kind 1 and ignores
 * its tag. Kind 0 wraps a MultiProgramScreenContent in BundleFactory.Content. Kind 1 calls the
 * activity's ProgramContent with the stored enabled flag.
 */
package app.program2;

import app.compose.MultiProgramScreenContent;

import app.ui.BundleFactory;

import k0.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.soldenia.androidtv.ui.program.MultiProgramActivity;

public final class MultiProgramLambda implements Function2 {
    // Selects which of the two composable bodies invoke runs.
    public final int kind;
    public final MultiProgramActivity content;
    public final boolean enabled;

    public MultiProgramLambda(MultiProgramActivity multiProgramActivity, boolean enabled) {
        this.kind = 0;
        this.content = multiProgramActivity;
        this.enabled = enabled;
    }

    public MultiProgramLambda(MultiProgramActivity multiProgramActivity, boolean enabled, int tag) {
        this.kind = 1;
        this.content = multiProgramActivity;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                c0.n composer = (c0.n) obj;
                int intValue = ((Integer) obj2).intValue();
                MultiProgramActivity multiProgramActivity = this.content;
                int unused = MultiProgramActivity.DEFAULT_FLAG;
                // K receives bit 0 of the flags and whether the low two bits differ from 2. On a
                // false result N runs and no content is emitted.
                if (!composer.K(intValue & 1, (intValue & 3) != 2)) {
                    composer.N();
                } else {
                    BundleFactory.Content(0L, c_2.e(-2097822653, composer, new MultiProgramScreenContent(multiProgramActivity, this.enabled)), composer, 48, 1);
                }
                return Unit.INSTANCE;
            default:
                c0.n composer2 = (c0.n) obj;
                MultiProgramActivity multiProgramActivity2 = this.content;
                int unused2 = MultiProgramActivity.DEFAULT_FLAG;
                // The Integer argument is unused here; the value 1 goes through c0.b_2.B instead.
                multiProgramActivity2.ProgramContent(this.enabled, composer2, c0.b_2.B(1));
                return Unit.INSTANCE;
        }
    }
}
