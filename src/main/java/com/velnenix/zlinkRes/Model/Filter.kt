/*
 * Carries a name and an age between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, string then int, or the values read back are
 * misaligned.
 */
package com.velnenix.zlinkRes.Model

import android.os.Parcel
import android.os.Parcelable

class Filter(
    var name: String,
    var age: Int
): Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(age)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it when rebuilding a Filter from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            return Filter(parcel)
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }

}
