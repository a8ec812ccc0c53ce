/*
 * A button that shows the R.string.more text and forwards each click to a ShowMoreListener.
 */
package control;

import android.content.Context;
import android.widget.Button;

import com.lt.plugin.R;

/**
 * The player's button that opens its more panel.
 */
public class MoreButton extends Button {
    public interface ShowMoreListener {
        void onShowMoreClick();
    }

    public MoreButton(Context context) {
        super(context);
        setText(R.string.more);
    }

    /**
     * Each call replaces the button's click listener, so only the latest ShowMoreListener is told
     * of a click.
     */
    public void setShowMoreListener(ShowMoreListener listener) {
        setOnClickListener(v -> listener.onShowMoreClick());
    }
}
