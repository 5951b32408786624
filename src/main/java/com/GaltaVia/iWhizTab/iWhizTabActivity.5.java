package com.GaltaVia.iWhizTab;
import android.app.Activity;
import android.util.Log;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Activity that holds the drawing view and imports layer content from XML into it. syncRender is
 * the lock held around native drawing calls, so that they don't run alongside rendering that takes
 * the same lock.
 */
public class iWhizTabActivity extends Activity {
	private DroidDrawingsView mView;
	public Object syncRender = new Object();


	/*
	 * Imports layer content from an XML document, creating the drawn entities
	 * on the named layer. Returns 9 when the document has no layer name or
	 * cannot be read.
	 */
	private short XMLImport(Document document, String layerName)
	{
		// Each create call below overwrites this value, so the method returns only the status of
		// the last entity created. An earlier nonzero status is lost unless a later one is also
		// nonzero.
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

		// Any exception in this block returns 9, including a missing child element (its text is
		// read from a null node), a number that won't parse or an XPath error. Entities created
		// before the failure stay on the layer.
		try
		{
			// Each element kind is imported in a fixed order: polylines, bulge polylines, lines,
			// circles, ellipses, arcs, text, multiline text, leaders, multileaders. All of one
			// kind are created before the next kind starts.
			xPath = XPathFactory.newInstance().newXPath();
			expr = xPath.compile("/LAYER/LAYERNAME");

			node = (org.w3c.dom.Node)expr.evaluate(document, XPathConstants.NODE);
			// Without a LAYERNAME element nothing is imported and 9 is returned. The entities go
			// to the layerName argument, not to the name written in the document.
			if (node != null) 
			{
				node.getTextContent();
				boolean exists[] = new boolean[1];
				// layerExists reports its result through the one-element array, so exists[0] must
				// be read after the call.
				layerExists(layerName, exists);
				if(exists[0] == false)
				{
					// A new layer starts with color 7. The LAYERCOLOR step below replaces it only
					// when that element is present.
					createLayer(layerName, (short)7, true);
				}
				//Get Layer Color 
				expr = xPath.compile("/LAYER/LAYERCOLOR");
                node = (org.w3c.dom.Node)expr.evaluate(document, XPathConstants.NODE);
                // LAYERCOLOR is optional. When it is absent, an existing layer keeps its color.
                if (node != null) 
                {
                	// Short.parseShort accepts only -32768 to 32767. A value outside that range
                	// throws and the whole import returns 9.
                	color = Short.parseShort(node.getTextContent());
                	error = setLayerColor(layerName, color);
                }
				
				
				
                expr = xPath.compile("/LAYER/POLYLINE");
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                // For polylines and every kind below, each child element looked up is evaluated
                // relative to the current entity node, nodeList.item(i).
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
                        // Only the integer 1 means closed. Any other integer means open, and
                        // non-numeric text throws.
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
                        // The scale is reset for each entity, so an unparsable scale falls back to
                        // 1.0 instead of the previous entity's value. A missing LINETYPESCALE
                        // element still throws, because the null check comes after the parse.
                        lineTypeScale = 1.0;
                        try{
                        	lineTypeScale = Double.parseDouble(lineTypeScaleNode.getTextContent());
                        }
                        catch (NumberFormatException nfe) {
                     	}
                        
                        dashes = new String("");
                        // Dash lengths are read only when there are at least two dashes.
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
                        // Points are flattened to text: x, column delimiter, y, row delimiter for
                        // each vertex in document order. For vertices (1,2) and (3,4) the result
                        // is 1,col,2,row,3,col,4,row, where col and row are the view's delimiters.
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
                        // A dash count of 0 or 1 is treated as a continuous line, so the style
                        // name is cleared even when LINETYPE had text.
                        if(numDashes <= 1)
                        	lineTypeStyle = "";
                        // The same handles array is passed for every polyline, so after the loop
                        // it holds whatever the last call wrote.
                        error = createPolyline(layerName,handles, color, Pnts, lineWidth, lineTypeStyle, lineTypeScale, closed);
                      
                    }
                    
                }
                // Unlike the polyline path, this path is relative. Evaluated against the document
                // node, LAYER selects the root LAYER element, so it reaches the same children.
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
                        // Bulges are collected one per vertex with the row delimiter, in the same
                        // order as the points. The n-th bulge therefore pairs with the n-th point,
                        // and every POINT must have a BULGE child.
                        String cordDesc = new String("");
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
                            cordDesc += node.getTextContent() + mView.mRowDelimiter;
                        }
                        if(numDashes <= 1)
                        	lineTypeStyle = "";
                        // The native call is made while holding syncRender, so it cannot run
                        // alongside other code that locks the same object.
                        synchronized (syncRender) {
                        	error = mView.m_Jni.DrawCloudMarkupWithBulges(layerName, handles, color, cordDesc, Pnts, lineWidth, lineTypeStyle, lineTypeScale, closed);
                        }
                      
                    }

                }

                
                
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
                        // A fresh handle array is made for each line. The handle the call returns
                        // is not kept after the iteration.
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

                     
                        // The element name RADIOUS is matched exactly as spelled. A document that
                        // uses RADIUS would fail here with a null node and the import would return
                        // 9.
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
                        
                        // RADIOUSRATIO is likewise matched exactly as spelled.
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
                        eAngle = Double.parseDouble(node.getTextContent());
                        
                        // Angles are stored in degrees; the drawing expects radians
                        String[] handle = new String[1];
                        // For example, a start angle of 90 becomes about 1.5708 and an end angle
                        // of 180 becomes about 3.1416.
                        error = createArc(layerName, handle, color, cx, cy, sAngle * (Math.PI/180), eAngle * (Math.PI/180), radius);
                        
                        
                       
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
                        // Attachment 0 and the style name STANDARD are fixed for all imported
                        // text. The document cannot set them.
                        short attachment= 0;
                        error = createText(layerName, handle, color, cx, cy, angle, height, width, textString, "STANDARD", attachment);
                        
                        
                       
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
                        // TRANSPARENCY is optional. When it is present, both BACKCOLOR and
                        // ALPHAVALUE must be present too, or the import fails with 9.
                        if(node != null)
                        {
                        	expr = xPath.compile("TRANSPARENCY/BACKCOLOR");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                            short backColor = Short.parseShort(node.getTextContent());
                            
                            expr = xPath.compile("TRANSPARENCY/ALPHAVALUE");
                            node = (org.w3c.dom.Node)expr.evaluate(nodeList.item(i), XPathConstants.NODE);
                            alphaValue = Short.parseShort(node.getTextContent());
                            
                            // This must follow createMultilineText, because it uses the handle
                            // that call wrote into handle[0].
                            setTransparentBackground(handle[0], backColor, alphaValue);
                        }
                        

                    }

                }
                expr = xPath.compile("LAYER/LEADER");
                
                
                nodeList = (NodeList)expr.evaluate(document, XPathConstants.NODESET);
                
                if (nodeList != null){
                	 // Leaders read the same line-type fields as polylines and follow the same
                	 // dash-count rule. Their arrow values are taken from ARROWSIZE and
                	 // ARROWSCALE.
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
                        
                        // Multileaders use underscored element names (ARROW_SIZE, DOG_LENGTH,
                        // LANDING_GAP), unlike the leader fields above.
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
                        
                        // The text color comes from MTEXT/COLOR and is separate from the leader's
                        // own COLOR.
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
                        // The text must be created first: its handle, handle[0], is needed by both
                        // the transparency step and createMultiLeader. The status of this call is
                        // not stored in error.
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
                        // START/X and START/Y are read and logged but are not passed to the call.
                        // The leader is drawn from the text position to END.
                        error = mView.m_Jni.createMultiLeader(layerName, texts, color, textCx, textCy, endX, endY, arrowSize, arrowLength, landingGap, handle[0]);
                        
                		
                	 }
                	 
                }
            
                
                
                
            }
            else
            {
            	// This is reached only when LAYERNAME is absent.
            	return 9;
            }
		}
		catch (Exception e) {
            Log.e("iwhiz", e.toString());
            return 9;
        }
		// Returns 0 when the document has a layer name but no entities and no LAYERCOLOR element.
		return error;
	}
				


}
