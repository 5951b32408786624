/*
 * Shows equipment search results in a RecyclerView, one row per EquipmentsearchlistModel, and
 * reports taps on each row's book button. onCreateViewHolder inflates the row and Holder looks up
 * its views once. onBindViewHolder then fills those views and attaches a click handler. The
 * handler forwards each tap to a listener kept in the companion object, which every bind refreshes
 * from the constructor's btnlistener.
 */
package com.velnenix.zlinkRes.Adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.R

class EquipmentLSearchList(val context: Context, val equipmentLists:List<EquipmentsearchlistModel>, val btnlistener:bookEquipmentBtnClickListener) :
    RecyclerView.Adapter<EquipmentLSearchList.Holder>() {

    /**
     * This field is shared by every instance of this adapter, so a later tap reaches the listener
     * of whichever adapter bound a row most recently.
     */
    companion object {
        var bookClickListener : bookEquipmentBtnClickListener?=null
    }

    private var bmListener: bookEquipmentBtnClickListener? = null



    override fun onBindViewHolder(holder: EquipmentLSearchList.Holder?, position: Int) {
        holder?.bindList(context, equipmentLists[position])
        bookClickListener =  btnlistener
        // The handler captures position when the row is bound, so tapping the row bound at
        // position 2 calls onBtnClick(2, equipmentLists[2]); it reads bookClickListener only at
        // tap time.
        var listener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                bookClickListener?.onBtnClick(position, equipmentLists[position])
            }
        }

        holder?.bookBtn?.setOnClickListener(listener)

    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): EquipmentLSearchList.Holder {

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.equipmentsearchlist, parent, false)

        return Holder(view)
    }

    override fun getItemCount(): Int {
        return equipmentLists.size
    }

    fun setListener(listener: bookEquipmentBtnClickListener) {
        this.bmListener = listener
    }

    inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView){

        /**
         * Each lookup gives null if itemView is null or the layout lacks the id, and the safe
         * calls in bindList then skip that view.
         */
        val equipmentText =  itemView?.findViewById<TextView>(R.id.equipmentTxt)
        val fromTxt = itemView?.findViewById<TextView>(R.id.fromTxt)
        val toTxt = itemView?.findViewById<TextView>(R.id.toTxt)
        val quantityTxt = itemView?.findViewById<TextView>(R.id.quantityTxt)
        val descriptionTxt = itemView?.findViewById<TextView>(R.id.descriptionTxt)

        val descriptionLbl = itemView?.findViewById<TextView>(R.id.descriptionLbl)
        val equipmentLbl = itemView?.findViewById<TextView>(R.id.equipmentLbl)
        val quantityLbl =  itemView?.findViewById<TextView>(R.id.quantityLbl)


        val bookBtn =   itemView?.findViewById<TextView>(R.id.checkinoroutBtn)


        fun bindList(context: Context, bookingList: EquipmentsearchlistModel) {
            equipmentText?.text = bookingList.equipmentName
            fromTxt?.text = bookingList.fromTime
            toTxt?.text = bookingList.toTime
            quantityTxt?.text = bookingList.quantity.toString()
            descriptionTxt?.text = bookingList.description
            // The labels are rewritten on every bind, so a recycled row always shows them.
            descriptionLbl?.text = "Description:"
            equipmentLbl?.text = "Equipment:"
            quantityLbl?.text = "Quantity:"


        }
    }

    interface bookEquipmentBtnClickListener {
        fun onBtnClick(position: Int, list: EquipmentsearchlistModel)
    }

}
