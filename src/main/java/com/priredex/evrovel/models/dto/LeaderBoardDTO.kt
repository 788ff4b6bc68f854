/*
 * Carries the top ranks and the current user's rank as parsed from JSON, and maps both into a
 * Leaderboard model.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep
import app.level.model.Leaderboard
import com.google.gson.annotations.SerializedName

@Keep
data class LeaderBoardDTO(
    @SerializedName("topRanks") val topUserRanks: List<UserRankDTO> = emptyList(),
    @SerializedName("userRank") val userUserRank: UserRankDTO?,
) {

    /**
     * Converts each top rank in list order; a null user rank stays null in the model.
     */
    fun convertToLeaderBoardModel(): Leaderboard {
        return Leaderboard(
            topUserRanks.map { it.convertToUserRankModel() },
            userUserRank?.convertToUserRankModel()
        )
    }
}
