/*
 * Each preview builds a fresh G38Composeable and calls one of its three preview entry points with
 * the same type, so the three differ only in poll state. All three draw on white at the default
 * preview size.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.G38Composeable

/**
 * These previews render the SoccerField type, which ImageSlider draws, in its open, ended and
 * answered states.
 */
class ImageSliderPreview {

    @Preview(name = "Poll View", showBackground = true, backgroundColor = 0xFFFFFFFF)
    @Composable
    fun composePreview() {
        // Swapping this enum value here and below changes which type every preview in the class
        // shows.
        G38Composeable().composePreviewPollOpen(FeedbackConvenience.Type.SoccerField)
    }

    @Preview(name = "Ended", showBackground = true, backgroundColor = 0xFFFFFFFF)
    @Composable
    fun composePreviewClosedNoAnswer() {
        G38Composeable().composePreviewPollClosed(FeedbackConvenience.Type.SoccerField)
    }

    @Preview(name = "Ended With Answers", showBackground = true, backgroundColor = 0xFFFFFFFF)
    @Composable
    fun composePreviewClosed() {
        G38Composeable().composePreviewPollClosedAnswered(FeedbackConvenience.Type.SoccerField)
    }
}
