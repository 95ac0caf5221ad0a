/*
 * Compares Candidate objects by score, and any other element type fails the cast.
 */
package parse;

import java.util.Comparator;

/** Orders candidates by descending score. */
public final class CandidateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return F9.a_2.q(((Candidate) second).score, ((Candidate) first).score);
    }
}
