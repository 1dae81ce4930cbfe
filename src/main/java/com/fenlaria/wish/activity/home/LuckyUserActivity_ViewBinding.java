/*
 * Binds LuckyUserActivity's title and list views and routes back-button clicks to its onClick
 * under the ButterKnife Unbinder contract; unbind undoes both and may run only once.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.XListView;

public class LuckyUserActivity_ViewBinding<T extends LuckyUserActivity> implements Unbinder {
	protected T target;

	/**
	 * Held so unbind can remove the click listener installed on it.
	 */
	private View backButtonView;

	@UiThread
	public LuckyUserActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mLvLuckyUser = Utils.findRequiredViewAsType(source, R.id.lv_lucky_user, "field 'mLvLuckyUser'", XListView.class);
		backButtonView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
		// ButterKnife's debouncing listener ignores further clicks until the main thread has
		// finished handling the current one.
		backButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvTitle = null;
		target.mLvLuckyUser = null;

		// Removing the listener ends the anonymous class's hold on target through this view.
		backButtonView.setOnClickListener(null);
		backButtonView = null;

		this.target = null;
	}
}
