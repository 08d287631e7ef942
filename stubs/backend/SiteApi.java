// The replacement for the app's backend: the site's own content. The registration agreement, privacy
// clause and about-us (InfoProtocol: title, url, content; the url is a page served here), version
// and upgrade info (InfoUpgrade), file upload (InfoUpload) and the uploaded files, and the parameter
// download (InfoBaseParam: the couriers).
package backend;

import java.util.Base64;

import backend.Router.Fail;
import backend.Router.Raw;

import static backend.Router.map;

public class SiteApi {

    static void register(Router r) {
        r.on("public/register_agreement", q -> text(q, "agreement"));
        r.on("public/ystk", q -> text(q, "privacy"));
        r.on("public/aboutus", q -> text(q, "about"));
        r.on("public/page/*", q -> {
            if (q.rest.equals("upgrade")) return Raw.html(q.state.upgrade.version_name, q.state.upgrade.content);
            State.Text t = q.state.texts.get(q.rest);
            if (t == null) throw new Fail("页面不存在");
            return Raw.html(t.title, t.content);
        });
        r.on("update/version", SiteApi::upgrade);
        r.on("public/version", SiteApi::upgrade);
        r.on("file/upload", SiteApi::upload);
        r.on("file/show/*", q -> {
            int id = q.rest.matches("\\d{1,9}") ? Integer.parseInt(q.rest) : 0;
            if (id < 1 || id > q.state.uploads.size()) throw new Fail("文件不存在");
            State.Upload u = q.state.uploads.get(id - 1);
            return new Raw(u.type, u.bytes);
        });
        r.on("param/download", q -> map("list", map("EXPRESS", q.state.express)));
    }

    private static Object text(Req q, String key) {
        State.Text t = q.state.texts.get(key);
        return map("title", t.title, "content", t.content, "url", q.base() + "public/page/" + key);
    }

    private static Object upgrade(Req q) {
        State.Upgrade u = q.state.upgrade;
        return map("version_code", u.version_code, "version_name", u.version_name, "content", u.content,
                "url", q.base() + "public/page/upgrade", "force", u.force);
    }

    // A file part "uploadfile" (any file part will do) or a base64 "stream"; the caller must be logged in.
    private static Object upload(Req q) {
        State.User user = q.user();
        byte[] bytes = q.files.isEmpty() ? null : q.files.values().iterator().next();
        if (bytes == null && !q.param("stream").isEmpty()) {
            try {
                bytes = Base64.getMimeDecoder().decode(q.param("stream").replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                throw new Fail("图片数据有误");
            }
        }
        if (bytes == null || bytes.length == 0) throw new Fail("请选择要上传的图片");
        State.Upload u = new State.Upload();
        u.phone = user.phone;
        u.bytes = bytes;
        u.type = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' ? "image/png"
                : (bytes[0] & 0xFF) == 0xFF && bytes.length > 1 && (bytes[1] & 0xFF) == 0xD8 ? "image/jpeg" : "application/octet-stream";
        q.state.uploads.add(u);
        String id = String.valueOf(q.state.uploads.size());
        return map("image_id", id, "image_url", q.base() + "file/show/" + id);
    }
}
