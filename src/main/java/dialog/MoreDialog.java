/*
 * A dialog with no title bar whose window is placed by end gravity, so it opens against the
 * screen's trailing edge.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

/**
 * The dialog at the screen's side that holds the player's more panel.
 */
public class MoreDialog extends Dialog {
    public MoreDialog(Context context) {
        super(context);
        // A window feature has to be requested before any content is added, which is why this runs
        // in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.END);
    }
}
