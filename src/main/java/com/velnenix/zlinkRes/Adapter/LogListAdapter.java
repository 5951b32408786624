package com.velnenix.zlinkRes.Adapter;

/**
 * Declares no fields or methods.
 */
public class LogListAdapter  {
}
