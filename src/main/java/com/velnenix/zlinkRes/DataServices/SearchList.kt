/*
 * Declares SearchList as an empty singleton object with no members.
 */
package com.velnenix.zlinkRes.DataServices

object SearchList
