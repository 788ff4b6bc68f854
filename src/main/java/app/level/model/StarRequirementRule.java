/*
 * Enforces a level's Star requirement against a star total fixed when the rule is built. A config
 * with no Star entry, or with a null value, passes; otherwise the total must reach the required
 * value.
 */
package app.level.model;

import app.board.event.LevelUnlockRule;

import com.priredex.evrovel.models.SerializedLevelConfig;
import com.priredex.evrovel.models.dto.LevelRequire;
import com.priredex.evrovel.models.dto.LevelRequireEnum;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class StarRequirementRule implements LevelUnlockRule {
    /**
     * A copy taken at construction, so later changes to the source total are not seen here.
     */
    public final int starCount;

    public StarRequirementRule(int starCount) {
        this.starCount = starCount;
    }

    @Override
    public Outcome check(SerializedLevelConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        Object starRequirement = null;

        Iterator starRequirementIterator = config.getRequire().iterator();

        while (true) {
            if (starRequirementIterator.hasNext()) {
                Object element = starRequirementIterator.next();

                boolean isStarRequirement = ((LevelRequire) element).getKey() == LevelRequireEnum.Star;
                if (isStarRequirement) {
                    starRequirement = element;
                    break;
                }
            } else {
                break;
            }
        }

        LevelRequire starRequireObj = (LevelRequire) starRequirement;
        if (starRequireObj != null) {
            Integer requiredValue = starRequireObj.getValue();
            if (requiredValue == null) {
                return new Outcome.Success();
            }

            int requiredStar = requiredValue;
            // Reaching the value exactly is enough: 3 stars satisfy a requirement of 3.
            if (this.starCount >= requiredStar) {
                return new Outcome.Success();
            } else {
                StringBuilder messageBuilder = new StringBuilder();
                // With a requirement of 3 and a total of 2 the message reads: At least 3 stars
                // required to unlock this level. A requirement of 1 drops the s.
                messageBuilder.append("At least ").append(requiredStar).append(" star");
                String pluralSuffix = requiredStar > 1 ? "s" : "";
                String message = messageBuilder.append(pluralSuffix).append(" required to unlock this level.").toString();
                return (Outcome) (new Outcome.Failure(message));
            }
        } else {
            return new Outcome.Success();
        }
    }
}
