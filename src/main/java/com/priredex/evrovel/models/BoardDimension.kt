/*
 * Carries a board's three sizes m, m1 and n through an Android Parcel. writeToParcel writes them
 * in that order and ParcelCreator reads them back in the same order, so both sides must change
 * together.
 */
package com.priredex.evrovel.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BoardDimension(
    val m: Int,
    val m1: Int,
    val n: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(m)
        dest.writeInt(m1)
        dest.writeInt(n)
    }

    class ParcelCreator : Parcelable.Creator<BoardDimension> {
        override fun createFromParcel(source: Parcel): BoardDimension {
            return BoardDimension(
                m = source.readInt(),
                m1 = source.readInt(),
                n = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<BoardDimension?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
