/*
 * Shows a list of help topics read from a bundled XML resource, and opens the chosen topic's
 * localized HTML page, or a feedback web page, in WebViewActivity. onCreate sets the layout, then
 * setup wires the title bar and list clicks, and setupList attaches the adapter. Both read mData,
 * which loadItems parses lazily on first access. loadItems fills one shared HelpListItem through
 * SAX listeners and copies it as each item element closes, keeping only enabled ids and then
 * dropping some entries by OEM settings. The click handler and HelpListAdapter index the same
 * list, so a row position maps straight to its entry.
 */
package com.mm.android.direct.gdmssphone.setting

import android.os.Bundle
import android.sax.EndTextElementListener
import android.sax.RootElement
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.cloud.nosaas.oem.OEMMoudle
import com.mm.android.dahua.utility.LogHelper
import com.mm.android.direct.commonmodule.utility.FeatureUtils
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity
import com.mm.android.direct.mobileemsforandroidphone.BuildConfig
import com.mm.android.direct.mobileemsforandroidphone.R
import com.mm.android.direct.more.WebViewActivity

import java.util.Locale

import kotlinx.android.synthetic.main.listtree_fragment.*

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.onClick
import org.jetbrains.anko.onItemClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

class UniHelpListActivity : BaseActivity() {
    private val feedbackUrlCn = "https://mobile.feedback-service.example/feedback/feedback.jsp?lang=cn"
    private val feedbackUrl = "https://mobile.feedback-service.example/feedback/feedback.jsp"

    /**
     * Parsed once, on the first read in setupList or a click; the adapter and the click handler
     * share this instance, so positions line up.
     */
    private val mData by lazy {
        loadItems()
    }

    private fun setup() {
        title_center.textResource = R.string.fun_help

        title_left_image.apply {
            backgroundResource = R.drawable.title_back_btn_s
            onClick {
                finish()
                overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back)
            }
        }

        title_right_image.apply {
            backgroundResource = R.drawable.common_nav_feedback
            isClickable = false
            onClick {
                // Only the default locale's country decides which of the two feedback URLs opens,
                // not its language.
                val url = if (Locale.getDefault().country == "CN") feedbackUrlCn else feedbackUrl
                startActivity<WebViewActivity>("URL" to url, "title_center" to R.string.setting_feedback)
                overridePendingTransition(R.anim.activity_right, R.anim.activity_left)
            }
        }

        title_right_text.apply {
            visibility = View.VISIBLE
            isClickable = false
            textColorResource = R.color.color_common_main_text_alpha
            text = getString(R.string.setting_feedback)
        }

        list.run {
            backgroundResource = R.color.color_common_all_page_bg
            onItemClick { _, _, i, _ ->
                LogHelper.d("blue", "i = $i", null)

                // Both EasyViewer product names bypass locale selection and use the separate
                // help_easyview asset folder.
                val isEasyViewerApp = BuildConfig.productName == "EasyViewerLite" || BuildConfig.productName == "EasyViewerPlus"

                // EasyViewer builds only ship the English help pages
                val localDirName = if (!isEasyViewerApp) {
                    // Keys on the country, not the language, so a German-language device set to
                    // country "AT" falls through to html-en, while country "VN" gets html-vi.
                    when (Locale.getDefault().country) {
                        "CN" -> "html-zh"
                        "DE" -> "html-de"
                        "FR" -> "html-fr"
                        "IT" -> "html-it"
                        "ES" -> "html-sp"
                        "PL" -> "html-pl"
                        "BG" -> "html-bg"
                        "NL" -> "html-du"
                        "HU" -> "html-hu"
                        "JP" -> "html-ja"
                        "VN" -> "html-vi"
                        else -> "html-en"
                    }
                } else {
                    "html-en"
                }

                val htmlPath = if (!isEasyViewerApp) {
                    "file:///android_asset/help/" + localDirName + "/"
                } else {
                    "file:///android_asset/help_easyview/html-en/"
                }

                // The page path is the folder plus the item's file name; for example country "FR"
                // and helpFileName "a.html" give android_asset/help/html-fr/a.html, titled by the
                // item's string resource.
                startActivity<WebViewActivity>(
                        "URL" to mData[i].run { htmlPath + helpFileName },
                        "title_center" to mData[i].titleID
                )
                overridePendingTransition(R.anim.activity_right, R.anim.activity_left)
            }
        }
    }

    private fun setupList() {
        list.adapter = HelpListAdapter(mData, layoutInflater)
    }

    private fun loadItems(): MutableList<HelpListItem> {
        val list = mutableListOf<HelpListItem>()
        // One instance is refilled by every element's listeners; entries are stored only as
        // copies.
        val item = HelpListItem()
        val enabledItemIds = FeatureUtils.getEnabledItemIds(baseContext)
        val root = RootElement("items");
        val itemElement = root.getChild("item")

        // An element's end event fires after its title, id and htmlFile children have closed, so
        // the fields are filled here. They are never reset, so an item missing a child keeps the
        // previous item's value.
        itemElement.setEndElementListener {
            // When there is no enabled-id list, no item is added and the parsed list stays empty.
            if (enabledItemIds == null)
                return@setEndElementListener

            var isItemEnabled = false

            // These five ids are kept whether or not they appear in the enabled list.
            if (item.id == "-1" || item.id == "-2" || item.id == "-3" || item.id == "-4" || item.id == "-5") {
                isItemEnabled = true
            } else {
                //非自定义菜单项的ID 必须从参数对象中包含
                for (enabledItemId in enabledItemIds) {
                    if (enabledItemId == item.id) {
                        isItemEnabled = true
                        break
                    }
                }
            }

            if (isItemEnabled) {
                // Copying matters because the next element overwrites the shared item; storing it
                // directly would leave every entry holding the last item's values.
                list.add(item.copy())
            }

        }

        itemElement.getChild("title").setEndTextElementListener {
            // With a null type, getIdentifier needs text in "type/name" form and returns 0 when no
            // resource matches.
            item.titleID = resources.getIdentifier(it, null, baseContext.packageName)
        }

        itemElement.getChild("id").setEndTextElementListener(HelpListItemIdListener(item))
        itemElement.getChild("htmlFile").setEndTextElementListener(HelpListItemHtmlFileListener(item))

        try {
            // use closes the raw stream; any parse failure is rethrown unchecked, so it surfaces
            // from onCreate.
            resources.openRawResource(R.raw.help_listitems).use { Xml.parse(it, Xml.Encoding.UTF_8, root.getContentHandler()) }
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

        // For example, with cloud account off and cloud storage on, both -3 and -4 go; with only
        // cloud storage off, just -3 goes.
        if (!OEMMoudle.instance().isNeedCloudAccount) {
            list.removeAll {
                it.id == "-3" || it.id == "-4"
            }
        }
        if (!OEMMoudle.instance().isNeedCloudStorage) {
            list.removeAll {
                it.id == "-3"
            }
        }

        return list;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listtree_fragment)

        setup()
        setupList()
    }

    /**
     * A data class so copy() can snapshot the shared parse target; defaults give an empty id and a
     * 0 resource id.
     */
    data class HelpListItem(var id: String = "",
                            var titleID: Int = 0,
                            var helpFileName: String = "")

    /**
     * Writes straight into the shared item, so it must be the same instance the end listener
     * copies.
     */
    private class HelpListItemIdListener(val item: HelpListItem) : EndTextElementListener {
        override fun end(body: String?) {
            item.id = body as String
        }
    }

    private class HelpListItemHtmlFileListener(val item: HelpListItem) : EndTextElementListener {
        override fun end(body: String?) {
            item.helpFileName = body as String
        }
    }


    class HelpListAdapter(private val mData: MutableList<HelpListItem>,
                          private val mInflater: LayoutInflater) : BaseAdapter() {
        override fun getCount(): Int {
            return mData.size
        }

        override fun getItem(position: Int): Any {
            return mData[position]
        }

        /**
         * Row position doubles as the id, since items carry no numeric key.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new row is inflated on every call and styled the same way before item data is bound.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = mInflater.inflate(R.layout.device_item, null)
            val itemIdText = view.findViewById<TextView>(R.id.device_item_id)

            val itemDescView = view.findViewById<TextView>(R.id.device_item_desc)

            val deviceIcon = view.findViewById<ImageView>(R.id.device_icon)
            val arrowIcon = view.findViewById<ImageView>(R.id.device_arrow)
            val line = view.findViewById<View>(R.id.line)

            view.backgroundResource = R.color.color_common_all_list_bg_n
            arrowIcon.imageResource = R.drawable.common_body_next_n
            line.visibility = View.VISIBLE

            mData[position].run {
                // The raw XML id string goes into the id text view, and the title text comes from
                // the resolved resource.
                itemIdText.text = id

                itemDescView.textResource = titleID

                deviceIcon.visibility = View.GONE

                arrowIcon.visibility = View.VISIBLE
            }

            return view
        }

    }

}
