/*
 * Wraps an AutoCompleteTextView so it suggests entries from a fixed list of strings, with the
 * dropdown appearing once a given number of characters has been typed.
 */
package com.velnenix.zlinkRes.CustomControls

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.velnenix.zlinkRes.R

class AutoCompleteComponent(autoTextView: AutoCompleteTextView, predictionStartIndex: Int, adapterSource: List<String>, context: Context) {

    //UI variables
    var autoTextView: AutoCompleteTextView

    //definition variables
    var predictionStartIndex: Int = 0
    var adapterSource: List<String>
    var context: Context
    //value variable
    private var FieldValue: String
    var adapter: ArrayAdapter<String>? = null

    /**
     * Reads the view's current text on every access, not any stored value.
     */
    val fieldValue: String
        get() = autoTextView.text.toString()

    init {

        this.autoTextView = autoTextView
        this.FieldValue = ""
        this.predictionStartIndex = predictionStartIndex
        this.adapterSource = adapterSource
        this.context = context

        // Built before initialize runs, because initialize attaches this adapter to the view; each
        // suggestion is drawn with the dropdown layout.
        adapter = ArrayAdapter(this.context, R.layout.dropdown, this.adapterSource)
        initialize()
    }

    fun setFieldValue(value: String) {
        this.FieldValue = value
    }


    private fun initialize() {

        // Android treats a threshold of zero or less as one.
        this.autoTextView.threshold = predictionStartIndex
        this.autoTextView.setAdapter(adapter)


    }

}
