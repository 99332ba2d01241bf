/*
 * Stand-in for the reading articles' host (ServerUrls.ApiUrls.articleClassUrl and articleUrl),
 * which cannot be had here. It answers in XML, as the app parses it: a class's articles, newest
 * first, ten a page, with the total in <a> and the page in <c> (ShowArticleClass.aspx), and one
 * article with its title, class, time and HTML text (ShowArticle.aspx; reading it counts a hit).
 * Seeded from /standin-reading.json.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ReadingDesk implements StandInServer.Desk {

    private static final int PAGE_SIZE = 10;

    private StandInServer server;
    private Shelf shelf;

    @Override
    public void open(StandInServer server, Map<String, StandInServer.Handler> routes) throws java.io.IOException {
        this.server = server;
        shelf = server.load("/standin-reading.json", Shelf.class);
        routes.put("/ShowArticleClass.aspx", this::articleClass);
        routes.put("/ShowArticle.aspx", this::article);
    }

    /** Query: ClassID, page (from 1), IntroNum (the longest brief). */
    private Object articleClass(StandInServer.Call call) {
        List<Article> articles = new ArrayList<>();
        for (Article a : shelf.Articles) {
            if (String.valueOf(a.ClassID).equals(call.query.get("ClassID"))) {
                articles.add(a);
            }
        }
        articles.sort((x, y) -> y.Time.compareTo(x.Time));
        int page = Integer.parseInt(call.query.get("page"));
        int introNum = Integer.parseInt(call.query.get("IntroNum"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><list>");
        xml.append("<a>").append(articles.size()).append("</a><c>").append(page).append("</c>");
        for (Article a : articles.subList(Math.min(articles.size(), (page - 1) * PAGE_SIZE), Math.min(articles.size(), page * PAGE_SIZE))) {
            String intro = a.Intro.length() > introNum ? a.Intro.substring(0, introNum) : a.Intro;
            xml.append("<article><i>").append(a.ArticleID).append("</i><t>").append(text(a.Title))
                    .append("</t><n>").append(text(a.ClassName)).append("</n><h>").append(a.Hits)
                    .append("</h><m>").append(a.Time).append("</m><j>").append(text(intro)).append("</j></article>");
        }
        return xml.append("</list>").toString();
    }

    /** Query: ArticleID. */
    private Object article(StandInServer.Call call) {
        for (Article a : shelf.Articles) {
            if (String.valueOf(a.ArticleID).equals(call.query.get("ArticleID"))) {
                a.Hits++;
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><article><t>" + text(a.Title) + "</t><n>" + text(a.ClassName)
                        + "</n><a>" + a.Time + "</a><c>" + text(a.Content) + "</c></article>";
            }
        }
        return null;
    }

    /** The article's hits. */
    public int hits(int articleId) {
        synchronized (server) {
            for (Article a : shelf.Articles) {
                if (a.ArticleID == articleId) {
                    return a.Hits;
                }
            }
        }
        throw new IllegalArgumentException(String.valueOf(articleId));
    }

    private static String text(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- the data file's shape ----

    private static final class Shelf {
        List<Article> Articles = new ArrayList<>();
    }

    private static final class Article {
        int ArticleID;
        int ClassID;
        String ClassName;
        String Title;
        int Hits;
        /** "yyyy-MM-dd HH:mm", which sorts as it reads. */
        String Time;
        String Intro;
        /** HTML. */
        String Content;
    }
}
