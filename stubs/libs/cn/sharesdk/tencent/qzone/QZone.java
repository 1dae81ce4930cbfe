// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the members this app calls; no service is contacted.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
