/*
 * Holds the level configs with the user's progress and builds one UnlockRuleChain from that
 * progress at construction. The chain shares the progress's levelLogs map but copies totalStars as
 * it was at that moment.
 */
package app.level.model;

import com.priredex.evrovel.models.SerializedLevelConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LevelRepository {
    public final List<SerializedLevelConfig> levelConfigs;
    public final UserProgress userProgress;
    public final UnlockRuleChain unlockRules;

    public LevelRepository(final List<SerializedLevelConfig> levelConfigs, final UserProgress userGamePlayLogs) {
        Intrinsics.checkNotNullParameter(levelConfigs, "levelConfigs");
        Intrinsics.checkNotNullParameter(userGamePlayLogs, "userGamePlayLogs");
        this.levelConfigs = levelConfigs;
        this.userProgress = userGamePlayLogs;

        this.unlockRules = new UnlockRuleChain(this.userProgress);
    }
}
