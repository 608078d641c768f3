// Stands in for the shop's API server (https://api.shop.example/api): its JSON reply {"code","msg","data"}.
package shopserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One reply as the app's beans read it (BaseBean, ModelHttpBean, PageBean, BaseHttpBean). The codes are the
 * ones the presenters test: "1001" success, "1003" an empty list or nothing found, "2..." no valid token
 * (the app signs the user out and opens the login screen), anything else a broken rule whose msg is shown.
 */
final class Reply {

    static final String OK = "1001";
    static final String FAIL = "1002";
    static final String EMPTY = "1003";
    static final String NO_TOKEN = "2001";

    /** Items per page of every paged list. */
    static final int PAGE_SIZE = 10;

    private final String code;
    private final String msg;
    private final Object data;

    private Reply(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    static Reply ok(String msg, Object data) {
        return new Reply(OK, msg, data);
    }

    static Reply ok(Object data) {
        return ok("成功", data);
    }

    static Reply fail(String msg) {
        return new Reply(FAIL, msg, null);
    }

    /** A refusal with its own code that a presenter tests for, e.g. "5008" (paying oneself), "5018" (no pocket withdrawal). */
    static Reply refuse(String code, String msg) {
        return new Reply(code, msg, null);
    }

    /** A reply with its own code and data, e.g. "5001" (order/create: too little stock) with the goodsPackageId. */
    static Reply of(String code, String msg, Object data) {
        return new Reply(code, msg, data);
    }

    static Reply empty(String msg) {
        return new Reply(EMPTY, msg, null);
    }

    static Reply noToken() {
        return new Reply(NO_TOKEN, "登录已失效，请重新登录", null);
    }

    /**
     * One page of a list as bean Data reads it: {"page":{"page","page_count"},"list"}. Pages count from 1,
     * and an empty list still has one (empty) page, so "page == page_count" ends the paging.
     */
    static Map<String, Object> pageData(List<?> all, int page) {
        int pageCount = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("page", page);
        position.put("page_count", pageCount);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", position);
        data.put("list", all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        return data;
    }

    /** A PageBean reply: "1003" when the whole list is empty, else the asked page (form field "page"). */
    static Reply page(List<?> all, Map<String, String> form) {
        if (all.isEmpty()) {
            return empty("暂无数据");
        }
        return ok(pageData(all, Integer.parseInt(form.get("page"))));
    }
}
