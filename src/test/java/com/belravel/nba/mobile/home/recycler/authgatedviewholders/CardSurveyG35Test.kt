/*
 * Tests the survey card view holder by binding several kinds of Feedback into one holder and
 * clicking its choice rows. Choices are built from share values, with optional image URLs, and
 * only choice 1 has its last FeedbackChoice argument set to true; the trivia check shows this is
 * the correct answer. The tests check which choice is saved as the selection, each row's
 * background (card tint, correct or incorrect colour, or transparent) and the title colour. For
 * polls, they also check the percentage labels, guideline positions and subtitle visibility.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import com.belravel.nfl.lions.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardSurveyG35Test {

    private val activity = Robolectric.setupActivity(Activity::class.java)
    /**
     * The style's primary tint is #FF112233, and tint holds the same ARGB value as an Int for
     * comparing backgrounds.
     */
    private val style = Style(Node(attributes = mapOf("cardPrimaryTintColor" to "#FF112233")))
    private val tint = 0xFF112233.toInt()
    private val holder = CardSurveyG35ViewHolder.create(FrameLayout(activity))

    /**
     * Builds one choice per share, with ids c0, c1 and so on, and an image URL only when image is
     * true.
     */
    private fun choices(vararg shares: Int, image: Boolean = false) =
        shares.mapIndexed { i, share -> FeedbackChoice("c$i", "Choice $i", if (image) "http://127.0.0.1/$i.png" else null, share, i == 1) }

    private fun row(i: Int): View = (holder.itemView.requireViewById<ViewGroup>(R.id.survey_choices)).getChildAt(i)

    /**
     * A row whose background is not a ColorDrawable counts as transparent.
     */
    private fun background(view: View) = (view.background as? ColorDrawable)?.color ?: Color.TRANSPARENT

    @Test
    fun eachRowKindSelectsRestylesAndSaves() {
        for (feedback in listOf(
            Feedback("text", "Best game?", choices(0, 0)),
            Feedback("trivia", "Who scored?", choices(0, 0), hasCorrectAnswer = true),
            Feedback("poll", "MVP?", choices(40, 60), type = CardSurveyG35ViewHolder.TYPE_POLL),
            Feedback("image", "Jersey?", choices(0, 0, image = true)),
        )) {
            // One holder is rebound for every kind, so each bind must restyle rows left over from
            // the previous feedback.
            holder.bind(feedback, style)
            row(0).performClick()
            assertEquals(feedback.id, "c0", feedback.selection!!.single().id)
            // Row 0 takes the tint once chosen, except in trivia, where c0 is not the flagged
            // answer and turns the incorrect colour.
            assertEquals(feedback.id, if (feedback.hasCorrectAnswer) Style.INCORRECT_COLOR else tint, background(row(0)))
            assertEquals(feedback.id, Color.WHITE, row(0).requireViewById<TextView>(R.id.survey_title).currentTextColor)
        }
    }

    @Test
    fun clickRules() {
        val text = Feedback("text", "Best game?", choices(0, 0))
        holder.bind(text, style)
        // In a text survey, a second click moves the selection to c1 and clears row 0's
        // background.
        row(0).performClick()
        row(1).performClick()
        assertEquals("c1", text.selection!!.single().id)
        assertEquals(Color.TRANSPARENT, background(row(0)))
        assertEquals(tint, background(row(1)))

        // After a rebind, the saved choice stays tinted and further clicks change nothing, so the
        // selection remains c1.
        holder.bind(text, style)
        assertEquals(tint, background(row(1)))
        row(0).performClick()
        assertEquals("c1", text.selection!!.single().id)
        assertEquals(Color.TRANSPARENT, background(row(0)))

        val trivia = Feedback("trivia", "Who scored?", choices(0, 0, 0), hasCorrectAnswer = true)
        holder.bind(trivia, style)
        // Choosing the wrong trivia answer c2 marks it incorrect, marks the flagged c1 correct,
        // and leaves c0 transparent.
        row(2).performClick()
        assertEquals(listOf(Color.TRANSPARENT, Style.CORRECT_COLOR, Style.INCORRECT_COLOR), (0..2).map { background(row(it)) })

        val poll = Feedback("poll", "MVP?", choices(20, 30, 50), type = CardSurveyG35ViewHolder.TYPE_POLL)
        holder.bind(poll, style)
        // A poll starts with no selection until a row is clicked.
        assertNull(poll.selection)
        row(1).performClick()
        // The same results are checked straight after voting, and again after a rebind plus a
        // click on row 0 that must not change the vote.
        for (rebound in listOf(false, true)) {
            if (rebound) {
                holder.bind(poll, style)
                row(0).performClick()
                assertEquals("c1", poll.selection!!.single().id)
            }
            // Shares of 20, 30 and 50, which sum to 100, show as 20%, 30% and 50% and place the
            // guidelines at 0.2, 0.3 and 0.5; only the chosen row shows its subtitle.
            assertEquals(listOf("20%", "30%", "50%"), (0..2).map { row(it).requireViewById<TextView>(R.id.survey_label).text.toString() })
            assertEquals(listOf(0.2f, 0.3f, 0.5f), (0..2).map {
                (row(it).requireViewById<View>(R.id.survey_guideline).layoutParams as ConstraintLayout.LayoutParams).guidePercent
            })
            assertEquals(tint, background(row(1)))
            assertEquals(View.VISIBLE, row(1).requireViewById<View>(R.id.survey_subtitle).visibility)
            assertEquals(View.GONE, row(0).requireViewById<View>(R.id.survey_subtitle).visibility)
        }
    }
}
