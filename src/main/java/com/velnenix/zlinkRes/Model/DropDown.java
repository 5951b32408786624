/*
 * Holds one selectable entry: an integer id, display text, a time offset, and a position that
 * starts at 0 and is set separately. toString returns the text. equals treats two entries as equal
 * when both their text and id match.
 */
package com.velnenix.zlinkRes.Model;

public class DropDown {

    private int Id;
    private String Value;
    private int position = 0;

    private int TimeOffset;
    public DropDown (int Id, String Value, int TimeOffset)
    {
        this.Id = Id;
        this.Value = Value;
        this.TimeOffset = TimeOffset;

    }

    public int getTimeOffset() {
        return TimeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        TimeOffset = timeOffset;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return Id;
    }
    /**
     * The text is parsed as a decimal int, so non-numeric input such as 12a throws
     * NumberFormatException.
     */
    public void setId(String id) {
        this.Id = Integer.parseInt(id);
    }

    public String getName() {
        return Value;
    }
    public void setName(String value) {
        this.Value = value;
    }

    @Override
    public String toString() {
        return Value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DropDown ){
            DropDown data= (DropDown)obj;
            // Position and time offset are ignored, so entries with the same id and text but
            // different offsets compare equal.
            if (data.getName().equals(Value) && data.getId() == Id )
                return true;
        }
        return false;
    }
}
