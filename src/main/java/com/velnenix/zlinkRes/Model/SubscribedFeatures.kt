/*
 * Holds five constructor values as read-only properties, with no behaviour.
 */
package com.velnenix.zlinkRes.Model

public class SubscribedFeatures(val Id:Int,val IsSubscribed:Boolean,val FeatureLookupId:String,val Value:String,val Ids:String)
{
}
