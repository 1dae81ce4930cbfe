/*
 * Binds HomeDetailsActivity's view fields to an inflated layout and releases them again under
 * ButterKnife's Unbinder contract. The constructor looks up each view by id under the given root
 * and writes it straight into a field of the target, so those fields must be reachable from this
 * package and the layout must contain every id. unbind clears the same fields and then the stored
 * target, and may run only once, because a second call finds the target already null and throws.
 */
package com.fenlaria.wish.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeDetailsActivity_ViewBinding<T extends HomeDetailsActivity> implements Unbinder {
	/**
	 * The activity whose fields are filled in; unbind sets it to null, and that is how a repeated
	 * unbind is detected.
	 */
	protected T target;

	/**
	 * Runs on the main thread once the layout exists, since it reads from source. Every lookup is
	 * required: if an id is absent, or its view is not of the requested class, ButterKnife throws
	 * IllegalStateException with the quoted field description in its message, so the activity
	 * fails during binding rather than later on a null field.
	 */
	@UiThread
	public HomeDetailsActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mIvProductDetails = Utils.findRequiredViewAsType(source, R.id.iv_product_home_details, "field 'mIvProductDetails'", ImageView.class);
		target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
		target.mTvHasJoined = Utils.findRequiredViewAsType(source, R.id.tv_has_joined, "field 'mTvHasJoined'", TextView.class);
		target.mTvNeedPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_need_personcount, "field 'mTvNeedPersonCount'", TextView.class);
		// Bound as the app's MyListView subclass, so the layout must declare that exact widget
		// class at this id.
		target.mLvJoinedCount = Utils.findRequiredViewAsType(source, R.id.lv_total_joined_count, "field 'mLvJoinedCount'", MyListView.class);
		target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
		target.mBtnToNext = Utils.findRequiredViewAsType(source, R.id.btn_detail_to_next, "field 'mBtnToNext'", TextView.class);
		target.mSvRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mSvRoot'", ScrollView.class);
		target.mRlNotOpen = Utils.findRequiredViewAsType(source, R.id.rl_not_open, "field 'mRlNotOpen'", RelativeLayout.class);
		target.mRlNotParticipantOpend = Utils.findRequiredViewAsType(source, R.id.rl_not_participant_opened, "field 'mRlNotParticipantOpend'", RelativeLayout.class);
		// The ll_ id is cast to RelativeLayout here, so the layout element at this id must be a
		// RelativeLayout or binding throws.
		target.mLiParticipantAward = Utils.findRequiredViewAsType(source, R.id.ll_participant_award, "field 'mLiParticipantAward'", RelativeLayout.class);
		target.mLlInvalid = Utils.findRequiredViewAsType(source, R.id.ll_invalid, "field 'mLlInvalid'", LinearLayout.class);
		target.mTvNameListDetails = Utils.findRequiredViewAsType(source, R.id.tv_namelist_details, "field 'mTvNameListDetails'", TextView.class);
		target.mTvKaijiangTitle = Utils.findRequiredViewAsType(source, R.id.tv_kaijiang_title, "field 'mTvKaijiangTitle'", TextView.class);
		target.mTvKaijiangContent = Utils.findRequiredViewAsType(source, R.id.tv_kaijiang_content, "field 'mTvKaijiangContent'", TextView.class);
		target.mTvKaijiangPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_kaijiang_person_count, "field 'mTvKaijiangPersonCount'", TextView.class);
		// Each of these numbered slots, like the mIvNot ones below, must be a CircleImageView in
		// the layout, since the cast targets that library class.
		target.mIvKaijiang1 = Utils.findRequiredViewAsType(source, R.id.iv_kaijiang_1, "field 'mIvKaijiang1'", CircleImageView.class);
		target.mIvKaijiang2 = Utils.findRequiredViewAsType(source, R.id.iv_kaijiang_2, "field 'mIvKaijiang2'", CircleImageView.class);
		target.mIvKaijiang3 = Utils.findRequiredViewAsType(source, R.id.iv_kaijiang_3, "field 'mIvKaijiang3'", CircleImageView.class);
		target.mTvNotPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_not_person_count, "field 'mTvNotPersonCount'", TextView.class);
		target.mIvNot1 = Utils.findRequiredViewAsType(source, R.id.iv_not_1, "field 'mIvNot1'", CircleImageView.class);
		target.mIvNot2 = Utils.findRequiredViewAsType(source, R.id.iv_not_2, "field 'mIvNot2'", CircleImageView.class);
		target.mIvNot3 = Utils.findRequiredViewAsType(source, R.id.iv_not_3, "field 'mIvNot3'", CircleImageView.class);
		target.mTvExplainBitCoin = Utils.findRequiredViewAsType(source, R.id.tv_explain_bit_coin, "field 'mTvExplainBitCoin'", TextView.class);
		target.mTvLookRules = Utils.findRequiredViewAsType(source, R.id.tv_look_rules, "field 'mTvLookRules'", TextView.class);
		target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
		target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
		target.mTvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends_home_detail, "field 'mTvInviteFriends'", TextView.class);
		target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
		target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
		target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_end_time, "field 'mTvEndTime'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvTitle = null;
		target.mIvProductDetails = null;
		target.mTvProductName = null;
		target.mTvHasJoined = null;
		target.mTvNeedPersonCount = null;
		target.mLvJoinedCount = null;
		target.mBtnBack = null;
		target.mBtnToNext = null;
		target.mSvRoot = null;
		target.mRlNotOpen = null;
		target.mRlNotParticipantOpend = null;
		target.mLiParticipantAward = null;
		target.mLlInvalid = null;
		target.mTvNameListDetails = null;
		target.mTvKaijiangTitle = null;
		target.mTvKaijiangContent = null;
		target.mTvKaijiangPersonCount = null;
		target.mIvKaijiang1 = null;
		target.mIvKaijiang2 = null;
		target.mIvKaijiang3 = null;
		target.mTvNotPersonCount = null;
		target.mIvNot1 = null;
		target.mIvNot2 = null;
		target.mIvNot3 = null;
		target.mTvExplainBitCoin = null;
		target.mTvLookRules = null;
		target.mRlLoading = null;
		target.mIvLoading = null;
		target.mTvInviteFriends = null;
		target.mTvRight = null;
		target.mRlShare = null;
		target.mTvEndTime = null;

		// Cleared last, which marks the binding as released for the check above.
		this.target = null;
	}
}
