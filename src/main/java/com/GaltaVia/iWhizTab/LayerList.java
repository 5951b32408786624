/*
 * Shows a checkable list of layer names in a bottom-aligned panel and keeps it in step with the
 * layer visibility held by the hosting iWhizTabActivity. The constructor inflates the panel and
 * finds the list. setLayerData then drops application layers from the supplied names, sorts them,
 * counts the visible ones, and wires an adapter plus three handlers: row taps toggle one layer,
 * the all-layers box shows or hides every listed layer, and the default-layers box shows only the
 * names in mDefaultLayers. Each handler updates the shared tick counter and both summary boxes,
 * then asks the activity to regenerate.
 */
package com.GaltaVia.iWhizTab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.design.R;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

class LayerList extends RelativeLayout {

	/**
	 * Filled by callers with the names that the default-layers box shows; when it is empty, that
	 * box refuses to stay checked.
	 */
	public ArrayList<String> mDefaultLayers = new ArrayList<String>();
	/**
	 * Layers kept out of the list by filterApplicationLayers and switched on together by
	 * showApplicationLayers.
	 */
	public ArrayList<String> mApplicationLayers = new ArrayList<String>();
	/**
	 * Number of listed layers currently visible. setLayerData recounts it and every handler
	 * adjusts it, so it equals the list size exactly when all listed layers are shown.
	 */
	private int mLayersTicked = 0;
	private Context mActivityContext = null;
	private ListView lv;
	/**
	 * Assigned only in setLayerData, so clearLayerData must not run before it.
	 */
	private RelativeLayout relLayer;

	public LayerList(Context _context) {
		super(_context);

		mActivityContext = _context;
		LayoutInflater inflater = (LayoutInflater) mActivityContext
				.getSystemService(mActivityContext.LAYOUT_INFLATER_SERVICE);

		// Inflated without attaching (false) and then added explicitly, so the list found below
		// becomes a descendant of this layout.
		View layerInflate = inflater.inflate(iWhizTabCommon
				.getResourseIdByName(mActivityContext.getPackageName(),
						"layout", "iwhiz_layerlist"), this, false);

		lv = (ListView) layerInflate
				.findViewById(iWhizTabCommon.getResourseIdByName(
						mActivityContext.getPackageName(), "id",
						"layerlistView"));

		this.addView(layerInflate);
	}

	void setLayerData(final ArrayList<String> layernames) {

		try {
			mLayersTicked = 0;

			final CheckBox allLayer = (CheckBox) findViewById(iWhizTabCommon
					.getResourseIdByName(mActivityContext.getPackageName(),
							"id", "alllayer"));
			final CheckBox defaultLayer = (CheckBox) findViewById(iWhizTabCommon
					.getResourseIdByName(mActivityContext.getPackageName(),
							"id", "defaultlayer"));
			relLayer = (RelativeLayout)findViewById(iWhizTabCommon
					.getResourseIdByName(mActivityContext.getPackageName(),
							"id", "relLayer"));
			// clearLayerData detaches the list from relLayer; re-adding it at index 0 when it has
			// no parent lets the panel be filled again, while a repeat call without clearing
			// leaves it in place.
			if(lv.getParent()==null)
				relLayer.addView(lv,0);
				
			this.setGravity(Gravity.BOTTOM);
			// Removes entries from the caller's list in place, before sorting and counting, so the
			// adapter and handlers see only non-application layers.
			filterApplicationLayers(layernames);

			Collections.sort(layernames);

			// Calculate the already visible layers to set visibility of
			// checkbox
			int layerssz = layernames.size();
			// Visibility comes back through a one-element array; for example, three layers with
			// two visible gives mLayersTicked = 2.
			for (int i = 0; i < layerssz; i++) {
				boolean[] visibilty = new boolean[1];
				((iWhizTabActivity) mActivityContext).getLayerVisibility(
						layernames.get(i), visibilty);
				if (visibilty[0])
					mLayersTicked++;
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					mActivityContext, R.attr.actionBarTabStyle,
					R.id.action_mode_close_button, layernames) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					CheckedTextView tv;

					// Rows are recycled: a fresh view is inflated only when none is offered, and
					// in both cases the name view is looked up again.
					if (null == convertView) {
						LayoutInflater inflater = (LayoutInflater) mActivityContext
								.getSystemService(mActivityContext.LAYOUT_INFLATER_SERVICE);

						convertView = inflater.inflate(iWhizTabCommon
								.getResourseIdByName(
										mActivityContext.getPackageName(),
										"layout", "iwhiz_layerlistitem"), null);

						tv = (CheckedTextView) convertView
								.findViewById(iWhizTabCommon
										.getResourseIdByName(
												mActivityContext
														.getPackageName(),
												"id", "list_layername"));

					} else {
						tv = (CheckedTextView) convertView
								.findViewById(iWhizTabCommon
										.getResourseIdByName(
												mActivityContext
														.getPackageName(),
												"id", "list_layername"));
					}

					if (((iWhizTabActivity) mActivityContext).isTablet()) {
						tv.setTextAppearance(mActivityContext,
								R.dimen.abc_dialog_list_padding_top_no_title);
					} else {
						tv.setTextAppearance(mActivityContext,
								R.dimen.abc_dialog_min_width_major);
					}

					// The tick follows the activity's stored visibility, not the list's choice
					// state, so redraws after invalidateViews reflect the handlers' changes.
					boolean[] visibilty = new boolean[1];
					((iWhizTabActivity) mActivityContext).getLayerVisibility(
							layernames.get(position), visibilty);
					tv.setText(layernames.get(position));
					if (visibilty[0])
						tv.setChecked(true);
					else
						tv.setChecked(false);
					// Checked rows may wrap over several lines while unchecked rows stay on one.
					tv.setSingleLine(!tv.isChecked());
					return convertView;

				}
			};

			lv.setAdapter(adapter);
			lv.setDivider(new GradientDrawable(
					GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
							android.graphics.Color.WHITE,
							android.graphics.Color.WHITE,
							android.graphics.Color.WHITE }));
			lv.setDividerHeight(1);
			lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

			allLayer.setChecked(checkForAllLayers(layernames));

			defaultLayer.setChecked(checkForDefaultLayers(layernames));

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parentView, View v, int position,
						long l) {
					((iWhizTabActivity) mActivityContext).showProgressBar("",
							"Rendering...");
					CheckedTextView tv = (CheckedTextView) v
							.findViewById(iWhizTabCommon.getResourseIdByName(
									mActivityContext.getPackageName(), "id",
									"list_layername"));

					boolean isChecked = tv.isChecked();
					tv.setChecked(!isChecked);
					// isChecked holds the old state, so a row that has just been unchecked turns
					// single-line, matching getView.
					tv.setSingleLine(isChecked);

					String layerName = tv.getText().toString();
					boolean isLayerVisible = tv.isChecked();

					// Keeps the counter in step with the one layer toggled; for example, with 4
					// layers and 3 ticked, ticking the last makes 4 and checks the all-layers box.
					if (isLayerVisible) {
						mLayersTicked++;
					} else {
						mLayersTicked--;
					}
					((iWhizTabActivity) mActivityContext).setLayerVisibility(
							layerName, isLayerVisible);
					if (layernames.size() == mLayersTicked)
						allLayer.setChecked(true);
					else
						allLayer.setChecked(false);
					defaultLayer.setChecked(checkForDefaultLayers(layernames));
					((iWhizTabActivity) mActivityContext).regenerate();

				}
			});

			allLayer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((iWhizTabActivity) mActivityContext).showProgressBar("",
							"Rendering...");
					// The box has already flipped when onClick runs, so isChecked reports its new
					// state.
					if (((CheckBox) v).isChecked()) {
						defaultLayer.setChecked(false);
						for (String str : layernames) {
							boolean[] visibilty = new boolean[1];
							((iWhizTabActivity) mActivityContext)
									.getLayerVisibility(str, visibilty);
							// Only layers whose visibility actually changes move the counter, so
							// it ends equal to the list size here and at zero in the else branch.
							if (!visibilty[0]) {
								((iWhizTabActivity) mActivityContext)
										.setLayerVisibility(str, true);
								mLayersTicked++;
							}
						}
						int count = lv.getCount();
						for (int i = 0; i < count; i++) {
							lv.setItemChecked(i, true);

						}
					} else {
						for (String str : layernames) {
							boolean[] visibilty = new boolean[1];
							((iWhizTabActivity) mActivityContext)
									.getLayerVisibility(str, visibilty);
							if (visibilty[0]) {
								((iWhizTabActivity) mActivityContext)
										.setLayerVisibility(str, false);
								mLayersTicked--;
							}
						}
						int count = lv.getCount();
						for (int i = 0; i < count; i++) {
							lv.setItemChecked(i, false);
						}
					}
					lv.invalidateViews();
					((iWhizTabActivity) mActivityContext).regenerate();
				}
			});

			defaultLayer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no default layers defined, the click is undone and nothing is rendered.
					if (mDefaultLayers.size() > 0) {
						((iWhizTabActivity) mActivityContext).showProgressBar(
								"", "Rendering...");
						if (((CheckBox) v).isChecked()) {
							allLayer.setChecked(false);
							int count = lv.getCount();
							for (int i = 0; i < count; i++) {
								// Hidden defaults get shown and every other visible layer gets
								// hidden, leaving exactly the default set visible.
								if (mDefaultLayers.contains(lv
										.getItemAtPosition(i))) {
									boolean[] visibilty = new boolean[1];
									((iWhizTabActivity) mActivityContext)
											.getLayerVisibility(lv
													.getItemAtPosition(i)
													.toString(), visibilty);
									if (!visibilty[0]) {
										lv.setItemChecked(i, true);
										((iWhizTabActivity) mActivityContext)
												.setLayerVisibility((String) lv
														.getItemAtPosition(i),
														true);
										mLayersTicked++;
									}
								} else {
									boolean[] visibilty = new boolean[1];
									((iWhizTabActivity) mActivityContext)
											.getLayerVisibility(lv
													.getItemAtPosition(i)
													.toString(), visibilty);
									if (visibilty[0]) {
										lv.setItemChecked(i, false);
										((iWhizTabActivity) mActivityContext)
												.setLayerVisibility((String) lv
														.getItemAtPosition(i),
														false);
										mLayersTicked--;
									}
								}
							}
						} else {
							// Unticking the default box hides every listed layer, not only the
							// defaults.
							int count = lv.getCount();
							for (int i = 0; i < count; i++) {
								boolean[] visibilty = new boolean[1];
								((iWhizTabActivity) mActivityContext)
										.getLayerVisibility(lv.getItemAtPosition(
												i).toString(), visibilty);
								if (visibilty[0]) {
									lv.setItemChecked(i, false);
									((iWhizTabActivity) mActivityContext)
											.setLayerVisibility(
													(String) lv
															.getItemAtPosition(i),
													false);
									mLayersTicked--;
								}
							}
						}
						lv.invalidateViews();
						((iWhizTabActivity) mActivityContext).regenerate();
					} else {
						((CheckBox) v).setChecked(false);
					}
				}
			});
		} catch (Exception ex) {
			// An exception part way through leaves only the handlers installed so far, and it is
			// only logged.
			Log.e("LayerList", "layerlist: " + ex.toString());
		}
	}

	void clearLayerData() {
		// Detaches the list so the next setLayerData re-inserts it; relLayer must have been set by
		// an earlier setLayerData.
		relLayer.removeView(lv);
	}

	void filterApplicationLayers(ArrayList<String> layernames) {
		// Decrementing i after a removal re-examines the element that shifted into that slot. For
		// example, in [A, B, C] with B an application layer, B is removed at i=1, i drops to 0,
		// and the loop then checks C at index 1.
		for (int i = 0; i < layernames.size(); i++) {
			if (isApplicationLayer(layernames.get(i))) {
				layernames.remove(i);
				i--;
			}
		}
	}

	boolean isApplicationLayer(String layername) {
		return mApplicationLayers.contains(layername);
	}

	void showApplicationLayers() {
		for (int i = 0; i < mApplicationLayers.size(); i++) {
			((iWhizTabActivity) mActivityContext).setLayerVisibility(
					mApplicationLayers.get(i), true);
		}
	}

	/**
	 * Returns true for an empty list, and false as soon as one listed layer is hidden.
	 */
	boolean checkForAllLayers(ArrayList<String> layernames) {
		boolean result = true;
		int layerssz = layernames.size();
		for (int i = 0; i < layerssz; i++) {
			boolean[] visibilty = new boolean[1];
			((iWhizTabActivity) mActivityContext).getLayerVisibility(
					layernames.get(i), visibilty);
			if (!visibilty[0]) {
				return false;
			} else
				result = true;
		}
		return result;
	}

	/**
	 * True only when every default layer is visible and no listed non-default layer is; an empty
	 * default set always gives false.
	 */
	boolean checkForDefaultLayers(ArrayList<String> layernames) {
		boolean result = true;
		if (mDefaultLayers.size() == 0)
			return false;
		for (String str : layernames) {
			if (!mDefaultLayers.contains(str)) {
				boolean visibilty[] = new boolean[1];
				((iWhizTabActivity) mActivityContext).getLayerVisibility(str,
						visibilty);
				if (visibilty[0]) {
					result = false;
					break;
				}
			}
		}

		// Defaults not present in layernames are checked too, so a hidden default outside the list
		// also clears the box.
		for (String str : mDefaultLayers) {
			boolean visibilty[] = new boolean[1];
			((iWhizTabActivity) mActivityContext).getLayerVisibility(str,
					visibilty);
			if (!visibilty[0]) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Returning true claims every touch the children leave unhandled, so it does not pass through
	 * to views behind the panel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		return true;
	}
}
