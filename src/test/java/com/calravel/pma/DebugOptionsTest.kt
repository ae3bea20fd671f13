/*
 * Checks the bundled snapshots in DebugOptions. The station group parses to two stations. Schedule
 * snapshots exist only for yesterday, today and tomorrow in US/Eastern. The river snapshot is XML
 * holding two story elements.
 */
package com.calravel.pma

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
class DebugOptionsTest {
    @Test
    fun stationGroupSnapshot() {
        // Each station is shown as its id and name, so both the id attribute and the name element
        // are checked.
        assertEquals(listOf("14 News", "15 Classical"), DebugOptions.loadStationGroupSnapshot().map { "${it.id} ${it.name}" })
    }

    @Test
    fun scheduleSnapshotForYesterdayTodayTomorrowOnly() {
        // Offsets -1..1 count from today in US/Eastern, so the expected pairs run yesterday,
        // today, tomorrow in that order.
        val today = Clock.System.todayIn(TimeZone.of("US/Eastern"))
        val titles = (-1..1).map { DebugOptions.loadScheduleSnapshot(today.plus(it, DateTimeUnit.DAY)).map { s -> s.title } }
        assertEquals(listOf(listOf("Morning", "Jazz"), listOf("Talk", "Folk"), listOf("Evening", "Blues")), titles)
        // Two days ahead has no snapshot and must throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DebugOptions.loadScheduleSnapshot(today.plus(2, DateTimeUnit.DAY)) }
    }

    @Test
    fun riverNprSnapshotIsReadableXml() {
        // parse throws on malformed XML, so reaching the count shows the snapshot is well-formed.
        val xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(DebugOptions.loadRiverNprSnapshot())
        assertEquals(2, xml.getElementsByTagName("story").length)
    }
}
