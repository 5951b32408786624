package com.GaltaVia.iWhizTab;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Activity that hosts the drawing view and the color and layer toolbars, and wraps each native
 * drawing call behind one lock so calls from different threads never overlap.
 */
public class iWhizTabActivity extends Activity {

	private RelativeLayout mRelToolbar; 
	public RelativeLayout mRelative;
	private DroidDrawingsView mView;
	/**
	 * Lock shared by every call into m_Jni; any new native call must take it too, or it can run
	 * while another thread is in the native layer.
	 */
	public Object syncRender=new Object();

	// for layers
	private LayerList mLayer;
	private Boolean mbLayer;
	private View mLayerView;
	
	// for color
	private ColorToolbar mColor;
	/**
	 * One-element array so the color bar can write the chosen color back into this field through
	 * the reference it is passed.
	 */
	private int[] mBackcolor=new int[1] ;
	/**
	 * Color held when the color bar opened, compared on dismiss to decide whether a re-render is
	 * needed.
	 */
	private int mPrevBackColor;

	/**
	 * Wires the color button: it opens the color bar, first closing the layer panel if it is
	 * showing so only one panel is open at a time.
	 */
	private void initColorToolbar(){
		final Button colorButton=(Button)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(),"id","color"));
		final Button layerButton=(Button)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(),"id","layer"));
		colorButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				try{
					iWhizTabActivity.this.commonToolbarHandler((short) 2);
					colorButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_colorsdown") , 0, 0);
					// The layer panel must be taken down and its state reset together, so that the
					// layer button's next press sees mLayerView as null and opens it again.
					if(mbLayer){
						layerButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_layersup") , 0, 0);
						((RelativeLayout)mRelative.getParent()).removeView(mLayer);
						((RelativeLayout)mRelative.getParent()).invalidate();
						mLayerView = null;
						mbLayer=false;
						mLayer.clearLayerData();
					}
					iWhizTabActivity.this.hideAllChildViews();
					ActionItem castomeViewItem =new ActionItem();
					QuickAction mQuickAction     = new QuickAction(iWhizTabActivity.this,0); 
					// Snapshot taken before the bar opens; without it the dismiss check could not
					// tell a changed color from an unchanged one.
					iWhizTabActivity.this.mPrevBackColor=iWhizTabActivity.this.mBackcolor[0];

                    mColor.showColorQuickActionbar(v,castomeViewItem,mQuickAction,iWhizTabActivity.this.mBackcolor);
                    ((PopupWindows)mQuickAction).setOnDismissListener(new PopupWindow.OnDismissListener(){
						@Override
						public void onDismiss(){
							//	onDismiss of popupwindow
							if(iWhizTabActivity.this.mBackcolor[0] != iWhizTabActivity.this.mPrevBackColor){
								iWhizTabActivity.this.showProgressBar("","Rendering...");
						    	// The color is set and the device regenerated under one lock so no
						    	// other native call can run between them.
						    	synchronized(syncRender){
					                iWhizTabActivity.this.mView.m_Jni.SetBackgroundColor(Color.red(iWhizTabActivity.this.mBackcolor[0]),Color.green(iWhizTabActivity.this.mBackcolor[0]),Color.blue(iWhizTabActivity.this.mBackcolor[0]));
					                iWhizTabActivity.this.regenerateDevice();
						    	}

							}
							// Runs on every dismiss, changed or not, so the button always returns
							// to its up image.
							colorButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_colorsup") , 0, 0);
						}
					});

				}catch(Exception e){
					// Any failure while opening the bar is only logged; the button images may then
					// be left in their pressed state.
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
				// Pressing the layer button always shows the color button as released.
				colorButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_colorsup") , 0, 0);
				if(mLayerView == null){
					try{
						iWhizTabActivity.this.commonToolbarHandler((short)1);
						layerButton.setCompoundDrawablesWithIntrinsicBounds(0, iWhizTabCommon.getResourseIdByName(iWhizTabActivity.this.getPackageName(),"drawable","iwhiz_layersdown") , 0, 0);
						iWhizTabActivity.this.hideAllChildViews();

						// One-element array used as an out parameter; GetLayerNames fills slot 0
						// with all names joined by mRowDelimiter.
						String[] layerNames=new String[1];
				    	synchronized(syncRender){						
							iWhizTabActivity.this.mView.m_Jni.GetLayerNames(layerNames);
						}

						// split treats mRowDelimiter as a regular expression and drops trailing
						// empty strings; an empty name list still yields one empty entry.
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
						// Panel width is a fraction of screen width, e.g. 1080 px wide gives 308
						// in tablet landscape, 432 in tablet portrait or phone landscape, and 720
						// in phone portrait.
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
						// Anchors the panel just above the toolbar so the toolbar stays visible.
						params.addRule(RelativeLayout.ABOVE, iWhizTabActivity.this.mRelToolbar.getId());
						iWhizTabActivity.this.mLayer.setLayoutParams(params);
						((RelativeLayout)iWhizTabActivity.this.mRelative.getParent()).addView(iWhizTabActivity.this.mLayer, params);
						// Setting mLayerView and mbLayer last means a failure before here leaves
						// the panel recorded as closed, so the next press tries to open it again.
						iWhizTabActivity.this.mLayerView = mLayer;
						iWhizTabActivity.this.mRelative.bringChildToFront(mLayer);
						iWhizTabActivity.this.mbLayer=true;
					}catch(Exception e){
						Log.e("iWhiz","LayerToolbar:onClick ,layer's if : " + e.toString());
					}
				}else{
					// Closing resets the panel the same way the color button does, so both paths
					// leave identical state.
					try{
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
	
	/**
	 * True for large and extra-large screen layouts; the size bits are masked out of screenLayout
	 * before comparing.
	 */
	public boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Empties both layer lists kept by the layer panel; called whenever the loaded drawing is
	 * closed.
	 */
	private void clearAllArrayLists() {
		this.mLayer.mApplicationLayers.clear();
		this.mLayer.mDefaultLayers.clear();
	}
	
	protected void onPause() {
		super.onPause();
		this.mView.onPause();
	}

	protected void onResume() {
		super.onResume();
		this.mView.onResume();
	}

	/**
	 * Native cleanup happens only when the activity is finishing, not when it is destroyed for a
	 * configuration change.
	 */
	protected void onDestroy() {
		super.onDestroy();
		Log.i("iwhiz","onDestroy");
       if (isFinishing()) {		
		    // Application mode 3 skips clearing the layer lists and removing blinkers, both here
		    // and in close().
		    if (iWhizTabCommon.ApplicationMode != 3)
			{
				clearAllArrayLists();
				iWhizTabActivity.this.removeBlinkers();
			}

			// Flags are cleared before mView.onDestroy so nothing treats the drawing or render
			// context as still live afterward.
			this.mView.mLoaded = false;
			this.mView.mRenderer.mContextCreated = false;
			this.mView.onDestroy();
			 Log.i("iwhiz","is finishing");
		}
	}
	
	/**
	 * Creates a new drawing of the given type, closing any drawing already loaded first; returns
	 * the native result, or 9 if an exception is thrown.
	 */
	public short createDrawing(short type){
    	short nResult = 9;
    	try{
    		this.mView.mDisplay = true; 
    		// Only one drawing is loaded at a time, so an open one is closed before the native
    		// create.
    		if(this.mView.mLoaded) this.close();
        	synchronized(syncRender){
        		nResult = this.mView.m_Jni.CreateDrawing(type);
        	}
        	// Marked loaded even when the native call fails, so the next create or open will call
        	// close() first.
        	this.mView.mLoaded = true;
        	if(nResult == 0) this.regenerate();
    	}catch(Exception e){
    		Log.e("iWhiz","createDrawing: " + e.toString());
    		nResult = 9;
    	}
    	return nResult;
    }
	
   /**
    * Opens a file, closing any loaded drawing first; display sets mView.mDisplay. Returns the
    * native code, or 9 on an exception.
    */
   public short openDrawing(String szFileName, boolean display){
    	short nResult = 9;
		try{
			mView.mDisplay = display;
			
				if(mView.mLoaded) this.close();
				synchronized (syncRender) {
				nResult = mView.m_Jni.open(szFileName);
				}
				mView.mLoaded = true;
				// Result 74 is regenerated as well as 0; other results leave the view as it was.
				if(nResult == 0 || nResult == 74)this.regenerate();
		}catch (Exception e){
			Log.e("iWhiz", "openDrawing: " + e.toString());
			nResult = 9;
		}
		return nResult;	
	}
					
	/**
	 * Closes the current drawing; unlike the other wrappers it does not catch exceptions, so a
	 * native failure reaches the caller.
	 */
	public short close(){
		short nResult = 9;
        if(iWhizTabCommon.ApplicationMode != 3)
		{
			clearAllArrayLists();
			iWhizTabActivity.this.removeBlinkers();
		}

		// Loaded and context flags are cleared before the native close.
		this.mView.mLoaded = false;
		this.mView.mRenderer.mContextCreated = false;

		synchronized(syncRender){
    		nResult = this.mView.m_Jni.close();
    	}
		return nResult;
	}
	
	/**
	 * The wrappers below all start from 9 and keep it when an exception is thrown, so 9 means the
	 * native call did not complete; exceptions are not logged.
	 */
	public short zoom(double scale){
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
	
	/**
	 * Hides every layer not in mApplicationLayers; those layers keep their visibility. A failure
	 * from getLayerNames is returned as is.
	 */
	public short hideAllLayers(){
    	short nResult=9;
    	try{
    		String sArray[] = {""};
  			nResult = getLayerNames(sArray);
  			if(nResult!=0) return nResult;
  	  		String[] s=sArray[0].split(mView.mRowDelimiter);

  	  		// Per-layer results are ignored; only the name lookup decides the return value.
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
	
	/**
	 * Mirror of hideAllLayers: shows every layer outside mApplicationLayers and likewise ignores
	 * per-layer results.
	 */
	public short showAllLayers(){
    	short nResult = 9;
    	try{
    		String sArray[] = {""};
  			nResult = getLayerNames(sArray);
  			if(nResult!=0) return nResult;
  	  		String[] s = sArray[0].split(mView.mRowDelimiter);
  	  		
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
    	
	/**
	 * Only the red, green and blue channels of nRGB are passed; alpha is dropped. Unlike the color
	 * bar, this does not regenerate the view.
	 */
	public short setBackgrndColor(int nRGB){      
		short nResult = 9;
		try{
			synchronized(syncRender){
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
    
	/**
	 * The array parameters here and below are out parameters the native call fills, normally in
	 * slot 0.
	 */
	public short getLayerCount(int[] count){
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
	
	/**
	 * mApplicationLayers is updated only when the native delete returns 0, and inside the lock, so
	 * the list and the drawing change together.
	 */
	public short deleteLayer(String szLayer){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.DeleteLayer(szLayer);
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

	public short createMultilineText(String szName, String[] szLayers, short colour,
			double x, double y, double charHeight, double lineWidth, double lineSpace,
			double rotation, String szTextStyle, String szText, short justification){
		        
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateMultilineText(szName, szLayers, colour, x, y, charHeight, 
	    				                 lineWidth, lineSpace, rotation, szTextStyle, szText, justification);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createText(String szLname, String[] szLayers, short colour, double x, double y,
			                double charHeight, double rotation, double widthFactor,String szTextStyle, String szText,
			                short nJustification){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateText(szLname, szLayers, colour, x, y, charHeight, 
	    				                               rotation, widthFactor,szTextStyle, szText, nJustification);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}

	/**
	 * Non-associative form; calls the full overload's native method with bAssociative false.
	 */
	public short hatchEntity(String szHname, String szPattern, String[] szLayers, short colour, double scale, 
			                                                         double angle, short nBoundaryType){  
		       
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.HatchEntity(szHname, szPattern, szLayers, colour, scale, angle, 
	    				                                              nBoundaryType, false);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short hatchEntity(String szHname, String szPattern, String[] szLayers, short colour,double scale, double angle,
			                                                     short nBoundaryType, boolean bAssociative){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.HatchEntity(szHname, szPattern, szLayers, colour, scale, angle,nBoundaryType, bAssociative);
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
	
	/**
	 * szEntityNames is one string passed as is to the native call, not a list.
	 */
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
	
	 public short createPolyline(String szName, String[] szLayers, short colour,String szLinetype,
				double scale, String szBlockName, double elevation, boolean clockwise){
		   
		   short nResult = 9;
		   try {
		    synchronized(syncRender){
		     nResult = this.mView.m_Jni.CreatePolyline(szName, szLayers, colour, szLinetype, scale, szBlockName, elevation, clockwise); 
		    }
		   }catch(Exception e){
		   }
		   return nResult; 
		  }
	
	public short createCircle(String szName, String[] szLayers, short colour,
			double dCtrX, double dCtrY, double dRadius){    
		     
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateCircle(szName, szLayers, colour, dCtrX,
	    				                                                  dCtrY, dRadius);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createEllipse(String szName, String[] szLayers, short colour,
			                double dCtrX, double dCtrY, double radiusMajor, double radiusMinor, double rotation){ 
				
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateEllipse(szName, szLayers, colour, dCtrX, dCtrY, radiusMajor,
	    				                                                                 radiusMinor, rotation);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createArc(String szName, String[] szLayers, short colour, 
			               double dCtrX, double dCtrY, double radius, double startAngle, double endAngle){
	    		  
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateArc(szName, szLayers, colour, dCtrX, dCtrY, radius,startAngle,endAngle);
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
	
	 public short  createLeader(String szName, String[] szLayers, short colour,
								String szArrorType, double x, double y, String szBlockName, double elevation){
		  
		   short nResult = 9;
		   try {
			   synchronized(syncRender){
		     nResult = this.mView.m_Jni.CreateLeader(szName, szLayers, colour, szArrorType,x, y, szBlockName, elevation);
		    }
		   }catch(Exception e){
		   }
		   return nResult; 
		  }
	    
	public short createLine(String szName, short colour, double x1, double y1, double x2, double y2, String[] szLayers){   
	            
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateLine(szName, colour, x1, y1, x2, y2,szLayers);
	    	}
		}catch(Exception e){
		}
		return nResult;
	}
	
	public short createRectangle(String szName, String[] szLayers, short colour,
			                     double x1, double y1, double x2, double y2, double elevation,
			                     String szBlockName, double scale){
	           
		short nResult = 9;
		try {
			synchronized(syncRender){
	    		nResult = this.mView.m_Jni.CreateRectangle(szName, szLayers, colour, x1, y1, x2, y2, 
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
}
