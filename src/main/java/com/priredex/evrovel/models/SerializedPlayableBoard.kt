/*
 * Holds one board's id, dimension, grid of point strings, words, timing, costs, rewards and level
 * config, and moves them through a Parcel field by field. writeToParcel and ParcelCreator must
 * keep the same order. The nested BoardDimension and SerializedLevelConfig write and read their
 * own fields inline.
 */
package com.priredex.evrovel.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SerializedPlayableBoard(
    val boardId: Int,
    val dimension: BoardDimension,
    val points: List<List<String>>,
    val words: List<String>,
    val level: Int,
    val timeToSolve: Long,
    val extraTime: Long,
    val extraTimeCost: Int,
    val hintCost: Int,
    val gemsReward: Int,
    val maxBonusGems: Int,
    val levelConfig: SerializedLevelConfig
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(boardId)
        dimension.writeToParcel(dest, 0)
        // The row count goes first so that the reader's loop knows how many string lists to take.
        // Each row carries its own length, so rows may differ in size.
        dest.writeInt(points.size)
        points.forEach { dest.writeStringList(it) }
        dest.writeStringList(words)
        dest.writeInt(level)
        dest.writeLong(timeToSolve)
        dest.writeLong(extraTime)
        dest.writeInt(extraTimeCost)
        dest.writeInt(hintCost)
        dest.writeInt(gemsReward)
        dest.writeInt(maxBonusGems)
        levelConfig.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SerializedPlayableBoard> {
        override fun createFromParcel(source: Parcel): SerializedPlayableBoard {

            // Kotlin evaluates these named arguments in the order written, which matches
            // writeToParcel, so each read lines up with its write.
            return SerializedPlayableBoard(
                boardId = source.readInt(),
                dimension = BoardDimension.CREATOR.createFromParcel(source),
                points = buildList {
                    var size = source.readInt()

                    while (size != 0) {
                        add(source.createStringArrayList()!!)
                        size -= 1
                    }
                },
                words = source.createStringArrayList()!!,
                level = source.readInt(),
                timeToSolve = source.readLong(),
                extraTime = source.readLong(),
                extraTimeCost = source.readInt(),
                hintCost = source.readInt(),
                gemsReward = source.readInt(),
                maxBonusGems = source.readInt(),
                levelConfig = SerializedLevelConfig.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<SerializedPlayableBoard?> {
            return arrayOfNulls(size)
        }

    }
}
