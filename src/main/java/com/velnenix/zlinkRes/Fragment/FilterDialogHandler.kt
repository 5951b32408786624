/*
 * Holds the booking page so the filter dialog listeners can reach it.
 */
package com.velnenix.zlinkRes.Fragment

class FilterDialogHandler(val page: bookingPage) {
}
