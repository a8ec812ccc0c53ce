/*
 * The two constants are string resource ids for the failure messages, not the failure codes 1 and
 * 2 themselves.
 */
package api;

import com.lt.plugin.R;

/**
 * The result of a change of quality; a failure has code 1 (not prepared) or 2 (busy).
 */
public interface ChangeQualityListener {
    int RES_NOT_PREPARED = R.string.change_quality_not_prepared;
    int RES_BUSY = R.string.change_quality_busy;

    void onChangeQuality(String quality);

    void onChangeFailed(int code, String message);
}
