/*
 * Shows the user's participation records as a paged XListView, ten per page, and opens a prize's
 * page when a row is tapped. lazyLoad, pull-to-refresh and load-more all call loadRecords. Its
 * callback builds a new adapter for page 1, appends to prizeRecords for later pages, and lowers
 * pageNum again when a later page fails. Each request also sends forceRefresh, which onRefresh and
 * onLoadMore set just before the call. A ParticipatedEvent only marks needsRefresh; the refresh
 * runs once the fragment is visible, either on a visibility change or on resume.
 */
package com.fenlaria.wish.fragment.Indiana;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.home.HomeDetailsActivity;
import com.fenlaria.wish.adapter.MyIndianaListViewAdapter;
import com.fenlaria.wish.callback.MyIndianaRecordCallback;
import com.fenlaria.wish.bean.MyIndianaRecordBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.event.ParticipatedEvent;
import com.fenlaria.wish.fragment.BaseFragment;
import com.fenlaria.wish.utils.AppUtils;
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

public class MyIndianaFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        XListView.XListViewListener
{
    @BindView(R.id.lv_my_indiana_fragment)
    XListView mLvMyIndiana;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    private Unbinder unbinder;
    /**
     * The 1-based page of the last request. onLoadMore raises it before the call, and it is
     * lowered again when that page fails, so if page 3 fails after page 2 it is left at 2.
     */
    private int pageNum = 1;
    /**
     * Shared by the adapter and onItemClick; page 1 replaces it and later pages append to it.
     */
    private List<MyIndianaRecordBean.DataBean.PrizeRecordListBean> prizeRecords;
    private MyIndianaListViewAdapter adapter;
    /**
     * True until the first request ends; only then does onBefore cover the list with the loading
     * animation.
     */
    private boolean firstLoad = true;
    private AnimationDrawable loadingAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_my_indiana_layout, container, false);
        // Bound before initListView and bindListeners, which both use mLvMyIndiana.
        unbinder = ButterKnife.bind(this, view);

        initListView();
        bindListeners();

        // Paired with the unregister in onDestroyView, so a ParticipatedEvent is received only
        // while the view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    protected void lazyLoad()
    {
        loadRecords();
    }

    private void initListView()
    {
        mLvMyIndiana.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLvMyIndiana.setNoContentText("暂时没有参加任何夺宝，赶紧参加吧～");
        mLvMyIndiana.setNoContentImage(getActivity().getResources().getDrawable(R.drawable.transaction_empty));
    }

    private void bindListeners()
    {
        mLvMyIndiana.setXListViewListener(this);
        mLvMyIndiana.setOnItemClickListener(this);
    }

    /**
     * Sent with every request as the text true or false; onRefresh and onLoadMore set it just
     * before calling loadRecords.
     */
    private boolean forceRefresh = false;
    private void loadRecords()
    {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        params.put("forceRefresh", forceRefresh + "");

        OkHttpUtils
                .get()
                .url(ApiConfig.baseUrl + "iwishapi/myIndiana/getPrizeRecord")
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getActivity(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(getActivity()))
                .params(params)
                .build()
                .execute(new MyIndianaRecordCallback()
                {
                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                        if (firstLoad)
                        {
                            mLvMyIndiana.setVisibility(View.GONE);
                            mRlLoading.setVisibility(View.VISIBLE);
                            // Kept in loadingAnimation so that onAfter can stop it.
                            loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animalist);
                            mIvLoading.setBackground(loadingAnimation);
                            loadingAnimation.start();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // A reply that arrives after onDestroyView finds the bound views null, so
                        // it is dropped.
                        if (getView() == null) return;
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.net_error));
                        mLvMyIndiana.stopRefresh(false);
                        mLvMyIndiana.stopLoadMore();
                        // A failed later page keeps the list and steps back to the page shown.
                        if (pageNum == 1)
                        {
                            mLvMyIndiana.setAdapter(null);
                            mLvMyIndiana.setNoContentText(getResources().getString(R.string.net_error));
                        }
                        else
                        {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id)
                    {
                        parseResponse((MyIndianaRecordBean) response, id);
                    }

                    public void parseResponse(MyIndianaRecordBean response, int id)
                    {
                        if (getView() == null) return;
                        mLvMyIndiana.setVisibility(View.VISIBLE);
                        // Only a response with error code 200 and non-null data updates the list.
                        // Otherwise the first page's list is cleared and the empty text is shown,
                        // and a later page keeps the list and steps back to the page shown.
                        if (response != null && response.getErrorCode() == 200 && response.getData() != null)
                        {
                            updateList(response);
                            // Both indicators are stopped, since either a refresh or a load-more
                            // may have started this request.
                            mLvMyIndiana.stopRefresh(true);
                            mLvMyIndiana.stopLoadMore();
                        }
                        else
                        {
                            mLvMyIndiana.stopRefresh(false);
                            mLvMyIndiana.stopLoadMore();
                            if (pageNum == 1)
                            {
                                mLvMyIndiana.setAdapter(null);
                                mLvMyIndiana.setNoContentText("还没有中奖记录，幸运即将来临～");
                            }
                            else
                            {
                                pageNum--;
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        if (getView() == null) return;
                        super.onAfter(id);
                        mLvMyIndiana.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        loadingAnimation.stop();
                        firstLoad = false;
                    }
                });
    }

    /**
     * Load-more stays on while the server's page count exceeds pageNum: with 4 pages, page 3 keeps
     * it on and page 4 turns it off. An empty or missing list removes the adapter to show the
     * no-content view. Otherwise page 1 builds a new adapter with the total count, and later pages
     * append to the list and pass it back.
     */
    private void updateList(MyIndianaRecordBean response)
    {
        if (response.getData().getPages() > pageNum)
            mLvMyIndiana.setPullLoadEnable(true);
        else
            mLvMyIndiana.setPullLoadEnable(false);

        if (response.getData().getPrizeRecordList() == null || response.getData().getPrizeRecordList().size() == 0)
        {
            mLvMyIndiana.setAdapter(null);
        }
        else
        {
            if (pageNum == 1)
            {
                prizeRecords = response.getData().getPrizeRecordList();

                adapter = new MyIndianaListViewAdapter(getActivity(), prizeRecords, response.getData().getCount());
                mLvMyIndiana.setAdapter(adapter);
            }
            else
            {
                prizeRecords.addAll(response.getData().getPrizeRecordList());
                adapter.setRecords(prizeRecords);
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which the callbacks guard against with their
        // getView() checks.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private boolean needsRefresh = false;
    @Subscribe
    public void onEventMainThread(ParticipatedEvent event)
    {
        // Only marks the refresh; an event with enabled false clears a pending one.
        needsRefresh = event.enabled;
    }

    /**
     * The last reported visibility, read by onResume so that a marked refresh waits until the tab
     * is shown.
     */
    private boolean visibleToUser;
    @Override
    protected void onUserVisibilityChanged(boolean visible)
    {
        visibleToUser = visible;
        // Jumps to the first row, starts the refresh and clears the flag so that onResume does not
        // repeat it.
        if(visible && needsRefresh)
        {
            mLvMyIndiana.setSelection(0);
            mLvMyIndiana.startRefresh();
            needsRefresh = false;
        }
        // TCAgent page start and end events follow visibility, not the fragment lifecycle.
        if(visible)
        {
            TCAgent.onPageStart(getActivity(), "我的夺宝");
        }
        else
        {
            TCAgent.onPageEnd(getActivity(), "我的夺宝");
        }
    }

    @Override
    public void onResume()
    {
        // Covers an event posted while this fragment stayed visible: the refresh runs when the
        // screen resumes.
        if(needsRefresh && visibleToUser)
        {
            mLvMyIndiana.setSelection(0);
            mLvMyIndiana.startRefresh();
            needsRefresh = false;
        }
        super.onResume();
    }



    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh()
    {
        // Page 1 makes updateList replace the list. forceRefresh is sent as true for an ordinary
        // pull, and as false when needsRefresh is still set at this point.
        pageNum = 1;
        if(needsRefresh)
        {
            forceRefresh = false;
        }
        else
        {
            forceRefresh = true;
        }

        loadRecords();
    }

    @Override
    public void onLoadMore()
    {
        pageNum++;

        // Later pages are always requested with forceRefresh false.
        forceRefresh = false;
        loadRecords();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        // Positions are one ahead of record indexes, so position 1 reads prizeRecords index 0.
        bundle.putLong("prizeId", prizeRecords.get(position - 1).getPrize().getId());
        AppUtils.jumpToActivity(getActivity(), HomeDetailsActivity.class, bundle, false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }
}
