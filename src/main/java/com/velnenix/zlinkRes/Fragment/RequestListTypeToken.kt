/*
 * Gives Gson the generic list type needed to parse RequestList arrays.
 */
package com.velnenix.zlinkRes.Fragment

import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Model.RequestList

import java.util.ArrayList

class RequestListTypeToken : TypeToken<ArrayList<RequestList>>()
