/*
 * Lays out one equally weighted image per choice and frames each one according to the poll state.
 * A tap records the image's index both locally and as the feedback's selection. The saved value is
 * the index itself, which is why it can be compared with the loop position.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice

/** Picks one of the choice images; once closed, the correct images are framed in the correct colour. */
object ImagePicker {

    @Composable
    fun composeImagePicker(scope: ColumnScope, f: FeedbackConvenience) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // The saved first value is an image index, as written by the tap handler below, so picked
        // can be compared directly with i.
        var picked by remember { mutableStateOf(f.choice.previousSelection?.firstOrNull()?.rangeInput) }
        Row(Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            f.choice.images.forEachIndexed { i, url ->
                val frame = when {
                    // A closed poll takes precedence over the pick: every image gets either the
                    // correct or the incorrect colour, so after closing no frame is transparent.
                    f.pollHasClosed -> Color(f.correctIncorrectColor(f.choice.correctness.correct(i)))
                    picked == i -> Color(f.style.getCardPrimaryTintColor(context))
                    else -> Color.Transparent
                }
                // images and text are both mapped from the same choice list, so text[i] always
                // exists for each i of images.
                Convenience.LoadImage(
                    url, f.isPreviewMode, f.choice.text[i],
                    Modifier
                        .weight(1f)
                        .height(120.dp)
                        .padding(4.dp)
                        .border(3.dp, frame)
                        .clickable(enabled = f.answersEditable) {
                            picked = i
                            f.choice.setSelectionMultipleChoices(context, coroutineScope) {
                                val choice = f.feedback?.choices?.getOrNull(i)
                                // The value saved is the position i, not a typed number, so the
                                // order of the choices must match between saving and reading back.
                                mutableListOf(SubmitChoice(choice?.id ?: "", i)) to arrayOf(choice)
                            }
                        },
                )
            }
        }
    }
}
