/*
 * Helpers for a booking screen that build dropdown data from JSON, wire the recurrence and
 * equipment-quantity controls inside a view passed in, turn server result codes into alert text,
 * and filter and validate user input. The class holds no fields, so each method works only on the
 * view, strings or lists it is given, plus the role id read from Users. Recurrence and
 * equipmentQuantityRadioFunction attach click listeners and return the same view, so the view must
 * already contain the ids they look up. getEquipmentNumber later reads the radios that
 * equipmentQuantityRadioFunction keeps mutually exclusive and that hideRadio may have hidden.
 */
package com.velnenix.zlinkRes.Model

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.R

import java.util.regex.Pattern

class BookingPageFunction {

    /**
     * The result always starts with a placeholder of id -1 and text "--Select--", so position 0 is
     * never a real item; "-1" is also the type value filterEquipmentList treats as any type. A
     * response equal to the literal text "null" skips parsing and returns only the placeholder,
     * while malformed JSON makes Gson throw.
     */
    fun SpinnerData(response:String): List<DropDown> {
        var list = ArrayList<DropDown>()

        list.add(DropDown(-1,"--Select--",0))

        val gson = Gson()
        // The TypeToken keeps the generic element type so Gson builds DropDown objects rather than
        // plain maps.
        val typeOfT = object : TypeToken<ArrayList<DropDown>>() {}.type
        if (response != "null") {
            list.addAll(gson.fromJson(response, typeOfT))
        }



        return list
    }

    /**
     * Sets the default state to daily recurrence with every weekday box and the select-all box
     * hidden, then wires listeners so that choosing weekly reveals them. Returns the same view it
     * was given.
     */
    fun Recurrence( view: View): View {
        var chkBoxViews = ArrayList<View>(0)
        val dailyRbt       = view.findViewById<RadioButton>(R.id.dialyRbtn)
        dailyRbt.isChecked = true
        val weeklyRbt      = view.findViewById<RadioButton>(R.id.weeklyRbtn)
        val sltallChk      = view.findViewById<CheckBox>(R.id.sltallChk)
        val monChk         = view.findViewById<CheckBox>(R.id.monChk)
        val tueChk         = view.findViewById<CheckBox>(R.id.tueChk)
        val wedChk         = view.findViewById<CheckBox>(R.id.wedChk)
        val thurChk        = view.findViewById<CheckBox>(R.id.thurChk)
        val friChk         = view.findViewById<CheckBox>(R.id.friChk)
        val spinner        = view.findViewById<Spinner>(R.id.recurdropdown)
        val layout         = view.findViewById<ConstraintLayout>(R.id.recurlayout)

        // The recurrence layout must stay last in this list, because CheckBoxVisibility stops the
        // loop at that id and would never reach items added after it.
        chkBoxViews.add(monChk)
        chkBoxViews.add(tueChk)
        chkBoxViews.add(wedChk)
        chkBoxViews.add(thurChk)
        chkBoxViews.add(friChk)
        chkBoxViews.add(sltallChk)
        chkBoxViews.add(layout)

        CheckBoxVisibility(View.GONE,chkBoxViews)

        // Only role id 7 gets the recurrence layout and its spinner of counts 1 to 5; for every
        // other role the layout is hidden here and CheckBoxVisibility keeps it hidden.
        if (Users.getUserRoleId()!=7) {
            view.findViewById<View>(R.id.recurlayout).visibility = View.GONE
        }else {
            val recurrenceList: Array<Int> = arrayOf(1, 2, 3, 4, 5)
            // ArrayAdapter shows each Int through its toString, so the spinner lists "1" to "5".
            // The selection listener below does nothing, so the chosen count is available only
            // through the spinner's selected item.
            val adapter = ArrayAdapter(view.context.applicationContext,R.layout.customspinneritem, recurrenceList)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }

        // Select-all copies its own state to all five weekday boxes, so checking it checks Monday
        // to Friday and unchecking it clears them.
        sltallChk.setOnClickListener{
            val isChecked = sltallChk.isChecked
            monChk.isChecked   = isChecked
            tueChk.isChecked   = isChecked
            wedChk.isChecked   = isChecked
            thurChk.isChecked  = isChecked
            friChk.isChecked   = isChecked
        }
        // Each radio unchecks the other in code, so only one recurrence mode stays checked.
        // Switching to daily hides the weekday boxes again, while any ticks already set on them
        // are kept.
        dailyRbt.setOnClickListener {
            if (dailyRbt.isChecked) {
                weeklyRbt.isChecked = false
                CheckBoxVisibility(View.GONE,chkBoxViews)
            }
        }
        weeklyRbt.setOnClickListener {
            if (weeklyRbt.isChecked) {
                dailyRbt.isChecked = false
                CheckBoxVisibility(View.VISIBLE,chkBoxViews)
            }
        }
        // Each weekday listener keeps select-all in step: unchecking a day clears select-all, and
        // checking one sets select-all only when the other four are already checked. For example,
        // with Monday to Thursday ticked, ticking Friday also ticks select-all.
        monChk.setOnClickListener {
            if (!monChk.isChecked) {
                sltallChk.isChecked = false
            } else {
                monChk.isChecked = true
                if (tueChk.isChecked &&wedChk.isChecked &&thurChk.isChecked &&friChk.isChecked ) {
                    sltallChk.isChecked = true
                }
            }
        }
        tueChk.setOnClickListener {
            if (!tueChk.isChecked) {
                sltallChk.isChecked = false
            }else {
                tueChk.isChecked = true
                if (monChk.isChecked &&wedChk.isChecked &&thurChk.isChecked &&friChk.isChecked ) {
                    sltallChk.isChecked = true
                }
            }
        }
        wedChk.setOnClickListener {
            if (!wedChk.isChecked) {
                sltallChk.isChecked = false
            }else {
                wedChk.isChecked = true
                if (tueChk.isChecked &&monChk.isChecked &&thurChk.isChecked &&friChk.isChecked ) {
                    sltallChk.isChecked = true
                }
            }
        }
        thurChk.setOnClickListener {
            if (!thurChk.isChecked) {
                sltallChk.isChecked = false
            }else {
                thurChk.isChecked = true
                if (tueChk.isChecked &&wedChk.isChecked &&monChk.isChecked &&friChk.isChecked ) {
                    sltallChk.isChecked = true
                }
            }
        }
        friChk.setOnClickListener {
            if (!friChk.isChecked) {
                sltallChk.isChecked = false
            }else {
                friChk.isChecked = true
                if (tueChk.isChecked &&wedChk.isChecked &&thurChk.isChecked &&monChk.isChecked ) {
                    sltallChk.isChecked = true
                }
            }
        }

        return view
    }

    /**
     * Applies the visibility to each item in order until it reaches the recurrence layout. That
     * layout gets the requested visibility only for role id 7 and stays GONE for every other role,
     * so a weekly click by any other role shows the weekday boxes but not the layout.
     */
    private fun CheckBoxVisibility(visibility:Int,list:ArrayList<View>){
        for (item in list){
            if (item.id == R.id.recurlayout){
                if (Users.getUserRoleId()!=7){
                    item.visibility = View.GONE
                }else{
                    item.visibility = visibility
                }
                break;
            }
            item.visibility = visibility
        }
    }

    /**
     * Makes the six quantity radios behave as one group by setting all of them in each click
     * handler. The free-text field is enabled only while "more" is chosen, and it starts disabled.
     */
    fun equipmentQuantityRadioFunction(view:View): View {

        val oneRadio = view.findViewById<RadioButton>(R.id.onerbt)
        val twoRadio = view.findViewById<RadioButton>(R.id.tworbt)
        val threeRadio = view.findViewById<RadioButton>(R.id.threerbt)
        val fourRadio = view.findViewById<RadioButton>(R.id.fourrbt)
        val fiveRadio = view.findViewById<RadioButton>(R.id.fiverbt)
        val moreRadio = view.findViewById<RadioButton>(R.id.morerbt)
        val moreText = view.findViewById<EditText>(R.id.moreText)
        moreText.isEnabled = false

        oneRadio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                oneRadio.isChecked = true
                twoRadio.isChecked = false
                threeRadio.isChecked = false
                fourRadio.isChecked = false
                fiveRadio.isChecked = false
                moreRadio.isChecked = false
                // Every click, including one on "more" itself, clears the typed quantity, so
                // switching options always discards earlier text.
                moreText.setText("")
                moreText.isEnabled = false
            }
        })
        twoRadio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                oneRadio.isChecked = false
                twoRadio.isChecked = true
                threeRadio.isChecked = false
                fourRadio.isChecked = false
                fiveRadio.isChecked = false
                moreRadio.isChecked = false
                moreText.setText("")
                moreText.isEnabled = false
            }
        })
        threeRadio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                oneRadio.isChecked = false
                twoRadio.isChecked = false
                threeRadio.isChecked = true
                fourRadio.isChecked = false
                fiveRadio.isChecked = false
                moreRadio.isChecked = false
                moreText.setText("")
                moreText.isEnabled = false
            }
        })
        fourRadio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                oneRadio.isChecked = false
                twoRadio.isChecked = false
                threeRadio.isChecked = false
                fourRadio.isChecked = true
                fiveRadio.isChecked = false
                moreRadio.isChecked = false
                moreText.setText("")
                moreText.isEnabled = false
            }
        })
        fiveRadio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                oneRadio.isChecked = false
                twoRadio.isChecked = false
                threeRadio.isChecked = false
                fourRadio.isChecked = false
                fiveRadio.isChecked = true
                moreRadio.isChecked = false
                moreText.setText("")
                moreText.isEnabled = false
            }
        })
        moreRadio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                oneRadio.isChecked = false
                twoRadio.isChecked = false
                threeRadio.isChecked = false
                fourRadio.isChecked = false
                fiveRadio.isChecked = false
                moreRadio.isChecked = true
                moreText.setText("")
                moreText.isEnabled = true
            }
        })

        return view
    }
    /**
     * Maps a result code string to the message shown in an alert. Any code not listed falls to
     * "Reservation Failed.", and several codes share one message: -5 and -1, -20 and -9, -10 and
     * -119, and -133 and -135.
     */
    fun getmessageforAlert(result: String): String {
        var data = ""
        if (result == "-5" || result == "-1") {
            data = "You already have a reservation at the same time, new reservation cannot be made."
        } else if (result == "-2") {
            data = "Equipment reservation can be done only 10 days in advance."
        } else if (result == "-3") {
            data = "Select a time between '6:00 AM' and '7:00 PM'."
        } else if (result == "-4") {
            data = "Workspace booking can be done only 14 days in advance."
        } else if (result == "-100" || result == "-103" || result == "-104" || result == "-105" || result == "-106") {
            data = ""
        } else if (result == "-10") {
            data = "From date and time must be greater than the current date and time."
        } else if (result == "-20" || result == "-9") {
            data = "Select Week Day(s) fall between the selected date range."
        } else if (result == "-130") {
            // For -130, -131 and -132, role id 4 gets the shorter advance limit (14 or 10 days)
            // and every other role gets the one-year text.
            data = if (Users.userRoleId  == 4) {
                "Workspace booking can be done only 14 days in advance."
            } else {
                "Workspace booking can be done only 1 year in advance."
            }
        } else if (result == "-135") {
            data = "A reservation already exists for the workspace on the selected date and time. Your reservation cannot be modified."
        } else if (result == "-131") {
            data = if (Users.userRoleId == 4) {
                "Team Room booking can be done only 14 days in advance."
            } else {
                "Team Room booking can be done only 1 year in advance."
            }
        } else if (result == "-132") {
            data = if (Users.userRoleId == 4) {
                "Epuipment booking can be done only 10 days in advance."
            } else {
                "Epuipment booking can be done only 1 year in advance."
            }

        } else if (result == "-133") {
            data = "A reservation already exists for the workspace on the selected date and time. Your reservation cannot be modified."
        } else if (result == "-129") {
            data = "Entered Quantity is not available for the Equipment Type Diffuser"
        } else if (result == "-102") {
            data = "To date and time must be greater than the From date and time."
        } else if (result == "-119") {
            data = "From date and time must be greater than the current date and time."
        } else if (result == "-126") {
            data = "Checked In Successfully."
        } else if (result == "-99") {
            data = "Special characters are not allowed in Event Name"
        } else if (result == "-136") {
            data = "Drawing file not found"
        } else if (result == "-127") {
            data = "Failed."
        } else if (result == "-200") {
            data = "Enter Name"
        } else if (result == "-123") {
            data = "Enter a valid integer value for Quantity"
        } else if (result == "-112") {
            data = "Enter Event Name."
        } else if (result == "-111") {
            data = "Select Booked for."
        } else if (result == "-113") {
            data = "Select a week day for recurrence."
        } else if (result == "-125") {
            data = "Enter an Integer value greater than 5 in Quantity"
        } else if (result == "-159") {
            data =
                "Special character is not allowed in Room No., Seat No. or Space Function "
        } else if (result == "-124") {
            data = "Enter Filter criteria"
        } else if (result == "-201") {
            data = "Special characters are not allowed in Visitor Name"
        } else if (result == "-115") {
            data = "Enter Quantity"
        } else {
            data = "Reservation Failed."
        }


        return data
    }
    /**
     * Returns "1" to "5" for the checked numbered radio, or an empty string when none is checked
     * or when "more" is chosen. The number typed in moreText is not read here. The checks run in
     * order and later ones overwrite earlier ones, so if several radios were checked the highest
     * number wins.
     */
    fun getEquipmentNumber(view:View):String{
        var equipmentquantity =""
        if (view.findViewById<RadioButton>(R.id.onerbt).isChecked){
            equipmentquantity="1"
        }
        if (view.findViewById<RadioButton>(R.id.tworbt).isChecked){
            equipmentquantity="2"
        }
        if (view.findViewById<RadioButton>(R.id.threerbt).isChecked){
            equipmentquantity="3"
        }
        if (view.findViewById<RadioButton>(R.id.fourrbt).isChecked){
            equipmentquantity="4"
        }
        if (view.findViewById<RadioButton>(R.id.fiverbt).isChecked){
            equipmentquantity="5"
        }
        return equipmentquantity
    }
    /**
     * quantity must parse as an Int, or toInt throws NumberFormatException. Options above the limit
     * are hidden cumulatively: for "3", the more-field, its label and radio, five and four are
     * hidden, leaving one to three. Nothing is shown again here, so a view that was already
     * reduced stays reduced.
     */
    fun hideRadio(view:View,quantity:String):View{
        // A quantity of 6 or more passes none of these checks, so every option, including "more",
        // keeps its current visibility.
        if(quantity.toInt() <= 5){
            view.findViewById<EditText>(R.id.moreText).visibility = View.GONE
            view.findViewById<RadioButton>(R.id.morerbt).visibility = View.GONE
            view.findViewById<TextView>(R.id.moreLabel).visibility = View.GONE
        }
        if(quantity.toInt() <= 4){
            view.findViewById<RadioButton>(R.id.fiverbt).visibility = View.GONE
        }
        if(quantity.toInt() <= 3){
            view.findViewById<RadioButton>(R.id.fourrbt).visibility = View.GONE
        }
        if(quantity.toInt() <= 2){
            view.findViewById<RadioButton>(R.id.threerbt).visibility = View.GONE
        }
        if(quantity.toInt() <= 1){
            view.findViewById<RadioButton>(R.id.tworbt).visibility = View.GONE
        }
        return view
    }
    /**
     * Keeps each item whose available quantity is at least the requested one and whose type id, as
     * text, equals equipmentType. When equipmentType is "-1", the type is ignored. For example,
     * type "-1" and quantity "2" keep every item with quantity 2 or more. A non-numeric quantity
     * throws NumberFormatException, and a null item quantity throws through the !! operator.
     */
    fun filterEquipmentList(equipmentsearchlistModel: List<EquipmentsearchlistModel>, equipmentType: String, quantity: String): List<EquipmentsearchlistModel> {
        val filteredEquipment = mutableListOf<EquipmentsearchlistModel>()
        for (equipment in equipmentsearchlistModel) {
            if (equipment.equipmentTypeId.toString() == equipmentType && equipment.quantity!!>=quantity.toInt()) {
                filteredEquipment.add(equipment)
            } else if (equipment.quantity!!>=quantity.toInt() && equipmentType=="-1") {
                filteredEquipment.add(equipment)
            }
        }
        return filteredEquipment
    }
    /**
     * Matches each list entry against every search field that is filled in: each filled field must
     * appear, ignoring case, as a substring of the matching property, and empty fields are not
     * checked. The branch order picks which combination applies, with all three fields first and
     * then the pairs and single fields. For example, roomNo "a1" alone keeps an entry with room
     * "A12". A property that the chosen branch reads throws through !! if it is null.
     */
    fun filterworkteamList(
        workspaceTeamList: List<BookingList>,
        roomNo: String,
        spaceFunction: String,
        seatno: String,
        teamRbt: Boolean
    ): List<BookingList> {
        val workspaceTeamVar = mutableListOf<BookingList>()

        for (workspace in workspaceTeamList) {


            // When all three fields are empty, every entry is kept unchanged.
            if (spaceFunction == "" && seatno == "" && roomNo == "") {
                workspaceTeamVar.add(workspace)
            } else if (spaceFunction.trim() != "" && seatno.trim() != "" && roomNo != "") {
                if (workspace.roomNo!!.toLowerCase()
                        .contains(roomNo.toLowerCase()) &&
                    workspace.spaceFunctonName!!.toLowerCase()
                        .contains(spaceFunction.toLowerCase()) &&
                    workspace.seatNo!!.toLowerCase()
                        .contains(seatno.toLowerCase())
                ) {
                    workspaceTeamVar.add(workspace)
                }
            } else if (roomNo.trim() != "" && spaceFunction.trim() != "") {
                if (workspace.roomNo!!.toLowerCase()
                        .contains(roomNo.toLowerCase()) &&
                    workspace.spaceFunctonName!!.toLowerCase()
                        .contains(spaceFunction.toLowerCase())
                ) {
                    workspaceTeamVar.add(workspace)
                }
            } else if (roomNo.trim() != "" && seatno.trim() != "") {
                if (workspace.roomNo!!.toLowerCase()
                        .contains(roomNo.toLowerCase()) &&
                    workspace.seatNo!!.toLowerCase()
                        .contains(seatno.toLowerCase())
                ) {
                    workspaceTeamVar.add(workspace)
                }
            } else if (seatno.trim() != "" && spaceFunction.trim() != "") {
                if (workspace.seatNo!!.toLowerCase().contains(seatno.toLowerCase()) &&
                    workspace.spaceFunctonName!!.toLowerCase()
                        .contains(spaceFunction.toLowerCase())
                ) {
                    workspaceTeamVar.add(workspace)
                }
            } else if (roomNo.trim() != "") {

                if (workspace.roomNo!!.toLowerCase().contains(roomNo.toLowerCase())) {
                    workspaceTeamVar.add(workspace)
                }
            } else if (spaceFunction.trim() != "") {
                if (workspace.spaceFunctonName!!.toLowerCase()
                        .contains(spaceFunction.toLowerCase())
                ) {
                    workspaceTeamVar.add(workspace)
                }
            } else if (seatno.trim() != "") {
                if (workspace.seatNo!!.toLowerCase().contains(seatno.toLowerCase())) {
                    workspaceTeamVar.add(workspace)
                }
            }
        }
        return workspaceTeamVar
    }

    /**
     * Decides whether the input is allowed for the given type id. For null or 3, an empty value
     * passes, and otherwise only letters, digits, whitespace and the listed punctuation are
     * allowed. Type 19 accepts the same set plus '*'. Type 5 requires one or more digits, so an
     * empty value fails. Any other type id always returns false.
     */
    fun validationCheck(value:String,typeId:Int?):Boolean{
        if (typeId==null || typeId==3){
            if (value == "") {
                return true
            }else {
                // Example: "Room 4B" passes, while "a*b" fails here but passes under type 19.
                return Pattern.compile("^[a-zA-Z0-9!@#$%&()/+=\\s\\:.,?_-]+$").matcher(value).matches()
            }
        }else if (typeId==19) {
            if (value == "") {
                return true
            }else {
            return Pattern.compile("^[a-zA-Z0-9!@#$%&*()/+=\\s\\:.,?_-]+$").matcher(value).matches()
            }

        }else if (typeId==5){
            return Pattern.compile("^[0-9]+$").matcher(value).matches()
        }else{
            return false
        }

    }



}
