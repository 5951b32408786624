package com.velnenix.zlinkRes.Model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable

class BookingListForDrawing(
    val id: String,
    val RoomNo: String,
    val SeatNo: String,
    val FromTime: String,
    val ToTime: String,
    val FloorId: String,
    val isSeat: String,
    val DrawingId: String,
    val timeOffset: String,
    val SpaceFunction: String,
    val isSpecialSeat:String,
    val BookedForUserId:String,
    val recurrenceRangeId:String,
    val EventName:String,
    val recurrencePatternId:String,
    val RecurOn:String,
    val SelectedWeekDay:String,
    val isModuleAdmin:String,
    val SiteId: String,
    val BuildingId:String,
    val SpaceId:String,
    val isMyReservation:String,
    val DeviceType:String
) : Parcelable {
    /**
     * Fields must be read in exactly the order writeToParcel writes them; swapping two reads
     * silently puts one string into the other's field, since every field is a String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Write order defines the wire format for the secondary constructor; adding a field means
     * adding both a write here and a read there at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(RoomNo)
        parcel.writeString(SeatNo)
        parcel.writeString(FromTime)
        parcel.writeString(ToTime)
        parcel.writeString(FloorId)
        parcel.writeString(isSeat)
        parcel.writeString(DrawingId)
        parcel.writeString(timeOffset)
        parcel.writeString(SpaceFunction)
        parcel.writeString(isSpecialSeat)
        parcel.writeString(BookedForUserId)
        parcel.writeString(recurrenceRangeId)
        parcel.writeString(EventName)
        parcel.writeString(recurrencePatternId)
        parcel.writeString(RecurOn)
        parcel.writeString(SelectedWeekDay)
        parcel.writeString(isModuleAdmin)
        parcel.writeString(SiteId)
        parcel.writeString(BuildingId)
        parcel.writeString(SpaceId)
        parcel.writeString(isMyReservation)
        parcel.writeString(DeviceType)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when unparcelling, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<BookingListForDrawing> {
        override fun createFromParcel(parcel: Parcel): BookingListForDrawing {
            return BookingListForDrawing(parcel)
        }

        /**
         * Entries stay null until the framework fills them with objects from createFromParcel.
         */
        override fun newArray(size: Int): Array<BookingListForDrawing?> {
            return arrayOfNulls(size)
        }
    }



    /**
     * Nested entity classes are separate Room tables; they share no state with the enclosing
     * booking object and are not parcelled with it.
     */
    @Entity(tableName = "AppSettings")
    data class AppSetting(
        @PrimaryKey(autoGenerate = true)
        var id: Long? = null,

    @ColumnInfo (name = "kiosk")
    var kiosk: Boolean = false
    )

    @Entity(tableName = "UserLoginSettings")
    data class UserLoginSettings(
    @PrimaryKey(autoGenerate = true)
    var id: Long?=null,

    @ColumnInfo (name = "LoginName")
    var LoginName:String="",

    @ColumnInfo (name = "Password")
    var Password:String=""
    )

    @Entity(tableName = "LOG_ErrorMessages")
    data class ErrorMessages(
        @PrimaryKey(autoGenerate = true)
        var Id: Int?=null,

        @ColumnInfo (name = "Details")
        var Details: String="",

        @ColumnInfo (name = "IsSynced")
        var IsSynced: String = ""
    )

    @Entity(tableName = "Base_Url")
    data class BaseURL(
        @PrimaryKey(autoGenerate = true)
        var Id: Int?=null,

        @ColumnInfo (name = "Url")
        var Url: String = ""
    )
}
