/*
 * Reads card colours and margins from a Node's string attributes; margins parse as integers and
 * colours through Color.parseColor. CardSurveyG35ViewHolder uses the colours and the correct and
 * incorrect constants.
 */
package com.belravel.nba.mobile.home.cards

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.belravel.common.android.xml.Node
import com.belravel.nfl.lions.R

/**
 * A card's colours and margins, read from the card's XML attributes, with the app's own colours
 * and an 8dp margin where an attribute is absent.
 */
class Style(private val node: Node) {

    class Margin(val marginInDp: Int)

    /**
     * A value that is not a plain integer, such as "8dp", also falls back to 8.
     */
    val cardHorizontalMargin = Margin(node["cardHorizontalMargin"]?.toIntOrNull() ?: DEFAULT_MARGIN)
    val cardVerticalMargin = Margin(node["cardVerticalMargin"]?.toIntOrNull() ?: DEFAULT_MARGIN)

    fun getCardPrimaryTextColor(context: Context): Int = color(context, "cardPrimaryTextColor", R.color.card_primary_text)

    fun getCardSecondaryTextColor(context: Context): Int = color(context, "cardSecondaryTextColor", R.color.card_secondary_text)

    fun getCardPrimaryTintColor(context: Context): Int = color(context, "cardPrimaryTintColor", R.color.card_primary_tint)

    fun getCardPrimaryTintTextColor(context: Context): Int = color(context, "cardPrimaryTintTextColor", R.color.card_primary_tint_text)

    fun getCardTertiaryTintTextColor(context: Context): Int = color(context, "cardTertiaryTintTextColor", R.color.card_tertiary_tint_text)

    private fun color(context: Context, attribute: String, default: Int): Int =
        node[attribute]?.let { Color.parseColor(it) } ?: ContextCompat.getColor(context, default)

    companion object {
        private const val DEFAULT_MARGIN = 8
        // Opaque ARGB values; toInt keeps the bit pattern, so each Long literal becomes a negative
        // Int.
        const val CORRECT_COLOR = 0xFF2E7D32.toInt()
        const val INCORRECT_COLOR = 0xFFC62828.toInt()
    }
}
