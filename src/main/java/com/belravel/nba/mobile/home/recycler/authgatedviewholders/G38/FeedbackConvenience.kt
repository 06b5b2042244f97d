package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38

import android.content.Context
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What the G38 feedback card shows of one question: its kind, texts, state and choices.
 */
class FeedbackConvenience(
    val feedback: Feedback?,
    val style: Style,
    val isPreviewMode: Boolean,
    val sponsorImageUrl: String?,
    val competition: String,
    val prompt: String,
) {

    enum class Type { Score, ImagePicker, SoccerField, RangeLine, RangeCircle, Unknown }

    var showHeader = true
    var inCarousel = false
    val pollHasClosed: Boolean get() = feedback?.closed == true

    /** Open and not yet answered. */
    val answersEditable: Boolean get() = !pollHasClosed && choice.previousSelection == null

    val choice = Choices()

    fun getType(): Type = Type.values().firstOrNull { it.name == feedback?.type } ?: Type.Unknown

    fun getStartTime(): String = feedback?.startTime ?: ""

    fun getTitle(): String = feedback?.question ?: ""

    fun getIndex(): Int = feedback?.index ?: 0

    fun getFeeedbackCount(): Int = feedback?.count ?: 1

    fun getPointsText(): String = "${feedback?.points ?: 0} points"

    fun <T> previewModeOr(preview: T, otherwise: T): T = if (isPreviewMode) preview else otherwise

    /** [color] when correct, else the incorrect colour. */
    fun correctIncorrectColor(correct: Boolean, color: Int = Style.CORRECT_COLOR): Int =
        if (correct) color else Style.INCORRECT_COLOR

    /** The question's choices seen together. */
    inner class Choices {

        private val choices: List<FeedbackChoice> get() = feedback?.choices ?: emptyList()

        val images: List<String?> get() = choices.map { it.imageUrl }
        val text: List<String?> get() = choices.map { it.text }

        /** The answer saved when the card was built. */
        val previousSelection: List<SubmitChoice>? = feedback?.selection

        fun correctValue(index: Int): String? = choices.getOrNull(index)?.correctValue

        val correctness = Correctness()

        inner class Correctness {

            /** Whether the answer matches the correct value of choice [index]; null when it has none. */
            fun correctValue(answer: String, index: Int): Boolean? = correctValue(index)?.let { it == answer }

            fun correct(index: Int): Boolean = choices.getOrNull(index)?.isCorrect ?: false
        }

        /** Saves the picked values as the current selection of this feedback. */
        fun setSelectionMultipleChoices(context: Context, scope: CoroutineScope, pick: () -> Pair<MutableList<SubmitChoice>, Array<FeedbackChoice?>>): Job {
            return scope.launch { feedback?.selection = pick().first }
        }
    }
}
