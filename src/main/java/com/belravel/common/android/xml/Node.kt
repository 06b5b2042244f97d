package com.belravel.common.android.xml

/** A parsed XML element: its name and attributes. */
class Node(val name: String = "", val attributes: Map<String, String> = emptyMap()) {

    operator fun get(attribute: String): String? = attributes[attribute]
}
