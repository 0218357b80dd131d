/*
 * getDomElement2 ignores its argument and always returns null; nothing is parsed.
 */
package com.obnotia.autoventa.Helpers;

import org.w3c.dom.Document;

public class XMLParser {

    public XMLParser() {
    }

    public Document getDomElement2(String xml){
        Document doc = null;
        return doc;
    }
}
