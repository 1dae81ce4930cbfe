// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the members this app calls; no service is contacted.
package cn.sharesdk.framework;

public class ShareSDK {

    /** The platform of that name (e.g. QQ.NAME), or null for no name. */
    public static Platform getPlatform(String name) {
        return name == null ? null : new Platform(name);
    }
}
