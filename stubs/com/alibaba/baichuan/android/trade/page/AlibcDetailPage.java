package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Baichuan item detail page (替身). Holds the item id only.
 */
public class AlibcDetailPage extends AlibcBasePage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
