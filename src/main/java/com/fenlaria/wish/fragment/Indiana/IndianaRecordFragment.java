/*
 * Shows the signed-in user's winning records as a paged XListView and lets the user claim each
 * prize. lazyLoad, pull-to-refresh and load-more all go through loadPrizeRecords, which requests
 * one page of ten using pageNum and the stored login token. Its callback either builds a new
 * adapter for page 1 or appends to prizeRecords, and it steps pageNum back when a later page
 * fails. Row clicks and claim-button clicks read the same prizeRecords list, and a points claim
 * passes through the popup, the recordId field and claimCoin, whose success restarts the refresh.
 * A PrizeClaimedEvent only marks needsRefresh; the refresh runs once the fragment is both visible
 * and resumed.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.HomeDetailsActivity;
import com.fenlaria.wish.activity.mine.AddAddressActivity;
import com.fenlaria.wish.adapter.MyWinRecordListViewAdapter;
import com.fenlaria.wish.callback.ClaimCoinCallback;
import com.fenlaria.wish.callback.MyWinRecordCallback;
import com.fenlaria.wish.bean.ClaimCoinBean;
import com.fenlaria.wish.bean.MyWinRecordBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.PrizeClaimedEvent;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.Logger;
import com.fenlaria.wish.widget.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the list's refresh and load-more listener and its item click listener. Through the
 * adapter's claim listener, it also handles clicks on each row's claim button.
 */
public class IndianaRecordFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        XListView.XListViewListener
{
    private static final String TAG = IndianaRecordFragment.class.getSimpleName();
    @BindView(R.id.lv_indiana_record_fragment)
    XListView mLvIndianaRecord;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    private Unbinder unbinder;
    /**
     * The 1-based page of the last requested load. onRefresh resets it to 1, onLoadMore raises it
     * before the request, and a failed later page lowers it again, so if pages 1 and 2 load and
     * page 3 fails it returns to 2.
     */
    private int pageNum = 1;
    /**
     * The backing list for the adapter, shared with both click handlers. Page 1 replaces it and
     * later pages grow it; it stays null until a first non-empty page arrives.
     */
    private List<MyWinRecordBean.DataBean.PrizeRecordListBean> prizeRecords;
    private MyWinRecordListViewAdapter adapter;
    /**
     * True until the first request finishes. Only while it is true does onBefore hide the list
     * behind the loading animation, so later refreshes rely on the list's own indicators.
     */
    private boolean firstLoad = true;
    /**
     * Created by the first onBefore and stopped in every onAfter.
     */
    private AnimationDrawable loadingAnimation;
    //popup
    private PopupWindow popupWindow;
    /**
     * Inflated once in initPopup and reused each time the popup is shown.
     */
    private View popupView;

    /**
     * The record picked in onClick for a points claim, held until the popup's confirm button
     * passes it to claimCoin.
     */
    private int recordId;

    /**
     * Set by PrizeClaimedEvent. It is consumed, and reset, only when the fragment is both
     * resumed and visible to the user.
     */
    private boolean needsRefresh = false;

    /**
     * EventBus delivers this only while the fragment is registered, between onCreateView and
     * onDestroyView. The event's enabled flag is copied as is, so an event with enabled false
     * cancels a pending refresh.
     */
    @Subscribe
    public void onEventMainThread(PrizeClaimedEvent event)
    {
        needsRefresh = event.enabled;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_indiana_record_layout, container, false);
        // Binding comes first because initListView and bindListeners use the bound list view.
        unbinder = ButterKnife.bind(this, view);
        //初始化View
        initListView();
        initPopup();
        //为View设置监听事件
        bindListeners();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The last visibility reported to onUserVisibilityChanged. onResume reads it so that a refresh
     * marked while the tab is hidden waits until the tab is shown.
     */
    private boolean visibleToUser;
    /**
     * Runs the pending refresh when the fragment becomes visible, and pairs TCAgent page start and
     * end events with visibility changes.
     */
    @Override
    protected void onUserVisibilityChanged(boolean visible)
    {
        Logger.logError("=======" + visible + "======");
        visibleToUser = visible;
        if(visible && needsRefresh)
        {
            // Jumps to the first row before starting the refresh. needsRefresh is cleared so that
            // the same event does not trigger a second refresh in onResume.
            mLvIndianaRecord.setSelection(0);
            mLvIndianaRecord.startRefresh();
            needsRefresh = false;
        }
        if(visible)
        {
            TCAgent.onPageStart(getActivity(), "中奖记录");
        }
        else
        {
            TCAgent.onPageEnd(getActivity(), "中奖记录");
        }
    }

    /**
     * The second place a pending refresh is taken: when visibleToUser is already true, resuming
     * this screen runs the refresh without waiting for a visibility change.
     */
    @Override
    public void onResume()
    {
        if(needsRefresh && visibleToUser)
        {
            mLvIndianaRecord.setSelection(0);
            mLvIndianaRecord.startRefresh();
            needsRefresh = false;
        }

        super.onResume();
    }

    /**
     * 在抽象方法中执行网络请求、设置数据等操作
     */
    @Override
    protected void lazyLoad()
    {
        loadPrizeRecords();

    }

    /**
     * Requests page pageNum with ten records per page. Every load path (first load, refresh and
     * load-more) calls this, and the callback applies the result only if the view still exists.
     */
    private void loadPrizeRecords()
    {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");

        // Each request carries the stored login token and the app info as headers.
        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "iwishapi/myIndiana/getPrizeWinRecord")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                .params(params)
                .build()
                .execute(new MyWinRecordCallback()
                {
                    // The callback's parsed response is cast to MyWinRecordBean; parseResponse
                    // handles a null response.
                    @Override
                    public void onResponse(Object response, int id)
                    {
                        parseResponse((MyWinRecordBean) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                        if (firstLoad)
                        {
                            mLvIndianaRecord.setVisibility(View.GONE);
                            mRlLoading.setVisibility(View.VISIBLE);
                            // The animation drawable is loaded for the first load and kept in
                            // loadingAnimation so that onAfter can stop it.
                            loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                            mIvLoading.setBackground(loadingAnimation);
                            loadingAnimation.start();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // The reply can arrive after onDestroyView, when the bound views are null,
                        // so it returns early instead of touching them.
                        if (getView() == null) return;
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.net_error));
                        // Both indicators are stopped, since either a pull-to-refresh or a
                        // load-more may have started this request.
                        mLvIndianaRecord.stopRefresh(false);
                        mLvIndianaRecord.stopLoadMore();
                        // On the first page, removing the adapter makes the list show its
                        // no-content view, which is given the network error text here. A failed
                        // later page keeps the list and steps back to the page shown.
                        if (pageNum == 1)
                        {
                            mLvIndianaRecord.setAdapter(null);
                            mLvIndianaRecord.setNoContentText(getResources().getString(R.string.net_error));
                        }
                        else
                        {
                            pageNum--;
                        }
                    }

                    public void parseResponse(MyWinRecordBean response, int id)
                    {
                        if (getView() == null) return;
                        mLvIndianaRecord.setVisibility(View.VISIBLE);
                        // A response is used only if it is present, has error code 200 and carries
                        // data. Anything else clears the list and shows the empty message on the
                        // first page, and keeps the list and steps back on a later page.
                        if (response != null && response.getErrorCode() == 200 && response.getData() != null)
                        {
                            updateList(response);
                            // Success stops both indicators only after the list has been updated.
                            mLvIndianaRecord.stopRefresh(true);
                            mLvIndianaRecord.stopLoadMore();
                        }
                        else
                        {
                            if (pageNum == 1)
                            {
                                mLvIndianaRecord.setAdapter(null);
                            }
                            else
                            {
                                pageNum--;
                            }
                            mLvIndianaRecord.stopRefresh(false);
                            mLvIndianaRecord.stopLoadMore();
                            mLvIndianaRecord.setNoContentText("暂无中奖信息");
                        }
                    }

                    // onAfter runs after both success and error, so the loading overlay is always
                    // removed and firstLoad is cleared here.
                    @Override
                    public void onAfter(int id)
                    {
                        if (getView() == null) return;
                        super.onAfter(id);
                        mLvIndianaRecord.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        loadingAnimation.stop();
                        firstLoad = false;
                    }
                });
    }

    /**
     * Decides whether more pages can be loaded, then fills or extends the list. Load-more stays
     * enabled while the total page count is above pageNum: with 3 pages, page 2 leaves it on and
     * page 3 turns it off. An empty or missing record list removes the adapter, so the no-content
     * view shows.
     */
    private void updateList(MyWinRecordBean response)
    {
        if (response.getData().getPages() > pageNum)
            mLvIndianaRecord.setPullLoadEnable(true);
        else
            mLvIndianaRecord.setPullLoadEnable(false);
        if (response.getData().getPrizeRecordList() == null || response.getData().getPrizeRecordList().size() == 0)
        {
            mLvIndianaRecord.setAdapter(null);
        }
        else
        {
            if (pageNum == 1)
            {
                // Page 1 takes the response's list as the shared list and builds a new adapter
                // with the total count. It registers this fragment as the claim listener, so row
                // buttons reach onClick.
                prizeRecords = response.getData().getPrizeRecordList();

                adapter = new MyWinRecordListViewAdapter(getActivity(), prizeRecords, response.getData().getCount());
                adapter.setClaimListener(this);
                mLvIndianaRecord.setAdapter(adapter);
            }
            else
            {
                // Later pages append to the same list the adapter holds and pass it back through
                // setRecords.
                prizeRecords.addAll(response.getData().getPrizeRecordList());
                adapter.setRecords(prizeRecords);
            }
        }
    }

    private void bindListeners()
    {
        mLvIndianaRecord.setOnItemClickListener(this);
        mLvIndianaRecord.setXListViewListener(this);
    }

    /**
     * Sets the default empty message and image, shown when the list has no adapter; onError and
     * parseResponse replace the text on failure.
     */
    private void initListView()
    {
        mLvIndianaRecord.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLvIndianaRecord.setNoContentText("还没有中奖记录，幸运即将来临～");
        mLvIndianaRecord.setNoContentImage(getActivity().getResources()
                .getDrawable(R.drawable.prize_status));
    }

    @Override
    public void onDestroyView()
    {
        // Unbinding sets the bound view fields to null, which is why the callbacks check getView()
        // before using them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh()
    {
        // Resetting to page 1 makes updateList replace the list rather than append to it.
        pageNum = 1;

        loadPrizeRecords();
    }

    @Override
    public void onLoadMore()
    {
        // The page is raised before the request, and a failed response lowers it again in the
        // callback.
        pageNum++;
        loadPrizeRecords();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        // List positions are one ahead of record indexes, so position 1 maps to prizeRecords index
        // 0. onClick relies on this by passing tag + 1.
        bundle.putLong("prizeId", prizeRecords.get(position - 1).getPrize().getId());
        AppUtils.jumpToActivity(getActivity(), HomeDetailsActivity.class, bundle, false);
    }

    /**
     * The row's tv_lingqu (its tag is the row position). A claimed prize ("查看") opens the prize
     * page as the row does; an unclaimed points prize (type 2) opens the claim-coins popup for the
     * record; an unclaimed goods prize opens the claim form for the prize.
     */
    @Override
    public void onClick(View v)
    {
        // The tag is an Integer index straight into prizeRecords, with no position offset.
        MyWinRecordBean.DataBean.PrizeRecordListBean record = prizeRecords.get((Integer) v.getTag());
        if (record.getUserPrizeStatus() == 3)
        {
            onItemClick(null, v, (Integer) v.getTag() + 1, 0);
        }
        else if (record.getPrize().getType() == 2)
        {
            recordId = record.getId();
            // The popup sits at the bottom of the root layout while the window behind it is dimmed
            // to 60%; PopupDismissListener restores full opacity.
            popupWindow.showAtLocation(mLlRoot, Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.6f);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putLong("prizeId", record.getPrize().getId());
            AppUtils.jumpToActivity(getActivity(), AddAddressActivity.class, bundle, false);
        }
    }

    /**
     * Builds the claim-coins popup once for each view creation. The popup is full-width and
     * focusable, and its confirm button dismisses it and claims the record stored in recordId.
     */
    public void initPopup()
    {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_get_coins, null);

        popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(popupView);

        popupWindow.setFocusable(true);
        // The background drawable, together with focusability, lets the popup close on outside
        // touches and on the back key; older Android versions ignore outside touches on a
        // PopupWindow that has no background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener());

        TextView tvSure = (TextView) popupView.findViewById(R.id.tv_sure_popup_window);

        tvSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing first restores the window alpha through the dismiss listener before
                // the request starts.
                popupWindow.dismiss();
                //服务器接口
                claimCoin(recordId);
            }
        });
    }

    /**
     * Posts a claim for the given record and reports the outcome with a toast; a successful claim
     * refreshes the list, so the row shows as claimed.
     */
    private void claimCoin(int recordId)
    {
        Map<String, String> params = new HashMap<>();
        params.put("recordId", recordId + "");

        OkHttpUtils
                .post()
                .url(ApiConfig.baseUrl + "iwishapi/myIndiana/claimCoin")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                .params(params)
                .build()
                .execute(new ClaimCoinCallback()
                {
                    @Override
                    public void onResponse(Object response, int id)
                    {
                        parseResponse((ClaimCoinBean) response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // As with the list request, a reply that arrives after the view is gone is
                        // dropped.
                        if (getView() == null) return;
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.net_error));
                    }

                    public void parseResponse(ClaimCoinBean response, int id)
                    {
                        if (getView() == null) return;
                        // Code 200 counts as success and restarts the list refresh so the claimed
                        // row updates. Any other code shows the server's reason when one is
                        // present; a null response, or a failure with no reason, shows a generic
                        // failure toast.
                        if (response != null && response.getErrorCode() == 200)
                        {
                            AppUtils.showToast(getActivity(), "恭喜您，领取成功");
                            mLvIndianaRecord.startRefresh();
                        }
                        else if (response != null && response.getErrorCode() != 200 && response.getReason() != null)
                        {
                            AppUtils.showToast(getActivity(), response.getReason());
                        }
                        else
                        {
                            AppUtils.showToast(getActivity(), "领取失败");
                        }
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * Changes the alpha of the whole activity window, not just this fragment, so it must be
     * restored when the popup closes: 0.6 dims the window and 1.0 restores it.
     */
    public void setWindowAlpha(float alpha)
    {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();

        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }


    /**
     * Restores the window alpha however the popup closes: by the confirm button, the back key or
     * an outside touch.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener
    {

        @Override
        public void onDismiss()
        {

            setWindowAlpha(1.0f);

        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
