/*
 * Single-method callback that receives a result of type T.
 */
package app.flow;

public interface ResultCallback<T> {
    void onResult(T value);
}
