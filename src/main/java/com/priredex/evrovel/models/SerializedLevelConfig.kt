/*
 * Carries a level number, its LevelRequire list and its Star settings through a Parcel. The list
 * is written as a count followed by each entry, so the reader knows how many entries to take
 * before Star.
 */
package com.priredex.evrovel.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.priredex.evrovel.models.dto.LevelRequire
import com.priredex.evrovel.models.dto.Star

@Keep
data class SerializedLevelConfig(
    val level: Int,
    val require: List<LevelRequire>,
    val star: Star,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(level)
        dest.writeInt(require.size)
        require.forEach { req ->
            req.writeToParcel(dest, 0)
        }
        star.writeToParcel(dest, 0)
    }

    class ParcelCreator : Parcelable.Creator<SerializedLevelConfig> {
        override fun createFromParcel(source: Parcel): SerializedLevelConfig {
            val level = source.readInt()
            val require = mutableListOf<LevelRequire>()
            var i = source.readInt()
            // The loop reads exactly as many entries as writeToParcel counted. A count of 0 leaves
            // the list empty and moves straight on to Star.
            while (i != 0) {
                require.add(LevelRequire.CREATOR.createFromParcel(source))
                i--
            }
            val star = Star.CREATOR.createFromParcel(source)

            return SerializedLevelConfig(
                level = level,
                require = require,
                star = star
            )
        }

        override fun newArray(size: Int): Array<SerializedLevelConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
