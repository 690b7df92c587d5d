package com.garlanex.app.server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Account endpoints: login, third-party sign-in, forgotten password by email, verify
 * codes (per phone and purpose), reset by code, register, bind a phone; and the chat platform's
 * sign-in API that the chat-app sign-in calls (code -> access token, user info). Passwords arrive
 * DES-encrypted with the key the calling mission uses (keys as written in the app).
 */
public class AccountRoutes {
    /** UserMessagePresenter (login, third-party secret, email register) */
    static final String KEY_LOGIN = "YOUR_KEY";
    /** ARegister, AResetPasswordPhone, ABindPhone */
    static final String KEY_PHONE = "YOUR_DES_KEY";

    /** The chat platform's user behind the chat-app SDK stand-in's sign-in code. */
    public static final String CHAT_CODE = "chat-code-1001";
    public static final String CHAT_TOKEN = "chat-token-1001";
    public static final String CHAT_OPENID = "chat-openid-1001";
    public static final String CHAT_UNIONID = "chat-unionid-1001";

    /** What the account endpoints keep besides the users. */
    public static class Accounts {
        /** verify codes by "purpose:phone" (purpose reg, reset or bind), as the SMS carries them */
        public final Map<String, String> codes = new ConcurrentHashMap<>();
        /** addresses a "forgot password" mail went to */
        public final List<String> mails = Collections.synchronizedList(new ArrayList<>());
    }

    public static Accounts accounts(State st) {
        return st.area("account", Accounts::new);
    }

    /** The third-party id of a user for a type (weixin, qq, sina) is kept in User.extra under "third_" + type. */
    public static State.User userByThirdId(State st, String type, String id) {
        for (State.User u : st.users.values()) if (id != null && id.equals(u.extra.get("third_" + type))) return u;
        return null;
    }

    /** The user whose username, mobile or email is the given name. */
    public static State.User userByName(State st, String name) {
        if (name == null || name.isEmpty()) return null;
        for (State.User u : st.users.values()) {
            if (name.equals(u.username) || name.equals(u.mobile) || name.equals(u.email)) return u;
        }
        return null;
    }

    static String decrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The code is right for this purpose and phone; it is used up. */
    private static void checkCode(State st, String purpose, Req req, String phone) {
        String code = req.param("code");
        if (code == null || !code.equals(accounts(st).codes.get(purpose + ":" + phone))) {
            throw new Reply.Halt(Reply.fail(500, "wrong verify code"));
        }
        accounts(st).codes.remove(purpose + ":" + phone);
    }

    static void register(final StandInServer s) {
        final State st = s.state();

        // UserMessagePresenter.loginPhone {username, password} (and login {email, password, source})
        s.route("POST", "/app/user/login", req -> {
            String name = req.param("username", req.param("email"));
            String pw = decrypt(req.param("password", ""), KEY_LOGIN);
            synchronized (st) {
                State.User u = userByName(st, name);
                if (u == null || u.password == null || !u.password.equals(pw)) {
                    return Reply.fail(401, "wrong account or password");
                }
                return Reply.ok(u);
            }
        });

        // UserMessagePresenter.thirdLogin {secret = DES(id), nickname, thumb, <weixin|qq|sina> = id}
        s.route("POST", "/app/user/thirdPartyLogin", req -> {
            for (String type : new String[]{"weixin", "qq", "sina"}) {
                String id = req.param(type);
                if (id == null || id.isEmpty()) continue;
                if (!id.equals(decrypt(req.param("secret", ""), KEY_LOGIN))) return Reply.fail(400, "bad secret");
                synchronized (st) {
                    State.User u = userByThirdId(st, type, id);
                    if (u == null) {
                        u = st.newUser();
                        u.nickname = req.param("nickname", u.nickname);
                        u.thumb = req.param("thumb");
                        u.extra.put("third_" + type, id);
                    }
                    return Reply.ok(u);
                }
            }
            return Reply.fail(400, "no third-party id");
        });

        // UserMessagePresenter.forgetPassword {email}: a reset mail goes to the account's address
        s.route("POST", "/app/user/password", req -> {
            String email = req.param("email");
            State.User u = userByName(st, email);
            if (u == null || !email.equals(u.email)) {
                return Reply.fail(404, "no account with this email");
            }
            accounts(st).mails.add(email);
            return Reply.ok(null);
        });

        // AVerifyCode: POST app/verifycode/reg/ and app/verifycode/reset/ {mobile}
        s.route("POST", "/app/verifycode/{purpose}", req -> {
            String purpose = req.var("purpose");
            String mobile = req.param("mobile", "");
            boolean known = userByName(st, mobile) != null;
            if ("reg".equals(purpose) && known) return Reply.fail(201, "the phone is registered");
            if ("reset".equals(purpose) && !known) return Reply.fail(404, "no account with this phone");
            if (!"reg".equals(purpose) && !"reset".equals(purpose)) return Reply.fail(400, "unknown purpose");
            accounts(st).codes.put(purpose + ":" + mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return Reply.ok(null);
        });

        // AVerifyCode.getBindVerify {mobile} of the logged-in user
        s.route("POST", "/app/user/bind_verify", req -> {
            State.User u = s.requireUser(req);
            String mobile = req.param("mobile", "");
            State.User other = userByName(st, mobile);
            if (other != null && other != u) return Reply.fail(201, "the phone is bound to another account");
            accounts(st).codes.put("bind:" + mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return Reply.ok(null);
        });

        // AResetPasswordPhone.reset {mobile, code, password}
        s.route("POST", "/app/v4/user/password", req -> {
            String mobile = req.param("mobile", "");
            synchronized (st) {
                State.User u = userByName(st, mobile);
                if (u == null) return Reply.fail(404, "no account with this phone");
                checkCode(st, "reset", req, mobile);
                u.password = decrypt(req.param("password", ""), KEY_PHONE);
                return Reply.ok(null);
            }
        });

        // ARegister.registerByPhone {username = phone, code, password}
        s.route("POST", "/app/v4/user/register", req -> {
            String mobile = req.param("username", "");
            synchronized (st) {
                if (userByName(st, mobile) != null) return Reply.fail(201, "the phone is registered");
                checkCode(st, "reg", req, mobile);
                State.User u = st.newUser();
                u.username = mobile;
                u.mobile = mobile;
                u.safe_mobile = mobile;
                u.check_tel = 1;
                u.password = decrypt(req.param("password", ""), KEY_PHONE);
                return Reply.ok(u);
            }
        });

        // ABindPhone.bind {mobile, code, password}: an account with a password must give it, one without sets it
        s.route("POST", "/app/user/bind_phone", req -> {
            State.User u = s.requireUser(req);
            String mobile = req.param("mobile", "");
            synchronized (st) {
                checkCode(st, "bind", req, mobile);
                String pw = decrypt(req.param("password", ""), KEY_PHONE);
                if (u.password != null && !u.password.equals(pw)) return Reply.fail(401, "wrong password");
                u.password = pw;
                u.mobile = mobile;
                u.safe_mobile = mobile;
                u.check_tel = 1;
                return Reply.ok(u);
            }
        });

        // the chat platform: sign-in code -> access token (WXEntryActivity)
        s.route("GET", "api.weixin.qq.com/sns/oauth2/access_token", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            if (!CHAT_CODE.equals(req.param("code"))) {
                m.put("errcode", 40029);
                m.put("errmsg", "invalid code");
                return Reply.json(m);
            }
            m.put("access_token", CHAT_TOKEN);
            m.put("expires_in", 7200);
            m.put("openid", CHAT_OPENID);
            m.put("scope", "snsapi_userinfo");
            m.put("unionid", CHAT_UNIONID);
            return Reply.json(m);
        });

        // the chat platform: user info (UserMessagePresenter.weixinLogin)
        s.route("GET", "api.weixin.qq.com/sns/userinfo", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            if (!CHAT_TOKEN.equals(req.param("access_token")) || !CHAT_OPENID.equals(req.param("openid"))) {
                m.put("errcode", 40003);
                m.put("errmsg", "invalid openid");
                return Reply.json(m);
            }
            m.put("openid", CHAT_OPENID);
            m.put("nickname", "chat user");
            m.put("headimgurl", "http://img1.picture-host.example/avatar/weixin.png");
            m.put("unionid", CHAT_UNIONID);
            return Reply.json(m);
        });
    }
}
