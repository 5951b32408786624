/*
 * Runs the viewer in application mode 3 with no drawing file and checks the flowchart toolbar:
 * drawing action points, joining them with an outcome, moving a box with select, zoom to extents
 * and long touches, then the end types given when a flowchart is opened from XML.
 */
package com.GaltaVia.iWhizTab

import android.widget.Button
import android.view.ViewGroup
import com.velnenix.zlinkRes.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FlowchartTest {

    @After
    fun spaceMode() { iWhizTabCommon.ApplicationMode = 0 }

    private fun Viewer.waitFor(mode: InteractionMode) = waitUntil("waiting for $mode") { view.mCurrentMode == mode }

    /**
     * Extents come back through four one-element arrays in the order min x, min y, max x, max y,
     * as the first box's result shows.
     */
    private fun Viewer.extents(handle: String): List<Double> {
        val e = Array(4) { DoubleArray(1) }
        getEntityExtents(handle, e[0], e[1], e[2], e[3])
        return e.map { it[0] }
    }

    @Test
    fun theFlowchartToolbarDrawsActionPointsAndAnOutcomeSelectsAndZooms() {
        val viewer = startViewer(null, mode = 3)
        waitUntil("workflow created") { viewer.opened == 1 }
        val actionPoint = viewer.findViewById<Button>(R.id.actionpoint)
        // Each click disables the button until its box is drawn; a drag from x,20 to x+60,-20
        // gives boxes spanning -100 to -40 and 40 to 100, both across -20 to 20.
        for (x in listOf(-100.0, 40.0)) {
            actionPoint.performClick()
            assertFalse(actionPoint.isEnabled)
            viewer.waitFor(InteractionMode.SELECT_RECT)
            viewer.drag(x, 20.0, x + 60, -20.0)
            waitUntil("action point drawn") { actionPoint.isEnabled }
        }
        assertEquals(2, viewer.boxes.size)
        assertEquals(listOf(-100.0, -20.0, -40.0, 20.0), viewer.extents(viewer.boxes[0]))

        viewer.findViewById<Button>(R.id.connector).performClick()
        // Four taps on y 0, each once the view is back in SELECT; the outcome runs from -40 to 40,
        // the facing edges of the two boxes.
        for (point in listOf(-70.0, -40.0, 70.0, 40.0)) {
            viewer.waitFor(InteractionMode.SELECT)
            viewer.tap(point, 0.0)
        }
        waitUntil("outcome drawn") { viewer.connectors.size == 1 }
        val (outcome, from, to) = viewer.connectors[0]
        assertEquals(viewer.boxes, listOf(from, to))
        assertEquals(listOf(-40.0, 0.0, 40.0, 0.0), viewer.extents(outcome))

        val select = viewer.findViewById<Button>(R.id.select)
        select.performClick()
        assertEquals(InteractionMode.GRIP, viewer.view.mCurrentMode)
        // Select enters GRIP at once; dragging box one up by 50 moves its y range from -20..20 to
        // 30..70 while its x range stays.
        viewer.drag(-70.0, 0.0, -70.0, 50.0)
        assertEquals(listOf(-100.0, 30.0, -40.0, 70.0), viewer.extents(viewer.boxes[0]))
        val instructions = latestPopup().contentView as ViewGroup
        (0 until instructions.childCount).map { instructions.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        waitUntil("select ended") { select.isEnabled }
        assertEquals(InteractionMode.DEFAULT, viewer.view.mCurrentMode)

        viewer.findViewById<Button>(R.id.zoomextends).performClick()
        val progress = ShadowDialog.getLatestDialog()
        waitUntil("zoomed") { !progress.isShowing }
        // After the move the drawing spans x -100 to 100 and y -20 to 70, so its right end meets
        // the view edge and its top-left corner stays on screen.
        assertEquals(viewer.view.width.toFloat(), viewer.client(100.0, 0.0)[0], 0.5f)
        assertTrue(viewer.client(-100.0, 70.0)[1] >= 0)

        // The moved box's middle is now -70,50 and the outcome's middle is 0,0; the handlers
        // record them in that order.
        touchDrawing(viewer, -70.0, 50.0, hold = true)
        touchDrawing(viewer, 0.0, 0.0, hold = true)
        assertEquals(listOf("box ${viewer.boxes[0]}", "outcome $outcome"), viewer.longTouched)
    }

    @Test
    fun anOpenedFlowchartGivesEachOutcomeItsOwnEndType() {
        val viewer = startViewer(null, mode = 3)
        waitUntil("workflow created") { viewer.opened == 1 }
        val box = { id: String -> "<ACTION_POINT><TEXT>$id</TEXT><COORDS>0,0;</COORDS><ID>$id</ID></ACTION_POINT>" }
        val outcome = { id: String, to: String, end: String ->
            "<OUTCOME><TEXT/><COORDS>0,0;</COORDS><FROM_ID>A</FROM_ID><TO_ID>$to</TO_ID><ID>$id</ID>$end</OUTCOME>" }
        // Outcome 1 has END_TYPE 2 and no target; outcome 2 goes to B with no END_TYPE and must
        // get an empty end type of its own.
        val xml = box("A") + box("B") + outcome("1", "", "<END_TYPE>2</END_TYPE>") + outcome("2", "B", "")
        assertEquals(0, viewer.openFlowchartView("<FLOW_CHART>$xml</FLOW_CHART>").toInt())
        assertEquals(listOf("2", ""), viewer.endTypes)
    }
}
