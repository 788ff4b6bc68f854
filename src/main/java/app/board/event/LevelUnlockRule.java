/*
 * Implemented by rules that each test one SerializedLevelConfig and return an Outcome.
 */
package app.board.event;

import app.level.model.Outcome;

import com.priredex.evrovel.models.SerializedLevelConfig;

public interface LevelUnlockRule {
    Outcome check(SerializedLevelConfig config);
}
