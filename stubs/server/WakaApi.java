// Stand-in for the app's API server (the paths of com.belvaro.base_lib.api.Api), which can't be had here: one
// in-memory store seeded from /server/seed.json and changed by the requests, answering in the BaseGson shape
// (status, code, msg, data list, singleData object) that the app's gson models read. Nicknames and signatures travel
// Base64-encoded, as the app decodes them.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.im.ImServer;

final class WakaApi {

    /** the password the app signs in to the IM service with */
    static final String IM_PASSWORD = "YOUR_JMESSAGE_PASSWORD";
    private static final int PAGE_SIZE = 10;
    private static final double MEMBER_PRICE = 9.9;
    private static final long MEMBER_DAYS = 30;
    private static final int FREE_SPINS = 3;
    private static final int AD_SPINS = 3;

    /** rewards by score type (MissionFragment's constants): name, coins, times a day (早起打卡: the claim and its double) */
    private static final Map<Integer, Object[]> RULES = Map.of(
            1, new Object[]{"悬赏任务", 20, 5}, 2, new Object[]{"双倍签到", 10, 1}, 3, new Object[]{"看视频奖励", 2, 20},
            4, new Object[]{"早起打卡", 15, 2}, 5, new Object[]{"分享帖子", 5, 5}, 6, new Object[]{"每日发帖", 10, 1},
            7, new Object[]{"日常签到", 10, 1}, 8, new Object[]{"会员每日奖励", 30, 1}, 9, new Object[]{"开宝箱", 20, 4},
            11, new Object[]{"邀请好友", 50, Integer.MAX_VALUE});
    /** checkVideoRewardExpireByUserId: each caller's dbIndex and the reward it then claims (the box, 看广告, the membership) */
    private static final Map<Integer, Integer> CHECKED = Map.of(7, 9, 6, 1, 8, 8);
    /** the box opens again 20 minutes after its last claim */
    private static final long BOX_WAIT = 20 * 60 * 1000;

    /** one user of the app with what the server keeps for it */
    private static final class Account {
        JsonObject user;
        double coin;
        double allCoin;
        double score;
        int exp;
        long memberUntil;
        String invitedBy;
        String loginDay = "";
        String dec;
        final Set<String> decs = new HashSet<>();
        final Set<Integer> topics = new HashSet<>();
        final List<String> history = new ArrayList<>();
        final List<JsonObject> novelHistory = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<String> signDays = new ArrayList<>();
        String spinDay = "";
        int spins;
        int adSpins;
        boolean pendingSpin;

        String id() {
            return user.get("id").getAsString();
        }
    }

    private final String base;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject seed;
    private final Map<String, Account> users = new LinkedHashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> meetups = new ArrayList<>();
    /** follows, likes, collections, comment thumbs, reports, applications: {from, to, time} */
    private final List<String[]> follows = new ArrayList<>();
    private final List<String[]> likes = new ArrayList<>();
    private final List<String[]> collects = new ArrayList<>();
    private final List<String[]> commentThumbs = new ArrayList<>();
    private final List<String[]> reports = new ArrayList<>();
    private final List<String[]> applies = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private int nextId = 10000;

    WakaApi(String base) throws IOException {
        this.base = base;
        try (InputStream in = WakaApi.class.getResourceAsStream("/server/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@/", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            Account account = new Account();
            account.coin = account.allCoin = account.score = user.remove("coin").getAsDouble();
            account.exp = user.remove("exp").getAsInt();
            user.addProperty("nickname", encode(user.get("nickname").getAsString()));
            user.addProperty("signature", encode(user.get("signature").getAsString()));
            account.user = user;
            users.put(account.id(), account);
            ImServer.register(user.get("username").getAsString(), IM_PASSWORD, decode(user.get("nickname")), str(user, "user_avatar"));
        }
        for (JsonElement pair : seed.getAsJsonArray("follows")) {
            follows.add(new String[]{pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString(), "2026-12-01 10:00:00"});
        }
        for (JsonElement element : seed.getAsJsonArray("videos")) {
            JsonObject post = element.getAsJsonObject().deepCopy();
            String id = str(post, "id");
            if (post.has("picture")) {
                post.add("video_cover_img", post.getAsJsonArray("picture").get(0));
            } else {
                post.addProperty("video_cover_img", base + "pic/cover/" + id + ".png");
                post.addProperty("video_play_url", base + "video/" + id + ".mp4");
            }
            posts.add(post);
        }
        for (JsonElement element : seed.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject().deepCopy();
            comment.addProperty("id", String.valueOf(nextId++));
            comment.addProperty("comment_type", 1);
            comment.addProperty("update_time", str(comment, "create_time"));
            comments.add(comment);
        }
        JsonArray places = seed.getAsJsonArray("places");
        for (JsonElement element : seed.getAsJsonArray("meetups")) {
            JsonObject meetup = element.getAsJsonObject().deepCopy();
            JsonObject place = places.get(meetup.remove("place").getAsInt()).getAsJsonObject();
            meetup.addProperty("location", str(place, "name") + " " + str(place, "address"));
            meetup.addProperty("city", str(place, "city"));
            meetup.add("latitude", place.get("lat"));
            meetup.add("longitude", place.get("lng"));
            meetups.add(meetup);
        }
    }

    synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    synchronized String handle(String name, Map<String, String> f) {
        JsonObject reply;
        try {
            reply = call(name, f);
        } catch (RuntimeException e) {
            reply = fail(500, "服务器错误：" + e);
        }
        return gson.toJson(reply);
    }

    private JsonObject call(String name, Map<String, String> f) {
        Account me = users.get(f.getOrDefault("userId", ""));
        String page = f.getOrDefault("page", "1");
        switch (name) {
            // --- app, sign-in and users ---
            case "getAppConfig":
                return single(seed.get("appConfig"));
            case "sendSmsCode": {
                String tel = f.getOrDefault("tel", "");
                if (!tel.matches("1\\d{10}")) {
                    return fail(400, "请输入正确的手机号");
                }
                smsCodes.put(tel, f.get("code"));
                System.out.println("SMS to " + tel + ": " + f.get("code"));
                return ok("验证码已发送");
            }
            case "userRegisterByTel": {
                String tel = f.getOrDefault("tel", "");
                if (!tel.matches("1\\d{10}")) {
                    return fail(400, "请输入正确的手机号");
                }
                Account account = users.values().stream().filter(a -> tel.equals(str(a.user, "tel"))).findFirst().orElse(null);
                if (account == null) {
                    account = register(tel, f.getOrDefault("type", ""));
                }
                account.loginDay = today();
                return single(userOut(account, account, false));
            }
            case "updateUserLoginTime":
                if (me == null) {
                    return fail(205, "用户不存在");
                }
                me.loginDay = today();
                return ok("ok");
            case "queryUserDataByUserId": {
                Account user = users.get(f.getOrDefault("userId", ""));
                return user == null ? fail(205, "用户不存在") : single(userOut(user, users.get(f.get("uId")), true));
            }
            case "updateUserDataByUserId": {
                String field = f.getOrDefault("filed", "");
                if (me == null) {
                    return fail(401, "请先登录");
                }
                if (!Set.of("nickname", "signature", "user_avatar", "user_sex", "birthday", "city", "user_age", "my_job", "location").contains(field)) {
                    return fail(400, "不能修改" + field);
                }
                me.user.addProperty(field, f.getOrDefault("data", ""));
                return ok("修改成功");
            }
            case "deleteUserAccountByUserId": {
                String id = f.getOrDefault("userId", "");
                if (users.remove(id) == null) {
                    return fail(205, "用户不存在");
                }
                // what is hers goes with her: her posts and meetups with their comments, her comments, her marks on others' posts
                Set<String> gone = new HashSet<>();
                posts.removeIf(p -> str(p, "user_id").equals(id) && gone.add(str(p, "id")));
                meetups.removeIf(m -> str(m, "user_id").equals(id) && gone.add(str(m, "id")));
                comments.removeIf(c -> (str(c, "user_id").equals(id) || gone.contains(str(c, "post"))) && gone.add(str(c, "id")));
                likes.stream().filter(x -> x[0].equals(id) && post(x[1]) != null)
                        .forEach(x -> post(x[1]).addProperty("like_count", Math.max(0, num(post(x[1]), "like_count") - 1)));
                for (List<String[]> marks : List.of(likes, collects, commentThumbs, reports, applies)) {
                    marks.removeIf(x -> x[0].equals(id) || gone.contains(x[1]));
                }
                follows.removeIf(x -> x[0].equals(id) || x[1].equals(id));
                return ok("账号已注销");
            }
            // --- follows ---
            case "observeUserByUserId": {
                String other = f.getOrDefault("observeUserId", "");
                if (me == null || !users.containsKey(other) || other.equals(me.id())) {
                    return fail(400, "不能关注该用户");
                }
                if (follows.removeIf(x -> x[0].equals(me.id()) && x[1].equals(other))) {
                    return reply(true, 200, "取消关注成功");
                }
                follows.add(new String[]{me.id(), other, now()});
                return reply(true, 201, "关注成功");
            }
            case "queryUserIsObserveByUserId":
                return isFollowing(f.get("userId"), f.get("postUserId")) ? reply(true, 200, "已关注") : reply(true, 202, "未关注");
            case "queryUserFansAndObserve": {
                String id = f.getOrDefault("userId", "");
                List<Account> list;
                if ("1".equals(f.get("type"))) {
                    list = accounts(a -> isFollowing(a.id(), id));
                } else if ("2".equals(f.get("type"))) {
                    list = accounts(a -> isFollowing(id, a.id()));
                } else {
                    list = accounts(a -> likes.stream().anyMatch(l -> l[0].equals(a.id()) && id.equals(str(post(l[1]), "user_id"))));
                }
                return list(page(list, page).stream().map(a -> userOut(a, users.get(id), false)));
            }
            case "queryObserveUserPostByUserId":
                return list(page(accounts(a -> me != null && isFollowing(me.id(), a.id())), page).stream().map(a -> userOut(a, me, true)));
            case "queryObserveUsersByUserId":
                return list(page(follows.stream().filter(x -> x[1].equals(f.get("userId")) && users.containsKey(x[0]))
                        .sorted(Comparator.comparing((String[] x) -> x[2]).reversed()).collect(Collectors.toList()), page)
                        .stream().map(x -> {
                            JsonObject user = userOut(users.get(x[0]), users.get(x[1]), false);
                            user.addProperty("create_time", x[2]);
                            return user;
                        }));
            case "queryPurseUser":
                return list(page(accounts(a -> me == null || (a != me && !isFollowing(me.id(), a.id()))), page).stream().map(a -> userOut(a, me, true)));
            // --- videos and cook posts ---
            case "queryVideo":
                return posts(p -> num(p, "video_type") == 1, "create_at", page, me);
            case "queryCookPostByPage":
                return posts(p -> num(p, "video_type") == 2, "create_at", page, me);
            case "queryUserPostVideoByPage":
                return posts(p -> str(p, "user_id").equals(f.get("userId")), "create_at", page, me);
            case "queryUserVideoByTopicId":
                return posts(p -> String.valueOf(num(p, "topic_id")).equals(f.get("topicId")),
                        "2".equals(f.get("type")) ? "create_at" : "like_count", page, me);
            case "queryCookSkillVideoBySkillId":
                return posts(p -> str(p, "cook_skill").equals(f.get("type")), "create_at", "1", me);
            case "queryUserVideoByPostId": {
                JsonObject post = post(f.get("postId"));
                return post == null ? fail(205, "视频不存在") : single(postOut(post, me));
            }
            case "queryCookKillMenu":
                return list(stream(seed.getAsJsonArray("cookSkills")).map(skill -> {
                    JsonObject out = skill.deepCopy();
                    JsonArray videos = new JsonArray();
                    posts.stream().filter(p -> str(p, "cook_skill").equals(str(skill, "id"))).forEach(p -> videos.add(postOut(p, me)));
                    out.add("video_list", videos);
                    return out;
                }));
            case "queryCookMenu":
                return list(page(stream(seed.getAsJsonArray("cookMenus")).collect(Collectors.toList()), page).stream());
            case "uploadVideoPost":
            case "shareCookPictureByUserId": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                JsonObject post = new JsonObject();
                String id = String.valueOf(nextId++);
                post.addProperty("id", id);
                post.addProperty("user_id", me.id());
                post.addProperty("create_at", now());
                if (name.equals("uploadVideoPost")) {
                    post.addProperty("video_type", 1);
                    post.addProperty("video_title", f.getOrDefault("title", ""));
                    post.addProperty("post_content", f.getOrDefault("title", ""));
                    post.addProperty("video_play_url", f.getOrDefault("videoUrl", ""));
                    post.addProperty("video_cover_img", base + "pic/cover/" + id + ".png");
                    post.addProperty("video_width", parseInt(f.get("width")));
                    post.addProperty("video_height", parseInt(f.get("height")));
                    post.addProperty("topic_id", parseInt(f.get("topicId")));
                    post.addProperty("location", f.getOrDefault("location", ""));
                    post.addProperty("visible", parseInt(f.getOrDefault("visible", "1"))); // 0: 私密, only its author is given it
                } else {
                    JsonArray pictures = JsonParser.parseString(f.getOrDefault("picture", "[]")).getAsJsonArray();
                    if (pictures.size() == 0) {
                        return fail(400, "请至少上传一张图片");
                    }
                    post.addProperty("video_type", 2);
                    post.addProperty("video_title", f.getOrDefault("cookName", ""));
                    post.addProperty("post_content", f.getOrDefault("content", ""));
                    post.add("picture", pictures);
                    post.add("video_cover_img", pictures.get(0));
                    post.addProperty("location", f.getOrDefault("location", ""));
                }
                posts.add(post);
                return ok("发布成功");
            }
            case "userLikeVideoByUserId": // B's 分类 video page (postId): type "1" likes, "0" unlikes a liked post and likes another (it
                // sends "0" when its 点赞 was checked before the tap); code 200 checks its 点赞, 0 unchecks it
            case "userThumbsUpByPostId": {
                String id = f.getOrDefault("videoId", f.get("postId"));
                JsonObject found = post(id);
                JsonObject post = found != null ? found : find(meetups, id);
                if (me == null || post == null) {
                    return fail(205, "帖子不存在");
                }
                boolean liked = likes.removeIf(x -> x[0].equals(me.id()) && x[1].equals(str(post, "id")));
                if (liked) {
                    post.addProperty("like_count", Math.max(0, num(post, "like_count") - 1));
                }
                if ("1".equals(f.get("isDel")) || liked && "0".equals(f.get("type"))) {
                    return reply(true, f.containsKey("type") ? 0 : 200, "取消点赞");
                }
                likes.add(new String[]{me.id(), str(post, "id"), now()});
                post.addProperty("like_count", num(post, "like_count") + 1);
                return ok("点赞成功");
            }
            case "userCollectionPost": // B's 分类 video page (postId): only collects, a repeat keeps it collected (its 收藏 has no
                // un-collect: a RadioButton that stays checked, and it says 收藏成功 whatever the answer)
            case "userCollectedPostByUserId": {
                // a video, a cook post or a meetup (约饭's 收藏); A's 收藏 check box un-collects a collected one
                String id = f.getOrDefault("videoId", f.get("postId"));
                JsonObject found = post(id);
                JsonObject post = found != null ? found : find(meetups, id);
                if (me == null || post == null) {
                    return fail(205, "帖子不存在");
                }
                boolean collected = collects.removeIf(x -> x[0].equals(me.id()) && x[1].equals(str(post, "id")));
                if (collected && name.equals("userCollectedPostByUserId")) {
                    return ok("取消收藏");
                }
                collects.add(new String[]{me.id(), str(post, "id"), now()});
                return ok("收藏成功");
            }
            case "shareVideoByUserId": {
                JsonObject post = post(f.get("postId"));
                JsonObject target = post != null ? post : find(meetups, f.get("postId"));
                if (target != null) {
                    target.addProperty("share_count", num(target, "share_count") + 1);
                }
                return ok("分享成功");
            }
            case "uploadVideoReportByUserId":
                if (me == null || post(f.get("postId")) == null) {
                    return fail(205, "帖子不存在");
                }
                if (reports.stream().anyMatch(x -> x[0].equals(me.id()) && x[1].equals(f.get("postId")))) {
                    return fail(207, "你已经举报过了");
                }
                reports.add(new String[]{me.id(), f.get("postId"), f.getOrDefault("reportContent", "")});
                return ok("举报成功");
            case "saveUserVideoHistory": {
                JsonObject post = post(f.get("videoId"));
                if (me == null || post == null) {
                    return fail(205, "视频不存在");
                }
                me.history.remove(str(post, "id"));
                me.history.add(0, str(post, "id"));
                post.addProperty("play_count", num(post, "play_count") + 1);
                return ok("ok");
            }
            case "queryVideoHistoryByPage":
                return list(me == null ? java.util.stream.Stream.empty()
                        : page(me.history, page).stream().map(this::post).filter(p -> p != null).map(p -> postOut(p, me)));
            case "queryUserCollectionPostByUserId":
                return list(page(collects.stream().filter(x -> x[0].equals(f.get("userId")) && (post(x[1]) != null || find(meetups, x[1]) != null))
                        .collect(Collectors.toList()), page).stream().map(x -> {
                    JsonObject out = new JsonObject();
                    out.addProperty("id", x[1]);
                    // a meetup is listed as a picture post (video_type 2) of its title and pictures; its text (the post's page) is
                    // its title, place and time, with its likes and the asker's like and collect as a post's
                    JsonObject item = post(x[1]) != null ? postOut(post(x[1]), me) : meetupOut(find(meetups, x[1]), me);
                    if (post(x[1]) == null) {
                        item.addProperty("video_type", 2);
                        item.addProperty("video_title", str(item, "title"));
                        item.addProperty("post_content", str(item, "title") + "\n地点：" + str(item, "location") + "\n时间：" + str(item, "meet_time"));
                        item.addProperty("like_count", likes.stream().filter(y -> y[1].equals(x[1])).count());
                        item.addProperty("like", str(item, "is_invite").equals("true"));
                        item.addProperty("collect", me != null && collects.stream().anyMatch(y -> y[0].equals(me.id()) && y[1].equals(x[1])));
                    }
                    out.add("post", item);
                    out.add("video", item);
                    return out;
                }));
            case "queryUserThumbsUpPostByUserId":
                return list(page(likes.stream().filter(x -> x[0].equals(f.get("userId")) && post(x[1]) != null)
                        .collect(Collectors.toList()), page).stream().map(x -> {
                    JsonObject out = new JsonObject();
                    out.addProperty("post_id", x[1]);
                    out.addProperty("user_id", x[0]);
                    out.addProperty("create_time", x[2]);
                    out.addProperty("update_time", x[2]);
                    out.addProperty("is_read", 0);
                    out.addProperty("post_user_id", str(post(x[1]), "user_id"));
                    out.add("video", postOut(post(x[1]), me));
                    out.add("thumbs_user", userOut(users.get(x[0]), me, false));
                    return out;
                }));
            // --- comments ---
            case "submitUserCommentByUserId": {
                String postId = f.getOrDefault("postId", "");
                if (me == null || (post(postId) == null && find(meetups, postId) == null)) {
                    return fail(205, "帖子不存在");
                }
                if (f.getOrDefault("content", "").trim().isEmpty()) {
                    return fail(400, "评论内容不能为空");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", String.valueOf(nextId++));
                comment.addProperty("post", postId);
                comment.addProperty("user_id", me.id());
                comment.addProperty("comment", f.get("content"));
                int type = parseInt(f.get("commentType"));
                comment.addProperty("comment_type", type == 2 || type == 3 ? type : 1); // 2 pictures, 3 a video
                comment.add("video_comment", JsonParser.parseString(f.getOrDefault("videoList", "[]").isEmpty() ? "[]" : f.get("videoList")));
                comment.addProperty("p_pre_text", f.getOrDefault("pretext", ""));
                comment.addProperty("pid", f.getOrDefault("commentId", ""));
                comment.addProperty("create_time", now());
                comment.addProperty("update_time", now());
                comments.add(comment);
                return ok("评论成功");
            }
            case "submitUserPostCommentByUserId": { // B's 分类 video page: its text Base64, its pictures or video (isPicture 1 for
                // both) in picture; a video's address (.mp4, ...) is kept as A's video comment (type 3)
                String picture = f.getOrDefault("picture", "[]");
                JsonObject result = call("submitUserCommentByUserId", Map.of("userId", f.getOrDefault("userId", ""), "postId", f.getOrDefault("postId", ""),
                        "content", decode(new com.google.gson.JsonPrimitive(f.getOrDefault("content", ""))),
                        "commentType", !"1".equals(f.get("isPicture")) ? "1" : picture.matches("(?is).*\\.(mp4|mov|3gp|avi|mkv|webm)\\W*") ? "3" : "2", "videoList", picture));
                return result.get("status").getAsBoolean() ? bData(result.get("msg")) : result;
            }
            case "queryVideoCommentByPostId":
                return comments(c -> str(c, "post").equals(f.get("postId")), page, me);
            case "queryPostCommentByPostId": // B's 分类 video page: A's answer above, in gson.PostCommentGson's fields (text Base64)
                return bList(stream(call("queryVideoCommentByPostId", f).getAsJsonArray("data")).map(c -> {
                    JsonObject user = c.has("user") ? c.getAsJsonObject("user") : new JsonObject();
                    JsonObject out = new JsonObject();
                    out.add("id", c.get("id"));
                    out.add("post_id", c.get("post"));
                    out.add("user_id", c.get("user_id"));
                    out.add("user_avatar", user.get("user_avatar"));
                    out.add("user_nickname", user.get("nickname"));
                    out.addProperty("comment_content", encode(str(c, "comment")));
                    out.addProperty("comment_picture", str(c, "video_comment"));
                    out.addProperty("is_picture", num(c, "comment_type") > 1 ? 1 : 0); // pictures or a video, as the page sent them
                    out.add("create_at", c.get("create_time"));
                    return out;
                }));
            case "queryUserCommentByUserId":
                return comments(c -> str(c, "user_id").equals(f.get("userId")), page, me);
            case "queryUserCommentDataByUserId":
                return comments(c -> !str(c, "user_id").equals(f.get("userId")) && f.getOrDefault("userId", "").equals(postOwner(str(c, "post"))), page, me);
            case "thumbsPostCommentByUserId": {
                JsonObject comment = find(comments, f.get("commentId"));
                if (me == null || comment == null) {
                    return fail(205, "评论不存在");
                }
                commentThumbs.removeIf(x -> x[0].equals(me.id()) && x[1].equals(str(comment, "id")));
                if (!"1".equals(f.get("isDel"))) {
                    commentThumbs.add(new String[]{me.id(), str(comment, "id"), now()});
                    return ok("点赞成功");
                }
                return ok("取消点赞");
            }
            // --- topics ---
            case "queryTopicByPid":
                if (f.containsKey("topicPid")) { // version B's form (ui.find.purse.GeneralTopicFragment)
                    return bList(page(topics(t -> String.valueOf(num(t, "topic_pid")).equals(f.get("topicPid"))), page).stream().map(t -> topicOut(t, me)));
                }
                return list(page(topics(t -> String.valueOf(num(t, "topic_pid")).equals(f.get("pid"))), page).stream().map(t -> topicOut(t, me)));
            case "queryTopicByPage":
                return list(page(topics(t -> num(t, "topic_pid") != 0), page).stream().map(t -> topicOut(t, me)));
            case "queryUserObserveTopicByUserId":
                return list(page(topics(t -> me != null && me.topics.contains(num(t, "id"))), page).stream().map(t -> topicOut(t, me)));
            case "observeTopicByUserId": {
                int topicId = parseInt(f.get("topicId"));
                if (me == null || topics(t -> num(t, "id") == topicId).isEmpty()) {
                    return fail(205, "话题不存在");
                }
                if (f.containsKey("type")) { // version B's form (ui.find.TopicDetailActivity): type 1 follows, 0 unfollows; its page reads 200 as followed
                    if ("1".equals(f.get("type"))) {
                        me.topics.add(topicId);
                        return ok("关注成功");
                    }
                    me.topics.remove(topicId);
                    return bData(new com.google.gson.JsonPrimitive("取消关注成功"));
                }
                if ("1".equals(f.get("isDel"))) {
                    me.topics.remove(topicId);
                    return ok("取消成功");
                }
                me.topics.add(topicId);
                return ok("关注成功");
            }
            case "queryTopicObserveUsersByTopicId":
                return list(accounts(a -> a.topics.contains(parseInt(f.get("topicId")))).stream().map(a -> {
                    JsonObject out = new JsonObject();
                    out.addProperty("id", a.id());
                    out.addProperty("user_avatar", str(a.user, "user_avatar"));
                    return out;
                }));
            // --- meetups ---
            case "queryMeetingPostByType": {
                String location = f.getOrDefault("location", "").trim();
                Comparator<JsonObject> order = "2".equals(f.get("type")) ? Comparator.comparing((JsonObject m) -> str(m, "create_time"))
                        : Comparator.comparingLong(m -> comments.stream().filter(c -> str(c, "post").equals(str(m, "id"))).count()
                        + applies.stream().filter(x -> x[1].equals(str(m, "id"))).count());
                // meetups of the user's city first, the others after them
                Comparator<JsonObject> near = Comparator.comparing(m -> location.isEmpty() || !str(m, "city").contains(location) && !location.contains(str(m, "city")));
                return list(meetups.stream().sorted(near.thenComparing(order.reversed())).map(m -> meetupOut(m, me)));
            }
            case "queryUserMeetingPostByUserId":
                return list(page(meetups.stream().filter(m -> str(m, "user_id").equals(f.get("userId"))).collect(Collectors.toList()), page)
                        .stream().map(m -> meetupOut(m, me)));
            case "uploadUserMeetingPostByUserId": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                if (f.getOrDefault("title", "").trim().isEmpty()) {
                    return fail(400, "请填写约饭内容");
                }
                JsonObject meetup = new JsonObject();
                meetup.addProperty("id", String.valueOf(nextId++));
                meetup.addProperty("user_id", me.id());
                meetup.addProperty("title", f.get("title"));
                meetup.addProperty("meet_time", f.getOrDefault("time", ""));
                meetup.addProperty("meet_type", f.getOrDefault("meetType", ""));
                meetup.addProperty("pay_type", f.getOrDefault("payType", ""));
                meetup.addProperty("location", f.getOrDefault("address", ""));
                meetup.addProperty("city", f.getOrDefault("city", ""));
                meetup.addProperty("latitude", f.getOrDefault("latitude", ""));
                meetup.addProperty("longitude", f.getOrDefault("longitude", ""));
                meetup.add("picture", JsonParser.parseString(f.getOrDefault("picture", "[]")));
                meetup.addProperty("create_time", now());
                meetups.add(meetup);
                return ok("发布成功");
            }
            case "sendEatMeetingApplyByUserId": {
                JsonObject meetup = find(meetups, f.get("postId"));
                if (me == null || meetup == null) {
                    return fail(205, "约饭不存在");
                }
                if (str(meetup, "user_id").equals(me.id())) {
                    return fail(206, "不能报名自己的约饭");
                }
                if (applies.stream().anyMatch(x -> x[0].equals(me.id()) && x[1].equals(str(meetup, "id")))) {
                    return fail(207, "你已经报名过了");
                }
                applies.add(new String[]{me.id(), str(meetup, "id"), f.getOrDefault("message", "")});
                return ok("报名成功，等待对方回复");
            }
            // --- novels ---
            case "queryNovelCategory":
                return list(stream(seed.getAsJsonArray("novelCategories")));
            case "queryNovelBySort": {
                String classId = f.getOrDefault("classid", "");
                return list(page(stream(seed.getAsJsonArray("novels")).filter(n -> classId.isEmpty() || str(n, "classid").equals(classId))
                        .collect(Collectors.toList()), f.getOrDefault("pageindex", "1")).stream());
            }
            case "queryNovelDetailById": {
                JsonObject novel = novel(f.get("bookid"));
                if (novel == null) {
                    return fail(205, "书籍不存在");
                }
                JsonObject out = novel.deepCopy();
                out.add("bookimg", novel.get("bookimage"));
                out.addProperty("bookcnt", str(novel, "wordcnt"));
                JsonArray related = new JsonArray();
                stream(seed.getAsJsonArray("novels")).filter(n -> n != novel).forEach(n -> {
                    JsonObject book = n.deepCopy();
                    book.addProperty("displaytext", str(n, "classname"));
                    related.add(book);
                });
                out.add("relatebook", related);
                return single(out);
            }
            case "saveNovelReadHistory": {
                if (me == null || novel(f.get("bookId")) == null) {
                    return fail(205, "书籍不存在");
                }
                me.novelHistory.removeIf(h -> str(h, "book_id").equals(f.get("bookId")));
                JsonObject history = new JsonObject();
                history.addProperty("id", String.valueOf(nextId++));
                history.addProperty("user_id", me.id());
                history.addProperty("book_id", f.get("bookId"));
                history.addProperty("book_title", f.getOrDefault("bookTitle", ""));
                history.addProperty("chapter_id", f.getOrDefault("chapterId", "0"));
                history.addProperty("book_image", f.getOrDefault("bookImage", ""));
                history.addProperty("book_infor", f.getOrDefault("bookInfor", ""));
                history.addProperty("create_time", now());
                history.addProperty("update_time", now());
                me.novelHistory.add(0, history);
                return ok("ok");
            }
            case "queryUserNovelHistory":
                return list(me == null ? java.util.stream.Stream.empty() : page(me.novelHistory, page).stream());
            case "queryPurseNovel":
                return single(novelPurse(me));
            // --- live list ---
            case "queryLiveSingerListByPage":
                return list(page(stream(seed.getAsJsonArray("singers")).filter(s -> String.valueOf(num(s, "type")).equals(f.get("type")))
                        .collect(Collectors.toList()), page).stream());
            case "querySingerTypeList":
                return list(stream(seed.getAsJsonArray("singerTypes")));
            // --- coins, scores, sign-in, rewards ---
            case "queryUserAllCoinAndScore": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                JsonObject out = new JsonObject();
                out.addProperty("comment_count", comments.stream().filter(c -> str(c, "user_id").equals(me.id())).count());
                out.addProperty("coin_count", round(me.coin));
                out.addProperty("all_coin_count", round(me.allCoin));
                out.addProperty("score_count", round(me.score));
                return single(out);
            }
            case "queryUserScoreRecorderByUserId":
                return list(me == null ? java.util.stream.Stream.empty() : page(me.records.stream()
                        .filter(r -> String.valueOf(num(r, "kind")).equals(f.get("type"))).collect(Collectors.toList()), page).stream());
            case "saveUserScoreRecorder":
                return me == null ? fail(401, "请先登录") : reward(me, parseInt(f.get("scoreType")), f.get("remark"), false);
            case "videoTimeRollScoreRewardByUserId":
                return me == null ? fail(401, "请先登录") : reward(me, 3, null, true);
            case "checkVideoRewardExpireByUserId": {
                int type = CHECKED.getOrDefault(parseInt(f.get("dbIndex")), 0);
                if (me == null || !RULES.containsKey(type)) {
                    return fail(400, "没有这个奖励");
                }
                if (type == 8 && me.memberUntil < System.currentTimeMillis()) {
                    return fail(203, "只有会员可以领取奖励");
                }
                String opened = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime() - BOX_WAIT));
                if (type == 9 && me.records.stream().anyMatch(r -> num(r, "kind") == 2 && num(r, "type") == 9 && str(r, "create_time").compareTo(opened) > 0)) {
                    return fail(201, "宝箱还没到开启时间");
                }
                return timesToday(me, type) < (int) RULES.get(type)[2] ? ok("可以领取") : fail(201, "今天的奖励已经领取过了");
            }
            case "memberDailySignByUserId":
                if (me == null || me.memberUntil < System.currentTimeMillis()) {
                    return fail(203, "只有会员可以领取奖励");
                }
                return reward(me, 8, null, false);
            case "userDailySignUpdateExpByUserId":
                if (me == null) {
                    return fail(401, "请先登录");
                }
                if (me.signDays.contains(today())) {
                    return fail(201, "今天已经签到过了");
                }
                me.signDays.add(today());
                me.exp += 10;
                return reply(true, 6000, "签到成功，经验+10");
            case "queryCommonUserSignDays": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                JsonArray days = new JsonArray();
                for (String day : me.signDays) {
                    JsonObject out = new JsonObject();
                    out.addProperty("id", day);
                    out.addProperty("sign_date", day);
                    out.addProperty("exp_count", 10);
                    days.add(out);
                }
                // the screen shows the code as the user's experience
                JsonObject reply = reply(true, me.exp, "ok");
                reply.add("data", days);
                return reply;
            }
            case "userLuckyPanelScoreByUserId":
                if (me == null) {
                    return fail(401, "请先登录");
                }
                resetSpins(me);
                if (me.spins >= FREE_SPINS + me.adSpins) {
                    return fail(201, "今天的抽奖次数用完了");
                }
                me.spins++;
                me.pendingSpin = true;
                return ok("开始抽奖");
            case "luckyPanelWithAdByUserId":
            case "checkLuckyAdCountByUserId":
                if (me == null) {
                    return fail(401, "请先登录");
                }
                resetSpins(me);
                if (me.adSpins >= AD_SPINS) {
                    return fail(201, "今天看视频抽奖的次数用完了");
                }
                if (name.equals("luckyPanelWithAdByUserId")) {
                    me.adSpins++;
                }
                return ok("ok");
            case "userLuckyRewardByUserId": {
                if (me == null || !me.pendingSpin) {
                    return fail(202, "请先抽奖");
                }
                me.pendingSpin = false;
                int[] prizes = {0, 0, 0, 0, 5, 5, 5, 10, 10, 50};
                int prize = prizes[random.nextInt(prizes.length)];
                if (prize == 0) {
                    return fail(201, "没有中奖");
                }
                earn(me, 10, "幸运转盘", prize, null);
                return ok(prize + "金币");
            }
            // --- membership, decorations ---
            case "queryMemberTimeByUserId": {
                JsonObject out = new JsonObject();
                out.addProperty("isMember", me != null && me.memberUntil > System.currentTimeMillis());
                return single(out);
            }
            case "userMemberRechargeByUserId":
                if (me == null) {
                    return fail(401, "请先登录");
                }
                if (!spend(me, MEMBER_PRICE, "兑换会员")) {
                    return fail(203, "金币不足，兑换会员需要" + text(MEMBER_PRICE) + "金币");
                }
                me.memberUntil = Math.max(me.memberUntil, System.currentTimeMillis()) + MEMBER_DAYS * 24 * 3600 * 1000;
                return ok("兑换成功");
            case "queryUserDecorationByType":
                return list(page(stream(seed.getAsJsonArray("decorations")).collect(Collectors.toList()), page).stream());
            case "queryUserDecByUserId": {
                JsonObject dec = me == null ? null : find(stream(seed.getAsJsonArray("decorations")).collect(Collectors.toList()), me.dec);
                if (dec == null) {
                    dec = new JsonObject();
                    dec.addProperty("id", "0");
                    dec.addProperty("dec_name", "");
                    dec.addProperty("dec_img_url", "");
                }
                return single(dec);
            }
            case "rechargeUserDecByUserId": {
                JsonObject dec = find(stream(seed.getAsJsonArray("decorations")).collect(Collectors.toList()), f.get("decId"));
                if (me == null || dec == null) {
                    return fail(205, "挂饰不存在");
                }
                if (!me.decs.contains(str(dec, "id"))) {
                    double price = Double.parseDouble(str(dec, "dec_spend_coin"));
                    if (!spend(me, price, "兑换挂饰")) {
                        return fail(203, "金币不足，兑换需要" + str(dec, "dec_spend_coin") + "金币");
                    }
                    me.decs.add(str(dec, "id"));
                }
                me.dec = str(dec, "id");
                return ok("兑换成功");
            }
            // --- invites ---
            case "userInviteByUserId": {
                Account user = byIdOrCode(f.get("userId"));
                Account parent = byIdOrCode(f.get("parentUserId"));
                if (user == null) {
                    return fail(401, "请先登录");
                }
                if (parent == null) {
                    return fail(205, "邀请码不存在");
                }
                if (parent == user) {
                    return fail(206, "不能填写自己的邀请码");
                }
                if (user.invitedBy != null) {
                    return fail(207, "你已经填写过邀请码了");
                }
                user.invitedBy = parent.id();
                reward(parent, 11, user.id(), false);
                return ok("邀请成功");
            }
            case "queryUserInviteData": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                JsonObject out = new JsonObject();
                out.addProperty("had_invite", accounts(a -> me.id().equals(a.invitedBy)).size());
                out.addProperty("today_online", accounts(a -> me.id().equals(a.invitedBy) && today().equals(a.loginDay)).size());
                out.addProperty("had_get", me.records.stream().filter(r -> num(r, "kind") == 2 && num(r, "type") == 11).mapToInt(r -> num(r, "score_count")).sum());
                return single(out);
            }
            case "queryInviteUsersListHasLogin":
                return list(page(accounts(a -> me != null && me.id().equals(a.invitedBy) && (!"1".equals(f.get("type")) || today().equals(a.loginDay))), page)
                        .stream().map(a -> userOut(a, me, false)));
            case "queryUserCreateDataByUserId": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                List<JsonObject> mine = posts.stream().filter(p -> str(p, "user_id").equals(me.id())).collect(Collectors.toList());
                JsonObject out = new JsonObject();
                out.addProperty("post_count", mine.size());
                out.addProperty("click_count", mine.stream().mapToInt(p -> num(p, "play_count")).sum());
                out.addProperty("like_count", mine.stream().mapToInt(p -> num(p, "like_count")).sum());
                out.addProperty("today_date", today());
                JsonArray profits = new JsonArray();
                for (int day = 6; day >= 0; day--) {
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - day * 24L * 3600 * 1000));
                    int profit = me.records.stream().filter(r -> num(r, "kind") == 2 && num(r, "score_count") > 0 && str(r, "create_time").startsWith(date))
                            .mapToInt(r -> num(r, "score_count")).sum();
                    JsonObject item = new JsonObject();
                    item.addProperty("date", date.substring(5));
                    item.addProperty("profit", String.valueOf(profit));
                    profits.add(item);
                    if (day == 0) {
                        out.addProperty("today_profit", String.valueOf(profit));
                    }
                }
                out.add("profit_list", profits);
                return single(out);
            }
            // --- goods, addresses, orders ---
            case "queryGoodsKind":
                return list(stream(seed.getAsJsonArray("goodsKinds")).filter(k -> str(k, "pid").equals(f.get("pid"))));
            case "queryGoodsByKindId": {
                String kind = f.getOrDefault("kindId", "");
                return list(page(goods(g -> str(g, "kind_id").equals(kind) || kind.equals(kindParent(str(g, "kind_id")))), page).stream().map(this::goodsOut));
            }
            case "queryMemberGoodsByPage":
                return list(page(goods(g -> true), page).stream().map(this::goodsOut));
            case "queryGoodsDetailById": {
                JsonObject goods = find(goods(g -> true), f.get("productId"));
                if (goods == null) {
                    return fail(205, "商品不存在");
                }
                JsonObject out = goods.deepCopy();
                out.addProperty("main_sku_price", String.valueOf(goods.get("main_sku_price").getAsDouble()));
                return single(out);
            }
            case "queryUserOrderByGoodsId": {
                JsonObject goods = find(goods(g -> true), f.get("goodsId"));
                if (goods == null) {
                    return fail(205, "商品不存在");
                }
                if (me == null || me.addresses.isEmpty()) {
                    return fail(202, "还没有收货地址");
                }
                JsonObject out = goodsOut(goods);
                if (num(goods, "stock") <= 0) {
                    out.add("main_sku", JsonNull.INSTANCE);
                }
                out.add("address", me.addresses.get(0));
                return single(out);
            }
            case "submitUserScoreGoodsOrder": {
                JsonObject goods = find(goods(g -> true), f.get("goodsId"));
                if (goods == null) {
                    return fail(205, "商品不存在");
                }
                if (me == null) {
                    return fail(401, "请先登录");
                }
                JsonObject address = find(me.addresses, f.get("addressId"));
                if (address == null) {
                    return fail(202, "请选择收货地址");
                }
                if (num(goods, "stock") <= 0) {
                    return fail(206, "商品没有库存了");
                }
                double price = goods.get("main_sku_price").getAsDouble();
                if (!spend(me, price, "兑换" + str(goods, "title"))) {
                    return fail(203, "金币不足，兑换需要" + text(price) + "金币");
                }
                goods.addProperty("stock", num(goods, "stock") - 1);
                JsonObject order = new JsonObject();
                String id = String.valueOf(nextId++);
                order.addProperty("id", id);
                order.addProperty("order_num", "WK" + System.currentTimeMillis() + id);
                order.addProperty("order_status", "待发货");
                order.addProperty("goods_id", str(goods, "id"));
                order.addProperty("goods_name", str(goods, "title"));
                order.addProperty("goods_pic", str(goods, "main_sku_pic"));
                order.addProperty("need_score", text(price));
                order.addProperty("sku_name", str(goods.getAsJsonObject("main_sku"), "sku_name"));
                order.addProperty("username", str(address, "username"));
                order.addProperty("telphone", str(address, "tel"));
                for (String key : new String[]{"province", "city", "district", "address"}) {
                    order.addProperty(key, str(address, key));
                }
                order.addProperty("context", "订单已提交，等待发货");
                order.addProperty("mark", "");
                order.addProperty("create_time", now());
                me.orders.add(0, order);
                return ok("兑换成功");
            }
            case "queryUserGoodsOrderByUserId":
                return list(me == null ? java.util.stream.Stream.empty() : page(me.orders, page).stream());
            case "queryOrderDetailByOrderId": {
                JsonObject order = me == null ? null : find(me.orders, f.get("orderId"));
                if (order == null) {
                    return fail(205, "订单不存在");
                }
                JsonObject out = new JsonObject();
                out.add("order", order);
                JsonObject goods = find(goods(g -> true), str(order, "goods_id"));
                out.add("goods", goods == null ? JsonNull.INSTANCE : goodsOut(goods));
                JsonArray purse = new JsonArray();
                goods(g -> !str(g, "id").equals(str(order, "goods_id"))).stream().limit(3).forEach(g -> purse.add(goodsOut(g)));
                out.add("purse", purse);
                JsonArray track = new JsonArray();
                JsonObject step = new JsonObject();
                step.addProperty("context", str(order, "context"));
                step.addProperty("time", str(order, "create_time"));
                track.add(step);
                out.add("track_data", track);
                return single(out);
            }
            case "queryUserAddressByUserId":
                return list(me == null ? java.util.stream.Stream.empty() : page(me.addresses, page).stream());
            case "saveUserAddressByUserId": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                for (String key : new String[]{"username", "tel", "address"}) {
                    if (f.getOrDefault(key, "").trim().isEmpty()) {
                        return fail(400, "请填写完整的地址");
                    }
                }
                JsonObject address = find(me.addresses, f.get("addressId"));
                if (address == null) {
                    address = new JsonObject();
                    address.addProperty("id", String.valueOf(nextId++));
                    me.addresses.add(address);
                }
                for (String key : new String[]{"username", "tel", "province", "city", "district", "address"}) {
                    address.addProperty(key, f.getOrDefault(key, ""));
                }
                JsonObject reply = reply(true, 200, "保存成功");
                reply.add("singleData", address.get("id"));
                return reply;
            }
            case "delUserAddressByUserId":
                for (Account account : users.values()) {
                    if (account.addresses.removeIf(a -> str(a, "id").equals(f.get("addressId")))) {
                        return ok("删除成功");
                    }
                }
                return fail(205, "地址不存在");
            // --- messages, feedback ---
            case "querySystemMsgByUserId":
                return list(page(stream(seed.getAsJsonArray("systemMessages")).collect(Collectors.toList()), page).stream());
            case "uploadUserFeedBackByUserId": {
                if (me == null) {
                    return fail(401, "请先登录");
                }
                if (!"2".equals(f.get("checkModel"))) {
                    // the screen asks first whether a feedback may be sent, then sends it
                    return ok("可以提交");
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("user_id", me.id());
                feedback.addProperty("content", f.getOrDefault("content", ""));
                feedback.addProperty("tel", f.getOrDefault("tel", ""));
                feedback.add("picture", JsonParser.parseString(f.getOrDefault("picture", "[]")));
                feedback.addProperty("create_time", now());
                feedbacks.add(feedback);
                return ok("反馈成功，感谢你的建议");
            }
            // --- version B's paths (com.bratalin.moneybao.http.ApiService): code 0 for success, data one object or a list ---
            case "queryHotVideo":
                return bList(bPosts(p -> num(p, "video_type") == 1, "like_count", "1", me));
            case "queryLatestVideo":
                return bList(bPosts(p -> num(p, "video_type") == 1, "create_at", page, me));
            case "queryUserObserveVideoByUserId":
                return bList(bPosts(p -> me != null && isFollowing(me.id(), str(p, "user_id")), "create_at", page, me));
            case "queryUserObserveTopicPostByUserId": // 热门话题's 关注: the posts of the topics she follows
                return bList(bPosts(p -> me != null && me.topics.contains(num(p, "topic_id")), "create_at", page, me));
            case "queryUserPostByUserId": {
                String id = f.getOrDefault("userId", "");
                List<String[]> marks = "2".equals(f.get("videoType")) ? likes : collects;
                return bList(bPosts("1".equals(f.get("videoType")) ? p -> str(p, "user_id").equals(id)
                        : p -> marks.stream().anyMatch(x -> x[0].equals(id) && x[1].equals(str(p, "id"))), "create_at", page, me)); // the asker is not sent: as userId's own
            }
            case "queryUserVideoByOffset": // the profile's player pages the list the profile shows (type 1 works, 2 likes, 3 collections)
                return call("queryUserPostByUserId", Map.of("userId", f.getOrDefault("userId", ""), "page", page, "videoType", f.getOrDefault("type", "1")));
            case "queryVideoByTagName": { // 分类's tab: the videos of the topic of that name and of its child topics
                Set<Integer> named = topics(t -> str(t, "topic_name").equals(f.getOrDefault("videoType", ""))).stream()
                        .map(t -> num(t, "id")).collect(Collectors.toSet());
                Set<Integer> ids = topics(t -> named.contains(num(t, "id")) || named.contains(num(t, "topic_pid"))).stream()
                        .map(t -> num(t, "id")).collect(Collectors.toSet());
                return bList(bPosts(p -> num(p, "video_type") == 1 && ids.contains(num(p, "topic_id")), "create_at", page, me));
            }
            case "querySearchHotPost":
                return bList(bPosts(p -> true, "like_count", "1", me));
            case "querySearchKeyword":
                return bList(stream(seed.getAsJsonArray("topics")).map(t -> t.get("topic_name")));
            case "queryHotUser":
            case "querySearchPageStarUsers":
                return bList(accounts(a -> a != me).stream()
                        .sorted(Comparator.comparingLong((Account a) -> follows.stream().filter(x -> x[1].equals(a.id())).count()).reversed())
                        .map(a -> userOut(a, me, false)));
            case "queryUserInputSearchResult": {
                String input = f.getOrDefault("input", "");
                String type = f.getOrDefault("videoType", "1");
                java.util.stream.Stream<JsonObject> found;
                if (type.equals("2")) {
                    found = topics(t -> str(t, "topic_name").contains(input)).stream().map(t -> {
                        JsonObject out = new JsonObject();
                        out.add("topic_name", t.get("topic_name"));
                        out.add("topic_avatar", t.get("topic_pic_url"));
                        out.addProperty("topic_count", String.valueOf(posts.stream().filter(p -> num(p, "topic_id") == num(t, "id")).count()));
                        return out;
                    });
                } else if (type.equals("3")) {
                    found = accounts(a -> decode(a.user.get("nickname")).contains(input)).stream().map(a -> {
                        JsonObject out = new JsonObject();
                        out.addProperty("user_id", a.id());
                        out.add("user_nickame", a.user.get("nickname"));
                        out.add("user_avatar", a.user.get("user_avatar"));
                        out.add("user_num", a.user.get("user_num"));
                        out.addProperty("user_fans", String.valueOf(follows.stream().filter(x -> x[1].equals(a.id())).count()));
                        return out;
                    });
                } else {
                    found = posts.stream().filter(p -> (str(p, "video_title").contains(input) || str(p, "post_content").contains(input)) && shown(p, me)).map(p -> {
                        JsonObject out = new JsonObject();
                        out.addProperty("user_id", str(p, "user_id"));
                        out.add("user_nickame", users.get(str(p, "user_id")).user.get("nickname"));
                        out.add("user_avatar", users.get(str(p, "user_id")).user.get("user_avatar"));
                        out.addProperty("like_count", String.valueOf(num(p, "like_count")));
                        out.add("video_cover", p.get("video_cover_img"));
                        out.add("video_url", p.get("video_play_url"));
                        out.add("video_title", p.get("video_title"));
                        return out;
                    });
                }
                return bList(page(found.peek(r -> r.addProperty("result_type", parseInt(type))).collect(Collectors.toList()), page).stream());
            }
            case "queryVideoByTopicid": { // the topic's videos, newest first, with the asker's follow of the topic
                int topicId = parseInt(f.get("topicId"));
                JsonObject out = new JsonObject();
                out.addProperty("is_observe", me != null && me.topics.contains(topicId));
                out.add("topic_video", bList(bPosts(p -> num(p, "topic_id") == topicId, "create_at", page, me)).get("data"));
                return bData(out);
            }
            case "queryTopicByKeyword":
                return bList(page(topics(t -> str(t, "topic_name").contains(f.getOrDefault("keyword", ""))), page).stream().map(t -> topicOut(t, null)));
            case "queryUserDetailByUserId": {
                // userId is the user shown, uId the one who looks
                Account user = users.get(f.getOrDefault("userId", ""));
                if (user == null) {
                    return fail(205, "用户不存在");
                }
                JsonObject out = userOut(user, users.get(f.get("uId")), false);
                for (String field : new String[]{"birthday", "user_sex"}) {
                    if (str(out, field).isEmpty()) {
                        out.addProperty(field, "未设置"); // B's profile hides the age row for a field it reads as "…设置"
                    }
                }
                return bData(out);
            }
            case "submitUserObserveByUserId": {
                String other = f.getOrDefault("observeId", "");
                if (me == null || !users.containsKey(other) || other.equals(me.id())) {
                    return fail("0".equals(f.get("type")) ? 201 : 203, "不能关注该用户");
                }
                follows.removeIf(x -> x[0].equals(me.id()) && x[1].equals(other));
                if (!"0".equals(f.get("type"))) {
                    return reply(true, 200, "取消关注成功");
                }
                follows.add(new String[]{me.id(), other, now()});
                return bData(new com.google.gson.JsonPrimitive("关注成功"));
            }
            case "queryRewardsDataByUserId": {
                JsonObject out = new JsonObject();
                double total = users.values().stream().mapToDouble(a -> a.score).sum();
                out.addProperty("total_score", text(total));
                out.addProperty("total_money", 0);
                out.addProperty("user_score", me == null ? "0" : text(me.score));
                out.addProperty("score_persent", me == null || total == 0 ? "0%" : text(round(me.score * 100 / total)) + "%");
                out.addProperty("is_sign", me != null && me.signDays.contains(today()));
                out.addProperty("is_post", me != null && posts.stream().anyMatch(p -> str(p, "user_id").equals(me.id()) && str(p, "create_at").startsWith(today())));
                out.addProperty("is_post_receice", me != null && timesToday(me, 6) > 0);
                out.add("marqueen_data", new JsonArray());
                JsonArray invited = new JsonArray();
                accounts(a -> me != null && me.id().equals(a.invitedBy)).forEach(a -> {
                    JsonObject user = userOut(a, me, false);
                    user.addProperty("sign_days", a.signDays.size());
                    invited.add(user);
                });
                out.add("invite_users", invited);
                return bData(out);
            }
            case "receivePostReward": {
                JsonObject result = me == null ? fail(401, "请先登录") : reward(me, 6, null, false);
                return result.get("status").getAsBoolean() ? bData(result.get("msg")) : result;
            }
            case "userSignByUserId": {
                JsonObject result = call("userDailySignUpdateExpByUserId", f);
                return result.get("status").getAsBoolean() ? bData(result.get("msg")) : result;
            }
            case "updateUserScore":
                if (me == null || parseInt(f.get("score")) <= 0) {
                    return fail(400, "不能发放金币");
                }
                earn(me, 0, f.getOrDefault("rewardName", ""), parseInt(f.get("score")), null);
                return bData(new com.google.gson.JsonPrimitive("发放成功"));
            case "queryUserScoreHistory":
                return bList(me == null ? java.util.stream.Stream.empty() : page(me.records.stream().filter(r -> num(r, "kind") == 1)
                        .collect(Collectors.toList()), page).stream().map(r -> {
                    JsonObject out = new JsonObject();
                    out.add("id", r.get("id"));
                    out.add("reward_name", r.get("record_name"));
                    out.addProperty("reward_coin", String.valueOf(num(r, "score_count")));
                    out.add("create_at", r.get("create_time"));
                    return out;
                }));
            case "queryCoinExchangeHistoryByUserId":
                // coins are never cashed out here (withdrawal is closed), so the list of exchanges stays empty
                return bList(java.util.stream.Stream.empty());
            case "queryUserFans": {
                // type 0: her fans, 1: the users she follows; each with the time of the follow, is_observe when both follow each other
                String id = f.getOrDefault("userId", "");
                String type = f.getOrDefault("type", "");
                return bList(page(follows.stream().filter(x -> type.equals("0") ? x[1].equals(id) : type.equals("1") && x[0].equals(id))
                        .sorted(Comparator.comparing((String[] x) -> x[2]).reversed()).collect(Collectors.toList()), page).stream().map(x -> {
                    String other = type.equals("0") ? x[0] : x[1];
                    JsonObject user = userOut(users.get(other), null, false);
                    user.addProperty("observe_time", x[2]);
                    user.addProperty("is_observe", isFollowing(id, other) && isFollowing(other, id));
                    return user;
                }));
            }
            case "queryObserveUserList": {
                // the publish screen's @: the users she follows, newest follow first, those whose nickname holds the keyword
                String id = f.getOrDefault("userId", "");
                String keyword = f.getOrDefault("keyword", "");
                return bList(page(follows.stream().filter(x -> x[0].equals(id) && users.containsKey(x[1])
                                && decode(users.get(x[1]).user.get("nickname")).contains(keyword))
                        .sorted(Comparator.comparing((String[] x) -> x[2]).reversed()).collect(Collectors.toList()), page)
                        .stream().map(x -> userOut(users.get(x[1]), users.get(id), false)));
            }
            case "queryLocation": {
                // the publish screen's places: the seed's places nearest the point first, as district, city, name and address
                double lng = Double.parseDouble(f.getOrDefault("longitude", "0"));
                double lat = Double.parseDouble(f.getOrDefault("latitude", "0"));
                double cos = Math.cos(Math.toRadians(lat));
                return bList(page(stream(seed.getAsJsonArray("places")).sorted(Comparator.comparingDouble((JsonObject p) ->
                        Math.hypot((p.get("lng").getAsDouble() - lng) * cos, p.get("lat").getAsDouble() - lat))).collect(Collectors.toList()), page)
                        .stream().map(p -> {
                            String address = str(p, "address");
                            String rest = address.startsWith(str(p, "city")) ? address.substring(str(p, "city").length()) : address;
                            java.util.regex.Matcher district = java.util.regex.Pattern.compile("^.*?[区县]").matcher(rest);
                            JsonObject out = new JsonObject();
                            out.addProperty("ad_name", district.find() ? district.group() : str(p, "city"));
                            out.add("city_name", p.get("city"));
                            out.add("location_name", p.get("name"));
                            out.addProperty("address", address);
                            return out;
                        }));
            }
            case "queryUserPostCommentByUserId": {
                // the message tab's notices to her, newest first: 1 others' likes of her posts, 2 comments naming her (@nickname),
                // 3 others' comments on her posts (user, post, text, time)
                String id = f.getOrDefault("userId", "");
                String type = f.getOrDefault("type", "");
                String mention = users.containsKey(id) ? "@" + decode(users.get(id).user.get("nickname")) : null;
                java.util.stream.Stream<String[]> notices = type.equals("1")
                        ? likes.stream().filter(x -> id.equals(str(post(x[1]), "user_id"))).map(x -> new String[]{x[0], x[1], "赞了你的作品", x[2]})
                        : comments.stream().filter(c -> type.equals("3") ? id.equals(str(post(str(c, "post")), "user_id"))
                                : type.equals("2") && mention != null && str(c, "comment").contains(mention))
                        .map(c -> new String[]{str(c, "user_id"), str(c, "post"), str(c, "comment"), str(c, "create_time")});
                return bList(page(notices.filter(n -> !n[0].equals(id) && users.containsKey(n[0]))
                        .sorted(Comparator.comparing((String[] n) -> n[3]).reversed()).collect(Collectors.toList()), page).stream().map(n -> {
                    JsonObject out = new JsonObject();
                    out.addProperty("user_id", n[0]);
                    out.add("user_avatar", users.get(n[0]).user.get("user_avatar"));
                    out.add("user_nickname", users.get(n[0]).user.get("nickname"));
                    out.addProperty("description", encode(n[2]));
                    out.addProperty("post_id", n[1]);
                    out.addProperty("post_cover", str(post(n[1]), "video_cover_img"));
                    out.addProperty("create_at", n[3]);
                    return out;
                }));
            }
            case "querySystemMsg":
                return bList(page(stream(seed.getAsJsonArray("systemMessages")).collect(Collectors.toList()), page).stream());
            case "queryLittleProgram":
                return bList(stream(seed.getAsJsonArray("littlePrograms")));
            case "queryRewardGameList": {
                // the welfare centre's tabs: 0 all the games, else those listed under the tab (-99 recommended, -98 welfare, 3 mobile games)
                String type = f.getOrDefault("type", "0");
                return bList(page(stream(seed.getAsJsonArray("rewardGames")).filter(g -> type.equals("0")
                        || g.getAsJsonArray("tabs").contains(new com.google.gson.JsonPrimitive(type))).collect(Collectors.toList()), page).stream());
            }
            case "updateUserFieldByUserId": {
                JsonObject result = call("updateUserDataByUserId", Map.of("userId", f.getOrDefault("userId", ""),
                        "filed", f.getOrDefault("field", ""), "data", f.getOrDefault("value", "")));
                return result.get("status").getAsBoolean() ? bData(result.get("msg")) : result;
            }
            case "uploadUserVideoPost": {
                JsonObject result = call("uploadVideoPost", Map.of("userId", f.getOrDefault("userId", ""), "title", f.getOrDefault("videoTitle", ""),
                        "videoUrl", f.getOrDefault("videoUrl", ""), "width", f.getOrDefault("videoWidth", ""), "height", f.getOrDefault("videoHeight", ""),
                        "topicId", f.getOrDefault("topicId", ""), "location", f.getOrDefault("location", ""), "visible", f.getOrDefault("visible", "1")));
                return result.get("status").getAsBoolean() ? bData(result.get("msg")) : result;
            }
            default:
                return fail(404, "没有这个接口：" + name);
        }
    }

    // --- the store's rules ---

    private Account register(String tel, String type) {
        Account account = new Account();
        String id = String.valueOf(nextId++);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", "wk" + id);
        user.addProperty("tel", tel);
        user.addProperty("nickname", encode("哇咔用户" + tel.substring(tel.length() - 4)));
        user.addProperty("signature", encode(""));
        user.addProperty("user_avatar", base + "pic/avatar/" + id + ".png");
        user.addProperty("user_sex", "");
        user.addProperty("city", "");
        user.addProperty("user_num", "60" + id);
        user.addProperty("invite_code", "K" + id);
        user.addProperty("login_type", type);
        user.addProperty("create_at", now());
        account.user = user;
        users.put(id, account);
        ImServer.register("wk" + id, IM_PASSWORD, decode(user.get("nickname")), str(user, "user_avatar"));
        return account;
    }

    private JsonObject reward(Account account, int type, String remark, boolean amountOnly) {
        Object[] rule = RULES.get(type);
        if (rule == null) {
            return fail(400, "没有这个奖励");
        }
        if (timesToday(account, type) >= (int) rule[2]) {
            return fail(201, rule[0] + "今天已经领取过了");
        }
        if (type == 11 && account.records.stream().anyMatch(r -> num(r, "type") == 11 && str(r, "remark").equals(remark))) {
            return fail(207, "这位好友的奖励已经领取过了");
        }
        earn(account, type, (String) rule[0], (int) rule[1], remark);
        return ok(amountOnly ? String.valueOf(rule[1]) : "获得" + rule[1] + "金币");
    }

    private void earn(Account account, int type, String name, int amount, String remark) {
        account.coin += amount;
        account.allCoin += amount;
        account.score += amount;
        record(account, 1, type, name, amount, remark);
        record(account, 2, type, name, amount, remark);
    }

    /** spends coins; refused (false) over the balance */
    private boolean spend(Account account, double amount, String name) {
        if (account.coin + 1e-9 < amount) {
            return false;
        }
        account.coin -= amount;
        record(account, 2, 0, name, -amount, null);
        return true;
    }

    private void record(Account account, int kind, int type, String name, double amount, String remark) {
        JsonObject record = new JsonObject();
        record.addProperty("id", String.valueOf(nextId++));
        record.addProperty("kind", kind);
        record.addProperty("type", type);
        record.addProperty("record_name", name);
        record.addProperty("score_count", amount);
        record.addProperty("remark", remark == null ? "" : remark);
        record.addProperty("create_time", now());
        account.records.add(0, record);
    }

    private long timesToday(Account account, int type) {
        return account.records.stream().filter(r -> num(r, "kind") == 2 && num(r, "type") == type && str(r, "create_time").startsWith(today())).count();
    }

    private void resetSpins(Account account) {
        if (!today().equals(account.spinDay)) {
            account.spinDay = today();
            account.spins = 0;
            account.adSpins = 0;
            account.pendingSpin = false;
        }
    }

    private boolean isFollowing(String from, String to) {
        return follows.stream().anyMatch(x -> x[0].equals(from) && x[1].equals(to));
    }

    private Account byIdOrCode(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        return users.values().stream().filter(a -> a.id().equals(key) || key.equalsIgnoreCase(str(a.user, "invite_code"))).findFirst().orElse(null);
    }

    // --- replies in the models' shapes ---

    private JsonObject userOut(Account account, Account viewer, boolean withVideos) {
        JsonObject out = account.user.deepCopy();
        String id = account.id();
        out.addProperty("user_fans", String.valueOf(follows.stream().filter(x -> x[1].equals(id)).count()));
        out.addProperty("user_observe", String.valueOf(follows.stream().filter(x -> x[0].equals(id)).count()));
        out.addProperty("user_thumb", String.valueOf(posts.stream().filter(p -> str(p, "user_id").equals(id)).mapToInt(p -> num(p, "like_count")).sum()));
        out.addProperty("visit_count", String.valueOf(posts.stream().filter(p -> str(p, "user_id").equals(id)).mapToInt(p -> num(p, "play_count")).sum()));
        out.addProperty("user_score", text(account.score));
        out.addProperty("user_exp", account.exp);
        boolean member = account.memberUntil > System.currentTimeMillis();
        out.addProperty("is_star", member ? 1 : 0);
        out.addProperty("member_time", member ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.memberUntil)) : "");
        out.addProperty("is_observe", viewer != null && isFollowing(viewer.id(), id));
        out.addProperty("create_time", str(account.user, "create_at"));
        JsonObject dec = find(stream(seed.getAsJsonArray("decorations")).collect(Collectors.toList()), account.dec);
        out.addProperty("avatar_decorate_url", dec == null ? "" : str(dec, "dec_img_url"));
        if (withVideos) {
            JsonArray videos = new JsonArray();
            posts.stream().filter(p -> str(p, "user_id").equals(id) && shown(p, viewer)).forEach(p -> videos.add(postOut(p, viewer)));
            out.add("video_list", videos);
        }
        return out;
    }

    private JsonObject postOut(JsonObject post, Account viewer) {
        JsonObject out = post.deepCopy();
        String id = str(post, "id");
        Account author = users.get(str(post, "user_id"));
        if (author != null) {
            out.add("user", userOut(author, viewer, false));
        }
        out.addProperty("post_user_id", str(post, "user_id"));
        out.addProperty("comment_count", comments.stream().filter(c -> str(c, "post").equals(id)).count());
        out.addProperty("collect_count", collects.stream().filter(x -> x[1].equals(id)).count());
        out.addProperty("dislike_count", num(post, "dislike_count"));
        out.addProperty("like", viewer != null && likes.stream().anyMatch(x -> x[0].equals(viewer.id()) && x[1].equals(id)));
        out.addProperty("collect", viewer != null && collects.stream().anyMatch(x -> x[0].equals(viewer.id()) && x[1].equals(id)));
        out.addProperty("video_download_url", str(post, "video_play_url"));
        out.addProperty("share_content", str(post, "video_title"));
        return out;
    }

    private JsonObject commentOut(JsonObject comment, Account viewer) {
        JsonObject out = comment.deepCopy();
        String id = str(comment, "id");
        Account author = users.get(str(comment, "user_id"));
        if (author != null) {
            out.add("user", userOut(author, viewer, false));
            out.add("comment_user", out.get("user"));
        }
        if (!out.has("video_comment")) {
            out.add("video_comment", new JsonArray());
        }
        out.addProperty("video_id", str(comment, "post"));
        out.addProperty("post_user_id", postOwner(str(comment, "post")));
        out.addProperty("thumb_count", commentThumbs.stream().filter(x -> x[1].equals(id)).count());
        out.addProperty("is_thumbs", viewer != null && commentThumbs.stream().anyMatch(x -> x[0].equals(viewer.id()) && x[1].equals(id)));
        out.addProperty("apply_count", comments.stream().filter(c -> str(c, "pid").equals(id)).count());
        JsonObject post = post(str(comment, "post"));
        if (post != null) {
            out.add("video", postOut(post, viewer));
        }
        return out;
    }

    private JsonObject meetupOut(JsonObject meetup, Account viewer) {
        JsonObject out = meetup.deepCopy();
        String id = str(meetup, "id");
        Account author = users.get(str(meetup, "user_id"));
        if (author != null) {
            out.add("user", userOut(author, viewer, false));
        }
        JsonArray pictures = meetup.getAsJsonArray("picture");
        out.addProperty("thumbs_url", pictures != null && pictures.size() > 0 ? pictures.get(0).getAsString() : "");
        out.addProperty("share_url", base + "meetup/" + id);
        out.addProperty("comment_count", String.valueOf(comments.stream().filter(c -> str(c, "post").equals(id)).count()));
        out.addProperty("share_count", String.valueOf(num(meetup, "share_count")));
        // the detail's 点赞 count and box (is_invite) read the meetup's likes
        out.addProperty("thumbs_up_count", String.valueOf(likes.stream().filter(x -> x[1].equals(id)).count()));
        out.addProperty("is_invite", viewer != null && likes.stream().anyMatch(x -> x[0].equals(viewer.id()) && x[1].equals(id)));
        out.addProperty("islike", false);
        return out;
    }

    private JsonObject topicOut(JsonObject topic, Account viewer) {
        JsonObject out = topic.deepCopy();
        int id = num(topic, "id");
        out.addProperty("is_observe", viewer != null && viewer.topics.contains(id));
        out.addProperty("join_count", accounts(a -> a.topics.contains(id)).size());
        out.addProperty("post_count", String.valueOf(posts.stream().filter(p -> num(p, "topic_id") == id).count()));
        return out;
    }

    private JsonObject goodsOut(JsonObject goods) {
        JsonObject out = goods.deepCopy();
        out.addProperty("main_sku_id", str(goods.getAsJsonObject("main_sku"), "id"));
        out.addProperty("has_stock", num(goods, "stock") > 0);
        out.addProperty("thumbnail", str(goods, "main_sku_pic"));
        return out;
    }

    private JsonObject novelPurse(Account me) {
        List<JsonObject> novels = stream(seed.getAsJsonArray("novels")).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        if (me != null && !me.novelHistory.isEmpty()) {
            out.add("recently", me.novelHistory.get(0));
        }
        JsonArray banner = new JsonArray();
        JsonArray purse = new JsonArray();
        for (JsonObject novel : novels) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(novel, "bookid"));
            item.addProperty("book_id", str(novel, "bookid"));
            item.addProperty("book_title", str(novel, "bookname"));
            item.addProperty("book_img", str(novel, "bookimage"));
            item.addProperty("book_intro", str(novel, "bookintro"));
            item.addProperty("banner_img", str(novel, "bookimage"));
            banner.add(item);
            purse.add(recombook(novel));
        }
        out.add("banner", banner);
        out.add("purse", purse);
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("novelCategories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject section = new JsonObject();
            section.addProperty("title", str(category, "classname"));
            JsonArray rows = new JsonArray();
            for (String name : new String[]{"热门推荐", "新书推荐"}) {
                JsonObject row = new JsonObject();
                row.addProperty("recomname", name);
                JsonArray books = new JsonArray();
                novels.stream().filter(n -> str(n, "classid").equals(str(category, "classid"))).forEach(n -> books.add(recombook(n)));
                row.add("recombooks", books);
                row.add("bookrecom2s", books);
                rows.add(row);
            }
            section.add("list", rows);
            list.add(section);
        }
        out.add("list", list);
        return out;
    }

    private JsonObject recombook(JsonObject novel) {
        JsonObject book = new JsonObject();
        book.addProperty("id", str(novel, "bookid"));
        book.addProperty("bookimg", str(novel, "bookimage"));
        book.addProperty("bookname", str(novel, "bookname"));
        book.addProperty("writername", str(novel, "writername"));
        book.addProperty("bookintro", str(novel, "bookintro"));
        book.addProperty("classname", str(novel, "classname"));
        book.addProperty("bookcnt", str(novel, "wordcnt"));
        book.addProperty("bookcntwan", str(novel, "wordcnt"));
        return book;
    }

    // --- lookups ---

    private JsonObject posts(Predicate<JsonObject> filter, String order, String page, Account viewer) {
        return list(page(shownPosts(filter, order, viewer), page).stream().map(p -> postOut(p, viewer)));
    }

    /** the posts the viewer may be given, most liked or newest first */
    private List<JsonObject> shownPosts(Predicate<JsonObject> filter, String order, Account viewer) {
        return posts.stream().filter(filter).filter(p -> shown(p, viewer))
                .sorted(order.equals("like_count") ? Comparator.comparingInt((JsonObject p) -> num(p, "like_count")).reversed()
                        : Comparator.comparing((JsonObject p) -> str(p, "create_at")).reversed())
                .collect(Collectors.toList());
    }

    /** a 私密 post (visible 0) is given to its author only */
    private static boolean shown(JsonObject post, Account viewer) {
        return !"0".equals(str(post, "visible")) || viewer != null && viewer.id().equals(str(post, "user_id"));
    }

    private JsonObject comments(Predicate<JsonObject> filter, String page, Account viewer) {
        List<JsonObject> list = comments.stream().filter(filter)
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed()).collect(Collectors.toList());
        return list(page(list, page).stream().map(c -> commentOut(c, viewer)));
    }

    private JsonObject post(String id) {
        return find(posts, id);
    }

    private String postOwner(String postId) {
        JsonObject post = post(postId);
        JsonObject owner = post != null ? post : find(meetups, postId);
        return owner == null ? "" : str(owner, "user_id");
    }

    private JsonObject novel(String bookId) {
        return stream(seed.getAsJsonArray("novels")).filter(n -> str(n, "bookid").equals(bookId)).findFirst().orElse(null);
    }

    private List<JsonObject> topics(Predicate<JsonObject> filter) {
        return stream(seed.getAsJsonArray("topics")).filter(filter).collect(Collectors.toList());
    }

    private List<JsonObject> goods(Predicate<JsonObject> filter) {
        return stream(seed.getAsJsonArray("goods")).filter(filter).collect(Collectors.toList());
    }

    private String kindParent(String kindId) {
        return stream(seed.getAsJsonArray("goodsKinds")).filter(k -> str(k, "id").equals(kindId)).map(k -> str(k, "pid")).findFirst().orElse("");
    }

    private List<Account> accounts(Predicate<Account> filter) {
        return users.values().stream().filter(filter).collect(Collectors.toList());
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        return id == null ? null : list.stream().filter(o -> str(o, "id").equals(id)).findFirst().orElse(null);
    }

    private static java.util.stream.Stream<JsonObject> stream(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list.stream();
    }

    private static <T> List<T> page(List<T> list, String page) {
        int from = (Math.max(1, parseInt(page)) - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    // --- the shape of version B's replies (gson.BaseGson / BaseListGson): code 0, data ---

    private static JsonObject bData(JsonElement data) {
        JsonObject reply = reply(true, 0, "ok");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject bList(java.util.stream.Stream<? extends JsonElement> items) {
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        return bData(data);
    }

    /** posts as version B reads them (gson.VideoGson): the author's fields flat on the post */
    private java.util.stream.Stream<JsonObject> bPosts(Predicate<JsonObject> filter, String order, String page, Account viewer) {
        return page(shownPosts(filter, order, viewer), page).stream().map(p -> {
            JsonObject out = postOut(p, viewer);
            JsonObject user = out.has("user") ? out.getAsJsonObject("user") : new JsonObject();
            out.add("user_avatar", user.get("user_avatar"));
            out.add("user_nickname", user.get("nickname"));
            out.add("is_like", out.get("like"));
            out.add("is_collect", out.get("collect"));
            out.add("visit_count", p.get("play_count"));
            return out;
        });
    }

    // --- the BaseGson shape ---

    private static JsonObject reply(boolean status, int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject ok(String msg) {
        return reply(true, 200, msg);
    }

    private static JsonObject fail(int code, String msg) {
        return reply(false, code, msg);
    }

    private static JsonObject single(JsonElement data) {
        JsonObject reply = ok("ok");
        reply.add("singleData", data);
        return reply;
    }

    private static JsonObject list(java.util.stream.Stream<JsonObject> items) {
        JsonArray data = new JsonArray();
        items.forEach(data::add);
        JsonObject reply = ok("ok");
        reply.add("data", data);
        return reply;
    }

    // --- small helpers ---

    private static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int num(JsonObject o, String key) {
        return parseInt(str(o, key));
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** 5.0 as "5", 9.9 as "9.9" */
    private static String text(double value) {
        double rounded = round(value);
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(JsonElement value) {
        return new String(Base64.getDecoder().decode(value.getAsString()), StandardCharsets.UTF_8);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
