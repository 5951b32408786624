/*
 * Builds a twenty-colour palette popup and reports the picked colour through a caller-supplied
 * array. The constructor tints one platform frame drawable per palette slot.
 * showColorQuickActionbar fills the given QuickAction with those icons through
 * populateColorQuickActionbar, then registers a click listener that maps the clicked position to
 * an RGB int, then shows the popup anchored to a view. The palette is written out twice, once as
 * the constructor's tints and once as the listener's switch. The two tables are index-aligned, so
 * a colour added or changed in one must change at the same index in the other.
 */
package com.GaltaVia.iWhizTab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

class ColorToolbar extends View{

	/**
	 * One tinted icon per palette slot. The length of 20 matches the twenty constructor
	 * assignments and the twenty cases of the click switch, so slots 0 to 19 are all filled before
	 * any popup is built.
	 */
	Drawable[] coloricon = new Drawable[20]; 

	public ColorToolbar(Context context) {
		super(context);
		
		// Each slot loads its own drawable and applies a SRC_IN colour filter, which keeps the
		// source's alpha shape and fills it with the slot's colour. For example, slot 0 is tinted
		// Color.rgb(0, 255, 0), the same value that case 0 of the listener writes.
		coloricon[0] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[0].setColorFilter(Color.rgb(0, 255, 0), PorterDuff.Mode.SRC_IN);
		coloricon[1] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[1].setColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.SRC_IN);
		coloricon[2] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[2].setColorFilter(Color.rgb(0, 0, 255), PorterDuff.Mode.SRC_IN);
		coloricon[3] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[3].setColorFilter(Color.rgb(0, 255, 255), PorterDuff.Mode.SRC_IN);
		coloricon[4] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[4].setColorFilter(Color.rgb(172, 0, 255), PorterDuff.Mode.SRC_IN);
		coloricon[5] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[5].setColorFilter(Color.rgb(255, 0, 255), PorterDuff.Mode.SRC_IN);
		coloricon[6] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[6].setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.SRC_IN);
		coloricon[7] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[7].setColorFilter(Color.rgb(38, 0, 0), PorterDuff.Mode.SRC_IN);
		coloricon[8] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[8].setColorFilter(Color.rgb(128, 128, 128), PorterDuff.Mode.SRC_IN);
		coloricon[9] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[9].setColorFilter(Color.rgb(192, 192, 192), PorterDuff.Mode.SRC_IN);
		coloricon[10] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[10].setColorFilter(Color.rgb(0, 0, 0), PorterDuff.Mode.SRC_IN);
		coloricon[11] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[11].setColorFilter(Color.rgb(38, 19, 19), PorterDuff.Mode.SRC_IN);
		coloricon[12] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[12].setColorFilter(Color.rgb(0, 19, 76), PorterDuff.Mode.SRC_IN);
		coloricon[13] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[13].setColorFilter(Color.rgb(165, 0, 41), PorterDuff.Mode.SRC_IN);
		coloricon[14] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[14].setColorFilter(Color.rgb(38, 47, 76), PorterDuff.Mode.SRC_IN);
		coloricon[15] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[15].setColorFilter(Color.rgb(165, 82, 103), PorterDuff.Mode.SRC_IN);
		coloricon[16] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[16].setColorFilter(Color.rgb(255, 120, 70), PorterDuff.Mode.SRC_IN);
		coloricon[17] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[17].setColorFilter(Color.rgb(70, 120, 255), PorterDuff.Mode.SRC_IN);
		coloricon[18] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[18].setColorFilter(Color.rgb(120, 75, 255), PorterDuff.Mode.SRC_IN);
		coloricon[19] = getResources().getDrawable(android.R.drawable.alert_light_frame);
		coloricon[19].setColorFilter(Color.rgb(70, 255, 120), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * backcolor is a one-element array so the listener can hand the chosen colour back after this
	 * method has returned. The value arrives only when the user taps an item, not when this call
	 * ends.
	 */
	public void showColorQuickActionbar(View view, final ActionItem item, final QuickAction action, final int[] backcolor) {

		// Any exception while populating, attaching the listener or showing is logged under the
		// iWhiz tag and swallowed, and the popup is not shown. Exceptions thrown later inside
		// onItemClick happen outside this try.
		try {
			populateColorQuickActionbar(item, action);
			action.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
				public void onItemClick(QuickAction quickAction, int pos,	int actionId) {
					
					// Maps the clicked position to the same RGB value the constructor used for
					// coloricon[pos]. For example, pos 16 stores Color.rgb(255, 120, 70), an
					// opaque int whose alpha byte is 0xFF.
					switch (pos) {
					case 0:
						backcolor[0] = Color.rgb(0, 255, 0);
						break;
					case 1:
						backcolor[0] = Color.rgb(255, 0, 0);
						break;
					case 2:
						backcolor[0] = Color.rgb(0, 0, 255);
						break;
					case 3:
						backcolor[0] = Color.rgb(0, 255, 255);
						break;
					case 4:
						backcolor[0] = Color.rgb(172, 0, 255);
						break;
					case 5:
						backcolor[0] = Color.rgb(255, 0, 255);
						break;
					case 6:
						backcolor[0] = Color.rgb(255, 255, 255);
						break;
					case 7:
						backcolor[0] = Color.rgb(38, 0, 0);
						break;
					case 8:
						backcolor[0] = Color.rgb(128, 128, 128);
						break;
					case 9:
						backcolor[0] = Color.rgb(192, 192, 192);
						break;
					case 10:
						backcolor[0] = Color.rgb(0, 0, 0);
						break;
					case 11:
						backcolor[0] = Color.rgb(38, 19, 19);
						break;
					case 12:
						backcolor[0] = Color.rgb(0, 19, 76);
						break;
					case 13:
						backcolor[0] = Color.rgb(165, 0, 41);
						break;
					case 14:
						backcolor[0] = Color.rgb(38, 47, 76);
						break;
					case 15:
						backcolor[0] = Color.rgb(165, 82, 103);
						break;
					case 16:
						backcolor[0] = Color.rgb(255, 120, 70);
						break;
					case 17:
						backcolor[0] = Color.rgb(70, 120, 255);
						break;
					case 18:
						backcolor[0] = Color.rgb(120, 75, 255);
						break;
					case 19:
						backcolor[0] = Color.rgb(70, 255, 120);
						break;
					// Positions outside 0 to 19 store 0, which has alpha 0. That makes it distinct
					// from case 10's Color.rgb(0, 0, 0), which is opaque black 0xFF000000.
					default:
						backcolor[0] = 0;
						break;
					}
				}
			});
			// Anchors the popup at view with wrap-content width and height, once its items and
			// listener are in place.
			action.show(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		catch(Exception e){
            Log.e("iWhiz", "showColorQuickActionbar: " + e.toString() + "; " + e.getMessage());
		}
	}
	/**
	 * Adds the caller's item to action twenty times, setting its icon to coloricon[0] through
	 * coloricon[19] before each add. The additions therefore follow the same index order as the
	 * listener's switch.
	 */
	public void populateColorQuickActionbar(ActionItem item, QuickAction action){

		item.setIcon(coloricon[0]);
		action.addActionItem(item);
		item.setIcon(coloricon[1]);
		action.addActionItem(item); 
		item.setIcon(coloricon[2]);
		action.addActionItem(item); 
		item.setIcon(coloricon[3]);
		action.addActionItem(item); 
		item.setIcon(coloricon[4]);
		action.addActionItem(item); 
		item.setIcon(coloricon[5]);
		action.addActionItem(item); 
		item.setIcon(coloricon[6]);
		action.addActionItem(item); 
		item.setIcon(coloricon[7]);
		action.addActionItem(item); 
		item.setIcon(coloricon[8]);
		action.addActionItem(item); 
		item.setIcon(coloricon[9]);
		action.addActionItem(item); 
		item.setIcon(coloricon[10]);
		action.addActionItem(item); 
		item.setIcon(coloricon[11]);
		action.addActionItem(item); 
		item.setIcon(coloricon[12]);
		action.addActionItem(item); 
		item.setIcon(coloricon[13]);
		action.addActionItem(item); 
		item.setIcon(coloricon[14]);
		action.addActionItem(item); 
		item.setIcon(coloricon[15]);
		action.addActionItem(item); 
		item.setIcon(coloricon[16]);
		action.addActionItem(item); 
		item.setIcon(coloricon[17]);
		action.addActionItem(item); 
		item.setIcon(coloricon[18]);
		action.addActionItem(item); 
		item.setIcon(coloricon[19]);
		action.addActionItem(item); 
		
	}
}
