/*
 * Shows a static about screen. onCreate sets the layout, binds the views and sets the title, and
 * the back button returns through onBackPressed. onResume and onPause report the page start and
 * end to TCAgent under the same page name.
 */
package com.fenlaria.wish.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlaria.wish.R;
import com.fenlaria.wish.activity.base.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

public class AboutAppActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitle;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // bind must follow setContentView so the views exist. The returned Unbinder is kept so
        // onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        mTitle.setText("关于");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                //返回
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must equal the one passed to onPageEnd in onPause so the two calls
        // pair up.
        TCAgent.onPageStart(this, "关于");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "关于");
    }
}
