/*
 * Picks a whole number on a stepped slider and shows it zero-padded above the slider. The start
 * value is the first choice's correct value once the poll has closed, otherwise the saved answer,
 * otherwise 0. Each move saves the rounded value as the one SubmitChoice for the first choice.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.unit.sp
import com.belravel.common.android.ui.addLeadingZeroes
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import kotlin.math.roundToInt

/** Picks a number between 0 and the league's maximum on a line. */
object LinearSlider {

    @Composable
    fun ComposeLineNumberPicker(scope: ColumnScope, f: FeedbackConvenience) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val max = NumberPicker.getNumberPickerMaxValue()
        val saved = f.choice.previousSelection?.firstOrNull()?.rangeInput
        // The state is a Float because the Slider works in floats; it is rounded wherever it is
        // shown or saved.
        var number by remember { mutableFloatStateOf((if (f.pollHasClosed) f.choice.correctValue(0)?.toIntOrNull() else saved)?.toFloat() ?: 0f) }
        // The ColumnScope receiver is needed so the text can use align to centre itself
        // horizontally.
        with(scope) {
            Text(
                text = addLeadingZeroes(number.roundToInt(), max),
                color = if (f.pollHasClosed && saved != null) Color(f.correctIncorrectColor(saved == number.roundToInt())) else Color.Black,
                fontSize = 35.sp,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
        }
        // steps counts the stops between the two ends, so max - 1 steps makes the slider snap to
        // each whole number: with max 10 there are nine inner stops and the values run 0 to 10.
        Slider(
            value = number,
            onValueChange = { value ->
                number = value
                f.choice.setSelectionMultipleChoices(context, coroutineScope) {
                    val choice = f.feedback?.choices?.getOrNull(0)
                    mutableListOf(SubmitChoice(choice?.id ?: "", value.roundToInt())) to arrayOf(choice)
                }
            },
            valueRange = 0f..max.toFloat(),
            steps = max - 1,
            enabled = f.answersEditable,
        )
    }
}
