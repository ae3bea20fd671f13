/*
 * Maps a station element: id comes from a required integer attribute and name from a required
 * child element.
 */
package com.calravel.rbm.data

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "station", strict = false)
class Station {
    @field:Attribute
    var id: Int = 0

    @field:Element
    var name: String = ""
}
