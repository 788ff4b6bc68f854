/*
 * Turns the parsed levels config into a flat list of SerializedLevelConfig, one per level entry in
 * the same order, after checking that the format version is 1.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.priredex.evrovel.models.SerializedLevelConfig

@Keep
data class LevelsConfigDTO(
    @SerializedName("default") private val defaultConfig: DefaultLevelConfig,
    @SerializedName("levels") private val levels: List<Level>,
    @SerializedName("ver") val ver: Int
) {

    /**
     * With useDefault set, both require and star come from the defaults; otherwise a missing
     * require becomes an empty list while a missing star still falls back to the default star.
     */
    private fun getConfigForLevel(level: Level): SerializedLevelConfig {
        return if (level.useDefault) {
            SerializedLevelConfig(
                level = level.level,
                require = defaultConfig.require,
                star = defaultConfig.star
            )
        } else {
            SerializedLevelConfig(
                level = level.level,
                require = level.require ?: arrayListOf(),
                star = level.star ?: defaultConfig.star
            )
        }
    }

    @Throws(Exception::class)
    fun serialize(): List<SerializedLevelConfig> {
        // Any version other than 1 fails the whole call instead of returning a partial list.
        if (ver != 1) {
            throw Exception("Unable to parse levels. Version mismatch.")
        }
        return levels.map { getConfigForLevel(it) }
    }
}
