/*
 * Pairs a requirement key with an optional number and makes it Parcelable by hand. The key goes in
 * as its enum name, followed by a presence flag and then the number if there is one. The creator
 * must read the fields back in exactly that order.
 */
package com.priredex.evrovel.models.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LevelRequire(
    @SerializedName("key") val key: LevelRequireEnum,
    @SerializedName("val") val value: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelRequire> = LevelRequireCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(key.name)
        // A presence flag precedes the optional value
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
    }

    class LevelRequireCreator : Parcelable.Creator<LevelRequire> {
        override fun createFromParcel(parcel: Parcel): LevelRequire {
            return LevelRequire(
                key = LevelRequireEnum.valueOf(parcel.readString()!!),
                value = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<LevelRequire?> {
            return arrayOfNulls(size)
        }

    }
}
