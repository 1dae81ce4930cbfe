/*
 * Shows the comments on one advertisement a page at a time and posts new ones. onCreate binds the
 * views, sets up the list, the input dialog and the layout watcher, reads the advertisement id
 * from the launching intent and requests page 1. Pull to refresh resets pageNum to 1 and load more
 * raises it; both call requestComments, whose callback replaces the list on page 1, appends on
 * later pages, and lowers pageNum again when a later page fails. A successful post clears the
 * input and starts a new list refresh.
 */
package com.fenlaria.wish.activity.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.AdvertisementCommentListAdapter;
import com.fenlaria.wish.callback.AdvertisementAddCallback;
import com.fenlaria.wish.callback.AdvertisementCommentCallback;
import com.fenlaria.wish.bean.AdvertisementAddBean;
import com.fenlaria.wish.bean.AdvertisementCommentBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.Logger;
import com.fenlaria.wish.widget.CommentDialog;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 广告评论页面
 */
public class CommentActivity extends BaseActivity
        implements XListView.XListViewListener {

    @BindView(R.id.ll_comment_send)
    LinearLayout mLlSendComment;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.lv_comment_list)
    XListView mLvCommentList;
    @BindView(R.id.et_comment)
    EditText mEtComment;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; after that the bound
     * view fields are null.
     */
    private Unbinder unbinder;
    private CommentDialog commentDialog;
    private AdvertisementCommentListAdapter commentAdapter;

    private long advertisementId;
    /**
     * 1-based page counter shared by onRefresh, onLoadMore and the request callbacks; it names the
     * page being requested, or after a failed later page, the last page that loaded.
     */
    private int pageNum = 1;
    /**
     * Null until the first page loads; that page's list becomes the backing list, and later pages
     * are appended to it in place.
     */
    private List<AdvertisementCommentBean.DataBean.ListBean> comments;

    /************************ 广告评论相关 *************************/
    // 加载广告评论信息
    private void requestComments() {
        // Requests page pageNum of the comments for advertisementId, 10 per page, with the stored
        // login token and app info as headers; the reply is handled asynchronously by the callback
        // below.
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + advertisementId);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "10");
        GetBuilder builder = OkHttpUtils.get().url(ApiConfig.baseUrl + "iwishapi/advert/comment/list").
                addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN")).
                addHeader("appInfo", AppUtils.getAppInfoJson(CommentActivity.this));
        builder.params(params).build().execute(new AdvertisementCommentCallback() {
            @Override
            public void onResponse(AdvertisementCommentBean response, int id) {
                onCommentsLoaded(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The reply can arrive after the activity is destroyed, when unbind has nulled the
                // list field; returning early avoids touching it.
                if (isDestroyed()) return;
                AppUtils.showToast(CommentActivity.this,
                        getResources().getString(R.string.net_error));
                // On a network error the first page clears the list; a later page keeps the loaded
                // rows and steps back, so the next load more asks for the failed page again.
                if (pageNum == 1) {
                    mLvCommentList.setAdapter(null);
                } else {
                    pageNum--;
                }

                // 停止加载刷新状态
                mLvCommentList.stopRefresh(false);
                mLvCommentList.stopLoadMore();
            }

            // Both spinners are ended first, whatever the result, before the data is applied.
            public void onCommentsLoaded(AdvertisementCommentBean res, int id) {
                if (isDestroyed()) return;
                // 停止加载刷新状态
                mLvCommentList.stopRefresh(true);
                mLvCommentList.stopLoadMore();

                if (res != null && res.getErrorCode() == 200
                        && res.getData() != null) {
                    if (pageNum == 1) {
                        // Page 1 replaces the list and adapter outright, so a refresh drops rows
                        // from earlier pages.
                        comments = res.getData().getList();

                        commentAdapter = new AdvertisementCommentListAdapter(CommentActivity.this, comments);
                        mLvCommentList.setAdapter(commentAdapter);
                    } else {
                        // Later pages extend the list from page 1 and hand it back to the existing
                        // adapter.
                        comments.addAll(res.getData().getList());
                        commentAdapter.setData(comments);
                    }

                    // Load more stays on only while pages remain: with 3 pages in total, loading
                    // page 2 keeps it on and loading page 3 turns it off; a reply of 0 pages turns
                    // it off at page 1.
                    if (pageNum < res.getData().getPages()) {
                        // 可以加载更多
                        mLvCommentList.setPullLoadEnable(true);
                    } else {
                        // 没有更多加载了
                        mLvCommentList.setPullLoadEnable(false);
                    }

                } else {
                    // A code other than 200, or missing data, is shown as no comments and clears
                    // the list on the first page; a later page keeps the list and steps back.
                    if (pageNum == 1) {
                        mLvCommentList.setAdapter(null);
                        mLvCommentList.setNoContentText("暂无评论");
                    } else {
                        pageNum--;
                    }
                }
            }
        });
    }

    /*********************** 广告相关 **********************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        unbinder = ButterKnife.bind(this);

        initViews();
        // Order matters: initViews sets up the list and its listener, and the id must be read
        // before requestComments puts it in the query.
        readAdvertisementId();
        requestComments();
    }

    private void readAdvertisementId() {
        Bundle extras = getIntent().getExtras();
        // The caller must put a long under the key "AdvertisementId"; if it is absent, getLong
        // yields 0.
        advertisementId = extras.getLong("AdvertisementId");
    }

    private void initViews() {
        mTvTitle.setText("评论");

        mLvCommentList.setNoContentText("暂无评论");

        commentDialog = new CommentDialog(this);
        // A first back press cancels the dialog; returning false leaves the key unconsumed so
        // default handling still runs.
        commentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    commentDialog.cancel();
                }
                return false;
            }
        });
        // Runs on every layout pass and compares the root view height with this layout's height; a
        // shrunken window, as when the soft keyboard opens, makes the gap large. When the gap is
        // at most the threshold from AppUtils.dpToPx for 200, the dialog is dismissed: root 1920
        // px and layout 1880 px gives 40, below that threshold, so it closes.
        mLlComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //比较Activity根布局与当前布局的大小
                int heightDiff = mLlComment.getRootView().getHeight() - mLlComment.getHeight();
                if (heightDiff <= AppUtils.dpToPx(CommentActivity.this, 200)) {
                    //隐藏评论弹出层面
                    commentDialog.dismiss();
                }
            }
        });

        mLvCommentList.setXListViewListener(this);

        // The dialog's commit only logs the text; posting goes through the tv_commit click and
        // submitComment.
        commentDialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText commentEt, View view) {
                Logger.logError(commentEt.getText().toString());
            }
        });
    }

    // 提交评论
    private void submitComment(String content) {
        // The text is sent as typed with no local check, so an empty field is posted as an empty
        // comment.
        Map<String, String> params = new HashMap<>();
        params.put("advertisementId", "" + advertisementId);
        params.put("parentId", "");
        params.put("content", content);
        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.baseUrl + "iwishapi/advert/comment/create").
                addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN")).
                addHeader("appInfo", AppUtils.getAppInfoJson(CommentActivity.this));
        builder.params(params).build().execute(new AdvertisementAddCallback() {
            @Override
            public void onResponse(AdvertisementAddBean response, int id) {
                onCommentCreated(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // 隐藏软键盘
                hideKeyboard();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToast(CommentActivity.this,
                        getResources().getString(R.string.net_error));
            }

            public void onCommentCreated(AdvertisementAddBean res, int id) {
                if (isDestroyed()) return;
                // Only error code 200 counts as success; any other code or a null reply shows the
                // failure toast and keeps the typed text.
                if (res != null
                        && res.getErrorCode() == 200) {

                    AppUtils.showToast(CommentActivity.this, "评论成功");

                    // 清空评论内容
                    mEtComment.setText("");
                    // 刷新评论列表
                    mLvCommentList.startRefresh();
                } else {
                    AppUtils.showToast(CommentActivity.this, "评论失败，请稍后重试");
                }
            }
        });

    }

    /**
     * Four views are wired to this method, but only the back button and tv_commit act; clicks on
     * et_comment and ll_comment_send match no case and do nothing.
     */
    @OnClick({R.id.btn_back, R.id.tv_commit, R.id.et_comment, R.id.ll_comment_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_commit:
                Logger.logError(mEtComment.getText().toString());

                submitComment(mEtComment.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound fields are null, which is why the request callbacks check
        // isDestroyed before touching views.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the list instead of appending.
        pageNum = 1;
        requestComments();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request: with pages 1 and 2 shown, a failed load more moves 3 back to
        // 2, so the next try asks for 3 again.
        ++pageNum;
        requestComments();
    }

    // 隐藏输入法
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
