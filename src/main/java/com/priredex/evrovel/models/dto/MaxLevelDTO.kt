/*
 * Wraps a single level number parsed from the JSON field named level.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MaxLevelDTO(
    @SerializedName("level") val level: Int
)
