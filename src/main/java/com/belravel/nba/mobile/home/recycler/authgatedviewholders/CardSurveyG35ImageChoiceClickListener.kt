/*
 * Keeps one image option's views, style, choice and feedback so that each tap can pass them, along
 * with the tapped view, to the holder's handler.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice

/* Click listener that forwards its captured state to CardSurveyG35ViewHolder.onImageChoiceClick. */
class CardSurveyG35ImageChoiceClickListener(
    val container: View,
    val style: Style,
    val holder: CardSurveyG35ViewHolder,
    val textView: TextView,
    val imageView: ImageView,
    val choice: FeedbackChoice,
    val choices: List<*>,
    val feedback: Feedback
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Arguments are matched by position, and container and the tapped view are both Views, so
        // swapping them would still compile.
        CardSurveyG35ViewHolder.onImageChoiceClick(
            container, style, holder, textView, imageView, choice, choices, feedback, view
        )
    }
}
