/*
 * Adapter for a drop-down of DropDown items that paints the row at one chosen index light grey and
 * every other row transparent; the caller must report that index through setSelection, because the
 * adapter never reads it from the spinner.
 */
package com.velnenix.zlinkRes.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velnenix.zlinkRes.Model.DropDown;

import java.util.List;

public class HighlightedSpinner extends ArrayAdapter<DropDown> {

    private int mSelectedIndex;

    public HighlightedSpinner(final Context context, final int resource, final List<DropDown> objects)
    {
        super(context, resource, objects);
        // -1 matches no position, so no row is highlighted until setSelection is called.
        mSelectedIndex = -1;
    }

    public void setSelection(final int position)
    {
        mSelectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent)
    {
        View v = super.getDropDownView(position, convertView, parent);

        if (position == mSelectedIndex)
        {
            v.setBackgroundColor(Color.rgb(220,220,220));
        }
        else
        {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        return v;
    }


}
