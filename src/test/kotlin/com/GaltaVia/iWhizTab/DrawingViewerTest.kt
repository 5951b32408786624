/*
 * Drives the viewer through buttons, popups and touches on PLAN and checks opening and its errors,
 * zoom to extents, the layer list, background colour, space tooltips, and long touch against drag.
 * Work posted to the main thread is run by idling its looper, directly or inside waitUntil, so
 * each check follows such an idle.
 */
package com.GaltaVia.iWhizTab

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.velnenix.zlinkRes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DrawingViewerTest {

    /**
     * getLayerVisibility writes its answer into a one-element array, which this reads back.
     */
    private fun Viewer.visible(layer: String) = BooleanArray(1).also { getLayerVisibility(layer, it) }[0]

    @Test
    fun openingADrawingRunsTheOpenHandlerAndClosesTheLoadingDialog() {
        val viewer = startViewer(null)
        viewer.showProgressBar("", "Loading...")
        val loading = ShadowDialog.getLatestDialog()
        // Opened on a worker as startViewer does; the open handler and the dialog's close arrive
        // through the main looper that waitUntil idles.
        thread { viewer.openDrawing(plan().path, false) }
        waitUntil("open handler") { viewer.opened == 1 }
        waitUntil("loading dialog closed") { !loading.isShowing }
        val names = arrayOf("")
        viewer.getLayerNames(names)
        // Names come back joined by semicolons: layer 0 first, then the plan's layers in the order
        // they first appear in PLAN.
        assertEquals("0;\$POLYLINE_SP;\$POLYLINE_NT;\$POLYLINE_GR;WALLS", names[0])
    }

    @Test
    fun aMissingFileGivesItsErrorAndNoOpenHandler() {
        val viewer = startViewer(null)
        // On the main thread a missing path returns error code 17 at once, and no open handler
        // follows.
        assertEquals(17, viewer.openDrawing(File(plan().parent, "missing.dwg").path, true).toInt())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, viewer.opened)
    }

    @Test
    fun zoomExtentsFitsTheDrawingIntoTheView() {
        val viewer = startViewer()
        viewer.zoom(0.1)
        val button = viewer.findViewById<Button>(R.id.zoomextends)
        button.performClick()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        waitUntil("zoomed") { !progress.isShowing }
        val corner = viewer.client(200.0, 80.0)
        // The plan spans 0 to 200 by 0 to 80, so once fitted its corner at 200,80 lands on the
        // view's right edge, within half a pixel, and not above the top.
        assertEquals(viewer.view.width.toFloat(), corner[0], 0.5f)
        assertTrue(corner[1] >= 0)
    }

    @Test
    fun theLayerListHidesShowsAndResetsLayers() {
        val viewer = startViewer()
        viewer.setDefaultLayer("\$POLYLINE_SP")
        val layers = viewer.findViewById<Button>(R.id.layer)
        layers.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = viewer.findViewById<ListView>(R.id.layerlistView)
        // the tick of each row shown, once the list is laid out, against its layer's visibility
        fun ticksMatch(): Boolean {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Requires at least one row, since all over an empty range is true and would pass with
            // no list shown.
            return list.childCount > 0 && (0 until list.childCount).all {
                list.getChildAt(it).findViewById<CheckedTextView>(R.id.list_layername).let { row -> row.isChecked == viewer.visible(row.text.toString()) }
            }
        }
        assertTrue(ticksMatch())
        // Ticking the default-layer box shows the layer chosen by setDefaultLayer and hides the
        // others checked here.
        viewer.findViewById<CheckBox>(R.id.defaultlayer).performClick()
        assertTrue(viewer.visible("\$POLYLINE_SP"))
        assertFalse(viewer.visible("WALLS") || viewer.visible("\$POLYLINE_NT"))
        assertTrue(ticksMatch())
        // Found by item rather than by index, so row order does not matter; two clicks toggle it
        // on, then off.
        val net = (0 until list.count).first { list.getItemAtPosition(it) == "\$POLYLINE_NT" }
        shadowOf(list).performItemClick(net)
        assertTrue(viewer.visible("\$POLYLINE_NT"))
        assertTrue(ticksMatch())
        shadowOf(list).performItemClick(net)
        assertFalse(viewer.visible("\$POLYLINE_NT"))
        assertTrue(ticksMatch())

        val all = viewer.findViewById<CheckBox>(R.id.alllayer)
        all.performClick()
        assertTrue(viewer.visible("WALLS") && viewer.visible("\$POLYLINE_NT"))
        assertTrue(ticksMatch())
        layers.performClick()
        layers.performClick()
        assertTrue(all.isChecked && ticksMatch())
        all.performClick()
        assertFalse(viewer.visible("\$POLYLINE_SP"))
        assertTrue(ticksMatch())
    }

    @Test
    fun theColourToolbarChangesTheBackground() {
        val viewer = startViewer()
        viewer.findViewById<Button>(R.id.color).performClick()
        val popup = latestPopup()
        val swatches = (popup.contentView as android.view.ViewGroup).getChildAt(0) as LinearLayout
        // Swatch 1 sets a red background; choosing it closes the popup and starts a redraw whose
        // progress dialog is waited out.
        assertEquals(20, swatches.childCount)
        (swatches.getChildAt(1) as ImageView).performClick()
        waitUntil("rendered") { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(popup.isShowing)
        assertEquals(Color.RED, viewer.engine.background)
    }

    /** Tooltips on, as an app sets them up for the space layer, and a tap on room 1B. */
    private fun tooltipShownOnRoom1B() = startViewer().apply {
        setIDrawingsLayer(2, "\$POLYLINE_SP")
        loadSpaceHandles()
        enableTooltip(true)
        // Room 1B spans 100 to 200 by 0 to 80, so 150,40 falls inside it.
        tap(150.0, 40.0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTapShowsTheTooltipOfTheSpaceAndBackDismissesIt() {
        val viewer = tooltipShownOnRoom1B()
        assertEquals("1B", viewer.tooltip)
        val tip = latestPopup()
        assertEquals("1B", (tip.contentView as TextView).text.toString())
        // Back with a tooltip showing closes the tooltip, calls the dismiss handler once and
        // leaves the activity running.
        viewer.onBackPressed()
        assertFalse(tip.isShowing)
        assertEquals(1, viewer.dismissed)
        assertFalse(viewer.isFinishing)
    }

    @Test
    fun aTapElsewhereClosesTheTooltipAndNoneShowsWhileDisabled() {
        val viewer = tooltipShownOnRoom1B()
        val tip = latestPopup()
        // 250 lies past the plan's right edge at 200, so this tap hits no space.
        viewer.tap(250.0, 40.0)
        assertFalse(tip.isShowing)
        assertEquals(1, viewer.dismissed)
        viewer.enableTooltip(false)
        // With tooltips off, a tap inside room 1A calls no tooltip handler, so the last name
        // recorded stays 1B.
        viewer.tap(50.0, 40.0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1B", viewer.tooltip)
    }

    @Test
    fun aLongTouchReachesTheHandlerWithTheTouchedPoint() {
        val viewer = startViewer()
        // Down with no up, then a second of idle time for the long-touch timer; the handler gets
        // screen coordinates, hence the point converted before the touch.
        val at = viewer.client(50.0, 40.0)
        viewer.touch(MotionEvent.ACTION_DOWN, 50.0, 40.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(listOf(at[0].toDouble(), at[1].toDouble()), viewer.longTouch)
    }

    @Test
    fun aDragPansInsteadOfALongTouch() {
        val viewer = startViewer()
        val before = viewer.client(50.0, 40.0)
        viewer.touch(MotionEvent.ACTION_DOWN, 50.0, 40.0)
        // A 30-unit move before the timer fires cancels the long touch and pans, so the same plan
        // point now shows further right.
        viewer.touch(MotionEvent.ACTION_MOVE, 80.0, 40.0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertNull(viewer.longTouch)
        assertTrue(viewer.client(50.0, 40.0)[0] > before[0])
    }
}
