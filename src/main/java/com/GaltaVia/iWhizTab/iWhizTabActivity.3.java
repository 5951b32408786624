package com.GaltaVia.iWhizTab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Iterator;

///**************************************************************************/
//* Class Name       : iWhizTabActivity									      */
//* Description      : Main class extends activity of Android.                */
//***************************************************************************/
public class iWhizTabActivity extends Activity{
	
	public Object syncRender = new Object();
	
	private DroidDrawingsView mView;
	
	public int mDialogIcon=0;
	
	public RelativeLayout mRelative;
	
	// Layers
	private LayerList mLayer;
	
	private Boolean mbLayer;
	private View mLayerView;
	
	/**
	 * Native calls are serialised on syncRender against rendering. Any exception, including a null
	 * mView, is mapped to the generic error code 9, a convention used by the wrappers below.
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
	
	/**
	 * Unlike the other native calls, this one does not take syncRender, so callers are expected to
	 * hold the lock already.
	 */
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
	
	/**
	 * The current rectangle is only applied as a zoom when fetching it returned 0; otherwise the
	 * fetch error code is passed through.
	 */
	public short zoomWindow() {
		try {
			 double[] dMaxX = new double[1];
		     double[] dMinX = new double[1];
		     double[] dMaxY = new double[1];
		     double[] dMinY = new double[1];
		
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
	
	/**
	 * The delimiters are stored on the view before the native call. Java-side parsing uses the new
	 * values even if the native call fails.
	 */
	public short setDelimiter(String colDelimiter, String rowDelimiter) {
		try {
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
				return mView.m_Jni.LoadSpaceHandles(mView.mSpaceLayer);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short loadNetHandles() {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.LoadNetHandles(mView.mNetLayer);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	public short regenerate() {
		return (mView.Regenerate(true));
	}

	public short regenerateDevice() {
		return (mView.RegenerateDevice());
	}	
			
    public short setTitleText(Spanned sTitle) {
		try {
		    ((TextView)findViewById(iWhizTabCommon.getResourseIdByName(getPackageName(), "id", "titleText"))).setText(sTitle);
		    adjustLayout();
			return 0;
		} catch (Exception e) {
			Log.e("iWhiz","setTitleText: " +e.toString());	
			return 9;
		}
	}

	/**
	 * Returns 42 if the name is already an application layer, 16 if it is already a default layer,
	 * and 0 after adding it. A layer can therefore never be in both lists through this method or
	 * setApplicationLayer.
	 */
	public short setDefaultLayer(String layerName) {
		try {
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
	
	/**
	 * Returns 17 when the name is not in the default list.
	 */
	public short releaseDefaultLayer(String layerName) {
		try {
			Iterator<String> itr = mLayer.mDefaultLayers.iterator();
			while(itr.hasNext())
			{
				String sLayerName = itr.next();
				if(sLayerName.equals(layerName))
				{
					// Removing and then returning immediately keeps the iterator from being
					// advanced after the collection changes.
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

	/**
	 * This mirrors setDefaultLayer: it returns 43 if the name is already a default layer, 16 on a
	 * duplicate, and 0 after adding.
	 */
	public short setApplicationLayer(String layerName) {
		try {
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
				// A null array is replaced by a local one, so the caller gets nothing back in that
				// case while 0 is still returned.
				strLayers = new String[1];
			}
			for(String layerName:mLayer.mDefaultLayers)
	         {
				 // Each layer name is appended followed by the row delimiter, so the result ends
				 // with a trailing delimiter. If the caller's slot starts as null, string
				 // concatenation yields the text "null" in front of the first name.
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
			
			// A name already used by any of the four drawing layers is rejected with 16, so two
			// layer types never share a name. Reassigning the same name to a different type is
			// also refused.
			if (mView.mGrossLayer.equals(layerName) || mView.mConstructionLayer.equals(layerName) || mView.mSpaceLayer.equals(layerName) ||mView.mNetLayer.equals(layerName))
			{
				return 16;
			}
			
			// A layerType outside 0 to 3 falls through the switch and still returns 0 without
			// changing anything.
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
		mView.mDisplay = true;
		return 0;
	}
	
	// Progress bar
	private ProgressDialog mProgressBar;
	public boolean isTablet(Context context) 
	{
	    // SCREENLAYOUT_SIZE_MASK isolates the size bits, so LARGE and XLARGE both count as a
	    // tablet here.
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE; // for layout-large support
	}
	
	
	/**
	 * The factor argument is ignored; the relative size always comes from
	 * getFontSizeForProgressDialog, so a caller passing 1.2f gets 1.3 or 1.4 on wider screens.
	 */
	public SpannableString getProgressDialogMessage(final String message, Float factor)
	{
		Float fontFactor = getFontSizeForProgressDialog();
		SpannableString ss1=  new SpannableString(message);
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
			// Width and height are converted from pixels to dp before taking the shorter side, so
			// the thresholds hold across densities. For example, 1600x2560 px at density 2.0 gives
			// a short side of 800 dp and a factor of 1.4, while 1200x1920 px at 2.0 gives 600 dp
			// and 1.3. Anything narrower keeps the 1.2 default.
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
			e.printStackTrace();
		}
		
		return fact;
	}
	
	public short showProgressBar(String title, String message) {
		try {
			
			// Calling this while the dialog is already showing changes nothing, including the
			// title and message.
			if (!mProgressBar.isShowing()) 
			{
				mProgressBar.setTitle(title);
				
				if(isTablet(getApplicationContext()))
				{
					// Only tablets get the enlarged message text; phones keep the default size.
					mProgressBar.setMessage(getProgressDialogMessage(message,1.2f));
				}
				else
				{
					mProgressBar.setMessage(message);
				}
				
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
				return mView.m_Jni.GetHandle(sHandle, dwgX, dwgY, isDrawLayer);
			}
		} catch (Exception e) {
			return 9;
		}
	}
	
	
	/**
	 * Picking is refused with 45 when the target layer is hidden: the space layer for draw-layer
	 * picks, otherwise the net layer. The client point is converted to drawing coordinates and
	 * looked up under one lock, so no render can move the view in between.
	 */
	public short getHandleWithClientPoint(double clientX, double clientY, String[] sHandle, boolean isDrawLayer) {
		try {
			
			boolean[] layerVis = new boolean[1];
		
			if(isDrawLayer)
			 getLayerVisibility(mView.mSpaceLayer, layerVis);
			else
			getLayerVisibility(mView.mNetLayer, layerVis);
		
			if(!layerVis[0])
			{
				return 45;
			}
			
			// This is sized 3 because the native conversion works in place on an x, y, z triple. Z
			// stays 0.
			double[] m_dDWGPoint = new double[3];
			m_dDWGPoint[0] = clientX;
			m_dDWGPoint[1] = clientY;
					
			short retVal;
			
			synchronized (syncRender) {
				
		        mView.m_Jni.ClientToDWG(m_dDWGPoint);
		        
		        retVal = mView.m_Jni.GetHandle(sHandle, m_dDWGPoint[0], m_dDWGPoint[1], isDrawLayer);
		        
		        // On failure the handle slot is blanked so callers never see a stale handle.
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
			// Any mode other than DEFAULT counts as waiting.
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
			
			// Same 3-element in-place convention as getHandleWithClientPoint, converting in the
			// other direction.
			double[] clientPt = new double[3];
			
			clientPt[0] = dwgX;
			clientPt[1] = dwgY;
			
			synchronized (syncRender) {
				 
				mView.m_Jni.DWGToClient(clientPt);
			}
			
		  return getEntityWithClientPoint(sLayerName, sHandle, typeId, clientPt[0], clientPt[1], isGross);
		  
		} catch (Exception e) {
			return 9;
		}
	}
	
	
	/**
	 * typeIds is split by the row delimiter, and each type is tried at the current client point.
	 * Handles found are concatenated with no separator of their own. The method returns 37 when no
	 * type matched, or the getClientPoint error when no point is available. A non-numeric type
	 * makes parseInt throw, which yields 9.
	 */
	public short selectEntity(String sLayer, String[] sHandle,String typeIds,short bGross)
	{
		try
		{
		 double[] dX = new double[1];
		 double[] dY = new double[1];
		 
		 short retVal = getClientPoint(dX, dY);
		 
		 String[] sTypes = typeIds.split(mView.mRowDelimiter);
		 
		 String allHandles = "";
		 
		 if(retVal == 0)
		 {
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
		mView.mIsPan = flag;
	}
	
	/**
	 * Stores the delay in milliseconds with no range check.
	 */
	public short setLongTouchDelay(int msecs)
	{
		 short ret = 0;
		 
		 try{
			 mView.mLongTouchDelay = msecs;
		 } catch (Exception e) {
			 ret = 9;
		 }
		 return ret;
	}
	
	
	public short showToolTip(String sText) {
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
			// When the layer panel is open, its button icon is reset, the panel is detached, and
			// its data cleared. mbLayer is a Boolean, so if it was never set, unboxing throws and
			// the method returns 9.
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
	
	private Toast mCurrentToast; 

	
	public short showToast(final String sToastMessage) {
		try {
			
			// The toast is posted to the UI thread so callers may invoke this from any thread. The
			// 0 return means only that it was posted, not that it was shown.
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
	
	private HorizontalScrollView MainScrollView;
	
	public short setApplicationMode(short nMode) 
	{
		try {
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
			   if(MainScrollView.isShown() == false)
			   {
				   MainScrollView.setVisibility(View.VISIBLE);
				   // isShown also checks ancestors, so the view may be set VISIBLE again when it
				   // already is.
				   setViewHeightAndWidth(mView.getWidth(), getCurrentViewHeight());
			   }  
			}
			else // to hide 
			{
				if(MainScrollView.isShown() == true)
				{
					MainScrollView.setVisibility(View.INVISIBLE);
					// When hiding, the toolbar's height is handed back to the drawing view.
					// INVISIBLE keeps the toolbar's measured height readable here.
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
		// Back first closes an open layer panel or tooltip; only when neither is shown does it
		// leave the activity.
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
		  
		  // The ARGB int is reduced to its RGB parts and mapped to the nearest colour index. Alpha
		  // is dropped. If the conversion fails, the index stays 0 and is still used.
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
			// All layers are hidden first, then each default layer is shown. The return is the
			// last visibility result, or hideAllLayers' result when the list is empty.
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
	

}
