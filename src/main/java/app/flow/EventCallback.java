/*
 * Single-method callback that receives a value of type T when an event occurs.
 */
package app.flow;

public interface EventCallback<T> {
    void onEvent(T value);
}
