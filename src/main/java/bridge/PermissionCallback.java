/*
 * Generic in both answers; ActivityBase uses Boolean for each of them.
 */
package bridge;

/**
 * The answer to a permission request: granted is true when every permission asked for was granted,
 * partlyGranted when at least one was.
 */
public interface PermissionCallback<A, B> {
    void onPermissionResult(A granted, B partlyGranted);
}
