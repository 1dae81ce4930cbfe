// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the members this app calls; no service is contacted.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
