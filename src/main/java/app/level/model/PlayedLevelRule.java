/*
 * Succeeds when the user's level logs hold an entry for the config's level, and fails with a fixed
 * message otherwise.
 */
package app.level.model;

import app.board.event.LevelUnlockRule;

import com.priredex.evrovel.models.SerializedLevelConfig;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PlayedLevelRule implements LevelUnlockRule {
    public final Map<Integer, LevelLog> playedLevels;

    public PlayedLevelRule(Map<Integer, LevelLog> userPlayedLevels) {
        Intrinsics.checkNotNullParameter(userPlayedLevels, "userPlayedLevels");
        this.playedLevels = userPlayedLevels;
    }

    @Override
    public Outcome check(SerializedLevelConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // Reads the live map passed in, so logs added after construction count; a log with zero
        // stars still counts as played.
        LevelLog levelLog = (LevelLog) this.playedLevels.get(config.getLevel());
        boolean levelIsPlayed = levelLog != null;
        return levelIsPlayed ? (Outcome) (new Outcome.Success()) : (Outcome) (new Outcome.Failure("You've not played this level before"));
    }
}
