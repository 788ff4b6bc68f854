/*
 * Enforces a level's LastLevel requirement. When the config lists one, the level unlocks only if a
 * log exists for the level just before it. Configs without that requirement pass.
 */
package app.level.model;

import app.board.event.LevelUnlockRule;

import com.priredex.evrovel.models.SerializedLevelConfig;
import com.priredex.evrovel.models.dto.LevelRequire;
import com.priredex.evrovel.models.dto.LevelRequireEnum;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PreviousLevelUnlockRule implements LevelUnlockRule {
    public final Map<Integer, LevelLog> completedLevels;

    public PreviousLevelUnlockRule(Map<Integer, LevelLog> userLevelLog) {
        Intrinsics.checkNotNullParameter(userLevelLog, "userLevelLog");
        this.completedLevels = userLevelLog;
    }

    @Override
    public Outcome check(SerializedLevelConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        Object previousLevelUnlockRequirement = null;

        // Keeps the first LastLevel entry; only its presence matters, and its value is not read.
        Iterator previousLevelUnlockRequirementIterator = config.getRequire().iterator();

        while (true) {
            if (previousLevelUnlockRequirementIterator.hasNext()) {
                Object element = previousLevelUnlockRequirementIterator.next();

                LevelRequireEnum key = ((LevelRequire) element).getKey();
                boolean isUnlockPreviousLevelRequirement = key == LevelRequireEnum.LastLevel;

                if (!isUnlockPreviousLevelRequirement) {
                    continue;
                }

                previousLevelUnlockRequirement = element;
                break;
            }

            break;
        }

        if (previousLevelUnlockRequirement != null) {
            // Level 5 needs a log keyed 4; only the directly preceding level is checked, not every
            // earlier one.
            if (this.completedLevels.get(config.getLevel() - 1) != null) {
                return new Outcome.Success();
            } else {
                return new Outcome.Failure("Complete the previous levels to unlock this level");
            }
        } else {
            return new Outcome.Success();
        }
    }
}
