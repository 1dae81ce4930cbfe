/*
 * Tracks whether a pager-hosted fragment is visible to the user and turns the visibility hint into
 * two subclass hooks: lazyLoad, run once between creation and destruction the first time the
 * fragment is visible with a view, and onUserVisibilityChanged, called on show and hide.
 * setUserVisibleHint and onViewCreated share the visible, firstLoad and rootView state. A hint
 * that arrives before a view exists is ignored, and onViewCreated then reads getUserVisibleHint
 * itself.
 */
package com.fenlaria.wish.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 显示状态的抽象类
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    // 对用户可见的状态
    private boolean visible;
    // 第一次加载数据
    private boolean firstLoad;
    // 根View
    private View rootView;
    // 复用Root View
    private boolean useCachedView;

    /**
     * 可见性变化时触发懒加载和可见回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints are dropped until onViewCreated stores the view, and onViewCreated re-checks the
        // hint so a show is not lost.
        if (rootView == null) {
            return;
        }

        if (firstLoad && isVisibleToUser) {
            lazyLoad();
            firstLoad = false;
        }

        // A visible hint calls the hook even when already visible, but a hidden hint fires only
        // from the visible state, so a hide is never reported twice.
        if (isVisibleToUser) {
            onUserVisibilityChanged(true);
            visible = true;
            return;
        }

        if (visible) {
            visible = false;
            onUserVisibilityChanged(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view after a reset is stored, because rootView is cleared in onDestroy
        // and not in onDestroyView.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (firstLoad) {
                    lazyLoad();
                    firstLoad = false;
                }
                onUserVisibilityChanged(true);
                visible = true;
            }

        }
        // useCachedView is only ever set true, so super is handed the stored rootView.
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    /**
     * Runs from onCreate and onDestroy so lazy loading and visibility tracking start over for each
     * creation.
     */
    private void resetState() {
        firstLoad = true;
        visible = false;
        rootView = null;
        useCachedView = true;
    }

    protected void onUserVisibilityChanged(boolean visible) {

    }

    protected void lazyLoad() {

    }

    protected boolean isUserVisibleNow() {
        return visible;
    }
}
