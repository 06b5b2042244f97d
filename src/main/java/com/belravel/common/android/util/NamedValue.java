/*
 * A mutable pair of a name and a value, both plain String fields.
 */
package com.belravel.common.android.util;

public class NamedValue {

    public String name;
    public String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
