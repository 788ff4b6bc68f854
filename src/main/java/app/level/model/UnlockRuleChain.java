/*
 * Decides whether a level config is unlocked in two stages built from one UserProgress. If every
 * played-level rule passes, the level is unlocked at once and the requirement rules are not run.
 * Otherwise every requirement rule runs, and the level unlocks only if all of them pass. When any
 * fail, their messages are joined into a single Failure. The rules share the progress's levelLogs
 * map but hold the star total as it was when the chain was built.
 */
package app.level.model;

import app.board.event.LevelUnlockRule;
import app.common.CoroutineUtils;

import com.priredex.evrovel.models.SerializedLevelConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Check whether user can unlock a level.
 */
public final class UnlockRuleChain {
    public final List<LevelUnlockRule> playedRules;
    public final List<LevelUnlockRule> requirementRules;


    public UnlockRuleChain(UserProgress userMetadata) {
        Intrinsics.checkNotNullParameter(userMetadata, "userMetadata");
        List<LevelUnlockRule> played = new ArrayList<>();
        // The previous-level rule is added before the star rule, and that order fixes the order of
        // the joined failure messages.
        played.add(new PlayedLevelRule(userMetadata.levelLogs));
        this.playedRules = played;
        List<LevelUnlockRule> requirements = new ArrayList<>();
        requirements.add(new PreviousLevelUnlockRule(userMetadata.levelLogs));
        requirements.add(new StarRequirementRule(userMetadata.totalStars));
        this.requirementRules = requirements;
    }

    public final Outcome evaluate(SerializedLevelConfig config) {
        return checkUnlock(config);
    }

    /**
     * A level already played is open regardless of its requirements.
     */
    public final Outcome checkUnlock(SerializedLevelConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        List<LevelUnlockRule> playedRuleList = this.playedRules;
        boolean allSucceeded;
        // An empty played-rule list counts as all passing, so the level would unlock without
        // checking requirements.
        if (playedRuleList instanceof Collection && playedRuleList.isEmpty()) {
            allSucceeded = true;
        } else {
            Iterator<LevelUnlockRule> ruleIterator = playedRuleList.iterator();

            while (true) {
                if (!ruleIterator.hasNext()) {
                    allSucceeded = true;
                    break;
                }

                LevelUnlockRule rule = ruleIterator.next();
                if (!(rule.check(config) instanceof Outcome.Success)) {
                    allSucceeded = false;
                    break;
                }
            }
        }

        if (allSucceeded) {
            return new Outcome.Success();
        } else {
            Iterable<LevelUnlockRule> requirementRuleList = this.requirementRules;
            // All requirement rules run before any outcome is inspected, so each failure can
            // contribute its message.
            List<Outcome> outcomes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requirementRuleList, 10));
            Iterator<LevelUnlockRule> requirementIterator = requirementRuleList.iterator();

            while (requirementIterator.hasNext()) {
                LevelUnlockRule rule = requirementIterator.next();
                outcomes.add(rule.check(config));
            }

            if (!outcomes.isEmpty()) {
                Iterator<Outcome> outcomeIterator = outcomes.iterator();

                while (true) {
                    if (!outcomeIterator.hasNext()) {
                        allSucceeded = true;
                        break;
                    }

                    Outcome outcome = outcomeIterator.next();
                    if (!(outcome instanceof Outcome.Success)) {
                        allSucceeded = false;
                        break;
                    }
                }

                if (allSucceeded) {
                    return new Outcome.Success();
                }
            } else {
                // No requirement rules means the level is unlocked.
                return new Outcome.Success();
            }

            // Only Failure outcomes contribute a message.
            List<Outcome.Failure> failures = new ArrayList<>();
            Iterator<Outcome> filterIterator = outcomes.iterator();

            while (filterIterator.hasNext()) {
                Outcome outcome = filterIterator.next();
                if (outcome instanceof Outcome.Failure) {
                    failures.add((Outcome.Failure) outcome);
                }
            }

            List<String> messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(failures, 10));
            Iterator<Outcome.Failure> failureIterator = failures.iterator();

            while (failureIterator.hasNext()) {
                Outcome.Failure failure = failureIterator.next();

                messages.add(failure.message);
            }

            // Messages are joined with newlines, with no prefix or suffix and a limit of -1, so
            // none are truncated. For example, a level with no log for the previous level and 2
            // stars against a requirement of 3 gives the previous-level message, a newline, then
            // the star message.
            String errorMsg = CollectionsKt.joinToString(messages, "\n", "", "", -1, "...", null);
            return new Outcome.Failure(errorMsg);
        }
    }
}
