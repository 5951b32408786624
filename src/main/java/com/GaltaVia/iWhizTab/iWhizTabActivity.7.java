package com.GaltaVia.iWhizTab;

import android.app.Activity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Bridges UI requests to the native drawing engine through mView.m_Jni. Every call into m_Jni is
 * made while holding syncRender, except getNearestSnapPoint and the call inside
 * selectHandlesByWindow. Methods return 0 on success, the native result code on native failure,
 * and 9 when an exception is caught.
 */
public class iWhizTabActivity extends Activity {
 
	private DroidDrawingsView mView;
	/**
	 * Lock shared by everything that calls the native engine, so those calls never run alongside
	 * each other.
	 */
	public Object syncRender = new Object();
	
	/**
	 * Maps a drawing entity to a markup type and writes it into pMarkupType[0]. The same array is
	 * first used to receive the entity type, so its input value is ignored.
	 */
	public short getMarkupType(String handle, short[]  pMarkupType)
	{
		try{
			short[] nEType = new short[1];
			String[] pResult = new String[1];

			// the entity type used below is the one written by getEntityProperties
			getEntityProperties(handle,  pMarkupType, pResult);

			short	 nTempMarkupType = -1;
			getEntityType(handle, nEType);

			// The type tested here is the one getEntityProperties wrote into pMarkupType; the
			// nEType filled by getEntityType just above is never read.
			short nEntityType = pMarkupType[0];
			if (nEntityType == 6)
			{
				String[] sTemp = pResult[0].split(this.mView.mRowDelimiter);
				// Field 10 of the row-split property string picks the markup type: anything other
				// than "0" gives 5, "0" gives 4. Fewer than 11 fields throws, and the catch
				// returns 9.
				if (!(sTemp[10].equals("0")))
					nTempMarkupType = 5;
				else
					nTempMarkupType = 4;
				
				pMarkupType[0] = nTempMarkupType;
				return 0;
			}
			else if(nEntityType == 9)
			{
				short[] nPolyType = new short[1];
				short[] nVertexType = new short[1];
				boolean[] bClosed = new boolean[1];
				boolean[] bVertexFlag = new boolean[1];
				boolean[] bTypeGeneration = new boolean[1];
				String[] pLayer = new String[1];
				String[] pLineType = new String[1];
				String[] pColor = new String[1];
				String[] pFillType = new String[1];
				double[] dStartWidth = new double[1];
				double[] dEndWidth = new double[1];

				synchronized (syncRender) {
					this.mView.m_Jni.GetPolylineProperties(handle, bClosed, bVertexFlag, bTypeGeneration, pLayer, nPolyType, nVertexType,
							dStartWidth, dEndWidth, pLineType, pColor, pFillType);
				}
				// Polylines map to markup type 2 when type generation is set and to 1 otherwise.
				if (bTypeGeneration[0])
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
			
			// Entity types other than 6, 9 and 12 all map to markup type 11. The method returns 0
			// for every entity type and 9 only when an exception is caught.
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
				// ".dwf" is appended unless the first ".dwf" sits exactly at the end. "a.dwf"
				// stays unchanged, "a" becomes "a.dwf", and "a.dwf.bak" becomes "a.dwf.bak.dwf".
				// The other export methods apply the same rule with their own extension.
				int dwfIndexStart = pFileName.indexOf(".dwf");
				int dwfIndexEnd = pFileName.length() - 4;
				if (dwfIndexStart == -1)
					pFileName = pFileName +".dwf";
				if (dwfIndexStart != dwfIndexEnd && dwfIndexStart != -1)
					pFileName = pFileName +".dwf";
				// Only the part after the last "/" is passed to deleteFile, which removes a file
				// of that name from the app's private files directory before the export runs.
				deleteFile(pFileName.substring(pFileName.lastIndexOf("/") + 1, pFileName.length()));
				result = this.mView.m_Jni.ExportToDWF(pFileName, nResolution);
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
			
				// Same extension rule as exportToDWF, using ".pdf".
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
				// Same extension rule as exportToDWF, using ".bmp". Unlike DWF, PDF, DXB, DXF and
				// SVG, this export shows no result toast.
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
				// Same extension rule as exportToDWF, using ".jpg". This export shows no result
				// toast either.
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
				// Same extension rule as exportToDWF, using ".dxb".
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
				// Same extension rule as exportToDWF, using ".dxf".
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
				// Same extension rule as exportToDWF, using ".svg".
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
			// The view switches to GRIP mode even when the native call returns an error.
			this.mView.mCurrentMode = InteractionMode.GRIP;
			// In application mode 3 the grip handle is not recorded, so mCurrentGripHandle keeps
			// its previous value.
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
			// Clears the grip state on the view whatever the native call returns, then redraws and
			// hides the instruction window.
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
    	dismissProgressBar();
    }
    
    public void tooltipHandler(String name, String caption)
    {
    	this.mView.showToolTip(caption);
    }
    
    public void onLongTouchHandler(double x, double y)
	{
		// Long touch does something only in application mode 3. Client coordinates are converted
		// to drawing coordinates before the shape lookup.
		if (iWhizTabCommon.ApplicationMode == 3)
		{
			boolean[] bIsConnector = new boolean[1];
			String[] pHandle = new String[1];
			double[] pPoint = {x, y, 0};
			clientToDWG(pPoint);
			bIsConnector[0] = false;
			short result = selectTextOfShape(pPoint[0], pPoint[1], bIsConnector, pHandle);
			if (result == 0)
			{
				// A true bIsConnector is routed to the action-point handler and a false one to the
				// connector handler.
				if (bIsConnector[0] == true)
					flowchartActionPointLongtouchHandler(pHandle[0]);
				else
					flowchartConnectorLongtouchHandler(pHandle[0]);
			}
		}
	}
    
    public void regenerateDeviceHandler()
    {
    	Log.i("iWhiz", "regenerateDeviceHandler: ");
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
			result = getRectangle(pLeft, pTop, pRight, pBottom);
			if (result != 0)
				return result;
			double[] pX = new double[4];
			double[] pY = new double[4];
			
			// Corners are ordered bottom-left, bottom-right, top-right, top-left. Each point is
			// written as x, column delimiter, y, followed by a row delimiter, and a trailing row
			// delimiter follows the last point too.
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
			
			flowchartBoxCreateHandler(pHandle[0]);
			return 0;
    	}	
    	catch (Exception ex)
    	{
    		return 9;
    	}
    }
    
    /**
     * Runs the interactive flow for joining two shapes with a connector. The user taps the first
     * shape, a snap point on it, then the second shape and a snap point on that. Each early exit
     * removes snap points and the instruction window; exits after the start point is chosen also
     * clear the touch highlight.
     */
    private short createConnector(String[] pHandle)
    {
    	try{
    		short result = 0;
			String[] pSelectedShape = new String[1];
			String[] pSelectedShape1 = new String[1];
			double[] pX = new double[1];
			double[] pY = new double[1];
			showInstructionWindow(Html.fromHtml("<b>Tap on first Action Point</b>"), true, "", false, "CANCEL", true);
			result = getDWGPoint(pX, pY);
			if (result != 0)
			{
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				return result;
			}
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
			
			// When the first tap does not hit a type-9 entity, this returns result, which is 0
			// here, so the caller sees success with no connector created.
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
			result = getNearestSnapPoint(pHandleAndShapeType[0], pX, pY, bResult);
			
			// When no snap point lies near the tap, the flow ends and returns
			// getNearestSnapPoint's result.
			if (bResult[0])
			{
				double dStartX = pX[0];
				double dStartY = pY[0];
				double[] touchPoint = new double[3];
				touchPoint[0] = dStartX;
				touchPoint[1] = dStartY;
				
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
				
				// If the second tap misses a shape, or hits one that is not type 9, the raw tap
				// point becomes the end point. pSelectedShape1[0] is then the unsplit selection
				// string, or stays null when nothing was selected.
				result = this.mView.SelectShape(dEndX, dEndY, false, pSelectedShape1);
				if (result == 0)
				{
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
					
				String[] pLayerName = new String[1];
				String[] pLineType = new String[1];
				
				synchronized(syncRender){
					result = this.mView.m_Jni.CreateConnector(pHandleAndShapeType[0], pSelectedShape1[0], dStartX, dStartY, dEndX, dEndY, pHandle, pLayerName, pLineType);
				}
				showInstructionWindow(Html.fromHtml(""), false, "", false, "", false);
				synchronized(syncRender){
					this.mView.m_Jni.RemoveSnapPoints();
				}
				// Two highlight-clear calls are made, one for each touch point that may have been
				// highlighted.
				highLightTouchPoint(false, 0,0);
				highLightTouchPoint(false, 0,0);

				if (result != 0)
				{
					Log.e("iWhiz", "createConnector "+ result);
					return result;
				}
					
				flowchartConnectorCreateHandler(pHandle[0], pLayerName[0], pLineType[0]);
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
			synchronized (syncRender) {
				result = this.mView.m_Jni.GripMouseUp(x, y, bIsConnectorChanged, pConnectorHandle, pLayerName, pFromHandle, pToHandle);
			}
			// Snap points are removed on every outcome of GripMouseUp, failures included.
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
			// Called without taking syncRender, unlike the other native calls here.
			return this.mView.m_Jni.GetNearestSnapPoint(pEntityHandle, pX, pY, bResult);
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
			titleText.setVisibility(View.GONE);
			this.mView.mDisplay = true;
			// A drawing that is already loaded is torn down before the new workflow is created.
			if(this.mView.mLoaded)
				this.mView.onDestroy();
			clearFlowchartChildViews();
			short nResult = 0;
			synchronized (syncRender) {
				nResult = this.mView.m_Jni.CreateWorkFlow();
			}
			// mLoaded is set even when CreateWorkFlow fails; the view is regenerated only on
			// success.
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
}
