/*
 * Takes a board, the mode it was played in and the seconds taken, and fixes the level, the level
 * gems, the time-bonus gems and the stars once, at construction. It crosses a Parcel as the board,
 * the mode's name and then the time, read back in that order.
 */
package com.priredex.evrovel.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priredex.evrovel.models.dto.LevelTaskType

import app.level.model.LevelMode

@Keep
data class GamePlaySnapshot(
    val board: SerializedPlayableBoard,
    val gameMode: LevelMode,
    val userTakenTimeInSec: Long,
) : Parcelable {

    val currentLevel = board.level

    val levelGems = board.gemsReward

    val bonusGems = calculateTimeBonusGems()

    val achievedStars = calculateStars()

    /**
     * Gives the full maxBonusGems while at least half the time remains, and none in SpecificLevel
     * mode or after time runs out. Otherwise it gives one gem fewer, scaled by the share of the
     * first half still left and rounded up. Example: 3 gems, 100 s allowed, 70 s taken leaves 30
     * of a 50 s half, so ceil(0.6 × 2) = 2.
     */
    private fun calculateTimeBonusGems(): Int {
        if (gameMode == LevelMode.SpecificLevel) return 0

        var gems = board.maxBonusGems

        val takenTime = userTakenTimeInSec
        val totalTime = board.timeToSolve

        if (gems < 1) return gems

        if (takenTime > totalTime) {
            return 0
        }

        val remainingTime = totalTime - takenTime
        // The subtraction rounds the half up, so 7 s allowed gives 4.
        val halfTime = totalTime - (totalTime / 2)

        if (remainingTime >= halfTime) return gems

        gems -= 1

        if (gems == 0) {
            return gems
        }

        // share of the first half of the time still left
        val fullScoreTimes = remainingTime * 1.0 / halfTime * 1.0
        gems = (Math.ceil(fullScoreTimes * gems)).toInt()
        return gems
    }

    /**
     * Counts one star for each Time task where the time taken, as a percentage of timeToSolve
     * capped at 100, does not exceed the task's value. For example, 30 s of 100 s is 30%, which
     * earns a star at value 50. Tasks of other types add nothing.
     */
    private fun calculateStars(): Int {
        var earnedStars = 0

        val starConfigs = board.levelConfig.star

        val star = starConfigs.tasks
        star.forEach { task ->
            when (task.type) {
                LevelTaskType.Time -> {
                    val perc =
                        minOf(
                            100f,
                            userTakenTimeInSec * 100f / board.timeToSolve
                        )
                    if (perc <= task.value) earnedStars += 1
                }
            }
        }

        return earnedStars
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        board.writeToParcel(dest, 0)
        dest.writeString(gameMode.name)
        dest.writeLong(userTakenTimeInSec)
    }

    class ParcelCreator : Parcelable.Creator<GamePlaySnapshot> {
        override fun createFromParcel(source: Parcel): GamePlaySnapshot {
            return GamePlaySnapshot(
                board = SerializedPlayableBoard.CREATOR.createFromParcel(source),
                gameMode = LevelMode.valueOf(source.readString()!!),
                userTakenTimeInSec = source.readLong()
            )
        }

        override fun newArray(size: Int): Array<GamePlaySnapshot?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
