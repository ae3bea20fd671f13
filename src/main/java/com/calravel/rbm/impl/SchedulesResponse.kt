/*
 * Maps the schedules root; the inline list takes every schedule element directly under it, with no
 * wrapper.
 */
package com.calravel.rbm.impl

import com.calravel.rbm.data.Schedule

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "schedules", strict = false)
class SchedulesResponse {
    @field:ElementList(inline = true, entry = "schedule")
    lateinit var schedules: List<Schedule>
}
