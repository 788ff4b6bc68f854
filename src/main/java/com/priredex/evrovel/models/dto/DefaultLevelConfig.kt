/*
 * Holds the fallback requirements and star settings that level entries can inherit.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DefaultLevelConfig(
    @SerializedName("require") val require: List<LevelRequire>,
    @SerializedName("star") val star: Star
)
