/*
 * Holds a json string and a tag that Gson fills from keys of the same names; @Keep spares it from
 * code shrinking.
 */
package com.priredex.evrovel.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep

data class RemoteLottie(
    @SerializedName("json")
    val json: String,
    @SerializedName("tag")
    val tag: String
)
