/*
 * Holds a score with its userId and userName, which Gson maps to JSON keys of the same names.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UpdateScoreInfo(
    @SerializedName("score") val score: Int,
    @SerializedName("userId") val userId: String,
    @SerializedName("userName") val userName: String,
)
