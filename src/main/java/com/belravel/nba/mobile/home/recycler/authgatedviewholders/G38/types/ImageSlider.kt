/*
 * Splits 100 percent between two choices with a slider over a backdrop image, showing the split as
 * text between the two choice images. The start value is the first choice's correct value once the
 * poll has closed, otherwise the saved share, otherwise 50. Each slider move saves both shares.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import kotlin.math.roundToInt

/**
 * Splits 100 percent between the two choices over the field image. The split saved is the first
 * choice's share and the second's.
 */
object ImageSlider {

    @Composable
    fun ComposePercentImagePicker(scope: ColumnScope, f: FeedbackConvenience) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val saved = f.choice.previousSelection?.firstOrNull()?.rangeInput
        // The default of 50 starts an unanswered poll at an even split; a saved 70 would start at
        // "70% : 30%".
        var percent by remember { mutableFloatStateOf((if (f.pollHasClosed) f.choice.correctValue(0)?.toIntOrNull() else saved)?.toFloat() ?: 50f) }
        // The label and the correctness check use the rounded value, so 62.6 shows as "63% : 37%".
        val left = percent.roundToInt()
        Box(Modifier.fillMaxWidth().height(160.dp)) {
            Convenience.LoadImage(null, f.isPreviewMode, null, Modifier.fillMaxWidth().height(160.dp))
            Row(Modifier.fillMaxWidth().align(Alignment.Center)) {
                // At least two choices are needed: images[0] and images[1] throw
                // IndexOutOfBoundsException on a shorter list.
                Convenience.LoadImage(f.choice.images[0], f.isPreviewMode, f.choice.text[0], Modifier.height(64.dp).weight(1f))
                Text(
                    text = "$left% : ${100 - left}%",
                    color = if (f.pollHasClosed && saved != null) Color(f.correctIncorrectColor(saved == left)) else Color.Black,
                    fontSize = 24.sp,
                    modifier = Modifier.align(Alignment.CenterVertically),
                )
                Convenience.LoadImage(f.choice.images[1], f.isPreviewMode, f.choice.text[1], Modifier.height(64.dp).weight(1f))
            }
        }
        // The slider has no steps, so it moves continuously over 0..100, and each move is rounded
        // before saving.
        Slider(
            value = percent,
            onValueChange = { value ->
                percent = value
                val share = value.roundToInt()
                f.choice.setSelectionMultipleChoices(context, coroutineScope) {
                    val choices = f.feedback?.choices
                    // The second share is computed as 100 minus the first, so the two always sum
                    // to 100, for example 63 and 37; a missing choice gets an empty id.
                    mutableListOf(SubmitChoice(choices?.getOrNull(0)?.id ?: "", share), SubmitChoice(choices?.getOrNull(1)?.id ?: "", 100 - share)) to
                        arrayOf(choices?.getOrNull(0), choices?.getOrNull(1))
                }
            },
            valueRange = 0f..100f,
            enabled = f.answersEditable,
        )
    }
}
