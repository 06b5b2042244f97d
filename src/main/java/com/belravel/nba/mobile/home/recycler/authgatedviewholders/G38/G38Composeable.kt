/*
 * Renders a feedback poll card in Jetpack Compose from a FeedbackConvenience: an optional header
 * with start time and sponsor logo, a centered question, an answer control chosen by type, and a
 * footer showing question position and points. The three preview functions wrap compose in
 * composeFeedbackwithState with open, closed, or closed-with-choices settings, and pass in the
 * held feedback state. compose delegates the answer area to the picker and slider objects in the
 * types package. All colors and card margins come from the feedback's Style.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.CircularSlider
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.Convenience
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.ImagePicker
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.ImageSlider
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.LinearSlider
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.NumberPicker
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice

class G38Composeable {

    /**
     * Starts as a placeholder feedback with an empty Style node. Because it is Compose state,
     * assigning a new value recomposes any composable that read feedback.value, including the
     * preview lambdas below.
     */
    val feedback = mutableStateOf(FeedbackConvenience(null, Style(Node()), false, null, "", ""))

    @Composable
    fun composePreviewPollOpen(type: FeedbackConvenience.Type) {
        // Leaves closedState and choicesList at composeFeedbackwithState's defaults. Only the type
        // argument overrides the feedback's own type.
        composeFeedbackwithState {
            it.compose(it.feedback.value, type)
        }
    }

    @Composable
    fun composePreviewPollClosed(type: FeedbackConvenience.Type) {
        composeFeedbackwithState(closedState = true) {
            it.compose(it.feedback.value, type)
        }
    }

    @Composable
    fun composePreviewPollClosedAnswered(type: FeedbackConvenience.Type) {
        // Passes a fixed two-entry choice list together with the closed state, so the closed poll
        // can be previewed with recorded choices.
        composeFeedbackwithState(closedState = true, choicesList = listOf(
            SubmitChoice("0", 0), SubmitChoice("0", 2))) {
            it.compose(it.feedback.value, type)
        }
    }


    @Composable
    fun compose(f: FeedbackConvenience, type: FeedbackConvenience.Type = f.getType()) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = f.style.cardHorizontalMargin.marginInDp.dp,
                    vertical = f.style.cardVerticalMargin.marginInDp.dp
                )
        ) {

            // Header
            if (f.showHeader) {
                // The header row is built only when showHeader is set. Its divider below is
                // skipped with it, so headerless cards start directly at the question.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 7.dp,
                        end = 7.dp,
                        bottom = 0.dp
                    ), verticalAlignment = Alignment.Top) {

                    Text(
                        text = f.getStartTime(),
                        modifier = Modifier
                            .align(Alignment.Top)
                            .padding(start = 5.dp, top = 7.dp, end = 7.dp, bottom = 16.dp),
                        color = Color(f.style.getCardSecondaryTextColor(LocalContext.current)), fontSize = 12.sp
                    )

                    // The weight-1 spacer takes the free width and pushes the sponsor logo to the
                    // end of the row. Its 30dp height matches the logo height, so the row keeps
                    // one height whether or not a logo is shown.
                    Spacer(modifier = Modifier
                        .weight(1f)
                        .height(30.dp))

                    // Sponsor logo
                    if (f.sponsorImageUrl?.isNotBlank() == true) {
                        // Runs only for a non-null, non-blank URL. Null and whitespace-only URLs
                        // show no logo.
                        Convenience.LoadImage(f.sponsorImageUrl, f.isPreviewMode, null, Modifier.height(30.dp))
                    }
                }
                Box(
                    Modifier
                        .height(0.5.dp)
                        .fillMaxWidth()
                        .background(Color(f.style.getCardTertiaryTintTextColor(LocalContext.current)))
                )
            }

            // Feedback question
            Text(
                text = f.getTitle(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                color = Color(f.style.getCardPrimaryTextColor(LocalContext.current)), fontSize = 20.sp,
                fontWeight = FontWeight(800), textAlign = TextAlign.Center, minLines = 2, maxLines = 2
            )

            // Inside a carousel, this weighted spacer takes a share of the leftover height in the
            // bounded card. It shifts the answer control down instead of packing it under the
            // title.
            if (f.inCarousel) {
                Spacer(modifier = Modifier.weight(.1f))
            }

            // Types not listed here fall to the empty branch. For those, the card shows no answer
            // control between the question and the footer.
            when (type) {

                // Compose poll with 2 number pickers
                FeedbackConvenience.Type.Score -> with(NumberPicker) { Compose2NumberPicker(f) }

                // Compose image picker
                FeedbackConvenience.Type.ImagePicker -> ImagePicker.composeImagePicker(this, f)

                // Compose percent image picker
                FeedbackConvenience.Type.SoccerField -> ImageSlider.ComposePercentImagePicker(this, f)

                // Compose line number picker
                FeedbackConvenience.Type.RangeLine -> LinearSlider.ComposeLineNumberPicker(this, f)

                // Compose circle number picker
                FeedbackConvenience.Type.RangeCircle -> CircularSlider.ComposeCircleNumberPicker(f)

                else -> { }
            }

            // Separator
            Box(Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .background(Color.Black)
                .background(Color(f.style.getCardTertiaryTintTextColor(LocalContext.current)))
            )

            // Footer
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 7.dp,
                    top = 13.dp,
                    end = 7.dp,
                    bottom = 3.dp
                ), verticalAlignment = Alignment.Top) {

                // getIndex is shown one-based here. For example, an index of 0 with a count of 3
                // reads "Question 1 of 3".
                Text(
                    text = "Question ${f.getIndex() + 1} of ${f.getFeeedbackCount()}",
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 0.dp, end = 7.dp, bottom = 5.dp),
                    color = Color(f.style.getCardSecondaryTextColor(LocalContext.current)), fontSize = 12.sp
                )

                // The text to the left and the spacer to the right each have weight 1 and split
                // the remaining width equally. This places the points text in the middle of the
                // free space.
                Text(
                    text = f.getPointsText(),
                    modifier = Modifier
                        .padding(vertical = 0.dp),
                    color = Color(f.style.getCardSecondaryTextColor(LocalContext.current)), fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier
                    .weight(1f))
            }
        }
    }


}
