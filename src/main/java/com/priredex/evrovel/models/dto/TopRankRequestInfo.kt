/*
 * Carries a limit and a userId, which Gson maps to JSON keys of the same names.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TopRankRequestInfo(
    @SerializedName("limit") val limit: Int,
    @SerializedName("userId") val userId: String,
)
