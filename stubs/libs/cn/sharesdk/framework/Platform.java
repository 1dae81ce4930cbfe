// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the members this app calls; no service is contacted.
package cn.sharesdk.framework;

/** A share target, known by its name. */
public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
