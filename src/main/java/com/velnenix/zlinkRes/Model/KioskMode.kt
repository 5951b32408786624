/*
 * Row model for DataBaseKioskMode; kiosk defaults to the string "false" and id defaults to 0.
 */
package com.velnenix.zlinkRes.Model

class KioskMode {
    var kiosk:String = "false"
    var id:Int = 0

    constructor()
    constructor(id: Int, kiosk: String) {
        this.id = id
        this.kiosk = kiosk
    }

}
