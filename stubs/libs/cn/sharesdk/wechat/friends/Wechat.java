// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the members this app calls; no service is contacted.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
