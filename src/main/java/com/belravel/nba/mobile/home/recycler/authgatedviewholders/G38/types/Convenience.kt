/*
 * Compose pieces shared by the G38 feedback pickers: a placeholder image box, a tinted two-line
 * label, Modifier branching on carousel placement, and the "You said" texts. Colors come from the
 * caller's FeedbackConvenience style, whose getters take the current Android Context and return
 * color ints that are wrapped in Color. The Modifier helpers read only f.inCarousel, so they can
 * sit anywhere in a chain. No state is kept apart from the fixed placeholder color.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.G38Composeable
import com.belravel.nfl.lions.R

/**
 * Builds a new G38Composeable each time it composes, since nothing is remembered, and shows its
 * feedback value under two fixed strings.
 */
@Composable
fun streetSign() {
    val composeable = G38Composeable()

    Convenience.StreetSign("mama", "mia", composeable.feedback.value)
}

/**
 * Shared pieces of the G38 feedback pickers.
 */
object Convenience {

    /**
     * Opaque fill drawn in place of every image LoadImage is asked for.
     */
    private val PLACEHOLDER = Color(0xFFD5DADD)

    /**
     * The image at [url]. No image is fetched here: a placeholder shape of the same place stands
     * for it, with [text] over it when given.
     */
    @Composable
    fun LoadImage(
        url: String?,
        isPreviewMode: Boolean,
        text: String?,
        modifier: Modifier,
        colorFilter: ColorFilter? = null,
        contentScale: ContentScale = ContentScale.Fit,
        alignment: Alignment = Alignment.Center,
    ) {
        Box(modifier, contentAlignment = alignment) {
            Image(
                painter = ColorPainter(PLACEHOLDER),
                contentDescription = if (isPreviewMode) null else url,
                modifier = Modifier.fillMaxHeight().aspectRatio(1f, true),
                contentScale = contentScale,
                alignment = alignment,
                colorFilter = colorFilter,
            )
            // With null text only the square is drawn; the text is centered by the Box alignment.
            if (text != null) {
                Text(text = text, color = Color.Black, fontSize = 12.sp, textAlign = TextAlign.Center)
            }
        }
    }

    @Composable
    fun StreetSign(top: String, bottom: String, f: FeedbackConvenience) {
        // Read once here because each style color getter below needs a Context.
        val context = LocalContext.current
        Column(
            Modifier
                .background(Color(f.style.getCardPrimaryTintColor(context)), RoundedCornerShape(4.dp))
                .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Text(text = top, color = Color(f.style.getCardPrimaryTintTextColor(context)), fontWeight = FontWeight.Bold)
            Text(text = bottom, color = Color(f.style.getCardPrimaryTintTextColor(context)))
        }
    }

    /**
     * Runs block on the receiver only in a carousel; otherwise the chain continues unchanged.
     */
    fun Modifier.ifCarousel(f: FeedbackConvenience, block: Modifier.() -> Modifier): Modifier =
        if (f.inCarousel) block() else this

    /**
     * Exactly one branch runs, on the same receiver, so both must return the full chain.
     */
    fun Modifier.ifElseCarousel(f: FeedbackConvenience, ifTrue: Modifier.() -> Modifier, ifFalse: Modifier.() -> Modifier): Modifier =
        if (f.inCarousel) ifTrue() else ifFalse()

    /** "You said" over the user's answer, or the no-answer text when there is none. */
    @Composable
    fun YouSaidTopText(f: FeedbackConvenience, modifier: Modifier, answer: String?, fontSize: TextUnit, lineHeight: TextUnit) {
        // The answer is read only for null; its text is shown by YouSaidBottomText.
        Text(
            text = stringResource(if (answer != null) R.string.feedback_you_said else R.string.feedback_no_answer),
            modifier = modifier,
            color = Color(f.style.getCardSecondaryTextColor(LocalContext.current)),
            fontSize = fontSize,
            lineHeight = lineHeight,
        )
    }

    @Composable
    fun YouSaidBottomText(text: String, color: Color) {
        // Fixed 25sp bold; the caller picks the color.
        Text(text = text, color = color, fontSize = 25.sp, fontWeight = FontWeight.Bold)
    }
}
