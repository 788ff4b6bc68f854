/*
 * Names the two kinds of level requirement. SerializedName makes Gson map them to "last_level" and
 * "star", and getValue returns the same string.
 */
package com.priredex.evrovel.models.dto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public enum LevelRequireEnum {
    @SerializedName("last_level")
    LastLevel("last_level"),
    @SerializedName("star")
    Star("star");

    private final String value;

    LevelRequireEnum(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
