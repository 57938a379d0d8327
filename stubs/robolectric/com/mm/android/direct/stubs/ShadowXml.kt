// Stand-in for the device's Expat parser behind android.util.Xml, which Robolectric lacks: parses with the JDK's SAX parser.
package com.mm.android.direct.stubs

import android.util.Xml
import java.io.InputStream
import javax.xml.parsers.SAXParserFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.xml.sax.ContentHandler
import org.xml.sax.InputSource

@Implements(Xml::class)
class ShadowXml {
    companion object {
        @JvmStatic
        @Implementation
        fun parse(input: InputStream, encoding: Xml.Encoding, handler: ContentHandler) {
            val reader = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().xmlReader
            reader.contentHandler = handler
            reader.parse(InputSource(input).apply { this.encoding = encoding.name.replace('_', '-') })
        }
    }
}
