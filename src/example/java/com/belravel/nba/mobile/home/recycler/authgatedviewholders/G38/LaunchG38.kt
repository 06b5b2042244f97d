/*
 * Fills LaunchApp's two host screens with sample cards and reads texts out of Compose views for
 * it. surveyCards binds four survey view holders, clicks each one's first choice and stacks them
 * in a feed. feedbackCards sets a scrolling Compose column of G38 cards followed by previews. Both
 * build their sample data from choices, which gives two choices with shares 30 and 70.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38

import android.view.View
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardSurveyG35ViewHolder
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.ImagePickerPreview
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.ImageSliderPreview
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.NumberPickerPreview
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.streetSign
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice

/* The home feed's part for the start example: it shows the survey and feedback cards. */

private fun choices(image: Boolean) = listOf(30, 70).mapIndexed { i, share ->
    FeedbackChoice("$i", if (i == 0) "Lions" else "Bears", if (image) "http://127.0.0.1/$i.png" else null, share, i == 0, "${24 - 7 * i}")
}

/**
 * Yields an empty string for any view that is not a Compose root. Otherwise it reads the unmerged
 * semantics tree and prints each Text entry on its own line with two leading spaces, the same
 * format collectTexts uses for TextViews.
 */
fun composeTexts(view: View) = ((view as? RootForTest)?.semanticsOwner?.getAllSemanticsNodes(false) ?: emptyList())
    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString("") { "  $it\n" }

fun surveyCards(feed: LinearLayout) {
    // Covers four cases: the default kind with the boolean false, the same kind with true, the
    // poll kind, and the default kind with images on its choices.
    for ((kind, image, correct) in listOf(Triple("", false, false), Triple("", false, true), Triple(CardSurveyG35ViewHolder.TYPE_POLL, false, false), Triple("", true, false))) {
        val holder = CardSurveyG35ViewHolder.create(feed)
        holder.bind(Feedback("g35", "Who wins?", choices(image), kind, correct), Style(Node()))
        // Clicks the first choice before the view joins the feed, so each card is shown answered.
        // The non-null assertion throws if the layout lacks survey_choices.
        holder.itemView.findViewById<LinearLayout>(com.belravel.nfl.lions.R.id.survey_choices)!!.getChildAt(0).performClick()
        feed.addView(holder.itemView)
    }
}

fun feedbackCards(activity: ComponentActivity) = activity.setContent {
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // Builds one card per Type except the last one declared, each titled by the type followed
        // by a question mark.
        for (type in FeedbackConvenience.Type.values().dropLast(1)) {
            G38Composeable().compose(FeedbackConvenience(Feedback("g38", "$type?", choices(true), type.name), Style(Node()), false, null, "Week 1", "Pick"))
        }
        NumberPickerPreview().composePreviewClosed()
        ImagePickerPreview().composePreview()
        ImageSliderPreview().composePreviewClosedNoAnswer()
        streetSign()
    }
}
