/*
 * Android Studio previews of the ImagePicker feedback type in three states: an open poll, an ended
 * poll with no answer, and an ended poll with answers. Each preview draws through a new
 * G38Composeable, so the previews share no state.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.G38Composeable

class ImagePickerPreview {

    @Preview(name = "Poll View", showBackground = true, backgroundColor = 0xFFFFFFFF)
    @Composable
    fun composePreview() {
        // The open state, on a white background at the default preview size.
        G38Composeable().composePreviewPollOpen(FeedbackConvenience.Type.ImagePicker)
    }

    @Preview(name = "Ended", showBackground = true, backgroundColor = 0xFFFFFFFF)
    @Composable
    fun composePreviewClosedNoAnswer() {
        G38Composeable().composePreviewPollClosed(FeedbackConvenience.Type.ImagePicker)
    }

    @Preview(name = "Ended With Answers", showBackground = true, backgroundColor = 0xFFFFFFFF)
    @Composable
    fun composePreviewClosed() {
        G38Composeable().composePreviewPollClosedAnswered(FeedbackConvenience.Type.ImagePicker)
    }
}
