/*
 * Keeps one quiz option's views, choice and feedback, plus two mutable ref holders, so that each
 * tap can pass them, along with the tapped view, to the holder's handler.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.TextView
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import kotlin.jvm.internal.Ref

/* Click listener that forwards its captured state to CardSurveyG35ViewHolder.onQuizChoiceClick. */
class CardSurveyG35QuizChoiceClickListener(
    val selectedRef: Ref.ObjectRef<*>,
    val style: Style,
    val holder: CardSurveyG35ViewHolder,
    val previousRef: Ref.ObjectRef<*>,
    val textView: TextView,
    val choiceView: View,
    val choice: FeedbackChoice,
    val choices: List<*>,
    val feedback: Feedback
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The refs are passed as holders rather than their contents, so the handler reads, and can
        // overwrite, whatever they hold at tap time. Both refs share a type, so their order is not
        // checked.
        CardSurveyG35ViewHolder.onQuizChoiceClick(
            selectedRef, style, holder, previousRef, textView, choiceView, choice, choices, feedback, view
        )
    }
}
