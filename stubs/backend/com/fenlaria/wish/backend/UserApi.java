// Part of the backend stand-in (see Backend.java): sign-in by SMS code, the profile, the inviter reward.
// Who invited whom is kept with the inviter's invited friends in seed/invites.json (see MineApi).
package com.fenlaria.wish.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

class UserApi {

    static void register(final Backend backend) {
        final JsonObject account = backend.table("account").getAsJsonObject();
        // The SMS service: a fresh six-digit code per phone, kept in account.codes (tests read it there).
        backend.route("iwishapi/user/sendCode", request -> {
            String phone = request.required("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Refused("手机号格式不正确");
            }
            account.getAsJsonObject("codes").addProperty(phone, String.format("%06d", new Random().nextInt(1000000)));
            JsonObject data = new JsonObject();
            data.addProperty("needPicCode", false);
            return data;
        });
        // Log in with the code; an unknown phone is registered, with an optional inviter's code.
        backend.route("iwishapi/user/login", request -> {
            String phone = request.required("phone", "请输入手机号");
            String code = request.required("code", "请输入验证码");
            JsonElement sent = account.getAsJsonObject("codes").get(phone);
            if (sent == null || !sent.getAsString().equals(code)) {
                throw new Backend.Refused("验证码错误");
            }
            JsonArray users = backend.array("users");
            JsonObject user = null;
            for (JsonElement row : users) {
                if (phone.equals(Backend.str(row.getAsJsonObject(), "phone"))) {
                    user = row.getAsJsonObject();
                }
            }
            if (user == null) {
                JsonObject inviter = null;
                String inviteCode = request.param("inviteCode");
                if (inviteCode != null && !inviteCode.isEmpty()) {
                    for (JsonElement row : users) {
                        if (inviteCode.equalsIgnoreCase(Backend.str(row.getAsJsonObject(), "inviteCode"))) {
                            inviter = row.getAsJsonObject();
                        }
                    }
                    if (inviter == null) {
                        throw new Backend.Refused("邀请码不存在");
                    }
                }
                int id = 1;
                for (JsonElement row : users) {
                    id = Math.max(id, row.getAsJsonObject().get("id").getAsInt() + 1);
                }
                user = new JsonObject();
                user.addProperty("id", id);
                user.addProperty("phone", phone);
                user.addProperty("token", "token-" + id);
                user.add("nickname", null);
                user.addProperty("coin", 0);
                user.addProperty("chainAddress", String.format("0x%012x", phone.hashCode() & 0xffffffffL));
                user.addProperty("inviteCode", String.format("U%05d", id));
                user.addProperty("headImgUrl", "");
                users.add(user);
                if (inviter != null) {
                    JsonObject invitee = new JsonObject();
                    invitee.addProperty("id", id);
                    for (String key : new String[]{"phone", "nickname", "headImgUrl"}) {
                        invitee.add(key, user.get(key));
                    }
                    invitee.addProperty("bonusCoin", 0);
                    invitee.addProperty("rewarded", false);
                    MineApi.invites(backend, inviter).getAsJsonArray("invitees").add(invitee);
                }
            }
            account.getAsJsonObject("codes").remove(phone);
            JsonObject data = new JsonObject();
            data.addProperty("token", Backend.str(user, "token"));
            data.addProperty("userId", Backend.str(user, "id"));
            for (String key : new String[]{"phone", "nickname", "chainAddress", "inviteCode", "headImgUrl"}) {
                data.add(key, user.get(key));
            }
            return data;
        });
        // The profile tab: the user's row, the reward per invited friend, the extra rows, the address page.
        backend.route("iwishapi/myIndiana/user/info", request -> {
            JsonObject user = request.user();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"nickname", "phone", "coin", "chainAddress", "headImgUrl"}) {
                data.add(key, user.get(key));
            }
            data.add("inviteReward", account.get("inviteReward"));
            data.add("additional", account.get("additional"));
            data.addProperty("chainAddressDetail", backend.baseUrl() + "public/address.html?address=" + Backend.str(user, "chainAddress"));
            data.addProperty("chainAddressName", "地址详情");
            return data;
        });
        // Reported by an invited user's app: credits the inviter once; answers the points credited.
        backend.route("iwishapi/invite/reward/inviter", request -> {
            int invitee = request.user().get("id").getAsInt();
            int credited = 0;
            for (Map.Entry<String, JsonElement> inviter : backend.table("invites").getAsJsonObject().entrySet()) {
                for (JsonElement row : inviter.getValue().getAsJsonObject().getAsJsonArray("invitees")) {
                    JsonObject invite = row.getAsJsonObject();
                    if (invite.has("id") && invite.get("id").getAsInt() == invitee && !invite.get("rewarded").getAsBoolean()) {
                        invite.addProperty("rewarded", true);
                        credited = account.get("inviteReward").getAsInt();
                        for (JsonElement user : backend.array("users")) {
                            if (user.getAsJsonObject().get("id").getAsString().equals(inviter.getKey())) {
                                user.getAsJsonObject().addProperty("coin", user.getAsJsonObject().get("coin").getAsInt() + credited);
                            }
                        }
                    }
                }
            }
            return credited;
        });
    }
}
