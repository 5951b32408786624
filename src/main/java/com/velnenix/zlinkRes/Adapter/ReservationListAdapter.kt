/*
 * Binds a list of RequestList reservations to rows inflated from the reservationlist layout and
 * turns taps on each row's action buttons into one callback. onCreateViewHolder builds a Holder
 * that looks up the row's views once, and onBindViewHolder fills them through Holder.bindList and
 * then wires the check-in/out, cancel and modify buttons. Each button reports the row position,
 * its RequestList and a label string to the bookBtnClickListener held in the companion object. The
 * isActive flag given at construction, together with each reservation's status id and editable
 * flag, decides which buttons a row shows.
 */
package com.velnenix.zlinkRes.Adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.R

/**
 * context is used both to inflate rows and to resolve drawables; reservationLists is read by index
 * on bind, so its order is the display order and its size is the item count.
 */
class ReservationListAdapter(val context: Context, val reservationLists: List<RequestList>, val btnlistener: bookBtnClickListener, val isActive:Boolean): RecyclerView.Adapter<ReservationListAdapter.Holder>() {

    private lateinit var bmListener: bookBtnClickListener

    var checkinoutBtn: Button ? = null
        private set

    companion object {
        var bookClickListener: bookBtnClickListener? = null
    }
    /**
     * holder is nullable under this support-library signature, so every step uses safe calls and
     * nothing is bound or wired for a null holder.
     */
    override fun onBindViewHolder(holder: Holder?, position: Int) {
        holder?.bindList(context,reservationLists[position])
        // The listener lives in the companion object, so every instance of this adapter shares it,
        // and each bind overwrites it with this adapter's btnlistener.
        bookClickListener = btnlistener
        // The check-in/out button sends its current label as buttonType, so the callback receives
        // "Check In" or "Check Out" as set by bindList for status 40 or 32; position is captured
        // when the row is bound, so that value is the one passed.
        val listener = View.OnClickListener { view ->
            val checkinoutBtn = view as Button
            if(bookClickListener != null) {
                bookClickListener?.onBtnClick(position, reservationLists[position],checkinoutBtn.text.toString())
            }
        }
        // The cancel and modify listeners send the fixed labels "Cancel" and "modify", which a
        // callback must match with that exact case.
        val cancelBtnlistener = View.OnClickListener {
            if(bookClickListener != null) {
                bookClickListener?.onBtnClick(position, reservationLists[position],"Cancel")
            }
        }
        val modifyBtnListener = View.OnClickListener {
            if(bookClickListener != null) {
                bookClickListener?.onBtnClick(position, reservationLists[position],"modify")
            }
        }

        holder?.checkinoutBtn?.setOnClickListener(listener)
        holder?.cancelBtn?.setOnClickListener(cancelBtnlistener)
        holder?.modifyBtn?.setOnClickListener(modifyBtnListener)
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView attach the row itself while parent still
     * supplies its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.reservationlist,parent,false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return reservationLists.size
    }
    fun setListener(listener:bookBtnClickListener ) {
        bmListener = listener
    }

    /**
     * One callback serves all three row buttons; buttonType is the only value that tells them
     * apart.
     */
    interface bookBtnClickListener {
        fun onBtnClick(position: Int, list: RequestList,buttonType:String)
    }
    /**
     * Views are looked up once when the holder is created and reused each time RecyclerView
     * recycles the row; a view id missing from the layout leaves its field null.
     */
    inner class Holder( itemView: View?): RecyclerView.ViewHolder(itemView) {
        val roomNoText = itemView?.findViewById<TextView>(R.id.roomTxt)
        val fromTxt = itemView?.findViewById<TextView>(R.id.fromTxt)
        val toTxt = itemView?.findViewById<TextView>(R.id.toTxt)
        val spaceFunctionTxt = itemView?.findViewById<TextView>(R.id.spacefunctionTxt)
        val spaceFunctionLbl = itemView?.findViewById<TextView>(R.id.descriptionLbl)
        val seatRoomListTxt = itemView?.findViewById<TextView>(R.id.seatroomListTxt)
        val seatRoomLbl = itemView?.findViewById<TextView>(R.id.seatroomlistLbl)
        val roomNoLbl = itemView?.findViewById<TextView>(R.id.equipmentLbl)
        val reservationtype = itemView?.findViewById<ImageView>(R.id.reservationtype)
        val tokenTxt = itemView?.findViewById<TextView>(R.id.tokenTxt)
        val tokenLbl = itemView?.findViewById<TextView>(R.id.tokenlbl)
        val checkinoutBtn = itemView?.findViewById<Button>(R.id.checkinoroutBtn)
        val cancelBtn = itemView?.findViewById<Button>(R.id.cancelBtn)
        val modifyBtn = itemView?.findViewById<ImageView>(R.id.modifyBtn)
        /**
         * Rewrites the icon, texts, seat line and buttons of a possibly recycled row from one
         * reservation.
         */
        fun bindList(context: Context, bookingList: RequestList)
        {
            if(bookingList.getIsRoom())
            {
                // The icon drawable is found by name at runtime: room reservations get ic_room and
                // seat reservations get ic_seat.
                var resID = context.resources.getIdentifier("ic_room", "drawable", context.packageName)
                reservationtype?.setImageResource(resID)
            }
            else
            {
                var resID = context.resources.getIdentifier("ic_seat", "drawable", context.packageName)
                reservationtype?.setImageResource(resID)
            }

            roomNoText?.text = bookingList.getRoomNo()
            fromTxt?.text = bookingList.getFromTime()
            toTxt?.text = bookingList.getToTime()
            tokenLbl?.text = "Res #:"
            spaceFunctionTxt?.text = bookingList.getSpaceFunction()
            spaceFunctionLbl?.text = "Space Function: "
            roomNoLbl?.text = "Room No.:"
            tokenTxt?.text = bookingList.getTokenNo()
            // Only seat reservations show the seat line; for rooms it is set to GONE so a row
            // recycled from a seat booking does not keep a stale seat number.
            if(!bookingList.getIsRoom())
            {
                seatRoomLbl?.text = "Seat No.:"
                seatRoomListTxt?.text = bookingList.getSeatNo()
                seatRoomLbl?.visibility = View.VISIBLE
                seatRoomListTxt?.visibility = View.VISIBLE
            }
            else
            {
                seatRoomLbl?.visibility = View.GONE
                seatRoomListTxt?.visibility = View.GONE
            }
            // Configure the action buttons according to the reservation status
            if(!isActive) {


                // When not active, status 32 shows only a Check Out button on the redbutton
                // background; status 40 shows Check In on the grrenbutton background plus cancel;
                // any other status, null included, hides check-in/out and shows cancel on
                // whitebutton.
                if (bookingList.getStatusId() != null && bookingList.getStatusId() == 32) {
                    checkinoutBtn!!.text = "Check Out"
                    checkinoutBtn!!.setTextColor(Color.parseColor("#ffffff"))
                    checkinoutBtn!!.setBackground(ContextCompat.getDrawable(context, R.drawable.redbutton))
                    cancelBtn!!.visibility = View.GONE
                    checkinoutBtn!!.visibility = View.VISIBLE
                    modifyBtn!!.visibility = View.GONE

                } else if (bookingList.getStatusId() != null && bookingList.getStatusId() == 40) {
                    checkinoutBtn!!.text = "Check In"
                    checkinoutBtn!!.setTextColor(Color.parseColor("#ffffff"))
                    checkinoutBtn!!.visibility = View.VISIBLE
                    checkinoutBtn!!.setBackground(ContextCompat.getDrawable(context, R.drawable.grrenbutton))
                    cancelBtn!!.visibility = View.VISIBLE
                    cancelBtn!!.setTextColor(Color.parseColor("#000000"))
                    modifyBtn!!.visibility = View.VISIBLE

                    // modifyBtn was just made visible and is narrowed here: it stays only when
                    // isEditable() equals true, and any other result hides it.
                    if (bookingList.isEditable() == true) {
                        modifyBtn!!.visibility = View.VISIBLE
                    } else {
                        modifyBtn!!.visibility = View.GONE
                    }
                } else {
                    checkinoutBtn!!.visibility = View.GONE
                    cancelBtn!!.visibility = View.VISIBLE
                    cancelBtn!!.setTextColor(Color.parseColor("#000000"))
                    cancelBtn!!.setBackground(ContextCompat.getDrawable(context, R.drawable.whitebutton))
                    if (bookingList.isEditable() == true) {
                        modifyBtn!!.visibility = View.VISIBLE
                    } else {
                        modifyBtn!!.visibility = View.GONE
                    }
                }
            }
            else{
                // In active mode the check-in/out button is hidden in both branches; status 40 or
                // 41 keeps cancel visible, and any other status hides both cancel and modify.
                if (bookingList.getStatusId() != null && (bookingList.getStatusId() == 40 || bookingList.getStatusId()==41)){
                    checkinoutBtn!!.visibility = View.GONE
                    cancelBtn!!.visibility = View.VISIBLE
                    cancelBtn!!.setTextColor(Color.parseColor("#000000"))
                    cancelBtn!!.setBackground(ContextCompat.getDrawable(context, R.drawable.whitebutton))
                }
                else {
                    checkinoutBtn!!.visibility = View.GONE
                    cancelBtn!!.visibility = View.GONE
                    cancelBtn!!.setTextColor(Color.parseColor("#000000"))
                    cancelBtn!!.setBackground(ContextCompat.getDrawable(context, R.drawable.whitebutton))
                    modifyBtn!!.visibility = View.GONE
                }
            }
        }

    }
}
