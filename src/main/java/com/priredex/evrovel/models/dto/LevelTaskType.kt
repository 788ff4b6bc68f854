/*
 * Gson maps the single constant through @SerializedName, and @Keep stops shrinking from renaming
 * it.
 */
package com.priredex.evrovel.models.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The kind of task a level's star asks for; JSON names are lowercase ("time").
 */
@Keep
enum class LevelTaskType {
    @SerializedName("time")
    Time
}
