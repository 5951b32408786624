/*
 * Shows booked equipment in a RecyclerView and reports taps on each row's cancel button and edit
 * icon. Rows are inflated from R.layout.equipmentlist and filled by Holder.bindList, which also
 * decides whether the edit icon shows. onBindViewHolder copies the constructor's btnlistener into
 * the shared companion field. It then attaches two handlers that pass the row's position, its
 * model and an action string to that listener.
 */
package com.velnenix.zlinkRes.Adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.R

class EquipmentList(val context: Context, val equipmentLists:List<EquipmentsearchlistModel>, val btnlistener:BtnClickListener,val isActive:Boolean) :
    RecyclerView.Adapter<EquipmentList.Holder>() {


        /**
         * There is one field for all instances of this adapter, and each bind overwrites it, so
         * taps go to the listener of the adapter that bound a row last.
         */
        companion object {
            var mClickListener : BtnClickListener?=null
        }

        private var mListener: BtnClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): EquipmentList.Holder {

            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.equipmentlist, parent, false)

            return Holder(view)
        }


        override fun onBindViewHolder(holder: EquipmentList.Holder?, position: Int) {
            holder?.bindList(context, equipmentLists[position])
            mClickListener =  btnlistener

            // Both handlers capture position at bind time. Tapping cancel on the row bound at
            // position 4 calls onBtnClick(4, equipmentLists[4], "Cancel"), and the edit icon sends
            // "Modify" instead.
            val cancel = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mClickListener?.onBtnClick(position, equipmentLists[position], "Cancel")
                }
            }

            val modify = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mClickListener?.onBtnClick(position, equipmentLists[position], "Modify")
                }
            }

            holder?.eqpCancelbutton?.setOnClickListener(cancel)
            holder?.modifyEquipmentView?.setOnClickListener(modify)
        }

        override fun getItemCount(): Int {
            return equipmentLists.size
        }

        fun setListener(listener: BtnClickListener) {
            this.mListener = listener
        }

        inner class Holder(itemView: View?) : RecyclerView.ViewHolder(itemView){


            val equipmentText =  itemView?.findViewById<TextView>(R.id.equipmentTx)
            val fromTxt = itemView?.findViewById<TextView>(R.id.fromTxt)
            val toTxt = itemView?.findViewById<TextView>(R.id.toTxt)
            val quantityTxt = itemView?.findViewById<TextView>(R.id.quantityTxt)
            val quantityLbl = itemView?.findViewById<TextView>(R.id.quantityLbl)
            val equipmentLbl = itemView?.findViewById<TextView>(R.id.equipmentTypeLbl)
            val eqpCancelbutton =  itemView?.findViewById<Button>(R.id.eqpCancelbutton)
            val modifyEquipmentView =  itemView?.findViewById<ImageView>(R.id.modifyEquipmentImage)

            val tokenLbl = itemView?.findViewById<TextView>(R.id.tokenlblEquipment)
            val tokenTxt = itemView?.findViewById<TextView>(R.id.tokenTxtEquipment)


            fun bindList(context: Context, bookingList: EquipmentsearchlistModel) {
                equipmentText?.text = bookingList.equipmentName
                fromTxt?.text = bookingList.fromTime
                toTxt?.text = bookingList.toTime
                quantityTxt?.text = bookingList.quantity.toString()
                equipmentLbl?.text = "Equipment:"
                quantityLbl?.text = "Quantity:"
                tokenLbl?.text = "Res #:"
                tokenTxt?.text = bookingList.tokenNo
                // The row layout must contain modifyEquipmentImage, because the non-null
                // assertions here throw a NullPointerException if that lookup returned null.
                modifyEquipmentView!!.setImageResource(R.drawable.ic_editicon)
                // Visibility is changed only when isActive is false; with isActive true, the icon
                // keeps whatever visibility the inflated layout gives it.
                if(!isActive ){
                    // Comparing with true means any value other than true, including null, hides
                    // the icon.
                    if (bookingList.iseditable == true) {
                        modifyEquipmentView!!.visibility = View.VISIBLE
                    }else{
                        modifyEquipmentView!!.visibility = View.GONE

                    }

                }



            }

        }

        /**
         * The type argument is "Cancel" or "Modify", as sent by this adapter's two handlers.
         */
        interface BtnClickListener {
            fun onBtnClick(position: Int, list: EquipmentsearchlistModel, type :String)
        }


    }
