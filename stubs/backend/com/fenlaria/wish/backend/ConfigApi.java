// Part of the backend stand-in (see Backend.java): the app's configuration.
package com.fenlaria.wish.backend;

import com.google.gson.JsonObject;

class ConfigApi {

    static void register(final Backend backend) {
        // The launcher's config: whether the prize draws are shown.
        backend.route("iwishapi/config/app", request -> backend.table("config").getAsJsonObject().get("app"));
        // The latest Android release; a versionCode above the installed one makes the app prompt an update.
        backend.route("iwishapi/config/app/version", request -> {
            JsonObject data = new JsonObject();
            data.add("androidAppVersion", backend.table("config").getAsJsonObject().get("version"));
            return data;
        });
    }
}
