package com.mm.android.direct.gdmssphone.setting

import android.app.Activity
import com.cloud.nosaas.oem.OEMMoudle
import com.mm.android.direct.mobileemsforandroidphone.R
import kotlinx.android.synthetic.main.device_item.view.*
import kotlinx.android.synthetic.main.listtree_fragment.*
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

    private fun topics(a: Activity = launch()) = (0 until a.list.count).map {
        a.list.adapter.getView(it, null, a.list).run { "${device_item_id.text}=${device_item_desc.text}" }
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
}
