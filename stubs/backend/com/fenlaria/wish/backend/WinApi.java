// Part of the backend stand-in (see Backend.java): my wins in the prize draws and claiming them.
// A win is a winner entry of a drawn draw (seed/draws.json, see IndianaApi); its claim ("claimed",
// and a goods claim's "address") is kept on that entry. Its record id is the draw's id x 100 + the entry's index.
package com.fenlaria.wish.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WinApi {

    /** userPrizeStatus of a claimed win. */
    static final int CLAIMED = 3;

    /** userPrizeStatus of a win not claimed yet. */
    static final int UNCLAIMED = 1;

    /** One of my wins: the draw, my winner entry in it and the record id. */
    static class Win {
        final JsonObject draw;
        final JsonObject winner;
        final long id;

        Win(JsonObject draw, JsonObject winner, long id) {
            this.draw = draw;
            this.winner = winner;
            this.id = id;
        }

        boolean claimed() {
            return winner.has("claimed") && winner.get("claimed").getAsBoolean();
        }

        int type() {
            return draw.get("type").getAsInt();
        }
    }

    static void register(final Backend backend) {
        // My wins, the latest drawn first, 10 a page; a goods claim's address stays on the server.
        backend.route("iwishapi/myIndiana/getPrizeWinRecord", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Win win : wins(backend, request.user())) {
                JsonObject prize = IndianaApi.prize(backend, win.draw);
                prize.addProperty("price", Integer.parseInt(Backend.str(win.draw, "price")));
                JsonObject row = new JsonObject();
                row.addProperty("id", win.id);
                row.addProperty("userPrizeStatus", win.claimed() ? CLAIMED : UNCLAIMED);
                row.add("prize", prize);
                rows.add(row);
            }
            int pageSize = request.intParam("pageSize", 10);
            Map<String, Object> data = new HashMap<>();
            data.put("pages", Backend.pages(rows.size(), pageSize));
            data.put("count", rows.size());
            data.put("prizeRecordList", Backend.page(rows, request.intParam("pageNum", 1), pageSize));
            return data;
        });
        // How many of my wins are not claimed yet (the dot on the draws tab).
        backend.route("iwishapi/myIndiana/getUnclaimedPrizeCount", request -> {
            int count = 0;
            for (Win win : wins(backend, request.user())) {
                if (!win.claimed()) {
                    count++;
                }
            }
            return count;
        });
        // A points prize: its points go to my balance, once.
        backend.route("iwishapi/myIndiana/claimCoin", request -> {
            JsonObject user = request.user();
            long recordId = request.longParam("recordId", -1);
            for (Win win : wins(backend, user)) {
                if (win.id == recordId) {
                    if (win.type() != 2) {
                        throw new Backend.Refused("该奖品需填写收货信息领取");
                    }
                    claim(win);
                    user.addProperty("coin", user.get("coin").getAsLong() + Long.parseLong(Backend.str(win.draw, "price")));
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
            Win found = null;
            for (Win win : wins(backend, user)) {
                if (win.draw.get("id").getAsLong() == prizeId && (found == null || !win.claimed())) {
                    found = win;
                    if (!win.claimed()) {
                        break;
                    }
                }
            }
            if (found == null) {
                throw new Backend.Refused("中奖记录不存在");
            }
            if (found.type() == 2) {
                throw new Backend.Refused("先知分奖品无需填写收货信息");
            }
            claim(found);
            found.winner.add("address", address);
            return null;
        });
    }

    /** The user's wins: their winner entries in the drawn draws, the latest drawn first. */
    static List<Win> wins(Backend backend, JsonObject user) {
        long userId = user.get("id").getAsLong();
        List<JsonObject> draws = IndianaApi.draws(backend);
        Collections.sort(draws, (a, b) -> Long.compare(b.get("endTime").getAsLong(), a.get("endTime").getAsLong()));
        List<Win> wins = new ArrayList<>();
        for (JsonObject draw : draws) {
            JsonArray winners = IndianaApi.winners(draw);
            for (int i = 0; i < winners.size(); i++) {
                JsonObject winner = winners.get(i).getAsJsonObject();
                if (winner.get("userId").getAsLong() == userId) {
                    wins.add(new Win(draw, winner, draw.get("id").getAsLong() * 100 + i));
                }
            }
        }
        return wins;
    }

    private static void claim(Win win) throws Backend.Refused {
        if (win.claimed()) {
            throw new Backend.Refused("该奖品已领取，不能重复领取");
        }
        win.winner.addProperty("claimed", true);
    }
}
