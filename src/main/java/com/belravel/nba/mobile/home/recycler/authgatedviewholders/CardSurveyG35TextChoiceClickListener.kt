/*
 * Keeps one text option's views, choice and feedback, plus two mutable ref holders, so that each
 * tap can pass them, along with the tapped view, to the holder's handler.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.TextView
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import kotlin.jvm.internal.Ref

/* Click listener that forwards its captured state to CardSurveyG35ViewHolder.onTextChoiceClick. */
class CardSurveyG35TextChoiceClickListener(
    val selectedRef: Ref.ObjectRef<*>,
    val holder: CardSurveyG35ViewHolder,
    val style: Style,
    val previousRef: Ref.ObjectRef<*>,
    val choiceView: View,
    val textView: TextView,
    val choice: FeedbackChoice,
    val choices: List<*>,
    val feedback: Feedback
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Unlike in the quiz listener, holder comes before style and choiceView before textView
        // here, following onTextChoiceClick's own order. The two refs share a type, so their order
        // is not checked.
        CardSurveyG35ViewHolder.onTextChoiceClick(
            selectedRef, holder, style, previousRef, choiceView, textView, choice, choices, feedback, view
        )
    }
}
