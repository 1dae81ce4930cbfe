/*
 * ListView with a pull-down header that starts a refresh and a footer that starts load-more when
 * pulled up or tapped. onTouchEvent turns vertical drags into header height or footer bottom
 * margin. On release it decides whether to call the XListViewListener and starts a Scroller
 * animation, which computeScroll applies to the header or footer according to scrollMode. The
 * refreshing and loadingMore flags block overlapping work until the caller ends it with
 * stopRefresh or stopLoadMore. The list is its own scroll listener so it can record
 * totalItemCount, and it forwards scroll events to any listener given through setOnScrollListener.
 */
package com.fenlaria.wish.widget.xlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.fenlaria.wish.R;
import com.fenlaria.wish.utils.AppUtils;

/**
 * 下拉刷新，上拉加载
 */

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Raw Y of the previous touch event; -1 means none is recorded, and onTouchEvent then seeds it
     * from the current event.
     */
    private float lastY = -1;
    private AbsListView.OnScrollListener scrollListener;
    private XListViewListener listener;
    private XListViewHeader headerView;
    private RelativeLayout headerContent;
    private TextView headerTimeView;
    /**
     * Height of the header content, captured after the first layout; it is both the pull threshold
     * for refresh and the resting height while refreshing, and stays 0 until captured.
     */
    private int headerHeight;
    /**
     * Total count from onScroll, header and footer rows included, compared with
     * getLastVisiblePosition to detect the end of the list.
     */
    private int totalItemCount;
    // 0：回弹头部，1：回弹底部
    private int scrollMode;
    private Scroller scroller;
    private boolean loadingMore;
    /**
     * True from a load started by release or tap until stopLoadMore; while set, ACTION_MOVE does
     * not drag the footer.
     */
    private boolean loadMoreFromTouch;
    private XListViewFooter footerView;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;
    private boolean pullLoadEnabled = false;
    /**
     * pullLoadSetting holds the caller's choice, while pullLoadEnabled is the working value that
     * requestLayout turns off while there are no data rows and back on when there are.
     */
    private boolean pullLoadSetting = false;
    private Context context;
    private boolean adapterSet = false;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first setAdapter, so it follows the adapter rows and
        // later adapters reuse it.
        if (!this.adapterSet) {
            adapterSet = true;
            this.addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public XListView(Context context) {
        super(context);
        this.init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        // super is called because the override below only stores an outside listener; this view
        // must be the real listener so onScroll can record totalItemCount.
        super.setOnScrollListener(this);

        this.headerView = new XListViewHeader(context);
        this.headerContent = (RelativeLayout) this.headerView.findViewById(R.id.xlistview_header_content);
        this.headerTimeView = (TextView) this.headerView.findViewById(R.id.xlistview_header_time);
        this.addHeaderView(headerView, null, false);

        this.footerView = new XListViewFooter(context);
        // The header height is known only after layout, so it is read in the first global layout
        // callback, which then removes itself.
        this.headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                headerHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        this.setPullLoadEnable(false);
        // Tapping the footer hint starts load-more directly, setting footer state 2 as a pull
        // release does; it is ignored while a refresh or load is running.
        footerView.findViewById(R.id.xlistview_footer_hint_textview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadingMore || refreshing) {
                    return;
                }
                loadingMore = true;
                // Marked as a touch-started load, so a footer pull cannot reset it mid-load.
                loadMoreFromTouch = true;
                footerView.setState(2);
                callLoadMore();
            }
        });
    }

    /**
     * 设置刷新使能
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnabled = pullRefreshEnable;
        if (!this.pullRefreshEnabled) {
            // Only the header content is hidden; pulling still changes the visible height, but
            // updateHeader and the release step skip the refresh states while disabled.
            this.headerContent.setVisibility(View.INVISIBLE);
        } else {
            this.headerContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置加载更多使能
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadSetting = pullLoadEnable;
        this.pullLoadEnabled = pullLoadEnable;
        if (!this.pullLoadEnabled) {
            this.footerView.hide();
            this.footerView.setOnClickListener(null);
            this.setFooterDividersEnabled(false);
        } else {
            this.loadingMore = true;
            this.footerView.show();
            this.footerView.setState(0);
            this.setFooterDividersEnabled(true);
        }
    }

    /**
     * 刷新停止
     */
    public void stopRefresh(boolean isSuccess) {
        // Every call hides the footer empty-page block and gives the footer state view a 120dp top
        // margin, whether or not a refresh was running.
        footerView.findViewById(R.id.rl_foot_emptypage).setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, AppUtils.dpToPx(context, 120f), 0, 0);
        footerView.findViewById(R.id.xlistview_footer_state).setLayoutParams(lp);
        if (refreshing == true) {
            if (isSuccess) {
                headerView.setState(3, 0);
            } else {
                headerView.setState(4, 0);
            }

            // The result state (3 on success, 4 on failure) shows for 800ms before refreshing is
            // cleared; clearing it first matters because resetHeader does nothing while refreshing
            // at a height at or below headerHeight.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshing = false;
                    resetHeader();
                }

            }, 800);
        }
    }

    /**
     * 停止加载
     */
    public void stopLoadMore() {
        // Clearing both flags lets the footer be dragged and loaded again; the footer returns to
        // state 0 and its margin animates back to 0.
        if (loadingMore == true) {
            this.loadMoreFromTouch = false;
            this.loadingMore = false;
            this.footerView.setState(0);
            this.resetFooter();
        }
    }

    /**
     * 刷新时时间设置
     */
    public void setRefreshTime(String time) {
        this.headerTimeView.setText(time);
    }

    private void invokeScrollListener() {
        if (this.scrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) this.scrollListener;
            l.onXScroll(this);
        }
    }

    /**
     * 更新头部
     */
    private void updateHeader(float delta) {

        // delta comes in already divided by 1.8; the header grows by it, and setSelection(0) keeps
        // the list pinned to the top while pulling.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1, 0);
            } else {
                // Below the threshold the pull fraction is mapped to 0..21 for setState's second
                // argument: visible 60 of headerHeight 120 gives 10.
                double cur = (double) headerView.getVisiableHeight() / (double) headerHeight;
                headerView.setState(0, (int) (21.0 * cur));
            }
        }
        setSelection(0);
    }

    /**
     * 头部重置
     */
    private void resetHeader() {
        // The target is 0 unless refreshing with the header past headerHeight, where it settles at
        // headerHeight; refreshing at 200 with headerHeight 120 animates by -80 over 400ms.
        int height = headerView.getVisiableHeight();

        if (height == 0) {
            return;
        }
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }

        this.scrollMode = 0;
        this.scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    /**
     * 更新底部
     */
    private void updateFooter(float delta) {
        // Past a 50px margin the footer goes to state 1 and loadingMore is set so the release can
        // start a load; at 50 or less both load flags are cleared.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnabled) {
            if (height > 50) {
                footerView.setState(1);
                loadingMore = true;
            } else {
                footerView.setState(0);
                loadMoreFromTouch = false;
                loadingMore = false;
            }
        }
        // The margin follows the finger even when pull-load is disabled; only the state changes
        // depend on pullLoadEnabled.
        footerView.setBottomMargin(height);
    }

    /**
     * 底部重置
     */
    private void resetFooter() {
        int bottomMargin = footerView.getBottomMargin();
        // Only a positive margin animates back to 0; scrollMode 1 tells computeScroll to drive the
        // footer.
        if (bottomMargin > 0) {
            scrollMode = 1;
            this.scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    private void callLoadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen since the last UP or CANCEL, lastY is seeded from this event so the
        // first delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0) {
                    headerView.startLoadingAnimation();//头部loading动画开启
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY is a downward drag. Header pulls win when the first row is
                // visible; footer pulls need the last row visible, no load started by touch, and
                // an open footer or an upward drag. Dividing by 1.8 damps movement: 90px of drag
                // moves 50px.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeader(deltaY / 1.8f);
                    invokeScrollListener();
                } else if (!refreshing && !loadMoreFromTouch && getLastVisiblePosition() == this.totalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooter(-deltaY / 1.8f);
                }
                break;
            case MotionEvent.ACTION_UP:
                lastY = -1;
                if (!refreshing && getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled) {
                        final int height = headerView.getVisiableHeight();
                        if (height > headerHeight) {
                            refreshing = true;
                            headerView.setState(2, 0);
                            if (listener != null) {
                                listener.onRefresh();
                            }
                        }
                    }
                }
                // Load-more starts only if the pull set loadingMore and the margin is still over
                // 50px at release; loadMoreFromTouch then blocks footer pulls until stopLoadMore.
                if (loadingMore && getLastVisiblePosition() == this.totalItemCount - 1) {
                    if (pullLoadEnabled && footerView.getBottomMargin() > 50) {
                        footerView.setState(2);
                        loadMoreFromTouch = true;
                        callLoadMore();
                    }
                }
                // Both resets run on every release: the footer margin returns to 0, and the header
                // collapses or settles at headerHeight if a refresh just began.
                resetFooter();
                resetHeader();
                break;
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                resetFooter();
                resetHeader();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            // scrollMode picks which view the Scroller drives; postInvalidate keeps computeScroll
            // running each frame until the animation ends, and OnXScrollListener is told of every
            // frame.
            if (scrollMode == 0) {
                headerView.setVisiableHeight(this.scroller.getCurrY());
            } else {
                footerView.setBottomMargin(this.scroller.getCurrY());
            }

            postInvalidate();
            invokeScrollListener();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the outside listener without replacing this view as the real one; the two
        // callbacks below forward to it.
        this.scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (this.scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(XListViewListener l) {
        this.listener = l;
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Sets the state and calls onRefresh as a release past the threshold does, then animates
        // the header open from 0 to headerHeight; before the first layout headerHeight is 0, so
        // nothing opens.
        this.refreshing = true;
        headerView.setState(2, 0);
        if (listener != null) {
            listener.onRefresh();
        }
        scrollMode = 0;

        this.scroller.startScroll(0, 0, 0, headerHeight, 400);
        invalidate();
    }

    /**
     * 设置底部文字
     */
    public void setFootText(String info) {
        this.footerView.getHintView().setText(info);
    }

    public void setNoContentText(String text) {
        this.footerView.getEmptyView().setText(text);
    }
    public void setNoContentImage(Drawable drawable){
        this.footerView.getEmptyImage().setBackground(drawable);

    }
    public void setHeaderText(String info){
        this.headerView.getHintTextView().setText(info);

    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if(footerView!=null){
            // getCount includes header and footer views, so a count no larger than their sum means
            // no adapter rows: the footer shows its no-data state and pull-load is suspended.
            // footerView is null until init creates it.
            if(this.getCount()<=this.getHeaderViewsCount()+this.getFooterViewsCount()){
                footerView.setNoneDataState(true);
                if(pullLoadSetting){
                    pullLoadEnabled=false;
                }
                footerView.hide();
            }else{
                footerView.setNoneDataState(false);
                if(pullLoadSetting) {
                    pullLoadEnabled = true;
                    footerView.show();
                }
            }
        }
    }

    /**
     * onXScroll fires on each header drag step and each Scroller frame, and only if the listener
     * given to setOnScrollListener implements this interface.
     */
    public interface OnXScrollListener extends OnScrollListener {

        public void onXScroll(View view);
    }

    /**
     * onRefresh follows a release past the threshold or startRefresh; onLoadMore follows a footer
     * release past 50px or a hint tap. The caller ends them with stopRefresh and stopLoadMore.
     */
    public interface XListViewListener {

        public void onRefresh();

        public void onLoadMore();
    }
}
