/*
 * bind rebuilds the choice rows each time and gives each row a listener class that captures that
 * row's views and forwards them to a static handler here. The handlers share the holder's answered
 * flag, previousRow and guidelines map, and each calls select, which restyles the old and new rows
 * and stores one SubmitChoice on the feedback. A saved selection is replayed by clicking its row
 * before answered is set, so a restored answer is drawn like a fresh pick while later clicks are
 * ignored.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import com.belravel.nfl.lions.R
import kotlin.jvm.internal.Ref

/**
 * Survey card G35: the question and one row per choice. Image choices get image rows, polls
 * result bars, questions with a correct answer and the rest text rows. A click selects and saves
 * a choice; a feedback that was already answered when bound ignores clicks and shows its answer.
 */
class CardSurveyG35ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val question: TextView = itemView.requireViewById(R.id.survey_question)
    private val choiceRows: LinearLayout = itemView.requireViewById(R.id.survey_choices)
    /**
     * Poll rows' guidelines by choice, refilled on each bind so onPollChoiceClick can move every
     * bar, not just the clicked one.
     */
    private val guidelines = HashMap<FeedbackChoice, Guideline>()
    /**
     * Cleared at the start of bind and set at its end; while true, every click handler returns at
     * once.
     */
    private var answered = false
    /**
     * The row currently drawn as selected; select restyles it back before moving the highlight to
     * the new row.
     */
    private var previousRow: View? = null

    fun bind(feedback: Feedback, style: Style) {
        val context = itemView.context
        val inflater = LayoutInflater.from(context)
        // Only the first saved selection counts; null when nothing was saved, which leaves the
        // card open to clicks.
        val savedChoiceId = feedback.selection?.firstOrNull()?.id
        val selectedRef = Ref.ObjectRef<FeedbackChoice?>()
        // previousRef is shared by every text and quiz row of this bind, so each click learns
        // which row was picked before it.
        val previousRef = Ref.ObjectRef<View?>()
        // Passed by reference to each poll listener and filled as the loop runs, so it holds every
        // poll label before any click, including the replay, happens.
        val labels = HashMap<FeedbackChoice, TextView>()
        var savedRow: View? = null
        // Reset before the replay click below so that click is not ignored, also when the holder
        // is reused for another feedback.
        answered = false
        previousRow = null
        guidelines.clear()
        // Rows are added in choice order, which onQuizChoiceClick relies on when it finds rows by
        // child index.
        choiceRows.removeAllViews()
        question.text = feedback.question
        question.setTextColor(style.getCardPrimaryTextColor(context))

        for (choice in feedback.choices) {
            val row: View
            // An image URL takes precedence over the poll type and the correct-answer flag; the
            // URL only becomes the content description, and the image shows a solid tertiary-tint
            // colour.
            if (choice.imageUrl != null) {
                row = LinearLayout(context)
                val image = ImageView(context)
                image.contentDescription = choice.imageUrl
                image.setImageDrawable(android.graphics.drawable.ColorDrawable(style.getCardTertiaryTintTextColor(context)))
                row.addView(image, LinearLayout.LayoutParams(IMAGE_SIZE, IMAGE_SIZE))
                val text = titleView(row, choice, style)
                row.setOnClickListener(CardSurveyG35ImageChoiceClickListener(row, style, this, text, image, choice, feedback.choices, feedback))
            } else if (feedback.type == TYPE_POLL) {
                row = inflater.inflate(R.layout.card_survey_g35_result_row, choiceRows, false)
                val title: TextView = row.requireViewById(R.id.survey_title)
                title.text = choice.text
                title.setTextColor(style.getCardPrimaryTextColor(context))
                row.requireViewById<View>(R.id.survey_bar).setBackgroundColor(style.getCardTertiaryTintTextColor(context))
                labels[choice] = row.requireViewById(R.id.survey_label)
                // The same guideline goes into the holder's map and to the listener, so
                // onPollChoiceClick sets the clicked bar twice to the same share.
                guidelines[choice] = row.requireViewById(R.id.survey_guideline)
                row.setOnClickListener(CardSurveyG35PollChoiceClickListener(labels, row, style, this, title, row.requireViewById(R.id.survey_subtitle),
                    choice, row.requireViewById(R.id.survey_guideline), row.requireViewById(R.id.survey_divider), feedback.choices, feedback))
            } else {
                row = TextView(context)
                // Gives the row itself the title id, so restyle's requireViewById on the row finds
                // the row.
                row.id = R.id.survey_title
                row.text = choice.text
                row.setTextColor(style.getCardPrimaryTextColor(context))
                row.setPadding(PADDING, PADDING, PADDING, PADDING)
                // The row serves as both choiceView and textView; a feedback with a correct answer
                // gets the quiz listener, which adds correct and incorrect colouring.
                row.setOnClickListener(
                    if (feedback.hasCorrectAnswer) CardSurveyG35QuizChoiceClickListener(selectedRef, style, this, previousRef, row, row, choice, feedback.choices, feedback)
                    else CardSurveyG35TextChoiceClickListener(selectedRef, this, style, previousRef, row, row, choice, feedback.choices, feedback)
                )
            }
            choiceRows.addView(row)
            // If two choices share the saved id, the later row is the one replayed.
            if (choice.id == savedChoiceId) {
                savedRow = row
            }
        }
        // Replays the saved pick through the normal click path, which restyles the row and
        // rewrites feedback.selection as the single chosen id and its index; nothing happens when
        // no row matched.
        savedRow?.performClick()
        // Set after the replay, so e.g. a saved id that matches no row still locks the card with
        // nothing highlighted.
        answered = savedChoiceId != null
    }

    /**
     * Gives image rows a title with the survey_title id, which restyle looks up.
     */
    private fun titleView(row: LinearLayout, choice: FeedbackChoice, style: Style): TextView {
        val text = TextView(row.context)
        text.id = R.id.survey_title
        text.text = choice.text
        text.setTextColor(style.getCardPrimaryTextColor(row.context))
        text.setPadding(PADDING, PADDING, PADDING, PADDING)
        row.addView(text)
        return text
    }

    private fun restyle(row: View?, selected: Boolean, style: Style) {
        // previousRow is null for the first pick after bind.
        if (row == null) return
        val context = row.context
        row.setBackgroundColor(if (selected) style.getCardPrimaryTintColor(context) else Color.TRANSPARENT)
        // Every row passed here must be or contain a survey_title view, or requireViewById throws.
        row.requireViewById<TextView>(R.id.survey_title)
            .setTextColor(if (selected) style.getCardPrimaryTintTextColor(context) else style.getCardPrimaryTextColor(context))
    }

    /** Moves the selection from the previous row to this one and saves the choice for the feedback. */
    private fun select(row: View, choice: FeedbackChoice, choices: List<*>, feedback: Feedback, style: Style) {
        restyle(previousRow, false, style)
        restyle(row, true, style)
        previousRow = row
        // The index is the choice's position in the list, e.g. the third choice saves index 2;
        // indexOf gives -1 for a choice that is not in the list.
        feedback.selection = listOf(SubmitChoice(choice.id, choices.indexOf(choice)))
    }

    companion object {

        /**
         * Compared with feedback.type to choose result-bar rows.
         */
        const val TYPE_POLL = "poll"
        /**
         * Both sizes are raw pixels, since LayoutParams and setPadding take pixels.
         */
        private const val IMAGE_SIZE = 144
        private const val PADDING = 24

        /**
         * Inflates without attaching to the parent, as RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): CardSurveyG35ViewHolder =
            CardSurveyG35ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_survey_g35, parent, false))

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onTextChoiceClick(selectedRef: Ref.ObjectRef<*>, holder: CardSurveyG35ViewHolder, style: Style, previousRef: Ref.ObjectRef<*>,
                           choiceView: View, textView: TextView, choice: FeedbackChoice, choices: List<*>, feedback: Feedback, view: View) {
            // Ignored once answered, which bind sets after replaying a saved pick.
            if (holder.answered) return
            // Loads the previous pick from the shared box before select unstyles it, then stores
            // this choice and row in the boxes so the next click unstyles this row.
            holder.previousRow = previousRef.element as View?
            holder.select(choiceView, choice, choices, feedback, style)
            (selectedRef as Ref.ObjectRef<Any?>).element = choice
            (previousRef as Ref.ObjectRef<Any?>).element = choiceView
        }

        /** As onTextChoiceClick, then the correct rows turn the correct colour and a wrong pick the incorrect one. */
        @JvmStatic
        fun onQuizChoiceClick(selectedRef: Ref.ObjectRef<*>, style: Style, holder: CardSurveyG35ViewHolder, previousRef: Ref.ObjectRef<*>,
                           textView: TextView, choiceView: View, choice: FeedbackChoice, choices: List<*>, feedback: Feedback, view: View) {
            if (holder.answered) return
            onTextChoiceClick(selectedRef, holder, style, previousRef, choiceView, textView, choice, choices, feedback, view)
            // Colours rows by child index, which matches each choice's index because bind adds one
            // row per choice in order. E.g. picking choice 1 when choice 2 is correct turns row 2
            // correct and row 1 incorrect, over select's tint; other rows keep their styling.
            choices.forEachIndexed { i, each ->
                val row = holder.choiceRows.getChildAt(i)
                val correct = (each as FeedbackChoice).isCorrect
                if (correct || each === choice) {
                    row.setBackgroundColor(if (correct) Style.CORRECT_COLOR else Style.INCORRECT_COLOR)
                }
            }
        }

        /** Selects the result bar, then shows every choice's share in its label and moves each bar's end to it. */
        @JvmStatic
        fun onPollChoiceClick(labels: Map<*, *>, container: View, style: Style, holder: CardSurveyG35ViewHolder, titleView: TextView,
                           subtitleView: TextView, choice: FeedbackChoice, guideline: Guideline, divider: View, choices: List<*>,
                           feedback: Feedback, view: View) {
            if (holder.answered) return
            // Hides the subtitle of the previously picked row; with no previous row or no subtitle
            // there is nothing to hide.
            holder.previousRow?.findViewById<View>(R.id.survey_subtitle)?.visibility = View.GONE
            holder.select(container, choice, choices, feedback, style)
            subtitleView.visibility = View.VISIBLE
            subtitleView.setTextColor(style.getCardPrimaryTintTextColor(container.context))
            divider.setBackgroundColor(style.getCardPrimaryTintColor(container.context))
            // Every poll row shows its share, e.g. a share of 40 moves its guideline to 0.4 of the
            // row and fills its label from the survey_share string.
            for (each in choices) {
                val share = (each as FeedbackChoice).percentage
                val label = labels[each] as TextView
                label.text = container.context.getString(R.string.survey_share, share)
                label.visibility = View.VISIBLE
                holder.guidelines[each]?.setGuidelinePercent(share / 100f)
            }
            // Sets the clicked row's guideline again through the listener's own reference, the
            // same view bind put in guidelines.
            guideline.setGuidelinePercent(choice.percentage / 100f)
        }

        /** Highlights the chosen image's row and saves the choice. */
        @JvmStatic
        fun onImageChoiceClick(container: View, style: Style, holder: CardSurveyG35ViewHolder, textView: TextView, imageView: ImageView,
                           choice: FeedbackChoice, choices: List<*>, feedback: Feedback, view: View) {
            if (holder.answered) return
            // Image rows only get the selection highlight and the saved choice; nothing else on
            // the row changes.
            holder.select(container, choice, choices, feedback, style)
        }
    }
}
