/*
 * Shared test support: PLAN as a drawing file, a Viewer subclass that records each handler call,
 * helpers that turn plan points into touch events, and waitUntil, which idles the main looper
 * while it waits. Tests open drawings on a worker, wait for the open handler, and then read the
 * recorded fields.
 */
package com.GaltaVia.iWhizTab

import android.os.Looper
import android.view.MotionEvent
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.io.File
import kotlin.concurrent.thread

/** Two rooms on the space layer, their net areas, the floor outline and a wall layer. */
const val PLAN = """1A ${'$'}POLYLINE_SP 3 0,0;100,0;100,80;0,80
1B ${'$'}POLYLINE_SP 3 100,0;200,0;200,80;100,80
2A ${'$'}POLYLINE_NT 4 5,5;95,5;95,75;5,75
3A ${'$'}POLYLINE_GR 1 0,0;200,0;200,80;0,80
4A WALLS 7 0,0;200,0;200,2;0,2
"""

/** The viewer as an app embeds it, recording the calls its view makes back. */
class Viewer : iWhizTabActivity() {
    /**
     * Counts open handler calls; tests wait for exactly 1.
     */
    var opened = 0
    var dismissed = 0
    /**
     * Keeps the last name and is not cleared on dismiss, so a test can tell that no later tooltip
     * arrived.
     */
    var tooltip: String? = null
    var longTouch: List<Double>? = null
    val boxes = ArrayList<String>()
    val connectors = ArrayList<List<String>>()
    val longTouched = ArrayList<String>()
    val endTypes = ArrayList<String>()

    override fun openHandler() { opened++ }
    /**
     * Passes on to super, so the viewer's own handling still runs; the dismiss handler below does
     * not.
     */
    override fun tooltipHandler(name: String?, caption: String?) { tooltip = name; super.tooltipHandler(name, caption) }
    override fun tooltipDismissHandler() { dismissed++ }
    override fun onLongTouchHandler(x: Double, y: Double) { longTouch = listOf(x, y); super.onLongTouchHandler(x, y) }
    override fun flowchartBoxCreateHandler(id: String) { boxes.add(id) }
    override fun flowchartConnectorCreateHandler(id: String, from: String, to: String) { connectors.add(listOf(id, from, to)) }
    override fun flowchartActionPointLongtouchHandler(id: String) { longTouched.add("box $id") }
    override fun flowchartConnectorLongtouchHandler(id: String) { longTouched.add("outcome $id") }
    /**
     * Records the end type after the base class has created the outcome.
     */
    override fun createOutcome(id: String, text: String, from: String, to: String, end: String, endText: String, type: Short, at: String) =
        super.createOutcome(id, text, from, to, end, endText, type, at).also { endTypes.add(end) }

    /**
     * The drawing view is the first child of mRelative; the engine is read through its Robolectric
     * shadow.
     */
    internal val view get() = mRelative.getChildAt(0) as DroidDrawingsView
    val engine: ShadowDroidJni get() = Shadow.extract(view.m_Jni)

    fun client(x: Double, y: Double): FloatArray {
        // DWGToClient converts the three-element point in place; only x and y are kept.
        val p = doubleArrayOf(x, y, 0.0)
        DWGToClient(p)
        return floatArrayOf(p[0].toFloat(), p[1].toFloat())
    }

    fun touch(action: Int, x: Double, y: Double) {
        val p = client(x, y)
        // Events carry time 0 and no meta state, and each goes straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0))
    }

    fun tap(x: Double, y: Double) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    /**
     * One move between down and up, so the view sees a single jump.
     */
    fun drag(x1: Double, y1: Double, x2: Double, y2: Double) {
        touch(MotionEvent.ACTION_DOWN, x1, y1)
        touch(MotionEvent.ACTION_MOVE, x2, y2)
        touch(MotionEvent.ACTION_UP, x2, y2)
    }
}

fun waitUntil(what: String, condition: () -> Boolean) {
    // Polls for up to 10 seconds, idling the main looper and sleeping 10 ms each round; the final
    // assertion checks the condition once more and fails with the given text.
    val deadline = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(what, condition())
}

/**
 * A temporary .dwg file holding the text, deleted when the JVM exits.
 */
fun plan(text: String = PLAN): File = File.createTempFile("plan", ".dwg").apply { writeText(text); deleteOnExit() }

/** Starts the viewer in the given application mode; with a file, opens it from a worker as an app does. */
fun startViewer(file: File? = plan(), mode: Int = 0): Viewer {
    // The mode is static and is set before the activity is built.
    iWhizTabCommon.ApplicationMode = mode
    val viewer = Robolectric.buildActivity(Viewer::class.java).setup().get()
    if (file != null) {
        // Opened on a worker; waitUntil idles the main looper so that calls the worker posts there
        // can run.
        thread { viewer.openDrawing(file.path, true) }
        waitUntil("drawing opened") { viewer.opened == 1 }
    }
    return viewer
}

fun latestPopup(): android.widget.PopupWindow = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow

/** The engine stand-in behind an app's viewer. */
fun engineOf(activity: iWhizTabActivity): ShadowDroidJni = Shadow.extract((activity.mRelative.getChildAt(0) as DroidDrawingsView).m_Jni)

/** The handles that blink. */
fun ShadowDroidJni.blinkingHandles(): List<String> = ArrayList(blinking)

/** The symbols of a layer by handle, each at the middle of its outline. */
fun ShadowDroidJni.symbolsOn(layer: String): Map<String, List<Double>> = entities.filter { it.value.layer == layer }
    .mapValues { (_, e) -> listOf(e.pts.map { it[0] }.let { (it.min() + it.max()) / 2 }, e.pts.map { it[1] }.let { (it.min() + it.max()) / 2 }) }

/** Touches an app's viewer at a drawing point: a tap, or with hold a long touch. */
fun touchDrawing(activity: iWhizTabActivity, x: Double, y: Double, hold: Boolean = false) {
    val p = doubleArrayOf(x, y, 0.0)
    activity.DWGToClient(p)
    val view = activity.mRelative.getChildAt(0)
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0].toFloat(), p[1].toFloat(), 0))
    // Holding skips the up and idles 1100 ms so the long-touch timer fires; otherwise the up
    // follows at once.
    if (hold) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
    else view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0].toFloat(), p[1].toFloat(), 0))
}
