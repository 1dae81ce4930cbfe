// Part of the backend stand-in (see Backend.java): the user centre. Feedback, topics and reports
// (seed/reports.json), the points history and the block explorer over the ledger (seed/ledger.json),
// invited friends and the miner reward (seed/invites.json; an invitee who is a user here carries its id and whether
// its inviter was rewarded, see UserApi), yesterday's ranking (seed/ranking.json).
package com.fenlaria.wish.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

class MineApi {

    static void register(final Backend backend) {
        // Feedback (type 1) and topic proposals (type 2), kept with the user who sent them.
        backend.route("iwishapi/myIndiana/addFeedback", request -> {
            JsonObject user = request.user();
            String content = request.required("content", "请填写内容后再提交");
            String phone = phone(request, "phone");
            String type = request.param("type");
            if ("2".equals(type)) {
                // name, description, answer 1, answer 2 and an optional remark, one a line
                String[] lines = content.split("\n", -1);
                if (lines.length < 4 || lines[0].trim().isEmpty() || lines[1].trim().isEmpty()
                        || lines[2].trim().isEmpty() || lines[3].trim().isEmpty()) {
                    throw new Backend.Refused("请填写完整信息后再提交");
                }
                if (lines[2].trim().equals(lines[3].trim())) {
                    throw new Backend.Refused("选项1和选项2不能相同");
                }
            } else if (!"1".equals(type)) {
                throw new Backend.Refused("未知的反馈类型");
            }
            JsonObject row = stored(reports(backend).getAsJsonArray("feedback"), user);
            row.addProperty("type", type);
            row.addProperty("content", content);
            row.addProperty("phone", phone);
            return row;
        });

        // A report on a prediction: the text, a phone and the ticked reasons joined with ";".
        backend.route("iwishapi/complaint/create", request -> {
            JsonObject user = request.user();
            String content = request.required("content", "请填写举报内容后再提交");
            String phone = phone(request, "complainantPhone");
            if (request.longParam("advertisementId", 0) <= 0) {
                throw new Backend.Refused("举报的预测不存在");
            }
            String reason = request.required("reason", "请选择举报原因后再提交");
            JsonArray known = reports(backend).getAsJsonArray("reasons");
            for (String one : reason.split(";")) {
                if (!known.contains(new JsonPrimitive(one))) {
                    throw new Backend.Refused("未知的举报原因：" + one);
                }
            }
            JsonObject row = stored(reports(backend).getAsJsonArray("complaints"), user);
            row.addProperty("advertisementId", request.longParam("advertisementId", 0));
            row.addProperty("content", content);
            row.addProperty("complainantPhone", phone);
            row.addProperty("reason", reason);
            return row;
        });

        // Yesterday's top ten earners, phones masked; and my own earnings of yesterday.
        backend.route("iwishapi/statistics/yesterday/top/earners", request -> {
            request.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : yesterday(backend)) {
                rows.add(row.getAsJsonObject());
            }
            rows.sort((a, b) -> b.get("earnCoins").getAsInt() - a.get("earnCoins").getAsInt());
            JsonArray top = new JsonArray();
            for (JsonObject row : rows.subList(0, Math.min(10, rows.size()))) {
                JsonObject earner = new JsonObject();
                String phone = row.get("phone").getAsString();
                earner.addProperty("inviterPhone", phone.substring(0, 3) + "****" + phone.substring(7));
                earner.add("inviteeCount", row.get("inviteeCount"));
                earner.add("earnCoins", row.get("earnCoins"));
                top.add(earner);
            }
            return top;
        });
        backend.route("iwishapi/bill/yesterday/earn", request -> {
            String phone = Backend.str(request.user(), "phone");
            for (JsonElement row : yesterday(backend)) {
                if (phone.equals(Backend.str(row.getAsJsonObject(), "phone"))) {
                    return row.getAsJsonObject().get("earnCoins").getAsInt();
                }
            }
            return 0;
        });

        // My points history: every ledger transaction to or from my chain address, newest first.
        backend.route("iwishapi/bill/history", request -> {
            String address = Backend.str(request.user(), "chainAddress");
            JsonObject types = ledger(backend).getAsJsonObject("billTypes");
            List<JsonObject> bills = new ArrayList<>();
            JsonArray blocks = blocks(backend);
            for (int i = blocks.size() - 1; i >= 0; i--) {
                JsonObject block = blocks.get(i).getAsJsonObject();
                JsonArray transactions = block.getAsJsonArray("transactions");
                for (int j = transactions.size() - 1; j >= 0; j--) {
                    JsonObject tx = transactions.get(j).getAsJsonObject();
                    boolean in = address.equals(Backend.str(tx, "recipient"));
                    if (!in && !address.equals(Backend.str(tx, "sender"))) {
                        continue;
                    }
                    JsonObject bill = new JsonObject();
                    bill.add("refDescription", tx.get("description"));
                    bill.add("createdAt", block.get("timestamp"));
                    bill.add("type", tx.get("type"));
                    bill.addProperty("coin", in ? tx.get("amount").getAsInt() : -tx.get("amount").getAsInt());
                    bill.add("typeCategory", types.get(tx.get("type").getAsString()));
                    bill.add("blockHeight", block.get("height"));
                    bill.add("transaction", tx.get("transaction"));
                    bills.add(bill);
                }
            }
            return Backend.pageOf(bills, request.intParam("pageNum", 1), request.intParam("pageSize", 10));
        });

        // The block explorer: blocks newest first by index range (inclusive), one block, one transaction.
        backend.route("iwishblock/blockchain/block/list", request -> {
            boolean excludeEmpty = "true".equals(request.param("excludeEmptyTransactions"));
            List<JsonObject> newestFirst = new ArrayList<>();
            JsonArray blocks = blocks(backend);
            for (int i = blocks.size() - 1; i >= 0; i--) {
                JsonObject block = blocks.get(i).getAsJsonObject();
                if (!excludeEmpty || block.getAsJsonArray("transactions").size() > 0) {
                    newestFirst.add(block);
                }
            }
            long first = request.longParam("firstIndex", 0);
            long last = request.longParam("lastIndex", first + 99);
            if (first < 0 || last < first) {
                throw new Backend.Refused("区块范围不正确");
            }
            JsonArray list = new JsonArray();
            for (long i = first; i <= last && i < newestFirst.size(); i++) {
                JsonObject block = newestFirst.get((int) i);
                JsonObject row = new JsonObject();
                row.add("height", block.get("height"));
                row.add("timestamp", block.get("timestamp"));
                row.addProperty("numberOfTransactions", block.getAsJsonArray("transactions").size());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("blocks", list);
            return data;
        });
        backend.route("iwishblock/blockchain/block", request -> {
            JsonArray blocks = blocks(backend);
            int height = (int) request.longParam("height", -1);
            if (height < 0 || height >= blocks.size()) {
                throw new Backend.Refused("区块不存在");
            }
            JsonObject block = blocks.get(height).getAsJsonObject();
            JsonObject previous = height > 0 ? blocks.get(height - 1).getAsJsonObject() : null;
            JsonObject next = height + 1 < blocks.size() ? blocks.get(height + 1).getAsJsonObject() : null;
            JsonObject data = new JsonObject();
            data.add("block", block.get("block"));
            data.add("timestamp", block.get("timestamp"));
            JsonArray ids = new JsonArray();
            long total = 0;
            for (JsonElement tx : block.getAsJsonArray("transactions")) {
                ids.add(tx.getAsJsonObject().get("transaction"));
                total += tx.getAsJsonObject().get("amount").getAsLong();
            }
            data.addProperty("numberOfTransactions", ids.size());
            data.addProperty("totalAmountNQT", String.valueOf(total));
            data.add("previousBlock", previous == null ? JsonNull.INSTANCE : previous.get("block"));
            data.add("previousBlockHash", previous == null ? JsonNull.INSTANCE : new JsonPrimitive(hash(previous)));
            data.add("nextBlock", next == null ? JsonNull.INSTANCE : next.get("block"));
            data.add("transactions", ids);
            return data;
        });
        backend.route("iwishblock/blockchain/block/transaction", request -> {
            String id = request.required("transaction", "请指定交易");
            for (JsonElement element : blocks(backend)) {
                JsonObject block = element.getAsJsonObject();
                for (JsonElement tx : block.getAsJsonArray("transactions")) {
                    if (id.equals(Backend.str(tx.getAsJsonObject(), "transaction"))) {
                        JsonObject data = new JsonObject();
                        data.addProperty("transaction", id);
                        data.add("senderRS", tx.getAsJsonObject().get("sender"));
                        data.add("recipientRS", tx.getAsJsonObject().get("recipient"));
                        data.addProperty("amountNQT", tx.getAsJsonObject().get("amount").getAsString());
                        data.add("height", block.get("height"));
                        data.add("timestamp", block.get("timestamp"));
                        return data;
                    }
                }
            }
            throw new Backend.Refused("交易不存在");
        });

        // My invited friends (my miners), and the miner reward waiting for me.
        backend.route("iwishapi/invite/list", request -> {
            List<JsonObject> friends = new ArrayList<>();
            for (JsonElement invitee : invites(backend, request.user()).getAsJsonArray("invitees")) {
                JsonObject row = new JsonObject();
                row.add("inviteeHeadImgUrl", invitee.getAsJsonObject().get("headImgUrl"));
                row.add("inviteeNickname", invitee.getAsJsonObject().get("nickname"));
                row.add("inviteePhone", invitee.getAsJsonObject().get("phone"));
                row.add("inviterBonusCoin", invitee.getAsJsonObject().get("bonusCoin"));
                friends.add(row);
            }
            return Backend.pageOf(friends, request.intParam("pageNum", 1), request.intParam("pageSize", 20));
        });
        backend.route("iwishapi/invite/miner/reward/coin",
                request -> invites(backend, request.user()).get("minerReward").getAsInt());
        // Claiming pays the waiting reward into the balance once, as a ledger transaction in a new block.
        backend.route("iwishapi/invite/claim/active/miner/reward/coin", request -> {
            JsonObject user = request.user();
            JsonObject mine = invites(backend, user);
            int reward = mine.get("minerReward").getAsInt();
            if (reward <= 0) {
                throw new Backend.Refused("暂无可领取的矿工奖励");
            }
            mine.addProperty("minerReward", 0);
            user.addProperty("coin", user.get("coin").getAsInt() + reward);
            JsonArray blocks = blocks(backend);
            JsonObject tx = new JsonObject();
            tx.addProperty("transaction", String.valueOf(hash(user, blocks.size()).longValue() & Long.MAX_VALUE));
            tx.addProperty("sender", Backend.str(ledger(backend), "system"));
            tx.addProperty("recipient", Backend.str(user, "chainAddress"));
            tx.addProperty("amount", reward);
            tx.addProperty("type", 11);
            tx.addProperty("description", "活跃矿工奖励");
            JsonObject block = new JsonObject();
            block.addProperty("height", blocks.size());
            block.addProperty("block", String.valueOf(hash(tx, 0).longValue() & Long.MAX_VALUE));
            block.addProperty("timestamp", System.currentTimeMillis());
            block.add("transactions", new JsonArray());
            block.getAsJsonArray("transactions").add(tx);
            blocks.add(block);
            return reward;
        });
    }

    private static String phone(Backend.Request request, String name) throws Backend.Refused {
        String phone = request.required(name, "请填写您的电话后再提交").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Backend.Refused("请填写正确电话后再提交");
        }
        return phone;
    }

    /** A new row in a list of posted things, with its id, sender and time. */
    private static JsonObject stored(JsonArray rows, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", rows.size() + 1);
        row.add("userId", user.get("id"));
        row.addProperty("createdAt", System.currentTimeMillis());
        rows.add(row);
        return row;
    }

    private static JsonObject reports(Backend backend) {
        return backend.table("reports").getAsJsonObject();
    }

    private static JsonObject ledger(Backend backend) {
        return backend.table("ledger").getAsJsonObject();
    }

    /** The chain, oldest first: a block's index is its height. */
    private static JsonArray blocks(Backend backend) {
        return ledger(backend).getAsJsonArray("blocks");
    }

    private static JsonArray yesterday(Backend backend) {
        return backend.table("ranking").getAsJsonObject().getAsJsonArray("yesterday");
    }

    /** A user's entry in seed/invites.json (made when missing): the miner reward and the invited friends. */
    static JsonObject invites(Backend backend, JsonObject user) throws Backend.Refused {
        JsonElement mine = backend.table("invites").getAsJsonObject().get(user.get("id").getAsString());
        if (mine == null) {
            JsonObject none = new JsonObject();
            none.addProperty("minerReward", 0);
            none.add("invitees", new JsonArray());
            backend.table("invites").getAsJsonObject().add(user.get("id").getAsString(), none);
            return none;
        }
        return mine.getAsJsonObject();
    }

    /** A block's hash: SHA-256 of its content. */
    private static String hash(JsonObject block) throws Backend.Refused {
        return String.format("%064x", hash(block, 0));
    }

    private static BigInteger hash(JsonElement content, int salt) throws Backend.Refused {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((content.toString() + salt).getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest);
        } catch (Exception e) {
            throw new Backend.Refused(500, "服务器错误");
        }
    }
}
