/*
 * Part of the stand-in API server (see ApiServer): accounts — login, the member's info, logout,
 * registration with SMS codes, forgotten password (by mobile code or e-mail), personal info,
 * password, mobile and e-mail changes, delivery addresses, the message centre, feedback, the
 * avatar, the push registration id and the new-member red packet.
 *
 * Verification codes: every code the server "sends" (by SMS or e-mail) is recorded in the state
 * object "vcodes" under the mobile or e-mail it went to ({code, type, verified}); a test reads it
 * there as a user reads the message. Sent e-mails are listed in "mails".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Adds one handler per API method name to the map it is given. Each handler reads its parameters
 * from the call and changes the shared State's JSON lists and objects in place. It then either
 * returns the answer's data, with message setting the text the app shows, or throws
 * ApiServer.Failure with code 1003. Verification codes tie the steps together: sendVcode records a
 * code and verifyCode marks it verified. create and account.update accept a mobile only once its
 * code is verified, and remove the record afterwards. A password reset works through a key that
 * findPwdCheck or findPwdsendEmail stores on the account, and findPwdReset must match that key
 * before it removes it.
 */
final class AccountArea {

    private static final Random RANDOM = new Random();

    static void register(Map<String, ApiServer.Api> methods) {
        // The app URL-encodes user_name and password before they are form-encoded again.
        methods.put("hdapi.login.userLogin", call -> {
            String name = decode(call.param("user_name"));
            String password = decode(call.param("password"));
            JsonObject account = findByLogin(call.state, name);
            if (account == null || !account.get("password").getAsString().equals(password)) {
                throw new ApiServer.Failure(1003, "用户名或密码错误");
            }
            call.session.userId = account.get("userId").getAsString();
            return publicView(account);
        });
        methods.put("hdapi.user.get.info", call -> userInfo(call.state, call.user()));
        methods.put("hdapi.login.userLogout", call -> {
            call.session.userId = null;
            return null;
        });
        methods.put("hdapi.saveRegId", call -> {
            JsonObject user = call.user();
            user.addProperty("regId", call.param("regId"));
            return null;
        });

        // Registration: checkSignUp, sendVcode, verifyCode, then create.
        methods.put("hdapi.create.checkSignUp", call -> {
            String account = call.param("account");
            if (account.isEmpty()) {
                throw new ApiServer.Failure(1003, "请输入账号");
            }
            if (findByLogin(call.state, account) != null) {
                throw new ApiServer.Failure(1003, "该账号已注册");
            }
            return message(call, "该账号可以使用");
        });
        methods.put("hdapi.create.sendVcode", call -> {
            String account = call.param("account");
            String type = call.param("type");
            if (account.isEmpty()) {
                throw new ApiServer.Failure(1003, "请输入手机号码");
            }
            if (type.equals("forgot") && findByLogin(call.state, account) == null) {
                throw new ApiServer.Failure(1003, "该账号不存在");
            }
            issueCode(call.state, account, type);
            return message(call, "验证码已发送");
        });
        methods.put("hdapi.create.verifyCode", call -> {
            JsonObject code = checkCode(call.state, call.param("account"), call.param("vcode"));
            code.addProperty("verified", true);
            return null;
        });
        methods.put("hdapi.create.create", call -> {
            String mobile = call.param("account");
            String password = call.param("password");
            JsonObject code = call.state.object("vcodes").getAsJsonObject(mobile);
            if (code == null || !code.get("verified").getAsBoolean()) {
                throw new ApiServer.Failure(1003, "请先验证手机号码");
            }
            if (findByLogin(call.state, mobile) != null) {
                throw new ApiServer.Failure(1003, "该账号已注册");
            }
            if (password.length() < 6 || !password.equals(call.param("pwd_confirm"))) {
                throw new ApiServer.Failure(1003, "密码不符合要求");
            }
            JsonObject account = new JsonObject();
            String userId = call.state.nextId();
            account.addProperty("userId", userId);
            account.addProperty("loginAccount", mobile);
            account.addProperty("username", "");
            account.addProperty("name", mobile);
            account.addProperty("password", password);
            account.addProperty("sex", "2");
            account.addProperty("gender", "");
            account.addProperty("birthday", 0);
            account.addProperty("email", "");
            account.addProperty("mobile", mobile);
            account.addProperty("area", "");
            account.addProperty("addr", "");
            account.addProperty("logo", "");
            account.addProperty("point", "0");
            account.addProperty("grade_name", "普通会员");
            account.addProperty("newMember", true);
            call.state.list("accounts").add(account);
            call.state.object("vcodes").remove(mobile);
            return message(call, userId, "注册成功");
        });

        // The new-member red packet: once per account created here; later asks get an amount of 0.
        methods.put("hdapi.bonus.get", call -> {
            String userId = call.param("user_id");
            JsonObject account = userId.isEmpty() ? call.user() : call.state.account(userId);
            JsonObject bonus = call.state.object("signupBonus").deepCopy();
            if (!call.param("type").equals("signup") || account == null
                    || !account.has("newMember") || account.has("signupBonusGot")) {
                bonus.addProperty("money", 0);
                return bonus;
            }
            account.addProperty("signupBonusGot", true);
            JsonObject packet = bonus.deepCopy();
            packet.addProperty("user_id", account.get("userId").getAsString());
            call.state.list("signupBonuses").add(packet);
            return bonus;
        });

        // Forgotten password.
        methods.put("hdapi.findPwdAccount", call -> {
            if (findByLogin(call.state, call.param("username")) == null) {
                throw new ApiServer.Failure(1003, "该账号不存在");
            }
            return null;
        });
        methods.put("hdapi.findPwdCheck", call -> {
            String uname = call.param("uname");
            checkCode(call.state, uname, call.param("vcode"));
            JsonObject account = findByLogin(call.state, uname);
            if (account == null) {
                throw new ApiServer.Failure(1003, "该账号不存在");
            }
            call.state.object("vcodes").remove(uname);
            JsonObject info = new JsonObject();
            info.addProperty("userid", account.get("userId").getAsString());
            info.addProperty("key", resetKey(account));
            JsonObject data = new JsonObject();
            data.add("userInfo", info);
            data.addProperty("account", uname);
            return message(call, data, "验证成功");
        });
        methods.put("hdapi.findPwdsendEmail", call -> {
            String email = call.param("uname");
            JsonObject account = email.isEmpty() ? null : call.state.find("accounts", "email", email);
            if (account == null) {
                throw new ApiServer.Failure(1003, "该邮箱未绑定任何账号");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("userid", account.get("userId").getAsString());
            mail.addProperty("key", resetKey(account));
            call.state.list("mails").add(mail);
            return message(call, "重置密码邮件已发送至" + email);
        });
        methods.put("hdapi.findPwdReset", call -> {
            JsonObject account = call.state.account(call.param("userid"));
            String password = call.param("password");
            if (account == null || !account.has("resetKey")
                    || !account.get("resetKey").getAsString().equals(call.param("key"))) {
                throw new ApiServer.Failure(1003, "重置链接已失效");
            }
            if (password.length() < 6 || !password.equals(call.param("confirmpwd"))) {
                throw new ApiServer.Failure(1003, "密码不符合要求");
            }
            account.addProperty("password", password);
            account.remove("resetKey");
            return message(call, "密码重置成功");
        });

        // Personal info, password, mobile.
        methods.put("hdapi.user.basicsUpdate", call -> {
            JsonObject user = call.user();
            if (call.params.containsKey("username")) {
                user.addProperty("username", decode(call.param("username")));
            }
            if (call.params.containsKey("name")) {
                user.addProperty("name", decode(call.param("name")));
            }
            if (call.params.containsKey("addr")) {
                user.addProperty("addr", decode(call.param("addr")));
            }
            if (call.params.containsKey("area")) {
                user.addProperty("area", call.param("area"));
            }
            if (call.params.containsKey("birthday")) {
                user.addProperty("birthday", parseDay(call.param("birthday")));
            }
            String sex = call.param("sex");
            if (sex.equals("0") || sex.equals("1")) {
                user.addProperty("sex", sex);
                user.addProperty("gender", sex.equals("0") ? "女" : "男");
            }
            return message(call, "保存成功");
        });
        methods.put("hdapi.user.pwd.update", call -> {
            JsonObject user = call.user();
            String newPassword = decode(call.param("new_pwd"));
            if (call.param("type").equals("update")
                    && !user.get("password").getAsString().equals(decode(call.param("old_pwd")))) {
                throw new ApiServer.Failure(1003, "当前密码有误");
            }
            if (newPassword.length() < 6 || !newPassword.equals(decode(call.param("confirm_pwd")))) {
                throw new ApiServer.Failure(1003, "密码不符合要求");
            }
            user.addProperty("password", newPassword);
            return message(call, "密码修改成功,请重新登录");
        });
        methods.put("hdapi.account.update", call -> {
            JsonObject user = call.user();
            String mobile = call.param("user_name");
            JsonObject code = call.state.object("vcodes").getAsJsonObject(mobile);
            if (code == null || !code.get("verified").getAsBoolean()) {
                throw new ApiServer.Failure(1003, "请先验证手机号码");
            }
            JsonObject owner = findByLogin(call.state, mobile);
            if (owner != null && owner != user) {
                throw new ApiServer.Failure(1003, "该手机号码已被绑定");
            }
            user.addProperty("mobile", mobile);
            call.state.object("vcodes").remove(mobile);
            return message(call, "绑定成功");
        });
        methods.put("hdapi.email.update", call -> {
            call.user().addProperty("email", call.param("uname"));
            return message(call, "邮箱绑定成功");
        });

        // Delivery addresses: {addr_id, user_id, name, mobile, area, addr, def_addr}.
        methods.put("hdapi.user.address.list", call -> {
            String userId = call.user().get("userId").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : call.state.list("addresses")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        methods.put("hdapi.user.address.add", call -> {
            String userId = call.user().get("userId").getAsString();
            String[] required = {"name", "mobile", "area", "addr"};
            for (String field : required) {
                if (call.param(field).trim().isEmpty()) {
                    throw new ApiServer.Failure(1003, "请填写完整的收货信息");
                }
            }
            JsonObject address = null;
            String addrId = call.param("addr_id");
            if (!addrId.isEmpty()) {
                address = call.state.find("addresses", "addr_id", addrId);
                if (address == null || !address.get("user_id").getAsString().equals(userId)) {
                    throw new ApiServer.Failure(1003, "地址不存在");
                }
            } else {
                if (count(call.state, userId) >= 20) {
                    throw new ApiServer.Failure(1003, "收货地址数量已达上限");
                }
                address = new JsonObject();
                address.addProperty("addr_id", call.state.nextId());
                address.addProperty("user_id", userId);
                call.state.list("addresses").add(address);
            }
            boolean isDefault = call.param("def_addr").equals("1") || count(call.state, userId) == 1;
            if (isDefault) {
                for (JsonElement e : call.state.list("addresses")) {
                    if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                        e.getAsJsonObject().addProperty("def_addr", 0);
                    }
                }
            }
            for (String field : required) {
                address.addProperty(field, call.param(field).trim());
            }
            address.addProperty("def_addr", isDefault ? 1 : 0);
            JsonObject data = new JsonObject();
            data.addProperty("addr_id", Integer.parseInt(address.get("addr_id").getAsString()));
            data.addProperty("user_id", Integer.parseInt(userId));
            return message(call, data, "保存地址成功");
        });
        methods.put("hdapi.user.address.del", call -> {
            String userId = call.user().get("userId").getAsString();
            JsonObject address = call.state.find("addresses", "addr_id", call.param("addr_id"));
            if (address == null || !address.get("user_id").getAsString().equals(userId)) {
                throw new ApiServer.Failure(1003, "地址不存在");
            }
            call.state.list("addresses").remove(address);
            return message(call, "删除成功");
        });

        // Message centre: the seed's messages of the member (status -1 unread, 2 read), each with
        // its time (State.time).
        methods.put("hdapi.message", call -> {
            String userId = call.user().get("userId").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : call.state.list("messages")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                    JsonObject msg = e.getAsJsonObject().deepCopy();
                    msg.addProperty("time", State.time(msg));
                    list.add(msg);
                }
            }
            return list;
        });
        methods.put("hdapi.setmessage", call -> {
            String userId = call.user().get("userId").getAsString();
            JsonObject msg = call.state.find("messages", "id", call.param("id"));
            if (msg == null || !msg.get("user_id").getAsString().equals(userId)) {
                throw new ApiServer.Failure(1003, "消息不存在");
            }
            msg.addProperty("status", 2);
            return null;
        });

        methods.put("hdapi.feedback.add", call -> {
            JsonObject feedback = new JsonObject();
            for (String field : new String[]{"name", "email", "tel", "question"}) {
                feedback.addProperty(field, decode(call.param(field)));
            }
            if (feedback.get("question").getAsString().isEmpty()) {
                throw new ApiServer.Failure(1003, "请输入内容");
            }
            call.state.list("feedback").add(feedback);
            return message(call, "感谢您的反馈");
        });

        // The avatar is upload type 1 of this method (the distribution area answers the others).
        methods.put("hdapi.topd.setLogo", AccountArea::avatar);
    }

    /** The avatar (upload type 1): the image is stored and served at the member's new logo URL. */
    static Object avatar(ApiServer.Call call) {
        JsonObject user = call.user();
        byte[] image = call.files.get("file");
        if (!call.param("type").equals("1") || image == null || image.length == 0) {
            throw new ApiServer.Failure(1003, "上传失败");
        }
        String name = "logo-" + user.get("userId").getAsString() + "-" + call.state.nextId() + ".png";
        call.state.uploads.put(name, image);
        String url = call.state.baseUrl + "/img/" + name;
        user.addProperty("logo", url);
        return message(call, url, "更新头像成功");
    }

    /** The account whose login name, mobile, user name or e-mail is given, or null. */
    static JsonObject findByLogin(State state, String name) {
        for (String field : new String[]{"loginAccount", "mobile", "username", "email"}) {
            JsonObject account = state.find("accounts", field, name);
            if (account != null && !name.isEmpty()) {
                return account;
            }
        }
        return null;
    }

    /** The account as the app's User reads it: without the password and the server's marks. */
    static JsonObject publicView(JsonObject account) {
        JsonObject user = account.deepCopy();
        for (String field : new String[]{"password", "resetKey", "regId", "newMember", "signupBonusGot"}) {
            user.remove(field);
        }
        return user;
    }

    /** The member with the order counts of the badges, counted from the orders ("trades"). */
    private static JsonObject userInfo(State state, JsonObject account) {
        JsonObject user = publicView(account);
        String userId = account.get("userId").getAsString();
        int waitPay = 0, waitSend = 0, waitReceive = 0, waitEvaluate = 0;
        for (JsonElement e : state.list("trades")) {
            JsonObject trade = e.getAsJsonObject();
            if (!trade.has("user_id") || !trade.get("user_id").getAsString().equals(userId) || !trade.has("status")) {
                continue;
            }
            switch (trade.get("status").getAsString()) {
                case "WAIT_BUYER_PAY":
                    waitPay++;
                    break;
                case "WAIT_SELLER_SEND_GOODS":
                    waitSend++;
                    break;
                case "WAIT_BUYER_CONFIRM_GOODS":
                    waitReceive++;
                    break;
                case "TRADE_FINISHED":
                    if (!isTrue(trade.get("buyer_rate"))) {
                        waitEvaluate++;
                    }
                    break;
                default:
                    break;
            }
        }
        user.addProperty("waitPayCount", waitPay);
        user.addProperty("waitSendCount", waitSend);
        user.addProperty("waitReceiveCount", waitReceive);
        user.addProperty("waitEvaluateCount", waitEvaluate);
        return user;
    }

    private static boolean isTrue(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return false;
        }
        String text = value.getAsString();
        return text.equals("true") || text.equals("1");
    }

    private static int count(State state, String userId) {
        int n = 0;
        for (JsonElement e : state.list("addresses")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                n++;
            }
        }
        return n;
    }

    /** "Sends" a new six-digit code to the mobile or e-mail: records it under that account. */
    private static void issueCode(State state, String account, String type) {
        JsonObject code = new JsonObject();
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("type", type);
        code.addProperty("verified", false);
        state.object("vcodes").add(account, code);
    }

    /** The code record of that account when vcode is its code, else a 1003 failure. */
    private static JsonObject checkCode(State state, String account, String vcode) {
        JsonObject code = state.object("vcodes").getAsJsonObject(account);
        if (code == null || vcode.isEmpty() || !code.get("code").getAsString().equals(vcode)) {
            throw new ApiServer.Failure(1003, "验证码错误");
        }
        return code;
    }

    private static String resetKey(JsonObject account) {
        String key = UUID.randomUUID().toString().replace("-", "");
        account.addProperty("resetKey", key);
        return key;
    }

    /** A day as the app writes it ("1990-1-31" or "1990-01-31") in seconds, UTC+8. */
    private static long parseDay(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return format.parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new ApiServer.Failure(1003, "生日格式不正确");
        }
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    /** The data of a successful answer whose message (the text the app shows) is given. */
    static Object message(ApiServer.Call call, Object data, String text) {
        call.message = text;
        return data;
    }

    static Object message(ApiServer.Call call, String text) {
        return message(call, null, text);
    }
}
