// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the members this app calls; no service is contacted.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The outcome of an action on a platform (a share). */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
