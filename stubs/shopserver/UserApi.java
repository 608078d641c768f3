// Stands in for the shop's API server (https://api.shop.example/api): the profile, feedback, push, notification and team endpoints.
package shopserver;

import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The paths of NetService that UserInfoPresenter, SettingPresenter, PushPresenter, MsgPresenter and TeamPresenter
 * use. A team is everybody below the user along the inviterId chains, seven levels deep (7 zhijie: invited by the
 * user, 6 jianjie: by a zhijie, ... 1 yaowang).
 */
class UserApi {

    /** The count keys of bean Team by depth below the user (1 = invited by the user). */
    private static final String[] LEVELS = {"zhijieCount", "jianjieCount", "yuanduanCount", "lianshouCount",
            "lianxinCount", "lubianCount", "yaowangCount"};

    private final ShopData data;
    private final MoneyStore store;

    UserApi(ShopServer server) {
        data = server.data;
        store = data.money;
        server.registerForUser("user/update", this::update);
        server.registerForUser("feedBack/insert", this::feedback);
        server.registerForUser("push/index", this::pushes);
        server.registerForUser("push/derail", this::push);
        server.registerForUser("systemInfo/index", this::notices);
        server.registerForUser("systemInfo/delete", this::deleteNotices);
        server.registerForUser("user/myTeam", this::team);
        server.registerForUser("user/findZJ", this::memberPurchases);
    }

    /**
     * sex ("1"/"男" male, "2"/"女" female), nickname, imageUrl, each optional: answers the User after. There is no
     * upload call, so imageUrl is the picture itself ("data:image/...;base64,", as UserInfoActivity sends the crop),
     * kept under a new server path "/avatar/<userId>-<ms>.jpg"; a path already under "/avatar/" is kept as it is.
     */
    private Reply update(Account user, Map<String, String> form) {
        String sex = form.get("sex");
        String nickname = form.get("nickname") == null ? null : form.get("nickname").trim();
        String image = form.get("imageUrl");
        if (image != null && !image.isEmpty() && !image.startsWith("data:image/")
                && !image.matches("/avatar/[\\w.-]{1,100}")) {
            return Reply.fail("头像上传失败");
        }
        if (sex != null && !Arrays.asList("1", "2", "男", "女").contains(sex)) {
            return Reply.fail("性别错误");
        }
        if (nickname != null && (nickname.isEmpty() || nickname.length() > 16)) {
            return Reply.fail("昵称需为1-16个字");
        }
        if (sex != null) {
            user.sex = "1".equals(sex) || "男".equals(sex) ? "1" : "2";
        }
        if (nickname != null) {
            user.nickname = nickname;
        }
        if (image != null && !image.isEmpty()) {
            user.imageUrl = image.startsWith("/avatar/") ? image
                    : data.shop.keep(image, "avatar/" + user.userId + "-" + System.currentTimeMillis());
        }
        return Reply.ok("修改成功", user.toUser());
    }

    /** content (1-200 characters), telephone. */
    private Reply feedback(Account user, Map<String, String> form) {
        String content = form.get("content") == null ? "" : form.get("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入反馈内容");
        }
        if (content.length() > 200) {
            return Reply.fail("反馈内容不能超过200字");
        }
        store.feedback.add(user.userId + " (" + form.get("telephone") + "): " + content);
        ShopServer.log("feedback from " + user.userId + ": " + content);
        return Reply.ok("感谢您的反馈", null);
    }

    /** The seven switches (bean PushEntity), type 7 zhijie ... 1 yaowang; 1 on, 2 off. */
    private Reply pushes(Account user, Map<String, String> form) {
        Map<Integer, Integer> switches = store.pushes.getOrDefault(user.userId, new HashMap<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int type = 7; type >= 1; type--) {
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("pushId", user.userId + "-" + type);
            push.put("pushSwitch", switches.getOrDefault(type, 1));
            push.put("pushType", type);
            push.put("userId", user.userId);
            list.add(push);
        }
        return Reply.ok(list);
    }

    /** type 1-7, derail 1 on / 2 off. */
    private Reply push(Account user, Map<String, String> form) {
        int type;
        int derail;
        try {
            type = Integer.parseInt(form.get("type"));
            derail = Integer.parseInt(form.get("derail"));
        } catch (NumberFormatException e) {
            return Reply.fail("参数错误");
        }
        if (type < 1 || type > 7 || derail < 1 || derail > 2) {
            return Reply.fail("参数错误");
        }
        store.pushes.computeIfAbsent(user.userId, id -> new HashMap<>()).put(type, derail);
        return Reply.ok(derail == 1 ? "已开启" : "已关闭", null);
    }

    /** page: the user's system notifications (bean MessageBean), newest first, without the deleted ones. */
    private Reply notices(Account user, Map<String, String> form) {
        Set<String> deleted = store.deletedNotices.getOrDefault(user.userId, new HashSet<>());
        List<MoneyStore.Notice> mine = new ArrayList<>();
        for (MoneyStore.Notice notice : store.notices) {
            if ((notice.userId == null || notice.userId.equals(user.userId)) && !deleted.contains(notice.systemInfoId)) {
                mine.add(notice);
            }
        }
        mine.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        List<Map<String, Object>> list = new ArrayList<>();
        for (MoneyStore.Notice notice : mine) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("systemInfoId", notice.systemInfoId);
            message.put("userId", user.userId);
            message.put("msgTitle", notice.msgTitle);
            message.put("msg", notice.msg);
            message.put("createdAt", notice.createdAt);
            message.put("imageUrl", notice.imageUrl);
            message.put("goodsPackageId", notice.goodsPackageId);
            message.put("webUrl", notice.webUrl);
            list.add(message);
        }
        return Reply.page(list, form);
    }

    /** systemInfoIds: a JSON array (as MsgNotificationActivity sends it) or a comma list; all must be the user's. */
    private Reply deleteNotices(Account user, Map<String, String> form) {
        List<String> ids;
        try {
            ids = ShopApi.ids(form.get("systemInfoIds"));
        } catch (JsonParseException e) {
            return Reply.fail("参数错误");
        }
        if (ids.isEmpty()) {
            return Reply.fail("请选择要删除的消息");
        }
        Set<String> visible = new HashSet<>();
        for (MoneyStore.Notice notice : store.notices) {
            if (notice.userId == null || notice.userId.equals(user.userId)) {
                visible.add(notice.systemInfoId);
            }
        }
        if (!visible.containsAll(ids)) {
            return Reply.fail("消息不存在");
        }
        store.deletedNotices.computeIfAbsent(user.userId, id -> new HashSet<>()).addAll(ids);
        return Reply.ok("删除成功", null);
    }

    /** page: bean Team, the counts per level and one page of the direct members (zhijie). */
    private Reply team(Account user, Map<String, String> form) {
        Map<String, Object> team = new LinkedHashMap<>();
        List<Account> level = new ArrayList<>();
        level.add(user);
        List<Map<String, Object>> direct = new ArrayList<>();
        for (int depth = 0; depth < LEVELS.length; depth++) {
            level = invitedBy(level);
            team.put(LEVELS[depth], String.valueOf(level.size()));
            if (depth == 0) {
                for (Account member : level) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", member.userId);
                    row.put("telephone", member.telephone);
                    row.put("nickname", member.nickname);
                    row.put("imageUrl", member.imageUrl);
                    row.put("type", member.type);
                    direct.add(row);
                }
            }
        }
        team.put("zhijie", Reply.pageData(direct, Integer.parseInt(form.get("page"))));
        return Reply.ok(team);
    }

    /** userId (someone in the user's team), page: that member's purchases (bean TeamDetailEntity), newest first. */
    private Reply memberPurchases(Account user, Map<String, String> form) {
        String memberId = form.get("userId");
        boolean inTeam = false;
        List<Account> level = new ArrayList<>();
        level.add(user);
        for (int depth = 0; depth < LEVELS.length && !inTeam; depth++) {
            level = invitedBy(level);
            for (Account member : level) {
                inTeam |= member.userId.equals(memberId);
            }
        }
        if (!inTeam) {
            return Reply.fail("该用户不是您的团队成员");
        }
        List<MoneyStore.Consumption> bought = new ArrayList<>();
        for (MoneyStore.Consumption consumption : store.consumptions) {
            if (consumption.userId.equals(memberId)) {
                bought.add(consumption);
            }
        }
        bought.sort((a, b) -> Long.compare(b.completeTime, a.completeTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (MoneyStore.Consumption consumption : bought) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", consumption.title);
            row.put("totalCount", consumption.totalCount);
            row.put("realPrice", MoneyStore.text(new BigDecimal(consumption.realPrice)));
            row.put("completeTime", consumption.completeTime);
            list.add(row);
        }
        return Reply.page(list, form);
    }

    /** Everybody invited by one of these users, in sign-up (userId) order. */
    private List<Account> invitedBy(List<Account> inviters) {
        Set<String> ids = new HashSet<>();
        for (Account inviter : inviters) {
            ids.add(inviter.userId);
        }
        List<Account> invited = new ArrayList<>();
        for (Account user : data.users) {
            if (user.inviterId != null && ids.contains(user.inviterId)) {
                invited.add(user);
            }
        }
        return invited;
    }
}
