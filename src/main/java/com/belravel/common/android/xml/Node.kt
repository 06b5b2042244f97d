package com.belravel.common.android.xml

/** A parsed XML element's attributes. */
class Node(val attributes: Map<String, String> = emptyMap()) {

    operator fun get(attribute: String): String? = attributes[attribute]
}
