// Part of the backend stand-in (see Backend.java): the app's configuration.
package com.fenlaria.wish.backend;

class ConfigApi {

    static void register(final Backend backend) {
        // The launcher's config: whether the prize draws are shown.
        backend.route("iwishapi/config/app", request -> backend.table("config").getAsJsonObject().get("app"));
    }
}
