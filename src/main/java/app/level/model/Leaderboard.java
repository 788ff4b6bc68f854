/*
 * Combines the top ranks with the current user's rank, decided once at construction. The user
 * counts as missing when their rank is null or no top rank shares their userId. completeList holds
 * the top ranks in order, with the user's rank appended only when it is present and missing.
 */
package app.level.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Leaderboard {
    public final boolean isCurrentUserMissing;
    public final List<UserRank> topRanks;
    public final UserRank currentUserRank;
    /**
     * The top ranks followed by the current user's rank when the user is missing from them: the
     * rows the leaderboard screen shows.
     */
    public final List<UserRank> completeList;


    public Leaderboard(List<UserRank> topUserRank, UserRank currentUserRank) {
        Intrinsics.checkNotNullParameter(topUserRank, "topUserRank");
        this.topRanks = topUserRank;
        this.currentUserRank = currentUserRank;

        UserRank currentRank = this.currentUserRank;
        // Matches by userId alone, so a top entry with the same id but a different score or rank
        // still counts as present.
        this.isCurrentUserMissing = currentRank != null ? this.topRanks.stream().filter(it -> Intrinsics.areEqual(it.userId, this.currentUserRank.userId)).findFirst().orElse(null) == null : true;

        ArrayList<UserRank> completeList = new ArrayList<>();
        Iterator<UserRank> rankIterator = this.topRanks.iterator();

        while (rankIterator.hasNext()) {
            UserRank rank = rankIterator.next();
            completeList.add(rank);
        }

        UserRank missingRank = this.currentUserRank;
        // A null current rank counts as missing but adds no row.
        if (missingRank != null && this.isCurrentUserMissing) {
            completeList.add(missingRank);
        }
        this.completeList = completeList;
    }
}
