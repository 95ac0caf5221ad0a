/*
 * A scored candidate whose message is only produced when its Function0 is called.
 */
package parse;

import kotlin.jvm.functions.Function0;

public final class Candidate {
    public final int score;
    public final Function0 message;

    public Candidate(int score, Function0 message) {
        this.score = score;
        this.message = message;
    }
}
