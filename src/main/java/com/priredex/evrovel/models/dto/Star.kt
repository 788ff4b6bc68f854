/*
 * Pairs a max value with a list of LevelTask items and makes the pair Parcelable. writeToParcel
 * writes max, then the task count, then each task, and createFromParcel must read them back in
 * exactly that order.
 */
package com.priredex.evrovel.models.dto

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class Star(
    @SerializedName("max") val max: Int,
    @SerializedName("tasks") val tasks: List<LevelTask>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(max)
        // Task count followed by each task written in place
        parcel.writeInt(tasks.size)
        for (task in tasks) {
            task.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Star> {
        override fun createFromParcel(parcel: Parcel): Star {
            val max = parcel.readInt()
            var size = parcel.readInt()
            val tasks = ArrayList<LevelTask>(size)
            // Reads one task per pass until the stored count runs out, so a count of zero gives an
            // empty list; each task reads its own fields from the parcel in turn.
            while (size != 0) {
                tasks.add(LevelTask.CREATOR.createFromParcel(parcel) as LevelTask)
                size--
            }
            return Star(max, tasks)
        }

        override fun newArray(size: Int): Array<Star?> {
            return arrayOfNulls(size)
        }
    }
}
