package com.belravel.common.android.ui

/** Pads [value] with leading zeroes to the number of digits of [max]. */
fun addLeadingZeroes(value: Int, max: Int): String = value.toString().padStart(max.toString().length, '0')
