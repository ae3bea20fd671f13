/*
 * Parses a stationGroup XML document into its Station entries through the non-strict Simple XML
 * deserializer.
 */
package com.calravel.rbm.api

import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.data.Station

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

object StationGroupResponseConverter {

    fun deserializeXml(xml: String): List<Station> =
        SerDes.XML.get().deserialize(xml, StationGroupResponse::class.java).stations

    @Root(name = "stationGroup", strict = false)
    class StationGroupResponse {
        /**
         * inline: the station elements sit directly under stationGroup, with no wrapping element.
         */
        @field:ElementList(inline = true, entry = "station")
        lateinit var stations: List<Station>
    }
}
