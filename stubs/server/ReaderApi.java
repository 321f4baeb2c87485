// Stand-in for the novel reader's server (com.mivoto.sdk, whose server can't be had): answers the reader's signed
// requests (MivoToSdk.BASE_URL + [bookid/] version/mediacode/action/params[/0/appkey/time/token], params URL-encoded
// twice) from the seed novels' chapters (/server/seed.json, novels[].chapters), in the reader's JSON shape: code ("0"
// is success), message and data (a chapter as BookChapter reads it, the book's chapter list as BookChapterList reads
// it, the ad config of seed readerAdInfo). Chapter ids are 1..n; chapter "0" is the first, and is the first's previous;
// the last's next is the last itself (the reader shows it again). The token is not checked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class ReaderApi {

    private static final List<String> ACTIONS = Arrays.asList("getbookchapterinfo", "getbookchapterlist",
            "userreportreadchapter", "sdkinit", "getadinfo");

    private final JsonObject seed;

    ReaderApi(String base) throws IOException {
        try (InputStream in = ReaderApi.class.getResourceAsStream("/server/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@/", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** the answer to a request path below the reader's address (raw, still URL-encoded) */
    String handle(String rawPath) {
        String[] parts = rawPath.split("/");
        int at = -1;
        for (int i = 0; i < parts.length - 1 && at < 0; i++) {
            at = ACTIONS.contains(parts[i]) ? i : -1;
        }
        if (at < 0) {
            return answer("404", "未知请求", null);
        }
        String action = parts[at];
        Map<String, String> params = AppServer.parseForm(URLDecoder.decode(URLDecoder.decode(parts[at + 1], StandardCharsets.UTF_8), StandardCharsets.UTF_8));
        if (action.equals("sdkinit")) {
            return answer("0", "ok", null);
        }
        if (action.equals("getadinfo")) {
            return answer("0", "ok", seed.get("readerAdInfo"));
        }
        JsonObject novel = null;
        for (JsonElement element : seed.getAsJsonArray("novels")) {
            if (element.getAsJsonObject().get("bookid").getAsString().equals(params.get("bookid"))) {
                novel = element.getAsJsonObject();
            }
        }
        if (novel == null) {
            return answer("1", "书籍不存在", null);
        }
        JsonArray chapters = novel.getAsJsonArray("chapters");
        if (action.equals("getbookchapterlist")) {
            JsonObject list = new JsonObject();
            list.addProperty("BookID", novel.get("bookid").getAsString());
            list.addProperty("BookName", novel.get("bookname").getAsString());
            list.addProperty("BookImg", novel.get("bookimage").getAsString());
            list.addProperty("UpdateTime", "2026-12-01 08:00:00");
            JsonArray items = new JsonArray();
            for (int i = 0; i < chapters.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("ChapterID", String.valueOf(i + 1));
                item.addProperty("ChapterTitle", chapters.get(i).getAsJsonObject().get("title").getAsString());
                item.addProperty("IsVip", 0);
                items.add(item);
            }
            list.add("ChapterList", items);
            return answer("0", "ok", list);
        }
        int number;
        try {
            number = Math.max(1, Integer.parseInt(params.getOrDefault("chapterid", "0")));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1 || number > chapters.size()) {
            return answer("2", "章节不存在", null);
        }
        if (action.equals("userreportreadchapter")) {
            return answer("0", "ok", null);
        }
        JsonObject source = chapters.get(number - 1).getAsJsonObject();
        StringBuilder content = new StringBuilder();
        for (JsonElement paragraph : source.getAsJsonArray("paragraphs")) {
            content.append(content.length() == 0 ? "" : "\r\n").append(paragraph.getAsString());
        }
        JsonObject chapter = new JsonObject();
        chapter.addProperty("BookName", novel.get("bookname").getAsString());
        chapter.addProperty("BookImg", novel.get("bookimage").getAsString());
        chapter.addProperty("BookWordNum", novel.get("wordcnt").getAsString());
        chapter.addProperty("ChapterID", String.valueOf(number));
        chapter.addProperty("ChapterTitle", source.get("title").getAsString());
        chapter.addProperty("ChapterContent", content.toString());
        chapter.addProperty("ChapterWordNum", String.valueOf(content.length()));
        chapter.addProperty("ChapterMoney", 0);
        chapter.addProperty("PreChapterID", String.valueOf(number - 1));
        chapter.addProperty("NextChapterID", String.valueOf(number < chapters.size() ? number + 1 : number));
        chapter.addProperty("HasBuy", 0);
        chapter.addProperty("IsVIP", 0);
        chapter.addProperty("ReadSex", 0);
        return answer("0", "ok", chapter);
    }

    private static String answer(String code, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        if (data != null) {
            out.add("data", data);
        }
        return out.toString();
    }
}
