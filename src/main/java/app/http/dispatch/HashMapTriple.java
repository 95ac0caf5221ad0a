/*
 * Immutable holder of three raw HashMap references, kept exactly as passed to the constructor,
 * without copying.
 */
package app.http.dispatch;

import java.util.HashMap;

public final class HashMapTriple {
    public final HashMap first;
    public final HashMap second;
    public final HashMap third;

    public HashMapTriple(HashMap first, HashMap second, HashMap third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
