/*
 * One level entry; when useDefault is true, LevelsConfigDTO takes its require and star from the
 * defaults instead.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Level(
    @SerializedName("level") val level: Int,
    @SerializedName("require") val require: List<LevelRequire>? = null,
    @SerializedName("star") val star: Star? = null,
    @SerializedName("useDefault") val useDefault: Boolean = false
)
