/*
 * A plain Activity subclass that screens extend; it adds no behaviour of its own.
 */
package com.mm.android.direct.gdmssphone.baseclass

import android.app.Activity

open class BaseActivity : Activity()
