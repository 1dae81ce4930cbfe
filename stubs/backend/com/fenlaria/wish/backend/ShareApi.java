// Part of the backend stand-in (see Backend.java): share material, the posters and the text templates.
package com.fenlaria.wish.backend;

import com.google.gson.JsonElement;

class ShareApi {

    static void register(final Backend backend) {
        // Posters the app draws the invite code on.
        backend.route("iwishapi/invite/get/picture", request -> backend.table("share").getAsJsonObject().get("pictures"));
        // Share text templates: type 1 for prize draws, type 2 for predictions.
        backend.route("iwishapi/invite/get/template", request -> {
            JsonElement templates = backend.table("share").getAsJsonObject().getAsJsonObject("templates").get(request.param("type"));
            if (templates == null) {
                throw new Backend.Refused("未知的模板类型");
            }
            return templates;
        });
    }
}
