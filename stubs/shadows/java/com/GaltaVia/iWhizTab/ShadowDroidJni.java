package com.GaltaVia.iWhizTab;

import android.graphics.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native drawing engine teigha_jni behind DroidJni: a Robolectric shadow that
 * keeps the open drawing as a small table of layers and entities and answers the engine calls from
 * it. It renders nothing; its view is a scale and a centre that map client pixels to drawing units.
 * The drawing files it opens, and the files its exports write, are text: one entity outline per
 * line, "handle layer colour x,y;x,y;..." (opened outlines are closed polylines; other lines are
 * skipped, so any file that exists opens). Natives it does not implement keep Robolectric's
 * default: they return 0 and fill nothing.
 */
@Implements(DroidJni.class)
public class ShadowDroidJni {

	static final short SYMBOL = 1, ARC = 2, TEXT = 3, LINE = 5, CIRCLE = 7, POLYLINE = 9, HATCH = 10, DIMENSION = 11;
	/**
	 * RGBToACI returns the nearest of only these nine index colours, while the standard colour
	 * index it imitates has 255, so every colour comes back as a number from 1 to 9.
	 */
	static final short[][] ACI = {{1, 255, 0, 0}, {2, 255, 255, 0}, {3, 0, 255, 0}, {4, 0, 255, 255}, {5, 0, 0, 255},
			{6, 255, 0, 255}, {7, 255, 255, 255}, {8, 128, 128, 128}, {9, 192, 192, 192}};

	static class Layer {
		short color;
		boolean visible;
	}

	static class Entity {
		String layer;
		short type, color;
		boolean closed;
		// outline or defining points; num holds radius, angles, width and the like per type
		ArrayList<double[]> pts = new ArrayList<double[]>();
		double[] num = {};
		String text = "", lineType = "", bulges;
	}

	final LinkedHashMap<String, Layer> layers = new LinkedHashMap<String, Layer>();
	final LinkedHashMap<String, Entity> entities = new LinkedHashMap<String, Entity>();
	boolean loaded, renderer;
	int background = Color.BLACK;
	String col = ",", row = ";", spaceLayer = "", netLayer = "", grip;
	int width, height, nextHandle = 0x100;
	double scale = 1, cx, cy;
	double[] gripAt;
	final ArrayList<String> blinking = new ArrayList<String>();
	final ArrayList<double[]> snaps = new ArrayList<double[]>();

	@Implementation
	protected static boolean init() {
		return true;
	}

	@Implementation
	protected static boolean finit() {
		return true;
	}

	private void reset() {
		layers.clear();
		entities.clear();
		blinking.clear();
		layer("0", (short) 7);
		loaded = true;
	}

	@Implementation
	protected short open(String fileName) {
		if (!new File(fileName).isFile())
			return 17;
		reset();
		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\s+", 4);
				try {
					Entity e = add(f[1], POLYLINE, Short.parseShort(f[2]), points(f[3], ",", ";"), f[0]);
					e.closed = true;
					e.num = new double[] {0, 1};
				} catch (RuntimeException notAnOutline) {
					// any other line, or any other kind of file, adds nothing
				}
			}
		} catch (IOException e) {
			loaded = false;
			return 9;
		}
		return 0;
	}

	@Implementation
	protected short CreateDrawing(short type) {
		reset();
		return 0;
	}

	@Implementation
	protected short CreateWorkFlow() {
		reset();
		return 0;
	}

	@Implementation
	protected short close() {
		loaded = renderer = false;
		layers.clear();
		entities.clear();
		return 0;
	}

	@Implementation
	protected boolean createRenderer(int w, int h) {
		if (!loaded)
			return false;
		width = w;
		height = h;
		renderer = true;
		zoomExtents();
		return true;
	}

	@Implementation
	protected boolean destroyRenderer() {
		renderer = false;
		return true;
	}

	@Implementation
	protected boolean renderFrame() {
		return renderer;
	}

	@Implementation
	protected void OnSize(int w, int h) {
		width = w;
		height = h;
	}

	@Implementation
	protected short Regenerate() {
		return (short) (loaded ? 0 : 9);
	}

	@Implementation
	protected short RegenerateDevice() {
		return (short) (loaded ? 0 : 9);
	}

	@Implementation
	protected short SetDelimiter(String colDelimiter, String rowDelimiter) {
		col = colDelimiter;
		row = rowDelimiter;
		return 0;
	}

	@Implementation
	protected short SetBackgroundColor(int r, int g, int b) {
		background = Color.rgb(r, g, b);
		return 0;
	}

	@Implementation
	protected short RGBToACI(short red, short green, short blue, short[] aci) {
		int best = Integer.MAX_VALUE;
		for (short[] c : ACI) {
			int d = (red - c[1]) * (red - c[1]) + (green - c[2]) * (green - c[2]) + (blue - c[3]) * (blue - c[3]);
			if (d < best) {
				best = d;
				aci[0] = c[0];
			}
		}
		return 0;
	}

	// The view: client pixel (w/2, h/2) shows drawing point (cx, cy), scale pixels per unit.

	private void fit(double minX, double minY, double maxX, double maxY) {
		cx = (minX + maxX) / 2;
		cy = (minY + maxY) / 2;
		double s = Math.min(width / (maxX - minX), height / (maxY - minY));
		scale = s > 0 && !Double.isInfinite(s) ? s : 1;
	}

	@Implementation
	protected short zoomExtents() {
		double[] ext = extents(entities.values(), true);
		if (ext != null)
			fit(ext[0], ext[1], ext[2], ext[3]);
		return (short) (loaded ? 0 : 9);
	}

	@Implementation
	protected short ZoomRectangle(double x1, double y1, double x2, double y2) {
		fit(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
		return 0;
	}

	@Implementation
	protected short zoom(double dNewScale) {
		scale *= dNewScale;
		return 0;
	}

	@Implementation
	protected boolean viewScale(float factor) {
		scale *= factor;
		return true;
	}

	@Implementation
	protected boolean viewTranslate(float x, float y) {
		cx -= x / scale;
		cy += y / scale;
		return true;
	}

	@Implementation
	protected short ClientToDWG(double[] p) {
		p[0] = cx + (p[0] - width / 2.0) / scale;
		p[1] = cy - (p[1] - height / 2.0) / scale;
		return 0;
	}

	@Implementation
	protected short DWGToClient(double[] p) {
		p[0] = width / 2.0 + (p[0] - cx) * scale;
		p[1] = height / 2.0 - (p[1] - cy) * scale;
		return 0;
	}

	@Implementation
	protected short ClientDWGAreaRatio(double[] ratio) {
		ratio[0] = scale * scale;
		return 0;
	}

	// Layers

	private Layer layer(String name, short color) {
		Layer l = layers.get(name);
		if (l == null) {
			l = new Layer();
			l.color = color;
			l.visible = true;
			layers.put(name, l);
		}
		return l;
	}

	@Implementation
	protected short GetLayerNames(String[] names) {
		names[0] = String.join(row, layers.keySet());
		return 0;
	}

	@Implementation
	protected short GetLayerCount(int[] count) {
		count[0] = layers.size();
		return 0;
	}

	@Implementation
	protected short CreateLayer(String name, short color, boolean visible) {
		if (layers.containsKey(name))
			return 16;
		layer(name, color).visible = visible;
		return 0;
	}

	@Implementation
	protected short LayerExists(String name, boolean[] exists) {
		exists[0] = layers.containsKey(name);
		return 0;
	}

	@Implementation
	protected short setLayerVisibility(String name, boolean visible) {
		if (!layers.containsKey(name))
			return 17;
		layers.get(name).visible = visible;
		return 0;
	}

	@Implementation
	protected short GetLayerVisibility(String name, boolean[] visible) {
		if (!layers.containsKey(name))
			return 17;
		visible[0] = layers.get(name).visible;
		return 0;
	}

	@Implementation
	protected short SetLayerColor(String name, short color) {
		if (!layers.containsKey(name))
			return 17;
		layers.get(name).color = color;
		return 0;
	}

	@Implementation
	protected short GetLayerColor(String name, short[] color) {
		if (!layers.containsKey(name))
			return 17;
		color[0] = layers.get(name).color;
		return 0;
	}

	@Implementation
	protected short DeleteLayer(String name) {
		if (layers.remove(name) == null)
			return 17;
		for (Iterator<Entity> it = entities.values().iterator(); it.hasNext();)
			if (it.next().layer.equals(name))
				it.remove();
		return 0;
	}

	@Implementation
	protected short LoadSpaceHandles(String layerName) {
		spaceLayer = layerName;
		return (short) (layers.containsKey(layerName) ? 0 : 17);
	}

	@Implementation
	protected short LoadNetHandles(String layerName) {
		netLayer = layerName;
		return (short) (layers.containsKey(layerName) ? 0 : 17);
	}

	// Entities

	private ArrayList<double[]> points(String text, String colDelimiter, String rowDelimiter) {
		ArrayList<double[]> pts = new ArrayList<double[]>();
		for (String p : text.replace("'", "").split(java.util.regex.Pattern.quote(rowDelimiter))) {
			String[] xy = p.trim().split(java.util.regex.Pattern.quote(colDelimiter));
			if (xy.length == 2)
				pts.add(new double[] {Double.parseDouble(xy[0]), Double.parseDouble(xy[1])});
		}
		return pts;
	}

	private Entity add(String layerName, short type, short color, ArrayList<double[]> pts, String handle) {
		layer(layerName, (short) 7);
		Entity e = new Entity();
		e.layer = layerName;
		e.type = type;
		e.color = color;
		e.pts = pts;
		entities.put(handle, e);
		return e;
	}

	private Entity add(String layerName, short type, short color, String[] handleOut, double... xy) {
		ArrayList<double[]> pts = new ArrayList<double[]>();
		for (int i = 0; i + 1 < xy.length; i += 2)
			pts.add(new double[] {xy[i], xy[i + 1]});
		String handle;
		do {
			handle = Integer.toHexString(nextHandle++).toUpperCase();
		} while (entities.containsKey(handle));
		handleOut[0] = handle;
		return add(layerName, type, color, pts, handle);
	}

	private String xy(double[] p) {
		return p[0] + col + p[1];
	}

	private String vertices(Entity e) {
		StringBuilder s = new StringBuilder();
		for (double[] p : e.pts)
			s.append(xy(p)).append(row);
		return s.toString();
	}

	private boolean shown(Entity e) {
		return layers.get(e.layer).visible;
	}

	/**
	 * minX, minY, maxX, maxY of the entities (the shown ones only if asked), or null when none.
	 */
	private double[] extents(Iterable<Entity> list, boolean shownOnly) {
		double[] ext = null;
		for (Entity e : list) {
			if (shownOnly && !shown(e))
				continue;
			double r = e.type == CIRCLE || e.type == ARC ? e.num[0] : 0;
			for (double[] p : e.pts) {
				if (ext == null)
					ext = new double[] {p[0], p[1], p[0], p[1]};
				ext[0] = Math.min(ext[0], p[0] - r);
				ext[1] = Math.min(ext[1], p[1] - r);
				ext[2] = Math.max(ext[2], p[0] + r);
				ext[3] = Math.max(ext[3], p[1] + r);
			}
		}
		return ext;
	}

	private double[] extents(Entity e) {
		ArrayList<Entity> one = new ArrayList<Entity>();
		one.add(e);
		return extents(one, false);
	}

	/**
	 * Whether (x, y) lies inside the closed outline of a shown entity.
	 */
	private boolean inside(Entity e, double x, double y) {
		if (!e.closed || !shown(e))
			return false;
		boolean in = false;
		for (int i = 0, j = e.pts.size() - 1; i < e.pts.size(); j = i++) {
			double[] a = e.pts.get(i), b = e.pts.get(j);
			if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0])
				in = !in;
		}
		return in;
	}

	/**
	 * Handle of the first entity of the type (any type for 0) on the layer (any layer for "")
	 * whose outline holds the point, or null.
	 */
	private String hit(String layerName, short type, double x, double y) {
		for (Map.Entry<String, Entity> e : entities.entrySet())
			if ((layerName.isEmpty() || e.getValue().layer.equals(layerName)) && (type == 0 || e.getValue().type == type)
					&& inside(e.getValue(), x, y))
				return e.getKey();
		return null;
	}

	private short found(String handle, String[] out) {
		if (handle == null)
			return 37;
		out[0] = handle;
		return 0;
	}

	@Implementation
	protected short CreatePolyline(String layerName, String[] handle, short color, String points, double width, String lineType,
			double lineTypeScale, boolean closed) {
		Entity e = add(layerName, POLYLINE, color, handle);
		e.pts = points(points, col, row);
		e.num = new double[] {width, lineTypeScale};
		e.lineType = lineType;
		e.closed = closed;
		return 0;
	}

	@Implementation
	protected short DrawCloudMarkupWithBulges(String layerName, String[] handle, short color, String bulges, String points,
			double width, String lineType, double lineTypeScale, boolean closed) {
		CreatePolyline(layerName, handle, color, points, width, lineType, lineTypeScale, closed);
		entities.get(handle[0]).bulges = bulges;
		return 0;
	}

	/**
	 * A cloud with the same bulge on every vertex.
	 */
	@Implementation
	protected short DrawCloudMarkup(String layerName, String[] handle, short color, double bulge, String points, double width,
			String lineType, double lineTypeScale, boolean closed) {
		StringBuilder bulges = new StringBuilder();
		for (int i = points(points, col, row).size(); i > 0; i--)
			bulges.append(bulge).append(row);
		return DrawCloudMarkupWithBulges(layerName, handle, color, bulges.toString(), points, width, lineType, lineTypeScale, closed);
	}

	@Implementation
	protected short CreateProcessBox(String points, String[] handle) {
		return CreatePolyline("0", handle, (short) 7, points, 0, "", 1, true);
	}

	@Implementation
	protected short CreateLine(String layerName, short color, double x1, double y1, double x2, double y2, String[] handle) {
		add(layerName, LINE, color, handle, x1, y1, x2, y2);
		return 0;
	}

	@Implementation
	protected short CreateCircle(String layerName, String[] handle, short color, double x, double y, double radius) {
		add(layerName, CIRCLE, color, handle, x, y).num = new double[] {radius};
		return 0;
	}

	@Implementation
	protected short CreateFilledCircle(String layerName, String[] handle, short color, double x, double y, double radius) {
		return CreateCircle(layerName, handle, color, x, y, radius);
	}

	@Implementation
	protected short CreateArc(String layerName, String[] handle, short color, double x, double y, double radius, double start,
			double end) {
		add(layerName, ARC, color, handle, x, y).num = new double[] {radius, start, end};
		return 0;
	}

	@Implementation
	protected short CreateText(String layerName, String[] handle, short color, double x, double y, double height, double rotation,
			double widthFactor, String text, String style, short justification) {
		Entity e = add(layerName, TEXT, color, handle, x, y);
		e.num = new double[] {height, rotation, widthFactor};
		e.text = text;
		return 0;
	}

	@Implementation
	protected short HatchEntity(String layerName, String boundary, String[] handle, short color, double scale, double angle,
			short pattern, boolean associative) {
		Entity b = entities.get(boundary);
		if (b == null)
			return 17;
		Entity e = add(layerName, HATCH, color, handle);
		e.pts = b.pts;
		e.closed = true;
		return 0;
	}

	/**
	 * The symbol is the outline "'x,y;x,y;...'", scaled and placed at (x, y).
	 */
	@Implementation
	protected short InsertSymbol(String layerName, String[] handle, short color, double x, double y, String outline,
			String[] out, double scale, String style, double v1, double v2, double v3) {
		Entity e = add(layerName, SYMBOL, color, handle);
		for (double[] p : points(outline, col, row))
			e.pts.add(new double[] {x + p[0] * scale, y + p[1] * scale});
		e.closed = true;
		return 0;
	}

	@Implementation
	protected short CreateDimension(String layerName, short type, double xLen, double yLen, double textX, double textY,
			double sizeX, double sizeY, short color, double x, double y, String[] handle) {
		add(layerName, DIMENSION, color, handle, x, y, x + xLen, y + yLen);
		return 0;
	}

	@Implementation
	protected short measureDistance(short unit, double x1, double y1, double x2, double y2, double[] result) {
		result[0] = Math.hypot(x2 - x1, y2 - y1);
		return 0;
	}

	@Implementation
	protected short GetAllEntities(String layerName, String[] handles) {
		if (!layers.containsKey(layerName))
			return 17;
		ArrayList<String> list = new ArrayList<String>();
		for (Map.Entry<String, Entity> e : entities.entrySet())
			if (e.getValue().layer.equals(layerName))
				list.add(e.getKey());
		handles[0] = String.join(row, list);
		return 0;
	}

	@Implementation
	protected short GetEntityType(String handle, short[] type) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		type[0] = e.type;
		return 0;
	}

	@Implementation
	protected short GetEntityColor(String handle, short[] color) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		color[0] = e.color;
		return 0;
	}

	@Implementation
	protected short SetEntityColor(String handle, short color) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		e.color = color;
		return 0;
	}

	@Implementation
	protected short GetEntityLayer(String[] layerName, String handle) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		layerName[0] = e.layer;
		return 0;
	}

	@Implementation
	protected short EntityIsSymbol(String handle, boolean[] symbol) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		symbol[0] = e.type == SYMBOL;
		return 0;
	}

	@Implementation
	protected short DeleteEntity(String handle) {
		return (short) (entities.remove(handle) == null ? 17 : 0);
	}

	@Implementation
	protected short GetEntityText(String handle, String[] text, boolean[] found) {
		Entity e = entities.get(handle);
		found[0] = e != null && e.type == TEXT;
		text[0] = found[0] ? e.text : "";
		return 0;
	}

	@Implementation
	protected short GetEntityMidPoint(String handle, double[] x, double[] y) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		double[] ext = extents(e);
		x[0] = (ext[0] + ext[2]) / 2;
		y[0] = (ext[1] + ext[3]) / 2;
		return 0;
	}

	@Implementation
	protected short GetEntityExtents(String handle, double[] minX, double[] minY, double[] maxX, double[] maxY) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		double[] ext = extents(e);
		minX[0] = ext[0];
		minY[0] = ext[1];
		maxX[0] = ext[2];
		maxY[0] = ext[3];
		return 0;
	}

	@Implementation
	protected short MoveEntity(String handle, double dx, double dy) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		for (double[] p : e.pts) {
			p[0] += dx;
			p[1] += dy;
		}
		return 0;
	}

	/**
	 * Rows as the XML export reads them for each type.
	 */
	@Implementation
	protected short GetEntityProperties(String handle, short[] type, String[] properties) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		type[0] = e.type;
		double[] p = e.pts.isEmpty() ? null : e.pts.get(0);
		switch (e.type) {
		case LINE:
			properties[0] = xy(p) + row + xy(e.pts.get(1));
			break;
		case CIRCLE:
			properties[0] = xy(p) + row + e.num[0];
			break;
		case ARC:
			properties[0] = Math.toDegrees(e.num[1]) + row + Math.toDegrees(e.num[2]) + row + xy(p) + row + e.num[0];
			break;
		case TEXT:
			properties[0] = e.text + row + xy(p) + row + e.num[1] + row + e.num[2] + row + e.num[0];
			break;
		default:
			properties[0] = vertices(e);
		}
		return 0;
	}

	@Implementation
	protected short GetPolylineProperties(String handle, boolean[] closed, boolean[] plineGen, boolean[] hasBulges,
			String[] lineType, short[] color, short[] numDash, double[] width, double[] lineTypeScale, String[] vertexes,
			String[] bulges, String[] dashes) {
		Entity e = entities.get(handle);
		if (e == null || e.type != POLYLINE)
			return 17;
		closed[0] = e.closed;
		hasBulges[0] = e.bulges != null;
		lineType[0] = e.lineType;
		color[0] = e.color;
		width[0] = e.num[0];
		lineTypeScale[0] = e.num[1];
		vertexes[0] = vertices(e);
		bulges[0] = e.bulges == null ? "" : e.bulges;
		dashes[0] = "";
		return 0;
	}

	@Implementation
	protected short GetHandle(String[] handle, double x, double y, boolean bDirect) {
		return found(hit(bDirect ? spaceLayer : netLayer, POLYLINE, x, y), handle);
	}

	@Implementation
	protected short GetEntitiesWithClientPoint(String layerName, String[] handle, short type, double x, double y, short gross) {
		double[] p = {x, y};
		ClientToDWG(p);
		return found(hit(layerName, type, p[0], p[1]), handle);
	}

	@Implementation
	protected short PointInEntity(String handle, double x, double y, boolean[] in) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		in[0] = inside(e, x, y);
		return 0;
	}

	@Implementation
	protected short GetClosestPointOnPolyline(String handle, double[] x, double[] y) {
		Entity e = entities.get(handle);
		if (e == null || e.pts.size() < 2)
			return 17;
		double best = Double.MAX_VALUE, bx = x[0], by = y[0];
		for (int i = 0; i < e.pts.size(); i++) {
			double[] a = e.pts.get(i), b = e.pts.get((i + 1) % e.pts.size());
			double dx = b[0] - a[0], dy = b[1] - a[1];
			double t = Math.max(0, Math.min(1, ((x[0] - a[0]) * dx + (y[0] - a[1]) * dy) / (dx * dx + dy * dy)));
			double px = a[0] + t * dx, py = a[1] + t * dy, d = Math.hypot(x[0] - px, y[0] - py);
			if (d < best) {
				best = d;
				bx = px;
				by = py;
			}
		}
		x[0] = bx;
		y[0] = by;
		return 0;
	}

	@Implementation
	protected short GetSymbolWithDWGPoint(String[] handle, double x, double y) {
		return found(hit("", SYMBOL, x, y), handle);
	}

	@Implementation
	protected short GetSymbolsByWindow(String[] handles, double x1, double y1, double x2, double y2) {
		ArrayList<String> list = new ArrayList<String>();
		for (Map.Entry<String, Entity> e : entities.entrySet()) {
			double[] ext = extents(e.getValue());
			if (e.getValue().type == SYMBOL && ext[0] >= Math.min(x1, x2) && ext[2] <= Math.max(x1, x2)
					&& ext[1] >= Math.min(y1, y2) && ext[3] <= Math.max(y1, y2))
				list.add(e.getKey());
		}
		return found(list.isEmpty() ? null : String.join(row, list), handles);
	}

	@Implementation
	protected short MoveSymbol(String handle, double fromX, double fromY, double toX, double toY, String[] moved, String[] linked) {
		Entity e = entities.get(handle);
		if (e == null || e.type != SYMBOL)
			return 28;
		MoveEntity(handle, toX - fromX, toY - fromY);
		moved[0] = handle;
		linked[0] = "";
		return 0;
	}

	/**
	 * The closed polyline under the point, as "handle" row "type".
	 */
	@Implementation
	protected short SelectShape(double x, double y, boolean blink, String[] shape) {
		String handle = hit("", POLYLINE, x, y);
		return found(handle == null ? null : handle + row + POLYLINE, shape);
	}

	/**
	 * The box (closed polyline) under the point, or else the connector (line) within 5 pixels of
	 * it; connector says which.
	 */
	@Implementation
	protected short SelectTextOfShape(double x, double y, boolean[] connector, String[] shape) {
		String handle = hit("", POLYLINE, x, y);
		double d = 5 / scale;
		for (Map.Entry<String, Entity> e : entities.entrySet()) {
			double[] ext = extents(e.getValue());
			if (handle == null && e.getValue().type == LINE && x >= ext[0] - d && x <= ext[2] + d && y >= ext[1] - d && y <= ext[3] + d) {
				handle = e.getKey();
				connector[0] = true;
			}
		}
		return found(handle, shape);
	}

	@Implementation
	protected short ShowSnapPointsOfEntity(String handle) {
		Entity e = entities.get(handle);
		if (e == null)
			return 17;
		snaps.clear();
		for (int i = 0; i < e.pts.size(); i++) {
			double[] a = e.pts.get(i), b = e.pts.get((i + 1) % e.pts.size());
			snaps.add(a);
			snaps.add(new double[] {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2});
		}
		return 0;
	}

	/**
	 * Moves the point to the shown snap point within 20 pixels of it, if any.
	 */
	@Implementation
	protected short GetNearestSnapPoint(String handle, double[] x, double[] y, boolean[] found) {
		found[0] = false;
		double best = 20 / scale, px = x[0], py = y[0];
		for (double[] s : snaps) {
			double d = Math.hypot(s[0] - px, s[1] - py);
			if (d <= best) {
				best = d;
				x[0] = s[0];
				y[0] = s[1];
				found[0] = true;
			}
		}
		return 0;
	}

	@Implementation
	protected short RemoveSnapPoints() {
		snaps.clear();
		return 0;
	}

	/**
	 * A line from the start to the end point; names the two boxes it joins ("" for a free end).
	 */
	@Implementation
	protected short CreateConnector(String fromBox, String toBox, double x1, double y1, double x2, double y2, String[] handle,
			String[] from, String[] to) {
		add("0", LINE, (short) 7, handle, x1, y1, x2, y2);
		from[0] = fromBox;
		to[0] = toBox == null ? "" : toBox;
		return 0;
	}

	@Implementation
	protected short GripMouseDown(double x, double y) {
		grip = hit("", POLYLINE, x, y);
		gripAt = new double[] {x, y};
		return (short) (grip == null ? 37 : 0);
	}

	@Implementation
	protected short GripMouseMove(double x, double y, boolean[] connectorChanged) {
		connectorChanged[0] = false;
		if (grip != null) {
			MoveEntity(grip, x - gripAt[0], y - gripAt[1]);
			gripAt = new double[] {x, y};
		}
		return 0;
	}

	@Implementation
	protected short GripMouseUp(double x, double y, boolean[] connectorChanged, String[] connector, String[] from, String[] to,
			String[] caption) {
		GripMouseMove(x, y, connectorChanged);
		grip = null;
		return 0;
	}

	@Implementation
	protected short DisableResizeEntityByGrips() {
		grip = null;
		return 0;
	}

	/**
	 * Marks the listed handles (of the listed types, if any) to blink; 37 when none exists.
	 */
	@Implementation
	protected short BlinkEntities(String handles, int aci, int count, long period, String types) {
		blinking.clear();
		for (String h : handles.split(java.util.regex.Pattern.quote(row))) {
			Entity e = entities.get(h);
			if (e != null && (types.isEmpty() || types.contains(String.valueOf(e.type))))
				blinking.add(h);
		}
		return (short) (blinking.isEmpty() ? 37 : 0);
	}

	@Implementation
	protected short RemoveBlinkers() {
		blinking.clear();
		return 0;
	}

	private short export(String path) {
		if (!loaded)
			return 9;
		try (FileWriter out = new FileWriter(path)) {
			for (Map.Entry<String, Entity> e : entities.entrySet()) {
				StringBuilder pts = new StringBuilder();
				for (double[] p : e.getValue().pts)
					pts.append(p[0]).append(',').append(p[1]).append(';');
				out.write(e.getKey() + " " + e.getValue().layer + " " + e.getValue().color + " " + pts + "\n");
			}
		} catch (IOException e) {
			return 9;
		}
		return 0;
	}

	@Implementation
	protected short ExportToDWF(String path, short version) {
		return export(path);
	}

	@Implementation
	protected short ExportToPDF(String path) {
		return export(path);
	}

	@Implementation
	protected short ExportToBMP(String path) {
		return export(path);
	}

	@Implementation
	protected short ExportToJPEG(String path) {
		return export(path);
	}

	@Implementation
	protected short ExportToDXB(String path, short version) {
		return export(path);
	}

	@Implementation
	protected short ExportToDXF(String path, short version) {
		return export(path);
	}

	@Implementation
	protected short ExportToSVG(String path) {
		return export(path);
	}
}
