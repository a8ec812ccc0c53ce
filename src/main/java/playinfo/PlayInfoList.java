/*
 * Wraps a stream list and numbers its items 0, 1, 2 and so on, in list order.
 */
package playinfo;

import java.util.List;

/**
 * The streams of a medium, each knowing its place in the list.
 */
public class PlayInfoList {
    private final List<PlayInfo> playInfos;

    public PlayInfoList(List<PlayInfo> playInfos) {
        // The list itself is kept and its items are changed, so a stream placed in two lists keeps
        // the index from the list built last.
        this.playInfos = playInfos;
        for (int i = 0; i < playInfos.size(); i++) {
            playInfos.get(i).setIndex(i);
        }
    }

    public List<PlayInfo> getPlayInfos() {
        return playInfos;
    }
}
