/*
 * Declares the Java side of a bridge to a native library. A static block loads the shared library
 * when the class is initialised, and every method declared here is native, with its body in that
 * library. Rendering and view calls return boolean, init and finit are static, and most drawing,
 * layer, entity, export and flowchart calls return a short status. Array parameters such as
 * String[] or double[] are the only way the native side can hand back values beyond that return
 * value, because Java passes arguments by value. Most methods are protected, so only same-package
 * code and subclasses can call them.
 */
package com.GaltaVia.iWhizTab;

import android.util.Log;

/**
 * JNI passes the calling DroidJni object to each instance native method, so native code can reach
 * its fields, m_context included. The static init and finit receive only the class.
 */
public class DroidJni {
	/**
	 * Starts at 0L, and no Java code in this class assigns it. Because it is public, any caller
	 * can read or overwrite it.
	 */
	public long m_context = 0L;
	
// Loads the 'teigha_jni' native library when this class is loaded.
    static {
    	// Runs once, during class initialisation, so the load is attempted before any native
    	// method of this class can be invoked.
    	try {
    		// Android maps this name to libteigha_jni.so on the app's native library path, which
    		// is the file named in the log message below.
    		System.loadLibrary("teigha_jni");
    	} catch (UnsatisfiedLinkError e) {
    		// Only UnsatisfiedLinkError is caught, so the class still initialises without the
    		// library. The failure then shows up later, as an UnsatisfiedLinkError from the first
    		// native method called.
    		Log.e("JNI", "WARNING: Could not load libteigha_jni.so");
    	}
    }
  
    /**
     * JNI binds each non-overloaded native method by name to an exported symbol such as
     * Java_com_GaltaVia_iWhizTab_DroidJni_renderFrame. Renaming a method, this class or its
     * package breaks the link unless the native export is renamed to match.
     */
    protected native boolean renderFrame();
    /**
     * Width and height are Java ints, which are jint in native code. Binding by name alone does
     * not check parameter types, so the native function must declare the same JNI types in the
     * same order.
     */
    protected native boolean createRenderer(int width, int height);
    protected native boolean destroyRenderer();

    protected native boolean viewOrbit(float x, float y);
    protected native boolean viewTranslate(float x, float y);
    protected native boolean viewScale(float factor);
    protected native boolean viewRotate(float angle);
    protected native boolean viewCanRotate();
    protected native boolean viewRegen();
    protected native boolean viewSetRenderMode(int mode);
    /**
     * Returns a short while viewSetRenderMode takes an int. A mode above 32767 could be set but
     * not read back intact.
     */
    protected native short   viewGetRenderMode();
    
    /**
     * Being static, init and finit are called on the class and need no DroidJni instance or
     * renderer.
     */
    public static native boolean init(); 
    public static native boolean finit();
    
    /**
     * The only void native method here, so a size change reports no status to the caller.
     */
    protected native void OnSize(int width, int height);
	/**
	 * The short status is passed straight back from native code. This class adds no check,
	 * translation or exception for a failing code, so each caller must inspect the result itself.
	 */
	protected native short open(String fileName);
	protected native short OpenDWF(String fileName);
	protected native short close();
	/**
	 * Colour and alpha are signed 16-bit shorts ranging from -32768 to 32767. An int such as an
	 * alpha of 200 needs an explicit cast, and values outside that range wrap.
	 */
	protected native short setTransparentBackground(String handle, short backColor, short alphaValue);
	protected native short zoom(double dNewScale);
    protected native short zoomExtents();
    protected native short ZoomEntity(String entity, double dNewScale);
    protected native short pan(double sx, double sy);
    protected native short Regenerate();
    /**
     * The rectangle's corners are four separate doubles, X1 and Y1 then X2 and Y2. JNI passes
     * arguments by position, so swapping two of them silently changes the rectangle.
     */
    protected native short SelectEntitiesWithRectangle(String GroupName, String[] ids,  short color, double dX1, double dY1, double dX2, double dY2);
    protected native short DeleteEntities(String GroupName);
    protected native short CreateLayer(String LayerName, short Color, boolean ChangeColorInDrawing);
    /**
     * The caller allocates bExists, for example new boolean[1], and reads it after the call. The
     * short return value is a separate status.
     */
    protected native short LayerExists(String LayerName, boolean[] bExists);
    protected native short SetLayerColor(String LayerName, short Color);
    protected native short setLayerVisibility(String LayerName, boolean bVisibility);
    protected native short showAllLayers();
    protected native short hideAllLayers();
    protected native short GetLayerColor(String LayerName, short[] Color);
    /**
     * Here the receiving array EntId comes first and the point follows. The position of output
     * arrays varies between methods; CreateLine, for instance, puts its String[] last.
     */
    protected native short GetHandle(String[] EntId, double dX, double dY, boolean bDirect);    
    protected native short GetLayerNames(String[] LayerNames);
    protected native short GetLayerInfo(String strLayerName, short[] pColor, boolean[] pbLayerOff);
    protected native short SetText(String handle, String sText);
    protected native short RemoveBlinkers();    
    protected native short HighlightPolyline(String EntId, double dDistance);
    protected native short HighlightMLeader(String EntId, double dDistance, String[] LinkedObjects);
    protected native short GetEntityType(String EntId, short[] nType);
    /**
     * The minimum and maximum X and Y arrive through four separate double arrays, each supplied by
     * the caller.
     */
    protected native short GetEntityExtents(String EntId, double[] dMinX, double[] dMinY, double[] dMaxX, double[] dMaxY);
    protected native short ExportToPDF(String PdfFilePath);
    protected native short ExportToSVG(String SvgFilePath);
    protected native short ExportToBMP(String lpstrBmpFilePath);
    protected native short ExportToJPEG(String lpstrJpegFilePath);
    protected native short GetEntityLayer(String[] sLayerName, String EntId);
    protected native short DeleteEntity(String EntId);
    protected native short CreateFilledCircle(String LayerName, String[] Handle, short nColor, double dXPos, double dYPos, double dWidth);
    protected native short CreateArc(String LayerName, String[] Handle, short nColor, double dXPos, double dYPos, double dWidth, double stAngle, double EndAngle);
    protected native short CreateCircle(String LayerName, String[] Handle, short nColor, double dXPos, double dYPos, double dWidth);
    protected native short CreateMultilineText(String ClientName, String[] LeaderPTR, short nColor, double dXPos, double dYPos, double dXv, double dYv, double dLength, double dLineSpacing, String StyleName, String StrWeb1, short lEnum);
    protected native short CreateLine(String ClientName, short nColor, double dXPos1, double dYPos1, double dXPos2, double dYPos2, String[] rc);
    protected native short DrawBlinks(boolean bIsBlink);
    /**
     * The colour index is an int and the period a long, unlike the short colour parameters
     * elsewhere. The native signature must use jint and jlong here to match.
     */
    protected native short BlinkEntities(String EntIds, int nColorIndex, int nBlinkCount, long nBlinkPeriod, String EntityTypes);
    protected native short SetEntityColor(String EntId, short nColorIndex);
    protected native short GetEntityColor(String EntId, short[] nColorIndex);
    /**
     * The three RGB components go in as shorts, and the resulting index comes back through
     * nColorIndex rather than the return value.
     */
    protected native short RGBToACI(short red, short green, short blue, short[] nColorIndex);
    protected native short SetEntityLayer(String EntId, String LayerName);
    protected native short CreateDrawing(short ModelSpaceRes);
    protected native short setDrawingUnitIndex(short UnitIndex);
    protected native short ViewLayout(String LayoutName);
    /**
     * Points is a single String rather than a numeric array. Its coordinate format is set by the
     * native side, and nothing in this class builds or checks it.
     */
    protected native short CreatePolyline(String LayerName, String[] poly, short ColorIndex, String Points, double dWidth, String LineType, double dLineTypeScale, boolean bClosed);
    protected native short AddLineType(String LType, short AlignMode, String LName);
    protected native short CreateLeader(String LayerName, String[] poly, short ColorIndex, String Points, double dArrowSize, double dArrowScale, String LineType, double dLineTypeScale);
    protected native short CreateEllipse(String LayerName, String[] poly, short ColorIndex, double dXpos, double dYpos, double dMajorXpos, double dMajorYpos, double dRatio);
    protected native short CreateBlockRef(String ClientName, String[] LeaderPTR, String LayerName, short nColor, double dXPos, double dYPos, double dWidth, double dRotationAngle);
    protected native short CreateSymbol(String LayerName, String[] poly, short ColorIndex, String StyleName, double dStartX, String Pattern, double dScale);
    protected native short InsertSymbol(String LayerName, String[] SymbolHandle, short ColorIndex, double dXPos, double dYPos, String SymbolName, String[] Output, double dScale, String StyleName, double dValue1, double dValue2, double dValue3);
    protected native short CreateText(String LayerName, String[] poly, short ColorIndex, double dXPos, double dYPos, double dHeight, double dRotationAngle, double dLengthFactor, String StrText, String StyleName, short lEnum);
    protected native short PushToBack(String EntId);
    protected native short SetLineWeightDisplay(boolean bAllow);
    protected native short ZoomRectangle(double dXPos1, double dYPos1, double dXPos2, double dYPos2);
    /**
     * The export version is a short that this class passes through unchanged, with no range
     * applied.
     */
    protected native short ExportToDXF(String DxfFilePath, short DxfVerToExport);
    protected native short GetEntityProperties(String EntId, short[] nType, String[] sProperties);
    protected native short ExportToDWF(String DwfFilePath, short DwfVerToExport);
    protected native short ExportToDXB(String DxbFilePath, short DxbVerToExport);
    protected native short GetDWGExtents(double[] dXmin, double[] dYmin, double[] dXmax, double[] dYmax);
    protected native short GetEntitiesWithClientPoint(String LayerName, String[] Handle, short nTypeId, double dXPos, double dYPos, short nIsGross);
    protected native short DeleteLayer(String LayerName);
    protected native short RegenerateDevice();
    protected native short RenameLayer(String CurLayerName, String NewLayerName);
    protected native short GetAllEntities(String LayerName, String[] EntId);
    protected native short ImportEntities(String DsdPath, String strLayer);
    protected native short CreateRectangle(String LayerName, String[] poly, short ColorIndex, double dXPos1, double dYPos1, double dXPos2, double dYPos2, double dXWidth, String StyleName, double dWidth);
    protected native short ExitGripMode();
    protected native short GetEntityArea(String EntId, double[] dArea);
    protected native short GetEntityPerimeter(String EntId, double[] dPerimeterlength);
    protected native short GetNearestSnapPoint(String EntId, double[] dX, double[] dY, boolean[] bDirectSnap);
    protected native short ShowSnapPointsOfEntity(String EntId);
    protected native short RemoveSnapPoints();
    protected native short UpdateRectangle(double dXPos, double dYPos);
    protected native short RemoveRectangles();
    protected native short GetLayerCount(int[] nLayerCount);
    protected native short EntityIsSymbol(String EntId, boolean[] bSymbol);
    protected native short PointInEntity(String EntId, double dXPos, double dYPos, boolean[] bInside);
    protected native short MoveEntity(String EntId, double dXPos, double dYPos);
    /**
     * Takes a source point and a destination point as four doubles and returns two String[]
     * results alongside the status.
     */
    protected native short MoveSymbol(String MoveEntId, double dSX, double dSY, double dDX, double dDY, String[] EntityIds, String[] LinkedItems);
    protected native short GetEntityMidPoint(String EntId, double[] dX, double[] dY);
    protected native short SetSymbol(String EntId);
    protected native short ReleaseSymbol(String EntId);
    protected native short SetOutcomeTextParams(short CoordSys1, double dVal1, double dVal2, double dVal3, double dVal4, String mTextColorName, short bAttach);
    protected native short SetOutcomeParams(short Alignment, double dValue1, double dValue2, String ColorRef, double dValue3);
    protected native short GetSymbolWithDWGPoint(String[] EntId, double dXPos, double dYPos);
    protected native short GetBlockRefWithDWGPoint(String[] EntId, double dXPos, double dYPos);
    protected native short GetSymbolsByWindow(String[] EntId, double idX1, double idY1, double idX2, double idY2);
    protected native short RotateSymbol(String EntId, double idX, double idY, double dAngle, double[] pView, String[] ActionId, String[] OutcomeId);
    protected native short SetActionParams(short Alignment, short CoordSys, double dValue1, String dColorRef, double dValu2);
    protected native short SetActionTextParams(short CoordSys, double dVal1, double dVal2, double dVal3, double dVal4, String mTextColorName, short bAttach);
    protected native short CreateActionPoint(String ActionId, String ActionText, String Coords);
    protected native short CreateNextAction(String ActionPTRText, short ActionType, String AText, String ActionHandle);
    protected native short CreateWorkFlow();
    protected native short SetSavedViewOfWorkflow();
    protected native short GripMouseDown(double dXPos, double dYPos);
    protected native short GripMouseMove(double idX, double idY, boolean[] bConnectorChanged);
    /**
     * Returns five separate outputs through caller-supplied arrays, besides the short status.
     */
    protected native short GripMouseUp(double idX, double idY, boolean[] bIsConnectorChanged, String[] ConnectorHandle, String[] EntId3, String[] ActionCaption, String[] ActionText);
    protected native short DeleteActionPoint(String EntId, String[] Output);
    protected native short DrawRectangle(double dXPos, double dYPos, double dXPos2, double dYPos2);
    protected native short SelectTextOfShape(double idX, double idY, boolean[] bIsConnector, String[] ShapeHandle);
    protected native short IsGripWaitMode(boolean[] Output);
    protected native short GetLayerVisibility(String LayerName, boolean[] bIsVisible);
    protected native short SetPerformanceIndex(short iPerformance);
    /**
     * Takes eleven output arrays, one per polyline property. The caller supplies each array and
     * reads it after the call.
     */
    protected native short GetPolylineProperties(String EntId, boolean[] bIsClosed, boolean[] bIsLinetypeGeneration, boolean[] bHasBulges, String[] sLineType, short[] nColorIndex, short[] nNumDash, double[] dWidth, double[] dLineTypeScale, String[] sVertexes, String[] sBulges, String[] sDashes);
    protected native short GetPolylineCoordinates(String EntId, String[] Coordinates);
    protected native short EnableSolidFill();
    protected native short ShowHideActionPointsInFlowchart(String LayerName, boolean bVisible);
    protected native short GetOutcomeDetails(String OutcomeName, String[] sLayerName, String[] sTextName, short[] OutType, short[] OutOfSpec, String[] OutBoxName, String[] AssociatedActionPoint);
    protected native short GetActionDetails(String ActionId, String[] Text, String[] Coords);
    protected native short GetEndrectDetails(String EndRectId, String[] Text, String[] Coords);
    protected native short SetEndRectangleTextParams(short Alignment, double dValue1, double dValue2, double dValue3, double dValue4, String ColorRef, short dValue5);
    protected native short SetEndRectangleParams(short Alignment, short idValue1, double dValue2, String dValue3, double dValue4);
    protected native short CreateOutcome(String OutcomeId, String OutcomeText, String FromId, String ToId, String EndType, String EndText, short ConnectorType, String Coords);
    protected native short DeleteOutcome(String OutcomeName);
    protected native short SetFlowchartDefaultParams();
    protected native short CreateEndPoint(String EndRectId, String EndRectText, String Coords);
    protected native short DeleteEndRectangle(String EndRectId);
    protected native short HatchEntity(String LayerName, String BoundaryHandle, String[] HatchHandle, short dColorIndex, double dScalefactor, double dAngle, short ldxfPatternOrCode, boolean bAssociative);
    protected native short GetClosestVertexOnPolyline(String EntId, double[] dXpos, double[] dYpos);
    protected native short GetClosestPointOnPolyline(String EntId, double[] dXpos, double[] dYpos);
    protected native short SetCircleOfFlowchartParams(short DefaultColorIndex1, short DefaultTextLocation1, double dXPos, double idXpos3);
    protected native short CreateProcessBox(String Points, String[] ProcessBoxHandle);
    protected native short CreateBoxTextOnFlowchart(String BoxName, String BoxText, String LayerName);
    protected native short ArrangeFlowchart(int iXinc);
    /**
     * Head handles, tail handles and the new connector's handle come back through three String[]
     * arguments, listed after the two endpoints.
     */
    protected native short CreateConnector(String llConnectorHandle, String connectorText, double spX, double spY, double epX, double epY, String[] pszHandlesHead, String[] pszHandlesTail, String[] RetConnectorHandle);
    protected native short SetRoundEdgeForActionPoints(boolean bRoundedEdge);
    protected native short DisableResizeEntityByGrips();
    protected native short ShowHideCirclesInFlowchart(boolean blShow);
    protected native short ShowHideEndPointsInFlowchart(String llLayerName, boolean bVis);
    protected native short ShowHideOutcomesInFlowchart(String llLayerName, boolean bVis);
    protected native short isTextHighlighted(String TextEntityHandle, boolean[] bIsHighlighted);
    protected native short SetTextSize(String EntId, double dSize);
    protected native short GetTextSize(String EntId, double[] dSize);
    protected native short GetTextInsertionPoint(String EntId, double[] dx, double[] dy);
    protected native short GetEntityText(String EntId, String[] strText, boolean[] bEntFound);
    protected native short GetContext();
    protected native short SetContext();
    protected native short GetPolylineLineWidth(String EntId, double[] dLineWidth);
    protected native short GetEntityVisibility(String EntId, boolean[] bIsVisible);
    protected native short SetEntityVisibility(String EntId, boolean bVisible);
    protected native short IsItemExistsOnFlowchart(short Itemtype, String ID, boolean[] Found);
    protected native short SetBoxCount(short Count);
    protected native short ClientDWGAreaRatio(double[] AreaRatio);
    protected native short SelectShape(double dXpos, double dYpos, boolean IsBlink, String[] SelectHandle);
    protected native short GetCurrentClientDWGRatio(double[] CurrentClientDWGRatio);
    protected native short ReleaseBlockRefHandle(String BlockRefHandle);
    protected native short SetBlockRefHandle(String BlockRefHandle);
    protected native short GetConnectorWithDWGPoint(String[] Handle, double dXPos, double dYPos);
    protected native short CreateConnectorTextOnFlowchart(String ClientName, String ConnectorText, String LayerName, short ColorIndex);
    protected native short GetAllIdsInFlowchart(String[] ActionIds, String[] OutcomeIds, String[] EndRectIds);
    protected native short GetAllPolylinesInExtentsOfFlowchart();
    protected native short ReleaseConnectorHandle(String Handle);
    /**
     * Takes a dozen inputs, mixing lengths, text and size positions as doubles with a short type
     * and colour. The dimension's handle comes back through the trailing String[].
     */
    protected native short CreateDimension(String dimlayer, short dimType, double xLen, double yLen, double textx, double texty, double dimsizex, double dimsizey, short dimColor, double dXpos, double dYpos, String[] HandleOfDim);
    protected native short ClearHandles(int iIndex);
    protected native short GetAllXrefs(String[] StrXrefEntityNames);
    protected native short RegenerateEntity(String handle);
    protected native short GetConnectorHandle(String hndlname, String[] lConnectorHandle);
    protected native short SetConnectorHandle(String lConnectorHandle);
    protected native short UpdateConnections(String lConnectorHandle, String[] CurStartHandlesOut, String[] CurEndHandlesOut, String[] EndhandlesOut, String[] InputHandle);
    protected native short CancelConnector(String hndlName);
    protected native short CancelBox(String hndlName);
    protected native short SaveFlowchartView(String[] sReturnMsg);
    protected native short GetBoxHandle(String BoxReference, String[] Handle);
    protected native short GetBoxId(String Handle,String[] BoxReference);
    protected native short GetConnectorId(String Handle,String[] ConnectorReference);
    protected native short GetSelectedFlowchartId(String[] Id, boolean[]bObjectFileLoaded);
    protected native short UpdateTextOnFlowchart(boolean bSelectFlowChart, String sText,String FlowchartId);
    protected native short SetDelimiter(String colDelimiter,String rowDelimiter);
    /**
     * The background colour is three int channel values, not the short index or String colour used
     * by other methods.
     */
    protected native short SetBackgroundColor(int r,int g,int b);
    
    /**
     * A unit code and two corners go in, and the measured value comes back through result, not
     * through the short return.
     */
    protected native short measureDistance(short uinit, double tlX, double tlY, double brX, double brY, double[] result);
    protected native short DrawCloudMarkup(String LayerName, String[] Handle, short ColorIndex, double dBulge, String Points , double dWidth, String LineType, double dLineTypeScale, boolean bClosed);
    protected native short DrawCloudMarkupWithBulges(String LayerName, String[] Handle, short ColorIndex, String Bulges, String Points, double dWidth, String LineType, double dLineTypeScale, boolean bClosed);
    
    /*DWGView functions*/
   
    protected native short   DWGToClient(double[] pDWGPoint);
    /**
     * One array carries both the input point and anything the native side writes back, so a caller
     * that needs the original coordinates should copy them first.
     */
    protected native short  ClientToDWG( double[] pClientPoint); 
    /**
     * Mixes a position, a break point, three sizing doubles and the leader text. The new leader's
     * reference comes back through LeaderPTR.
     */
    protected native short createMultiLeader(String LayerName, String[] LeaderPTR, short ColorIndex, double XCoord, double YCoord, double BreakX, double BreakY, double dArrowSize, double dDogLength, double dLandingGap, String MLeaderText);
    protected native short ResizeEntityByGrips(String hndle);
    protected native short GetAllBlockRef(String ClientName,String[] Handles);
    
	/**
	 * SetMLeaderArrowSize and GetMLeaderArrowSize act on the same Arrowhandle. The getter returns
	 * the factor through a double array rather than the return value.
	 */
	protected native short SetMLeaderArrowSize(String Arrowhandle, double SizeFactor);
	protected native short GetMLeaderArrowSize(String Arrowhandle, double[] SizeFactor);
	protected native short LoadSpaceHandles(String LayerName);
	/**
	 * LoadSpaceHandles and LoadNetHandles share one shape: a layer name goes in and a short status
	 * comes out.
	 */
	protected native short LoadNetHandles(String LayerName);
}
