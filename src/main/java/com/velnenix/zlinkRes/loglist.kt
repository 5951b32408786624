package com.velnenix.zlinkRes

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.velnenix.zlinkRes.Adapter.LogListAdapter
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper

/**
 * The error log list that Home opens for role 7: every row of the log book on this phone.
 */
class loglist : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loglist)
        val logList = findViewById<RecyclerView>(R.id.logRecyclerView)
        // A RecyclerView shows nothing without a layout manager.
        logList.layoutManager = LinearLayoutManager(this)
        // allLogEntries is read once, in onCreate, and nothing here reloads it later.
        logList.adapter = LogListAdapter(DBHelper.getInstance(applicationContext).allLogEntries)
    }
}
