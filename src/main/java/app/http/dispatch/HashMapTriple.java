package app.http.dispatch;

import java.util.HashMap;

/**
 * Holds three maps as given; the constructor stores the references without copying them.
 */
public final class HashMapTriple {
    public final HashMap first;
    public final HashMap second;
    public final HashMap third;

    public HashMapTriple(HashMap hashMap, HashMap hashMap2, HashMap hashMap3) {
        this.first = hashMap;
        this.second = hashMap2;
        this.third = hashMap3;
    }
}
