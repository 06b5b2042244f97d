/*
 * Keeps one poll option's label map, views, guideline, divider, choice and feedback so that each
 * tap can pass them, along with the tapped view, to the holder's handler.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice

/* Click listener that forwards its captured state to CardSurveyG35ViewHolder.onPollChoiceClick. */
class CardSurveyG35PollChoiceClickListener(
    val labels: Map<*, *>,
    val container: View,
    val style: Style,
    val holder: CardSurveyG35ViewHolder,
    val titleView: TextView,
    val subtitleView: TextView,
    val choice: FeedbackChoice,
    val guideline: Guideline,
    val divider: View,
    val choices: List<*>,
    val feedback: Feedback
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The order must match onPollChoiceClick. titleView and subtitleView share a type, as do
        // container, divider and the tapped view, so a swap among them would compile unnoticed.
        CardSurveyG35ViewHolder.onPollChoiceClick(
            labels, container, style, holder, titleView, subtitleView, choice, guideline, divider, choices, feedback, view
        )
    }
}
