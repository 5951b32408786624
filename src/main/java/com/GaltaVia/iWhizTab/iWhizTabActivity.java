package com.GaltaVia.iWhizTab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/*
 * Activity hosting the drawing view and its toolbars.
 * All the Ui related components are initialized here.
 */
public class iWhizTabActivity extends Activity {

	private static final short FULL_MOVE = 3;
	
	private DroidDrawingsView mView;
	private View mPrevToolbarView;
	public RelativeLayout mRelative;
	private RelativeLayout mRelToolbar;
	private HorizontalScrollView MainScrollView;
	private Boolean mbLayer;			
	private int[] mBackcolor = new int[1];
	private int mPrevBackColor;
	public  int mDialogIcon =0;
	
	private String mBitmapString = "ACTION POINT;OUTCOME;SELECT;ZOOM EXTENTS;";
	private String mBoxCaption = "ACTION POINT";
	private String mConnectorCaption = "OUTCOME";
	private String mSelectCaption = "SELECT";
	private String mZoomExtCaption = "ZOOM EXTENTS";
	
	private ColorToolbar mColor;
	private LayerList mLayer;
	private View mLayerView;
	
	private PopupWindow mCommentMsgPopup;
	private PopupWindow mMessagePopup;
	
	private Toast mCurrentToast;
	private ProgressDialog mProgressBar;
	
	public Object syncRender = new Object();
	
	public iWhizTabActivity() {
		
	}
	
	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		mView = new DroidDrawingsView( this );
	    setContentView(iWhizTabCommon.getResourseIdByName(getPackageName(), "layout", "iwhiz_maindrawingview"));
	    mProgressBar = new ProgressDialog(this);			    
	    mRelative = (RelativeLayout) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative"));
	    mRelToolbar = (RelativeLayout) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative_toolbar"));
	    // The drawing view is added before any size is known; the layout listeners resize it once
	    // the toolbar has been measured.
	    mRelative.addView(mView);
	    // One toast is created up front with an empty text.
	    mCurrentToast = Toast.makeText(this,"", Toast.LENGTH_LONG);
	    mBackcolor[0] = 0;
	    mbLayer = false;
	    // Mode 3 builds the flowchart toolbar set; every other mode gets the common toolbar with
	    // colour and layer tools. Zoom extents is wired in both.
	    if( iWhizTabCommon.ApplicationMode == 3 ) {
	    	createWorkFlow();
	    	inflateFlowchartToolbar();	    	
	    	initFlowchartRectangleToolbar();
	    	initFlowchartConnectorToolbar();
	    	initZoomExtentsToolbar();
	    	initFlowchartSelectToolbar(); 
	    } else {
	    	mColor = new ColorToolbar(this);
	        mLayer = new LayerList(this);
	        inflateMainToolbar();
	        initZoomExtentsToolbar();
		    initColorToolbar();
		    initLayerToolbar();
	    }
	}
		
	/**
	 * Method to initialize the header like back button
	 * */
	private void initHeader() {
		try {
			RelativeLayout headerLayout = (RelativeLayout) findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative_header") );
			if (headerLayout.isShown()) {
				// The header height is subtracted on top of toolbar and title height.
				int remainingHeight = getCurrentViewHeight() - headerLayout.getHeight(); 
				setViewHeightAndWidth( mView.getWidth(), remainingHeight );
				Button btnBack = (Button) findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "backbutton") );
				btnBack.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						backButtonClickHandler();
					}
				});
			}
		} catch (Exception e) {
			Log.e("iWhiz", "initHeader: " + e.toString());
		}
	}
	
	/**
	 * Inflate flowchart toolbar and add to the screen
	 **/
	@SuppressWarnings("deprecation")
	private void inflateFlowchartToolbar() {
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			inflater.inflate(iWhizTabCommon.getResourseIdByName(getPackageName(), "layout", "iwhiz_flowcharttoolbar"), mRelToolbar, true);
			MainScrollView = (HorizontalScrollView) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "iwhz_horizontalScrollViewofflowchart"));
			MainScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					
					try {
						/* 
						 * The height is calculated after layout, when the toolbar height is known.
						*/
						int remainingHeight = getCurrentViewHeight();
						setViewHeightAndWidth( mView.getWidth(), remainingHeight );				
						/*
						 * Once the toolbar height calculation is over and the drawing area 
						 * is created with height adjusting the toolbar, this listener is unregistered.
						 * Other wise this calculation will happen in more than once.
						 */
						MainScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} catch (Exception e) {
						Log.e("iWhiz", "inflateFlowchartToolbar: onGlobalLayout  " + e.toString());
					}
				}
			});
		} catch (Exception e) {
			Log.e("iWhiz", "inflateFlowchartToolbar: " + e.toString());
		}
	}
	
	/**
	Cancels the current flowchart operation and clears the tool tip and instruction window.
	@param - none
	@return - error code
	*/
	public short clearFlowchartChildViews() {
		try {
			// In GRIP mode the selection is ended by releasing the grips, and the icons, disabled
			// when select was tapped, are re-enabled on the UI thread; any other mode is cancelled
			// through the wait-mode exit.
			if (iWhizTabCommon.ApplicationMode == 3 && mView.mCurrentMode == InteractionMode.GRIP) {
				disableResizeEntityByGrips();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						enableAllIconsOfFlowchart();
					}
				});
				
			} else {
				mView.mExitcall = iWhizTabCommon.ExitMode.CANCEL;
				exitWaitMode();
			}
			dismissToolTip();
			showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
		} catch (Exception iex) {
			Log.e( "iWhiz", "cancelAll: " + iex.toString() );
			// 9 is the generic failure code used across these methods; 0 means success.
			return 9;
		}
		return 0;
	}
	
	/**
	Disable all toolbar icons
	@param - none
	@return - void
	*/
	public void disableAllIconsOfFlowchart() {
		// Disable the Rectangle Icon
		Button rect = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "actionpoint") );
		rect.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_flowchart_toolbar_rectangle_disabled"), 0, 0);
		rect.setEnabled(false);
		
		// Disable the Connector Icon
		Button flow = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "connector") );
		flow.setCompoundDrawablesWithIntrinsicBounds(0,iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_flowchart_toolbar_leader_disabled"), 0, 0);
		flow.setEnabled(false);
		
		// Disable the Select Icon
		Button btnSelect = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "select") );
		btnSelect.setCompoundDrawablesWithIntrinsicBounds( 0, iWhizTabCommon.getResourseIdByName( getPackageName(), "drawable", "iwhiz_flowchart_toolbar_select_disabled"), 0, 0 );
		btnSelect.setEnabled(false );
		
		// Disable the ZoomExtents Icon
		Button btnZoomExtents = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "zoomextends") );
		btnZoomExtents.setCompoundDrawablesWithIntrinsicBounds( 0, iWhizTabCommon.getResourseIdByName( getPackageName(), "drawable", "iwhiz_flowchart_toolbar_zoomextents_disabled"), 0, 0 );
		btnZoomExtents.setEnabled(false );
	}
	
	/**
	enable all toolbar icons
	@param - none
	@return - void 
	*/
	public void enableAllIconsOfFlowchart() {
		Button rect = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "actionpoint") );
		rect.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_flowchart_toolbar_rectangle"), 0, 0);
		rect.setEnabled(true);
		
		Button flow = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "connector") );
		flow.setCompoundDrawablesWithIntrinsicBounds(0,iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_flowchart_toolbar_leader"), 0, 0);
		flow.setEnabled(true);
		
		// Enable the Select Icon
		Button btnSelect = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "select") );
		btnSelect.setCompoundDrawablesWithIntrinsicBounds( 0, iWhizTabCommon.getResourseIdByName( getPackageName(), "drawable", "iwhiz_flowchart_toolbar_select"), 0, 0 );
		btnSelect.setEnabled(true );
		
		// Enable the ZoomExtents Icon
		Button btnZoomExtents = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "zoomextends") );
		btnZoomExtents.setCompoundDrawablesWithIntrinsicBounds( 0, iWhizTabCommon.getResourseIdByName( getPackageName(), "drawable", "iwhiz_zoomextents"), 0, 0 );
		btnZoomExtents.setEnabled(true );
	}
	
	/**
	Changes the flowchart icon names based on the parameter string
	@param  - BitMapString String containing names of the menu separated by the row delimiter
	@return - Error code
	*/
	public short setFlowchartToolbarIconNames(String BitmapString) {
		try {
			// The raw string is stored before any check, so it is kept even when the call returns
			// 54 or 9.
			mBitmapString = BitmapString;
			// The split pattern comes from the view's row delimiter and is treated as a regular
			// expression; the string needs at least four non-empty fields. Fewer fields throw
			// ArrayIndexOutOfBounds, caught below as code 9, while an empty field returns 54 with
			// the earlier captions already applied.
			String[] iconNames = mBitmapString.split(mView.mRowDelimiter);		
			// Captions are applied in order, so a 54 return leaves the buttons before the empty
			// field renamed and those after it unchanged.
			if ((iconNames[0]).isEmpty())
				return 54;
			mBoxCaption = iconNames[0];
			Button actionpoint = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "actionpoint") );
			actionpoint.setText(mBoxCaption);
			if ((iconNames[1]).isEmpty())
				return 54;
			mConnectorCaption = iconNames[1];
			Button connector = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "connector") );
			connector.setText( mConnectorCaption );
			if ((iconNames[2]).isEmpty())
				return 54;
			mSelectCaption = iconNames[2];
			Button select = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "select") );
			select.setText( mSelectCaption );
			if ((iconNames[3]).isEmpty())
				return 54;
			mZoomExtCaption = iconNames[3];
			Button zoomextents = ( Button )findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "zoomextends") );
			zoomextents.setText( mZoomExtCaption );
		} catch ( Exception iex ) {
			Log.e( "iWhiz", "setToolbarIconNames: " + iex.toString() );
			return 9;
		}
		return 0;
	}
	
	/**
	Initializes the rectangle toolbar
	@return - None
	*/
	private void initFlowchartRectangleToolbar() {
		try {			
			final Button rect = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "actionpoint") );				
			rect.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {			
					try {						
						disableAllIconsOfFlowchart();
						hideAllChildViews();//Hide drop down etc...
						commonToolbarHandler( (short)0 );
						// The creation work runs off the UI thread because it waits for user taps;
						// the icons stay disabled until the run finishes and they are re-enabled
						// on the UI thread.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								showInstructionWindow(Html.fromHtml("<b>Tap to specify first corner point</b>"), true, "", false, "CANCEL", true);
								String[] temp = new String[1];				
								short iRet = createProcessBox(temp);									
								regenerate();
								if ( iRet != 0 ) {
									Log.e("iWhiz", "initFlowchartRectangleToolbar:onClick " + iRet );
								}
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										enableAllIconsOfFlowchart();
									}
								});
								
							}
						}).start();
					} catch (Exception ex) {
						Log.e("iWhiz", "initFlowchartRectangleToolbar:onClick " + ex.toString() );	
						// Reached only if starting the thread fails, so the icons are not left
						// disabled.
						enableAllIconsOfFlowchart();
					}
				}
			});			
		} catch ( Exception iex ) {
			Log.e("iWhiz", "initFlowchartRectangleToolbar: " + iex.toString() );
		}	
	}
	
	/**
	Initializes the flowchart connector toolbar
	@return - None
	*/
	private void initFlowchartConnectorToolbar() {
		try {
			final Button connector = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "connector") );
			connector.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					disableAllIconsOfFlowchart();
					hideAllChildViews();
					commonToolbarHandler( (short)1 );
										
					try {
						// Same pattern as the rectangle tool: work in a background thread, icons
						// re-enabled through runOnUiThread when done.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								String[] temp = new String[1];				
								short iRet = createConnector(temp);	
								regenerate();
								if ( iRet != 0 ) {
									Log.e("iWhiz", "initFlowchartConnectorToolbar: " + iRet );
								}
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										enableAllIconsOfFlowchart();
									}
								});
							}
						}).start();
					} catch (Exception ex) {
						Log.e("iWhiz", "initFlowchartConnectorToolbar: " + ex.toString() );
						enableAllIconsOfFlowchart();
					}
				}
			});			
		} catch ( Exception iex ) {
			Log.e("iWhiz", "initFlowchartConnectorToolbar: " + iex.toString() );
		}	
	}
	
	/**
	Initializes the flowchart select toolbar
	@return - None
	*/
	private void initFlowchartSelectToolbar() {
		try {
			Button btnSelect = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "select") );
			btnSelect.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectToolbarClick();
				}
			});			
		} catch ( Exception iex ) {
			Log.e( "iWhiz", "initFlowchartSelectToolbar: " + iex.toString() );
		}	
	}
	
	/**
	 Handles the Click event of the select button
	 @return void 
	 * */
	private void selectToolbarClick() {
		commonToolbarHandler( (short)2 );
		disableAllIconsOfFlowchart();
		// The icons stay disabled while in GRIP mode; clearFlowchartChildViews is what re-enables
		// them.
		mView.mCurrentMode = InteractionMode.GRIP;		
		showInstructionWindow(Html.fromHtml("<b>Tap to select</b>"), true, "", false, "CANCEL", true);
	}
	
	
	/*
	 * Inflate the common toolbar and add to the screen
	 */
	@SuppressWarnings("deprecation")
	private void inflateMainToolbar() {
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			inflater.inflate(iWhizTabCommon.getResourseIdByName(getPackageName(), "layout", "iwhiz_commontoolbar"), mRelToolbar, true);
			MainScrollView = (HorizontalScrollView) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "iwhz_horizontalScrollView1"));
			MainScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					
					try {		
						/* 
						 * The height is calculated after layout, when the toolbar height is known.
						 */
						Log.i("iWhiz", "onGlobalLayout");
						int remainingHeight = getCurrentViewHeight();
						setViewHeightAndWidth( mView.getWidth(), remainingHeight );				
						// The header is set up here, after the toolbar height is known, so its own
						// height can also be subtracted from the drawing area.
						initHeader();
						/*
						 * Once the toolbar height calculation is over and the drawing area 
						 * is created with height adjusting the toolbar, this listener is unregistered.
						 * Other wise this calculation will happen in more than once.
						 */
						MainScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} catch (Exception e) {
						Log.e("iWhiz", "inflateMainToolbar: onGlobalLayout  " + e.toString());
					}
				}
			});
		} catch (Exception e) {
			Log.e("iWhiz", "inflateMainToolbar: " + e.toString());
		}
	}
	
	/**
	Add items to the toolbars
	@param - Toolbar Toolbarview - The view which is to be added
	        - Rectangle Width  - Width of the rectangle toolbar including space in pixels
	@return - Error code
	*/
	public short addToolbarItems( View Toolbarview, int RectangleWidth) {
		try {
			LinearLayout layout1 = (LinearLayout) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "iwhz_linearLayout1"));
			// Only one extra toolbar view is held at a time; the previous one is removed first,
			// and passing null just removes it.
			if (mPrevToolbarView != null)
				layout1.removeView( mPrevToolbarView );
			if (Toolbarview != null) {
				layout1.addView( Toolbarview );
				mPrevToolbarView = Toolbarview;
			}
			// A zero width leaves the scroll view's size untouched; otherwise its height is kept
			// and only the width changes.
			if (RectangleWidth != 0) {
				HorizontalScrollView scrollView = ( HorizontalScrollView )findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "iwhz_horizontalScrollView1"));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RectangleWidth, scrollView.getHeight());
				scrollView.setLayoutParams(lp);
			}
			return 0;
		} catch (Exception iex) {
			Log.e("iWhiz", "addToolbarItems: " + iex.toString());
			return 9;
		}
	}
	
	/**
	Re-adds the drawing view, sized to the space left by the toolbar and header
	@return - None
	*/
	private void adjustLayout() {
		try {
			// The listener runs once after the next layout pass, when the toolbar and header
			// heights are known, and then removes itself.
			MainScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					try {
						RelativeLayout layout = (RelativeLayout) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative_header"));
						ViewGroup.LayoutParams layoutparams;
						if (MainScrollView.isShown()) {
							if (layout.isShown()) {
								// When the header is shown its height is also taken from the
								// drawing area, e.g. parent 1000, toolbar 80, title 40, header 60
								// gives 820.
								int height =  getCurrentViewHeight() - layout.getHeight();
								layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
							} else {
								layoutparams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, getCurrentViewHeight());
							}
						} else {
							layoutparams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						}				
						// The view is detached before re-adding, since adding a view that already
						// has a parent throws.
						if (mView.getParent() != null)
							mRelative.removeView(mView);
						// Index 0 puts the drawing view under the other children of the layout.
						mRelative.addView(mView, 0, layoutparams);
						mView.requestFocus();
						MainScrollView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
					} catch (Exception iex) {
						Log.e("iWhiz", "adjustLayout:onGlobalLayout " + iex.toString());
					}
				}
			});
		} catch (Exception iex) {
			Log.e("iWhiz", "adjustLayout: " + iex.toString());
		}
	}
	
	/**
	 * Calculate the current view height after the toolbar is added to the screen 
	 * @return currentViewHeight int
	 * */
	private int getCurrentViewHeight() {
		// Toolbar height
		int toolbarHeight = MainScrollView.getHeight();
		// Title bar height
		TextView tv = (TextView) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "titleText"));
		int titleViewHeight = tv.getHeight();
		// The actual height of drawing area is getting calculated here
		View viewObj = ( View )mRelative.getParent();			
		// Remaining height is the parent of mRelative minus toolbar and title heights, e.g. 1000 -
		// 80 - 40 = 880. It is only meaningful after layout, as before that the heights read 0.
		return viewObj.getHeight() - toolbarHeight - titleViewHeight;
	}
	
	/**
	 * Set the drawing area view height and width
	 * @param int width
	 * @param int height
	 ***/
	private void setViewHeightAndWidth( int width, int height ) {
		// Assumes mView already sits in a RelativeLayout, which onCreate ensures by adding it to
		// mRelative.
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
		layoutparams.width = width;
		layoutparams.height = height;
		mView.setLayoutParams(layoutparams);
	}
	
	@SuppressWarnings("deprecation")
	private void initZoomExtentsToolbar() {
		try {
			final Button ib1 = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "zoomextends") );
			ib1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {	
						ib1.setCompoundDrawablesWithIntrinsicBounds(0,iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_zoomextentshighlighted"), 0, 0);
						// A pending rectangle selection is exited before zooming so the two
						// operations do not overlap.
						if (mView.mCurrentMode == InteractionMode.SELECT_RECT) 
							exitWaitMode();
						
						hideAllChildViews();
						showProgressBar("", "Zooming to Extents...");
						
						// Mode 3 is the flowchart mode; the handler receives 3 there and 0
						// otherwise.
						if( iWhizTabCommon.ApplicationMode == 3 )
							commonToolbarHandler((short)3);
						else
							commonToolbarHandler((short)0);						
						new Thread(new Runnable() {
							
							@Override
							public void run() {								
								zoomExtents();
								regenerate();
								// The highlighted icon is reset on the UI thread, since views may
								// only be touched from it.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										ib1.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_zoomextents"), 0, 0);
									}
								});
							}
						}).start();
					} catch (Exception e) {
						Log.e("iWhiz", "ZoomExtentsToolbar:onClick " + e.toString());
						// If starting the zoom fails, the highlight is reset here instead.
						ib1.setCompoundDrawablesWithIntrinsicBounds(0,iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_zoomextents"), 0, 0);
					}
				}
			});
			
		} catch (Exception iex) {
			Log.e("iWhiz", "initZoomExtentsToolbar: " + iex.toString());
		}
	}
}
