/*
 * Builds a fixed two-choice preview question, wraps it in a FeedbackConvenience flagged as preview
 * mode, installs it as the card's feedback and then composes the given content. The Context
 * helpers below read the two number picker action labels from string resources.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import com.belravel.nfl.lions.R

/**
 * Puts a preview feedback, open or closed and with [choicesList] as its saved answer, in
 * [G38Composeable.feedback], then composes [content] with this card.
 */
@Composable
fun G38Composeable.composeFeedbackwithState(
    closedState: Boolean = false,
    choicesList: List<SubmitChoice>? = null,
    content: @Composable (G38Composeable) -> Unit,
) {
    // Keyed on both arguments, so a new preview object is built only when the closed state or the
    // saved answer changes; other recompositions reuse the same instance.
    val preview = remember(closedState, choicesList) {
        val choices = listOf(
            FeedbackChoice("0", "Lions", "preview://lions.png", correctValue = "24"),
            FeedbackChoice("1", "Bears", "preview://bears.png", correctValue = "17"),
        )
        // With a null choicesList nothing is saved, so an open preview stays editable; count 3 and
        // points 10 feed the card's count and "10 points" text.
        val question = Feedback("preview", "What will the final score be?", choices, selection = choicesList, closed = closedState,
            startTime = "Sun 1:00 PM", count = 3, points = 10)
        FeedbackConvenience(question, Style(Node()), true, null, "Lions vs Bears", "Pick both scores")
    }
    // The identity check skips the write when the remembered object is already installed, so the
    // field is only reassigned after remember produces a new instance.
    if (feedback.value !== preview) {
        feedback.value = preview
    }
    content(this)
}

fun Context.getIncrementAction(): String? = getString(R.string.number_picker_increment)

fun Context.getDecrementAction(): String? = getString(R.string.number_picker_decrement)
