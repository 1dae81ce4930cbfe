// Part of the backend stand-in (see Backend.java): the prize draws (夺宝), seeded from seed/draws.json.
// One point staked buys one ticket; each draw numbers its tickets from 10000001 in the order of its bets.
// A drawn draw's winner entries also hold their claims (my wins, see WinApi).
package com.fenlaria.wish.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IndianaApi {

    static final int FIRST_TICKET = 10000001;

    static void register(final Backend backend) {
        // All draws: the banners, the totals of the drawn draws and one page of the draws (invalid ones left out).
        backend.route("iwishapi/indiana/index", request -> {
            List<JsonObject> shown = new ArrayList<>();
            int totalSession = 0;
            long totalCoin = 0;
            long totalPrice = 0;
            for (JsonObject draw : draws(backend)) {
                int status = draw.get("status").getAsInt();
                if (status == 3) {
                    totalSession++;
                    long value = Long.parseLong(Backend.str(draw, "price")) * draw.get("winnerCount").getAsInt();
                    if (draw.get("type").getAsInt() == 2) {
                        totalCoin += value;
                    } else {
                        totalPrice += value;
                    }
                }
                if (status != 4) {
                    shown.add(prize(backend, draw));
                }
            }
            int pageSize = request.intParam("pageSize", 10);
            JsonObject info = new JsonObject();
            info.addProperty("count", shown.size());
            info.addProperty("pages", Backend.pages(shown.size(), pageSize));
            info.add("prizeList", Backend.page(shown, request.intParam("pageNum", 1), pageSize));
            JsonObject data = new JsonObject();
            data.add("bannerList", seed(backend).get("banners"));
            data.addProperty("totalCoin", totalCoin);
            data.addProperty("totalSession", totalSession);
            data.addProperty("totalPrice", totalPrice + "");
            data.add("prizeListInfo", info);
            return data;
        });

        // The predictions tab's banner: the same banners as the index.
        backend.route("iwishapi/indiana/getBannerList", request -> seed(backend).get("banners"));

        // One draw as the signed-in user sees it: my balance and stake, my result, the winners, the recent bets.
        backend.route("iwishapi/indiana/detail", request -> {
            JsonObject user = request.user();
            JsonObject draw = draw(backend, request);
            long userId = user.get("id").getAsLong();
            List<JsonObject> bets = bets(backend, draw);
            JsonArray recent = new JsonArray();
            for (int i = bets.size() - 1; i >= 0 && recent.size() < 10; i--) {
                JsonObject row = participant(backend, bets.get(i));
                row.add("createdAt", bets.get(i).get("createdAt"));
                recent.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("prize", prize(backend, draw));
            data.add("coin", user.get("coin"));
            data.addProperty("myBetCoin", staked(bets, userId));
            data.addProperty("userPrizeStatus", won(draw, userId) ? 1 : 0);
            data.add("briefWinnerListInfo", briefWinners(backend, draw));
            data.add("recentParticipant", recent);
            return data;
        });

        // Joining: spends the stake from the balance and hands out the next tickets of the draw.
        backend.route("iwishapi/indiana/participate", request -> {
            JsonObject user = request.user();
            JsonObject draw = draw(backend, request);
            if (draw.get("status").getAsInt() != 1) {
                throw new Backend.Refused("该夺宝已截止，不能参与");
            }
            int coin;
            try {
                coin = Integer.parseInt(request.required("coin", "请输入参与的先知分").trim());
            } catch (NumberFormatException e) {
                coin = 0;
            }
            if (coin <= 0) {
                throw new Backend.Refused("请输入参与的先知分");
            }
            int balance = user.get("coin").getAsInt();
            if (coin > balance) {
                throw new Backend.Refused("先知分余额不足");
            }
            user.addProperty("coin", balance - coin);
            JsonObject bet = new JsonObject();
            bet.add("prizeId", draw.get("id"));
            bet.add("userId", user.get("id"));
            bet.addProperty("coin", coin);
            bet.addProperty("createdAt", System.currentTimeMillis());
            seed(backend).getAsJsonArray("bets").add(bet);
            return null;
        });

        // The bets of a draw, newest first, with the totals, my stake and the winners once drawn.
        backend.route("iwishapi/indiana/getParticipants", request -> {
            JsonObject user = request.user();
            JsonObject draw = draw(backend, request);
            List<JsonObject> bets = bets(backend, draw);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = bets.size() - 1; i >= 0; i--) {
                rows.add(participant(backend, bets.get(i)));
            }
            JsonObject betInfos = Backend.pageOf(rows, request.intParam("pageNum", 1), request.intParam("pageSize", 50));
            JsonObject prize = new JsonObject();
            prize.add("status", draw.get("status"));
            JsonObject data = new JsonObject();
            data.add("betInfos", betInfos);
            data.add("prize", prize);
            data.add("briefWinnerListInfo", briefWinners(backend, draw));
            data.addProperty("myBetCoin", staked(bets, user.get("id").getAsLong()));
            data.addProperty("totalCoin", staked(bets, -1));
            data.addProperty("totalUser", bets.size());
            return data;
        });

        // One user's ticket ranges in a draw, one range per bet.
        backend.route("iwishapi/userPrize/viewTicket", request -> {
            request.user();
            JsonObject draw = draw(backend, request);
            long userId;
            try {
                userId = Long.parseLong(request.required("userId", "请指定用户").trim());
            } catch (NumberFormatException e) {
                throw new Backend.Refused("用户不存在");
            }
            JsonObject person = person(backend, userId);
            if (person == null) {
                throw new Backend.Refused("用户不存在");
            }
            List<JsonObject> ranges = new ArrayList<>();
            int next = FIRST_TICKET;
            int total = 0;
            for (JsonObject bet : bets(backend, draw)) {
                int coin = bet.get("coin").getAsInt();
                if (bet.get("userId").getAsLong() == userId) {
                    JsonObject range = new JsonObject();
                    range.addProperty("beginTicket", next);
                    range.addProperty("endTicket", next + coin - 1);
                    ranges.add(range);
                    total += coin;
                }
                next += coin;
            }
            JsonObject ticketList = Backend.pageOf(ranges, request.intParam("pageNum", 1), request.intParam("pageSize", 50));
            JsonObject data = new JsonObject();
            data.add("headImgUrl", person.get("headImgUrl"));
            data.add("nickName", person.get("nickName"));
            data.add("phone", person.get("phone"));
            data.addProperty("userTotalCoin", total);
            data.add("ticketList", ticketList);
            return data;
        });

        // The winners of a draw (none before it is drawn), with their winning ticket and stake.
        backend.route("iwishapi/userPrize/winner/list", request -> {
            JsonObject draw = draw(backend, request);
            List<JsonObject> bets = bets(backend, draw);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : winners(draw)) {
                JsonObject winner = element.getAsJsonObject();
                long userId = winner.get("userId").getAsLong();
                JsonObject person = person(backend, userId);
                JsonObject row = new JsonObject();
                row.add("nickname", person.get("nickName"));
                row.add("phone", person.get("phone"));
                row.add("head_img_url", person.get("headImgUrl"));
                row.add("winTicket", winner.get("winTicket"));
                row.addProperty("totalCoin", staked(bets, userId));
                rows.add(row);
            }
            return Backend.pageOf(rows, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });

        // My draws: every draw I have staked on, the latest stake first, with my result.
        backend.route("iwishapi/myIndiana/getPrizeRecord", request -> {
            long userId = request.user().get("id").getAsLong();
            Map<Long, JsonObject> latestFirst = new LinkedHashMap<>();
            JsonArray allBets = seed(backend).getAsJsonArray("bets");
            for (int i = allBets.size() - 1; i >= 0; i--) {
                JsonObject bet = allBets.get(i).getAsJsonObject();
                long prizeId = bet.get("prizeId").getAsLong();
                if (bet.get("userId").getAsLong() == userId && !latestFirst.containsKey(prizeId)) {
                    JsonObject draw = findDraw(backend, prizeId);
                    JsonObject row = new JsonObject();
                    row.addProperty("userPrizeStatus", won(draw, userId) ? 1 : 0);
                    row.add("prize", prize(backend, draw));
                    latestFirst.put(prizeId, row);
                }
            }
            List<JsonObject> rows = new ArrayList<>(latestFirst.values());
            int pageSize = request.intParam("pageSize", 10);
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            data.addProperty("pages", Backend.pages(rows.size(), pageSize));
            data.add("prizeRecordList", Backend.page(rows, request.intParam("pageNum", 1), pageSize));
            return data;
        });

        // Past draws: the drawn ones, newest first; pageSize 0 asks for all.
        backend.route("iwishapi/indiana/getHistoryPrize", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject draw : draws(backend)) {
                if (draw.get("status").getAsInt() == 3) {
                    JsonObject row = new JsonObject();
                    row.add("id", draw.get("id"));
                    row.add("imgUrl", draw.get("imgUrl"));
                    row.add("name", draw.get("name"));
                    row.add("price", draw.get("price"));
                    row.add("endTime", draw.get("endTime"));
                    rows.add(row);
                }
            }
            Collections.sort(rows, (a, b) -> Long.compare(b.get("endTime").getAsLong(), a.get("endTime").getAsLong()));
            int pageSize = request.intParam("pageSize", 0);
            JsonObject data = new JsonObject();
            data.add("list", pageSize <= 0 ? Backend.page(rows, 1, rows.size())
                    : Backend.page(rows, request.intParam("pageNum", 1), pageSize));
            return data;
        });
    }

    static JsonObject seed(Backend backend) {
        return backend.table("draws").getAsJsonObject();
    }

    static List<JsonObject> draws(Backend backend) {
        List<JsonObject> draws = new ArrayList<>();
        for (JsonElement draw : seed(backend).getAsJsonArray("draws")) {
            draws.add(draw.getAsJsonObject());
        }
        return draws;
    }

    static JsonObject findDraw(Backend backend, long id) {
        for (JsonObject draw : draws(backend)) {
            if (draw.get("id").getAsLong() == id) {
                return draw;
            }
        }
        return null;
    }

    /** The draw named by the request's prizeId, or a refusal. */
    static JsonObject draw(Backend backend, Backend.Request request) throws Backend.Refused {
        String id = request.required("prizeId", "请选择夺宝活动").trim();
        JsonObject draw = null;
        try {
            draw = findDraw(backend, Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
        if (draw == null) {
            throw new Backend.Refused("夺宝活动不存在");
        }
        return draw;
    }

    /** The bets of a draw, oldest first (the order its tickets are numbered in). */
    static List<JsonObject> bets(Backend backend, JsonObject draw) {
        List<JsonObject> bets = new ArrayList<>();
        long id = draw.get("id").getAsLong();
        for (JsonElement bet : seed(backend).getAsJsonArray("bets")) {
            if (bet.getAsJsonObject().get("prizeId").getAsLong() == id) {
                bets.add(bet.getAsJsonObject());
            }
        }
        return bets;
    }

    /** Points staked by one user (or by everyone, userId -1). */
    static int staked(List<JsonObject> bets, long userId) {
        int sum = 0;
        for (JsonObject bet : bets) {
            if (userId == -1 || bet.get("userId").getAsLong() == userId) {
                sum += bet.get("coin").getAsInt();
            }
        }
        return sum;
    }

    static JsonArray winners(JsonObject draw) {
        return draw.has("winners") && draw.get("status").getAsInt() == 3 ? draw.getAsJsonArray("winners") : new JsonArray();
    }

    static boolean won(JsonObject draw, long userId) {
        for (JsonElement winner : winners(draw)) {
            if (winner.getAsJsonObject().get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** A draw as the lists and the detail show it, with its totals from the bets. */
    static JsonObject prize(Backend backend, JsonObject draw) {
        List<JsonObject> bets = bets(backend, draw);
        JsonObject prize = new JsonObject();
        for (String key : new String[]{"id", "imgUrl", "name", "price", "winnerCount", "type", "status", "endTime"}) {
            prize.add(key, draw.get(key));
        }
        prize.addProperty("totalUser", bets.size());
        prize.addProperty("totalCoin", staked(bets, -1));
        return prize;
    }

    /** The winners' count and up to three of their avatars; null before the draw is drawn. */
    static JsonObject briefWinners(Backend backend, JsonObject draw) {
        if (draw.get("status").getAsInt() != 3) {
            return null;
        }
        JsonArray avatars = new JsonArray();
        for (JsonElement winner : winners(draw)) {
            if (avatars.size() < 3) {
                JsonObject avatar = new JsonObject();
                avatar.add("head_img_url", person(backend, winner.getAsJsonObject().get("userId").getAsLong()).get("headImgUrl"));
                avatars.add(avatar);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("winnerCount", winners(draw).size());
        info.add("winnerUserPrizeList", avatars);
        return info;
    }

    /** A bet as a participant row: who (avatar, name, phone) and how much. */
    static JsonObject participant(Backend backend, JsonObject bet) {
        JsonObject person = person(backend, bet.get("userId").getAsLong());
        JsonObject row = new JsonObject();
        row.add("headImgUrl", person.get("headImgUrl"));
        row.add("nickName", person.get("nickName"));
        row.add("phone", person.get("phone"));
        row.add("coin", bet.get("coin"));
        return row;
    }

    /** A seed user (users.json) or another player (draws.json) as {headImgUrl, nickName, phone}; null if unknown. */
    static JsonObject person(Backend backend, long id) {
        for (JsonElement element : backend.array("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("id").getAsLong() == id) {
                JsonObject person = new JsonObject();
                person.add("headImgUrl", user.get("headImgUrl"));
                person.add("nickName", user.get("nickname"));
                person.add("phone", user.get("phone"));
                return person;
            }
        }
        for (JsonElement player : seed(backend).getAsJsonArray("players")) {
            if (player.getAsJsonObject().get("id").getAsLong() == id) {
                return player.getAsJsonObject();
            }
        }
        return null;
    }
}
