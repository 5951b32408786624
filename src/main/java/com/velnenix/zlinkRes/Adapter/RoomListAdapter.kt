/*
 * Shows a list of bookings in a RecyclerView, inflating one searchbookinglist row per BookingList
 * and filling it through Holder.bindList. On every bind, the adapter copies its constructor
 * listener into a shared companion field. The row's two buttons report clicks through that field
 * with the bound position, the booking and a "Book" or "View" tag. Seat rows are shown or hidden
 * per booking, so recycled rows stay correct.
 */
package com.velnenix.zlinkRes.Adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velnenix.zlinkRes.Model.BookingList
import com.velnenix.zlinkRes.R

class RoomListAdapter(val context: Context, val bookingLists: List<BookingList>, val btnlistener: bookBtnClickListener):
        RecyclerView.Adapter<RoomListAdapter.Holder>() {

    companion object {
        /**
         * Shared by every RoomListAdapter instance; each bind overwrites it, so clicks reach
         * whichever listener the most recently bound adapter passed in.
         */
        var bookClickListener:bookBtnClickListener? = null
    }
    private var bmListener: bookBtnClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.searchbookinglist,parent,false)
        return Holder(view)
    }

    /**
     * The click handlers capture position at bind time, so a click reports the index the row had
     * when it was last bound.
     */
    override fun onBindViewHolder(holder: Holder?, position: Int) {

        holder?.bindList(context,bookingLists[position])
        RoomListAdapter.bookClickListener = btnlistener

        val listener = object : View.OnClickListener {
            override fun onClick(view: View) {
                // Reads the companion field when the click happens, not at bind time; if the field
                // is null the click does nothing.
                bookClickListener?.onBtnClick(position, bookingLists[position], "Book")
            }
        }
        val viewListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                bookClickListener?.onBtnClick(position, bookingLists[position], "View")
            }
        }



       holder?.bookBtn?.setOnClickListener(listener)
       holder?.viewBtn?.setOnClickListener(viewListener)


    }

    override fun getItemCount(): Int {
        return bookingLists.count()
    }

    fun setListener(listener: bookBtnClickListener){
        bmListener = listener
    }

    /**
     * Looks up every row view once when the holder is created; any id missing from the layout
     * leaves that field null, and the ?. calls skip it.
     */
    inner class Holder (itemView: View?): RecyclerView.ViewHolder(itemView){

        val roomNoText = itemView?.findViewById<TextView>(R.id.roomTxt)
        val fromTxt = itemView?.findViewById<TextView>(R.id.fromTxt)
        val toTxt = itemView?.findViewById<TextView>(R.id.toTxt)
        val spaceFunctionTxt = itemView?.findViewById<TextView>(R.id.spacefunctionTxt)
        val spaceFunctionLbl = itemView?.findViewById<TextView>(R.id.descriptionLbl)
        val roomNoLbl = itemView?.findViewById<TextView>(R.id.equipmentLbl)
        val seatNoLbl = itemView?.findViewById<TextView>(R.id.seatNoLbl)
        val seatNoTxt = itemView?.findViewById<TextView>(R.id.seatNoTxt)
        val bookBtn = itemView?.findViewById<TextView>(R.id.checkinoroutBtn)
        val viewBtn = itemView?.findViewById<TextView>(R.id.drawingViewBtn)


        fun bindList(context: Context,bookingList: BookingList){
            roomNoText?.text = bookingList.roomNo
            fromTxt?.text = bookingList.fromTime
            toTxt?.text = bookingList.toTime
            spaceFunctionTxt?.text = bookingList.spaceFunctonName
            spaceFunctionLbl?.text = "Space Function:"
            roomNoLbl?.text = "Room No.:"

            // A null isSeat counts as not true, so such bookings take the hidden-seat branch.
            if(bookingList.isSeat == true){
               // recycled rows may have hidden these for a non-seat booking
               seatNoLbl?.visibility = View.VISIBLE
               seatNoTxt?.visibility = View.VISIBLE
               seatNoLbl?.text =  "Seat No.:"
               seatNoTxt?.text = bookingList.seatNo

            }
            else{
                seatNoLbl?.visibility = View.GONE
                seatNoTxt?.visibility = View.GONE

            }

        }
    }

    interface bookBtnClickListener{
        fun onBtnClick(position: Int, list: BookingList, type:String)
    }
}
