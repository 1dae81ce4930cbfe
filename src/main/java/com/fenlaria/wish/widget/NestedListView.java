/*
 * A ListView that turns on nested scrolling in both constructors, so a coordinating parent
 * receives its scrolls.
 */
package com.fenlaria.wish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 支持嵌套滑动的ListView
 */
public class NestedListView extends ListView {

    public NestedListView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
