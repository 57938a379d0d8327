// Stand-in for the Anko library (org.jetbrains.anko), which no registry here serves: only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

var View.backgroundResource: Int
    get() = error("write-only")
    set(v) = setBackgroundResource(v)

var ImageView.imageResource: Int
    get() = error("write-only")
    set(v) = setImageResource(v)

var TextView.textResource: Int
    get() = error("write-only")
    set(v) = setText(v)

fun View.onClick(l: (View?) -> Unit) = setOnClickListener(l)

fun AdapterView<*>.onItemClick(l: (AdapterView<*>?, View?, Int, Long) -> Unit) = setOnItemClickListener(l)

inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any>) =
    startActivity(Intent(this, T::class.java).apply {
        // Only Int and String values become extras here and other types are silently dropped,
        // whereas Anko's startActivity also handles types such as Long, Boolean and Serializable
        // and throws on unsupported ones.
        for ((key, value) in params) when (value) {
            is Int -> putExtra(key, value)
            is String -> putExtra(key, value)
        }
    })

var TextView.textColorResource: Int
    get() = error("write-only")
    set(v) = setTextColor(context.getColor(v))
