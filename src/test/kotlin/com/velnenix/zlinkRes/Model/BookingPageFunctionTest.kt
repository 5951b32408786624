/*
 * Unit tests of BookingPageFunction, run without Android. They cover the alert message chosen for
 * a server code, which depends on the role in Users.userRoleId; the text check for names of each
 * kind; and the equipment filter by type and minimum quantity. Users.userRoleId is a shared static
 * field, so each case sets it before calling.
 */
package com.velnenix.zlinkRes.Model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BookingPageFunctionTest {

    private val function = BookingPageFunction()

    @Test
    fun theAdvanceWindowMessagesFollowTheRoleAndUnknownCodesFail() {
        // Role 4 gets 14 days for team rooms and 10 for equipment; role 2 gets a year for team
        // rooms.
        Users.userRoleId = 4
        assertEquals("Team Room booking can be done only 14 days in advance.", function.getmessageforAlert("-131"))
        assertEquals("Epuipment booking can be done only 10 days in advance.", function.getmessageforAlert("-132"))
        Users.userRoleId = 2
        assertEquals("Team Room booking can be done only 1 year in advance.", function.getmessageforAlert("-131"))
        // Code -103 maps to an empty message, while -7 gets the general failure text.
        assertEquals("", function.getmessageforAlert("-103"))
        assertEquals("Reservation Failed.", function.getmessageforAlert("-7"))
    }

    @Test
    fun namesMayHoldLettersDigitsAndSomePunctuationOnly() {
        // Kind 3 allows letters, digits, spaces, commas and parentheses, and also the empty
        // string; angle brackets and semicolons fail.
        assertTrue(function.validationCheck("Launch plan, v2 (Q3)", 3))
        assertTrue(function.validationCheck("", 3))
        assertFalse(function.validationCheck("Launch <plan>", 3))
        assertFalse(function.validationCheck("x;y", 3))
        // Kind 5 takes digits only: "42" passes, "4.2" fails.
        assertTrue(function.validationCheck("42", 5))
        assertFalse(function.validationCheck("4.2", 5))
    }

    @Test
    fun equipmentIsFilteredByTypeAndAtLeastTheQuantity() {
        val items = Gson().fromJson("""[{"EquipmentName":"Projector","EquipmentTypeId":1,"quantity":3},
            {"EquipmentName":"Laptop","EquipmentTypeId":2,"quantity":8}]""", Array<EquipmentsearchlistModel>::class.java).toList()
        // Type "-1" matches every type, so only quantity counts: 8 ≥ 4 keeps Laptop, and 3 < 4
        // drops Projector.
        assertEquals(listOf("Laptop"), function.filterEquipmentList(items, "-1", "4").map { it.equipmentName })
        assertEquals(listOf("Projector"), function.filterEquipmentList(items, "1", "2").map { it.equipmentName })
        // Projector matches type 1, but its 3 is below 4, so nothing is left.
        assertEquals(emptyList<String>(), function.filterEquipmentList(items, "1", "4").map { it.equipmentName })
    }
}
