/*
 * Pairs a task type with an int value and makes it Parcelable by hand. The type is written as its
 * enum name and then the value, and the creator reads them back in that same order.
 */
package com.priredex.evrovel.models.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LevelTask(
    @SerializedName("type") val type: LevelTaskType,
    @SerializedName("val") val value: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelTask> = LevelTaskCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(value)
    }

    class LevelTaskCreator : Parcelable.Creator<LevelTask> {
        override fun createFromParcel(parcel: Parcel): LevelTask {
            return LevelTask(
                type = LevelTaskType.valueOf(parcel.readString()!!),
                value = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LevelTask?> {
            return arrayOfNulls(size)
        }

    }
}
