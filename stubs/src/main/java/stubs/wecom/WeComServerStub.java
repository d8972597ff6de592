/*
 * Answers WeCom-style HTTP requests under /wecom from maps held in memory, through one
 * synchronized handler so no two calls interleave. /connect/oauth2/authorize redirects with a
 * one-time code, and /test/ paths let tests load members, customers and group chats or read back
 * the recorded state. /cgi-bin/gettoken issues an HMAC-signed token. Every other /cgi-bin call
 * must carry a valid token before it is served from these maps.
 */
package stubs.wecom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import stubs.http.StubHandler;
import stubs.http.StubServer;

/**
 * Stand-in for the WeCom (企业微信) server API (qyapi.weixin.qq.com, /cgi-bin/...) and its OAuth page
 * (/connect/oauth2/authorize). A small working replacement keeping its own state in memory: access tokens,
 * members, customers with their follow users and tags, corp tags, group chats, mass-message tasks, moment
 * tasks, contact/join ways, welcome templates and uploaded media. Ids it issues count on from its start time, so
 * they do not repeat those of an earlier run kept in the database.
 * Tests put members, customers and group chats in with POST /wecom/test/member, /wecom/test/customer
 * ({external_contact, follow_user}) and /wecom/test/groupchat ({chat_id, name, owner, member_list, ...}).
 */
@Component
public class WeComServerStub implements StubHandler {

    private static final String API = "/cgi-bin";

    private final String corpId;
    private final Set<String> secrets = new LinkedHashSet<>();
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());

    /** userid -> member */
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    /** external_userid -> {external_contact, follow_user[]} */
    private final Map<String, JSONObject> customers = new LinkedHashMap<>();
    /** group_id -> tag group (with tag[]) */
    private final Map<String, JSONObject> tagGroups = new LinkedHashMap<>();
    /** chat_id -> group chat */
    private final Map<String, JSONObject> chats = new LinkedHashMap<>();
    /** msgid -> task_list */
    private final Map<String, JSONArray> msgTasks = new LinkedHashMap<>();
    /** msgid -> the message sent (text and attachments) */
    private final Map<String, JSONObject> msgTemplates = new LinkedHashMap<>();
    /** moment_id -> moment (a job "job-N" gives the moment "moment-N") */
    private final Map<String, JSONObject> moments = new LinkedHashMap<>();
    private final Map<String, JSONObject> contactWays = new LinkedHashMap<>();
    private final Map<String, JSONObject> joinWays = new LinkedHashMap<>();
    private final Map<String, JSONObject> welcomeTemplates = new LinkedHashMap<>();
    private final Map<String, Integer> media = new LinkedHashMap<>();
    private final List<JSONObject> welcomeMessages = new ArrayList<>();
    private final Map<String, String> oauthCodes = new LinkedHashMap<>();

    public WeComServerStub(@Value("${wx.cp.corp-id:}") String corpId,
                           @Value("${wx.cp.app-secret:}") String appSecret,
                           @Value("${wx.cp.contact-secret:}") String contactSecret) {
        this.corpId = corpId;
        // Either secret yields a token that opens every endpoint here, whereas in WeCom a token
        // carries only the permissions of the application whose secret issued it.
        secrets.add(appSecret);
        secrets.add(contactSecret);
    }

    @Override
    public String path() {
        return "/wecom";
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(path().length());
        // the body is read first: JSON bodies may arrive with a form content type
        String raw = StubServer.body(exchange);
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        if (action.equals("/connect/oauth2/authorize")) {
            authorize(exchange, params);
            return;
        }
        if (action.startsWith("/test/")) {
            JSONObject body = raw.isEmpty() ? new JSONObject() : JSON.parseObject(raw);
            StubServer.json(exchange, testInput(action.substring(6), body));
            return;
        }
        if (!action.startsWith(API)) {
            StubServer.send(exchange, 404, "not found");
            return;
        }
        action = action.substring(API.length());
        if (action.equals("/gettoken")) {
            StubServer.json(exchange, gettoken(params));
            return;
        }
        if (!validToken(params.get("access_token"))) {
            StubServer.json(exchange, error(40014, "invalid access_token"));
            return;
        }
        // The uploaded file is neither read nor kept here; only a fresh id is recorded, whereas
        // WeCom stores the file under the media_id it returns.
        if (action.startsWith("/media/")) {
            String mediaId = "media-" + seq.incrementAndGet();
            media.put(mediaId, 1);
            JSONObject answer = ok();
            answer.put("type", params.get("type") == null ? params.get("media_type") : params.get("type"));
            answer.put("media_id", mediaId);
            answer.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            StubServer.json(exchange, answer);
            return;
        }
        JSONObject body = raw.trim().startsWith("{") ? JSON.parseObject(raw) : new JSONObject();
        if (body == null) {
            body = new JSONObject();
        }
        StubServer.json(exchange, api(action, params, body));
    }

    private JSONObject api(String action, Map<String, String> params, JSONObject body) {
        switch (action) {
            case "/user/get":
                return userGet(params.get("userid"));
            case "/user/getuserinfo": {
                // Codes are single use here as in WeCom, but they never expire, whereas WeCom
                // drops a code left unused for five minutes.
                String userId = oauthCodes.remove(params.get("code"));
                if (userId == null) {
                    return error(40029, "invalid code");
                }
                JSONObject answer = ok();
                answer.put("UserId", userId);
                return answer;
            }
            case "/externalcontact/get_follow_user_list": {
                JSONObject answer = ok();
                answer.put("follow_user", followUsers());
                return answer;
            }
            case "/externalcontact/batch/get_by_user":
                return getByUser(body);
            case "/externalcontact/get":
                return customerGet(params.get("external_userid"));
            case "/externalcontact/get_corp_tag_list":
                return tagList(body);
            case "/externalcontact/add_corp_tag":
                return addCorpTag(body);
            case "/externalcontact/edit_corp_tag":
                return editCorpTag(body);
            case "/externalcontact/del_corp_tag":
                return delCorpTag(body);
            case "/externalcontact/mark_tag":
                return markTag(body);
            case "/externalcontact/remark":
                return remark(body);
            case "/externalcontact/transfer_customer":
                return transfer(body);
            case "/externalcontact/send_welcome_msg":
                // Any body is accepted and recorded here, whereas WeCom rejects a welcome message
                // whose welcome_code is missing or no longer valid.
                welcomeMessages.add(body);
                return ok();
            case "/externalcontact/add_msg_template":
                return addMsgTemplate(body);
            case "/externalcontact/get_groupmsg_task":
                return groupMsgTask(body);
            case "/externalcontact/groupchat/list":
                return chatList(body);
            case "/externalcontact/groupchat/get": {
                JSONObject chat = chats.get(body.getString("chat_id"));
                if (chat == null) {
                    return error(701008, "chat not exist");
                }
                JSONObject answer = ok();
                answer.put("group_chat", chat);
                return answer;
            }
            case "/externalcontact/add_moment_task":
                return addMoment(body);
            case "/externalcontact/get_moment_task_result":
                return momentResult(params.get("jobid"));
            case "/externalcontact/get_moment_task":
                return momentTask(body);
            case "/externalcontact/group_welcome_template/add": {
                String id = "tpl-" + seq.incrementAndGet();
                welcomeTemplates.put(id, body);
                JSONObject answer = ok();
                answer.put("template_id", id);
                return answer;
            }
            case "/externalcontact/group_welcome_template/del":
                return welcomeTemplates.remove(body.getString("template_id")) == null ? error(41048, "template not exist") : ok();
            case "/externalcontact/add_contact_way": {
                String configId = "cw-" + seq.incrementAndGet();
                body.put("config_id", configId);
                body.put("qr_code", "https://wecom.stand-in/qr/" + configId + ".png");
                contactWays.put(configId, body);
                JSONObject answer = ok();
                answer.put("config_id", configId);
                answer.put("qr_code", body.getString("qr_code"));
                return answer;
            }
            case "/externalcontact/update_contact_way": {
                JSONObject way = contactWays.get(body.getString("config_id"));
                if (way == null) {
                    return error(41044, "config_id not exist");
                }
                way.putAll(body);
                return ok();
            }
            case "/externalcontact/del_contact_way":
                return contactWays.remove(body.getString("config_id")) == null ? error(41044, "config_id not exist") : ok();
            case "/externalcontact/groupchat/add_join_way": {
                String configId = "jw-" + seq.incrementAndGet();
                body.put("config_id", configId);
                body.put("qr_code", "https://wecom.stand-in/join/" + configId + ".png");
                joinWays.put(configId, body);
                JSONObject answer = ok();
                answer.put("config_id", configId);
                return answer;
            }
            case "/externalcontact/groupchat/get_join_way": {
                JSONObject way = joinWays.get(body.getString("config_id"));
                if (way == null) {
                    return error(41044, "config_id not exist");
                }
                JSONObject answer = ok();
                answer.put("join_way", way);
                return answer;
            }
            case "/externalcontact/groupchat/update_join_way": {
                JSONObject way = joinWays.get(body.getString("config_id"));
                if (way == null) {
                    return error(41044, "config_id not exist");
                }
                way.putAll(body);
                return ok();
            }
            case "/externalcontact/groupchat/del_join_way":
                return joinWays.remove(body.getString("config_id")) == null ? error(41044, "config_id not exist") : ok();
            case "/externalcontact/get_user_behavior_data":
                return behavior(body);
            default:
                return error(60011, "no privilege to access/modify contact/party/agent (stand-in does not know " + action + ")");
        }
    }

    private String sign(String payload) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(String.join("|", secrets).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(payload.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean validToken(String token) {
        if (token == null || !token.startsWith("wecom-") || !token.contains(".")) {
            return false;
        }
        String[] parts = token.substring(6).split("\\.", 2);
        String payload;
        try {
            payload = new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        String[] fields = payload.split(":");
        return sign(payload).equals(parts[1]) && fields.length == 2 && corpId.equals(fields[0])
                && Long.parseLong(fields[1]) > System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    // ---- tokens, OAuth, members -------------------------------------------------------------

    private JSONObject gettoken(Map<String, String> params) {
        if (!corpId.equals(params.get("corpid"))) {
            return error(40013, "invalid corpid");
        }
        if (!secrets.contains(params.get("corpsecret"))) {
            return error(40001, "invalid credential");
        }
        // Tokens are signed (not kept only in memory) so a token cached by the program outlives a restart of
        // this stand-in, as a real token outlives a restart of the program: payload "corpid:expiry", HMAC-SHA256.
        String payload = corpId + ":" + (System.currentTimeMillis() / 1000 + 7200);
        String token = "wecom-" + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + sign(payload);
        JSONObject answer = ok();
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        return answer;
    }

    private void authorize(HttpExchange exchange, Map<String, String> params) throws IOException {
        // No login page is shown. The user comes from the userid parameter, or else from the first
        // member or follow user, whereas WeCom identifies the user signed in to WeCom.
        String userId = params.get("userid");
        if (userId == null) {
            userId = members.isEmpty() ? followUsers().stream().findFirst().orElse(null) : members.keySet().iterator().next();
        }
        if (userId == null || !corpId.equals(params.get("appid"))) {
            StubServer.send(exchange, 400, "invalid appid or no member");
            return;
        }
        String code = "code-" + UUID.randomUUID();
        oauthCodes.put(code, userId);
        String redirect = params.get("redirect_uri");
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8)
                + "&state=" + URLEncoder.encode(params.getOrDefault("state", ""), StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Location", location);
        StubServer.send(exchange, 302, new byte[0]);
    }

    private JSONObject userGet(String userId) {
        JSONObject member = members.get(userId);
        if (member == null) {
            return error(60111, "userid not found");
        }
        JSONObject answer = ok();
        answer.putAll(member);
        return answer;
    }

    private Set<String> followUsers() {
        Set<String> users = new LinkedHashSet<>();
        for (JSONObject customer : customers.values()) {
            for (Object f : customer.getJSONArray("follow_user")) {
                users.add(((JSONObject) f).getString("userid"));
            }
        }
        return users;
    }

    // ---- customers ---------------------------------------------------------------------------

    private JSONObject customerGet(String externalUserId) {
        JSONObject customer = customers.get(externalUserId);
        if (customer == null) {
            return error(84061, "not external contact");
        }
        JSONObject answer = ok();
        answer.put("external_contact", customer.getJSONObject("external_contact"));
        answer.put("follow_user", withTagNames(customer.getJSONArray("follow_user")));
        return answer;
    }

    private JSONArray withTagNames(JSONArray followUsers) {
        JSONArray result = new JSONArray();
        for (Object o : followUsers) {
            JSONObject follow = (JSONObject) ((JSONObject) o).clone();
            JSONArray tags = new JSONArray();
            for (Object t : follow.getJSONArray("tags")) {
                String tagId = ((JSONObject) t).getString("tag_id");
                JSONObject tag = findTag(tagId);
                JSONObject out = new JSONObject();
                out.put("tag_id", tagId);
                out.put("tag_name", tag == null ? null : tag.getString("name"));
                out.put("group_name", tag == null ? null : tag.getString("group_name"));
                out.put("type", 1);
                tags.add(out);
            }
            follow.put("tags", tags);
            result.add(follow);
        }
        return result;
    }

    private JSONObject getByUser(JSONObject body) {
        List<String> userIds = body.getJSONArray("userid_list") == null ? new ArrayList<>() : body.getJSONArray("userid_list").toJavaList(String.class);
        int limit = body.getInteger("limit") == null ? 50 : body.getInteger("limit");
        int start = body.getString("cursor") == null || body.getString("cursor").isEmpty() ? 0 : Integer.parseInt(body.getString("cursor"));
        JSONArray all = new JSONArray();
        for (JSONObject customer : customers.values()) {
            for (Object o : withTagNames(customer.getJSONArray("follow_user"))) {
                JSONObject follow = (JSONObject) o;
                if (userIds.contains(follow.getString("userid"))) {
                    JSONObject item = new JSONObject();
                    item.put("external_contact", customer.getJSONObject("external_contact"));
                    item.put("follow_info", follow);
                    all.add(item);
                }
            }
        }
        JSONObject answer = ok();
        int end = Math.min(all.size(), start + limit);
        answer.put("external_contact_list", new JSONArray(all.subList(Math.min(start, end), end)));
        answer.put("next_cursor", end < all.size() ? String.valueOf(end) : "");
        return answer;
    }

    private JSONObject follow(String userId, String externalUserId) {
        JSONObject customer = customers.get(externalUserId);
        if (customer == null) {
            return null;
        }
        for (Object o : customer.getJSONArray("follow_user")) {
            if (userId != null && userId.equals(((JSONObject) o).getString("userid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject markTag(JSONObject body) {
        JSONObject follow = follow(body.getString("userid"), body.getString("external_userid"));
        if (follow == null) {
            return error(84061, "not external contact");
        }
        JSONArray tags = follow.getJSONArray("tags");
        List<String> add = body.getJSONArray("add_tag") == null ? new ArrayList<>() : body.getJSONArray("add_tag").toJavaList(String.class);
        List<String> remove = body.getJSONArray("remove_tag") == null ? new ArrayList<>() : body.getJSONArray("remove_tag").toJavaList(String.class);
        for (String tagId : add) {
            if (findTag(tagId) == null) {
                return error(40068, "invalid tagid " + tagId);
            }
        }
        tags.removeIf(t -> remove.contains(((JSONObject) t).getString("tag_id")));
        for (String tagId : add) {
            if (tags.stream().noneMatch(t -> tagId.equals(((JSONObject) t).getString("tag_id")))) {
                JSONObject tag = new JSONObject();
                tag.put("tag_id", tagId);
                tags.add(tag);
            }
        }
        return ok();
    }

    private JSONObject remark(JSONObject body) {
        JSONObject follow = follow(body.getString("userid"), body.getString("external_userid"));
        if (follow == null) {
            return error(84061, "not external contact");
        }
        for (String key : new String[]{"remark", "description", "remark_mobiles"}) {
            if (body.containsKey(key)) {
                follow.put(key, body.get(key));
            }
        }
        if (body.containsKey("remark_company")) {
            follow.put("remark_corp_name", body.get("remark_company"));
        }
        return ok();
    }

    private JSONObject transfer(JSONObject body) {
        String from = body.getString("handover_userid");
        String to = body.getString("takeover_userid");
        JSONArray result = new JSONArray();
        for (Object id : body.getJSONArray("external_userid")) {
            JSONObject follow = follow(from, (String) id);
            JSONObject item = new JSONObject();
            item.put("external_userid", id);
            item.put("errcode", follow == null ? 40096 : 0);
            if (follow != null) {
                // The follow user is replaced at once here, whereas WeCom hands the customer over
                // only after a waiting period during which the customer may refuse.
                follow.put("userid", to);
            }
            result.add(item);
        }
        JSONObject answer = ok();
        answer.put("customer", result);
        return answer;
    }

    // ---- corp tags ---------------------------------------------------------------------------

    private JSONObject findTag(String tagId) {
        for (JSONObject group : tagGroups.values()) {
            for (Object t : group.getJSONArray("tag")) {
                if (((JSONObject) t).getString("id").equals(tagId)) {
                    JSONObject tag = (JSONObject) ((JSONObject) t).clone();
                    tag.put("group_name", group.getString("group_name"));
                    return tag;
                }
            }
        }
        return null;
    }

    private JSONObject tagList(JSONObject body) {
        List<String> tagIds = body.getJSONArray("tag_id") == null ? new ArrayList<>() : body.getJSONArray("tag_id").toJavaList(String.class);
        List<String> groupIds = body.getJSONArray("group_id") == null ? new ArrayList<>() : body.getJSONArray("group_id").toJavaList(String.class);
        JSONArray groups = new JSONArray();
        for (JSONObject group : tagGroups.values()) {
            if (!groupIds.isEmpty() && !groupIds.contains(group.getString("group_id"))) {
                continue;
            }
            JSONObject copy = (JSONObject) group.clone();
            if (!tagIds.isEmpty()) {
                JSONArray tags = new JSONArray();
                group.getJSONArray("tag").stream().filter(t -> tagIds.contains(((JSONObject) t).getString("id"))).forEach(tags::add);
                if (tags.isEmpty()) {
                    continue;
                }
                copy.put("tag", tags);
            }
            groups.add(copy);
        }
        JSONObject answer = ok();
        answer.put("tag_group", groups);
        return answer;
    }

    private JSONObject addCorpTag(JSONObject body) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject group = body.getString("group_id") == null ? null : tagGroups.get(body.getString("group_id"));
        if (group == null) {
            group = new JSONObject();
            group.put("group_id", "group-" + seq.incrementAndGet());
            group.put("group_name", body.getString("group_name"));
            group.put("create_time", now);
            group.put("order", body.getInteger("order") == null ? 0 : body.getInteger("order"));
            group.put("tag", new JSONArray());
            tagGroups.put(group.getString("group_id"), group);
        }
        JSONArray created = new JSONArray();
        if (body.getJSONArray("tag") != null) {
            for (Object o : body.getJSONArray("tag")) {
                JSONObject tag = new JSONObject();
                tag.put("id", "tag-" + seq.incrementAndGet());
                tag.put("name", ((JSONObject) o).getString("name"));
                tag.put("create_time", now);
                tag.put("order", ((JSONObject) o).getInteger("order") == null ? 0 : ((JSONObject) o).getInteger("order"));
                group.getJSONArray("tag").add(tag);
                created.add(tag);
            }
        }
        JSONObject answerGroup = (JSONObject) group.clone();
        answerGroup.put("tag", created);
        JSONObject answer = ok();
        answer.put("tag_group", answerGroup);
        return answer;
    }

    private JSONObject editCorpTag(JSONObject body) {
        String id = body.getString("id");
        JSONObject group = tagGroups.get(id);
        JSONObject target = group;
        if (target == null) {
            for (JSONObject g : tagGroups.values()) {
                for (Object t : g.getJSONArray("tag")) {
                    if (((JSONObject) t).getString("id").equals(id)) {
                        target = (JSONObject) t;
                    }
                }
            }
        }
        if (target == null) {
            return error(40068, "invalid tagid");
        }
        if (body.getString("name") != null) {
            target.put(group == null ? "name" : "group_name", body.getString("name"));
        }
        if (body.getInteger("order") != null) {
            target.put("order", body.getInteger("order"));
        }
        return ok();
    }

    private JSONObject delCorpTag(JSONObject body) {
        List<String> tagIds = body.getJSONArray("tag_id") == null ? new ArrayList<>() : body.getJSONArray("tag_id").toJavaList(String.class);
        List<String> groupIds = body.getJSONArray("group_id") == null ? new ArrayList<>() : body.getJSONArray("group_id").toJavaList(String.class);
        groupIds.forEach(tagGroups::remove);
        for (JSONObject group : tagGroups.values()) {
            group.getJSONArray("tag").removeIf(t -> tagIds.contains(((JSONObject) t).getString("id")));
        }
        return ok();
    }

    // ---- mass messages and moments -------------------------------------------------------------

    private JSONObject addMsgTemplate(JSONObject body) {
        Set<String> senders = new LinkedHashSet<>();
        List<String> failList = new ArrayList<>();
        if ("group".equals(body.getString("chat_type"))) {
            senders.add(body.getString("sender"));
        } else if (body.getJSONArray("external_userid") != null) {
            for (Object id : body.getJSONArray("external_userid")) {
                JSONObject customer = customers.get((String) id);
                if (customer == null) {
                    failList.add((String) id);
                    continue;
                }
                for (Object f : customer.getJSONArray("follow_user")) {
                    String userId = ((JSONObject) f).getString("userid");
                    if (body.getString("sender") == null || body.getString("sender").equals(userId)) {
                        senders.add(userId);
                    }
                }
            }
        }
        String msgid = "msg-" + seq.incrementAndGet();
        JSONArray tasks = new JSONArray();
        for (String sender : senders) {
            JSONObject task = new JSONObject();
            task.put("userid", sender);
            // Every task keeps status 0 (not sent) here for good, whereas in WeCom the status
            // changes once the member actually sends the message.
            task.put("status", 0);
            tasks.add(task);
        }
        msgTasks.put(msgid, tasks);
        msgTemplates.put(msgid, body);
        JSONObject answer = ok();
        answer.put("fail_list", failList);
        answer.put("msgid", msgid);
        return answer;
    }

    private JSONObject groupMsgTask(JSONObject body) {
        JSONArray tasks = msgTasks.get(body.getString("msgid"));
        if (tasks == null) {
            return error(41063, "msgid not exist");
        }
        JSONObject answer = ok();
        answer.put("task_list", tasks);
        answer.put("next_cursor", "");
        return answer;
    }

    private JSONObject addMoment(JSONObject body) {
        String jobId = "job-" + seq.incrementAndGet();
        String momentId = "moment-" + jobId.substring(4);
        moments.put(momentId, body);
        JSONObject answer = ok();
        answer.put("jobid", jobId);
        return answer;
    }

    private JSONObject momentResult(String jobId) {
        // a job of an earlier run of this stand-in still answers: its moment id follows from the job id
        String momentId = jobId != null && jobId.startsWith("job-") ? "moment-" + jobId.substring(4) : null;
        if (momentId == null) {
            return error(40009, "invalid jobid");
        }
        JSONObject result = ok();
        result.put("moment_id", momentId);
        JSONObject answer = ok();
        // Status 3 (finished) is reported at once for any id starting with job-, including one
        // never issued, whereas WeCom can answer with a still-running status first and rejects
        // unknown job ids.
        answer.put("status", 3);
        answer.put("type", "add_moment_task");
        answer.put("result", result);
        return answer;
    }

    private JSONObject momentTask(JSONObject body) {
        String momentId = body.getString("moment_id");
        // a moment of an earlier run of this stand-in still answers, its visible range being unknown here
        JSONObject moment = momentId != null && momentId.startsWith("moment-") ? moments.getOrDefault(momentId, new JSONObject()) : null;
        if (moment == null) {
            return error(40009, "invalid moment_id");
        }
        Set<String> users = new LinkedHashSet<>();
        JSONObject range = moment.getJSONObject("visible_range");
        JSONObject senderList = range == null ? null : range.getJSONObject("sender_list");
        if (senderList != null && senderList.getJSONArray("user_list") != null) {
            users.addAll(senderList.getJSONArray("user_list").toJavaList(String.class));
        } else {
            users.addAll(followUsers());
        }
        JSONArray tasks = new JSONArray();
        for (String user : users) {
            JSONObject task = new JSONObject();
            task.put("userid", user);
            // Every publish_status stays 0 (not published) here, whereas WeCom reports each
            // member's actual publishing.
            task.put("publish_status", 0);
            tasks.add(task);
        }
        JSONObject answer = ok();
        answer.put("task_list", tasks);
        answer.put("next_cursor", "");
        return answer;
    }

    // ---- group chats and statistics ---------------------------------------------------------

    private JSONObject chatList(JSONObject body) {
        JSONObject ownerFilter = body.getJSONObject("owner_filter");
        List<String> owners = ownerFilter == null || ownerFilter.getJSONArray("userid_list") == null ? null
                : ownerFilter.getJSONArray("userid_list").toJavaList(String.class);
        JSONArray list = new JSONArray();
        for (JSONObject chat : chats.values()) {
            // limit, cursor and status_filter are ignored here, and every matching chat comes back
            // in one page with an empty cursor, whereas WeCom pages the list by limit.
            if (owners == null || owners.contains(chat.getString("owner"))) {
                JSONObject item = new JSONObject();
                item.put("chat_id", chat.getString("chat_id"));
                item.put("status", 0);
                list.add(item);
            }
        }
        JSONObject answer = ok();
        answer.put("group_chat_list", list);
        answer.put("next_cursor", "");
        return answer;
    }

    private JSONObject behavior(JSONObject body) {
        long start = body.getLongValue("start_time");
        long end = body.getLongValue("end_time");
        List<String> users = body.getJSONArray("userid") == null ? new ArrayList<>() : body.getJSONArray("userid").toJavaList(String.class);
        JSONArray data = new JSONArray();
        for (long day = start; day <= end; day += 86400) {
            int newContacts = 0;
            for (JSONObject customer : customers.values()) {
                for (Object f : customer.getJSONArray("follow_user")) {
                    JSONObject follow = (JSONObject) f;
                    long created = follow.getLongValue("createtime");
                    if ((users.isEmpty() || users.contains(follow.getString("userid"))) && created >= day && created < day + 86400) {
                        newContacts++;
                    }
                }
            }
            JSONObject item = new JSONObject();
            item.put("stat_time", day);
            item.put("new_contact_cnt", newContacts);
            // new_apply_cnt simply repeats new_contact_cnt, and the counts below are fixed at 0,
            // whereas WeCom reports measured figures for each of these fields.
            item.put("new_apply_cnt", newContacts);
            item.put("chat_cnt", 0);
            item.put("message_cnt", 0);
            item.put("negative_feedback_cnt", 0);
            data.add(item);
        }
        JSONObject answer = ok();
        answer.put("behavior_data", data);
        return answer;
    }

    // ---- test input -------------------------------------------------------------------------

    private JSONObject testInput(String what, JSONObject body) {
        switch (what) {
            case "member":
                members.put(body.getString("userid"), body);
                return ok();
            case "customer": {
                JSONObject contact = body.getJSONObject("external_contact");
                JSONArray follows = body.getJSONArray("follow_user") == null ? new JSONArray() : body.getJSONArray("follow_user");
                for (Object f : follows) {
                    JSONObject follow = (JSONObject) f;
                    if (follow.getJSONArray("tags") == null) {
                        follow.put("tags", new JSONArray());
                    }
                    if (!follow.containsKey("createtime")) {
                        follow.put("createtime", System.currentTimeMillis() / 1000);
                    }
                }
                JSONObject customer = new JSONObject();
                customer.put("external_contact", contact);
                customer.put("follow_user", follows);
                customers.put(contact.getString("external_userid"), customer);
                return ok();
            }
            case "customer/remove":
                customers.remove(body.getString("external_userid"));
                return ok();
            case "customer/unfollow": {
                JSONObject customer = customers.get(body.getString("external_userid"));
                if (customer != null) {
                    customer.getJSONArray("follow_user").removeIf(f -> body.getString("userid").equals(((JSONObject) f).getString("userid")));
                }
                return ok();
            }
            case "groupchat":
                if (body.getJSONArray("member_list") == null) {
                    body.put("member_list", new JSONArray());
                }
                if (body.getJSONArray("admin_list") == null) {
                    body.put("admin_list", new JSONArray());
                }
                if (!body.containsKey("create_time")) {
                    body.put("create_time", System.currentTimeMillis() / 1000);
                }
                chats.put(body.getString("chat_id"), body);
                return ok();
            case "groupchat/remove":
                chats.remove(body.getString("chat_id"));
                return ok();
            case "state": {
                JSONObject answer = ok();
                answer.put("tag_group", tagGroups.values());
                answer.put("welcome_msg", welcomeMessages);
                answer.put("msg_tasks", msgTasks);
                answer.put("msg_templates", msgTemplates);
                answer.put("moments", moments);
                answer.put("contact_ways", contactWays);
                answer.put("join_ways", joinWays);
                answer.put("welcome_templates", welcomeTemplates);
                answer.put("media", media.keySet());
                return answer;
            }
            default:
                return error(404, "unknown test input " + what);
        }
    }

    private static JSONObject ok() {
        return error(0, "ok");
    }

    private static JSONObject error(int code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("errcode", code);
        answer.put("errmsg", msg);
        return answer;
    }
}
