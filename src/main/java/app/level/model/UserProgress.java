/*
 * Indexes the user's level logs by level and derives the first unplayed level and the star total
 * from them. Both values are computed in the constructor and again when updateNextLevel or
 * updateTotalStars is called. Callers that change levelLogs must call those methods to keep the
 * values current.
 */
package app.level.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class UserProgress {
    public final Map<Integer, LevelLog> levelLogs;
    public int totalStars;
    public int nextLevel;

    public UserProgress(List<LevelLog> userLevelLogs) {
        Intrinsics.checkNotNullParameter(userLevelLogs, "userLvlLogs");
        this.totalStars = -1;
        this.nextLevel = -1;
        this.levelLogs = new LinkedHashMap<>();
        Iterator<LevelLog> logIterator = userLevelLogs.iterator();

        while (logIterator.hasNext()) {
            LevelLog log = logIterator.next();
            // A later log for the same level replaces the earlier one.
            this.levelLogs.put(log.level, log);
        }

        this.updateNextLevel();
        this.updateTotalStars();
    }

    /**
     * Sets the next level to the first level without a log.
     */
    public final void updateNextLevel() {
        // Checks levels 1 through size + 1; size entries cannot cover size + 1 numbers, so a level
        // is always found. Logs for 1, 2 and 4 give next level 3, and an empty map gives 1.
        int i = 1;

        for (int max = this.levelLogs.size() + 1; i <= max; ++i) {
            LevelLog levelLog = this.levelLogs.get(i);
            if (levelLog == null) {
                this.nextLevel = i;
                break;
            }
        }

    }

    public final void updateTotalStars() {
        int sum = 0;

        for (Map.Entry<Integer, LevelLog> entry : this.levelLogs.entrySet()) {
            sum += entry.getValue().stars;
        }

        // Sums stars over the current map; duplicate logs were already collapsed by level.
        this.totalStars = sum;
    }
}
