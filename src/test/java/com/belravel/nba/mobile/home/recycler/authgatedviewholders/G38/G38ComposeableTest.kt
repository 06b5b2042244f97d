/*
 * Robolectric tests that render G38Composeable for a two-choice poll question, drive it through
 * Compose semantics actions or raw touch events, and check what it wrote into the question's
 * selection. compose() wraps the Feedback, sets it as the activity's content, runs the main looper
 * and keeps the Compose root. Every lookup helper reads that root, so compose() must come first,
 * and each later call replaces both the screen and the root. The static Config.APP_ID chooses the
 * number picker's maximum, so a test sets it before composing a Score question.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belravel.common.android.ui.addLeadingZeroes
import com.belravel.common.android.xml.Node
import com.belravel.nba.mobile.home.cards.Style
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.NumberPicker
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.G38.types.NumberPicker.NumberPickerIsCorrect
import com.belravel.nba.mobile.survey.model.feedback.Feedback
import com.belravel.nba.mobile.survey.model.feedback.FeedbackChoice
import com.belravel.nba.mobile.survey.model.feedback.SubmitChoice
import com.belravel.nba.mobile.util.config.Config
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class G38ComposeableTest {

    private val activity = Robolectric.setupActivity(ComponentActivity::class.java)
    /**
     * Set by compose(). A helper called before it throws, because this lateinit property is still
     * unset.
     */
    private lateinit var root: RootForTest

    /**
     * The first choice has correctValue 24 and is marked correct; the second has 17 and is not.
     * Tests read selection back from this same object, so they expect picks to be written into the
     * instance passed in.
     */
    private fun feedback(type: String, closed: Boolean = false, selection: List<SubmitChoice>? = null) = Feedback(
        "f", "Final score?", listOf(FeedbackChoice("home", "Lions", "http://127.0.0.1/home.png", correctValue = "24", isCorrect = true),
            FeedbackChoice("away", "Bears", "http://127.0.0.1/away.png", correctValue = "17")),
        type = type, closed = closed, selection = selection)

    private fun compose(feedback: Feedback): Feedback {
        val f = FeedbackConvenience(feedback, Style(Node()), false, null, "Lions vs Bears", "Pick both scores")
        activity.setContent { G38Composeable().compose(f) }
        ShadowLooper.idleMainLooper()
        // The first child of the content view is taken to hold the Compose root as its own first
        // child; any other hierarchy fails a cast.
        root = (activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        return feedback
    }

    /**
     * The merged tree folds child text into a clickable parent, so a button is found by what it
     * shows.
     */
    private fun nodes() = root.semanticsOwner.getAllSemanticsNodes(true)

    /**
     * Joins texts and content descriptions with ", ". For example, text "3" and description
     * "Increase" give "3, Increase", and a node with neither gives "".
     */
    private fun SemanticsNode.label() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString()

    /**
     * Matches by substring and takes the first clickable or adjustable node in tree order. Each
     * choice has its own Increase control, so the first one belongs to the first choice. With no
     * match this throws NoSuchElementException.
     */
    private fun node(label: String) = nodes().first { it.label().contains(label) && (SemanticsActions.OnClick in it.config || SemanticsActions.SetProgress in it.config) }

    /**
     * Looks the node up again on each repeat, since recomposition can replace it.
     */
    private fun click(label: String, times: Int = 1) = repeat(times) {
        node(label).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun slide(value: Float) {
        nodes().first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(value)
        ShadowLooper.idleMainLooper()
    }

    /**
     * In the unmerged tree each text is its own entry, so an answer and its caption come back
     * separately.
     */
    private fun texts() = root.semanticsOwner.getAllSemanticsNodes(false).map { it.label() }.filter { it.isNotEmpty() }

    private fun saved(feedback: Feedback) = feedback.selection?.map { it.id to it.value }

    @Test
    fun eachTypeComposesAndAPickSaves() {
        val score = compose(feedback("Score"))
        assertTrue(texts().containsAll(listOf("Final score?", "Question 1 of 1", "Lions vs Bears")))
        click("Increase")
        assertEquals(listOf("home" to 1, "away" to 0), saved(score))

        val images = compose(feedback("ImagePicker"))
        click("Bears")
        assertEquals(listOf("away" to 1), saved(images))

        val field = compose(feedback("SoccerField"))
        slide(30f)
        // Saves the slid value for the first choice and the rest of 100 for the second: 30 and 70.
        assertEquals(listOf("home" to 30, "away" to 70), saved(field))

        val line = compose(feedback("RangeLine"))
        slide(7f)
        assertEquals(listOf("home" to 7), saved(line))

        val circle = compose(feedback("RangeCircle"))
        val dial = root as View
        val x = dial.width / 2f
        val y = nodes().first { it.label() == "00" }.boundsInRoot.center.y
        val time = SystemClock.uptimeMillis()
        // Presses 80 px straight above the "00" node's centre, passes up and to the right, and
        // lifts 80 px to its right. That is a quarter turn clockwise, and the test expects 25.
        for ((action, point) in listOf(MotionEvent.ACTION_DOWN to (x to y - 80), MotionEvent.ACTION_MOVE to (x + 60 to y - 60),
                MotionEvent.ACTION_MOVE to (x + 80 to y), MotionEvent.ACTION_UP to (x + 80 to y))) {
            dial.dispatchTouchEvent(MotionEvent.obtain(time, time, action, point.first, point.second, 0))
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("home" to 25), saved(circle))
    }

    @Test
    fun numberPickerRules() {
        // Expected maxima: 99 for NFL, 999 for NBA, WNBA and NHL, and 9 for MLS, YC and FA. The
        // app id is the failure message.
        val leagues = mapOf("NFL_DET" to 99, "NBA_DET" to 999, "WNBA_X" to 999, "MLS_X" to 9, "YC_X" to 9, "FA_X" to 9, "NHL_X" to 999)
        for ((appId, max) in leagues) {
            Config.APP_ID = appId
            assertEquals(appId, max, NumberPicker.getNumberPickerMaxValue())
        }
        // Pads to the digit count of the maximum: 7 against 999 becomes three digits.
        assertEquals("007", addLeadingZeroes(7, 999))

        Config.APP_ID = "MLS_X"
        val score = compose(feedback("Score"))
        click("Decrease")
        assertNull(score.selection)
        // MLS_X has a maximum of 9, so twelve Increases stop at 9.
        click("Increase", 12)
        assertEquals(listOf("home" to 9, "away" to 0), saved(score))

        val answered = compose(feedback("Score", selection = listOf(SubmitChoice("home", 3), SubmitChoice("away", 1))))
        // An already answered question ignores Increase and keeps 3 and 1.
        click("Increase")
        assertEquals(listOf("home" to 3, "away" to 1), saved(answered))

        with(NumberPicker) {
            val f = FeedbackConvenience(feedback("Score"), Style(Node()), false, null, "", "")
            // The second choice carries 17 but isn't marked correct, and the test expects false
            // for it.
            assertTrue(f.NumberPickerIsCorrect(0, "24"))
            assertFalse(f.NumberPickerIsCorrect(0, "23"))
            assertFalse(f.NumberPickerIsCorrect(1, "17"))
            val noValues = FeedbackConvenience(Feedback("f", "?", listOf(FeedbackChoice("a", isCorrect = true))), Style(Node()), false, null, "", "")
            assertTrue(noValues.NumberPickerIsCorrect(0, "5"))
        }
    }

    @Test
    fun closedPollShowsCorrectValuesAndWhatTheUserSaid() {
        Config.APP_ID = "NFL_DET"
        compose(feedback("Score", closed = true, selection = listOf(SubmitChoice("home", 24), SubmitChoice("away", 10))))
        assertTrue(texts().containsAll(listOf("24", "17", "You said", "10", ":")))
        val unanswered = compose(feedback("Score", closed = true))
        assertTrue(texts().contains("You didn't answer"))
        // The Increase control must still exist, or click() throws. On a closed poll it saves
        // nothing.
        click("Increase")
        assertNull(unanswered.selection)
    }
}
