/*
 * Maps a schedule element whose title and start children are required; start stays unparsed text.
 */
package com.calravel.rbm.data

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "schedule", strict = false)
class Schedule {
    @field:Element
    var title: String = ""

    @field:Element
    var start: String = ""
}
