/*
 * Shows a title and a web page, both chosen by the launching intent: an integer string-resource id
 * under title_center and a URL under URL.
 */
package com.mm.android.direct.more

import android.os.Bundle

import com.mm.android.direct.gdmssphone.baseclass.BaseActivity
import com.mm.android.direct.mobileemsforandroidphone.R

import kotlinx.android.synthetic.main.web_view.*

import org.jetbrains.anko.textResource

class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.web_view)

        title_center.textResource = intent.getIntExtra("title_center", 0)
        web_view.loadUrl(intent.getStringExtra("URL"))
    }
}
