// Part of the backend stand-in (see Backend.java): my wins in the prize draws and claiming them.
package com.fenlaria.wish.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WinApi {

    /** userPrizeStatus of a claimed win. */
    static final int CLAIMED = 3;

    static void register(final Backend backend) {
        // My wins, newest first as seeded, 10 a page; a goods claim's address stays on the server.
        backend.route("iwishapi/myIndiana/getPrizeWinRecord", request -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement win : wins(backend, request.user())) {
                JsonObject row = win.getAsJsonObject().deepCopy();
                row.remove("address");
                rows.add(row);
            }
            int pageSize = request.intParam("pageSize", 10);
            Map<String, Object> data = new HashMap<>();
            data.put("pages", (rows.size() + pageSize - 1) / pageSize);
            data.put("count", rows.size());
            data.put("prizeRecordList", Backend.page(rows, request.intParam("pageNum", 1), pageSize));
            return data;
        });
        // How many of my wins are not claimed yet (the dot on the draws tab).
        backend.route("iwishapi/myIndiana/getUnclaimedPrizeCount", request -> {
            int count = 0;
            for (JsonElement win : wins(backend, request.user())) {
                if (win.getAsJsonObject().get("userPrizeStatus").getAsInt() != CLAIMED) {
                    count++;
                }
            }
            return count;
        });
        // A points prize: its points go to my balance, once.
        backend.route("iwishapi/myIndiana/claimCoin", request -> {
            JsonObject user = request.user();
            long recordId = request.longParam("recordId", -1);
            for (JsonElement element : wins(backend, user)) {
                JsonObject win = element.getAsJsonObject();
                if (win.get("id").getAsLong() == recordId) {
                    JsonObject prize = win.getAsJsonObject("prize");
                    if (prize.get("type").getAsInt() != 2) {
                        throw new Backend.Refused("该奖品需填写收货信息领取");
                    }
                    claim(win);
                    user.addProperty("coin", user.get("coin").getAsLong() + prize.get("price").getAsLong());
                    return null;
                }
            }
            throw new Backend.Refused("中奖记录不存在");
        });
        // A goods prize: the address it goes to is recorded, once.
        backend.route("iwishapi/myIndiana/claimPrize", request -> {
            JsonObject user = request.user();
            long prizeId = request.longParam("prizeId", -1);
            JsonObject address = new JsonObject();
            address.addProperty("userName", request.required("userName", "请填写收货人姓名"));
            address.addProperty("phone", request.required("phone", "请填写收货人手机号"));
            address.addProperty("provinceName", request.required("provinceName", "请选择所在地区"));
            address.addProperty("cityName", request.required("cityName", "请选择所在地区"));
            address.addProperty("areaName", request.param("areaName"));
            address.addProperty("addressDetail", request.required("addressDetail", "请填写详细地址"));
            // My win of that prize, an unclaimed one first.
            JsonObject found = null;
            for (JsonElement element : wins(backend, user)) {
                JsonObject win = element.getAsJsonObject();
                if (win.getAsJsonObject("prize").get("id").getAsLong() == prizeId
                        && (found == null || win.get("userPrizeStatus").getAsInt() != CLAIMED)) {
                    found = win;
                    if (win.get("userPrizeStatus").getAsInt() != CLAIMED) {
                        break;
                    }
                }
            }
            if (found == null) {
                throw new Backend.Refused("中奖记录不存在");
            }
            if (found.getAsJsonObject("prize").get("type").getAsInt() == 2) {
                throw new Backend.Refused("先知分奖品无需填写收货信息");
            }
            claim(found);
            found.add("address", address);
            return null;
        });
    }

    /** The user's win records (seed wins.json, keyed by user id). */
    static JsonArray wins(Backend backend, JsonObject user) {
        JsonObject all = backend.table("wins").getAsJsonObject();
        String id = user.get("id").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static void claim(JsonObject win) throws Backend.Refused {
        if (win.get("userPrizeStatus").getAsInt() == CLAIMED) {
            throw new Backend.Refused("该奖品已领取，不能重复领取");
        }
        win.addProperty("userPrizeStatus", CLAIMED);
    }
}
