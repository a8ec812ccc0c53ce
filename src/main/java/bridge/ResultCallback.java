/*
 * A generic callback with one method that hands back a single result of type T.
 */
package bridge;

public interface ResultCallback<T> {
    void onResult(T result);
}
