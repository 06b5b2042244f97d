/*
 * Three previews of the Score feedback type, for an open poll, an ended poll with no answer, and
 * an ended poll with answers. Each renders through a new G38Composeable on white.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.G38Composeable

class NumberPickerPreview {

    /**
     * Each preview here is pinned to 400dp wide, so the picker is always laid out at that width.
     */
    @Preview(name = "Poll View", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 400)
    @Composable
    fun composePreview() {
        G38Composeable().composePreviewPollOpen(FeedbackConvenience.Type.Score)
    }

    @Preview(name = "Ended", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 400)
    @Composable
    fun composePreviewClosedNoAnswer() {
        G38Composeable().composePreviewPollClosed(FeedbackConvenience.Type.Score)
    }

    @Preview(name = "Ended With Answers", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 400)
    @Composable
    fun composePreviewClosed() {
        G38Composeable().composePreviewPollClosedAnswered(FeedbackConvenience.Type.Score)
    }
}
