/*
 * A generic callback with one method that receives the dismissed value of type T.
 */
package bridge;

public interface DismissListener<T> {
    void onFullScreenDismissed(T dismissed);
}
