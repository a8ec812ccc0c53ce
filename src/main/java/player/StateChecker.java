/*
 * Keeps the player's current state and source type, both set from outside, and answers canDo from
 * them. Each Action lists the states it is allowed in, and Seek also needs a source that is not
 * live.
 */
package player;

import api.PlaySource;
import api.PlayerState;

import player2.AlivcPlayer;

/**
 * The state of a SaasPlayer and the actions each state allows. A live source cannot seek.
 */
public class StateChecker {
    public enum Action {
        Prepare, Start, Pause, Stop, Seek, Release, ChangeQuality
    }

    /**
     * A new checker starts Idle, where only Prepare and Release pass.
     */
    private PlayerState state = PlayerState.Idle;
    /**
     * Local until setSourceType says otherwise, so seeking is allowed by default.
     */
    private PlaySource.Type sourceType = PlaySource.Type.Local;

    /**
     * The checker of a player's states; the native player needs no checks of its own.
     */
    public StateChecker(AlivcPlayer nativePlayer) {
    }

    public PlayerState getState() {
        return state;
    }

    public void setState(PlayerState state) {
        this.state = state;
    }

    public void setSourceType(PlaySource.Type sourceType) {
        this.sourceType = sourceType;
    }

    public boolean canDo(Action action) {
        switch (action) {
            case Prepare:
            case Release:
                return state != PlayerState.Released;
            case Start:
                return is(PlayerState.Prepared, PlayerState.Started, PlayerState.Paused);
            case Pause:
                return is(PlayerState.Started, PlayerState.Paused);
            case Stop:
                // Allowed once the player has left Idle, until it is Released. For example,
                // Completed allows Stop and Seek but not Start or Pause.
                return state != PlayerState.Idle && state != PlayerState.Released;
            case Seek:
                return sourceType != PlaySource.Type.Live
                        && is(PlayerState.Prepared, PlayerState.Started, PlayerState.Paused, PlayerState.Completed);
            case ChangeQuality:
                return is(PlayerState.Prepared, PlayerState.Started, PlayerState.Paused, PlayerState.Completed);
            default:
                // An Action with no case here is refused.
                return false;
        }
    }

    private boolean is(PlayerState... states) {
        for (PlayerState allowed : states) {
            if (state == allowed) {
                return true;
            }
        }
        return false;
    }
}
