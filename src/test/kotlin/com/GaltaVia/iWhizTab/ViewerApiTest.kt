/*
 * Calls the viewer's API directly on the opened plan: XML import and export, file exports,
 * distance and dimension measurement, inserting, finding, moving and picking a symbol, and cloud
 * markups. Calls that wait for a tap run on a worker while the test taps from its own thread.
 */
package com.GaltaVia.iWhizTab

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ViewerApiTest {

    @Test
    fun anXmlImportIsExportedBack() {
        val viewer = startViewer()
        assertEquals(0, viewer.loadXMLString(LAYER_XML, "ROOMS").toInt())
        val out = arrayOf("")
        assertEquals(0, viewer.exportToXMLString("ROOMS", out).toInt())
        // HANDLE elements are removed from the export because LAYER_XML has none to match.
        assertEquals(flat(LAYER_XML), flat(out[0]).replace(Regex("<HANDLE>[^<]*</HANDLE>"), ""))
    }

    @Test
    fun fileExportsWriteTheirFiles() {
        val viewer = startViewer()
        val dir = Files.createTempDirectory("exports").toFile()
        val exports = listOf<(String) -> Short>(
            { viewer.exportToDWF(it, 0) }, { viewer.exportToPDF(it) }, { viewer.exportToBMP(it) }, { viewer.exportToJPEG(it) },
            { viewer.exportToDXB(it, 0) }, { viewer.exportToDXF(it, 0) }, { viewer.exportToSVG(it) })
        // Each export gets the path without an extension and writes plan.<ext>; every file starts
        // with entity 1A in that text form, with points written with one decimal.
        for (export in exports)
            assertEquals(0, export(File(dir, "plan").path).toInt())
        for (ext in listOf("dwf", "pdf", "bmp", "jpg", "dxb", "dxf", "svg"))
            assertTrue(ext, File(dir, "plan.$ext").readText().startsWith("1A \$POLYLINE_SP 3 0.0,0.0;100.0,0.0;"))

        // A bare name is written to external storage and read back into COPY; WALLS holds one
        // wall, so getAllEntities yields that handle, and the wall spans 0 to 200, giving a
        // midpoint x of 100.
        assertEquals(0, viewer.exportToXMLFile("WALLS", "walls.xml").toInt())
        val xml = File(Environment.getExternalStorageDirectory(), "walls.xml")
        assertEquals(0, viewer.loadXMLFile(xml.path, "COPY").toInt())
        val copy = arrayOf("")
        viewer.getAllEntities("COPY", copy)
        val midX = DoubleArray(1)
        viewer.getEntityMidPoint(copy[0], midX, DoubleArray(1))
        assertEquals(100.0, midX[0], 0.0)
    }

    @Test
    fun measuringSymbolsAndMarkupsRunThroughTheEngine() {
        val viewer = startViewer()
        val distance = DoubleArray(1)
        // Points 30 and 40 apart on each axis give a distance of 50.
        assertEquals(0, viewer.measureDistance(0, 0.0, 0.0, 30.0, 40.0, distance).toInt())
        assertEquals(50.0, distance[0], 0.0)
        val value = arrayOf("")
        var result = -1
        // measureDimension waits for a second point, so it runs on a worker; the tap at 40,50 is
        // 30 by 40 from 10,10, hence 50.
        thread { result = viewer.measureDimension("DIMENSIONS", 0, 0, 10.0, 10.0, value).toInt() }
        waitUntil("waiting for the second point") { viewer.view.mCurrentMode == InteractionMode.SELECT }
        viewer.tap(40.0, 50.0)
        waitUntil("measured") { result == 0 }
        assertEquals(50.0, value[0].toDouble(), 1e-3)

        val seat = arrayOf("")
        // The outline spans -10 to 10 by -8 to 8 around the insertion point, so the seat at 50,40
        // covers 40..60 by 32..48 and holds 55,45; moved to 150,40 it covers 140..160, inside the
        // window 130..170 by 20..60.
        val outline = "'-10,8;10,8;10,-8;-10,-8;';"
        assertEquals(0, viewer.insertSymbol("Seats", seat, 2, 50.0, 40.0, outline, arrayOf(""), 1.0, "", 1.0, 1.0, 0.0).toInt())
        val found = arrayOf("")
        assertEquals(0, viewer.getSymbolWithDWGPoint(found, 55.0, 45.0).toInt())
        assertEquals(seat[0], found[0])
        assertEquals(0, viewer.moveSymbol(seat[0], 50.0, 40.0, 150.0, 40.0, arrayOf(""), arrayOf("")).toInt())
        assertEquals(0, viewer.getSymbolsByWindow(found, 130.0, 20.0, 170.0, 60.0).toInt())
        assertEquals(seat[0], found[0])
        var picked = -1
        // selectSymbol also waits for a tap, so it too runs on a worker.
        thread { picked = viewer.selectSymbol("Seats", found).toInt() }
        waitUntil("waiting for a tap") { viewer.view.mCurrentMode == InteractionMode.SELECT }
        viewer.tap(150.0, 40.0)
        waitUntil("symbol selected") { picked == 0 }

        val cloud = arrayOf("")
        assertEquals(0, viewer.drawCloudMarkup("MARKUP", cloud, 1, 0.5, "0,0;10,0;10,10;", 1.0, "", 1.0, true).toInt())
        val type = ShortArray(1)
        assertEquals(0, viewer.getMarkupType(cloud[0], type).toInt())
        // The type read back for this cloud markup is 2.
        assertEquals(2, type[0].toInt())
    }

    /**
     * Drops any XML declaration and the whitespace between tags, so layout does not affect the
     * comparison.
     */
    private fun flat(xml: String) = xml.replace(Regex("<\\?xml[^>]*>"), "").replace(Regex(">\\s+<"), "><").trim()
}

/**
 * Export must reproduce this exactly, apart from layout and HANDLE elements, so every tag and
 * number here, including each decimal form, is part of the assertion.
 */
const val LAYER_XML = """<LAYER><LAYERNAME>ROOMS</LAYERNAME><LAYERCOLOR>5</LAYERCOLOR>
<POLYLINE><COLOR>3</COLOR><WIDTH>0.5</WIDTH><CLOSED>1</CLOSED><PLINEGEN>0</PLINEGEN>
<VERTEXES><POINT><X>0.0</X><Y>0.0</Y></POINT><POINT><X>40.0</X><Y>0.0</Y></POINT><POINT><X>40.0</X><Y>30.0</Y></POINT></VERTEXES>
<LINETYPE/><NUMDASH>0</NUMDASH><DASHES><DASHLENGTH/></DASHES><LINETYPESCALE>1.0</LINETYPESCALE></POLYLINE>
<LINE><COLOR>1</COLOR><START><X>0.0</X><Y>0.0</Y></START><END><X>40.0</X><Y>30.0</Y></END></LINE>
<CIRCLE><COLOR>2</COLOR><CENTER><X>20.0</X><Y>15.0</Y></CENTER><RADIOUS>5.0</RADIOUS></CIRCLE>
<ARC><COLOR>4</COLOR><CENTER><X>20.0</X><Y>15.0</Y></CENTER><RADIOUS>8.0</RADIOUS><STARTANGLE>0.0</STARTANGLE><ENDANGLE>90.0</ENDANGLE></ARC>
<TEXT><COLOR>7</COLOR><START><X>5.0</X><Y>5.0</Y></START><WIDTH>1.0</WIDTH><HEIGHT>2.5</HEIGHT><ANGLE>45.0</ANGLE><STRING>Room 1</STRING></TEXT>
</LAYER>"""
