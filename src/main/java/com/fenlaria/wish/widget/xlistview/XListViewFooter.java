/*
 * The footer of a pull-to-load list, inflated from xlistview_footer. The state index chooses the
 * hint text and shows the progress bar only in state 2. The content row's bottom margin is how far
 * the footer has been pulled, and a separate empty page appears when the list has no data. The
 * hint, empty text and empty image are exposed so screens can restyle them.
 */
package com.fenlaria.wish.widget.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlaria.wish.R;

/**
 * 加载更多底部。状态：0查看更多，1松开载入，2加载中；无数据时显示空页面
 */
public class XListViewFooter extends LinearLayout {

    /**
     * Indexed directly by setState's argument, so a state outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] HINTS = {"查看更多", "松开载入更多", "正在加载..."};

    private View contentView;
    private TextView hintView;
    private View progressBar;
    private View emptyPage;
    private TextView emptyView;
    private View emptyImage;

    public XListViewFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        contentView = findViewById(R.id.xlistview_footer_content);
        hintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        progressBar = findViewById(R.id.xlistview_footer_progressbar);
        emptyPage = findViewById(R.id.rl_foot_emptypage);
        emptyView = (TextView) findViewById(R.id.xlistview_footer_empty_text);
        emptyImage = findViewById(R.id.xlistview_footer_empty_image);
    }

    public void setState(int state) {
        hintView.setText(HINTS[state]);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    public void setBottomMargin(int height) {
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        // Negative pull distances clamp to zero; for example, -15 gives a margin of 0.
        lp.bottomMargin = Math.max(height, 0);
        contentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        // GONE also removes the content row from the layout, not just from sight.
        contentView.setVisibility(View.GONE);
    }

    public void show() {
        contentView.setVisibility(View.VISIBLE);
    }

    public void setNoneDataState(boolean noneData) {
        // Shown or hidden on its own, independent of the hint state.
        emptyPage.setVisibility(noneData ? View.VISIBLE : View.GONE);
    }

    public TextView getHintView() {
        return hintView;
    }

    public TextView getEmptyView() {
        return emptyView;
    }

    public View getEmptyImage() {
        return emptyImage;
    }
}
