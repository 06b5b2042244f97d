/*
 * Draws a feedback card with two number steppers side by side, plus the league-based limit and the
 * answer check they use. Compose2NumberPicker keeps both values in remembered state. Once the poll
 * has closed, it seeds them from the correct answers; otherwise it seeds them from the saved
 * previous selection. It hands each value to NumberPicker, whose arrows report the next value
 * through onUpdate. Each callback first writes its own state and then submits both values together
 * through the choice's multiple-selection call, so the two sides are always sent as a pair. After
 * closing, the card also shows the saved pair, each side colored by NumberPickerIsCorrect.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belravel.common.android.ui.addLeadingZeroes
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.FeedbackConvenience
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.getDecrementAction
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.getIncrementAction
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nfl.lions.R

import kotlinx.coroutines.Job

object NumberPicker {

    /**
     * A side counts as correct only if correct(index) is true and correctValue does not return
     * false. A null from correctValue counts as passing, so in that case correct(index) alone
     * decides the result.
     */
    fun FeedbackConvenience.NumberPickerIsCorrect(index: Int, answer: String): Boolean {
        return (choice.correctness.correctValue(answer, index) ?: true) && choice.correctness.correct(index)
    }

    /**
     * The prefixes are tested in order and the first match wins; any league that matches none of
     * them falls back to 999. For example, an "NBA" prefix gives 999, so the up arrow stops at
     * 999, while "MLS" limits each side to a single digit, 0 to 9.
     */
    fun getNumberPickerMaxValue(): Int{
        return if(Config.checkLeagueOverridePrefix("NFL")) {
            99
        }
        else if(Config.checkLeagueOverridePrefix("NBA") || Config.checkLeagueOverridePrefix("WNBA")){
            999
        }
        else if(Config.checkLeagueOverridePrefix("MLS") || Config.checkLeagueOverridePrefix("YC") || Config.checkLeagueOverridePrefix("FA")){
            9
        }
        else{
            999
        }
    }

    @Composable
    fun RowScope.NumberPicker(f: FeedbackConvenience, value: Int, index: Int, onUpdate: (Int) -> Unit) {

        // In preview mode Config.APP_ID is filled from the app_id string resource during
        // composition if it is still null. This changes global config for every later reader.
        if (f.isPreviewMode && Config.APP_ID == null)
            Config.APP_ID = LocalContext.current.getString(R.string.app_id)

        // When answers are locked, previewModeOr picks between red and transparent for the box.
        // When they are editable, the card's primary tint color is used.
        Column(
            Modifier
                .background(
                    color = if (!f.answersEditable) f.previewModeOr(
                        Color.Red, Color.Transparent
                    ) else Color(f.style.getCardPrimaryTintColor(LocalContext.current)),
                    shape = RoundedCornerShape(7.dp)
                )
                .align(Alignment.CenterVertically)
                .padding(horizontal = 12.dp, vertical = 5.dp)
        ) {

            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(9.dp)
                    .clickable {
                        // A closed poll or a saved selection locks the arrows, as the tint shows.
                        if (!f.answersEditable) return@clickable
                        // The up step is blocked only when value equals the league maximum. For
                        // example, with NFL a tap at 98 reports 99, and a tap at 99 does nothing.
                        if (value == getNumberPickerMaxValue()) return@clickable

                        // Only reports value + 1; the number drawn here changes when the parent
                        // writes its state and this composable runs again.
                        onUpdate(1 + value)
                    },
                painter = painterResource(id = R.drawable.arrow_rank_change_up),
                contentDescription = LocalContext.current.getIncrementAction(),
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(color = if (!f.answersEditable) f.previewModeOr(
                    Color.Green, Color.Transparent
                ) else Color(f.style.getCardPrimaryTintTextColor(LocalContext.current)))
            )
            // The text color follows three cases. While the poll is open it uses the tint text
            // color. After closing with no saved selection it uses the plain primary text color.
            // After closing with a saved selection it uses the correct/incorrect color for the
            // shown value in this index's slot.
            Text(
                text = addLeadingZeroes(value, getNumberPickerMaxValue()),
                modifier = Modifier.padding(vertical = 0.dp),
                color = Color(
                    if(!f.pollHasClosed)
                        f.style.getCardPrimaryTintTextColor(LocalContext.current)
                    else {
                        if(f.choice.previousSelection.isNullOrEmpty()) {
                            f.style.getCardPrimaryTextColor(LocalContext.current)
                        }
                        else{
                            f.correctIncorrectColor(f.NumberPickerIsCorrect(index, value.toString()), f.style.getCardPrimaryTintTextColor(LocalContext.current))
                        }
                    }
                ),
                fontSize = 35.sp,
                fontWeight = FontWeight.Bold,
            )

            // Mirrors the up arrow, with the same lock and tint rules, stepping down instead.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(9.dp)
                    .clickable {
                        if (!f.answersEditable) return@clickable
                        // Zero is the floor, so together with the check on the up arrow a side
                        // stays within 0 to the league maximum when it starts in that range.
                        if (value == 0) return@clickable
                        onUpdate(-1 + value)
                    },
                painter = painterResource(id = R.drawable.arrow_rank_change_down),
                contentDescription = LocalContext.current.getDecrementAction(),
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(
                    if (!f.answersEditable) {
                        f.previewModeOr(
                            Color.Green, Color.Transparent
                        )
                    } else {
                        Color(f.style.getCardPrimaryTintTextColor(LocalContext.current))
                    }
                )
            )

        }

    }

    /**
     * Lays a greyscale split background of the two choice images under a centered row: image,
     * picker, two dots, picker, image. Below the row it shows either the saved result (closed
     * poll) or the competition and prompt text (open poll).
     */
    @Composable
    fun ColumnScope.Compose2NumberPicker(f: FeedbackConvenience) {

        // Reads rangeInput from the first two saved selections. A null list, a missing second
        // entry or a null rangeInput all throw, and the catch turns any of these into (0, 0). For
        // example, a single saved selection gives 0 for both sides, not just for the right.
        val (defaultLeft, defaultRight) = try {
            val previousSelection = f.choice.previousSelection
            previousSelection?.get(0)!!.rangeInput!! to previousSelection!![1].rangeInput!!
        } catch (e: Exception) {
            (0 to 0)
        }

        // remember has no keys, so these seeds are fixed at first composition; a later change to
        // pollHasClosed or to the saved selection does not reseed them. Once the poll has closed,
        // the correct answer string goes through toInt(), and a null answer gives 0.
        val leftValue = remember { mutableStateOf(if (f.pollHasClosed) f.choice.correctValue(0)?.toInt() ?: 0 else defaultLeft) }
        val rightValue = remember { mutableStateOf(if (f.pollHasClosed) f.choice.correctValue(1)?.toInt() ?: 0 else defaultRight) }

        // Coroutine scope bound to this composition, handed to the selection call so the
        // submission runs in it.
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current

        // Stores both picked values as the current selection of the first two feedback choices
        fun checkChanges(): Job = f.choice.setSelectionMultipleChoices(context, coroutineScope) {
            // checkChanges reads both states at call time, so calling it right after a state write
            // sends the new number. The submissions list is left then right, matching the order of
            // the choices array paired with it; a missing choice is sent with an empty id.
            val list: MutableList<SubmitChoice> = ArrayList()
            list.add(SubmitChoice(f.feedback?.choices?.getOrNull(0)?.id ?: "", leftValue.value))
            list.add(SubmitChoice(f.feedback?.choices?.getOrNull(1)?.id ?: "", rightValue.value))
            list to arrayOf<FeedbackChoice?>(
                f.feedback?.choices?.getOrNull(0),
                f.feedback?.choices?.getOrNull(1)
            )
        }

        // Brings ifElseCarousel, ifCarousel and the YouSaid text helpers into scope.
        with(Convenience) {

            // The Box stacks the background image row under the foreground column. Inside a
            // carousel it also takes weight(1) of the parent column; elsewhere the modifier is
            // left as is.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .ifElseCarousel(f, { weight(1F) }, { this })
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight()
                ) {
                    // Greyscale, nearly transparent background images
                    val colorFilter = ColorFilter.colorMatrix(
                        ColorMatrix().apply {
                            setToSaturation(0f)
                            // ColorMatrix is a 4x5 row-major matrix, so index 18 is the
                            // alpha-to-alpha factor. Setting it to 0.05 keeps 5% of each pixel's
                            // opacity after the saturation is removed.
                            values[18] = 0.05f
                        }
                    )
                    // Both halves are cropped to this height and share the row equally through
                    // weight(1F).
                    val imageHeight = 248.dp
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1F)
                    ) {
                        // images needs at least two entries, or the indexing throws. The left half
                        // is aligned CenterEnd and the right half CenterStart, so each crop keeps
                        // the edge that meets the middle of the card.
                        Convenience.LoadImage(
                            f.choice.images[0],
                            f.isPreviewMode,
                            null,
                            Modifier.height(imageHeight),
                            colorFilter,
                            ContentScale.Crop,
                            Alignment.CenterEnd,
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1F)
                    ) {
                        Convenience.LoadImage(
                            f.choice.images[1],
                            f.isPreviewMode,
                            null,
                            Modifier.height(imageHeight),
                            colorFilter,
                            ContentScale.Crop,
                            Alignment.CenterStart,
                        )
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 75.dp, bottom = 15.dp)
                        .ifCarousel(f) { fillMaxHeight() }
                ) {

                    // In a carousel the three weighted spacers (above the row, below it, and at
                    // the end) share the leftover height equally, which centers the content
                    // vertically.
                    if (f.inCarousel) {
                        Spacer(modifier = Modifier.weight(1F))
                    }

                    // IntrinsicSize.Min limits the row to its tallest child, so the fillMaxHeight
                    // spacers match that height instead of stretching further.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Min)
                    ) {
                        // Equal-weight spacers on both ends center the icon, picker and dots group
                        // horizontally.
                        Spacer(
                            modifier = Modifier
                                .weight(1F)
                                .fillMaxHeight()
                        )
                        Convenience.LoadImage(
                            f.choice.images[0],
                            f.isPreviewMode,
                            f.choice.text[0],
                            Modifier
                                .height(76.dp)
                                .width(76.dp)
                                .align(Alignment.CenterVertically),
                        )
                        // Left side, checked against answer slot 0. Each update stores the new
                        // number and then submits both sides.
                        NumberPicker(
                            f = f,
                            value = leftValue.value,
                            index = 0,
                            onUpdate = { up ->
                                leftValue.value = up
                                checkChanges()
                            }
                        )
                        // Two small dots between the pickers. They are drawn in the secondary
                        // color only when the poll has closed and nothing was saved; otherwise
                        // they use the primary color.
                        Column(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = 5.dp)
                        ) {
                            (0 until 2).forEach { _ ->
                                Box(modifier = Modifier
                                    .padding(2.dp)
                                    .background(
                                        shape = CircleShape,
                                        color = Color(
                                            if ((f.choice.previousSelection == null || f.choice.previousSelection!!.isEmpty()) && f.pollHasClosed)
                                                f.style.getCardSecondaryTextColor(context)
                                            else
                                                f.style.getCardPrimaryTextColor(context)
                                        )
                                    )
                                    .size(6.dp)
                                )
                            }
                        }
                        // Right side, checked against answer slot 1, with the same
                        // update-then-submit flow.
                        NumberPicker(
                            f = f,
                            value = rightValue.value,
                            index = 1,
                            onUpdate = { up ->
                                rightValue.value = up
                                checkChanges()
                            }
                        )
                        Convenience.LoadImage(
                            f.choice.images[1],
                            f.isPreviewMode,
                            f.choice.text[1],
                            Modifier
                                .height(76.dp)
                                .width(76.dp)
                                .align(Alignment.CenterVertically),
                        )
                        Spacer(
                            modifier = Modifier
                                .weight(1F)
                                .fillMaxHeight()
                        )
                    }

                    if (f.inCarousel) {
                        Spacer(modifier = Modifier.weight(1F))
                    }

                    // After closing, the pickers show the correct values, so the user's own saved
                    // pair is restated here beneath them.
                    if(f.pollHasClosed) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                        ) {

                            // The top text gets the saved left value only when a selection exists,
                            // and null otherwise. Its top padding is 25dp without a selection and
                            // 23dp with one.
                            YouSaidTopText(
                                f,
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .let {
                                        if (f.choice.previousSelection.isNullOrEmpty()) {
                                            it.padding(top = 25.dp)
                                        } else {
                                            it.padding(top = 23.dp)
                                        }
                                    },
                                if (!f.choice.previousSelection.isNullOrEmpty()) defaultLeft.toString() else null,
                                25.sp,
                                24.sp,
                            )
                            // Shows the pair from the saved selection, not the values the pickers
                            // show. Each side is colored by its own slot's correctness, and a
                            // black colon separates them.
                            if (!f.choice.previousSelection.isNullOrEmpty()) {
                                Row (
                                    modifier = Modifier.align(Alignment.CenterHorizontally)
                                ) {
                                    YouSaidBottomText(
                                        text = defaultLeft.toString(),
                                        color = Color(
                                            f.correctIncorrectColor(
                                                f.NumberPickerIsCorrect(0, defaultLeft.toString())
                                            )
                                        )
                                    )
                                    YouSaidBottomText(
                                        text = ":",
                                        color = Color.Black,
                                    )
                                    YouSaidBottomText(
                                        text = defaultRight.toString(),
                                        color = Color(
                                            f.correctIncorrectColor(
                                                f.NumberPickerIsCorrect(1, defaultRight.toString())
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    else {
                        // While the poll is open, the competition name and then the prompt are
                        // shown in the secondary text color.
                        Text(
                            text = f.competition,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 33.dp),
                            color = Color(f.style.getCardSecondaryTextColor(LocalContext.current)),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            text = f.prompt,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(bottom = 0.dp),
                            color = Color(f.style.getCardSecondaryTextColor(LocalContext.current)),
                            fontSize = 12.sp,
                        )
                    }

                    // Last of the three equal carousel spacers, balancing the one placed above the
                    // row.
                    if (f.inCarousel) {
                        Spacer(modifier = Modifier.weight(1F))
                    }

                }
            }

        }

    }

}
