/*
 * Carries one booking's drawing data as 23 String fields and implements Parcelable so it can be
 * placed in a Bundle or Intent. writeToParcel writes the fields in declaration order, and the
 * Parcel constructor reads them back in that same order. Four Room entities are also nested here:
 * app settings with a kiosk flag, saved login settings, logged error messages with a sync marker,
 * and a stored base URL. Those nested classes are static, so they hold no reference to a
 * BookingListForDrawing and are used on their own.
 */
package com.velnenix.zlinkRes.Model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

public class BookingListForDrawing implements Parcelable {
    /**
     * Every field is final and typed String, even ids and flags, so numeric and boolean values are
     * held as text and cannot change after construction.
     */
    private final String id;
    private final String RoomNo;
    private final String SeatNo;
    private final String FromTime;
    private final String ToTime;
    private final String FloorId;
    private final String isSeat;
    private final String DrawingId;
    private final String timeOffset;
    private final String SpaceFunction;
    private final String isSpecialSeat;
    private final String BookedForUserId;
    private final String recurrenceRangeId;
    private final String EventName;
    private final String recurrencePatternId;
    private final String RecurOn;
    private final String SelectedWeekDay;
    private final String isModuleAdmin;
    private final String SiteId;
    private final String BuildingId;
    private final String SpaceId;
    private final String isMyReservation;
    private final String DeviceType;

    /**
     * Parameters are assigned one-to-one in declaration order, and the Parcel constructor relies
     * on this exact order when it forwards its reads.
     */
    public BookingListForDrawing(String id, String RoomNo, String SeatNo, String FromTime, String ToTime, String FloorId, String isSeat, String DrawingId, String timeOffset, String SpaceFunction, String isSpecialSeat, String BookedForUserId, String recurrenceRangeId, String EventName, String recurrencePatternId, String RecurOn, String SelectedWeekDay, String isModuleAdmin, String SiteId, String BuildingId, String SpaceId, String isMyReservation, String DeviceType) {
        this.id = id;
        this.RoomNo = RoomNo;
        this.SeatNo = SeatNo;
        this.FromTime = FromTime;
        this.ToTime = ToTime;
        this.FloorId = FloorId;
        this.isSeat = isSeat;
        this.DrawingId = DrawingId;
        this.timeOffset = timeOffset;
        this.SpaceFunction = SpaceFunction;
        this.isSpecialSeat = isSpecialSeat;
        this.BookedForUserId = BookedForUserId;
        this.recurrenceRangeId = recurrenceRangeId;
        this.EventName = EventName;
        this.recurrencePatternId = recurrencePatternId;
        this.RecurOn = RecurOn;
        this.SelectedWeekDay = SelectedWeekDay;
        this.isModuleAdmin = isModuleAdmin;
        this.SiteId = SiteId;
        this.BuildingId = BuildingId;
        this.SpaceId = SpaceId;
        this.isMyReservation = isMyReservation;
        this.DeviceType = DeviceType;
    }

    /**
     * Package-private and used by CREATOR. Java evaluates the 23 arguments left to right, so the
     * first readString fills id, the second RoomNo, and so on to DeviceType. Adding, removing or
     * reordering a field means changing this list, the main constructor and writeToParcel
     * together, or values shift into the wrong fields.
     */
    BookingListForDrawing(Parcel parcel) {
        this(parcel.readString(),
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
             parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes in the same order the Parcel constructor reads; writeString accepts null and
        // readString returns it, so null fields survive the round trip.
        parcel.writeString(id);
        parcel.writeString(RoomNo);
        parcel.writeString(SeatNo);
        parcel.writeString(FromTime);
        parcel.writeString(ToTime);
        parcel.writeString(FloorId);
        parcel.writeString(isSeat);
        parcel.writeString(DrawingId);
        parcel.writeString(timeOffset);
        parcel.writeString(SpaceFunction);
        parcel.writeString(isSpecialSeat);
        parcel.writeString(BookedForUserId);
        parcel.writeString(recurrenceRangeId);
        parcel.writeString(EventName);
        parcel.writeString(recurrencePatternId);
        parcel.writeString(RecurOn);
        parcel.writeString(SelectedWeekDay);
        parcel.writeString(isModuleAdmin);
        parcel.writeString(SiteId);
        parcel.writeString(BuildingId);
        parcel.writeString(SpaceId);
        parcel.writeString(isMyReservation);
        parcel.writeString(DeviceType);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this creator by the name CREATOR when unparcelling, so the field must keep
     * that name.
     */
    public static final Creator<BookingListForDrawing> CREATOR = new Creator<BookingListForDrawing>() {
        // Delegates to the Parcel constructor, which must read fields in writeToParcel's order.
        @Override
        public BookingListForDrawing createFromParcel(Parcel parcel) {
            return new BookingListForDrawing(parcel);
        }

        // Returns an array of the requested size whose slots are all null.
        @Override
        public BookingListForDrawing[] newArray(int size) {
            return new BookingListForDrawing[size];
        }
    };

    /**
     * Getters return the stored strings unchanged and neither parse nor default them.
     */
    public String getId() {
        return id;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public String getFloorId() {
        return FloorId;
    }

    public String getIsSeat() {
        return isSeat;
    }

    public String getDrawingId() {
        return DrawingId;
    }

    public String getTimeOffset() {
        return timeOffset;
    }

    public String getSpaceFunction() {
        return SpaceFunction;
    }

    public String getIsSpecialSeat() {
        return isSpecialSeat;
    }

    public String getBookedForUserId() {
        return BookedForUserId;
    }

    public String getRecurrenceRangeId() {
        return recurrenceRangeId;
    }

    public String getEventName() {
        return EventName;
    }

    public String getRecurrencePatternId() {
        return recurrencePatternId;
    }

    public String getRecurOn() {
        return RecurOn;
    }

    public String getSelectedWeekDay() {
        return SelectedWeekDay;
    }

    public String getIsModuleAdmin() {
        return isModuleAdmin;
    }

    public String getSiteId() {
        return SiteId;
    }

    public String getBuildingId() {
        return BuildingId;
    }

    public String getSpaceId() {
        return SpaceId;
    }

    public String getIsMyReservation() {
        return isMyReservation;
    }

    public String getDeviceType() {
        return DeviceType;
    }



    /**
     * Room table AppSettings with a single boolean kiosk column, which Room stores as an integer
     * and which defaults to false.
     */
    @Entity(tableName = "AppSettings")
    public static class AppSetting {
        /**
         * With autoGenerate, a null id on insert lets SQLite assign the key; Room needs the
         * getters and setters below because the fields are private.
         */
        @PrimaryKey(autoGenerate = true)
        private Long id = null;

        @ColumnInfo(name = "kiosk")
        private boolean kiosk = false;

        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
        /**
         * Room pairs getKiosk with setKiosk to read and write the private kiosk column.
         */
        public boolean getKiosk() { return kiosk; }
        public void setKiosk(boolean kiosk) { this.kiosk = kiosk; }
    }

    /**
     * Room table UserLoginSettings with LoginName and Password columns, both starting as empty
     * strings rather than null.
     */
    @Entity(tableName = "UserLoginSettings")
    public static class UserLoginSettings {
        @PrimaryKey(autoGenerate = true)
        private Long id = null;

        @ColumnInfo(name = "LoginName")
        private String LoginName = "";

        @ColumnInfo(name = "Password")
        private String Password = "";

        public Long getId() { return id; }
        public void setId(Long id) { this.id = id; }
        public String getLoginName() { return LoginName; }
        public void setLoginName(String loginName) { LoginName = loginName; }
        public String getPassword() { return Password; }
        public void setPassword(String password) { Password = password; }
    }

    /**
     * Room table LOG_ErrorMessages; unlike the Long keys above, its key is a boxed Integer, and
     * IsSynced is held as text that defaults to an empty string.
     */
    @Entity(tableName = "LOG_ErrorMessages")
    public static class ErrorMessages {
        @PrimaryKey(autoGenerate = true)
        private Integer Id = null;

        @ColumnInfo(name = "Details")
        private String Details = "";

        @ColumnInfo(name = "IsSynced")
        private String IsSynced = "";

        public Integer getId() { return Id; }
        public void setId(Integer id) { Id = id; }
        public String getDetails() { return Details; }
        public void setDetails(String details) { Details = details; }
        public String getIsSynced() { return IsSynced; }
        public void setIsSynced(String isSynced) { IsSynced = isSynced; }
    }

    @Entity(tableName = "Base_Url")
    public static class BaseURL {
        @PrimaryKey(autoGenerate = true)
        private Integer Id = null;

        /**
         * Defaults to an empty string, so a row inserted without setUrl stores empty text, not
         * null.
         */
        @ColumnInfo(name = "Url")
        private String Url = "";

        public Integer getId() { return Id; }
        public void setId(Integer id) { Id = id; }
        public String getUrl() { return Url; }
        public void setUrl(String url) { Url = url; }
    }
}
