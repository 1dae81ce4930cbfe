/*
 * The header of a pull-to-refresh list. Its inflated content sits in a wrapper that starts at zero
 * height, and the list reveals it by setting that height as the user pulls. setState chooses the
 * hint from the state index and drives the loading spinner.
 */
package com.fenlaria.wish.widget.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlaria.wish.R;

/**
 * 下拉刷新头部。状态：0下拉，1松开刷新，2刷新中，3刷新成功，4刷新失败
 */
public class XListViewHeader extends LinearLayout {

    private static final String[] HINTS = {"下拉刷新", "松开刷新数据", "正在刷新...", "刷新成功", "刷新失败"};

    private View container;
    private TextView hintTextView;
    private LoadView loadView;

    public XListViewHeader(Context context) {
        super(context);
        container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // Height 0 keeps the header invisible until setVisiableHeight grows it.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Lookups work because the container has just been added as a child.
        hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        loadView = (LoadView) findViewById(R.id.xlistview_header_progressbar);
    }

    public void setState(int state, int progress) {
        hintTextView.setText(HINTS[state]);
        // The spinner starts only in state 2 and stops in states 1, 3 and 4. State 0 leaves it as
        // it was, and progress is not used.
        if (state == 2) {
            loadView.start();
        } else if (state != 0) {
            loadView.stop();
        }
    }

    public void startLoadingAnimation() {
        loadView.start();
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Clamped so a negative pull gives height 0.
        lp.height = Math.max(height, 0);
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return container.getLayoutParams().height;
    }

    public TextView getHintTextView() {
        return hintTextView;
    }
}
