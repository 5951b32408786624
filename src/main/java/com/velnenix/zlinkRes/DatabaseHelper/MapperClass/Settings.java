package com.velnenix.zlinkRes.DatabaseHelper.MapperClass;

/**
 * A row of AppSettings: whether this phone runs as a kiosk.
 */
public class Settings {
    private final int id;
    private final boolean isKoisk;

    /**
     * A null isKiosk throws here, because it is unboxed into the primitive field.
     */
    public Settings(int id, Boolean isKiosk) {
        this.id = id;
        this.isKoisk = isKiosk;
    }

    public boolean isKoisk() {
        return isKoisk;
    }
}
