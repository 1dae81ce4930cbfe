package com.fenlaria.wish.activity.home;

/**
 * 夺宝参与规则页面：与说明页同样显示网页（url、title由调用方传入），绑定用自己的ParticipantRulesActivity_ViewBinding
 */
public class ParticipantRulesActivity extends ExplainBitCoinActivity {
}
