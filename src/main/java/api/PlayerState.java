/*
 * Eleven named states of a player, with no data or behaviour attached.
 */
package api;

public enum PlayerState {
    Idle, Prepared, Started, Paused, Stopped, Completed, Replay, ChangeQuality, SeekLive, Error, Released
}
