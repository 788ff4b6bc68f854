/*
 * Value type pairing a level number with its star count; equality and hashing use both fields, and
 * toString labels it UserLevelLog.
 */
package app.level.model;

/**
 * Keeps track of user progress for a level.
 */
public final class LevelLog {
    public final int level;
    public final int stars;


    public LevelLog(int level, int stars) {
        this.level = level;
        this.stars = stars;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LevelLog) {
                LevelLog that = (LevelLog) other;
                if (this.level == that.level && this.stars == that.stars) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines both fields, so level 3 with 2 stars hashes to 95.
        return this.level * 31 + this.stars;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("UserLevelLog(level=").append(this.level).append(", star=");
        return builder + "" + this.stars + ")";
    }
}
