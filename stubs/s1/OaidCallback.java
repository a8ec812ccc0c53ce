/*
 * Callback that receives either an OAID or an error.
 */
package s1;

/**
 * Stand-in for the phone's OAID helper (not served): its answer.
 */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception error);
}
