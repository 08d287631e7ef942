// The replacement for the app's backend: the user's messages (MsgManage). The message types with
// their unread counts and latest message (InfoMessage), one type's messages a page at a time
// (InfoMessageList; reading them marks them read), and the unread count.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Router.map;

public class MessageApi {

    static final int PAGE_SIZE = 10;

    static void register(Router r) {
        r.on("msgmanage/index", q -> {
            State.User u = q.user();
            List<Object> types = new ArrayList<>();
            for (Map.Entry<String, String> t : q.state.messageTypes.entrySet()) {
                List<State.Message> list = of(q.state, u, t.getKey());
                State.Message last = list.isEmpty() ? null : list.get(0);
                types.add(map("type", t.getKey(), "mt_name", t.getValue(), "mt_img", "", "num", String.valueOf(unread(list)),
                        "last_content", last == null ? "" : last.content, "last_time", last == null ? "" : last.create_time));
            }
            return types;
        });
        r.on("msgmanage/msg_list", q -> {
            List<State.Message> list = of(q.state, q.user(), q.need("type", "缺少消息类型"));
            int size = Math.max(1, q.num("pagesize", PAGE_SIZE));
            int from = (Math.max(1, q.num("page", 1)) - 1) * size;
            List<Object> page = new ArrayList<>();
            for (State.Message m : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
                m.read = true;
                page.add(map("content", m.content, "link", m.link, "create_time", m.create_time));
            }
            return page;
        });
        r.on("msgmanage/unread", q -> map("num", String.valueOf(unread(of(q.state, q.user(), null)))));
    }

    // The user's messages of one type (all types for null), newest first.
    private static List<State.Message> of(State s, State.User u, String type) {
        List<State.Message> list = new ArrayList<>();
        for (State.Message m : s.messages) {
            if (m.phone.equals(u.phone) && (type == null || type.equals(m.type))) list.add(m);
        }
        list.sort((a, b) -> b.create_time.compareTo(a.create_time));
        return list;
    }

    private static int unread(List<State.Message> list) {
        int n = 0;
        for (State.Message m : list) if (!m.read) n++;
        return n;
    }
}
