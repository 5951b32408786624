/*
 * Recurrence defaults to daily with RecurEvery 1; Days may be null.
 */
package com.velnenix.zlinkRes.Model

class Recurrence(val IsDaily: Boolean = true, val Days: Array<Int?>? = null, val RecurEvery: Int = 1)
