/*
 * Binds ParticipantRulesActivity's web view and title, and forwards back-button clicks to its
 * onClick; unbind reverses both and throws if called a second time.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.fenlaria.wish.R;

public class ParticipantRulesActivity_ViewBinding<T extends ParticipantRulesActivity> implements Unbinder {
	protected T target;

	private View backButtonView;

	@UiThread
	public ParticipantRulesActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// The layout must declare the jsbridge BridgeWebView class at this id, or this required
		// lookup throws.
		target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", BridgeWebView.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		// Only the view is looked up here; the description names the click method in any error for
		// a missing button.
		backButtonView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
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

		target.mWvContent = null;
		target.mTvTitle = null;

		// The listener is detached before the view is dropped so the view no longer references the
		// activity through it.
		backButtonView.setOnClickListener(null);
		backButtonView = null;

		this.target = null;
	}
}
