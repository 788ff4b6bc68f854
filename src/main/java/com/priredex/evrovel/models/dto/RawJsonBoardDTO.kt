/*
 * Holds one board as Gson reads it from JSON, with each field bound to its key through
 * SerializedName, and turns it into a SerializedPlayableBoard for play. The JSON keys height,
 * visibleHeight and width land in m, m1 and n, and serialize packs these into a BoardDimension in
 * that same order.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep

import com.priredex.evrovel.models.BoardDimension
import com.priredex.evrovel.models.SerializedLevelConfig
import com.priredex.evrovel.models.SerializedPlayableBoard

import com.google.gson.annotations.SerializedName

@Keep
data class RawJsonBoardDTO(
    @SerializedName("boardId") val boardId: Int,
    @SerializedName("height") val m: Int,
    @SerializedName("visibleHeight") val m1: Int,
    @SerializedName("width") val n: Int,
    @SerializedName("level") val level: Int,
    @SerializedName("words") val words: List<String>?,
    @SerializedName("points") val board: List<List<String>>,
    @SerializedName("time") val timeToSolve: Long,
    @SerializedName("extraTime") val extraTime: Long,
    @SerializedName("extraTimeCost") val extraTimeCost: Int,
    @SerializedName("hintCost") val hintCost: Int,
    @SerializedName("gemsReward") val gemsReward: Int,
    @SerializedName("maxBonusGems")val maxBonusGems: Int
) {
    /**
     * The level config is not part of the JSON, so the caller passes it in and it is stored
     * alongside the board; a null words list becomes an empty list.
     */
    fun serialize(levelConfig: SerializedLevelConfig): SerializedPlayableBoard {
        return SerializedPlayableBoard(
            boardId,
            BoardDimension(m, m1, n),
            board,
            words ?: listOf(),
            level,
            timeToSolve,
            extraTime,
            extraTimeCost,
            hintCost,
            gemsReward,
            maxBonusGems,
            levelConfig,
        )
    }
}
