/*
 * Strips every <...> tag with a regex and then trims, so "<b>Hi</b> " gives "Hi", null gives an
 * empty string, and a lone < with no > is kept.
 */
package com.evtabex.ruiyu.zss.utils;

/**
 * 标记文本的内容：去掉其中的标签，例如 "&lt;img size=750x1000&gt;http://a/1.png&lt;/img&gt;" 得到 "http://a/1.png"
 */
public final class Document {

    private Document() {
    }

    public static String getElementText(String element) {
        if (element == null) {
            return "";
        }
        return element.replaceAll("<[^>]*>", "").trim();
    }
}
