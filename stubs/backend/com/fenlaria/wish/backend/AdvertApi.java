// Part of the backend stand-in (see Backend.java): predictions on adverts, stakes, reading rewards, comments and the share reward.
package com.fenlaria.wish.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * State (seed/adverts.json): the adverts (their anonymous stakes per side in baseACount/baseBCount,
 * the winning side in answer: once revealed, or today's result for the instant kind), the stakes
 * per user id, the adverts each user has read, the comments per advert, and the day each user last
 * got the share reward. Sides: 1 = A, 2 = B. A winning stake wins its share of the losing side's
 * points less the commission (commissionRatio in 1/10000); an instant stake wins defaultRatio/100
 * times the stake. The seed balances already hold the payouts of the adverts revealed in the seed.
 */
class AdvertApi {

    static void register(final Backend backend) {
        // All predictions, paged.
        backend.route("iwishapi/advert/list/started", request -> {
            JsonObject user = request.user();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : adverts(backend)) {
                JsonObject advert = element.getAsJsonObject();
                JsonObject row = summary(backend, advert);
                row.addProperty("type", advert.get("type").getAsString());
                row.addProperty("perCoin", advert.get("perCoin").getAsInt());
                row.addProperty("totalGuessCoin", count(backend, advert, 1) + count(backend, advert, 2));
                row.addProperty("isWatched", watched(backend, user).contains(advert.get("id")));
                rows.add(row);
            }
            return pageOf(rows, request);
        });

        // One prediction for the caller; the first reading of an open one pays its reading reward.
        backend.route("iwishapi/advert/detail", request -> {
            JsonObject user = request.user();
            JsonObject advert = advert(backend, request.longParam("advertisementId", 0));
            int status = advert.get("status").getAsInt();
            JsonArray read = watched(backend, user);
            boolean wasWatched = read.contains(advert.get("id"));
            int watchCoin = status == 1 ? advert.get("perCoin").getAsInt() : 0;
            JsonObject data = new JsonObject();
            data.addProperty("coin", user.get("coin").getAsInt());
            data.addProperty("watched", wasWatched);
            data.addProperty("watchCoin", watchCoin);
            if (!wasWatched && watchCoin != 0) {
                read.add(advert.get("id"));
                user.addProperty("coin", user.get("coin").getAsInt() + watchCoin);
            }
            List<JsonObject> mine = stakesOn(backend, user, advert);
            int myAnswer = 0;
            int total = 0;
            int won = 0;
            JsonArray records = new JsonArray();
            for (JsonObject stake : mine) {
                // One side only: a stake on the other side is refused.
                myAnswer = stake.get("answer").getAsInt();
                total += stake.get("guessCoin").getAsInt();
                int winCoin = winCoin(backend, advert, stake);
                won += winCoin;
                JsonObject record = new JsonObject();
                record.add("answer", stake.get("answer"));
                record.add("guessCoin", stake.get("guessCoin"));
                record.addProperty("winCoin", winCoin);
                record.add("createdAt", stake.get("createdAt"));
                records.add(record);
            }
            data.addProperty("myAnswer", myAnswer);
            data.addProperty("totalGuessCoin", total);
            data.addProperty("totalWinCoin", won);
            data.addProperty("winner", status == 3 && won > 0);
            data.addProperty("resultMsg", resultMsg(advert));
            data.add("userAdvertisementList", records);

            JsonObject detail = summary(backend, advert);
            for (String name : new String[]{"description", "adUrl", "commissionRatio", "defaultRatio", "noMoreGuessDate",
                    "answerAJump", "answerATitle", "answerBJump", "answerBTitle"}) {
                detail.add(name, advert.get(name));
            }
            detail.addProperty("totalGuessCoin", count(backend, advert, 1) + count(backend, advert, 2));
            detail.addProperty("answer", status == 3 ? advert.get("answer").getAsInt() : 0);
            JsonObject top = null;
            int topWin = 0;
            for (JsonElement other : backend.array("users")) {
                int otherWin = 0;
                for (JsonObject stake : stakesOn(backend, other.getAsJsonObject(), advert)) {
                    otherWin += winCoin(backend, advert, stake);
                }
                if (status == 3 && otherWin > topWin) {
                    top = other.getAsJsonObject();
                    topWin = otherWin;
                }
            }
            detail.addProperty("topWinnerName", top == null ? "" : Backend.str(top, "nickname"));
            detail.addProperty("topWinnerPhone", top == null ? "" : Backend.str(top, "phone"));
            detail.addProperty("topWinnerWinCoin", topWin);
            data.add("advertisement", detail);
            return data;
        });

        // A stake on side A (1) or B (2); the instant kind is settled at once.
        backend.route("iwishapi/advert/guess", request -> {
            JsonObject user = request.user();
            JsonObject advert = advert(backend, request.longParam("advertisementId", 0));
            int coin = request.intParam("coin", 0);
            int answer = request.intParam("answer", 0);
            if (advert.get("status").getAsInt() != 1 || advert.get("noMoreGuessDate").getAsLong() < System.currentTimeMillis()) {
                throw new Backend.Refused("该预测已截止");
            }
            if (answer != 1 && answer != 2) {
                throw new Backend.Refused("请选择答案");
            }
            if (coin <= 0) {
                throw new Backend.Refused("投入先知分数量不符");
            }
            if (coin > user.get("coin").getAsInt()) {
                throw new Backend.Refused("先知分不足");
            }
            boolean instant = advert.get("type").getAsInt() == 2;
            for (JsonObject stake : stakesOn(backend, user, advert)) {
                if (stake.get("answer").getAsInt() != answer) {
                    throw new Backend.Refused("只能继续投入已选择的一方");
                }
                if (instant && day(stake.get("createdAt").getAsLong()).equals(LocalDate.now())) {
                    throw new Backend.Refused("即开型预测每日每场只可参加一次");
                }
            }
            JsonObject stake = new JsonObject();
            stake.add("advertisementId", advert.get("id"));
            stake.addProperty("answer", answer);
            stake.addProperty("guessCoin", coin);
            stake.addProperty("createdAt", System.currentTimeMillis());
            stakes(backend, user).add(stake);
            user.addProperty("coin", user.get("coin").getAsInt() - coin);
            JsonObject result = new JsonObject();
            int winCoin = instant ? winCoin(backend, advert, stake) : 0;
            if (instant && winCoin > 0) {
                user.addProperty("coin", user.get("coin").getAsInt() + coin + winCoin);
            }
            result.addProperty("winflag", winCoin > 0);
            result.addProperty("resultCoin", winCoin);
            result.addProperty("resultMsg", instant ? resultMsg(advert) : "");
            return result;
        });

        // My predictions, the latest first.
        backend.route("iwishapi/advert/list/my", request -> pageOf(myRows(backend, request.user(), false), request));

        // My won predictions among the revealed ones, with the count and the points won.
        backend.route("iwishapi/advert/list/myWin", request -> {
            List<JsonElement> rows = myRows(backend, request.user(), true);
            int bonus = 0;
            for (JsonElement row : rows) {
                bonus += row.getAsJsonObject().get("winTotalBonusCoin").getAsInt();
            }
            JsonObject pageInfo = Backend.pageOf(rows, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
            JsonObject data = new JsonObject();
            data.addProperty("totalTimes", rows.size());
            data.addProperty("totalBit", bonus);
            data.add("pageInfo", pageInfo);
            return data;
        });

        // Comments on a prediction, the latest first.
        backend.route("iwishapi/advert/comment/list", request -> {
            request.user();
            JsonObject advert = advert(backend, request.longParam("id", 0));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : comments(backend, advert)) {
                JsonObject comment = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (JsonElement author : backend.array("users")) {
                    if (author.getAsJsonObject().get("id").equals(comment.get("userId"))) {
                        row.add("nickName", author.getAsJsonObject().get("nickname"));
                        row.add("phone", author.getAsJsonObject().get("phone"));
                        row.add("headImgUrl", author.getAsJsonObject().get("headImgUrl"));
                    }
                }
                row.add("content", comment.get("content"));
                row.add("createdAt", comment.get("createdAt"));
                rows.add(0, row);
            }
            return Backend.pageOf(rows, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });

        backend.route("iwishapi/advert/comment/create", request -> {
            JsonObject user = request.user();
            JsonObject advert = advert(backend, request.longParam("advertisementId", 0));
            String content = request.required("content", "评论内容不能为空");
            JsonObject comment = new JsonObject();
            comment.add("userId", user.get("id"));
            comment.addProperty("content", content);
            comment.addProperty("createdAt", System.currentTimeMillis());
            comments(backend, advert).add(comment);
            return null;
        });

        // The reward for sharing a prediction (type 10): paid once a day, then 0.
        backend.route("iwishapi/invite/share/reward/coin", request -> {
            JsonObject user = request.user();
            if (!"10".equals(request.param("type"))) {
                throw new Backend.Refused("未知的分享类型");
            }
            advert(backend, request.longParam("id", 0));
            JsonObject rewarded = state(backend).getAsJsonObject("shareRewarded");
            String today = LocalDate.now().toString();
            if (today.equals(Backend.str(rewarded, user.get("id").getAsString()))) {
                return 0;
            }
            int reward = state(backend).get("shareReward").getAsInt();
            rewarded.addProperty(user.get("id").getAsString(), today);
            user.addProperty("coin", user.get("coin").getAsInt() + reward);
            return reward;
        });
    }

    private static JsonObject state(Backend backend) {
        return backend.table("adverts").getAsJsonObject();
    }

    private static JsonArray adverts(Backend backend) {
        return state(backend).getAsJsonArray("adverts");
    }

    private static JsonObject advert(Backend backend, long id) throws Backend.Refused {
        for (JsonElement advert : adverts(backend)) {
            if (advert.getAsJsonObject().get("id").getAsLong() == id) {
                return advert.getAsJsonObject();
            }
        }
        throw new Backend.Refused("该预测不存在");
    }

    /** The fields every list row and the detail share. */
    private static JsonObject summary(Backend backend, JsonObject advert) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "listImgUrl", "question", "type", "status", "answerA", "answerB", "expectCompleteDate"}) {
            row.add(name, advert.get(name));
        }
        row.addProperty("answerACount", count(backend, advert, 1));
        row.addProperty("answerBCount", count(backend, advert, 2));
        return row;
    }

    /** Points on one side: the anonymous ones and every user's stakes. */
    private static int count(Backend backend, JsonObject advert, int side) {
        int total = advert.get(side == 1 ? "baseACount" : "baseBCount").getAsInt();
        for (JsonElement user : backend.array("users")) {
            for (JsonObject stake : stakesOn(backend, user.getAsJsonObject(), advert)) {
                if (stake.get("answer").getAsInt() == side) {
                    total += stake.get("guessCoin").getAsInt();
                }
            }
        }
        return total;
    }

    /** What a stake has won: nothing until its side is known to have won. */
    private static int winCoin(Backend backend, JsonObject advert, JsonObject stake) {
        int side = stake.get("answer").getAsInt();
        int coin = stake.get("guessCoin").getAsInt();
        if (advert.get("type").getAsInt() == 2) {
            return side == advert.get("answer").getAsInt() ? coin * advert.get("defaultRatio").getAsInt() / 100 : 0;
        }
        if (advert.get("status").getAsInt() != 3 || side != advert.get("answer").getAsInt()) {
            return 0;
        }
        long losers = count(backend, advert, 3 - side);
        return (int) (coin * losers * (10000 - advert.get("commissionRatio").getAsInt()) / 10000 / count(backend, advert, side));
    }

    private static String resultMsg(JsonObject advert) {
        if (advert.get("type").getAsInt() != 2) {
            return "";
        }
        String side = advert.get("answer").getAsInt() == 1 ? "answerA" : "answerB";
        return "今日结果：“" + Backend.str(advert, side) + "”";
    }

    /** The list kept under an id in one of the state's maps (stakes, watched, comments), made on first use. */
    private static JsonArray listOf(Backend backend, String map, JsonObject owner) {
        JsonObject all = state(backend).getAsJsonObject(map);
        String key = owner.get("id").getAsString();
        if (!all.has(key)) {
            all.add(key, new JsonArray());
        }
        return all.getAsJsonArray(key);
    }

    private static JsonArray stakes(Backend backend, JsonObject user) {
        return listOf(backend, "stakes", user);
    }

    private static List<JsonObject> stakesOn(Backend backend, JsonObject user, JsonObject advert) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement stake : stakes(backend, user)) {
            if (stake.getAsJsonObject().get("advertisementId").getAsLong() == advert.get("id").getAsLong()) {
                list.add(stake.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonArray watched(Backend backend, JsonObject user) {
        return listOf(backend, "watched", user);
    }

    private static JsonArray comments(Backend backend, JsonObject advert) {
        return listOf(backend, "comments", advert);
    }

    /** One row a prediction I staked on, the latest stake first; only the won revealed ones if wonOnly. */
    private static List<JsonElement> myRows(Backend backend, JsonObject user, boolean wonOnly) {
        List<JsonElement> rows = new ArrayList<>();
        List<Long> seen = new ArrayList<>();
        JsonArray mine = stakes(backend, user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            long id = mine.get(i).getAsJsonObject().get("advertisementId").getAsLong();
            if (seen.contains(id)) {
                continue;
            }
            seen.add(id);
            JsonObject advert;
            try {
                advert = advert(backend, id);
            } catch (Backend.Refused gone) {
                continue;
            }
            int[] onSide = new int[3];
            int bonus = 0;
            for (JsonObject stake : stakesOn(backend, user, advert)) {
                onSide[stake.get("answer").getAsInt()] += stake.get("guessCoin").getAsInt();
                bonus += winCoin(backend, advert, stake);
            }
            if (wonOnly && (advert.get("status").getAsInt() != 3 || bonus == 0)) {
                continue;
            }
            JsonObject row = summary(backend, advert);
            row.addProperty("answer1TotalGuess", onSide[1]);
            row.addProperty("answer2TotalGuess", onSide[2]);
            row.addProperty("totalBetCoin", onSide[1] + onSide[2]);
            row.addProperty("win", bonus > 0);
            row.addProperty("winTotalBetCoin", onSide[1] + onSide[2]);
            row.addProperty("winTotalBonusCoin", bonus);
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject pageOf(List<JsonElement> rows, Backend.Request request) {
        int pageSize = request.intParam("pageSize", 10);
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty("lastPage", Math.max(1, (rows.size() + pageSize - 1) / pageSize));
        data.add("list", Backend.page(rows, request.intParam("pageNum", 1), pageSize));
        return data;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
