/*
 * Draws a dial that shows the number as a knob on a ring and as zero-padded text. The starting
 * number is the first choice's correct value once the poll has closed, otherwise the saved answer,
 * otherwise 0. Each drag move maps the touch point to a number with valueAt and saves it as the
 * one SubmitChoice for the first choice. Dragging is wired up only while answers are editable.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belravel.common.android.ui.addLeadingZeroes
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Picks a number on a dial: dragging around the circle from the top turns 0 to the league's
 * maximum, clockwise.
 */
object CircularSlider {

    /** The number at the point of the dial at [offset] from its centre. */
    fun valueAt(offset: Offset, max: Int): Int {
        // atan2(x, -y) measures the angle from straight up, going clockwise, because screen y
        // grows downward; adding 360 and taking % 360 folds negative angles into 0..360. A point
        // right of centre gives 90, below gives 180, left gives -90, which becomes 270.
        val degrees = (atan2(offset.x, -offset.y) * 180 / PI + 360) % 360
        // The share of a full turn scales to 0..max and is rounded: with max 100, 90 degrees gives
        // 25, and a point just left of the top rounds up to max.
        return (degrees / 360 * max).roundToInt()
    }

    @Composable
    fun ComposeCircleNumberPicker(f: FeedbackConvenience) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val max = NumberPicker.getNumberPickerMaxValue()
        val saved = f.choice.previousSelection?.firstOrNull()?.rangeInput
        // remember has no keys, so this start value is computed once; a non-numeric correct value
        // or a missing answer starts the dial at 0.
        var number by remember { mutableIntStateOf((if (f.pollHasClosed) f.choice.correctValue(0)?.toIntOrNull() else saved) ?: 0) }
        val tint = Color(f.style.getCardPrimaryTintColor(context))
        Box(
            Modifier
                .fillMaxWidth()
                .height(220.dp)
                .pointerInput(f.answersEditable) {
                    // Saving writes feedback.selection, not previousSelection, so while the poll
                    // is open answersEditable stays true and the user can keep dragging after a
                    // first answer.
                    if (!f.answersEditable) return@pointerInput
                    detectDragGestures { change, _ ->
                        number = valueAt(change.position - Offset(size.width / 2f, size.height / 2f), max)
                        // Every drag event launches a save, and each save replaces the whole
                        // selection with one entry: the first choice's id (empty if there is none)
                        // and the current number.
                        f.choice.setSelectionMultipleChoices(context, coroutineScope) {
                            val choice = f.feedback?.choices?.getOrNull(0)
                            mutableListOf(SubmitChoice(choice?.id ?: "", number)) to arrayOf(choice)
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Canvas(Modifier.size(200.dp)) {
                val radius = size.minDimension / 2 - 8.dp.toPx()
                drawCircle(Color.LightGray, radius, style = Stroke(8.dp.toPx()))
                // This is the inverse of valueAt: number over max gives radians from the top, and
                // (sin, -cos) puts the knob clockwise from 12 o'clock, so a quarter of max lands
                // at 3 o'clock.
                val angle = number.toDouble() / max * 2 * PI
                drawCircle(tint, 12.dp.toPx(), center + Offset((radius * sin(angle)).toFloat(), (-radius * cos(angle)).toFloat()))
            }
            // Once the poll has closed, number holds the correct value, so the text takes the
            // correct colour only when the saved answer equals it; with no saved answer it stays
            // black.
            Text(
                text = addLeadingZeroes(number, max),
                color = if (f.pollHasClosed && saved != null) Color(f.correctIncorrectColor(saved == number)) else Color.Black,
                fontSize = 40.sp,
            )
        }
    }
}
