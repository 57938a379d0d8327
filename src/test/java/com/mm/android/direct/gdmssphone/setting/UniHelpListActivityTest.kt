/*
 * Robolectric tests for the app's launcher screen, a help topic list. They start it from the
 * package's launch intent and read list rows as id=description strings. They check the title bar,
 * how the OEMMoudle cloud switches filter the topics, and the WebViewActivity intents that topics
 * and the feedback button start. opened() swaps the default Locale to pick a country and restores
 * it in finally, so later tests keep the old locale.
 */
package com.mm.android.direct.gdmssphone.setting

import android.app.Activity
import android.content.Intent
import com.cloud.nosaas.oem.OEMMoudle
import com.mm.android.direct.mobileemsforandroidphone.R
import com.mm.android.direct.more.WebViewActivity
import java.util.Locale
import kotlinx.android.synthetic.main.device_item.view.*
import kotlinx.android.synthetic.main.listtree_fragment.*
import kotlinx.android.synthetic.main.web_view.web_view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UniHelpListActivityTest {
    @Suppress("UNCHECKED_CAST")
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Builds each row through the adapter with no recycled view and formats it as id=desc, for
     * example "1=Playback".
     */
    private fun topics(a: Activity = launch()) = (0 until a.list.count).map {
        a.list.adapter.getView(it, null, a.list).run { "${device_item_id.text}=${device_item_desc.text}" }
    }

    private fun opened(country: String, click: (Activity) -> Boolean): Intent {
        val old = Locale.getDefault()
        // Sets only a country with an empty language; the test below expects the page folder to
        // follow it, so DE gives html-de.
        Locale.setDefault(Locale("", country))
        try {
            // nextStartedActivity returns the next intent the shadow recorded; the Boolean that
            // the click lambda returns is ignored.
            return shadowOf(launch().also { click(it) }).nextStartedActivity
        } finally {
            Locale.setDefault(old)
        }
    }

    @Test
    fun helpScreenShowsTitleFeedbackAndEnabledTopics() {
        val a = launch()
        assertEquals("Help", a.title_center.text.toString())
        assertEquals("Feedback", a.title_right_text.text.toString())
        assertEquals(a.getColor(R.color.color_common_main_text_alpha), a.title_right_text.currentTextColor)
        assertEquals(listOf("-1=Getting started", "-3=Cloud storage", "-4=Cloud account", "1=Playback"), topics(a))
    }

    @Test
    fun backImageFinishesWithBackAnimation() {
        val a = launch()
        a.title_left_image.performClick()
        assertTrue(a.isFinishing)
        assertEquals(R.anim.activity_right_back, shadowOf(a).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun cloudSwitchesDropTheirTopics() {
        // OEMMoudle is a process-wide object, so the finally block resets both switches to true to
        // keep this test from leaking into others.
        val oem = OEMMoudle.instance()
        try {
            oem.isNeedCloudStorage = false
            assertEquals(listOf("-1=Getting started", "-4=Cloud account", "1=Playback"), topics())
            oem.isNeedCloudStorage = true
            oem.isNeedCloudAccount = false
            assertEquals(listOf("-1=Getting started", "1=Playback"), topics())
        } finally {
            oem.isNeedCloudStorage = true
            oem.isNeedCloudAccount = true
        }
    }

    @Test
    fun topicOpensItsPageForTheCountry() {
        // Position 3 is the fourth row, 1=Playback, as the first test's list shows.
        val en = opened("US") { it.list.performItemClick(null, 3, 3) }
        assertEquals(WebViewActivity::class.java.name, en.component!!.className)
        assertEquals("file:///android_asset/help/html-en/playback.html", en.getStringExtra("URL"))
        assertEquals(R.string.help_playback, en.getIntExtra("title_center", 0))
        assertEquals("file:///android_asset/help/html-de/playback.html", opened("DE") { it.list.performItemClick(null, 3, 3) }.getStringExtra("URL"))
    }

    @Test
    fun feedbackOpensWebViewOnTheFeedbackPage() {
        assertTrue(opened("CN") { it.title_right_image.performClick() }.getStringExtra("URL")!!.endsWith("?lang=cn"))
        // Feeds the recorded feedback intent into a real WebViewActivity, so the test checks that
        // its URL and title extras take effect; lastLoadedUrl records the loadUrl call.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, opened("US") { it.title_right_image.performClick() }).setup().get()
        assertTrue(shadowOf(web.web_view).lastLoadedUrl.endsWith("feedback.jsp"))
        assertEquals("Feedback", web.title_center.text.toString())
    }
}
