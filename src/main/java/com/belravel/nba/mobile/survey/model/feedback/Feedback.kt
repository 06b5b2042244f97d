package com.belravel.nba.mobile.survey.model.feedback

/**
 * One survey question. [type] names the kind of card that asks it; [selection] is the answer
 * saved for it, null until the user answers.
 */
class Feedback(
    val id: String,
    val question: String,
    val choices: List<FeedbackChoice>,
    val type: String = "",
    val hasCorrectAnswer: Boolean = false,
    var selection: List<SubmitChoice>? = null,
    val closed: Boolean = false,
    val startTime: String = "",
    val index: Int = 0,
    val count: Int = 1,
    val points: Int = 0,
)

/** One answer to a question: [percentage] is its share of all answers, [correctValue] the right number where the answer is one. */
class FeedbackChoice(
    val id: String,
    val text: String = "",
    val imageUrl: String? = null,
    val percentage: Int = 0,
    val isCorrect: Boolean = false,
    val correctValue: String? = null,
)

/** The value picked for one choice. */
class SubmitChoice(val id: String, val value: Int) {

    val rangeInput: Int?
        get() = value
}
