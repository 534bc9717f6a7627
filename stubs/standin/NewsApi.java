/*
 * Part of the stand-in API server (see Server): the news lists (newType 1 热新闻, 2 车资讯, 3 车优惠),
 * newest first and paged, and an article's page.
 * Table: news (newsid, newstypeid, title, shortdesc, author, origin, addtime, url, titleimg: a file
 * name under /upload/news/titleimg/).
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class NewsApi {
    private final Store store;

    NewsApi(Server server) {
        store = server.store;
        server.on("/app/home/GetNewList_1_1", this::list);
        server.on("/app/news/details", this::article);
    }

    private Object list(Request r) {
        List<JsonObject> rows = new ArrayList<>(store.where("news", "newstypeid", r.get("newType")));
        rows.sort(Comparator.comparing((JsonObject row) -> CarApi.text(row, "addtime")).reversed());
        return CarApi.page(r, rows);
    }

    private Object article(Request r) {
        JsonObject news = store.find("news", "newsid", r.get("newsId"));
        if (news == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + CarApi.text(news, "title")
                + "</title></head><body><h1>" + CarApi.text(news, "title") + "</h1><p>" + CarApi.text(news, "author")
                + " " + CarApi.text(news, "addtime") + "</p><p>" + CarApi.text(news, "shortdesc") + "</p></body></html>";
    }
}
