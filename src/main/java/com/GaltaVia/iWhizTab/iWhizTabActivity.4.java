package com.GaltaVia.iWhizTab;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class iWhizTabActivity extends Activity 
{    		
	// Messages dialog
	private PopupWindow mMessagePopup,mCommentMsgPopup;
	
    private DroidDrawingsView mView;    
	
	/**
	 * Lock shared by every call into mView.m_Jni and by XML import, so these calls never run at
	 * the same time as each other. The same object may also be locked outside this class.
	 */
	public Object syncRender = new Object();
	
	/**
	 * Looks up the symbol under the last touch and accepts it only if it lies on the layer named
	 * by mSymbolName. Returns 0 on success, 37 when the symbol is on another layer, 9 on any
	 * exception, and otherwise the non-zero code of the first failing step. entityIDs[0] receives
	 * the found entity.
	 */
	public short selectSymbol(String mSymbolName,String entityIDs[]) 
	{
		short iRet = 0;						
		try
		{	
			// Single-element arrays act as out parameters, which the callee fills with the touched
			// point.
			double mXLocation[] = new double[1], mYLocation[] = new double[1];			
			// Get the touched point (Start location)			
			iRet = getClientPoint(mXLocation, mYLocation);
			// Each step runs only when the previous one returned 0, so the first non-zero code is
			// the one returned.
			if(iRet == 0)
			{
				// Get the symbol at the touched point	
				iRet = getSymbolWithClientPoint(entityIDs, mXLocation[0], mYLocation[0]);	
				if(iRet == 0)
				{				
					// Get entity layer name					
					String pLayerName[] = new String[1];							
					// Uses entityIDs[0] as filled in by the previous lookup.
					iRet = getEntityLayer(pLayerName, entityIDs[0]);	
					Log.i("iwhiz", "selectSymbol : Layername :"+pLayerName[0]);
					Log.i("iwhiz", "selectSymbol : passed Layername :"+mSymbolName);
					// The symbol must lie on the passed layer
					if(iRet == 0 && !pLayerName[0].equals(mSymbolName))
					{
						// The symbol was found but lies on a different layer than the one
						// requested.
						iRet = 37;
					}	
				}
			}				
		}
		catch(Exception ex)
		{
			// Any exception, including a null layer name from the lookup, is reported as code 9
			// rather than thrown.
			iRet = 9;
		}			
		
		return iRet;
	}
	/**
	 * The wrappers below share one pattern. Each calls the native method while holding syncRender,
	 * passes its return code through, and maps any exception to 9. Array parameters are out
	 * parameters filled by the native call.
	 */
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
			
	public short drawCloudMarkup(String entitysubtype,
								 String entitynames[],
								 short iEntitynameAmt,
								 double dbulgevalue,
								 String penclr,
								 double dunitsize,
								 String linecap,
								 double dlineweight,
								 boolean bClosedObject)
	{
		try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.DrawCloudMarkup(entitysubtype,entitynames,iEntitynameAmt,dbulgevalue,penclr,dunitsize,linecap,dlineweight,bClosedObject);
			}			
		}
		catch(Exception e)
		{
			return 9;
		}
	}
	// Insert Symbol
	public short insertSymbol(String sublayerID, 
							String entitynames[],
							short iEntitynameAmt, 
							double dAngle, 
							double dScaleX, 
							String imagepath,
							String entityID[],							
							double dXlocationPt,
							String codepagenumber,
							double dobliqueangle,
							double dwidth,
							double dTextAngle
							) 
	{			
        try{
			synchronized(syncRender)
			{				
				return mView.m_Jni.InsertSymbol(sublayerID,entitynames,iEntitynameAmt, dAngle, dScaleX, imagepath,entityID,dXlocationPt,codepagenumber,dobliqueangle,dwidth,dTextAngle);
			}			
		}
		catch(Exception e)
		{
			return 9;
		}
	}
    /**
     * Calls mView.getSymbol without taking syncRender.
     */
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
   			// Runs on the UI thread, so 0 only means the work was queued. Failures inside the
   			// Runnable are not reported through the return value.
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
   					
	   					int screen_width = displaymetrics.widthPixels;
	   					final RelativeLayout.LayoutParams popupparams;
	   					// Based on device reset the popup width
	   					if(isTablet())
	   					{	   						
	   						// A tablet gets about 77% of the screen width, for example 1280 / 1.3
	   						// = 984 px. A phone gets about 45% in either orientation, for example
	   						// 1080 / 2.2 = 490 px.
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
	   					RelativeLayout.LayoutParams rlLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);	   					
	   					CommentlayoutPopup.setLayoutParams(rlLP);
	   					
					    // Add message on layout
					    final TextView commentmessage = new TextView(getApplicationContext());
					    
                        popupparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 					    
					    commentmessage.setBackgroundColor(Color.rgb(167, 230, 253));					    
					    // setAlpha clamps values above 1, so this leaves the view fully opaque.
					    commentmessage.setAlpha(9);
					    commentmessage.setGravity(Gravity.CENTER);
					    commentmessage.setLayoutParams(popupparams);
					    commentmessage.setPadding(0, 15, 0, 15);
					    commentmessage.setTextColor(Color.BLACK);
					    commentmessage.setTextSize(17);
					    commentmessage.setTypeface(commentmessage.getTypeface(), android.graphics.Typeface.BOLD);
					    
					    // Add left top button				    
					    final Button leftTopButton = new Button(getApplicationContext());
					    if(isLeftTopvisible)
					    {
						    RelativeLayout.LayoutParams leftlayoutParams = new RelativeLayout.LayoutParams(50, 50);
						    leftlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						    leftlayoutParams.setMargins(5, 5, 5, 5);
						    leftTopButton.setLayoutParams(leftlayoutParams);	    
						    leftTopButton.setVisibility(View.VISIBLE);
						    leftTopButton.setGravity(Gravity.CENTER);						    
						    leftTopButton.setTextColor(Color.BLACK);
						    leftTopButton.setTypeface(null,1);
						    leftTopButton.setBackgroundResource(iWhizTabCommon.getResourseIdByName(getPackageName(), "drawable", "iwhiz_doneimg"));
						    CommentlayoutPopup.addView(leftTopButton);
					    }				    
				    
					    // The listener is set even when the button was not added to the layout, in
					    // which case it can never be clicked.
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
					    if(isRightTopvisible)
					    {					    
						    RelativeLayout.LayoutParams rightlayoutParams = new RelativeLayout.LayoutParams(50, 50);					    
						    rightlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						    // commentmessage has no id assigned, so this rule refers to
						    // View.NO_ID.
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
	   					
	   					CommentlayoutPopup.addView(commentmessage);
	   					// The popup takes the layout's MATCH_PARENT width and WRAP_CONTENT height
	   					// as set above.
	   					mCommentMsgPopup = new PopupWindow(CommentlayoutPopup,CommentlayoutPopup.getLayoutParams().width,CommentlayoutPopup.getLayoutParams().height);	
	   					mCommentMsgPopup.setBackgroundDrawable(new ColorDrawable(Color.rgb(167, 230, 253)));
	   					
	   					commentmessage.setText(pMessage);
	   					
	   					// Get the popup y position
	   					int popupypos[] = mView.getScreenYPos();

	   					// The popup is placed at x = 0 and at the second value returned by
	   					// getScreenYPos.
	   					mCommentMsgPopup.showAtLocation(mView, Gravity.NO_GRAVITY, 0, popupypos[1]);
					}
					else
					{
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
			// As with the comment popup, 0 means only that the work was queued on the UI thread.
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
					    
					    mMessagePopup = new PopupWindow(popupmessage,popupmessage.getLayoutParams().width,
							    				popupmessage.getLayoutParams().height);
					   
					    mMessagePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
					    
					    popupmessage.setText(pMessage);
					    				    
					    // position_x and pos_y are passed straight to showAtLocation, relative to
					    // the window holding mView.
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
		mView.highLightTouchPoint(iTag,xPos,yPos);		
	}
	
	// For import of XML from a string
	public short loadXMLString(String xmlstring,String xmlFileUpdatePath)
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
		    	// External general and parameter entities are switched off so the document cannot
		    	// pull in outside content. A parser that does not support these features still
		    	// parses with its default settings.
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
				is.setCharacterStream(new StringReader(xmlstring));
			   	doc = builder.parse(is);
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
			// Update from XMLstring
			synchronized(syncRender)
			{				
				return XMLImport(doc,xmlFileUpdatePath);
			}
	    }
	    catch(Exception e)
	    {
	    	return 9;
	    }		    
   }
	// For import of XML from a file
	public short loadXMLFile(String xmlTitle,String xmlFileUpdatePath)
	{
		try
		{
	    	File filepath = new File(xmlTitle);   	    	
	    		    	    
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
				return XMLImport(doc,xmlFileUpdatePath);
			}	    				    
		}
		catch(Exception e)
		{
			return 9;
		}			
	}
}
