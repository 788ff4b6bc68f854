/*
 * Checks UnlockRuleChain against a level 3 config whose rules need the previous level played and 3
 * stars. Each check builds a UserProgress from the given LevelLogs and reads back either a Success
 * or a Failure whose message lists the failed rules.
 */
package app.level.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priredex.evrovel.models.SerializedLevelConfig;
import com.priredex.evrovel.models.dto.LevelRequire;
import com.priredex.evrovel.models.dto.LevelRequireEnum;
import com.priredex.evrovel.models.dto.Star;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UnlockRulesTest {
    // Level 3 needs level 2 played and 3 stars.
    private final SerializedLevelConfig level3 = new SerializedLevelConfig(3,
            Arrays.asList(new LevelRequire(LevelRequireEnum.LastLevel, null), new LevelRequire(LevelRequireEnum.Star, 3)),
            new Star(3, Collections.emptyList()));

    /**
     * Each call builds a fresh progress and chain, so logs never carry over between tests.
     */
    private Outcome check(LevelLog... logs) {
        return new UnlockRuleChain(new UserProgress(Arrays.asList(logs))).checkUnlock(level3);
    }

    @Test
    public void playedLevelOpensWhateverItsRequirements() {
        assertTrue(check(new LevelLog(3, 0)) instanceof Outcome.Success);
    }

    @Test
    public void previousLevelAndStarsOpenTheLevel() {
        // The logged stars total 1 + 2 = 3, which meets the star rule, and level 2 is played.
        assertTrue(check(new LevelLog(1, 1), new LevelLog(2, 2)) instanceof Outcome.Success);
    }

    @Test
    public void missingStarsFailWithTheirMessage() {
        Outcome outcome = check(new LevelLog(1, 1), new LevelLog(2, 1));
        assertEquals("At least 3 stars required to unlock this level.", ((Outcome.Failure) outcome).message);
    }

    @Test
    public void failuresAreJoinedInRuleOrder() {
        // Only level 1 is logged, so both rules fail and their messages are joined with a newline,
        // the last-level rule first.
        Outcome outcome = check(new LevelLog(1, 2));
        assertEquals("Complete the previous levels to unlock this level\nAt least 3 stars required to unlock this level.",
                ((Outcome.Failure) outcome).message);
    }
}
