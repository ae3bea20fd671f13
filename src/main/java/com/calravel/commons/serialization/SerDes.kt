/*
 * Gives a Simple XML deserializer: each get() builds a new Persister, and deserialize reads
 * non-strictly, skipping elements the target class does not map.
 */
package com.calravel.commons.serialization

import org.simpleframework.xml.core.Persister

enum class SerDes {
    XML;

    fun get(): Deserializer = Deserializer(Persister())

    class Deserializer(private val persister: Persister) {
        fun <T> deserialize(text: String, type: Class<T>): T = persister.read(type, text, false)
    }
}
