/*
 * Inflates the more panel into this frame, sets its speed choice and both bars from a
 * MoreSettings, and lets callers attach one listener per control. Each setter replaces that
 * control's earlier listener. The settings are applied in the constructor, before any listener can
 * be attached, so the starting values never reach a listener.
 */
package more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.lt.plugin.R;

/**
 * The player's more panel: download, screen cast and barrage entries, the play speed, and the
 * brightness and volume bars, showing the settings it was opened with.
 */
public class MoreView extends FrameLayout {
    public interface DownloadClickListener {
        void onClick();
    }

    public interface ScreenCastClickListener {
        void onClick();
    }

    public interface BarrageClickListener {
        void onClick();
    }

    public interface SpeedChangeListener {
        void onSpeedChecked(RadioGroup group, int checkedId);
    }

    public interface LightSeekListener extends SeekBar.OnSeekBarChangeListener {
    }

    public interface VoiceSeekListener extends SeekBar.OnSeekBarChangeListener {
    }

    /**
     * Indexed by SpeedMode ordinal, so the order must match the enum's; for example OneHalf,
     * ordinal 2, checks speed_one_half.
     */
    private static final int[] SPEED_IDS = {R.id.speed_one, R.id.speed_one_quartern, R.id.speed_one_half, R.id.speed_twice};

    public MoreView(Context context, MoreSettings settings) {
        super(context);
        // Attached to this frame, so the findViewById calls below find the panel's views.
        LayoutInflater.from(context).inflate(R.layout.more_panel, this, true);
        ((RadioGroup) findViewById(R.id.more_speed)).check(SPEED_IDS[settings.getSpeed().ordinal()]);
        ((SeekBar) findViewById(R.id.more_brightness)).setProgress(settings.getBrightness());
        ((SeekBar) findViewById(R.id.more_volume)).setProgress(settings.getVolume());
    }

    public void setOnDownloadButtonClickListener(DownloadClickListener listener) {
        // The listener gets no view and is called once per click.
        findViewById(R.id.more_download).setOnClickListener(v -> listener.onClick());
    }

    public void setOnScreenCastButtonClickListener(ScreenCastClickListener listener) {
        findViewById(R.id.more_screen_cast).setOnClickListener(v -> listener.onClick());
    }

    public void setOnBarrageButtonClickListener(BarrageClickListener listener) {
        findViewById(R.id.more_barrage).setOnClickListener(v -> listener.onClick());
    }

    /**
     * The method reference adapts the group's own listener, so the group and the checked id reach
     * the SpeedChangeListener unchanged.
     */
    public void setOnSpeedCheckedChangedListener(SpeedChangeListener listener) {
        ((RadioGroup) findViewById(R.id.more_speed)).setOnCheckedChangeListener(listener::onSpeedChecked);
    }

    /**
     * Passed straight to the bar, since the listener type already is a SeekBar listener; the
     * volume setter does the same.
     */
    public void setOnLightSeekChangeListener(LightSeekListener listener) {
        ((SeekBar) findViewById(R.id.more_brightness)).setOnSeekBarChangeListener(listener);
    }

    public void setOnVoiceSeekChangeListener(VoiceSeekListener listener) {
        ((SeekBar) findViewById(R.id.more_volume)).setOnSeekBarChangeListener(listener);
    }
}
