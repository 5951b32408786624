/*
 * Tests the local database helper under Robolectric: each test writes through the helper's insert
 * methods and reads the rows back through its list properties. The checks cover three things: a
 * delete by table name clears only that table, log entries are stamped with the time, and a second
 * kiosk store keeps its flag as text.
 */
package com.velnenix.zlinkRes.DatabaseHelper

import com.velnenix.zlinkRes.Model.DataBaseKioskMode
import com.velnenix.zlinkRes.Model.KioskMode
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {

    private lateinit var db: DBHelper

    @Before
    fun open() {
        // The cached instance is dropped before getInstance, so the helper is built on this test's
        // application rather than reused from an earlier test.
        DBHelper.unsetInstance()
        db = DBHelper.getInstance(RuntimeEnvironment.getApplication())
    }

    @Test
    fun storedLoginAndApiUrlAreReadBackAndDeletedByTable() {
        db.insertLoginNameAndPassword("jsmith", "cipher==")
        db.insertApiUrl("http://127.0.0.1:8080/")
        assertEquals("jsmith", db.allLogins[0].loginName)
        assertEquals("cipher==", db.allLogins[0].password)
        assertEquals("http://127.0.0.1:8080/", db.allApi[0].url)
        // Deleting by table name empties the login rows, while the API URL row stays, as the size
        // check below shows.
        db.deleteFromTable("LoginCredentials")
        assertTrue(db.allLogins.isEmpty())
        assertEquals(1, db.allApi.size)
    }

    @Test
    fun kioskSettingAndLogBookKeepWhatWasWritten() {
        db.insertKiosk(1)
        assertTrue(db.allSettings[0].isKoisk)
        db.insertLogBook("searchRoomSeat-Bookingpage: timeout", 42)
        val entry = db.allLogEntries.single()
        assertEquals("searchRoomSeat-Bookingpage: timeout", entry.message)
        assertEquals(42, entry.userId)
        // Each log entry gets a date and time in the form yyyy-MM-dd HH:mm:ss, which the pattern
        // checks digit by digit.
        assertTrue(entry.date.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // This kiosk store is built straight from the application and keeps its flag as the text
        // "true", not as the Boolean that the settings list returns.
        val kioskMode = DataBaseKioskMode(RuntimeEnvironment.getApplication())
        kioskMode.insertData(KioskMode(0, "true"))
        assertEquals("true", kioskMode.readData().single().kiosk)
    }
}
