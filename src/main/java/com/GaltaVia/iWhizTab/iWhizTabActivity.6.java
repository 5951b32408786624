package com.GaltaVia.iWhizTab;
import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class iWhizTabActivity extends Activity {

	private DroidDrawingsView mView;

	public Object syncRender = new Object();

	// export layer to an XML file on external storage
	public short exportToXMLFile(String layerName, String xmlFilePath) {
		try {
			String stringToWrite[] = new String[1];
			stringToWrite[0] = "";
			short retVal = 0;

			retVal = exportToXML(layerName, stringToWrite);
			if (retVal != 0) {
				return retVal;
			}

			File root = Environment.getExternalStorageDirectory();

			// When external storage is not writable nothing is written yet 0 is still returned.
			if (root.canWrite()) {
				File gpxfile = new File(root, xmlFilePath);
				// The writer opens with append false, so an existing file is overwritten.
				FileWriter gpxwriter = new FileWriter(gpxfile, false);
				BufferedWriter out = new BufferedWriter(gpxwriter);

				out.write(stringToWrite[0]);

				out.close();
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

	/**
	 * Adds an element with a text child under rootElement and returns it, or null on any failure;
	 * a null then passed as parent makes the next addNode return null too, so one missing node
	 * silently drops its whole subtree.
	 */
	private Node addNode(Document document, Node rootElement,
			String elementName, String value) {
		try {
			Element elem1 = document.createElement(elementName);
			if (elem1 == null) {
				return null;
			}

			String textToWrite = value;
			Node textnode1 = document.createTextNode(textToWrite);

			elem1.appendChild(textnode1);
			Node node1 = rootElement.appendChild(elem1);

			return node1;

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds a LAYER document holding the layer name, its color and one element per supported
	 * entity, serialised with indentation into strXML[0]. Returns 0 on success and 9 on any
	 * exception.
	 */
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
			// This XPath lookup returns the LAYER root just appended, so currentNode is the same
			// element as rootElement.
			Node currentNode = (Node) xpath.evaluate(expression, doc,
					XPathConstants.NODE);

			addNode(doc, currentNode, "LAYERNAME", layerName);
			short[] colorIndex = { 0 };
			getLayerColor(layerName, colorIndex);

			addNode(doc, currentNode, "LAYERCOLOR",
					String.valueOf(colorIndex[0]));

			String[] entityHandle = new String[1];

			getAllEntities(layerName, entityHandle);

			// The handle list arrives as one string joined by mView.mRowDelimiter; split takes a
			// regex, so a delimiter with regex metacharacters must be escaped where it is defined.
			String[] arrayHandles = entityHandle[0]
					.split(mView.mRowDelimiter);

			for (String currentHandle : arrayHandles) {

				// Handles are upper-cased before every lookup and before being written to HANDLE,
				// so the XML never carries lower-case handles.
				currentHandle = currentHandle.toUpperCase();

				short[] entityType = { 0 };
				String[] entityData = new String[1];
				getEntityType(currentHandle, entityType);

				// Every call into mView.m_Jni in this class is made under syncRender, apart from
				// measureDistance and the call in commonToolbarHandler.
				synchronized (syncRender) {
					mView.m_Jni.GetEntityProperties(currentHandle,
							entityType, entityData);
				}

				short[] entityColor = { 0 };
				getEntityColor(currentHandle, entityColor);

				Node dataNode;

				// Types with no case here, such as 0, 1, 10 and 11, are skipped and leave nothing
				// in the XML.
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
					// ARC data rows are start angle, end angle, center and radius; the center is
					// row 2 even though it is written first.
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

					addNode(doc, dataNode, "ARROWSIZE", entityDataArray[0]);
					addNode(doc, dataNode, "ARROWSCALE", entityDataArray[1]);

					// vertexes start after the six leading values
					Node VERTEXES = addNode(doc, dataNode, "VERTEXES", "");
					// LEADER data rows 0 to 5 are arrow size, arrow scale, line type, dash count,
					// dashes and line type scale; every row from index 6 on is one vertex as X and
					// Y joined by mView.mColumnDelimiter.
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
					// mView.mRowDelimiter, so this second split on the same delimiter yields that
					// one row back as a single DASHLENGTH.
					String[] dashLengths = entityDataArray[4]
							.split(mView.mRowDelimiter);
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

					// MTEXT reads only rows 0, 1, 2, 5, 7, 8, 9 and, when a background is set, 10;
					// the rest are not exported.
					addNode(doc, dataNode, "HEIGHT", entityDataArray[8]);
					addNode(doc, dataNode, "ANGLE", entityDataArray[2]);
					addNode(doc, dataNode, "LINESPACE", entityDataArray[5]);
					addNode(doc, dataNode, "WRAPWIDTH", entityDataArray[7]);
					addNode(doc, dataNode, "STRING", entityDataArray[0]);

					// transparency is written only for a background color in 1..256
					int backColor = Integer.parseInt(entityDataArray[9]);
					if (backColor > 0 && backColor < 257) {
						Node TRANSPARENCY = addNode(doc, dataNode,
								"TRANSPARENCY", "");
						addNode(doc, TRANSPARENCY, "BACKCOLOR",
								entityDataArray[9]);
						addNode(doc, TRANSPARENCY, "ALPHAVALUE",
								entityDataArray[10]);
					}

					// STYLEID and STYLE are always written with fixed values, whatever style the
					// entity has.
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
						// Unlike the other types, polylines take their color from this call, which
						// overwrites the entityColor read by getEntityColor above.
						mView.m_Jni.GetPolylineProperties(currentHandle,
								isClosed, isPlineGen, hasBulges, lineType,
								entityColor, numDash, width, lineTypeScale,
								vertexes, bulges, dashes);
					}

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
					if (hasBulges[0]) {
						// Bulge rows are indexed in step with vertex rows below, so the bulge
						// string must hold at least as many rows as the vertex string or an index
						// error ends the export with 9.
						bulgeRows = bulges[0].split(mView.mRowDelimiter);
					}

					for (int indx = 0; indx < polyRows.length; indx++) {

						String[] coordinateXY = polyRows[indx]
								.split(mView.mColumnDelimiter);

						Node POINT = addNode(doc, VERTEXES, "POINT", "");
						addNode(doc, POINT, "X", coordinateXY[0]);
						addNode(doc, POINT, "Y", coordinateXY[1]);

						if (hasBulges[0]) {
							// bulgeRows is read only when hasBulges is set; otherwise it stays a
							// one-slot array of null and must not be touched.
							addNode(doc, POINT, "BULGE", bulgeRows[indx]);
						}
					}

					addNode(doc, dataNode, "LINETYPE", lineType[0]);
					addNode(doc, dataNode, "NUMDASH",
							String.valueOf(numDash[0]));

					Node DASHES = addNode(doc, dataNode, "DASHES", "");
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

					// Unlike MTEXT, MLEADER decides on the alpha in row 13 rather than the
					// background color: any value other than the exact string "0" adds
					// TRANSPARENCY.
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

	private ColorToolbar mColor = null;

	// getiDrawingsPolylineType - entity type by its layer, or symbol
	// /
	public short getiDrawingsPolylineType(String handle, short[] type) {
		try {

			String[] currentLayer = new String[1];

			boolean[] isSymbol = { false };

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

			// 28 means the entity is neither on a known layer nor a symbol.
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
			// Priority strings longer than three characters are rejected with 72 and leave
			// mPriorityString as it was.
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
			int[] nColorIndex) {
		try {
			mColor.showColorQuickActionbar(v, colorBoxSelection_toolbar,
					fastActionBar, nColorIndex);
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
	public static int getResourseIdByName(String name, String type,
			String pakgName) {
		return iWhizTabCommon.getResourseIdByName(name, type, pakgName);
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
	public short setTransparentBackground(String handle, short an, short aV) {
		try {

			synchronized (syncRender) {
				return mView.m_Jni.setTransparentBackground(handle, an, aV);
			}

		} catch (Exception er) {

			return 9;

		}
	}

	// measureDimension
	// //////////
	public short measureDimension(String currentGrossObject, short nAnchor,
			short nDispMode, double currentX1, double currentY1,
			String[] pValueToMeasure) {
		try {

			return mView.CreateDimension(currentGrossObject, nAnchor,
					nDispMode, currentX1, currentY1, pValueToMeasure);

		} catch (Exception er) {

			return 9;

		}
	}

	// measureDistancePointtoPoint
	// /////////
	public short measureDistancePointtoPoint(String currentGrossObject,
			short nAnchor, short nDispMode, double currentX1,
			double currentY1, boolean repeat) {
		try {

			return mView.measureDistancePointtoPoint(currentGrossObject,
					nAnchor, nDispMode, currentX1, currentY1, repeat);

		} catch (Exception er) {

			return 9;

		}
	}

	// measureDistanceWalltoWall
	// /////////
	public short measureDistanceWalltoWall(String currentGrossObject,
			short nAnchor, short nDispMode, double currentX1,
			double currentY1, boolean repeat) {
		try {

			return mView.measureDistanceWalltoWall(currentGrossObject, nAnchor,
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
	public short createMultiLeader(String handle, String[] retHandle,
			short hKey, double x1, double y1, double x2, double y2, double x3,
			double y3, double x4, String text) {
		try {
			synchronized (syncRender) {
				return mView.m_Jni.createMultiLeader(handle, retHandle, hKey,
						x1, y1, x2, y2, x3, y3, x4, text);
			}
		} catch (Exception e) {
			return 9;
		}
	}

	// commonToolbarHandler - handles common toolbar icons
	public void commonToolbarHandler(short thingToDO) {

		// Only in application mode 3 does this do anything; thingToDO is not read.
		if (iWhizTabCommon.ApplicationMode == 3) {
			mView.m_Jni.GetAllPolylinesInExtentsOfFlowchart();
		}

	}

}
