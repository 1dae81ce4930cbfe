/*
 * Shows one block of a chain, fetched by height from the block endpoint, and lets the user step to
 * the neighbouring heights or open one of its transactions. onCreate reads the height from the
 * launching intent, binds the views and calls loadBlock. The request's callback fills the screen
 * through showBlock on an error code of 200, or shows a toast otherwise. blockHeight is the shared
 * state: the previous and next links change it by one and reload, and showBlock reads it for the
 * height and title text. A Handler delays closing the loading dialog after each request and is
 * cleared in onDestroy.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.fenlaria.wish.adapter.DetailTransactionListAdapter;
import com.fenlaria.wish.callback.BlockDetailCallback;
import com.fenlaria.wish.bean.BlockDetailBean;
import com.fenlaria.wish.config.ApiConfig;
import com.fenlaria.wish.utils.LoadingAlertDialog;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class BlockDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_id_block_detail)
    TextView mTvBlockId;
    @BindView(R.id.tv_height_block_detail)
    TextView mTvBlockHeight;
    @BindView(R.id.tv_time_block_detail)
    TextView mTvBlockTime;
    @BindView(R.id.tv_count_block_detail)
    TextView mTvBlockCount;
    @BindView(R.id.tv_price_block_detail)
    TextView mTvBlockPrice;
    @BindView(R.id.tv_last_id_block_detail)
    TextView mTvBlockLastId;
    @BindView(R.id.tv_last_hash_block_detail)
    TextView mTvBlockLastHash;
    @BindView(R.id.tv_next_id_block_detail)
    TextView mTvBlockNextId;
    @BindView(R.id.lv_transaction)
    MyListView mLvTransaction;
    @BindView(R.id.rl_transaction_empty)
    RelativeLayout mRlTransactionEmpty;
    @BindView(R.id.sv_root)
    ScrollView mSvRoot;

    private LoadingAlertDialog loadingDialog;
    /**
     * Created in initData; runs the delayed dismiss posted in onAfter, and onDestroy removes all
     * of its pending callbacks.
     */
    private Handler handler;
    /**
     * Height of the block shown or being requested; set from the intent extra, then moved by one
     * before each reload from a link, e.g. 100 becomes 99 on a tap of the previous link.
     */
    private long blockHeight;
    private Unbinder unbinder;
    /**
     * Transaction ids of the last block shown, in list order; onItemClick indexes it by row
     * position.
     */
    private List<String> transactionIds;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_detail);
        // Binding must come before initViews, which writes mTvTitle and sets the list listener.
        unbinder = ButterKnife.bind(this);
        // initData runs first so blockHeight is set for the title and the request, and the Handler
        // exists before any callback posts to it.
        initData();
        initViews();
        loadBlock();
    }
    /**
     * Sends a GET with the current blockHeight as the height parameter, plus the stored login
     * token and app info as headers; the callback runs onBefore, then onResponse or onError, then
     * onAfter.
     */
    private void loadBlock(){
        Map<String ,String> params = new HashMap<>();
        params.put("height",blockHeight+"");
        OkHttpUtils.get()
                .url(ApiConfig.baseUrl + "iwishblock/blockchain/block")
                .params(params)
                .addHeader("ACCESS_TOKEN", AppUtils.getPrefString(getApplicationContext(), "LOGIN_TOKEN"))
                .addHeader("appInfo", AppUtils.getAppInfoJson(this))
                .build()
                .execute(new BlockDetailCallback() {
                    @Override
                    public void onResponse(BlockDetailBean response, int id) {
                        handleResponse(response,id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Both neighbour links are turned off while the request runs, so a second
                        // tap cannot move blockHeight again before the answer arrives; showBlock
                        // turns each back on only when that neighbour exists.
                        loadingDialog.showLoading("加载中...");
                        mTvBlockLastId.setClickable(false);
                        mTvBlockNextId.setClickable(false);
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isDestroyed()) return;
                        AppUtils.showToast(BlockDetailActivity.this,getResources().getString(R.string.net_error));
                    }

                    public void handleResponse(BlockDetailBean response, int id) {
                        if (isDestroyed()) return;
                        // A null body, or any code but 200, shows the server's reason, or the
                        // generic code-error string when the reason is null or empty.
                        if (response!=null&&response.getErrorCode() == 200){
                            showBlock(response);
                        }else {
                            if (response!=null&&response.getReason()!=null&&!TextUtils.isEmpty(response.getReason())){
                                AppUtils.showToast(BlockDetailActivity.this,response.getReason());
                            }else {
                                AppUtils.showToast(BlockDetailActivity.this,getResources().getString(R.string.code_error));
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isDestroyed()) return;
                        super.onAfter(id);
                        // The dismiss and scroll-to-top wait 200 ms on the handler, so onDestroy
                        // can cancel them before the views are unbound.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                mSvRoot.scrollTo(0,0);//滚动到顶部
                            }
                        },200);


                    }
                });
    }

    private void showBlock(BlockDetailBean response) {
            if (response.getData().getTransactions().size()>0){
                // INVISIBLE rather than GONE keeps both views' space, so the placeholder and the
                // list swap in place.
                mRlTransactionEmpty.setVisibility(View.INVISIBLE);
                mLvTransaction.setVisibility(View.VISIBLE);
                DetailTransactionListAdapter adapter = new DetailTransactionListAdapter(this,response.getData().getTransactions());
                mLvTransaction.setAdapter(adapter);
            }else {
                mRlTransactionEmpty.setVisibility(View.VISIBLE);
                mLvTransaction.setVisibility(View.INVISIBLE);
            }
            // Stored even when empty, so a later row tap indexes the ids of the block now on
            // screen.
            transactionIds = response.getData().getTransactions();
        mTvBlockId.setText(response.getData().getBlock());
        // Height and title use the requested blockHeight, not a value from the response.
        mTvBlockHeight.setText("#"+blockHeight);
        mTvBlockTime.setText(AppUtils.formatDate(response.getData().getTimestamp(),"yyyy-MM-dd HH:mm:ss"));
        mTvBlockCount.setText(response.getData().getNumberOfTransactions()+"");
        mTvBlockPrice.setText(response.getData().getTotalAmountNQT()+"");
        // A null previous block means there is none: the link shows "无", stays unclickable and
        // greyed; otherwise it shows the previous block id in the accent colour and can be tapped.
        if (response.getData().getPreviousBlock()==null){
            mTvBlockLastId.setText("无");
            mTvBlockLastId.setClickable(false);
            mTvBlockLastId.setTextColor(getResources().getColor(R.color.color_767574));
        }else {
            mTvBlockLastId.setText(response.getData().getPreviousBlock());
            mTvBlockLastId.setClickable(true);
            mTvBlockLastId.setTextColor(getResources().getColor(R.color.color_6A71FD));
        }
        mTvBlockLastHash.setText(response.getData().getPreviousBlockHash());
        // Same rule for the next block, so the newest block cannot step forward.
        if (response.getData().getNextBlock()==null){
            mTvBlockNextId.setText("无");
            mTvBlockNextId.setClickable(false);
            mTvBlockNextId.setTextColor(getResources().getColor(R.color.color_767574));
        }else {
            mTvBlockNextId.setText(response.getData().getNextBlock());
            mTvBlockNextId.setClickable(true);
            mTvBlockNextId.setTextColor(getResources().getColor(R.color.color_6A71FD));
        }
        mTvTitle.setText("区块"+blockHeight+"详情");
    }

    private void initData() {
        // The starting intent must carry extras; a missing blockHeight key reads as 0.
        blockHeight = getIntent().getExtras().getLong("blockHeight");
        handler = new Handler();
    }

    private void initViews() {
        mTvTitle.setText("区块"+blockHeight+"详情");
        mLvTransaction.setOnItemClickListener(this);
        loadingDialog = new LoadingAlertDialog(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending dismiss-and-scroll runnable so it cannot touch views that unbind is
        // about to clear.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
    @OnClick({R.id.btn_back, R.id.tv_last_id_block_detail, R.id.tv_next_id_block_detail})
    public void onClick(View view) {
        // The previous link requests blockHeight minus one and the next link plus one, reloading
        // within this activity instead of opening another.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_last_id_block_detail:
                blockHeight--;
                loadBlock();
                break;
            case R.id.tv_next_id_block_detail:
                blockHeight++;
                loadBlock();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions map straight onto transactionIds; the chosen id goes in the extras under
        // transactionId.
        String transactionId = transactionIds.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("transactionId",transactionId);
        AppUtils.jumpToActivity(this, TransactionDetailActivity.class,bundle,false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported under the same page name, so each
        // visit is paired.
        com.tendcloud.tenddata.TCAgent.onPageStart(this, "区块详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.tendcloud.tenddata.TCAgent.onPageEnd(this, "区块详情");
    }
}
