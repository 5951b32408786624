package com.GaltaVia.iWhizTab;
import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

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

public class iWhizTabActivity extends Activity {
		
	private DroidDrawingsView mView;
	public Object syncRender = new Object();

	/**
	 * Every wrapper here maps any thrown exception, including a null mView, to the status 9; other
	 * values come straight from the native layer. Calls that change or hit-test the drawing hold
	 * syncRender, and plain parameter setters and queries do not.
	 */
	public short createConnectorTextOnFlowchart(String strOutcomeId, String strToId, String strTextForBox, short nIsHandle) {
		try {
			synchronized (syncRender) { 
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
						strEndType,  strEndText,  (short) nConnectorType,  strCoords);			
			}
		} catch (Exception e) {
			return 9;
		}		
	}
	/**
	 * Deletes an action point, then fires flowchartConnectorDeletedHandler once for each connector
	 * id the native call reports as disconnected. The handlers run outside syncRender.
	 */
	public short deleteActionPoint(String strId) {
		try {
			short res = -1;
			String[] resDisconnectedText = new String[1];
			synchronized (syncRender) { 			
				res = mView.m_Jni.DeleteActionPoint(strId, resDisconnectedText); 			
			}
			// Assumes the native call always fills element 0; if it stays null, the resulting
			// exception returns 9 even though the delete may already have happened.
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
	private short selectTextOfShape(double dX, double dY, boolean[] selected, String[] selectedShapeText) {
		try {
			synchronized (syncRender) { 
				return mView.m_Jni.SelectTextOfShape(dX, dY, selected, selectedShapeText);
			}
		} catch (Exception e) {
 			return 9;
		}		
	}
	/**
	 * Serializes every action point, end point and outcome into a FLOW_CHART XML string returned
	 * in strPath[0]. Returns 0 on success, 0x7C when no item was written (strPath[0] is then left
	 * untouched), the native code when any lookup is nonzero, and 9 on any exception.
	 */
	public short saveFlowchartView (String[] strPath) {
		short resCode = -1;
		// Stays true until at least one item with a non-empty id is written; it decides the 0x7C
		// "nothing to save" result after the transform.
		boolean restend = true;
		try {
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	         
			Document doc = docBuilder.newDocument();
	        if(doc==null){
	        	return 9;
	        }
	        Element rootAndroid = doc.createElement("FLOW_CHART");
	        doc.appendChild(rootAndroid);
	       XPathExpression expr = null;
	         
	        expr = XPathFactory.newInstance().newXPath() .compile("FLOW_CHART");
	        Node rootNode = (Node) expr.evaluate(doc, XPathConstants.NODE);
	         
	        String[] strIds = new String[1];
			String[] strOutcomeIds = new String[1];
			String[] strEndRectIds = new String[1];
			//get all ids, and in the next section detail for each id
			resCode = getAllIdsInFlowchart(strIds, strOutcomeIds, strEndRectIds);
			// Each id list comes back in element 0 of its array as one string joined by
			// mView.mRowDelimiter; a nonzero result stops the save before any list is read.
			if (resCode !=0) return resCode;
			
			if(!strIds[0].isEmpty())
			{
				// split treats mRowDelimiter as a regular expression, so a delimiter containing
				// regex metacharacters changes how the ids are cut.
				String [] listActionIds = strIds[0].split(mView.mRowDelimiter);
				 for (String itemActionId : listActionIds) {
					 String strId = itemActionId;
					 String[] strText = new String[1];
					 String[] strCoords = new String[1];
					 // Details are fetched before the empty-id check, so an empty id still costs a
					 // native call and can still abort the save with its result code.
					 resCode = getActionDetails( strId, strText, strCoords);
					 if (resCode !=0) return resCode;
					 if (strId.isEmpty()) continue;
					 restend = false;
					 Node nodeFormula = addNode(doc, rootNode, "ACTION_POINT", "");
					 addNode(doc, nodeFormula, "ID", strId);
					 addNode(doc, nodeFormula, "TEXT", strText[0]);
					 addNode(doc, nodeFormula, "COORDS", strCoords[0]);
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
					 restend = false;
					 Node nodeFormula = addNode(doc, rootNode, "END_POINT", "");
					 addNode(doc, nodeFormula, "ID", strId);
					 addNode(doc, nodeFormula, "TEXT", strText[0]);
					 addNode(doc, nodeFormula, "COORDS", strCoords[0]);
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
					 // Unlike the action and end-point loops, an empty outcome id is skipped
					 // before the native call.
					 if (strId.isEmpty()) continue;
					 // The native call may leave nEndType unset; starting at 0 means END_TYPE is
					 // written only when the native side reports a nonzero end type.
					 nEndType[0] = 0;
					 // The coords array is passed in the slot that getOutcomeDetails fills as end
					 // text, so COORDS holds whatever the native call puts in that position.
					 resCode = mView.m_Jni.GetOutcomeDetails(strId, strText, strCoords, nEndType, nConnectorType, strFromId, strToId); 
					 if (resCode !=0) return resCode;
					 restend = false;
					 Node nodeFormula = addNode(doc, rootNode, "OUTCOME", "");
					 addNode(doc, nodeFormula, "ID", strId);
					 addNode(doc, nodeFormula, "TEXT", strText[0]);
					 addNode(doc, nodeFormula, "COORDS", strCoords[0]);
					 if (nEndType[0] != 0)
						 addNode(doc, nodeFormula, "END_TYPE", String.valueOf(nEndType[0]));
					 addNode(doc, nodeFormula, "CONNECTOR_TYPE", String.valueOf(nConnectorType[0]));
					 addNode(doc, nodeFormula, "FROM_ID", strFromId[0]);
					 addNode(doc, nodeFormula, "TO_ID", strToId[0]);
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
				// The document is built and transformed even when empty, but the result is only
				// handed back when at least one item was written.
				if (restend) return 0x7C;
				strPath[0] = writer.toString();
		} catch (Exception e) {
			String errorString = e.toString();
			Log.e("iwhiz", errorString);
			return 9;
		}
		 
	return 0;
	}
	/**
	 * Rebuilds the flowchart from the XML produced by saveFlowchartView: action points first, then
	 * end points, then outcomes, because outcomes refer to box ids through FROM_ID and TO_ID.
	 * Returns 9 on parse failure or any exception, or the first nonzero native result, which
	 * leaves the items already created in place.
	 */
	public short openFlowchartView (String strPath) {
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
				is.setCharacterStream(new StringReader(strPath));
				Document doc = builder.parse(is);
		       
		    	// The whole rebuild holds syncRender, so rendering cannot interleave with the
		    	// partial creation of items.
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
					// Counts action points plus end points but not outcomes; the total is passed
					// to setBoxCount once all items exist.
					int i = 0;
					String strEndType = "";
					String  strLongText;
			        /* 
			         * evaluate ACTION_POINT nodes
			         */
			        expr = xpath.compile("FLOW_CHART/ACTION_POINT");
			        NodeList resultNodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
			        if (resultNodes != null) {
			        	i=resultNodes.getLength();		        
			        	for (int k = 0; k < resultNodes.getLength(); k++) {
			        	   	Node formula 		= (Node) xpath.evaluate("TEXT", resultNodes.item(k), XPathConstants.NODE);
							Node name 	= (Node) xpath.evaluate("COORDS", resultNodes.item(k), XPathConstants.NODE);
							Node frequency 	= (Node) xpath.evaluate("ID", resultNodes.item(k), XPathConstants.NODE);
							// A missing TEXT, COORDS or ID child gives a null node here; the
							// resulting exception is caught by the outer handler and returns 9.
							strLongText = formula.getTextContent(); 
							strCoordsForAction = name.getTextContent();
							strId = frequency.getTextContent();
							
							// Empty coords reject the action point with 9; end points get no such
							// check.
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
			        	   	Node formula 		= (Node) xpath.evaluate("TEXT", resultNodes.item(k), XPathConstants.NODE);
							Node name 	= (Node) xpath.evaluate("COORDS", resultNodes.item(k), XPathConstants.NODE);
							Node frequency 	= (Node) xpath.evaluate("ID", resultNodes.item(k), XPathConstants.NODE);
							strLongText = formula.getTextContent(); 
							strCoordsForAction = name.getTextContent();
							strId = frequency.getTextContent();
													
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
			        		Node formula 		= (Node) xpath.evaluate("TEXT", resultNodes.item(k), XPathConstants.NODE);
							Node name 	= (Node) xpath.evaluate("COORDS", resultNodes.item(k), XPathConstants.NODE);
							Node frequency		= (Node) xpath.evaluate("FROM_ID", resultNodes.item(k), XPathConstants.NODE);
							Node sroctype = (Node) xpath.evaluate("TO_ID", resultNodes.item(k), XPathConstants.NODE);
							Node soutid = (Node) xpath.evaluate("ID", resultNodes.item(k), XPathConstants.NODE);
							Node sconntype = (Node) xpath.evaluate("CONNECTOR_TYPE", resultNodes.item(k), XPathConstants.NODE);
							Node sEndType = (Node) xpath.evaluate("END_TYPE", resultNodes.item(k), XPathConstants.NODE);					
							strLongText = formula.getTextContent(); 
							strCoordsForOutcome = name.getTextContent();
							strFromId = frequency.getTextContent();	
							strToId = sroctype.getTextContent();
							strOutcomeId = soutid.getTextContent();
							// A CONNECTOR_TYPE that does not parse as a short throws
							// NumberFormatException, which the outer catch turns into 9.
							if (sconntype != null)
								nConnectorType = Short.parseShort(sconntype.getTextContent()); 
							else //if there is no info about connector type, then default it to 3
								nConnectorType = 3;
							// strEndType is declared outside the loop and not reset, so an outcome
							// with no END_TYPE and a non-empty TO_ID keeps the value left by the
							// previous outcome, for example "3" after a dangling one.
							if (sEndType != null)
								strEndType = sEndType.getTextContent();
							else if(strToId.isEmpty())
								strEndType = "3";							
							Log.i("iWhiz", "strOutcomeId = " + strOutcomeId + ", strText =" + strLongText + ", strFromId =" + strFromId + ", strToId =" + strToId
							+ ", strEndType =" + strEndType + ", strEndText =" + "" + ", nConnectorType =" + nConnectorType + ", strCoords =" + strCoordsForOutcome);
							short retVal = createOutcome(strOutcomeId, strLongText, strFromId, strToId, strEndType, "", nConnectorType, strCoordsForOutcome);
							
							if (retVal !=0) return retVal;
			        	}
			        }
			        // Called only after every item was created without error; an early return
			        // skips it and the box count update.
			        mView.m_Jni.SetSavedViewOfWorkflow();
			        // i is an int narrowed to short, so more than 32767 boxes wrap around.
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
					 
	        // Runs outside syncRender and only after a fully successful load; the same early
	        // returns skip it.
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
				short MaxValue = mView.m_Jni.ArrangeFlowchart(dDistance);
				return MaxValue;			
			}
		} catch (Exception e) {
			return 9;
		}	
		
	}
	/**
	 * Selection is only queried in GRIP mode; any other mode returns 0x25 without a native call.
	 */
	public short getSelectedFlowchartId(String[] strCurrentFlowchartId, boolean[] bIsBox) {	    	
		try {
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
	
	/**
	 * Runs the UI-side grip teardown before the native exit, so a failure in either step returns 9
	 * and skips the native ExitGripMode.
	 */
	public short exitGripMode() {	    	
		try {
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
	/**
	 * Restores the native context only when a nonzero context handle is held; otherwise this does
	 * nothing and reports 0.
	 */
	public short restoreContext() {
		if (mView.m_Jni.m_context != 0) {
			return mView.m_Jni.SetContext();
		}	
		return 0;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Adjusts the layout before handing the change to the framework.
	    adjustLayout();
	    super.onConfigurationChanged (newConfig);
	}
	
	public short backupContext() {
		return mView.m_Jni.GetContext();
	}
	
	/**
	 * The callbacks below are empty hooks that the native and view layers call into;
	 * deleteActionPoint relies on flowchartConnectorDeletedHandler.
	 */
	public void openHandler() {
		
	}
	public void backButtonClickHandler() {
		
	}
	public void tooltipDismissHandler() {
		
	}
	public void flowchartConnectorCreateHandler(String strOutcomeId, String strFromID, String strToID) {
		
	}
	public void flowchartConnectorChangeHandler(String strOutcomeIdAffected, String fromID, String toID) {
		
	}
	public void flowchartConnectorDeletedHandler(String strOutcomeIdAffected) {
		
	}
	public void flowchartBoxCreateHandler(String strActionId) {
		
	}
	
	
	public void flowchartConnectorLongtouchHandler(String strConnectorId) {		
		
	}	
	
	public void flowchartActionPointLongtouchHandler(String strActionPointId) {
		
	}
		
	
}
