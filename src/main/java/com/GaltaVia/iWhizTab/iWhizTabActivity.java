/*
 * Hosts the drawing screen. onCreate adds a DroidDrawingsView to the layout and, based on
 * iWhizTabCommon.ApplicationMode, builds either the flowchart toolbar (mode 3) or the color and
 * layer toolbar. Once a global layout pass knows the toolbar height, the view is resized to fit.
 * Most public methods are thin wrappers that forward to mView.m_Jni and return a short status,
 * with 9 when an exception is caught. Toolbar clicks run drawing work on new threads and post
 * button changes back through runOnUiThread. Layers and flowcharts are also converted to and from
 * XML with DOM and XPath.
 */
package com.GaltaVia.iWhizTab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * Activity hosting the drawing view and its toolbars.
 * All the Ui related components are initialized here.
 * Each native drawing call is wrapped behind one lock so calls from different threads never overlap.
 */
public class iWhizTabActivity extends Activity {

	private static final short FULL_MOVE = 3;
	
	/**
	 * The drawing view created in onCreate. Nearly every method here reads or writes its fields,
	 * such as mCurrentMode, mLoaded, the two delimiters and the four role layer names, or calls
	 * the engine through its m_Jni member.
	 */
	private DroidDrawingsView mView;
	/**
	 * The view last added by addToolbarItems. It is kept so the next call can remove it before
	 * adding a replacement, and it stays null until a non-null view has been added once.
	 */
	private View mPrevToolbarView;
	/**
	 * Container the drawing view is added to. Its parent is the layout that receives the layer
	 * panel, and that parent's height is where getCurrentViewHeight starts its calculation.
	 */
	public RelativeLayout mRelative;
	private RelativeLayout mRelToolbar;
	/**
	 * Toolbar scroll view looked up after inflation, by a different id in each mode. Its height is
	 * taken off the drawing area, and its visibility decides how adjustLayout and
	 * setToolbarVisibility size the view.
	 */
	private HorizontalScrollView MainScrollView;
	/**
	 * True while the layer panel is attached. The color button, hideAllChildViews and
	 * onBackPressed read it to decide whether the panel must be removed, and every removal path
	 * sets it back to false.
	 */
	private Boolean mbLayer;			
	/**
	 * A one-element array, so ColorToolbar can write the picked color into slot 0. When the color
	 * popup closes, that slot is compared with mPrevBackColor.
	 */
	private int[] mBackcolor = new int[1];
	/**
	 * Copy of mBackcolor[0] taken when the color popup opens. If the popup is dismissed with the
	 * same color, the background is not sent to the engine again and no re-render happens.
	 */
	private int mPrevBackColor;
	/**
	 * Stored by setDialogIcon. It is public, so other code can read the icon id directly.
	 */
	public  int mDialogIcon =0;
	
	/**
	 * Default captions joined by ';'. setFlowchartToolbarIconNames replaces this with the caller's
	 * string and splits it on mView.mRowDelimiter, so the caller's separator must match that
	 * delimiter.
	 */
	private String mBitmapString = "ACTION POINT;OUTCOME;SELECT;ZOOM EXTENTS;";
	/**
	 * Caption cache for the four flowchart buttons, in the order they appear in mBitmapString:
	 * box, connector, select, then zoom extents.
	 */
	private String mBoxCaption = "ACTION POINT";
	private String mConnectorCaption = "OUTCOME";
	private String mSelectCaption = "SELECT";
	private String mZoomExtCaption = "ZOOM EXTENTS";
	
	/**
	 * mColor and mLayer are created only outside mode 3. Code that touches them, such as
	 * clearAllArrayLists or the layer-list methods, assumes the color and layer toolbar was built.
	 */
	private ColorToolbar mColor;
	private LayerList mLayer;
	/**
	 * Non-null exactly while the layer panel is shown. The layer button toggles on it, and each
	 * removal path resets it together with mbLayer and clears the panel's data.
	 */
	private View mLayerView;
	
	/**
	 * The instruction popup built by showInstructionWindow. Each new show dismisses the previous
	 * one first, so only one instruction popup is on screen at a time.
	 */
	private PopupWindow mCommentMsgPopup;
	/**
	 * The free-standing message popup built by showPopupMessage. Like the instruction popup, a new
	 * show dismisses the old one before creating another.
	 */
	private PopupWindow mMessagePopup;
	
	/**
	 * A single Toast reused by showToast. Repeated messages replace its text instead of queuing a
	 * stack of separate toasts.
	 */
	private Toast mCurrentToast;
	/**
	 * Progress dialog shown by the zoom-extents button and by color changes. It is dismissed only
	 * through regenerateHandler and regenerateDeviceHandler.
	 */
	private ProgressDialog mProgressBar;
	
	/**
	 * Lock held around calls into mView.m_Jni. It is public so other code can hold it too.
	 * Sequences that must not be split, such as a coordinate conversion followed by a handle
	 * lookup, keep it for the whole sequence.
	 */
	public Object syncRender = new Object();
	
	public iWhizTabActivity() {
		
	}
	
	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		// The view is created before setContentView but added to mRelative only afterward, because
		// mRelative is looked up from the layout that setContentView inflates.
		mView = new DroidDrawingsView( this );
	    // Layout and view ids are resolved by name through iWhizTabCommon.getResourseIdByName.
	    // Renaming a resource in XML therefore breaks the lookup at run time rather than at
	    // compile time.
	    setContentView(iWhizTabCommon.getResourseIdByName(getPackageName(), "layout", "iwhiz_maindrawingview"));
	    mProgressBar = new ProgressDialog(this);			    
	    mRelative = (RelativeLayout) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative"));
	    mRelToolbar = (RelativeLayout) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative_toolbar"));
	    mRelative.addView(mView);
	    // Created once with empty text. showToast only swaps its text and shows it again.
	    mCurrentToast = Toast.makeText(this,"", Toast.LENGTH_LONG);
	    mBackcolor[0] = 0;
	    mbLayer = false;
	    // Mode 3 builds the flowchart toolbar and a fresh workflow; any other value builds the
	    // color and layer toolbar. The choice is made once here, and changing ApplicationMode
	    // later does not rebuild the toolbars of this activity.
	    if( iWhizTabCommon.ApplicationMode == 3 ) {
	    	// The workflow is created before the flowchart toolbar is inflated. The buttons are
	    	// looked up only by the init methods that follow, which each attach one click
	    	// listener.
	    	createWorkFlow();
	    	inflateFlowchartToolbar();	    	
	    	initFlowchartRectangleToolbar();
	    	initFlowchartConnectorToolbar();
	    	initZoomExtentsToolbar();
	    	initFlowchartSelectToolbar(); 
	    } else {
	    	// mColor and mLayer exist only in this branch. close, onDestroy, hideAllLayers and the
	    	// default or application layer methods all rely on them being created whenever the
	    	// mode is not 3.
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
		// Called from the main toolbar's layout listener after the drawing view was sized for
		// toolbar and title. It takes the header height off as well, and only then wires the back
		// button.
		try {
			RelativeLayout headerLayout = (RelativeLayout) findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative_header") );
			// Only a visible header changes the size. For example, a 1200 px parent with a 100 px
			// toolbar, a 60 px title and an 80 px header leaves 1200 − 100 − 60 − 80 = 960 px for
			// the drawing view.
			if (headerLayout.isShown()) {
				int remainingHeight = getCurrentViewHeight() - headerLayout.getHeight(); 
				setViewHeightAndWidth( mView.getWidth(), remainingHeight );
				// The back button is wired only when the header is shown. Its click goes to
				// backButtonClickHandler, which has an empty body here and does nothing unless a
				// subclass overrides it.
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
			// Inflating with attachToRoot true adds the toolbar straight into mRelToolbar, so
			// nothing else has to attach it.
			inflater.inflate(iWhizTabCommon.getResourseIdByName(getPackageName(), "layout", "iwhiz_flowcharttoolbar"), mRelToolbar, true);
			MainScrollView = (HorizontalScrollView) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "iwhz_horizontalScrollViewofflowchart"));
			// Sizes are read in a global layout callback because MainScrollView reports a height
			// of 0 until the first layout pass has measured it.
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
			// In mode 3 with grips active, cancelling means leaving grip resizing and re-enabling
			// the buttons. The button changes are posted with runOnUiThread so they happen on the
			// UI thread whichever thread calls this. In every other case, the pending wait is
			// ended with CANCEL.
			if (iWhizTabCommon.ApplicationMode == 3 && mView.mCurrentMode == InteractionMode.GRIP) {
				disableResizeEntityByGrips();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						enableAllIconsOfFlowchart();
					}
				});
				
			} else {
				// mExitcall is set before exitWaitMode is called, the same order the instruction
				// window's cancel button uses.
				mView.mExitcall = iWhizTabCommon.ExitMode.CANCEL;
				exitWaitMode();
			}
			dismissToolTip();
			// An empty message with the text flag false only dismisses the instruction popup, if
			// one is shown.
			showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
		} catch (Exception iex) {
			Log.e( "iWhiz", "cancelAll: " + iex.toString() );
			// 9 is the status every method in this class returns when an exception is caught.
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
		// Each button gets its disabled drawable on top and is disabled. While a box or connector
		// operation runs on its worker thread, further taps cannot start a second one.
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
		// Mirror of disableAllIconsOfFlowchart that restores the normal drawables. The zoom button
		// gets the shared iwhiz_zoomextents drawable. It touches views, so callers on worker
		// threads post it with runOnUiThread.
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
			// The stored string is replaced before any validation, so a call later rejected with
			// 54 or 9 still leaves mBitmapString set to the new value.
			mBitmapString = BitmapString;
			// Captions are applied in order, and the method stops at the first empty one with 54,
			// leaving earlier buttons already renamed. For example, with ';' as delimiter,
			// 'A;;C;D' renames the box button and returns 54. Fewer than four parts throws out of
			// bounds and returns 9.
			String[] iconNames = mBitmapString.split(mView.mRowDelimiter);		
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
						// Buttons are disabled first and re-enabled only after the worker
						// finishes, so a second tap cannot start another box while one is in
						// progress.
						disableAllIconsOfFlowchart();
						// Closes the layer panel if it is open and dismisses the tooltip before
						// the new operation starts.
						hideAllChildViews();//Hide drop down etc...
						// In mode 3 this only triggers GetAllPolylinesInExtentsOfFlowchart; the
						// short argument has no effect on what happens.
						commonToolbarHandler( (short)0 );
						// Box creation runs on a new thread rather than the UI thread.
						// showInstructionWindow posts its popup back to the UI thread, so it can
						// be called from inside this worker.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								showInstructionWindow(Html.fromHtml("<b>Tap to specify first corner point</b>"), true, "", false, "CANCEL", true);
								String[] temp = new String[1];				
								// createProcessBox reads the corners from getRectangle and, on
								// success, passes the new handle to flowchartBoxCreateHandler.
								// temp receives that handle too.
								short iRet = createProcessBox(temp);									
								// The redraw runs whatever iRet is, so the screen is refreshed
								// after a failed or cancelled attempt as well.
								regenerate();
								if ( iRet != 0 ) {
									Log.e("iWhiz", "initFlowchartRectangleToolbar:onClick " + iRet );
								}
								// Button changes must happen on the UI thread, so the re-enable
								// step is posted rather than called from the worker.
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										enableAllIconsOfFlowchart();
									}
								});
								
							}
						}).start();
					} catch (Exception ex) {
						// If setup throws before the thread starts, the buttons are re-enabled
						// here, so the toolbar is not left disabled.
						Log.e("iWhiz", "initFlowchartRectangleToolbar:onClick " + ex.toString() );	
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
					
					// Same start sequence as the box tool: lock the buttons, close the child
					// views, then collect polylines in mode 3.
					disableAllIconsOfFlowchart();
					hideAllChildViews();
					commonToolbarHandler( (short)1 );
										
					try {
						// createConnector drives the whole multi-tap sequence on this thread,
						// including its own instruction messages and snap point display.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								String[] temp = new String[1];				
								short iRet = createConnector(temp);	
								// The redraw runs whatever createConnector returned.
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
		// Unlike the box and connector tools, no thread is started. The buttons stay disabled
		// until clearFlowchartChildViews, exitGripMode or the instruction window's cancel button
		// re-enables them.
		commonToolbarHandler( (short)2 );
		disableAllIconsOfFlowchart();
		// getSelectedFlowchartId answers only in GRIP mode, and the cancel paths test for it too,
		// so this assignment is what starts a selection.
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
			// The main toolbar's scroll view has a different id from the flowchart one.
			// addToolbarItems looks up this same id when it resizes the toolbar.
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
						// Same after-layout sizing as the flowchart toolbar. It is followed by
						// initHeader, which takes the header height off again when the header is
						// visible.
						int remainingHeight = getCurrentViewHeight();
						setViewHeightAndWidth( mView.getWidth(), remainingHeight );				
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
			// Only one extra toolbar view is kept at a time. The previous one is removed even when
			// the new one is null, so passing null clears the slot.
			if (mPrevToolbarView != null)
				layout1.removeView( mPrevToolbarView );
			if (Toolbarview != null) {
				layout1.addView( Toolbarview );
				mPrevToolbarView = Toolbarview;
			}
			// A non-zero width resizes the scroll view to RectangleWidth pixels and keeps its
			// current height. A width of 0 leaves the size unchanged.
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
			// Registered as a one-shot listener. The new size is applied on the next layout pass,
			// after a title or configuration change has taken effect, and the listener then
			// removes itself.
			MainScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					try {
						RelativeLayout layout = (RelativeLayout) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "relative_header"));
						ViewGroup.LayoutParams layoutparams;
						// Three cases decide the height. Toolbar and header shown: both are taken
						// off along with the title. Toolbar only: toolbar and title are taken off.
						// Hidden toolbar: the view fills its parent.
						if (MainScrollView.isShown()) {
							if (layout.isShown()) {
								int height =  getCurrentViewHeight() - layout.getHeight();
								layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
							} else {
								layoutparams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, getCurrentViewHeight());
							}
						} else {
							layoutparams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						}				
						// The view is removed and re-added at index 0 with the new params. Index 0
						// makes it the first child drawn in mRelative, below anything added later.
						if (mView.getParent() != null)
							mRelative.removeView(mView);
						mRelative.addView(mView, 0, layoutparams);
						// Focus is requested after the re-add so touch and key input keep going to
						// the drawing view.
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
		// The title height is measured live, so a title hidden with GONE before its first layout
		// contributes 0.
		int titleViewHeight = tv.getHeight();
		// The actual height of drawing area is getting calculated here
		View viewObj = ( View )mRelative.getParent();			
		// Height of mRelative's parent minus toolbar and title, e.g. 1280 − 96 − 64 = 1120 px. All
		// three heights are 0 before the first layout, which is why the sizing callers run inside
		// layout listeners.
		return viewObj.getHeight() - toolbarHeight - titleViewHeight;
	}
	
	/**
	 * Set the drawing area view height and width
	 * @param int width
	 * @param int height
	 ***/
	private void setViewHeightAndWidth( int width, int height ) {
		// The cast holds because mView's parent is the RelativeLayout mRelative. The same params
		// object is changed and set back, and setLayoutParams makes the new size take effect.
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
		layoutparams.width = width;
		layoutparams.height = height;
		mView.setLayoutParams(layoutparams);
	}
	
	@SuppressWarnings("deprecation")
	private void initZoomExtentsToolbar() {
		try {
			final Button zoomExtentsButton = (Button)findViewById( iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "zoomextends") );
			zoomExtentsButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {	
						// The highlighted drawable shows while the worker runs. The normal
						// drawable is put back on the UI thread when the worker ends, or right
						// away if setup throws.
						zoomExtentsButton.setCompoundDrawablesWithIntrinsicBounds(0,iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_zoomextentshighlighted"), 0, 0);
						// A pending rectangle selection wait is ended before zooming.
						if (mView.mCurrentMode == InteractionMode.SELECT_RECT) 
							exitWaitMode();
						
						hideAllChildViews();
						// The dialog is not dismissed in this method. It stays up until
						// regenerateHandler or regenerateDeviceHandler calls dismissProgressBar.
						showProgressBar("", "Zooming to Extents...");
						
						// Mode 3 passes 3 and other modes pass 0. commonToolbarHandler acts only
						// in mode 3, whatever the number.
						if( iWhizTabCommon.ApplicationMode == 3 )
							commonToolbarHandler((short)3);
						else
							commonToolbarHandler((short)0);						
						new Thread(new Runnable() {
							
							@Override
							public void run() {								
								zoomExtents();
								regenerate();
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										zoomExtentsButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_zoomextents"), 0, 0);
									}
								});
							}
						}).start();
					} catch (Exception e) {
						Log.e("iWhiz", "ZoomExtentsToolbar:onClick " + e.toString());
						zoomExtentsButton.setCompoundDrawablesWithIntrinsicBounds(0,iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_zoomextents"), 0, 0);
					}
				}
			});
			
		} catch (Exception iex) {
			Log.e("iWhiz", "initZoomExtentsToolbar: " + iex.toString());
		}
	}

	private void initColorToolbar(){
		// Both buttons are captured so the color click can also close the layer panel and reset
		// the layer icon.
		final Button colorButton=(Button)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(),"id","color"));
		final Button layerButton=(Button)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(),"id","layer"));
		colorButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				try{
					// This toolbar is built only outside mode 3, where commonToolbarHandler does
					// nothing.
					iWhizTabActivity.this.commonToolbarHandler((short) 2);
					colorButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_colorsdown") , 0, 0);
					// An open layer panel is closed here with the same steps as hideAllChildViews.
					// hideAllChildViews is then called too and finds mbLayer already false.
					if(mbLayer){
						layerButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_layersup") , 0, 0);
						((RelativeLayout)mRelative.getParent()).removeView(mLayer);
						((RelativeLayout)mRelative.getParent()).invalidate();
						mLayerView = null;
						mbLayer=false;
						mLayer.clearLayerData();
					}
					iWhizTabActivity.this.hideAllChildViews();
					// A fresh ActionItem and QuickAction are made on every click and handed to
					// ColorToolbar. ColorToolbar fills the popup and writes the chosen color into
					// mBackcolor.
					ActionItem castomeViewItem =new ActionItem();
					QuickAction mQuickAction     = new QuickAction(iWhizTabActivity.this,LinearLayout.HORIZONTAL); 
					// Records the color before the popup opens, so the dismiss listener can tell
					// whether anything changed.
					iWhizTabActivity.this.mPrevBackColor=iWhizTabActivity.this.mBackcolor[0];

                    mColor.showColorQuickActionbar(v,castomeViewItem,mQuickAction,iWhizTabActivity.this.mBackcolor);
                    // The color only takes effect when the popup closes, not while the user is
                    // still picking.
                    mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener(){
						@Override
						public void onDismiss(){
							//	onDismiss of popupwindow
							if(iWhizTabActivity.this.mBackcolor[0] != iWhizTabActivity.this.mPrevBackColor){
								iWhizTabActivity.this.showProgressBar("","Rendering...");
						    	// SetBackgroundColor and regenerateDevice run under one hold of
						    	// syncRender, so no other engine call falls between them. The
						    	// progress dialog shown just before is closed by
						    	// regenerateDeviceHandler.
						    	synchronized(syncRender){
					                iWhizTabActivity.this.mView.m_Jni.SetBackgroundColor(Color.red(iWhizTabActivity.this.mBackcolor[0]),Color.green(iWhizTabActivity.this.mBackcolor[0]),Color.blue(iWhizTabActivity.this.mBackcolor[0]));
					                iWhizTabActivity.this.regenerateDevice();
						    	}

							}
							colorButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_colorsup") , 0, 0);
						}
					});

				}catch(Exception e){
					Log.e("iWhiz","ColorToolbar: onClick " + e.toString() + "; " + e.getMessage());
				}

			}
		});
	}
	//  Layer Toolbar
	
	private void initLayerToolbar(){
		final Button colorButton=(Button)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(),"id","color"));
		final Button layerButton=(Button)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(),"id","layer"));
		layerButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				// Any click on the layer button resets the color button's icon.
				colorButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_colorsup") , 0, 0);
				// The button toggles the panel: a null mLayerView opens it, otherwise the panel is
				// closed.
				if(mLayerView == null){
					try{
						iWhizTabActivity.this.commonToolbarHandler((short)1);
						layerButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_layersdown") , 0, 0);
						iWhizTabActivity.this.hideAllChildViews();

						// GetLayerNames fills slot 0 with every name joined by mRowDelimiter. The
						// split list is copied into an ArrayList for the panel.
						String[] layerNames=new String[1];
				    	synchronized(syncRender){						
							iWhizTabActivity.this.mView.m_Jni.GetLayerNames(layerNames);
						}

						String[] st=layerNames[0].split(iWhizTabActivity.this.mView.mRowDelimiter);
						ArrayList<String> strArray=new ArrayList<String>();
						Collections.addAll(strArray,st);
						mLayer.setLayerData(strArray);

						// tablets use half of the drawing area's height, phones half of the screen height
						int height = (iWhizTabActivity.this.mRelative.getHeight())*50/100;
						DisplayMetrics dm = new DisplayMetrics();
						iWhizTabActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
						int width = dm.widthPixels;
						int screenHeight = dm.heightPixels;
						RelativeLayout.LayoutParams params=null;
						// Tablet width is screen width / 3.5 in landscape (2560 px gives 731) or /
						// 2.5 in portrait. Phones use / 2.5 in landscape and / 1.5 in portrait,
						// with half the screen height.
						if (iWhizTabActivity.this.isTablet()) {
							if(iWhizTabActivity.this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
								params = new RelativeLayout.LayoutParams((int)(width/3.5),height);	
							}else{
								params = new RelativeLayout.LayoutParams((int)(width/2.5),height);
							}
						}else{
							if(iWhizTabActivity.this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
								params = new RelativeLayout.LayoutParams((int)(width/2.5),screenHeight/2);
								
							}else{
								params = new RelativeLayout.LayoutParams((int)(width/1.5),screenHeight/2);
							} 
						}
						// ABOVE places the panel over the toolbar container rather than on top of
						// its buttons. The rule uses mRelToolbar's id.
						params.addRule(RelativeLayout.ABOVE, iWhizTabActivity.this.mRelToolbar.getId());
						iWhizTabActivity.this.mLayer.setLayoutParams(params);
						((RelativeLayout)iWhizTabActivity.this.mRelative.getParent()).addView(iWhizTabActivity.this.mLayer, params);
						iWhizTabActivity.this.mLayerView = mLayer;
						iWhizTabActivity.this.mRelative.bringChildToFront(mLayer);
						iWhizTabActivity.this.mbLayer=true;
					}catch(Exception e){
						Log.e("iWhiz","LayerToolbar:onClick ,layer's if : " + e.toString());
					}
				}else{
					try{
						// Closing resets the icon, removes the panel, empties its data and clears
						// both flags. These are the same steps the color click and
						// hideAllChildViews use.
						layerButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_layersup") , 0, 0);
						((RelativeLayout)mRelative.getParent()).removeView(mLayer);
						((RelativeLayout)mRelative.getParent()).invalidate();

						mLayer.clearLayerData();
						mbLayer=false;
						mLayerView = null;
					}catch(Exception e){
						Log.e("iWhiz","LayerToolbar:onClick "+e.toString());
					}						
				}
			}
		});
	}
	
	public boolean isTablet() {
		// Large and extra-large screen layouts count as tablets. The size bits are masked out of
		// screenLayout and compared as numbers.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	private void clearAllArrayLists() {
		// Empties both layer lists held by mLayer. Callers skip this in mode 3, where mLayer is
		// never created.
		this.mLayer.mApplicationLayers.clear();
		this.mLayer.mDefaultLayers.clear();
	}
	
	protected void onPause() {
		// Pause is passed on to the drawing view after the activity's own handling.
		super.onPause();
		this.mView.onPause();
	}

	protected void onResume() {
		// Resume is passed on to the drawing view after the activity's own handling.
		super.onResume();
		this.mView.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		Log.i("iwhiz","onDestroy");
       // Cleanup runs only when the activity is finishing, not when the system destroys it for
       // recreation.
       if (isFinishing()) {		
		    if (iWhizTabCommon.ApplicationMode != 3)
			{
				clearAllArrayLists();
				iWhizTabActivity.this.removeBlinkers();
			}

			// mLoaded and mContextCreated are cleared before mView.onDestroy. close clears the
			// same two flags before its engine call.
			this.mView.mLoaded = false;
			this.mView.mRenderer.mContextCreated = false;
			this.mView.onDestroy();
			 Log.i("iwhiz","is finishing");
		}
	}
	
	public short createDrawing(short type){
    	short nResult = 9;
    	try{
    		this.mView.mDisplay = true; 
    		// A loaded drawing is closed first, so only one drawing is open at a time. The drawing
    		// is created with mDisplay already true.
    		if(this.mView.mLoaded) this.close();
        	synchronized(syncRender){
        		nResult = this.mView.m_Jni.CreateDrawing(type);
        	}
        	// mLoaded becomes true whatever CreateDrawing returned, but the drawing is regenerated
        	// only on 0.
        	this.mView.mLoaded = true;
        	if(nResult == 0) this.regenerate();
    	}catch(Exception e){
    		Log.e("iWhiz","createDrawing: " + e.toString());
    		nResult = 9;
    	}
    	return nResult;
    }
	
   public short openDrawing(String szFileName, boolean display){
    	short nResult = 9;
		try{
			mView.mDisplay = display;
			
				// Same close-first rule as createDrawing. Here the caller decides mDisplay.
				if(mView.mLoaded) this.close();
				synchronized (syncRender) {
				nResult = mView.m_Jni.open(szFileName);
				}
				mView.mLoaded = true;
				// Status 74 is treated like 0 for redrawing, so the drawing is shown and 74 is
				// still passed back to the caller.
				if(nResult == 0 || nResult == 74)this.regenerate();
		}catch (Exception e){
			Log.e("iWhiz", "openDrawing: " + e.toString());
			nResult = 9;
		}
		return nResult;	
	}
					
	public short close(){
		short nResult = 9;
        // Outside mode 3 the layer lists are cleared and blinkers removed before the engine
        // closes. Mode 3 has no mLayer, so this step is skipped there.
        if(iWhizTabCommon.ApplicationMode != 3)
		{
			clearAllArrayLists();
			iWhizTabActivity.this.removeBlinkers();
		}

		// Flags are reset before the engine call and stay reset even if it fails. close has no try
		// of its own, so an exception reaches the caller; createDrawing and openDrawing catch it
		// and return 9.
		this.mView.mLoaded = false;
		this.mView.mRenderer.mContextCreated = false;

		synchronized(syncRender){
    		nResult = this.mView.m_Jni.close();
    	}
		return nResult;
	}
	
	public short zoom(double scale){
		// nResult starts at 9 and the empty catch leaves it there, so an exception reports 9.
		// Otherwise the engine's code is returned unchanged. Most wrappers below follow this same
		// pattern.
		short nResult = 9;
		try{
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.zoom(scale);
	    	}
		}catch (Exception e){
		}
		return nResult;
	}
	
	public short zoomExtents(){
		short nResult = 9;
		try{
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.zoomExtents();
	    	}
		}catch (Exception e){
		}
		return nResult;
	}
	
	public short hideAllLayers(){
    	short nResult=9;
    	try{
    		// The array starts with an empty string. getLayerNames replaces slot 0 with every
    		// layer name joined by mRowDelimiter.
    		String sArray[] = {""};
  			nResult = getLayerNames(sArray);
  			if(nResult!=0) return nResult;
  	  		// String.split treats mRowDelimiter as a regular expression. Delimiters with regex
  	  		// meaning, such as '|', split differently from a literal match.
  	  		String[] s=sArray[0].split(mView.mRowDelimiter);

  	  		// Application layers are never hidden; every other layer is hidden one by one. The
  	  		// per-layer results are not collected, so with names A;B;C and B an application layer,
  	  		// A and C are hidden and 0 is returned.
  	  		for(int i=0;i<s.length;i++){
  	  			if(!mLayer.mApplicationLayers.contains(s[i])){
  	  				setLayerVisibility(s[i],false);
  	  			}
  	  		}
    	}catch(Exception e){
    		nResult = 9;
    	}                  	                  
    return nResult;        
	}		
	
	public short showAllLayers(){
    	short nResult = 9;
    	try{
    		String sArray[] = {""};
  			nResult = getLayerNames(sArray);
  			if(nResult!=0) return nResult;
  	  		String[] s = sArray[0].split(mView.mRowDelimiter);
  	  		
  	  		// Mirror of hideAllLayers: application layers are skipped, every other layer is made
  	  		// visible, and per-layer results do not change the returned 0.
  	  		for(int i=0;i<s.length;i++){
  	  			if(!mLayer.mApplicationLayers.contains(s[i])){
  	  				setLayerVisibility(s[i],true);
  	  			}

  	  		}
    	}catch(Exception e){
    		nResult = 9;
    	}                  	                  
    	return nResult;
	}
    	
	public short setBackgrndColor(int nRGB){      
		short nResult = 9;
		try{
			synchronized(syncRender){
	    		// Splits an ARGB int into 0–255 channels and drops alpha, e.g. 0xFF336699 sends
	    		// 51, 102 and 153. No redraw is requested here.
	    		nResult = this.mView.m_Jni.SetBackgroundColor(Color.red(nRGB),Color.green(nRGB),Color.blue(nRGB));
	    	}
		}catch (Exception e){
		}
		return nResult;
	}

	public short setLayerVisibility(String szLayer, boolean visible){
        short nResult = 9;
		try{
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.setLayerVisibility(szLayer,visible);
	    	}
		}catch (Exception e){
		}
		return nResult;
	}
    
	public short getLayerCount(int[] count){
		// Like most getters in this class, the value comes back in slot 0 of a caller-made array,
		// and the short is only a status.
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetLayerCount(count);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}	

	public short getLayerNames(String[] layerNames){
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetLayerNames(layerNames);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}

	public short getLayerVisibility(String szLayer, boolean[] pVal){
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetLayerVisibility(szLayer, pVal);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short deleteLayer(String szLayer){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.DeleteLayer(szLayer);
	    		// The layer is dropped from mApplicationLayers only after the engine reports 0,
	    		// and inside the lock, so a failed delete leaves the list unchanged.
	    		if(nResult == 0){
	                if( mLayer.mApplicationLayers.contains(szLayer)){
	                	mLayer.mApplicationLayers.remove(szLayer);
	                }
	    		}
	    	}
		}catch(Exception e){
			nResult = 9;
		}
		return nResult;
	}

	public short createMultilineText(String szLayerName, String[] szHandle, short colour,
			double x, double y, double charHeight, double lineWidth, double lineSpace,
			double rotation, String szTextStyle, String szText, short justification){
		        
		// Arguments are passed to CreateMultilineText in the same order, and the new handle comes
		// back in szHandle[0].
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateMultilineText(szLayerName, szHandle, colour, x, y, charHeight, 
	    				                 lineWidth, lineSpace, rotation, szTextStyle, szText, justification);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createText(String szLname, String[] szHandle, short colour, double x, double y,
			                double charHeight, double rotation, double widthFactor,String szText, String szTextStyle,
			                short nJustification){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateText(szLname, szHandle, colour, x, y, charHeight, 
	    				                               rotation, widthFactor,szText, szTextStyle, nJustification);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}

	public short hatchEntity(String szLayerName, String szBoundary, String[] szHandle, short colour, double scale, 
			                                                         double angle, short nBoundaryType){  
		       
		// Short form of the overload below, with bAssociative fixed to false.
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.HatchEntity(szLayerName, szBoundary, szHandle, colour, scale, angle, 
	    				                                              nBoundaryType, false);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short hatchEntity(String szLayerName, String szBoundary, String[] szHandle, short colour,double scale, double angle,
			                                                     short nBoundaryType, boolean bAssociative){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.HatchEntity(szLayerName, szBoundary, szHandle, colour, scale, angle,nBoundaryType, bAssociative);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getEntityArea(String szEntityName, double[] area){
	            
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetEntityArea(szEntityName,area);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}	
	
	public short clientToDWG(double[] pts){
		// pts is converted in place. Callers in this class pass a three-slot array with x in slot
		// 0, y in slot 1 and z left at 0.
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.ClientToDWG(pts);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short DWGToClient(double[] pts){
		// Reverse of clientToDWG, also in place on an x, y, z array. createConnector uses it to
		// place highlights at snap points.
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.DWGToClient(pts);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getPolylineCoordinates(String entityName, String[] result){
		short nResult = 9;
		try{
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetPolylineCoordinates(entityName,result);
	    	}	
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getAllEntities(String szLayerName, String[] entityName){
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetAllEntities(szLayerName,entityName);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short pointInEntity(String szEntityName, double x, double y, boolean bBoundary[]){
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.PointInEntity(szEntityName, x, y,bBoundary);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short deleteEntity(String szEntityName){
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.DeleteEntity(szEntityName);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short deleteEntities(String szEntityNames){
    	short nResult = 9;
    	try {
	    	synchronized(syncRender){
	    		nResult = this.mView.m_Jni.DeleteEntities(szEntityNames);
	    	}
    	}catch(Exception e){
    	}
    	return nResult;
    }
	
	 public short createPolyline(String szLayerName, String[] szHandle, short colour,String szPoints,
				double lineWidth, String szLinetype, double linetypeScale, boolean closed){
		   
		   // szPoints uses one 'x' + column delimiter + 'y' + row delimiter group per vertex, e.g.
		   // '0,0;10,5;' with ',' and ';'. XMLImport builds its point strings the same way.
		   short nResult = 9;
		   try {
		    synchronized(syncRender){
		     nResult = this.mView.m_Jni.CreatePolyline(szLayerName, szHandle, colour, szPoints, lineWidth, szLinetype, linetypeScale, closed); 
		    }
		   }catch(Exception e){
		   }
		   return nResult; 
		  }
	
	public short createCircle(String szLayerName, String[] szHandle, short colour,
			double dCtrX, double dCtrY, double dRadius){    
		     
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateCircle(szLayerName, szHandle, colour, dCtrX,
	    				                                                  dCtrY, dRadius);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createEllipse(String szLayerName, String[] szHandle, short colour,
			                double dCtrX, double dCtrY, double majorAxisX, double majorAxisY, double radiusRatio){ 
				
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateEllipse(szLayerName, szHandle, colour, dCtrX, dCtrY, majorAxisX,
	    				                                                                 majorAxisY, radiusRatio);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createArc(String szLayerName, String[] szHandle, short colour, 
			               double dCtrX, double dCtrY, double radius, double startAngle, double endAngle){
	    		  
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateArc(szLayerName, szHandle, colour, dCtrX, dCtrY, radius,startAngle,endAngle);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}	

	public short getEntityMidPoint(String szEntityName,double[] x,double[] y){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult= this.mView.m_Jni.GetEntityMidPoint(szEntityName,x,y);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getEntityExtents(String szEntityName,double[] dMinX,double[] dMinY,double[] dMaxX,double[] dMaxY){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetEntityExtents(szEntityName,dMinX,dMinY,dMaxX,dMaxY);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getDWGExtents(double[] dMinX,double[] dMinY,double[] dMaxX,double[] dMaxY){
	        
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetDWGExtents(dMinX,dMinY,dMaxX,dMaxY);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
			
	public short pushToBack(String szEntityName){
	             
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.PushToBack(szEntityName);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	 public short  createLeader(String szLayerName, String[] szHandle, short colour,
								String szPoints, double arrowSize, double arrowScale, String szLinetype, double linetypeScale){
		  
		   // Takes the same point string format as createPolyline, plus arrow size and scale.
		   // XMLImport's LEADER branch calls it.
		   short nResult = 9;
		   try {
			   synchronized(syncRender){
		     nResult = this.mView.m_Jni.CreateLeader(szLayerName, szHandle, colour, szPoints,arrowSize, arrowScale, szLinetype, linetypeScale);
		    }
		   }catch(Exception e){
		   }
		   return nResult; 
		  }
	    
	public short createLine(String szLayerName, short colour, double x1, double y1, double x2, double y2, String[] szHandle){   
	            
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateLine(szLayerName, colour, x1, y1, x2, y2,szHandle);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createRectangle(String szLayerName, String[] szHandle, short colour,
			                     double x1, double y1, double x2, double y2, double elevation,
			                     String szBlockName, double scale){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateRectangle(szLayerName, szHandle, colour, x1, y1, x2, y2, 
	    				                                              elevation, szBlockName, scale);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short setText(String szEntityName,String szText){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.SetText(szEntityName, szText);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createLayer(String szLayerName, short colour, boolean visible){ 
	          
		// XMLImport calls this with colour 7 and visible true when the target layer does not exist
		// yet.
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateLayer(szLayerName, colour, visible);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short renameLayer(String szOldName, String szNewName){
	              
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.RenameLayer(szOldName, szNewName);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short layerExists(String szLayerName, boolean[] result){
	          
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.LayerExists(szLayerName, result);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getLayerColor(String szLayerName,short[] result){   
	    	  
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetLayerColor(szLayerName, result);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short setLayerColor(String szLayerName,short colour){ 
	           
   	 	short nResult = 9;
    	try {
    		synchronized(syncRender){
    			nResult = this.mView.m_Jni.SetLayerColor(szLayerName, colour);
    		}
    	}catch(Exception e){
    	}
    	return nResult;
	}
	
	public short getLayerInfo(String szLayerName, short[] colour, boolean[] visible){ 
	         
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetLayerInfo(szLayerName, colour, visible);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getEntityLayer(String[] szLayerName,String szEntityName){
	           
		// Here the output array comes first and the entity name second.
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetEntityLayer(szLayerName, szEntityName);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short setEntityLayer(String szEntityName,String szLayerName){
	          
		short nResult = 9;
		try{
			synchronized(syncRender){
	    		nResult= this.mView.m_Jni.SetEntityLayer(szEntityName,szLayerName);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short getEntityColor(String szEntityName, short[] colour){  
	        
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.GetEntityColor(szEntityName, colour);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}	 

	
	
	/**
	 * From here on, wrappers return the engine's result directly from inside the lock; an
	 * exception still yields 9.
	 */
	public short setEntityColor(String sHandle, short colorIndex) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.SetEntityColor(sHandle, colorIndex);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short getEntityVisibility(String sHandle, boolean[] visible) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.GetEntityVisibility(sHandle, visible);
			}
		} catch (Exception e) {
			return 9;
		}
	}

	public short setEntityVisibility(String sHandle, boolean bVisible) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.SetEntityVisibility(sHandle, bVisible);
			}
		} catch (Exception e) {
			return 9;
		}
	}
		
	public short getEntityPerimeter(String sHandle, double[] perimeter) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.GetEntityPerimeter(sHandle, perimeter);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short getEntityType(String sHandle, short[] typeId) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.GetEntityType(sHandle, typeId);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short moveEntity(String sHandle,double dxValue, double dyValue) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.MoveEntity(sHandle, dxValue, dyValue);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	private short regenerateEntity(String sHandle) {
		try {
			return mView.m_Jni.RegenerateEntity(sHandle);
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short zoomEntity(String sHandle, double offSet) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.ZoomEntity(sHandle, offSet);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short zoomRectangle(double dMinX, double dMinY, double dMaxX,
			double dMaxY) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.ZoomRectangle(dMinX, dMinY, dMaxX, dMaxY);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short zoomWindow() {
		try {
			 double[] dMaxX = new double[1];
		     double[] dMinX = new double[1];
		     double[] dMaxY = new double[1];
		     double[] dMinY = new double[1];
		
		     // Reads the rectangle reported by mView.getRectangle and zooms to it only when that
		     // read returned 0. Otherwise the read's status is returned.
		     short ret = getRectangle(dMinX, dMinY, dMaxX, dMaxY);
		     
		     if (ret == 0)
		     {
		            ret = zoomRectangle(dMinX[0], dMinY[0], dMaxX[0], dMaxY[0]);
		     }
		     
		     return ret;
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short setDelimiter(String colDelimiter, String rowDelimiter) {
		try {
			// The view's delimiters change before the engine's and stay changed even if
			// SetDelimiter fails. Every split and join in this class reads mView's copies, so the
			// two sides must use the same pair.
			mView.mRowDelimiter = rowDelimiter;
			mView.mColumnDelimiter = colDelimiter;
			synchronized (syncRender) {
				return mView.m_Jni.SetDelimiter(colDelimiter, rowDelimiter);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short setDialogIcon(int iconId) {
		try {
			mDialogIcon = iconId;
			return 0;
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short enableSolidFill() {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.EnableSolidFill();
			}
		} catch (Exception e) {
			return 9;
		}
	}

	public short setLineWeightDisplay(boolean bVisible) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.SetLineWeightDisplay(bVisible);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short setTextSize(String sHandle, double textSize) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.SetTextSize(sHandle, textSize);
			}
		} catch (Exception e) {
			return 9;
		}
	}

	public short getTextSize(String sHandle, double[] textSize) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.GetTextSize(sHandle, textSize);
			}
		} catch (Exception e) {
			return 9;
		}
	}	
	
	public short getClosestPointOnPolyline(String sHandle, double[] closestPtX,
			double[] closestPtY) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.GetClosestPointOnPolyline(sHandle,
						closestPtX, closestPtY);
			}
		} catch (Exception e) {
			return 9;
		}
	}

	public short getClosestVertexOnPolyline(String sHandle, double[] closestPtX,
			double[] closestPtY) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.GetClosestVertexOnPolyline(sHandle,
						closestPtX, closestPtY);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short clientDWGAreaRatio(double[] areaRatio) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.ClientDWGAreaRatio(areaRatio);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short loadSpaceHandles() {
		try {
			synchronized (syncRender) {
				// Uses whichever layer name setIDrawingsLayer last stored for the space role.
				return mView.m_Jni.LoadSpaceHandles(mView.mSpaceLayer);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short loadNetHandles() {
		try {
			synchronized (syncRender) {
				// Uses whichever layer name setIDrawingsLayer last stored for the net role.
				return mView.m_Jni.LoadNetHandles(mView.mNetLayer);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short regenerate() {
		// Passes true to mView.Regenerate. Most edits in this class and the flowchart workers call
		// this afterward.
		return (mView.Regenerate(true));
	}

	public short regenerateDevice() {
		return (mView.RegenerateDevice());
	}	
			
    public short setTitleText(Spanned sTitle) {
		try {
		    ((TextView)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "titleText"))).setText(sTitle);
		    // A new title can change the title's height, so adjustLayout resizes the drawing view
		    // on the next layout pass.
		    adjustLayout();
			return 0;
		} catch (Exception e) {
			Log.e("iWhiz","setTitleText: " +e.toString());	
			return 9;
		}
	}

	public short setDefaultLayer(String layerName) {
		try {
			// A name already used as an application layer is refused with 42, and a duplicate
			// default layer with 16; otherwise it is appended. Comparison uses equals, so 'Walls'
			// and 'WALLS' count as different layers.
			Iterator<String> itrAplLayers = mLayer.mApplicationLayers.iterator();
			while(itrAplLayers.hasNext())
			{
				String sLayerName = itrAplLayers.next();
				if(sLayerName.equals(layerName))
				{
					return 42;
				}
			}
			
			Iterator<String> itr = mLayer.mDefaultLayers.iterator();
			while(itr.hasNext())
			{
				String sLayerName = itr.next();
				if(sLayerName.equals(layerName))
				{
					return 16;
				}
			}
				
			mLayer.mDefaultLayers.add(layerName);
			
			return 0;
			
		} catch (Exception e) {
			Log.e("iWhiz","setDefaultLayer: " +e.toString());
			return 9;
		}
	}
	
	public short releaseDefaultLayer(String layerName) {
		try {
			Iterator<String> itr = mLayer.mDefaultLayers.iterator();
			while(itr.hasNext())
			{
				String sLayerName = itr.next();
				if(sLayerName.equals(layerName))
				{
					// The method returns right after the remove, so the list is not read again
					// through the iterator once it has changed. A name that is not present gives
					// 17.
					mLayer.mDefaultLayers.remove(sLayerName);
					return 0;
				}
			}
			
			return 17;
			
		} catch (Exception e) {
			Log.e("iWhiz","releaseDefaultLayer: " +e.toString());
			return 9;
		}
	}

	public short setApplicationLayer(String layerName) {
		try {
			// Mirror of setDefaultLayer: 43 if the name is already a default layer, 16 if it is
			// already an application layer. Together the two checks keep the two lists disjoint.
			Iterator<String> itrDflLayers = mLayer.mDefaultLayers.iterator();
			while(itrDflLayers.hasNext())
			{
				String sLayerName = itrDflLayers.next();
				if(sLayerName.equals(layerName))
				{
					return 43;
				}
			}
			
			Iterator<String> itr = mLayer.mApplicationLayers.iterator();
			while(itr.hasNext())
			{
				String sLayerName = itr.next();
				if(sLayerName.equals(layerName))
				{
					return 16;
				}
			}
				
			mLayer.mApplicationLayers.add(layerName);
			
			return 0;
			
		} catch (Exception e) {
			Log.e("iWhiz","setApplicationLayer: " +e.toString());
			return 9;
		}
	}
	
	public short releaseApplicationLayer(String layerName) {
		try {
			Iterator<String> itr = mLayer.mApplicationLayers.iterator();
			while(itr.hasNext())
			{
				String sLayerName = itr.next();
				if(sLayerName.equals(layerName))
				{
					// Same remove-then-return order as releaseDefaultLayer; a name that is not
					// present gives 17.
					mLayer.mApplicationLayers.remove(sLayerName);
					return 0;
				}
			}
			
			return 17;
			
		} catch (Exception e) {
			Log.e("iWhiz","releaseApplicationLayer: " +e.toString());
			return 9;
		}
	}
	
	
	public short getAllDefaultLayers(String strLayers[])
	{
		try {
			
			if(strLayers == null)
			{
				strLayers = new String[1];
			}
			for(String layerName:mLayer.mDefaultLayers)
	         {
				 // Each default layer is appended to slot 0 followed by mRowDelimiter. With layers
				 // A and B, ';' and an empty starting string, the result is 'A;B;'. The caller
				 // should set slot 0 to an empty string first.
				 strLayers[0]= strLayers[0] + layerName + mView.mRowDelimiter;
	         }
			
			return 0;
			
		} catch (Exception e) {
			Log.e("iWhiz","getAllDefaultLayers: " +e.toString());
			return 9;
		}
	}
		
	public short setIDrawingsLayer(short layerType,String layerName) {
		try {
			
			// A name already held by any of the four roles is refused with 16. One layer cannot
			// fill two roles, and re-assigning a name to its own role is refused as well.
			if (mView.mGrossLayer.equals(layerName) || mView.mConstructionLayer.equals(layerName) || mView.mSpaceLayer.equals(layerName) ||mView.mNetLayer.equals(layerName))
			{
				return 16;
			}
			
			// Types 0 to 3 choose the role. Any other type matches no case, stores nothing and
			// still returns 0.
			switch (layerType)
			{
			    case 0: // gross layer
			    {
			       mView.mGrossLayer = layerName;
			       break;
			    }
			    case 1: // draw layer
			    {
			       mView.mConstructionLayer = layerName;
			       break;
			    }
			    case 2: // space layer
			    {
			       mView.mSpaceLayer = layerName;
			       break;
			    }
			    case 3: // net layer
			    {
			       mView.mNetLayer = layerName;
			       break;
			    }
			}
		
			return 0;
			
		} catch (Exception e) {
			Log.e("iWhiz","setIDrawingsLayer: " +e.toString());
			return 9;
		}
	}
		
	public short display()
	{
		// Only sets mView.mDisplay; nothing is redrawn here.
		mView.mDisplay = true;
		return 0;
	}
	
	public boolean isTablet(Context context) 
	{
	    // Same test as isTablet() but on the given context's resources. showProgressBar passes the
	    // application context.
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE; // for layout-large support
	}
	
	
	public SpannableString getProgressDialogMessage(final String message, Float factor)
	{
		Float fontFactor = getFontSizeForProgressDialog();
		SpannableString ss1=  new SpannableString(message);
		// The whole message is scaled by getFontSizeForProgressDialog through a RelativeSizeSpan,
		// e.g. 1.3 draws it 30% larger than the dialog's normal text.
		ss1.setSpan(new RelativeSizeSpan(fontFactor), 0, ss1.length(), 0); 
		
		return ss1;
	}
	
	
	/*
	 * Returns the font size for the progressdialog message 
	 * the size of the message in process dialog box is increased or decreased depending on the 
	 * logical screen width 
	 */
	public float getFontSizeForProgressDialog()
	{
		float fact = 1.2f;
		try 
		{
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float  logicalDensity = metrics.density;
			int screenWidth  = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			// Shorter screen side in density-independent pixels. 1920×1200 at density 2.0 gives
			// 960 and 600, so 600 and a factor of 1.3. 720 or more gives 1.4, and below 600 keeps
			// 1.2.
			int shortSide = Math.min((int) (screenWidth / logicalDensity), (int) (screenHeight / logicalDensity));
			
			if(shortSide >= 720)
			{
				fact = 1.4f;
			}
			else if(shortSide >= 600)
			{
				fact = 1.3f;
			}
			
		} catch (Exception e) {
			// On any failure the default 1.2 is returned.
			e.printStackTrace();
		}
		
		return fact;
	}
	
	public short showProgressBar(String title, String message) {
		try {
			
			// Does nothing while the dialog is already up, so a second request neither changes the
			// text nor stacks another dialog. It touches the dialog directly, so it must be called
			// on the UI thread.
			if (!mProgressBar.isShowing()) 
			{
				mProgressBar.setTitle(title);
				
				// Tablets get the scaled message and phones the plain string.
				if(isTablet(getApplicationContext()))
				{
					mProgressBar.setMessage(getProgressDialogMessage(message,1.2f));
				}
				else
				{
					mProgressBar.setMessage(message);
				}
				
				// The dialog cannot be cancelled by the user; it closes only through
				// dismissProgressBar.
				mProgressBar.setCancelable(false);  
				mProgressBar.show();
				Log.i("iWhiz","showProgressBar");
			}
			return 0;
		} catch (Exception e) {
			Log.e("iWhiz","showProgressBar: " +e.toString());
			return 9;
		}
	}
	
	private short dismissProgressBar() {
		try {
			// Reached only through regenerateHandler and regenerateDeviceHandler. A dialog that is
			// not showing is left alone.
			if (mProgressBar.isShowing())
			{
				mProgressBar.dismiss();
				Log.i("iWhiz","dismissProgressBar: progressbar dismissed ");
			}	
			return 0;
		} catch (Exception e) {
			Log.e("iWhiz","dismissProgressBar: " +e.toString());
			return 9;
		}
	}
	
	
	
	public short getHandleWithDwgPoint(double dwgX, double dwgY, String[] sHandle, boolean isDrawLayer) {
		try {
			synchronized (syncRender) {
				// The point is already in drawing coordinates, unlike getHandleWithClientPoint,
				// which converts first.
				return mView.m_Jni.GetHandle(sHandle, dwgX, dwgY, isDrawLayer);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	
	public short getHandleWithClientPoint(double clientX, double clientY, String[] sHandle, boolean isDrawLayer) {
		try {
			
			boolean[] layerVis = new boolean[1];
		
			// isDrawLayer picks the space layer, and otherwise the net layer. If that layer is
			// hidden, the lookup is refused with 45 before any conversion.
			if(isDrawLayer)
			 getLayerVisibility(mView.mSpaceLayer, layerVis);
			else
			getLayerVisibility(mView.mNetLayer, layerVis);
		
			if(!layerVis[0])
			{
				return 45;
			}
			
			// Three slots because ClientToDWG works on an x, y, z array; z stays 0.
			double[] dwgPoint = new double[3];
			dwgPoint[0] = clientX;
			dwgPoint[1] = clientY;
					
			short retVal;
			
			// Conversion and lookup share one hold of syncRender, so no other engine call runs
			// between them.
			synchronized (syncRender) {
				
		        mView.m_Jni.ClientToDWG(dwgPoint);
		        
		        retVal = mView.m_Jni.GetHandle(sHandle, dwgPoint[0], dwgPoint[1], isDrawLayer);
		        
		        // A failed lookup clears sHandle[0], so the caller does not receive a handle left
		        // over from an earlier call.
		        if(retVal != 0)
		        {
		        	sHandle[0]="";
		        }	        
			}
			
			return retVal;
			
		} catch (Exception e) {
			return 9;
		}
	}
	

	
	private short dismissToolTip() {
		// Tooltip Not visible
		return mView.DismissToolTip();
	}

	public short enableTooltip(boolean bVisible) {
		// Only stores the flag on the view.
		mView.mbTooltipVis = bVisible;
		return 0;
	}
		
	public boolean isTooltipEnabled()
	{
		return mView.mbTooltipVis;
	}
	
	
	public short getDWGPoint(double[] dX, double[] dY) {
		return mView.getDWGPoint(dX, dY);
	}

	public short getClientPoint(double[] dX, double[] dY) {
		return mView.getClientPoint(dX, dY);
	}

	public short getWaitingState(boolean[] bWaitMode) {
		try {
			// Any mode other than DEFAULT, including GRIP and SELECT_RECT, counts as waiting.
			if(mView.mCurrentMode == InteractionMode.DEFAULT)
				bWaitMode[0] = false;
			else 
				bWaitMode[0] = true;
			return 0;
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short exitWaitMode()
	{
		return mView.exitWaitMode();
	}
	
	public short selectHandle(String[] sHandle, boolean isDrawLayer)
	{
		return mView.getHandle(sHandle,isDrawLayer);
	}
	
	public short selectHandles(String sLayerName, short typeId, double dX,
			double dY, short isGross,String[] sHandle,boolean isDrawLayer) {
		return mView.getHandles(sLayerName, typeId, dX, dY, isGross,sHandle,isDrawLayer);
	}
	
	public short getEntityWithClientPoint(String sLayerName, String[] sHandle,
			short typeId, double clientX, double clientY, short isGross) {
		return mView.getEntityWithClientPoint(sLayerName, sHandle, typeId, clientX, clientY,
				isGross);
	}
	
	
	public short getEntityWithDWGPoint(String sLayerName, String[] sHandle,
			short typeId, double dwgX, double dwgY, short isGross) {
		try {
			
			double[] clientPt = new double[3];
			
			clientPt[0] = dwgX;
			clientPt[1] = dwgY;
			
			// The drawing point is turned into client coordinates under the lock. The client-point
			// search then runs after the lock is released.
			synchronized (syncRender) {
				 
				mView.m_Jni.DWGToClient(clientPt);
			}
			
		  return getEntityWithClientPoint(sLayerName, sHandle, typeId, clientPt[0], clientPt[1], isGross);
		  
		} catch (Exception e) {
			return 9;
		}
	}
	
	
	public short selectEntity(String sLayer, String[] sHandle,String typeIds,short bGross)
	{
		try
		{
		 double[] dX = new double[1];
		 double[] dY = new double[1];
		 
		 // Starts from the touch point that mView.getClientPoint reports.
		 short retVal = getClientPoint(dX, dY);
		 
		 // typeIds holds numeric type ids joined by mRowDelimiter. A part that is not a number
		 // throws and returns 9.
		 String[] sTypes = typeIds.split(mView.mRowDelimiter);
		 
		 String allHandles = "";
		 
		 if(retVal == 0)
		 {
			 // Every type is tried at the same point, and each found handle is appended as is. For
			 // example, types 9 and 12 finding 1A and 2B give '1A2B'. If none is found the result
			 // is 37, and sHandle[0] keeps what the last lookup left.
			 for(String type  : sTypes)
			 {
				 retVal = getEntityWithClientPoint(sLayer,sHandle,(short)Integer.parseInt(type),dX[0],dY[0],bGross);
				 Log.i("iWhiz","TypeId: " +type +" : handle: "+sHandle[0]+ " : result: "+ retVal);
				 if(retVal == 0)
					 allHandles = allHandles + sHandle[0];
			 }
			 
			 if(allHandles.equals(""))
			 {
				 return 37;
			 }
			 
			 sHandle[0] = allHandles;
			 return 0;
		 }
		 
		 return retVal;
		 
		}
		catch (Exception e)
		{
			return 9;
		}
	}
	
	public short RGBToACI (short sRed, short sGreen, short sBlue, short[] sACI)
	{
		try
		{
			synchronized (syncRender) {
				// Maps 0–255 channels to a color index in sACI[0]. The blink methods use it to
				// turn ARGB ints into that index.
				return mView.m_Jni.RGBToACI(sRed, sGreen, sBlue, sACI);
			}
		}
		catch (Exception e)
		{
			return 9;
		}
	}
	
		public void setPanOnLongTouch(boolean flag)
	{
		// Only stores the flag on the view.
		mView.mIsPan = flag;
	}
	
	public short setLongTouchDelay(int msecs)
	{
		 short ret = 0;
		 
		 try{
			 // The delay is stored on the view as given, in milliseconds by its parameter name,
			 // without range checks.
			 mView.mLongTouchDelay = msecs;
		 } catch (Exception e) {
			 ret = 9;
		 }
		 return ret;
	}
	
	
	public short showToolTip(String sText) {
		// The four overloads forward to mView.showToolTip; the dwgSize variants pass the size
		// along.
		return mView.showToolTip(sText);
	}
	public short showToolTip(String sText, float dwgSize) {
		return mView.showToolTip(sText,dwgSize);
	}
	
	public short showToolTip(Spanned sText) {
		return mView.showToolTip(sText);
	}
	public short showToolTip(Spanned sText, float dwgSize) {
		return mView.showToolTip(sText,dwgSize);
	}
	

	
	public short hideAllChildViews()
	{
		try
		{
			// Closes the layer panel with the same steps as the layer button's close branch, then
			// always dismisses the tooltip. In mode 3 mbLayer stays false, so the panel code never
			// runs there.
			if (mbLayer)
			{
				Button layer = (Button)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "layer"));
				layer.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_layersup"), 0, 0);
				((RelativeLayout) mRelative.getParent()).removeView(mLayer);
				((RelativeLayout) mRelative.getParent()).invalidate();
				mLayerView = null;
				mbLayer = false;
				mLayer.clearLayerData();
			}
			
			dismissToolTip();
			return 0;
		}
		catch (Exception e)
		{
			Log.e("iwhiz","Exception on hideAllChildViews"+e.toString());
			return 9;
		}
	}
	

	
	public short showToast(final String sToastMessage) {
		try {
			
			// Posts to the UI thread, so worker threads and the export methods can call it. The
			// shared toast's text is replaced each time.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mCurrentToast.setText(sToastMessage);
					mCurrentToast.show();
				}
			});
		    
			return 0;
		} catch (Exception e) {
			Log.e("iWhiz","showToast: " +e.toString());
			return 9;
		}
	}
	
	
	public short setApplicationMode(short nMode) 
	{
		try {
			// Only stores the mode. Toolbars already built in onCreate are not rebuilt, so the new
			// mode shapes only activities created afterward.
			iWhizTabCommon.ApplicationMode = nMode;
			
			Log.i("iWhiz","setApplicationMode: ");
			return 0;
			
		} catch (Exception e) {
			return  9;
		}
	}
	
	
	public short setToolbarVisibility(boolean flag)
	{
		try
		{
			if(flag) // to be shown 
			{
			   // isShown also checks ancestors, so a toolbar inside a hidden parent counts as not
			   // shown and is set VISIBLE again.
			   if(MainScrollView.isShown() == false)
			   {
				   MainScrollView.setVisibility(View.VISIBLE);
				   // After showing, the drawing view shrinks back to the height left after toolbar
				   // and title.
				   setViewHeightAndWidth(mView.getWidth(), getCurrentViewHeight());
			   }  
			}
			else // to hide 
			{
				if(MainScrollView.isShown() == true)
				{
					// INVISIBLE, not GONE, keeps the toolbar's measured height available. The next
					// line adds that height back, e.g. 1120 + 96 gives the view 1216 px.
					MainScrollView.setVisibility(View.INVISIBLE);
					int viewHeight = getCurrentViewHeight() + MainScrollView.getHeight();
					setViewHeightAndWidth(mView.getWidth(), viewHeight);
				}
			}
			
	        return 0;
		}
		catch (Exception e)
		{
	        return 9;
		}
	}	
	
	@Override
	public void onBackPressed()
	{
		// Back first closes the layer panel or tooltip. Only when neither is shown does it fall
		// through to the default back behavior.
		if (mbLayer || mView.isTooltip())
		{
			hideAllChildViews();
		}
		else
			super.onBackPressed();
	}
		
	
	public short blinkEntities(String sValues, int sHexColor, int blinkCount, long blinkPeriod,String sEntityTypes)
	{
	  try {
		  short[] sACIColor = new short[1];
		  
		  // The ARGB int is reduced to red, green and blue and turned into a color index first. If
		  // RGBToACI fails, sACIColor[0] stays 0 and that index is passed on.
		  RGBToACI((short)Color.red(sHexColor), (short)Color.green(sHexColor), (short)Color.blue(sHexColor), sACIColor);
		  
		  return 	  mView.blinkEntities(sValues,sACIColor[0],blinkCount,blinkPeriod,sEntityTypes);
		  
	} 
	catch (Exception e)
	{
		return 9;
	}	
	}
	
	public short removeBlinkers()
	{
		try
		{
		  // Delegates to the view. close and onDestroy call it outside mode 3.
		  return mView.removeBlinkers();
		}
		 catch (Exception e)
		 {
			 return 9;
		 }
	}
	
	
	public short blinkEntitiesByHandles(String sHandles, int sHexColor, int blinkCount, long blinkPeriod)
	{
		try {
			  short[] sACIColor = new short[1];
			  // Same color conversion as blinkEntities, but entities are chosen by handle instead
			  // of by values and types.
			  RGBToACI((short)Color.red(sHexColor), (short)Color.green(sHexColor), (short)Color.blue(sHexColor), sACIColor);
			  
			  return 	  mView.blinkEntitiesByHandles(sHandles,sACIColor[0],blinkCount,blinkPeriod);
			  
		} 
		catch (Exception e)
		{
			return 9;
		}			  
	}

	public short displayDefaultLayers()
	{
		try
		{
			// First hides every layer that is not an application layer. The result is then
			// replaced by each default layer's SetLayerVisibility code, so defaults A and B return
			// B's code; with no defaults, hideAllLayers' code is returned.
			short retVal = hideAllLayers();
			
			Iterator<String> itrLayers = mLayer.mDefaultLayers.iterator();
			
			while(itrLayers.hasNext())
			{
				String sLayerName = itrLayers.next();
				synchronized (syncRender) {
				 retVal =mView.m_Jni.setLayerVisibility(sLayerName, true);
				}
			}
			
			return retVal;
		}
		catch (Exception e)
		{
		  return 9;	
		}
		
	}
	
	
	public short viewLayout(String layoutName)
	{
		try {
			synchronized (syncRender) {
				return mView.m_Jni.ViewLayout(layoutName);
			}
			
		} catch (Exception e) {
			return 9;
		}
		
	}

	public short setSymbol(String sSymbolName)
	{
		try {
			synchronized (syncRender) {
				return mView.m_Jni.SetSymbol(sSymbolName);
			}
			
		} catch (Exception e) {
			return 9;
		}
		
	}
	
	public short releaseSymbol(String sBlockName)
	{
		try {
			synchronized (syncRender) {
				return mView.m_Jni.ReleaseSymbol(sBlockName);
			}
			
		} catch (Exception e) {
			return 9;
		}
	}

	public short ReleaseBlockRefHandle(String sHandle)
	{
		try {
			synchronized (syncRender) {
				return mView.m_Jni.ReleaseBlockRefHandle(sHandle);
			}
			
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short getSymbolWithClientPoint(String sSymHandle[],double dX,double dY)
	{
		try{
		return mView.getSymbolWithClientPoint(sSymHandle,dX,dY);
		}
		catch (Exception e)
		{
			return 9;
		}	
	}
	
	public short getSymbolWithDWGPoint(String sSymHandle[],double dX,double dY)
	{
		try{
		return mView.getSymbolWithDWGPoint(sSymHandle,dX,dY);
		}
		catch (Exception e)
		{
			return 9;
		}	
	}
	

	
	/**
	 * Looks up the symbol under the last touch and accepts it only if it lies on the layer named
	 * by layerName. Returns 0 on success, 37 when the symbol is on another layer, 9 on any
	 * exception, and otherwise the non-zero code of the first failing step. entityIDs[0] receives
	 * the found entity.
	 */
	public short selectSymbol(String layerName,String entityIDs[]) 
	{
		short iRet = 0;						
		try
		{	
			double mXLocation[] = new double[1], mYLocation[] = new double[1];			
			// Get the touched point (Start location)			
			iRet = getClientPoint(mXLocation, mYLocation);
			if(iRet == 0)
			{
				// Get the symbol at the touched point	
				iRet = getSymbolWithClientPoint(entityIDs, mXLocation[0], mYLocation[0]);	
				if(iRet == 0)
				{				
					// Get entity layer name					
					String pLayerName[] = new String[1];							
					// The layer check runs only after the symbol lookup succeeded, so entityIDs[0]
					// is filled even when 37 is returned.
					iRet = getEntityLayer(pLayerName, entityIDs[0]);	
					Log.i("iwhiz", "selectSymbol : Layername :"+pLayerName[0]);
					Log.i("iwhiz", "selectSymbol : passed Layername :"+layerName);
					// The symbol must lie on the passed layer
					if(iRet == 0 && !pLayerName[0].equals(layerName))
					{
						iRet = 37;
					}	
				}
			}				
		}
		catch(Exception ex)
		{
			iRet = 9;
		}			
		
		return iRet;
	}
	public short getSymbolsByWindow (String lpEntityIDs[],double dStartX,double dStartY,double dEndX,double dEndY) {
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.GetSymbolsByWindow(lpEntityIDs, dStartX,dStartY,dEndX, dEndY);	
			}		
		}
		catch(Exception e)
		{
			return 9;
		}
	}
	
	// Create Symbol	
	public short createSymbol(String layername,
							  String attributenames[],
							  short iAttnamesAmt,
							  String imagepath,
							  double dObliqueangle,
							  String fontname,
							  double dfontSize)
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.CreateSymbol(layername,attributenames,iAttnamesAmt,imagepath,dObliqueangle,fontname,dfontSize);
			}				
		}
		catch(Exception e)
		{
			return 9;
		}
	}
			
	public short drawCloudMarkup(String layerName,
								 String handle[],
								 short colorIndex,
								 double dBulge,
								 String points,
								 double dWidth,
								 String lineType,
								 double dLineTypeScale,
								 boolean bClosed)
	{
		try{
			synchronized(syncRender)
			{				
				// Cloud markup from a point string. XMLImport uses DrawCloudMarkupWithBulges
				// instead for BULGEPOLYLINE elements.
				return mView.m_Jni.DrawCloudMarkup(layerName,handle,colorIndex,dBulge,points,dWidth,lineType,dLineTypeScale,bClosed);
			}			
		}
		catch(Exception e)
		{
			return 9;
		}
	}
	// Insert Symbol
	public short insertSymbol(String layerName, 
							String symbolHandle[],
							short colorIndex, 
							double dXPos, 
							double dYPos, 
							String symbolName,
							String output[],							
							double dScale,
							String styleName,
							double dobliqueangle,
							double dwidth,
							double dTextAngle
							) 
	{			
        try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.InsertSymbol(layerName,symbolHandle,colorIndex, dXPos, dYPos, symbolName,output,dScale,styleName,dobliqueangle,dwidth,dTextAngle);
			}			
		}
		catch(Exception e)
		{
			return 9;
		}
	}
    public short getSymbol(String entityID[])
    {
    	 short iRet = 0;
    	 try{
			 iRet = mView.getSymbol(entityID);  			
		}
		catch(Exception e)
		{
			return 9;
		}			
		return iRet;          
    }    
    // Get all xref entities
	public short getAllXrefs(String xrefEntityIDs[])
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.GetAllXrefs(xrefEntityIDs);
			}			
		}
		catch(Exception e)
		{
			return 9;
		}	
	}
	public short importEntities(String entityID,String xrefname)
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.ImportEntities(entityID,xrefname);
			}			
		}
		catch(Exception e)
		{
			return 9;
		}				
	}
	public short moveSymbol(String entityID,
			 double dStartXPt,
			 double dStartYPt,
			 double dEndXPt,
			 double dEndYPt,			
			 String entityIDs[],
			 String linkeditems[])
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.MoveSymbol(entityID,dStartXPt,dStartYPt,dEndXPt,dEndYPt,entityIDs,linkeditems);
			}
		}
		catch(Exception e)
		{
			return 9;
		}		
	}		
	public short highlightpolyline(String pHandle,double dThickness)
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.HighlightPolyline(pHandle,dThickness);
			}
		}
		catch(Exception e)
		{
			return 9;
		}		
	}
	public short highlightCallout(String pHandle,double dThickness,String linkedObjects[])
	{
		try{
			synchronized(syncRender)
			{				
				// Callouts map to the engine's MLeader calls, here and in the arrow size pair
				// below.
				return mView.m_Jni.HighlightMLeader(pHandle,dThickness,linkedObjects);
			}
		}
		catch(Exception e)
		{
			return 9;
		}		
	}
	public short setCalloutArrowSize(String handle, double dArrowSize)
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.SetMLeaderArrowSize(handle,dArrowSize);
			}
		}
		catch(Exception e)
		{
			return 9;
		}		
	}
	public short getCalloutArrowSize(String handle, double grArrowSize[])
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.GetMLeaderArrowSize(handle,grArrowSize);
			}
		}
		catch(Exception e)
		{
			return 9;
		}		
	}
	
	public short getpolylinelinewidth(String pHandle,double pLineweight[])
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.GetPolylineLineWidth(pHandle,pLineweight);
			}
		}
		catch(Exception e)
		{
			return 9;
		}		
	}
		
	// Method used to show the instruction window at the top of the screen
	public short showInstructionWindow(final Spanned pMessage,
									   final boolean isTextvisible,
									   final String pLeftTopText,
									   final boolean isLeftTopvisible,
									   final String pRightTopText,
									   final boolean isRightTopvisible) 
   {
   		try
   		{
   			// The popup is built on the UI thread, so worker threads such as the box and connector
   			// tools can call this. The method returns 0 as soon as the work is posted, before the
   			// popup exists.
   			runOnUiThread(new Runnable() 
   			{
				
				@Override
				public void run() 
				{
					// If true show popupwindow
					if(isTextvisible)
					{
						// Dismiss the popup
						if(mCommentMsgPopup !=null){mCommentMsgPopup.dismiss();}	   					
   					
						// Get the screen width using display matrix
						DisplayMetrics displaymetrics = new DisplayMetrics();
   					
						// Get the displaymatrix using windowmanager	
						getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
   					
	   					// Tablets get a message width of screen / 1.3, e.g. 1600 px gives 1230.
	   					// Phones use screen / 2.2 in both orientations, e.g. 1080 px gives 490.
	   					int screen_width = displaymetrics.widthPixels;
	   					final RelativeLayout.LayoutParams popupparams;
	   					// Based on device reset the popup width
	   					if(isTablet())
	   					{	   						
	   						popupparams = new RelativeLayout.LayoutParams((int)(screen_width/1.3),RelativeLayout.LayoutParams.WRAP_CONTENT);    		
	   					}
	   					else
	   					{
	   						int orientation = getResources().getConfiguration().orientation;
	   	        	 
	   						if ( orientation == Configuration.ORIENTATION_LANDSCAPE)
	   						{
	   							// Message popup parameter
	   							popupparams = new RelativeLayout.LayoutParams((int)(screen_width/2.2),RelativeLayout.LayoutParams.WRAP_CONTENT);    
	   						}
	   						else
	   						{
	   							// Message popup parameter
	   							popupparams = new RelativeLayout.LayoutParams((int)(screen_width/2.2),RelativeLayout.LayoutParams.WRAP_CONTENT);    
	   						}  
	   					}
	   					// Comment-Message popup
	   					final RelativeLayout CommentlayoutPopup = new RelativeLayout(getApplicationContext());	   					
	   					// The container spans the width and wraps its height. Those two values
	   					// become the PopupWindow's size further down.
	   					RelativeLayout.LayoutParams rlLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	   					
	   					CommentlayoutPopup.setLayoutParams(rlLP);
	   					
					    // Add message on layout
					    final TextView commentmessage = new TextView(getApplicationContext());
					    
                        popupparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 					    
					    commentmessage.setBackgroundColor(Color.rgb(167, 230, 253));					    
					    commentmessage.setAlpha(9);
					    commentmessage.setGravity(Gravity.CENTER);
					    commentmessage.setLayoutParams(popupparams);
					    commentmessage.setPadding(0, 15, 0, 15);
					    commentmessage.setTextColor(Color.BLACK);
					    commentmessage.setTextSize(17);
					    commentmessage.setTypeface(commentmessage.getTypeface(), android.graphics.Typeface.BOLD);
					    
					    // Add left top button				    
					    final Button leftTopButton = new Button(getApplicationContext());
					    // The left button is added only when asked for, but its click listener is
					    // set either way; a button that was never added cannot be tapped.
					    if(isLeftTopvisible)
					    {
						    RelativeLayout.LayoutParams leftlayoutParams = new RelativeLayout.LayoutParams(50, 50);
						    leftlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						    leftlayoutParams.setMargins(5, 5, 5, 5);
						    leftTopButton.setLayoutParams(leftlayoutParams);	    
						    leftTopButton.setVisibility(View.VISIBLE);
						    leftTopButton.setGravity(Gravity.CENTER);						    
						    leftTopButton.setTextColor(Color.BLACK);
						    leftTopButton.setTypeface(null,android.graphics.Typeface.BOLD);
						    leftTopButton.setBackgroundResource(iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_doneimg"));
						    CommentlayoutPopup.addView(leftTopButton);
					    }				    
				    
					    // Done sets the exit call to DONE before leaving wait mode. Cancel on the
					    // right does the same with CANCEL outside grip mode.
					    leftTopButton.setOnClickListener(new View.OnClickListener()
					    {							
							@Override
							public void onClick(View v) 
							{
								// Leave the wait mode with "done"
								mView.mExitcall = iWhizTabCommon.ExitMode.DONE;
								exitWaitMode();
							}
						});
					    
					    // Add Right top button				    
					    final Button rightTopButton = new Button(getApplicationContext());					    
					    // Mirror of the left button with the cancel drawable, aligned to the right
					    // edge.
					    if(isRightTopvisible)
					    {					    
						    RelativeLayout.LayoutParams rightlayoutParams = new RelativeLayout.LayoutParams(50, 50);					    
						    rightlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						    rightlayoutParams.addRule(RelativeLayout.RIGHT_OF, commentmessage.getId());
						    rightlayoutParams.setMargins(5, 5, 5, 5);
						    rightTopButton.setLayoutParams(rightlayoutParams);	    
						    rightTopButton.setVisibility(View.VISIBLE);
						    rightTopButton.setPadding(25, 25, 25, 15);
						    rightTopButton.setGravity(Gravity.CENTER);
						    rightTopButton.setTextColor(Color.BLACK);
						    rightTopButton.setBackgroundResource(iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_cancelimg")); 					    
						    CommentlayoutPopup.addView(rightTopButton);
					    }
					    
					   
					    rightTopButton.setOnClickListener(new View.OnClickListener()
					    {							
							@Override
							public void onClick(View v) 
							{
								// In flowchart grip mode cancel only ends the grip resizing
								if(iWhizTabCommon.ApplicationMode == 3 
										&& mView.mCurrentMode == InteractionMode.GRIP)	
								{									
									disableResizeEntityByGrips();
									runOnUiThread(new Runnable() {					  				
								  				@Override
								  				public void run()
								  				{
								  					enableAllIconsOfFlowchart();
								  				}
								  				
								  	});	
								}	
								else
								{	
									// Leave the wait mode with "cancel"									
									mView.mExitcall = iWhizTabCommon.ExitMode.CANCEL;
									exitWaitMode();
								}
							}
						});
	   					
	   					// The message is added last, so it is drawn above the corner buttons where
	   					// they overlap.
	   					CommentlayoutPopup.addView(commentmessage);
	   					// The container's MATCH_PARENT width and WRAP_CONTENT height are passed to
	   					// the PopupWindow, giving a full-width popup as tall as its content.
	   					mCommentMsgPopup = new PopupWindow(CommentlayoutPopup,CommentlayoutPopup.getLayoutParams().width,CommentlayoutPopup.getLayoutParams().height);	
	   					mCommentMsgPopup.setBackgroundDrawable(new ColorDrawable(Color.rgb(167, 230, 253)));
	   					
	   					commentmessage.setText(pMessage);
	   					
	   					// Get the popup y position
	   					int popupypos[] = mView.getScreenYPos();

	   					// Shown at x 0 and at the y that mView.getScreenYPos returns in slot 1.
	   					mCommentMsgPopup.showAtLocation(mView, Gravity.NO_GRAVITY, 0, popupypos[1]);
					}
					else
					{
						// Hiding just dismisses the current popup; the next show builds a new one.
						if(mCommentMsgPopup !=null){mCommentMsgPopup.dismiss();}
					}
				}
			});	   		
   		}
   		catch(Exception e) 
   		{
   			Log.e("iWhiz","showMessageAtTop: "+e.toString());
   			return 9;
   		}
   		
   		return 0;   		
   }
	
	public short showPopupMessage(final Spanned pMessage,final int position_x,final int pos_y,final boolean isvisible)
	{
		try
		{
			// Same post-to-UI pattern as showInstructionWindow. A visible request replaces any
			// open message popup at (position_x, pos_y), and false only dismisses it.
			runOnUiThread(new Runnable()
			{				
				@Override
				public void run() 
				{
					// If true show popup
					if(isvisible)
					{
						// Dismiss the popup
						if(mMessagePopup !=null){mMessagePopup.dismiss();}
						
						// Add message on layout
					    TextView popupmessage = new TextView(getApplicationContext());
					    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					    popupmessage.setBackgroundColor(Color.LTGRAY);
					    popupmessage.setLayoutParams(params);
					    popupmessage.setTextColor(Color.BLACK);
					    popupmessage.setTypeface(popupmessage.getTypeface(), android.graphics.Typeface.BOLD);
					    
					    // Width and height come from the WRAP_CONTENT params, so the popup sizes
					    // itself to the text.
					    mMessagePopup = new PopupWindow(popupmessage,popupmessage.getLayoutParams().width,
							    				popupmessage.getLayoutParams().height);
					   
					    mMessagePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
					    
					    popupmessage.setText(pMessage);
					    				    
					    mMessagePopup.showAtLocation(mView, Gravity.NO_GRAVITY, position_x, pos_y);
					}
					else
					{
						// Check whether the popupwindow is null or not
						if(mMessagePopup !=null){mMessagePopup.dismiss();}
					}
				}
			});				
		}
		catch(Exception e) {
			Log.e("iWhiz","showPopupMessage: "+e.toString());
			return 9;
		}
		
		return 0;
	}
    /**
	 * Method to high lights the touched position
	 */
	public void highLightTouchPoint(boolean iTag, double xPos, double yPos)
	{
		// Forwards to the view. createConnector passes client coordinates here after converting
		// snap points with DWGToClient.
		mView.highLightTouchPoint(iTag,xPos,yPos);		
	}
	
	// For import of XML from a string
	public short loadXMLString(String xmlstring,String layerName)
   	{
	    try
	    {	       	    		    	        
	    	// XML parse
		    DocumentBuilderFactory factory;
		    Document doc = null;
		        		        
		    // Parsing the document
		    factory = DocumentBuilderFactory.newInstance();
		    try
		    {
		    	// External general and parameter entities are turned off where the parser supports
		    	// those features. A parser that does not support them throws, and parsing goes on
		    	// without the settings.
		    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    }
		    catch (ParserConfigurationException e)
		    {
		    	// The parser does not support these features
		    }
			try
			{				
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputSource is = new InputSource();
				// The string is read through a StringReader, so characters are taken as they are
				// and no byte decoding happens.
				is.setCharacterStream(new StringReader(xmlstring));
			   	doc = builder.parse(is);
			}
			catch (ParserConfigurationException e)
			{
				// Parse failures print to standard output rather than the log and return 9.
				System.out.println("XML parse error: " + e.getMessage());
				return 9;
			}
			catch (SAXException e)
			{
				System.out.println("Wrong XML file structure: " + e.getMessage());
				return 9;
			} 
			catch (IOException e)
			{
				System.out.println("I/O exeption: " + e.getMessage());
				return 9;
			}
			// Update from XMLstring
			synchronized(syncRender)
			{				
				// XMLImport runs under syncRender. The wrappers it calls take the same lock again,
				// which Java monitors allow on the same thread.
				return XMLImport(doc,layerName);
			}
	    }
	    catch(Exception e)
	    {
	    	return 9;
	    }		    
   }
	// For import of XML from a file
	public short loadXMLFile(String xmlFilePath,String layerName)
	{
		try
		{
	    	// Same steps as loadXMLString, but parses the file at xmlFilePath. A missing or
	    	// unreadable file ends in an IOException and 9.
	    	File filepath = new File(xmlFilePath);   	    	
	    		    	    
	    	// XML parse
		    DocumentBuilderFactory factory;
		    Document doc = null;
		    
		    // Parsing the document
		    factory = DocumentBuilderFactory.newInstance();
		    try
		    {
		    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    }
		    catch (ParserConfigurationException e)
		    {
		    	// The parser does not support these features
		    }
		    try
			{				
				DocumentBuilder builder = factory.newDocumentBuilder();
				doc = builder.parse(filepath);
			}
			catch (ParserConfigurationException e)
			{
				System.out.println("XML parse error: " + e.getMessage());
				return 9;
			}
			catch (SAXException e)
			{
				System.out.println("Wrong XML file structure: " + e.getMessage());
				return 9;
			} 
			catch (IOException e)
			{
				System.out.println("I/O exeption: " + e.getMessage());
				return 9;
			}
			
			synchronized(syncRender)
			{				
				return XMLImport(doc,layerName);
			}	    				    
		}
		catch(Exception e)
		{
			return 9;
		}			
	}

	/*
	 * Imports layer content from an XML document, creating the drawn entities
	 * on the named layer. Returns 9 when the document has no layer name or
	 * cannot be read.
	 */
	private short XMLImport(Document document, String layerName)
	{
		short error = 0;
		short color = 0;
		double lineWidth = 0;
		boolean closed = false;
		String lineTypeStyle;
		double lineTypeScale = 1.0;
		String dashes;
		short alphaValue;
		int numDashes = 0;
		XPath xPath;        /* Pointer to the XPath */
		XPathExpression expr ;
		Node node;
		Node colorNode;
		Node numDashNode;
		Node lineTypeStyleNode;
		Node lineTypeScaleNode;
		Node widthNode;
		Node closedNode;
		NodeList nodeList;
		NodeList dashNodes;

		String handles[] = new String[1];
		String Pnts = new String();

		try
		{
			xPath = XPathFactory.newInstance().newXPath();
			expr = xPath.compile("/LAYER/LAYERNAME");

			// Only the presence of /LAYER/LAYERNAME is checked. Entities are always created on the
			// layerName argument, whatever name the file holds.
			node = (org.w3c.dom.Node)expr.evaluate(document, XPathConstants.NODE);
			if (node != null) 
			{
				node.getTextContent();
				boolean exists[] = new boolean[1];
				// A missing layer is created with color 7 and made visible; an existing layer is
				// reused as is.
				layerExists(layerName, exists);
				if(exists[0] == false)
				{
					createLayer(layerName, (short)7, true);
				}
				//Get Layer Color 
				expr = xPath.compile("/LAYER/LAYERCOLOR");
                // LAYERCOLOR is optional. When present it is parsed as a short and applied to the
                // target layer.
                node = (org.w3c.dom.Node)expr.evaluate(document, XPathConstants.NODE);
                if (node != null) 
                {
                	color = Short.parseShort(node.getTextContent());
                	error = setLayerColor(layerName, color);
                }
				
				
				
                // Each POLYLINE needs COLOR, WIDTH, CLOSED, LINETYPE, NUMDASH, LINETYPESCALE and
                // VERTEXES children. A missing one makes getTextContent throw, ending the import
                // with 9, while entities already created stay in the drawing.
                expr = xPath.compile("/LAYER/POLYLINE");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            
                        //A new portion for the polyline starts here.
                      

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        /* Get the WIDTH in the XML file */
                        expr = xPath.compile("WIDTH");
                        widthNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineWidth = Double.parseDouble(widthNode.getTextContent());

                        /* Get the CLOSED in the XML file */
                        expr = xPath.compile("CLOSED");
                        closedNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        // CLOSED equal to 1 means closed, and any other integer means open. Text
                        // that is not an integer ends the import.
                        closed = Integer.parseInt(closedNode.getTextContent())==1 ? true : false;
                        
                        /* Get the PLINEGEN in the XML file */
                        expr = xPath.compile("PLINEGEN");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        /* Get the LINETYPE in the XML file */
                        expr = xPath.compile("LINETYPE");
                        lineTypeStyleNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineTypeStyle = lineTypeStyleNode.getTextContent();
                        /* Get the NUMDASH in the XML file */
                        expr = xPath.compile("NUMDASH");
                        numDashNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        numDashes = Integer.parseInt(numDashNode.getTextContent());
                        /* Get the LINETYPE SCALE in the XML file */
                        expr = xPath.compile("LINETYPESCALE");
                        lineTypeScaleNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        // The scale defaults to 1.0 and keeps that value when the text is not a
                        // number, e.g. an empty LINETYPESCALE.
                        lineTypeScale = 1.0;
                        try{
                        	lineTypeScale = Double.parseDouble(lineTypeScaleNode.getTextContent());
                        }
                        catch (NumberFormatException nfe) {
                     	}
                        
                        dashes = new String("");
                        if(numDashes > 1)
                        {
                        	expr = xPath.compile("DASHES/DASHLENGTH");
                        	  
                        	dashNodes = (NodeList)expr.evaluate(nodeList.item(i), XPathConstants.NODESET);
                            for(int j=0; j < dashNodes.getLength(); j++)
                            {
                            	 dashes += dashNodes.item(j).getTextContent() + mView.mRowDelimiter;
                            }
                        }
                        
                        // Each vertex adds 'x' + column delimiter + 'y' + row delimiter. For
                        // example, two points with ',' and ';' give '0,0;10,5;', the format
                        // createPolyline takes.
                        expr = xPath.compile("VERTEXES/POINT");
                        NodeList nodeListVertex = (NodeList)expr.evaluate(nodeList.item(i), XPathConstants.NODESET);
                        Pnts = new String("");
                        for (int j = 0; j < nodeListVertex.getLength(); j++) {
                      
                            /* Get the vertex x */
                            expr = xPath.compile("X");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeListVertex.item(j), XPathConstants.NODE);
                            Pnts += node.getTextContent() + mView.mColumnDelimiter;
                            /* Get the vertex y */
                            expr = xPath.compile("Y");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeListVertex.item(j), XPathConstants.NODE);
                            Pnts += node.getTextContent() + mView.mRowDelimiter;
                        }
                        // With one dash or fewer, an empty line type name is passed instead of the
                        // one read.
                        if(numDashes <= 1)
                        	lineTypeStyle = "";
                        // handles is a single array shared by every polyline and leader, so it
                        // ends up holding the last handle. error keeps only the most recent
                        // entity's code.
                        error = createPolyline(layerName,handles, color, Pnts, lineWidth, lineTypeStyle, lineTypeScale, closed);
                      
                    }
                    
                }
                // A relative path from the document node, which matches the same elements as
                // /LAYER/BULGEPOLYLINE would.
                expr = xPath.compile("LAYER/BULGEPOLYLINE");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            
                        //A new portion for the polyline starts here.
                      

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        /* Get the WIDTH in the XML file */
                        expr = xPath.compile("WIDTH");
                        widthNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineWidth = Double.parseDouble(widthNode.getTextContent());

                        /* Get the CLOSED in the XML file */
                        expr = xPath.compile("CLOSED");
                        closedNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        closed = Integer.parseInt(closedNode.getTextContent())==1 ? true : false;
                        
                        /* Get the PLINEGEN in the XML file */
                        expr = xPath.compile("PLINEGEN");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        /* Get the LINETYPE in the XML file */
                        expr = xPath.compile("LINETYPE");
                        lineTypeStyleNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineTypeStyle = lineTypeStyleNode.getTextContent();
                        /* Get the NUMDASH in the XML file */
                        expr = xPath.compile("NUMDASH");
                        numDashNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        numDashes = Integer.parseInt(numDashNode.getTextContent());
                        /* Get the LINETYPE SCALE in the XML file */
                        expr = xPath.compile("LINETYPESCALE");
                        lineTypeScaleNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineTypeScale = 1.0;
                        try{
                        	lineTypeScale = Double.parseDouble(lineTypeScaleNode.getTextContent());
                        }
                        catch (NumberFormatException nfe) {
                     	}
                        
                        dashes = new String("");
                        if(numDashes > 1)
                        {
                        	expr = xPath.compile("DASHES/DASHLENGTH");
                        	  
                        	dashNodes = (NodeList)expr.evaluate(nodeList.item(i), XPathConstants.NODESET);
                            for(int j=0; j < dashNodes.getLength(); j++)
                            {
                            	 dashes += dashNodes.item(j).getTextContent() + mView.mRowDelimiter;
                            }
                        }
                        
                        expr = xPath.compile("VERTEXES/POINT");
                        NodeList nodeListVertex = (NodeList)expr.evaluate(nodeList.item(i), XPathConstants.NODESET);
                        Pnts = new String("");
                        // Bulges are joined one per vertex with the row delimiter, in step with
                        // Pnts, so every POINT must have a BULGE child.
                        String bulges = new String("");
                        for (int j = 0; j < nodeListVertex.getLength(); j++) {
                      
                            /* Get the vertex x */
                            expr = xPath.compile("X");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeListVertex.item(j), XPathConstants.NODE);
                            Pnts += node.getTextContent() + mView.mColumnDelimiter;
                            /* Get the vertex y */
                            expr = xPath.compile("Y");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeListVertex.item(j), XPathConstants.NODE);
                            Pnts += node.getTextContent() + mView.mRowDelimiter;
                            
                            //Get Bulges
                            expr = xPath.compile("BULGE");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeListVertex.item(j), XPathConstants.NODE);
                            bulges += node.getTextContent() + mView.mRowDelimiter;
                        }
                        if(numDashes <= 1)
                        	lineTypeStyle = "";
                        // This is a direct m_Jni call, so the lock is taken here. The other entity
                        // types go through wrappers that take it themselves.
                        synchronized (syncRender) {
                        	error = mView.m_Jni.DrawCloudMarkupWithBulges(layerName, handles, color, bulges, Pnts, lineWidth, lineTypeStyle, lineTypeScale, closed);
                        }
                      
                    }

                }

                
                
                // START and END each need X and Y. A new handle array is made per line and not
                // kept afterward.
                expr = xPath.compile("LAYER/LINE");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        double startx;
                        double starty;
                        double endx;
                        double endy;
                        expr = xPath.compile("START/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        startx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("START/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        starty = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("END/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        endx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("END/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        endy = Double.parseDouble(node.getTextContent());
                        
                        String[] handle = new String[1];
                        error = createLine(layerName, color, startx, starty, endx, endy, handle);
                        
                        
                       
                    }

                }
                
                expr = xPath.compile("LAYER/CIRCLE");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        double cx;
                        double cy;
                        double radius;

                        expr = xPath.compile("CENTER/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cx = Double.parseDouble(node.getTextContent());

                  
                        expr = xPath.compile("CENTER/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cy = Double.parseDouble(node.getTextContent());

                     
                        // RADIOUS is the element name exportToXML writes, so import and export
                        // must keep the same spelling.
                        expr = xPath.compile("RADIOUS");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        radius = Double.parseDouble(node.getTextContent());

                      
                        
                        String[] handle = new String[1];
                        error = createCircle(layerName, handle, color, cx, cy, radius);
                        
                        
                       
                    }

                }
                
                expr = xPath.compile("LAYER/ELLIPSE");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        double cx;
                        double cy;
                        double vectx;
                        double vecty;
                        double rRatio;
                        expr = xPath.compile("CENTER/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("CENTER/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cy = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("VECTOR/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        vectx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("VECTOR/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        vecty = Double.parseDouble(node.getTextContent());
                        
                        // RADIOUSRATIO likewise matches the name exportToXML writes for ellipses.
                        expr = xPath.compile("RADIOUSRATIO");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        rRatio = Double.parseDouble(node.getTextContent());
                        
                        String[] handle = new String[1];
                        error = createEllipse(layerName, handle, color, cx, cy, vectx, vecty, rRatio);
                        
                        
                       
                    }

                }
                expr = xPath.compile("LAYER/ARC");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        double cx;
                        double cy;
                        double radius;
                        double sAngle;
                        double eAngle;
                        expr = xPath.compile("CENTER/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("CENTER/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cy = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("RADIOUS");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        radius = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("STARTANGLE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        sAngle = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("ENDANGLE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        // For example, STARTANGLE 90 and ENDANGLE 180 reach createArc as about
                        // 1.5708 and 3.1416.
                        eAngle = Double.parseDouble(node.getTextContent());
                        
                        // Angles are stored in degrees; the drawing expects radians
                        String[] handle = new String[1];
                        error = createArc(layerName, handle, color, cx, cy, radius, sAngle * (Math.PI/180), eAngle * (Math.PI/180));
                        
                        
                       
                    }

                }
                
                expr = xPath.compile("LAYER/TEXT");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        double cx;
                        double cy;
                        double angle;
                        double height;
                        double width;
                        String textString;
                        
                        expr = xPath.compile("START/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("START/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cy = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("HEIGHT");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        height = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("WIDTH");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        width = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("ANGLE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        angle = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("STRING");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textString = node.getTextContent();

                        
                        
                        String[] handle = new String[1];
                        short attachment= 0;
                        // Text is created with the STANDARD style and justification 0. WIDTH is
                        // passed as the width factor.
                        error = createText(layerName, handle, color, cx, cy, height, angle, width, textString, "STANDARD", attachment);
                        
                        
                       
                    }

                }
                
                
                
                
                
                expr = xPath.compile("LAYER/MTEXT");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                    for(int i = 0; i < nodeList.getLength(); i++){                            

                        /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());

                        double cx;
                        double cy;
                        double angle;
                        double height;
                        double wrapWidth;
                        double lineSpace;
                        String textString;
                        
                        expr = xPath.compile("START/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("START/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        cy = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("HEIGHT");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        height = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("ANGLE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        angle = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("LINESPACE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineSpace = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("WRAPWIDTH");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        wrapWidth = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("STRING");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textString = node.getTextContent();

                        
                        
                        String[] handle = new String[1];
                        short attachment= 0;
                        error = createMultilineText(layerName, handle, color, cx, cy, angle, height, wrapWidth, lineSpace, textString, "STANDARD", attachment);
                        
                        //Transparency
                       
                        expr = xPath.compile("TRANSPARENCY");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        // TRANSPARENCY is optional. When present, BACKCOLOR and ALPHAVALUE must
                        // both be there, and they are applied to the handle of the text just
                        // created.
                        if(node != null)
                        {
                        	expr = xPath.compile("TRANSPARENCY/BACKCOLOR");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                            short backColor = Short.parseShort(node.getTextContent());
                            
                            expr = xPath.compile("TRANSPARENCY/ALPHAVALUE");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                            alphaValue = Short.parseShort(node.getTextContent());
                            
                            setTransparentBackground(handle[0], backColor, alphaValue);
                        }
                        

                    }

                }
                // Same line type, dash and vertex reading as POLYLINE, plus ARROWSIZE and
                // ARROWSCALE, which the leader needs.
                expr = xPath.compile("LAYER/LEADER");
                
                
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                	 for(int i = 0; i < nodeList.getLength(); i++){     
                		
                		  /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());
                        
                        double arrowSize;
                        double arrowScale;
                        
                        expr = xPath.compile("ARROWSIZE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        arrowSize = Double.parseDouble(node.getTextContent());
                        
                        
                        expr = xPath.compile("ARROWSCALE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        arrowScale = Double.parseDouble(node.getTextContent());
                        
                        /* Get the LINETYPE in the XML file */
                        expr = xPath.compile("LINETYPE");
                        lineTypeStyleNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineTypeStyle = lineTypeStyleNode.getTextContent();
                        /* Get the NUMDASH in the XML file */
                        expr = xPath.compile("NUMDASH");
                        numDashNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        numDashes = Integer.parseInt(numDashNode.getTextContent());
                        /* Get the LINETYPE SCALE in the XML file */
                        expr = xPath.compile("LINETYPESCALE");
                        lineTypeScaleNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        lineTypeScale = 1.0;
                        try{
                        	lineTypeScale = Double.parseDouble(lineTypeScaleNode.getTextContent());
                        }
                        catch (NumberFormatException nfe) {
                     	}
                        
                        dashes = new String("");
                        if(numDashes > 1)
                        {
                        	expr = xPath.compile("DASHES/DASHLENGTH");
                        	  
                        	dashNodes = (NodeList)expr.evaluate(nodeList.item(i), XPathConstants.NODESET);
                            for(int j=0; j < dashNodes.getLength(); j++)
                            {
                            	 dashes += dashNodes.item(j).getTextContent() + mView.mRowDelimiter;
                            }
                        }
                        
                        expr = xPath.compile("VERTEXES/POINT");
                        NodeList nodeListVertex = (NodeList)expr.evaluate(nodeList.item(i), XPathConstants.NODESET);
                        Pnts = new String("");
                        for (int j = 0; j < nodeListVertex.getLength(); j++) {
                      
                            /* Get the vertex x */
                            expr = xPath.compile("X");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeListVertex.item(j), XPathConstants.NODE);
                            Pnts += node.getTextContent() + mView.mColumnDelimiter;
                            /* Get the vertex y */
                            expr = xPath.compile("Y");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeListVertex.item(j), XPathConstants.NODE);
                            Pnts += node.getTextContent() + mView.mRowDelimiter;
                        }
                        if(numDashes <= 1)
                        	lineTypeStyle = "";
                        error = createLeader(layerName, handles, color, Pnts, arrowSize, arrowScale, lineTypeStyle, lineTypeScale);
                		
                	 }
                	 
                }
            
                
                // Reads the leader's START and END, its arrow, dog length and landing gap, then a
                // nested MTEXT block with its own color. The text is created first so its handle
                // can be given to createMultiLeader.
                expr = xPath.compile("LAYER/MLEADER");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                	 for(int i = 0; i < nodeList.getLength(); i++){     
                		
                		  /* Get the COLOR in the XML file */
                        expr = xPath.compile("COLOR");
                        colorNode = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        color = Short.parseShort(colorNode.getTextContent());
                        
                        
                        expr = xPath.compile("START/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        double startX = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("START/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        double startY = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("END/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        double endX = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("END/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        double endY = Double.parseDouble(node.getTextContent());
                        
                        double arrowSize;
                        double arrowLength;
                        double landingGap;
                        
                        expr = xPath.compile("ARROW_SIZE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        arrowSize = Double.parseDouble(node.getTextContent());
                        
                        
                        expr = xPath.compile("DOG_LENGTH");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        arrowLength = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("LANDING_GAP");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        landingGap = Double.parseDouble(node.getTextContent());
                        
                        short textColor;
                        double textCx;
                        double textCy;
                        double textAngle;
                        double textHeight;
                        double textWrapWidth;
                        double textLineSpace;
                        String textString;
                        
                        // The nested text has its own COLOR, separate from the leader's COLOR read
                        // above.
                        expr = xPath.compile("MTEXT/COLOR");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textColor = Short.parseShort(node.getTextContent());
                        
                        expr = xPath.compile("MTEXT/START/X");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textCx = Double.parseDouble(node.getTextContent());

                        expr = xPath.compile("MTEXT/START/Y");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textCy = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("MTEXT/HEIGHT");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textHeight = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("MTEXT/ANGLE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textAngle = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("MTEXT/LINESPACE");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textLineSpace = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("MTEXT/WRAPWIDTH");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textWrapWidth = Double.parseDouble(node.getTextContent());
                        
                        expr = xPath.compile("MTEXT/STRING");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        textString = node.getTextContent();

                        
                        
                        String[] handle = new String[1];
                        short attachment= 0;
                        Log.i("iwhiz","text:" + textCx + "," + textCy);
                        createMultilineText(layerName, handle, textColor, textCx, textCy, textAngle, textHeight, textWrapWidth, textLineSpace, textString, "STANDARD", attachment);
                        
                        //Transparency
                       
                        expr = xPath.compile("TRANSPARENCY");
                        node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                        if(node != null)
                        {
                        	expr = xPath.compile("TRANSPARENCY/BACKCOLOR");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                            short backColor = Short.parseShort(node.getTextContent());
                            
                            expr = xPath.compile("TRANSPARENCY/ALPHAVALUE");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                            alphaValue = Short.parseShort(node.getTextContent());
                            
                            setTransparentBackground(handle[0], backColor, alphaValue);
                        }
                        
                        // The leader starts at the text position and is tied to the text's handle
                        String[] texts = new String[1];
                        Log.i("iwhiz","leader:" + startX + "," + startY + "," + endX + "," + endY);
                        // A direct engine call. It is covered by the syncRender hold that
                        // loadXMLString and loadXMLFile take around XMLImport.
                        error = mView.m_Jni.createMultiLeader(layerName, texts, color, textCx, textCy, endX, endY, arrowSize, arrowLength, landingGap, handle[0]);
                        
                		
                	 }
                	 
                }
            
                
                
                
            }
            else
            {
            	return 9;
            }
		}
		catch (Exception e) {
            Log.e("iwhiz", e.toString());
            return 9;
        }
		// error holds the code of the last creation call, so an earlier failure followed by a
		// later success returns 0.
		return error;
	}
				

	// export layer to an XML file on external storage
	public short exportToXMLFile(String layerName, String xmlFilePath) {
		try {
			String stringToWrite[] = new String[1];
			stringToWrite[0] = "";
			short retVal = 0;

			// The XML is built in full before any file is touched, so a failed build leaves an
			// existing file unchanged.
			retVal = exportToXML(layerName, stringToWrite);
			if (retVal != 0) {
				return retVal;
			}

			// xmlFilePath is resolved against the external storage root, e.g. 'plans/a.xml'
			// becomes that root plus /plans/a.xml. The parent folder must already exist for
			// FileWriter to open the file.
			File root = Environment.getExternalStorageDirectory();

			// When the root cannot be written, nothing is written and the method still ends with
			// 0.
			if (root.canWrite()) {
				File xmlFile = new File(root, xmlFilePath);
				// append false replaces any existing file's content.
				FileWriter fileWriter = new FileWriter(xmlFile, false);
				BufferedWriter out = new BufferedWriter(fileWriter);

				try {
					out.write(stringToWrite[0]);
				} finally {
					// close runs in finally and flushes the BufferedWriter, even if write throws.
					out.close();
				}
			}
		} catch (Exception ee) {
			return 9;
		}

		return 0;
	}

	// export layer to an XML string
	public short exportToXMLString(String layerName, String xmlString[]) {
		return exportToXML(layerName, xmlString);
	}

	private Node addNode(Document document, Node rootElement,
			String elementName, String value) {
		try {
			// Creates elementName with one text child and appends it under rootElement. The
			// appended element is returned so callers can nest more nodes, and any exception, such
			// as an invalid element name, gives null.
			Element element = document.createElement(elementName);
			if (element == null) {
				return null;
			}

			Node textNode = document.createTextNode(value);

			element.appendChild(textNode);
			return rootElement.appendChild(element);

		} catch (Exception e) {
			return null;
		}
	}

	private short exportToXML(String layerName, String strXML[]) {
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// root elements
			Document doc = docBuilder.newDocument();
			if (doc == null) {
				return 9;
			}
			Element rootElement = doc.createElement("LAYER");
			doc.appendChild(rootElement);

			XPath xpath = XPathFactory.newInstance().newXPath();

			String expression = "LAYER";
			// Looks up the LAYER root just appended, so currentNode is rootElement.
			Node currentNode = (Node) xpath.evaluate(expression, doc,
					XPathConstants.NODE);

			addNode(doc, currentNode, "LAYERNAME", layerName);
			short[] colorIndex = { 0 };
			// A failed color lookup leaves 0, and 0 is written as LAYERCOLOR.
			getLayerColor(layerName, colorIndex);

			addNode(doc, currentNode, "LAYERCOLOR",
					String.valueOf(colorIndex[0]));

			String[] entityHandle = new String[1];

			// Handles come back joined by mRowDelimiter. Each one is upper-cased before it is used
			// for lookups and written to the XML.
			getAllEntities(layerName, entityHandle);

			String[] arrayHandles = entityHandle[0]
					.split(mView.mRowDelimiter);

			for (String currentHandle : arrayHandles) {

				currentHandle = currentHandle.toUpperCase();

				short[] entityType = { 0 };
				String[] entityData = new String[1];
				// The type from getEntityType chooses the branch below. GetEntityProperties fills
				// entityData[0] with rows joined by mRowDelimiter, laid out differently for each
				// type.
				getEntityType(currentHandle, entityType);

				synchronized (syncRender) {
					mView.m_Jni.GetEntityProperties(currentHandle,
							entityType, entityData);
				}

				short[] entityColor = { 0 };
				getEntityColor(currentHandle, entityColor);

				Node dataNode;

				// Types 2 through 9 and 12 are written. Any other type is skipped and leaves no
				// element.
				switch (entityType[0]) {
				case 2: {
					// ARC
					dataNode = addNode(doc, currentNode, "ARC", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);

					Node CENTER = addNode(doc, dataNode, "CENTER", "");
					// ARC rows are: 0 start angle, 1 end angle, 2 centre as x and y joined by the
					// column delimiter, 3 radius.
					String[] coordinateXY = entityDataArray[2]
							.split(mView.mColumnDelimiter);
					addNode(doc, CENTER, "X", coordinateXY[0]);
					addNode(doc, CENTER, "Y", coordinateXY[1]);

					addNode(doc, dataNode, "RADIOUS", entityDataArray[3]);
					addNode(doc, dataNode, "STARTANGLE", entityDataArray[0]);
					addNode(doc, dataNode, "ENDANGLE", entityDataArray[1]);
				}
					break;
				case 3: {
					// TEXT
					dataNode = addNode(doc, currentNode, "TEXT", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);

					Node START = addNode(doc, dataNode, "START", "");
					// TEXT rows are: 0 string, 1 position as x and y, 2 angle, 3 width, 4 height.
					String[] coordinateXY = entityDataArray[1]
							.split(mView.mColumnDelimiter);
					addNode(doc, START, "X", coordinateXY[0]);
					addNode(doc, START, "Y", coordinateXY[1]);

					addNode(doc, dataNode, "WIDTH", entityDataArray[3]);
					addNode(doc, dataNode, "HEIGHT", entityDataArray[4]);
					addNode(doc, dataNode, "ANGLE", entityDataArray[2]);
					addNode(doc, dataNode, "STRING", entityDataArray[0]);
				}
					break;
				case 4: {
					// LEADER
					dataNode = addNode(doc, currentNode, "LEADER", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);

					// LEADER rows are: 0 arrow size, 1 arrow scale, 2 line type, 3 dash count, 4
					// dash lengths, 5 line type scale, then one x,y row per vertex.
					addNode(doc, dataNode, "ARROWSIZE", entityDataArray[0]);
					addNode(doc, dataNode, "ARROWSCALE", entityDataArray[1]);

					// vertexes start after the six leading values
					Node VERTEXES = addNode(doc, dataNode, "VERTEXES", "");
					for (int indx = 6; indx < entityDataArray.length; indx++) {
						String[] coordinateXY = entityDataArray[indx]
								.split(mView.mColumnDelimiter);
						Node POINT = addNode(doc, VERTEXES, "POINT", "");
						addNode(doc, POINT, "X", coordinateXY[0]);
						addNode(doc, POINT, "Y", coordinateXY[1]);
					}

					addNode(doc, dataNode, "LINETYPE", entityDataArray[2]);
					addNode(doc, dataNode, "NUMDASH", entityDataArray[3]);

					Node DASHES = addNode(doc, dataNode, "DASHES", "");
					// The dash lengths sit inside row 4, which was itself cut on
					// mView.mRowDelimiter, so they are split on mView.mColumnDelimiter.
					String[] dashLengths = entityDataArray[4]
							.split(mView.mColumnDelimiter);
					for (int indx = 0; indx < dashLengths.length; indx++) {
						addNode(doc, DASHES, "DASHLENGTH", dashLengths[indx]);
					}

					addNode(doc, dataNode, "LINETYPESCALE", entityDataArray[5]);
				}
					break;
				case 5: {
					// LINE
					dataNode = addNode(doc, currentNode, "LINE", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);

					Node START = addNode(doc, dataNode, "START", "");
					// Row 0 is the start point and row 1 the end point, each as x and y joined by
					// the column delimiter.
					String[] startXY = entityDataArray[0]
							.split(mView.mColumnDelimiter);
					addNode(doc, START, "X", startXY[0]);
					addNode(doc, START, "Y", startXY[1]);

					Node END = addNode(doc, dataNode, "END", "");
					String[] endXY = entityDataArray[1]
							.split(mView.mColumnDelimiter);
					addNode(doc, END, "X", endXY[0]);
					addNode(doc, END, "Y", endXY[1]);
				}
					break;
				case 6: {
					// MTEXT
					dataNode = addNode(doc, currentNode, "MTEXT", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);
					Log.i("iwhiz", "entityDataArray" + entityDataArray[0]);

					Node START = addNode(doc, dataNode, "START", "");
					String[] coordinateXY = entityDataArray[1]
							.split(mView.mColumnDelimiter);
					addNode(doc, START, "X", coordinateXY[0]);
					addNode(doc, START, "Y", coordinateXY[1]);

					// MTEXT rows used: 0 string, 1 position, 2 angle, 5 line space, 7 wrap width,
					// 8 height, 9 background color, 10 alpha. The remaining rows are not exported.
					addNode(doc, dataNode, "HEIGHT", entityDataArray[8]);
					addNode(doc, dataNode, "ANGLE", entityDataArray[2]);
					addNode(doc, dataNode, "LINESPACE", entityDataArray[5]);
					addNode(doc, dataNode, "WRAPWIDTH", entityDataArray[7]);
					addNode(doc, dataNode, "STRING", entityDataArray[0]);

					// transparency is written only for a background color in 1..256
					int backColor = Integer.parseInt(entityDataArray[9]);
					// For example, a background of 0 writes no TRANSPARENCY element, so importing
					// that MTEXT skips setTransparentBackground.
					if (backColor > 0 && backColor < 257) {
						Node TRANSPARENCY = addNode(doc, dataNode,
								"TRANSPARENCY", "");
						addNode(doc, TRANSPARENCY, "BACKCOLOR",
								entityDataArray[9]);
						addNode(doc, TRANSPARENCY, "ALPHAVALUE",
								entityDataArray[10]);
					}

					// The style block is fixed: STANDARD, no face name, not bold, not italic.
					// XMLImport does not read it back.
					addNode(doc, dataNode, "STYLEID", "");
					Node STYLE = addNode(doc, dataNode, "STYLE", "");
					addNode(doc, STYLE, "NAME", "STANDARD");
					addNode(doc, STYLE, "FACENAME", "");
					addNode(doc, STYLE, "BOLD", "FALSE");
					addNode(doc, STYLE, "ITALIC", "FALSE");
				}
					break;
				case 7: {
					// CIRCLE
					dataNode = addNode(doc, currentNode, "CIRCLE", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);

					Node CENTER = addNode(doc, dataNode, "CENTER", "");
					// Row 0 is the centre as x and y, and row 1 the radius.
					String[] coordinateXY = entityDataArray[0]
							.split(mView.mColumnDelimiter);
					addNode(doc, CENTER, "X", coordinateXY[0]);
					addNode(doc, CENTER, "Y", coordinateXY[1]);

					addNode(doc, dataNode, "RADIOUS", entityDataArray[1]);
				}
					break;
				case 8: {
					// ELLIPSE
					dataNode = addNode(doc, currentNode, "ELLIPSE", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);

					Node CENTER = addNode(doc, dataNode, "CENTER", "");
					// Row 0 is the centre, row 1 the radius ratio and row 2 the major axis vector.
					String[] centerXY = entityDataArray[0]
							.split(mView.mColumnDelimiter);
					addNode(doc, CENTER, "X", centerXY[0]);
					addNode(doc, CENTER, "Y", centerXY[1]);

					Node VECTOR = addNode(doc, dataNode, "VECTOR", "");
					String[] vectorXY = entityDataArray[2]
							.split(mView.mColumnDelimiter);
					addNode(doc, VECTOR, "X", vectorXY[0]);
					addNode(doc, VECTOR, "Y", vectorXY[1]);

					addNode(doc, dataNode, "RADIOUSRATIO", entityDataArray[1]);
				}
					break;
				case 9: {
					// POLYLINE / BULGEPOLYLINE
					boolean[] isClosed = new boolean[1];
					boolean[] isPlineGen = new boolean[1];
					boolean[] hasBulges = new boolean[1];
					String[] lineType = new String[1];
					String[] vertexes = new String[1];
					String[] bulges = new String[1];
					String[] dashes = new String[1];
					short[] numDash = new short[1];
					double[] width = new double[1];
					double[] lineTypeScale = new double[1];

					synchronized (syncRender) {
						// Polylines use GetPolylineProperties instead of the row string.
						// entityColor is passed in, so COLOR is written from whatever that call
						// leaves in it.
						mView.m_Jni.GetPolylineProperties(currentHandle,
								isClosed, isPlineGen, hasBulges, lineType,
								entityColor, numDash, width, lineTypeScale,
								vertexes, bulges, dashes);
					}

					// A polyline with bulges becomes BULGEPOLYLINE, which XMLImport sends to
					// DrawCloudMarkupWithBulges. Otherwise it becomes POLYLINE.
					if (hasBulges[0]) {
						dataNode = addNode(doc, currentNode, "BULGEPOLYLINE",
								"");
					} else {
						dataNode = addNode(doc, currentNode, "POLYLINE", "");
					}

					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));
					addNode(doc, dataNode, "WIDTH", String.valueOf(width[0]));

					if (isClosed[0]) {
						addNode(doc, dataNode, "CLOSED", "1");
					} else {
						addNode(doc, dataNode, "CLOSED", "0");
					}

					if (isPlineGen[0]) {
						addNode(doc, dataNode, "PLINEGEN", "1");
					} else {
						addNode(doc, dataNode, "PLINEGEN", "0");
					}

					Node VERTEXES = addNode(doc, dataNode, "VERTEXES", "");
					String polyRows[] = vertexes[0].split(mView.mRowDelimiter);
					String bulgeRows[] = new String[1];
					// Bulges are split only when present. Vertex i takes bulge row i, so vertexes
					// and bulges must have the same number of rows.
					if (hasBulges[0]) {
						bulgeRows = bulges[0].split(mView.mRowDelimiter);
					}

					for (int indx = 0; indx < polyRows.length; indx++) {

						String[] coordinateXY = polyRows[indx]
								.split(mView.mColumnDelimiter);

						Node POINT = addNode(doc, VERTEXES, "POINT", "");
						addNode(doc, POINT, "X", coordinateXY[0]);
						addNode(doc, POINT, "Y", coordinateXY[1]);

						if (hasBulges[0]) {
							addNode(doc, POINT, "BULGE", bulgeRows[indx]);
						}
					}

					addNode(doc, dataNode, "LINETYPE", lineType[0]);
					addNode(doc, dataNode, "NUMDASH",
							String.valueOf(numDash[0]));

					Node DASHES = addNode(doc, dataNode, "DASHES", "");
					// Polyline dash lengths come as separate rows, so they are split on the row
					// delimiter.
					String dashLengths[] = dashes[0].split(mView.mRowDelimiter);
					for (int indx = 0; indx < dashLengths.length; indx++) {
						addNode(doc, DASHES, "DASHLENGTH", dashLengths[indx]);
					}

					addNode(doc, dataNode, "LINETYPESCALE",
							String.valueOf(lineTypeScale[0]));
				}
					break;
				case 12: {
					// MLEADER
					dataNode = addNode(doc, currentNode, "MLEADER", "");
					addNode(doc, dataNode, "HANDLE", currentHandle);
					addNode(doc, dataNode, "COLOR",
							String.valueOf(entityColor[0]));

					String[] entityDataArray = entityData[0]
							.split(mView.mRowDelimiter);

					Node START = addNode(doc, dataNode, "START", "");
					// MLEADER rows are: 0 start, 1 end, 2 arrow size, 3 dog length, 4 landing gap,
					// 5 text color, 6 text position, 7 height, 8 angle, 9 line space, 10 wrap
					// width, 11 string, 12 background color, 13 alpha.
					String[] startXY = entityDataArray[0]
							.split(mView.mColumnDelimiter);
					addNode(doc, START, "X", startXY[0]);
					addNode(doc, START, "Y", startXY[1]);

					Node END = addNode(doc, dataNode, "END", "");
					String[] endXY = entityDataArray[1]
							.split(mView.mColumnDelimiter);
					addNode(doc, END, "X", endXY[0]);
					addNode(doc, END, "Y", endXY[1]);

					addNode(doc, dataNode, "ARROW_SIZE", entityDataArray[2]);
					addNode(doc, dataNode, "DOG_LENGTH", entityDataArray[3]);
					addNode(doc, dataNode, "LANDING_GAP", entityDataArray[4]);

					Node MTEXT = addNode(doc, dataNode, "MTEXT", "");
					addNode(doc, MTEXT, "COLOR", entityDataArray[5]);

					Node TEXT_START = addNode(doc, MTEXT, "START", "");
					String[] textXY = entityDataArray[6]
							.split(mView.mColumnDelimiter);
					addNode(doc, TEXT_START, "X", textXY[0]);
					addNode(doc, TEXT_START, "Y", textXY[1]);

					addNode(doc, MTEXT, "HEIGHT", entityDataArray[7]);
					addNode(doc, MTEXT, "ANGLE", entityDataArray[8]);
					addNode(doc, MTEXT, "LINESPACE", entityDataArray[9]);
					addNode(doc, MTEXT, "WRAPWIDTH", entityDataArray[10]);
					addNode(doc, MTEXT, "STRING", entityDataArray[11]);

					// For multileaders the alpha row decides whether TRANSPARENCY is written,
					// while the MTEXT case tests the background color range.
					if (!entityDataArray[13].equals("0")) {
						Node TRANSPARENCY = addNode(doc, MTEXT,
								"TRANSPARENCY", "");
						addNode(doc, TRANSPARENCY, "BACKCOLOR",
								entityDataArray[12]);
						addNode(doc, TRANSPARENCY, "ALPHAVALUE",
								entityDataArray[13]);
					}
				}
					break;
				default:
					break;
				}
			}

			// write the content into xml string
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// INDENT yes makes the output line-broken and indented. strXML[0] is set only after
			// the transform has succeeded.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter XMLString = new StringWriter();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(XMLString);
			transformer.transform(source, result);

			strXML[0] = XMLString.toString();

		} catch (Exception e) {
			Log.e("iwhiz", e.toString());
			return 9;
		}
		return 0;
	}

	// getiDrawingsPolylineType - entity type by its layer, or symbol
	// /
	public short getiDrawingsPolylineType(String handle, short[] type) {
		try {

			String[] currentLayer = new String[1];

			boolean[] isSymbol = { false };

			// Role checks run in a fixed order: gross 1, construction 2, space 3, net 4, then
			// symbol 5, and anything else gives 28. A layer lookup that leaves the name null ends
			// in 9.
			short retVal = getEntityLayer(currentLayer, handle);

			if (currentLayer[0].equals(mView.mGrossLayer)) {
				type[0] = 1;
				return retVal;
			} else if (currentLayer[0].equals(mView.mConstructionLayer)) {
				type[0] = 2;
				return retVal;
			} else if (currentLayer[0].equals(mView.mSpaceLayer)) {
				type[0] = 3;
				return retVal;
			} else if (currentLayer[0].equals(mView.mNetLayer)) {
				type[0] = 4;
				return retVal;
			}

			synchronized (syncRender) {
				retVal = mView.m_Jni.EntityIsSymbol(handle, isSymbol);
			}

			if (isSymbol[0]) {
				type[0] = 5;
				return retVal;
			}

			return 28;
		} catch (Exception e1) {
			return 9;
		}
	}

	// //////////
	// setTooltipPriorities - set String priority of layer/entity
	// /////////
	public short setTooltipPriorities(String inputValue) {
		try {
			// Strings longer than three characters are refused with 72, e.g. 'ABC' is stored and
			// 'ABCD' is not. Null input throws and returns 9.
			if (inputValue.length() > 3) {
				return 72;
			}

			mView.mPriorityString = inputValue;

			return 0;
		} catch (Exception e) {
			return 9;
		}
	}

	// getRectangle - get screen canvas Extent
	// /////////
	public short getRectangle(double[] stLeft, double[] stTop,
			double[] stRight, double[] stBottom)
	{
		try {
			return mView.getRectangle(stLeft, stTop, stRight, stBottom);
		} catch (Exception e1) {
			return 9;
		}
	}

	// ///////////
	// showColorQuickActionbar
	// ///////////
	public short showColorQuickActionbar(View v,
			ActionItem colorBoxSelection_toolbar, QuickAction fastActionBar,
			int[] backColor) {
		try {
			// Delegates to ColorToolbar. mColor exists only outside mode 3, so in mode 3 the call
			// throws and returns 9.
			mColor.showColorQuickActionbar(v, colorBoxSelection_toolbar,
					fastActionBar, backColor);
			return 0;
		} catch (Exception e1) {
			return 9;
		}
	}

	// /////////////
	// populateColorQuickActionbar
	// /////////////
	public short populateColorQuickActionbar(
			ActionItem colorBoxSelection_toolbar, QuickAction fastActionBar) {
		try {
			mColor.populateColorQuickActionbar(colorBoxSelection_toolbar,
					fastActionBar);
			return 0;
		} catch (Exception e1) {
			return 9;
		}
	}

	// /////////////
	// getPreviousTouchClientPoint
	// /////////////
	public short getPreviousTouchClientPoint(double[] xVal, double[] yVal) {
		try {
			// Returns 0 whenever the view call does not throw; the view's own result is not
			// returned.
			mView.getPreviousTouchClientPoint(xVal, yVal);
			return 0;
		} catch (Exception e1) {
			return 9;
		}
	}

	// /////////////
	// getPreviousTouchDWGPoint
	// /////////////
	public short getPreviousTouchDWGPoint(double[] xVal, double[] yVal) {
		try {
			mView.getPreviousTouchDWGPoint(xVal, yVal);
			return 0;
		} catch (Exception e1) {
			return 9;
		}
	}

	// //////////
	// getResourseIdByName - Get an int ID of specified resource name and type
	// in the given package
	// /////////
	public static int getResourseIdByName(String packageName, String type,
			String name) {
		// Static pass-through, so code holding only this class can resolve resource ids by name.
		return iWhizTabCommon.getResourseIdByName(packageName, type, name);
	}

	// getEntityText - get text of an entity and its visibility
	public short getEntityText(String currentHandle, String[] strValue,
			boolean[] bVisible) {

		try {

			synchronized (syncRender) {
				return mView.m_Jni.GetEntityText(currentHandle, strValue,
						bVisible);
			}

		} catch (Exception er) {

			return 9;

		}
	}

	// getCurrentClientDWGRatio - get current client to DWG ratio
	// //////////
	public short getCurrentClientDWGRatio(double[] CDR) {
		try {

			synchronized (syncRender) {
				return mView.m_Jni.GetCurrentClientDWGRatio(CDR);
			}

		} catch (Exception er) {

			return 9;

		}
	}

	// clearHandles
	public short clearHandles(int iWhatToClear) {
		try {

			synchronized (syncRender) {
				return mView.m_Jni.ClearHandles(iWhatToClear);
			}

		} catch (Exception er) {

			return 9;

		}
	}

	// setBlockRefHandle
	public short setBlockRefHandle(String handle) {
		try {

			synchronized (syncRender) {
				return mView.m_Jni.SetBlockRefHandle(handle);
			}

		} catch (Exception er) {

			return 9;

		}
	}

	// getBlockRefWithDWGPoint
	public short getBlockRefWithDWGPoint(String[] blockHandle, double x, double y) {
		try {

			synchronized (syncRender) {
				return mView.m_Jni.GetBlockRefWithDWGPoint(blockHandle, x, y);
			}

		} catch (Exception er) {

			return 9;

		}
	}

	// setTransparentBackground
	// ///////
	public short setTransparentBackground(String handle, short backColor, short alphaValue) {
		try {

			synchronized (syncRender) {
				return mView.m_Jni.setTransparentBackground(handle, backColor, alphaValue);
			}

		} catch (Exception er) {

			return 9;

		}
	}

	// measureDimension
	// //////////
	public short measureDimension(String layerName, short nAnchor,
			short nDispMode, double currentX1, double currentY1,
			String[] pValueToMeasure) {
		try {

			// Delegates the dimension interaction to mView.CreateDimension and passes its status
			// back.
			return mView.CreateDimension(layerName, nAnchor,
					nDispMode, currentX1, currentY1, pValueToMeasure);

		} catch (Exception er) {

			return 9;

		}
	}

	// measureDistancePointtoPoint
	// /////////
	public short measureDistancePointtoPoint(String layerName,
			short nAnchor, short nDispMode, double currentX1,
			double currentY1, boolean repeat) {
		try {

			return mView.measureDistancePointtoPoint(layerName,
					nAnchor, nDispMode, currentX1, currentY1, repeat);

		} catch (Exception er) {

			return 9;

		}
	}

	// measureDistanceWalltoWall
	// /////////
	public short measureDistanceWalltoWall(String layerName,
			short nAnchor, short nDispMode, double currentX1,
			double currentY1, boolean repeat) {
		try {

			return mView.measureDistanceWalltoWall(layerName, nAnchor,
					nDispMode, currentX1, currentY1, repeat);

		} catch (Exception er) {

			return 9;

		}
	}

	// measureDistance
	// //////////////
	public short measureDistance(short preAnchorType, double currentX1,
			double currentY1, double currentX, double currentY,
			double[] pdDistance) {
		try {

			return mView.m_Jni.measureDistance(preAnchorType, currentX1,
					currentY1, currentX, currentY, pdDistance);

		} catch (Exception er) {

			return 9;

		}
	}

	// setDrawingUnitIndex
	// //////////
	public short setDrawingUnitIndex(short unitIndex) {
		try {
			synchronized (syncRender) {
				// keep current unit index in the view too
				mView.mDrawingUnitIndex = unitIndex;
				// The view keeps the new index even if the engine call fails.
				return mView.m_Jni.setDrawingUnitIndex(unitIndex);
			}

		} catch (Exception er) {
			return 9;
		}
	}

	// getTextInsertionPoint - get Text Insertion point
	// //////////
	public short getTextInsertionPoint(String currentText, double[] posX,
			double[] posY) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.GetTextInsertionPoint(currentText, posX,
						posY);
			}

		} catch (Exception er) {
			return 9;
		}
	}

	// ///////
	// createMultiLeader
	public short createMultiLeader(String layerName, String[] retHandle,
			short color, double x1, double y1, double x2, double y2, double arrowSize,
			double dogLength, double landingGap, String text) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.createMultiLeader(layerName, retHandle, color,
						x1, y1, x2, y2, arrowSize, dogLength, landingGap, text);
			}
		} catch (Exception e) {
			return 9;
		}
	}

	// commonToolbarHandler - handles common toolbar icons
	public void commonToolbarHandler(short thingToDO) {

		// Whatever thingToDO is, the only effect is a GetAllPolylinesInExtentsOfFlowchart call in
		// mode 3. Outside mode 3 nothing happens.
		if (iWhizTabCommon.ApplicationMode == 3) {
			mView.m_Jni.GetAllPolylinesInExtentsOfFlowchart();
		}

	}

	/*
	 * From here to createWorkFlow the methods bridge UI requests to the native drawing engine through
	 * mView.m_Jni. Every call into m_Jni is made while holding syncRender.
	 * Methods return 0 on success, the native result code on native failure,
	 * and 9 when an exception is caught.
	 */
	
	public short getMarkupType(String handle, short[]  pMarkupType)
	{
		try{
			short[] nEType = new short[1];
			String[] pResult = new String[1];

			// the entity type used below is the one written by getEntityProperties
			getEntityProperties(handle,  pMarkupType, pResult);

			// Mapping by entity type: 6 gives 4, or 5 when row 10 of its properties is not '0'. 9
			// gives 2 with bulges and 1 without. 12 gives 3, and any other type gives 11.
			short	 nTempMarkupType = -1;
			getEntityType(handle, nEType);

			short nEntityType = pMarkupType[0];
			if (nEntityType == 6)
			{
				// Row 10 is the row exportToXML writes as ALPHAVALUE for MTEXT, e.g. '0' gives 4
				// and '40' gives 5.
				String[] sTemp = pResult[0].split(this.mView.mRowDelimiter);
				if (!(sTemp[10].equals("0")))
					nTempMarkupType = 5;
				else
					nTempMarkupType = 4;
				
				pMarkupType[0] = nTempMarkupType;
				return 0;
			}
			else if(nEntityType == 9)
			{
				short[] color = new short[1];
				short[] numDash = new short[1];
				boolean[] isClosed = new boolean[1];
				boolean[] isPlineGen = new boolean[1];
				boolean[] hasBulges = new boolean[1];
				String[] lineType = new String[1];
				String[] vertexes = new String[1];
				String[] bulges = new String[1];
				String[] dashes = new String[1];
				double[] width = new double[1];
				double[] lineTypeScale = new double[1];

				synchronized (syncRender) {
					this.mView.m_Jni.GetPolylineProperties(handle, isClosed, isPlineGen, hasBulges, lineType, color, numDash,
							width, lineTypeScale, vertexes, bulges, dashes);
				}
				// Polylines map to markup type 2 when the polyline has bulges and to 1 otherwise.
				if (hasBulges[0])
					pMarkupType[0] = 2;
				else
					pMarkupType[0] = 1;
				
				return 0;
			}
			else if(nEntityType == 12)
			{
				String[] sTemp = pResult[0].split(this.mView.mRowDelimiter);
				pMarkupType[0] = 3;
				return 0;
			}
			
			pMarkupType[0] = 11;
			return 0;
		}
		catch (Exception ex)
		{
			Log.e("iWhizTabActivity", "getMarkupType handle: "+ handle + "error: "+ ex.toString() + " : " + ex.getMessage());
			return 9;
		}
	}
	
    public short getEntityProperties(String handle,  short[] nType, String[] pEntityProperties)
    {
    	try{
			synchronized (syncRender) {
				return this.mView.m_Jni.GetEntityProperties(handle, nType, pEntityProperties);
			}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "getEntityProperties handle: "+ handle + "error: "+ ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short selectEntitiesWithRectangle(String[] pHandles, boolean bCrossing, boolean[] bResult)
    {
    	try{
    		// Window selection is handled by the view; bCrossing is passed along and bResult[0]
    		// receives its outcome flag.
    		return this.mView.selectHandlesByWindow(pHandles, bCrossing, bResult);
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "SelectEntitiesWithRectangle error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short isTextHighlighted(String pHandle, boolean[] bHighlighted)
    {
    	try{
    		synchronized (syncRender) {
    			return this.mView.m_Jni.isTextHighlighted(pHandle, bHighlighted);
    		}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "isTextHighlighted error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short addLineType(String LineType, short nLineStyle, String pLinetypeDescription) 
    {
    	try{
    		synchronized (syncRender) {
    			return this.mView.m_Jni.AddLineType(LineType, nLineStyle, pLinetypeDescription);
    		}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "AddLineType error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short getAllBlockRef(String pHandle, String[] pResult) 
    {
    	try{
    		synchronized (syncRender) {
    			return this.mView.m_Jni.GetAllBlockRef(pHandle, pResult);
    		}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "AddLineType error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}	
    }
    
    public short exportToDWF(String pFileName, short nResolution)
    {
    	try{
			synchronized (syncRender) {
				short result = 0;
				// Adds .dwf unless the name already ends with it: 'plan' becomes 'plan.dwf',
				// 'plan.dwf' is kept, and 'a.dwf.old' becomes 'a.dwf.old.dwf'.
				int dwfIndexStart = pFileName.indexOf(".dwf");
				int dwfIndexEnd = pFileName.length() - 4;
				if (dwfIndexStart == -1)
					pFileName = pFileName +".dwf";
				if (dwfIndexStart != dwfIndexEnd && dwfIndexStart != -1)
					pFileName = pFileName +".dwf";
				// Context.deleteFile removes a file of that name from the app's private files
				// folder, using only the part after the last '/'. It just returns false when no
				// such file exists.
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToDWF(pFileName, nResolution);
				// The engine's code is shown in a toast as well as returned.
				showToast("Result: "+ result);
				return result;
			}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "ExportToDWF error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short exportToPDF(String pFileName)
    {
		try{
			synchronized (syncRender) {
				short result = 0;
			
				// Same suffix and delete steps as exportToDWF with .pdf; the result is shown in a
				// toast.
				int pdfIndStart = pFileName.indexOf(".pdf");
				int pdfIndEnd = pFileName.length() - 4;
				if (pdfIndStart == -1)
					pFileName = pFileName +".pdf";
				if (pdfIndStart != pdfIndEnd && pdfIndStart != -1)
					pFileName = pFileName + ".pdf";
				
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToPDF(pFileName);
			 
				showToast("Result: "+ result);
				return result;
			}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "exportToPDF error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short exportToBMP(String pFileName)
    {
    	try{
    		synchronized (syncRender) {
    			short result = 0;
				// Same suffix and delete steps with .bmp; no toast is shown for this format.
				int bmpIndStart = pFileName.indexOf(".bmp");
				int bmpIndEnd = pFileName.length() - 4;
				if (bmpIndStart == -1)
					pFileName = pFileName +".bmp";
				if (bmpIndStart != bmpIndEnd && bmpIndStart != -1)
					pFileName = pFileName +".bmp";
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToBMP(pFileName);
				return result;
    		}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "exportToBMP error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short exportToJPEG(String pFileName)
    {
    	try{
    		synchronized (syncRender) {
				short result = 0;
				// Same suffix and delete steps with .jpg; no toast is shown for this format
				// either.
				int jpgIndStart = pFileName.indexOf(".jpg");
				int jpgIndEnd = pFileName.length() - 4;
				if (jpgIndStart == -1)
					pFileName = pFileName +".jpg";
				if (jpgIndStart != jpgIndEnd && jpgIndStart != -1)
						pFileName = pFileName +".jpg";
			
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToJPEG(pFileName);
				return result;
			}
    	}
    	catch (Exception ex)
	    {
	   		Log.e("iWhizTabActivity", "exportToJPEG error: "+  ex.toString() + " : " + ex.getMessage());
	   		return 9;
	    }
    }
    
    public short exportToDXB(String pFileName, short nVersion)
    {
    	try{
    		synchronized (syncRender){
				short result = 0;
				// Same suffix and delete steps with .dxb; nVersion is passed to the engine and the
				// result is toasted.
				int dxbIndStart = pFileName.indexOf(".dxb");
				int dxbIndEnd = pFileName.length() - 4;
				if (dxbIndStart == -1)
					pFileName = pFileName +".dxb";
				if (dxbIndStart != dxbIndEnd && dxbIndStart != -1)
					pFileName = pFileName +".dxb";
				
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToDXB(pFileName, nVersion);
						
				showToast("Result: "+ result);
				return result;
			}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "exportToDXB error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short exportToDXF(String pFileName, short nVersion)
    {
    	try{
    		synchronized (syncRender) {
    			short result = 0;
				// Same suffix and delete steps with .dxf; nVersion is passed to the engine and the
				// result is toasted.
				int dxfIndStart = pFileName.indexOf(".dxf");
				int dxfIndEnd = pFileName.length() - 4;
				if (dxfIndStart == -1)
					pFileName = pFileName +".dxf";
				if (dxfIndStart != dxfIndEnd && dxfIndStart != -1)
					pFileName = pFileName +".dxf";
				
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToDXF(pFileName, nVersion);
				showToast("Result: "+ result);
				return result;
			}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "exportToDXF error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    public short exportToSVG(String pFileName)
    {
    	try{
    		synchronized (syncRender) {
    			short result = 0;
				// Same suffix and delete steps with .svg; the result is toasted.
				int svgIndStart = pFileName.indexOf(".svg");
				int svgIndEnd = pFileName.length() - 4;
				if (svgIndStart == -1)
					pFileName = pFileName +".svg";
				if (svgIndStart != svgIndEnd && svgIndStart != -1)
					pFileName = pFileName +".svg";
				
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToSVG(pFileName);
				showToast("Result: "+ result);
				return result;
			}
    	}
    	catch (Exception ex)
    	{
    		Log.e("iWhizTabActivity", "exportToSVG error: "+  ex.toString() + " : " + ex.getMessage());
    		return 9;
    	}
    }
    
    private short resizeEntityByGrips(String pHandleName)   
    {
    	try{
    		short result = 0;
			synchronized (syncRender) {
				result = this.mView.m_Jni.ResizeEntityByGrips(pHandleName);
			}
			// GRIP mode is entered whatever the engine returned. Outside mode 3 the handle is also
			// remembered on the view.
			this.mView.mCurrentMode = InteractionMode.GRIP;
			if (iWhizTabCommon.ApplicationMode != 3)
				this.mView.mCurrentGripHandle = pHandleName;
			
			return result;
    	}
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    public short disableResizeEntityByGrips()
    {
    	try{
    		short result = 0;
			synchronized (syncRender) {
				result = this.mView.m_Jni.DisableResizeEntityByGrips();
			}
			// Resets the view to DEFAULT, clears the grip handle, redraws and hides the
			// instruction popup. Toolbar buttons are not touched, which is why mode 3 callers then
			// run enableAllIconsOfFlowchart.
			this.mView.mCurrentMode = InteractionMode.DEFAULT;
			this.mView.mCurrentGripHandle = "";
			regenerate();
			showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
			return result;
    	}
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    public void regenerateHandler()
    {
    	Log.i("iWhiz", "regenerateHandler:  ");
    	// Only dismisses the progress dialog, so a dialog shown by the zoom or color actions stays
    	// up until this or regenerateDeviceHandler runs.
    	dismissProgressBar();
    }
    
    public void tooltipHandler(String name, String caption)
    {
    	// Shows the caption through mView.showToolTip.
    	this.mView.showToolTip(caption);
    }
    
    public void onLongTouchHandler(double x, double y)
	{
		// Long touches are handled here only in mode 3; other modes ignore them in this method.
		if (iWhizTabCommon.ApplicationMode == 3)
		{
			boolean[] bIsConnector = new boolean[1];
			String[] pHandle = new String[1];
			double[] pPoint = {x, y, 0};
			// The client point is converted in place to drawing coordinates before the shape text
			// lookup.
			clientToDWG(pPoint);
			bIsConnector[0] = false;
			// A true bIsConnector means the touch hit a connector's text, and a false one an
			// action point's text; the handle goes to the matching hook.
			short result = selectTextOfShape(pPoint[0], pPoint[1], bIsConnector, pHandle);
			if (result == 0)
			{
				// A true bIsConnector is routed to the connector handler and a false one to the
				// action-point handler.
				if (bIsConnector[0] == true)
					flowchartConnectorLongtouchHandler(pHandle[0]);
				else
					flowchartActionPointLongtouchHandler(pHandle[0]);
			}
		}
	}
    
    public void regenerateDeviceHandler()
    {
    	Log.i("iWhiz", "regenerateDeviceHandler: ");
    	// Same as regenerateHandler: only the progress dialog is dismissed.
    	dismissProgressBar();
    }
    
    private short createProcessBox(String[] pHandle)
    {
    	try{
    		short result = 0;
			double[] pLeft = new double[1];
			double[] pTop = new double[1];
			double[] pRight = new double[1];
			double[] pBottom = new double[1];
			// Corners come from getRectangle. A non-zero status ends the tool without creating a
			// box.
			result = getRectangle(pLeft, pTop, pRight, pBottom);
			if (result != 0)
				return result;
			double[] pX = new double[4];
			double[] pY = new double[4];
			
			// Corners are ordered left-bottom, right-bottom, right-top, left-top. For example,
			// left 0, top 10, right 20 and bottom 0 with ',' and ';' give
			// '0.0,0.0;20.0,0.0;20.0,10.0;0.0,10.0;'.
			pX[3] = pLeft[0];
			pY[3] = pTop[0];
			pX[2] = pRight[0];
			pY[2] = pTop[0];
			pX[1] = pRight[0];
			pY[1] = pBottom[0];
			pX[0] = pLeft[0];
			pY[0] = pBottom[0];

			String pPoints = pX[0] + this.mView.mColumnDelimiter + pY[0] + this.mView.mRowDelimiter + pX[1] + this.mView.mColumnDelimiter + pY[1] + this.mView.mRowDelimiter + 
				pX[2] + this.mView.mColumnDelimiter + pY[2] + this.mView.mRowDelimiter + pX[3] + this.mView.mColumnDelimiter + pY[3] + this.mView.mRowDelimiter;
			
			synchronized (syncRender) {
				result = this.mView.m_Jni.CreateProcessBox( pPoints, pHandle);
			}
			
			if (result != 0)
				return result;
			
			// The hook receives the new handle only after CreateProcessBox returned 0.
			flowchartBoxCreateHandler(pHandle[0]);
			return 0;
    	}	
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    private short createConnector(String[] pHandle)
    {
    	try{
    		short result = 0;
			String[] pSelectedShape = new String[1];
			String[] pSelectedShape1 = new String[1];
			double[] pX = new double[1];
			double[] pY = new double[1];
			// Steps are: tap the first box, tap one of its snap points, tap the second box, tap
			// one of its snap points, then create. Each failure hides the instruction popup and,
			// once snap points exist, removes them and any highlight before returning.
			showInstructionWindow(Html.fromHtml("<b>Tap on first Action Point</b>"), true, "", false, "CANCEL", true);
			result = getDWGPoint(pX, pY);
			if (result != 0)
			{
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				return result;
			}
			// Slot 0 receives rows joined by mRowDelimiter; only the first row, used as the
			// handle, is read below.
			result = this.mView.SelectShape(pX[0], pY[0], false, pSelectedShape);
			if (result != 0)
			{
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				return result;
			}
			
			String[] pHandleAndShapeType = pSelectedShape[0].split(this.mView.mRowDelimiter);		
			short[] pEntityType = new short[1];
			getEntityType(pHandleAndShapeType[0], pEntityType);
			short nEntityType = pEntityType[0];
			
			// Only type 9 entities are accepted as the first box. Anything else returns the
			// SelectShape status, which is 0 at this point, without creating a connector.
			if (nEntityType != 9)
			{
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				return result;
			}
			result = showSnapPointsOfEntity(pHandleAndShapeType[0]);
			if (result != 0)
			{
				synchronized(syncRender){
					this.mView.m_Jni.RemoveSnapPoints();
				}
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				return result;
			}
			
			// Redraws before asking for the next tap.
			regenerate();
			showInstructionWindow(Html.fromHtml("<b>Tap on any snap point to specify the start point of Outcome</b>"), true, "", false, "CANCEL", true);
			
			result = getDWGPoint(pX, pY);
			if (result != 0)
			{
				synchronized(syncRender){
					this.mView.m_Jni.RemoveSnapPoints();
				}
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				return result;
			}
			
			boolean[] bResult = new boolean[1];
			// pX and pY are read back after this call as the start point, and bResult[0] decides
			// between the two branches below.
			result = getNearestSnapPoint(pHandleAndShapeType[0], pX, pY, bResult);
			
			if (bResult[0])
			{
				double dStartX = pX[0];
				double dStartY = pY[0];
				double[] touchPoint = new double[3];
				touchPoint[0] = dStartX;
				touchPoint[1] = dStartY;
				
				// Converted to client coordinates for highLightTouchPoint; the end point gets the
				// same conversion further down.
				DWGToClient(touchPoint);
				highLightTouchPoint(true, touchPoint[0], touchPoint[1]);
				showInstructionWindow(Html.fromHtml("<b>Tap on second Action Point</b>"), true, "", false, "CANCEL", true);
				result = getDWGPoint(pX, pY);
				if (result != 0)
				{
					highLightTouchPoint(false, 0,0);
					synchronized(syncRender){
						this.mView.m_Jni.RemoveSnapPoints();
					}
					showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
					return result;
				}
					
				showInstructionWindow(Html.fromHtml("<b>Tap on any snap point to specify the end point of Outcome</b>"), true, "", false, "CANCEL", true);
				
				double dEndX = pX[0];
				double dEndY = pY[0];
				
				// When the second tap finds no type 9 shape, no second snap step happens and the
				// tapped point is kept as the end.
				result = this.mView.SelectShape(dEndX, dEndY, false, pSelectedShape1);
				if (result == 0)
				{
					// The array is replaced by the split rows so that slot 0 holds just the
					// handle.
					pSelectedShape1 = pSelectedShape1[0].split(this.mView.mRowDelimiter);		
					short[] pEntityType2 = new short[1];
					getEntityType(pSelectedShape1[0], pEntityType2);
					nEntityType = pEntityType2[0];
					if (nEntityType == 9)
					{
						result = showSnapPointsOfEntity(pSelectedShape1[0]);
						if (result != 0)
						{
							highLightTouchPoint(false, 0,0);
							synchronized(syncRender){
								this.mView.m_Jni.RemoveSnapPoints();
							}
							showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
							return result;
						}
						
						regenerate();
						
						result = getDWGPoint(pX, pY);
						if (result != 0)
						{
							highLightTouchPoint(false, 0,0);
							synchronized(syncRender){
								this.mView.m_Jni.RemoveSnapPoints();
							}
							showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
							return result;
						}
						bResult[0] = false;

						result = getNearestSnapPoint(pSelectedShape1[0], pX, pY, bResult);
						double[] touchPoint1 = new double[3];
							
						// A second snap tap that finds no snap point cancels the whole connector.
						if (!bResult[0])
						{
							highLightTouchPoint(false, 0,0);
							synchronized(syncRender){
								this.mView.m_Jni.RemoveSnapPoints();
							}
							showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
							return result;
						}
						else
						{
							dEndX = pX[0];
							dEndY = pY[0];
							touchPoint1[0] = dEndX;
							touchPoint1[1] = dEndY;
							DWGToClient(touchPoint1);
							highLightTouchPoint(true, touchPoint1[0], touchPoint1[1]);
						}
					}
				}
					
				String[] pFromId = new String[1];
				String[] pToId = new String[1];
				
				// CreateConnector gets both handles and both end points. It returns the new handle
				// plus the from and to ids, which go to flowchartConnectorCreateHandler on
				// success.
				synchronized(syncRender){
					result = this.mView.m_Jni.CreateConnector(pHandleAndShapeType[0], pSelectedShape1[0], dStartX, dStartY, dEndX, dEndY, pHandle, pFromId, pToId);
				}
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				synchronized(syncRender){
					this.mView.m_Jni.RemoveSnapPoints();
				}
				highLightTouchPoint(false, 0,0);
				highLightTouchPoint(false, 0,0);

				if (result != 0)
				{
					Log.e("iWhiz", "createConnector "+ result);
					return result;
				}
					
				flowchartConnectorCreateHandler(pHandle[0], pFromId[0], pToId[0]);
				return 0;
			}
			else
			{
				highLightTouchPoint(false, 0,0);
				synchronized (syncRender) {
					this.mView.m_Jni.RemoveSnapPoints();
				}
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				return result;
			}	
    	}
    	catch(Exception ex)
    	{
    		return 9;
    	}
    }
    
    short gripMouseDown(double x, double y) 
    {
    	// Package-private, so only code in this package can drive grip dragging.
    	try{
			synchronized (syncRender) {
				return this.mView.m_Jni.GripMouseDown(x, y);
			}
    	}
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    short gripMouseMove(double x, double y, boolean[] bConnectorChanged)
    {
    	try{
			synchronized (syncRender) {
				return this.mView.m_Jni.GripMouseMove(x, y, bConnectorChanged);
			}
    	}
    	catch  (Exception ex)
    	{
    		return 9;
    	}
    }
    
    short gripMouseUp(double x, double y)
    {
    	try{
			boolean[] bIsConnectorChanged = new boolean[1];
			String[] pConnectorHandle = new String[1];
			String[] pLayerName = new String[1];
			String[] pFromHandle = new String[1];
			String[] pToHandle = new String[1];
			short result;
			// After a release, snap points are always removed. If the engine reports a changed
			// connector, flowchartConnectorChangeHandler receives its handle, layer name and from
			// handle, in that order.
			synchronized (syncRender) {
				result = this.mView.m_Jni.GripMouseUp(x, y, bIsConnectorChanged, pConnectorHandle, pLayerName, pFromHandle, pToHandle);
			}
			synchronized(syncRender){
				this.mView.m_Jni.RemoveSnapPoints();
			}	
			Log.i("iWhiz", "GripMouseUp IsConnectorChanged"+ bIsConnectorChanged[0]);
			if (bIsConnectorChanged[0])
				flowchartConnectorChangeHandler(pConnectorHandle[0], pLayerName[0], pFromHandle[0]);
			return result;
    	}
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    public short showSnapPointsOfEntity(String pEntityHandle)
    {
    	try{
			synchronized (syncRender) {
				// Shows snap points of one entity; createConnector redraws afterward so they
				// appear.
				return this.mView.m_Jni.ShowSnapPointsOfEntity(pEntityHandle);
			}
    	}
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    public short getNearestSnapPoint(String pEntityHandle, double[] pX, double[] pY, boolean[] bResult)
    {
    	try{
			synchronized (syncRender) {
				// pX and pY go in as the tapped point and are read back by createConnector as the
				// snapped point.
				return this.mView.m_Jni.GetNearestSnapPoint(pEntityHandle, pX, pY, bResult);
			}
    	}
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    public short createWorkFlow()
    {
    	try{
			TextView titleText= (TextView) findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "titleText"));
			// GONE takes the title out of the layout, so the flowchart screen has no title row.
			titleText.setVisibility(View.GONE);
			this.mView.mDisplay = true;
			// A view that is already loaded is destroyed before a new workflow is created. mLoaded
			// is set again afterward, whatever CreateWorkFlow returns.
			if(this.mView.mLoaded)
				this.mView.onDestroy();
			// Ends any pending operation and hides the instruction popup before the new workflow.
			clearFlowchartChildViews();
			short nResult = 0;
			synchronized (syncRender) {
				nResult = this.mView.m_Jni.CreateWorkFlow();
			}
			this.mView.mLoaded = true;
			if (nResult == 0)
				regenerate();
			return nResult;

    	}
    	catch (Exception ex)
    	{
    		Log.e("iwhiz", ex.getMessage());
    		return 9;
    	}	
    }

		

	public short createConnectorTextOnFlowchart(String strOutcomeId, String strToId, String strTextForBox, short nIsHandle) {
		try {
			synchronized (syncRender) { 
				// The flowchart wrappers from here pass ids, texts and coordinate strings straight
				// to the engine and return its status, or 9 on an exception.
				return mView.m_Jni.CreateConnectorTextOnFlowchart(strOutcomeId, strToId, strTextForBox, nIsHandle);
			} 
		} catch (Exception e) {
			return 9;
		}		
	}
	public short createBoxTextOnFlowchart(String strBoxId, String strTextForBox, String strCoords) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.CreateBoxTextOnFlowchart(strBoxId, strTextForBox, strCoords);
			} 
		} catch (Exception e) {
			return 9;
		}		
	}
	public short updateTextOnFlowchart(boolean boxOrConnector, String strId, String strNewText) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.UpdateTextOnFlowchart(boxOrConnector, strId, strNewText);
			} 
		} catch (Exception e) {
			return 9;
		}		
	}
	public short setActionParams(short nParameter, short nLineStyle, double lineWeight, String color, double transp) {
		try {
			return mView.m_Jni.SetActionParams(nParameter, nLineStyle, lineWeight, color, transp);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short setActionTextParams(short nParameter, double height, double rotAngle, double oblAngle, double textWidth, String font, short nTextStyle)
	{
		try {
			return mView.m_Jni.SetActionTextParams(nParameter, height, rotAngle, oblAngle, textWidth, font, nTextStyle);
		} catch (Exception e) {
			return 9;
		}		
	}		
	public short setOutcomeParams(short nParameter, double height, double textWidth, String font, double oblAngle) {
		try {
			return mView.m_Jni.SetOutcomeParams(nParameter, height, textWidth, font, oblAngle);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short setOutcomeTextParams(short nParameter, double height, double rotAngle, double oblAngle, double textWidth, String font, short nTextStyle) {
		try {
			return mView.m_Jni.SetOutcomeTextParams(nParameter, height, rotAngle, oblAngle, textWidth, font, nTextStyle);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short setCircleOfFlowchartParams(short nParameter, short nLineStyle, double lineWeight, double transp) {
		try {
			return mView.m_Jni.SetCircleOfFlowchartParams(nParameter, nLineStyle, lineWeight, transp);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short createActionPoint(String strId, String strText, String strCoords) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.CreateActionPoint(strId, strText, strCoords);
			} 
		} catch (Exception e) {
			return 9;
		}		
	}
	public short createOutcome(String strOutcomeId, String strText, String strFromId, String strToId, 
			String strEndType, String strEndText, short nConnectorType, String strCoords) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.CreateOutcome( strOutcomeId,  strText,  strFromId,  strToId, 
						strEndType,  strEndText,  nConnectorType,  strCoords);			
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	public short deleteActionPoint(String strId) {
		try {
			short res = -1;
			String[] resDisconnectedText = new String[1];
			synchronized (syncRender) { 			
				res = mView.m_Jni.DeleteActionPoint(strId, resDisconnectedText); 			
			}
			// Ids returned in resDisconnectedText are joined by mRowDelimiter, and each one goes
			// to flowchartConnectorDeletedHandler, e.g. 'O1;O2' calls it twice.
			if (!resDisconnectedText[0].isEmpty()) {
				String [] listConnector = resDisconnectedText[0].split(mView.mRowDelimiter);
				
				for (String item : listConnector) {
					flowchartConnectorDeletedHandler(item);
				}
			}
			return res;
		} catch (Exception e) {
			return 9;
		}		
	}
	public short deleteOutcome(String strId) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.DeleteOutcome(strId); 
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	public short deleteEndRectangle(String strId) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.DeleteEndRectangle(strId);
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	public short setBoxCount(short nCount) {
		try {
			// openFlowchartView sets this to the number of action and end points it loaded.
			return mView.m_Jni.SetBoxCount(nCount); 
		} catch (Exception e) {
			return 9;
		}
		
	}
	public short cancelBox(String strBoxId) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.CancelBox(strBoxId);  
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	public short cancelConnector(String strConnectorId) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.CancelConnector(strConnectorId); 
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	public short getAllIdsInFlowchart(String[] strActionIds, String[] strOutcomeIds, String[] strEndRectIds) {
		try {
			return mView.m_Jni.GetAllIdsInFlowchart(strActionIds, strOutcomeIds, strEndRectIds);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short isItemExistsOnFlowchart(short nObjectType, String strId, boolean[] IsExists) {
		try {
			return mView.m_Jni.IsItemExistsOnFlowchart(nObjectType, strId, IsExists);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short createNextAction(String strActionId, short nConnectorType, String strParentId, String strOutcomeText) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.CreateNextAction(strActionId, nConnectorType, strParentId, strOutcomeText);
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	public short setEndRectangleParams(short nParameter, short nLineStyle, double lineWeight, String color, double transp) {
		try {
			return mView.m_Jni.SetEndRectangleParams(nParameter, nLineStyle, lineWeight, color, transp);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short setEndRectangleTextParams(short nParameter, double height, double rotAngle, double oblAngle, double textWidth, String font, short nTextStyle) {
		try {
			return mView.m_Jni.SetEndRectangleTextParams(nParameter, height, rotAngle, oblAngle, textWidth, font, nTextStyle);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short createEndPoint(String strId, String strText, String strCoords) {
		try {
			synchronized (syncRender) {	
				return mView.m_Jni.CreateEndPoint(strId, strText, strCoords); 
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	public short getBoxHandle(String strBoxId, String[] strHandle) {
		try {
			return mView.m_Jni.GetBoxHandle(strBoxId, strHandle); 
		} catch (Exception e) {
			return 9;
		}		
	}
	public short getConnectorHandle(String strOutcomeId, String[] strHandle) {
		try {
			return mView.m_Jni.GetConnectorHandle(strOutcomeId, strHandle); 
		} catch (Exception e) {
			return 9;
		}		
	}
	public short getBoxId(String strBoxHandle, String[] strBoxId) {
		try {
			return mView.m_Jni.GetBoxId(strBoxHandle, strBoxId); 
		} catch (Exception e) {
			return 9;
		}		
	}
	public short getConnectorId(String strConnectorHandle, String[] strConnectorId) {
		try {
			return mView.m_Jni.GetConnectorId(strConnectorHandle, strConnectorId);
		} catch (Exception e) {
			return 9;
		}		
	}
	private short getActionDetails(String strActionId,	String[] strTextForAction,	String[] strCoords ) {
		try {
			return mView.m_Jni.GetActionDetails(strActionId, strTextForAction, strCoords);			
		} catch (Exception e) {
			return 9;
		}		
	}
	private short getEndrectDetails(String strEndRectId, String[] strTextForAction, String[] strCoords ) {
		try {
			return mView.m_Jni.GetEndrectDetails(strEndRectId, strTextForAction, strCoords);			
		} catch (Exception e) {
			return 9;
		}		
	}
	
	public short getOutcomeDetails(String strOutcomeId, String[] strTextForOutcome, String[] strFromId, String[] strToId) {
		try {
			// End text, end type and connector type are fetched into local arrays and dropped;
			// only the text, from id and to id reach the caller.
			String[] strEndText = new String[1];
			short[] nEndType = new short[1];
			short[] nConnectorType = new short[1];	
			
			return mView.m_Jni.GetOutcomeDetails(strOutcomeId, strTextForOutcome, strEndText, nEndType, nConnectorType, strFromId, strToId);
		} catch (Exception e) {
			return 9;
		}		
	}
	
	private short updateConnections(String strOutcomeId, String[] strTextForOutcome, String[] strFromActionId, String[] strFromCoords, String[] strToCoords) {
		try {
			return mView.m_Jni.UpdateConnections(strOutcomeId, strTextForOutcome, strFromActionId, strFromCoords, strToCoords); 		
		} catch (Exception e) {
			return 9;
		}		
	}
	
	private short setConnectorHandle(String strOutcomeId) {
		try {
			return mView.m_Jni.SetConnectorHandle(strOutcomeId);
		} catch (Exception e) {
			return 9;
		}		
	}
	private short releaseConnectorHandle(String strOutcomeId) {
		try {
			return mView.m_Jni.ReleaseConnectorHandle(strOutcomeId);
		} catch (Exception e) {
			return 9;
		}		
	}
	private short selectTextOfShape(double dX, double dY, boolean[] isConnector, String[] shapeHandle) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.SelectTextOfShape(dX, dY, isConnector, shapeHandle);
			}
		} catch (Exception e) {
 			return 9;
		}		
	}
	/**
	 * Serializes every action point, end point and outcome into a FLOW_CHART XML string returned
	 * in strXml[0]. Returns 0 on success, 0x7C when no item was written (strXml[0] is then left
	 * untouched), the native code when any lookup is nonzero, and 9 on any exception.
	 */
	public short saveFlowchartView (String[] strXml) {
		short resCode = -1;
		boolean nothingWritten = true;
		try {
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	         
			Document doc = docBuilder.newDocument();
	        if(doc==null){
	        	return 9;
	        }
	        Element rootElement = doc.createElement("FLOW_CHART");
	        doc.appendChild(rootElement);
	       XPathExpression expr = null;
	         
	        // Finds the FLOW_CHART root just added, so rootNode is rootElement.
	        expr = XPathFactory.newInstance().newXPath() .compile("FLOW_CHART");
	        Node rootNode = (Node) expr.evaluate(doc, XPathConstants.NODE);
	         
	        String[] strIds = new String[1];
			String[] strOutcomeIds = new String[1];
			String[] strEndRectIds = new String[1];
			//get all ids, and in the next section detail for each id
			resCode = getAllIdsInFlowchart(strIds, strOutcomeIds, strEndRectIds);
			// Each kind's ids come back in one string joined by mRowDelimiter.
			if (resCode !=0) return resCode;
			
			// Action points, end points and outcomes are written in the order openFlowchartView
			// reads them, so outcomes are recreated after the boxes they join.
			if(!strIds[0].isEmpty())
			{
				String [] listActionIds = strIds[0].split(mView.mRowDelimiter);
				 for (String itemActionId : listActionIds) {
					 String strId = itemActionId;
					 String[] strText = new String[1];
					 String[] strCoords = new String[1];
					 resCode = getActionDetails( strId, strText, strCoords);
					 if (resCode !=0) return resCode;
					 if (strId.isEmpty()) continue;
					 nothingWritten = false;
					 Node itemNode = addNode(doc, rootNode, "ACTION_POINT", "");
					 addNode(doc, itemNode, "ID", strId);
					 addNode(doc, itemNode, "TEXT", strText[0]);
					 addNode(doc, itemNode, "COORDS", strCoords[0]);
				 }
			}
			if(!strEndRectIds[0].isEmpty())
			{
				String [] listEndRectIds = strEndRectIds[0].split(mView.mRowDelimiter);
				 for (String itemEndRectId : listEndRectIds) {
					 String strId = itemEndRectId;
					 String[] strText = new String[1];
					 String[] strCoords = new String[1];
					 resCode = getEndrectDetails( strId, strText, strCoords);
					 if (resCode !=0) return resCode;
					 if (strId.isEmpty()) continue;
					 nothingWritten = false;
					 Node itemNode = addNode(doc, rootNode, "END_POINT", "");
					 addNode(doc, itemNode, "ID", strId);
					 addNode(doc, itemNode, "TEXT", strText[0]);
					 addNode(doc, itemNode, "COORDS", strCoords[0]);
				 }
			}
			if(!strOutcomeIds[0].isEmpty())
			{
				String [] listOutcomeIds = strOutcomeIds[0].split(mView.mRowDelimiter);
				 for (String itemOutcomeId : listOutcomeIds) {
					 String strId = itemOutcomeId;
					 String[] strText = new String[1];
					 String[] strCoords = new String[1];
					 String[] strFromId = new String[1];
					 String[] strToId = new String[1];
					 short[] nConnectorType = new short[1];
					 short[] nEndType = new short[1];
					 // For outcomes the empty-id check comes before the lookup. nEndType is preset
					 // to 0, so END_TYPE is written only when the engine sets a non-zero type.
					 if (strId.isEmpty()) continue;
					 nEndType[0] = 0;
					 // The engine is called directly, not through getOutcomeDetails, because that
					 // wrapper drops the coordinates, end type and connector type this method
					 // writes.
					 resCode = mView.m_Jni.GetOutcomeDetails(strId, strText, strCoords, nEndType, nConnectorType, strFromId, strToId); 
					 if (resCode !=0) return resCode;
					 nothingWritten = false;
					 Node itemNode = addNode(doc, rootNode, "OUTCOME", "");
					 addNode(doc, itemNode, "ID", strId);
					 addNode(doc, itemNode, "TEXT", strText[0]);
					 addNode(doc, itemNode, "COORDS", strCoords[0]);
					 if (nEndType[0] != 0)
						 addNode(doc, itemNode, "END_TYPE", String.valueOf(nEndType[0]));
					 addNode(doc, itemNode, "CONNECTOR_TYPE", String.valueOf(nConnectorType[0]));
					 addNode(doc, itemNode, "FROM_ID", strFromId[0]);
					 addNode(doc, itemNode, "TO_ID", strToId[0]);
				 }
			}
			DOMSource source = new DOMSource(doc);
			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transformer;
			transformer = transFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			 
				StringWriter writer = new StringWriter();
				StreamResult result =  new StreamResult(writer); 
				transformer.transform(source, result);
				if (nothingWritten) return 0x7C;
				strXml[0] = writer.toString();
		} catch (Exception e) {
			String errorString = e.toString();
			Log.e("iwhiz", errorString);
			return 9;
		}
		 
	return 0;
	}
	public short openFlowchartView (String strXml) {
		try {
			DocumentBuilder builder = null; 
			 	        
	        DocumentBuilderFactory builderFactory =   DocumentBuilderFactory.newInstance();    
	        InputSource is;           
			try {
				builder = builderFactory.newDocumentBuilder();
				// external entities resolve to empty input
				builder.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				is = new InputSource();
				is.setCharacterStream(new StringReader(strXml));
				Document doc = builder.parse(is);
		       
		    	// All creation runs under one hold of syncRender. The create wrappers take it
		    	// again, which re-entrant monitors allow.
		    	synchronized (syncRender) { 
					XPath xpath = XPathFactory.newInstance().newXPath();
			        XPathExpression expr = null;
					String strCoordsForAction = "";
					String strCoordsForOutcome = "";
					String strOutcomeId = "";
					String strFromId = "";
					String strToId = "";
					String strId = "";
					short nConnectorType = 0;
					int i = 0;
					String strEndType = "";
					String  strLongText;
			        /* 
			         * evaluate ACTION_POINT nodes
			         */
			        expr = xpath.compile("FLOW_CHART/ACTION_POINT");
			        NodeList resultNodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
			        if (resultNodes != null) {
			        	// i counts action points plus end points and ends up as the box count
			        	// given to setBoxCount, e.g. 4 actions and 1 end point give 5.
			        	i=resultNodes.getLength();		        
			        	for (int k = 0; k < resultNodes.getLength(); k++) {
			        	   	Node textNode 		= (Node) xpath.evaluate("TEXT", resultNodes.item(k), XPathConstants.NODE);
							Node coordsNode 	= (Node) xpath.evaluate("COORDS", resultNodes.item(k), XPathConstants.NODE);
							Node idNode 	= (Node) xpath.evaluate("ID", resultNodes.item(k), XPathConstants.NODE);
							strLongText = textNode.getTextContent(); 
							strCoordsForAction = coordsNode.getTextContent();
							strId = idNode.getTextContent();
							
							// An action point with empty COORDS stops the load with 9. Items
							// already created stay in the chart.
							if (strCoordsForAction.isEmpty()) return 9;
							short retVal = createActionPoint(strId, strLongText, strCoordsForAction);
		
							if (retVal !=0) return retVal;
			        	}
			        }			        
			        /* 
			         * evaluate END_POINT nodes
			         */
			        expr = xpath.compile("FLOW_CHART/END_POINT");
			        resultNodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);		        		        
			        if (resultNodes != null) {
			        	i=i+resultNodes.getLength();
			        
			        	for (int k = 0; k < resultNodes.getLength(); k++) {
			        	   	Node textNode 		= (Node) xpath.evaluate("TEXT", resultNodes.item(k), XPathConstants.NODE);
							Node coordsNode 	= (Node) xpath.evaluate("COORDS", resultNodes.item(k), XPathConstants.NODE);
							Node idNode 	= (Node) xpath.evaluate("ID", resultNodes.item(k), XPathConstants.NODE);
							strLongText = textNode.getTextContent(); 
							strCoordsForAction = coordsNode.getTextContent();
							strId = idNode.getTextContent();
													
							short retVal =createEndPoint(strId, strLongText, strCoordsForAction); 
		
							if (retVal !=0) return retVal;
			        	}
			        }			        	
			    
			        /* 
			         * evaluate OUTCOME nodes
			         */
			        expr = xpath.compile("FLOW_CHART/OUTCOME");
			        resultNodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);		        				        
			        
			        if (resultNodes != null) {
			        	for (int k = 0; k < resultNodes.getLength(); k++) {
			        		Node textNode 		= (Node) xpath.evaluate("TEXT", resultNodes.item(k), XPathConstants.NODE);
							Node coordsNode 	= (Node) xpath.evaluate("COORDS", resultNodes.item(k), XPathConstants.NODE);
							Node fromIdNode		= (Node) xpath.evaluate("FROM_ID", resultNodes.item(k), XPathConstants.NODE);
							Node toIdNode = (Node) xpath.evaluate("TO_ID", resultNodes.item(k), XPathConstants.NODE);
							Node outcomeIdNode = (Node) xpath.evaluate("ID", resultNodes.item(k), XPathConstants.NODE);
							Node connectorTypeNode = (Node) xpath.evaluate("CONNECTOR_TYPE", resultNodes.item(k), XPathConstants.NODE);
							Node sEndType = (Node) xpath.evaluate("END_TYPE", resultNodes.item(k), XPathConstants.NODE);					
							strLongText = textNode.getTextContent(); 
							strCoordsForOutcome = coordsNode.getTextContent();
							strFromId = fromIdNode.getTextContent();	
							strToId = toIdNode.getTextContent();
							strOutcomeId = outcomeIdNode.getTextContent();
							if (connectorTypeNode != null)
								nConnectorType = Short.parseShort(connectorTypeNode.getTextContent()); 
							else //if there is no info about connector type, then default it to 3
								nConnectorType = 3;
							// An outcome with no END_TYPE gets "3" when dangling (empty TO_ID) and
							// an empty end type otherwise, never the previous outcome's value.
							if (sEndType != null)
								strEndType = sEndType.getTextContent();
							else if(strToId.isEmpty())
								strEndType = "3";							
							else
								strEndType = "";
							Log.i("iWhiz", "strOutcomeId = " + strOutcomeId + ", strText =" + strLongText + ", strFromId =" + strFromId + ", strToId =" + strToId
							+ ", strEndType =" + strEndType + ", strEndText =" + "" + ", nConnectorType =" + nConnectorType + ", strCoords =" + strCoordsForOutcome);
							// End text is always empty on load, matching saveFlowchartView, which
							// writes none.
							short retVal = createOutcome(strOutcomeId, strLongText, strFromId, strToId, strEndType, "", nConnectorType, strCoordsForOutcome);
							
							if (retVal !=0) return retVal;
			        	}
			        }
			        // Runs only after every item was created without error; any non-zero create
			        // status returns before this point.
			        mView.m_Jni.SetSavedViewOfWorkflow();
			        setBoxCount((short) i);	
		        }
			} catch (ParserConfigurationException pce) {
			    // Parser with specified options can't be built
			    System.out.println("XML parse error: " + pce.getMessage());
			    return 9;
			} catch (SAXException se) {
			    // Wrong XML file structure
			    System.out.println("Wrong XML file structure: " + se.getMessage());
			    return 9;
			} catch (IOException ioe) {
			    // Could not read the input
			    System.out.println("I/O exeption: " + ioe.getMessage());
			    return 9;
			}
					 
	        // zoomExtents and regenerate run after a successful load, outside the lock, so the
	        // whole chart is in view.
	        zoomExtents();
	        regenerate();
		} catch (Exception e) {
			return 9;
		}
		
		return 0;
	}
	public short showHideCirclesInFlowchart(boolean boToShow) {	    	
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.ShowHideCirclesInFlowchart(boToShow); 
			}
		} catch (Exception e) {
			return 9;
		}
		
	}	
	public short setRoundEdgeForActionPoints(boolean boRoundEdge) {	    	
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.SetRoundEdgeForActionPoints(boRoundEdge);
			}
		} catch (Exception e) {
			return 9;
		}
		
	}
	public short arrangeFlowchart(int dDistance) {	    	
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.ArrangeFlowchart(dDistance);
			}
		} catch (Exception e) {
			return 9;
		}	
		
	}
	public short getSelectedFlowchartId(String[] strCurrentFlowchartId, boolean[] bIsBox) {	    	
		try {
			// The engine is asked only in GRIP mode. Any other mode returns 0x25 and leaves the
			// arrays untouched.
			if (mView.mCurrentMode == InteractionMode.GRIP) {
				return mView.m_Jni.GetSelectedFlowchartId(strCurrentFlowchartId, bIsBox); 	
			}	
				return 0x25;
		} catch (Exception e) {
			return 9;
		}
		
	}
	public short showHideActionPointsInFlowchart(String strActionId, boolean boToShow) {	    	
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.ShowHideActionPointsInFlowchart(strActionId, boToShow); 	
			}
		} catch (Exception e) {
			return 9;
		}
		
	}
	public short showHideOutcomesInFlowchart(String strOutcomeId, boolean boToShow) {	    	
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.ShowHideOutcomesInFlowchart(strOutcomeId, boToShow); 	
			}
		} catch (Exception e) {
			return 9;
		}
		
	}
	
	public short selectItemsInFlowchart() {	    	
		try {
			// Same as tapping the select button: GRIP mode, disabled icons and the prompt. It
			// changes views directly, so it must run on the UI thread.
			selectToolbarClick();		
		} catch (Exception e) {
			return 9;
		}
		
		return 0;
	}
	
	public short setFlowchartDefaultParams() {	    	
		try {
			return mView.m_Jni. SetFlowchartDefaultParams(); 	
		} catch (Exception e) {
			return 9;
		}
		
	}
	public short showHideEndPointsInFlowchart(String strEndRectId, boolean boToShow) {	    	
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.ShowHideEndPointsInFlowchart(strEndRectId, boToShow); 	
			}
		} catch (Exception e) {
			return 9;
		}
		
	}	
	public short rotateSymbol(String strSymbolAdvanceId, double dEx, double dEy, double dRotateAngle, double[] newCorrds, String[] strActionId, String[] strOutcomeId) {	    	
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.RotateSymbol(strSymbolAdvanceId, dEx, dEy, dRotateAngle, newCorrds, strActionId, strOutcomeId); 
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	
	public short exitGripMode() {	    	
		try {
			// Leaves grip resizing and re-enables the buttons directly before the engine leaves
			// grip mode, so this also needs the UI thread.
			disableResizeEntityByGrips();
			enableAllIconsOfFlowchart();
			return mView.m_Jni.ExitGripMode(); 		
		} catch (Exception e) {
			return 9;
		}		
	}
	public short isGripWaitMode(boolean[] isWaitMode) {	    	
		try {
			return mView.m_Jni.IsGripWaitMode(isWaitMode);
		} catch (Exception e) {
			return 9;
		}		
	}
	public short destroyContext() {
		try {
			Log.i("iWhiz", "destroyContext iWhizTabActivity");
			mView.destroyContext();		
			return 0;
		} catch (Exception e) {
			return 9;
		}
	}
	public short destroyToolbar() {
		try {
			Log.i("iWhiz", "destroyToolbar iWhizTabActivity");
			mView.destroyToolbar();
			return 0;
		} catch (Exception e) {
			return 9;
		}
	}
	public short restoreContext() {
		// SetContext is called only when m_context is non-zero; otherwise nothing is restored and
		// 0 is returned.
		if (mView.m_Jni.m_context != 0) {
			return mView.m_Jni.SetContext();
		}	
		return 0;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Called only for configuration changes the activity handles itself. adjustLayout resizes
	    // the drawing view on the next layout pass after the change.
	    adjustLayout();
	    super.onConfigurationChanged (newConfig);
	}
	
	public short backupContext() {
		// Passes the engine's GetContext status straight back; restoreContext later checks
		// m_context before restoring.
		return mView.m_Jni.GetContext();
	}
	
	/**
	 * The methods from here have empty bodies and do nothing unless a subclass overrides them. The
	 * flowchart code and the back button above call several of them at fixed points.
	 */
	public void openHandler() {
		
	}
	public void backButtonClickHandler() {
		
	}
	public void tooltipDismissHandler() {
		
	}
	/**
	 * Receives the new outcome's handle and the from and to ids that CreateConnector returned.
	 */
	public void flowchartConnectorCreateHandler(String strOutcomeId, String strFromID, String strToID) {
		
	}
	/**
	 * Called from gripMouseUp with the changed connector handle, its layer name and its from
	 * handle, in that order.
	 */
	public void flowchartConnectorChangeHandler(String strOutcomeIdAffected, String fromID, String toID) {
		
	}
	/**
	 * Called from deleteActionPoint once for each id the engine returned.
	 */
	public void flowchartConnectorDeletedHandler(String strOutcomeIdAffected) {
		
	}
	/**
	 * Called from createProcessBox with the handle of the box just created.
	 */
	public void flowchartBoxCreateHandler(String strActionId) {
		
	}
	
	
	/**
	 * Called from onLongTouchHandler when the touched text belongs to a connector.
	 */
	public void flowchartConnectorLongtouchHandler(String strConnectorId) {		
		
	}	
	
	/**
	 * Called from onLongTouchHandler when the touched text belongs to an action point.
	 */
	public void flowchartActionPointLongtouchHandler(String strActionPointId) {
		
	}
		
	
}
