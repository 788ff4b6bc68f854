/*
 * Value type for one leaderboard row: rank, score, user id and user name, with equality and
 * hashing over all four fields.
 */
package app.level.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds information about the user rank.
 */
public final class UserRank {
    public final int rank;
    public final int score;
    public final String userId;
    public final String userName;


    public UserRank(int rank, int score, String userId, String userName) {
        // A null id or name throws here, before any field is set.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.rank = rank;
        this.score = score;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserRank) {
                UserRank that = (UserRank) other;
                if (this.rank == that.rank && this.score == that.score && Intrinsics.areEqual(this.userId, that.userId) && Intrinsics.areEqual(this.userName, that.userName)) {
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
        // Folds the four fields in declaration order with the multiplier 31, matching equals, so
        // equal ranks hash alike.
        return ((this.rank * 31 + this.score) * 31 + (this.userId != null ? this.userId.hashCode() : 0)) * 31 + (this.userName != null ? this.userName.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text in the form UserRank(rank=1, score=50, userId=..., userName=...).
        StringBuilder builder = (new StringBuilder()).append("UserRank(rank=").append(this.rank).append(", score=").append(this.score).append(", userId=").append(this.userId).append(", userName=");
        return builder + this.userName + ")";
    }
}
