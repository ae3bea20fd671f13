package com.calravel.pma

import android.content.Context
import android.content.res.AssetManager
import android.util.Log

import com.calravel.App
import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.api.StationGroupResponseConverter
import com.calravel.rbm.data.Schedule
import com.calravel.rbm.data.Station
import com.calravel.rbm.impl.SchedulesResponse

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.xml.sax.InputSource

@Suppress("MemberVisibilityCanBePrivate")
internal object DebugOptions {

    const val disableRegistration = false

    /**
     * @see DebugOptions.loadStationGroupSnapshot
     */
    const val useStationGroupSnapshot = false

    /**
     * @see DebugOptions.loadScheduleSnapshot
     */
    const val useSchedulesSnapshot = false

    // See [com.calravel.pma.DebugOptions.loadRiverNprSnapshot]
    const val useRiverNprSnapshot = false

    /**
     * Loads the Station group response snapshot from assets.
     *
     * @return Stations parsed from the snapshot.
     */
    internal fun loadStationGroupSnapshot(): List<Station> {
        val snapshot = loadFileFromAssets(
            App.ctx()!!,
            "debug/response/snapshot/station_group_586.staging.221207.xml"
        )
        return StationGroupResponseConverter.deserializeXml(snapshot)
    }

    private fun loadFileFromAssets(context: Context, filePath: String): String {
        Log.d("Debug", "Load file from assets: $filePath")
        // Reads the whole asset as UTF-8 text; use closes the stream even if reading throws.
        return context.assets.open(filePath, AssetManager.ACCESS_BUFFER)
            .bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    /**
     * This method will provide schedule list for corresponding date.
     *
     * Only yesterday, today and tomorrow (in US/Eastern) are supported;
     * each maps to a fixed snapshot file in assets.
     */
    internal fun loadScheduleSnapshot(date: LocalDate): List<Schedule> {
        val timeZone = TimeZone.of("US/Eastern")
        // Epoch days are compared, so adjacent dates across a new year match; a date outside
        // today ±1 throws IllegalStateException.
        val today = Clock.System.now().toLocalDateTime(timeZone).date.toEpochDays()

        // If today is Dec 7, Dec 8 selects 20221208, so the file read is
        // schedules_14_20221208.staging.221207.xml.
        val version = when {
            date.isYesterday(today) -> 20221206
            date.isToday(today) -> 20221207
            date.isTomorrow(today) -> 20221208
            else -> error("Unsupported range")
        }
        val fileName =
            "schedules_14_$version.staging.221207.xml"
        val snapshot = loadFileFromAssets(App.ctx()!!, "debug/response/snapshot/$fileName")

        val schedules = SerDes.XML.get().deserialize(snapshot, SchedulesResponse::class.java)

        return schedules.schedules
    }

    private fun LocalDate.isYesterday(today: Int): Boolean = toEpochDays() == today - 1
    private fun LocalDate.isToday(today: Int): Boolean = toEpochDays() == today
    private fun LocalDate.isTomorrow(today: Int): Boolean = toEpochDays() == today + 1

    /**
     * Loads the river NPR response snapshot from assets.
     */
    @JvmStatic
    fun loadRiverNprSnapshot(): InputSource {
        // The stream stays open for the XML parser, so whoever consumes the InputSource must close
        // it. Built from bytes, the parser takes the encoding from the XML declaration.
        return App.ctx()!!.assets.open(
            "debug/response/snapshot/river.npr.221129.xml",
            AssetManager.ACCESS_STREAMING
        )
            .let(::InputSource)
    }
}
