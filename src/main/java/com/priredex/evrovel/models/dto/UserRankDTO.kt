/*
 * Holds one rank entry as Gson reads it from JSON; convertToUserRankModel copies its rank, score,
 * userId and userName, in that order, into a UserRank model.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep

import app.level.model.UserRank

import com.google.gson.annotations.SerializedName

@Keep
data class UserRankDTO(
    @SerializedName("rank") val rank: Int,
    @SerializedName("score") val score: Int,
    @SerializedName("userId") val userId: String,
    @SerializedName("userName") val userName: String
) {
    fun convertToUserRankModel() =
        UserRank(
            rank,
            score,
            userId,
            userName,
        )
}
