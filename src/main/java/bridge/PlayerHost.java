/*
 * ActivityBase calls these on every child view that implements this interface, and calls onDestroy
 * when it removes one.
 */
package bridge;

import android.view.View;

/**
 * A plugin view that follows the lifecycle of the activity it sits in.
 */
public interface PlayerHost {
    View getView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
