/*
 * Butter Knife view binding for AdvertisementDetailActivity: the constructor looks up each view by
 * its layout id in the given source view and stores it in the matching field of the activity, and
 * unbind later sets all those fields back to null. The target reference is held between the two
 * calls, and unbind may succeed only once per binding; no listeners are registered, so there is
 * nothing else to release.
 */
package com.fenlaria.wish.activity.advertisement;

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
import com.fenlaria.wish.widget.PercentChartView;

public class AdvertisementDetailActivity_ViewBinding<T extends AdvertisementDetailActivity> implements Unbinder {
    /**
     * The activity being bound; set by the constructor and cleared at the end of unbind, where the
     * null value marks the bindings as gone.
     */
    protected T target;

    /**
     * Runs on the UI thread with a source view whose hierarchy must already contain every id
     * below; a missing id makes Utils throw IllegalStateException naming the quoted field, so the
     * activity must not use these fields before this returns.
     */
    @UiThread
    public AdvertisementDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts; if the view exists but is not of the given
        // class, Butter Knife reports an error naming the field, so changing a widget type in the
        // layout needs the same change in the activity field and here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mIvBack'", ImageView.class);
        target.mIvHeadAdvertisementDetail = Utils.findRequiredViewAsType(source, R.id.iv_head_adv_details, "field 'mIvHeadAdvertisementDetail'", ImageView.class);
        target.mTvNameAdvertisementDetail = Utils.findRequiredViewAsType(source, R.id.tv_name_adv_detail, "field 'mTvNameAdvertisementDetail'", TextView.class);
        target.mTvDescAdvertisementDetail = Utils.findRequiredViewAsType(source, R.id.tv_desc_adv_detail, "field 'mTvDescAdvertisementDetail'", TextView.class);
        target.mTvTimeAdvertisementDetail = Utils.findRequiredViewAsType(source, R.id.tv_desc_time_detail, "field 'mTvTimeAdvertisementDetail'", TextView.class);
        // The chart must be a PercentChartView, or a subclass of it, in the layout under this id.
        target.mChartAdv = Utils.findRequiredViewAsType(source, R.id.percent_chart_adv, "field 'mChartAdv'", PercentChartView.class);
        target.mTvLeftAdv = Utils.findRequiredViewAsType(source, R.id.tv_left_adv, "field 'mTvLeftAdv'", TextView.class);
        target.mTvRightAdv = Utils.findRequiredViewAsType(source, R.id.tv_right_adv, "field 'mTvRightAdv'", TextView.class);
        target.mTvExplainAdv = Utils.findRequiredViewAsType(source, R.id.tv_explain_adv, "field 'mTvExplainAdv'", TextView.class);
        // The record list, like the comment list further down, is cast to MyListView; the activity
        // field must be MyListView or a supertype for this assignment to compile.
        target.mLvRecordAdvDetail = Utils.findRequiredViewAsType(source, R.id.lv_record_adv, "field 'mLvRecordAdvDetail'", MyListView.class);
        target.mSvRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mSvRoot'", ScrollView.class);
        target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
        target.mTvAgainst = Utils.findRequiredViewAsType(source, R.id.tv_against, "field 'mTvAgainst'", TextView.class);
        // mRLAgree and mRLAgainst are cast to LinearLayout, while mRLHaveOpend below is a
        // RelativeLayout; each id in the layout must hold the matching class.
        target.mRLAgree = Utils.findRequiredViewAsType(source, R.id.rl_agree, "field 'mRLAgree'", LinearLayout.class);
        target.mRLAgainst = Utils.findRequiredViewAsType(source, R.id.rl_against, "field 'mRLAgainst'", LinearLayout.class);
        target.mRLHaveOpend = Utils.findRequiredViewAsType(source, R.id.rl_have_opend, "field 'mRLHaveOpend'", RelativeLayout.class);
        target.mTvTextOpend = Utils.findRequiredViewAsType(source, R.id.tv_opened_text, "field 'mTvTextOpend'", TextView.class);
        target.mLlJikai = Utils.findRequiredViewAsType(source, R.id.ll_jikai, "field 'mLlJikai'", LinearLayout.class);
        target.mTvJikaiDesc = Utils.findRequiredViewAsType(source, R.id.tv_jikai_desc, "field 'mTvJikaiDesc'", TextView.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_jikai_result, "field 'mTvResult'", TextView.class);
        target.mTvTodayGuess = Utils.findRequiredViewAsType(source, R.id.tv_today_guess, "field 'mTvTodayGuess'", TextView.class);
        target.mTvTodayGuessRule = Utils.findRequiredViewAsType(source, R.id.tv_today_guess_rule, "field 'mTvTodayGuessRule'", TextView.class);
        // findRequiredView returns a plain View with no cast, so any widget type works for this
        // id; the same holds for the two jump views below.
        target.mTimeZoneLine = Utils.findRequiredView(source, R.id.view_time_zone, "field 'mTimeZoneLine'");
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends_home_detail, "field 'mTvShare'", TextView.class);
        target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
        target.mAdverJumpView1 = Utils.findRequiredView(source, R.id.avert_jump_view_1, "field 'mAdverJumpView1'");
        target.mAdverJumpView2 = Utils.findRequiredView(source, R.id.avert_jump_view_2, "field 'mAdverJumpView2'");
        target.mTvComplaint = Utils.findRequiredViewAsType(source, R.id.tv_complaint, "field 'mTvComplaint'", TextView.class);
        target.mTvTotalGuessCoin = Utils.findRequiredViewAsType(source, R.id.tv_total_guess_coin, "field 'mTvTotalGuessCoin'", TextView.class);
        target.mLvCommentThree = Utils.findRequiredViewAsType(source, R.id.lv_comment_three, "field 'mLvCommentThree'", MyListView.class);
        target.mIvGrayCheck = Utils.findRequiredViewAsType(source, R.id.iv_gray_check, "field 'mIvGrayCheck'", ImageView.class);
        target.mTvCheck1 = Utils.findRequiredViewAsType(source, R.id.tv_check1, "field 'mTvCheck1'", TextView.class);
        target.mTvCheck2 = Utils.findRequiredViewAsType(source, R.id.tv_check2, "field 'mTvCheck2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, or any call after the target was cleared, fails here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here; a field added to one list must be
        // added to the other, or its view stays referenced after unbind.
        target.mTvTitle = null;
        target.mIvBack = null;
        target.mIvHeadAdvertisementDetail = null;
        target.mTvNameAdvertisementDetail = null;
        target.mTvDescAdvertisementDetail = null;
        target.mTvTimeAdvertisementDetail = null;
        target.mChartAdv = null;
        target.mTvLeftAdv = null;
        target.mTvRightAdv = null;
        target.mTvExplainAdv = null;
        target.mLvRecordAdvDetail = null;
        target.mSvRoot = null;
        target.mRlLoading = null;
        target.mIvLoading = null;
        target.mTvAgree = null;
        target.mTvAgainst = null;
        target.mRLAgree = null;
        target.mRLAgainst = null;
        target.mRLHaveOpend = null;
        target.mTvTextOpend = null;
        target.mLlJikai = null;
        target.mTvJikaiDesc = null;
        target.mTvResult = null;
        target.mTvTodayGuess = null;
        target.mTvTodayGuessRule = null;
        target.mTimeZoneLine = null;
        target.mTvRight = null;
        target.mTvShare = null;
        target.mRlShare = null;
        target.mAdverJumpView1 = null;
        target.mAdverJumpView2 = null;
        target.mTvComplaint = null;
        target.mTvTotalGuessCoin = null;
        target.mLvCommentThree = null;
        target.mIvGrayCheck = null;
        target.mTvCheck1 = null;
        target.mTvCheck2 = null;

        // Cleared last, so the null check above trips on any later call.
        this.target = null;
    }
}
