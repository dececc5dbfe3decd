// Replacement server (own code, JDK only): stands in for the sites the app calls, under their own host names:
// guap.ru/rasp/ (schedule pages), raspsess.guap.ru (exam timetable), pro.guap.ru (personal account, its JSON and
// file requests) with its SSO login form on sso.guap.ru:8443, the app's back end app-server.example:8000, and two
// vk.com pages (video payload, community page). Every answer is computed from the JSON files in data/ and from
// what clients posted (kept in memory; a changed data file is read again and drops what was posted against it).
// Start: java stubs/server/ReplacementServer.java [server folder]  -> 127.0.0.1 ports 443, 8000 and 8443.
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class ReplacementServer {
    static final String PASSWORD = "stubpass", COOKIE = "session", PRO = "https://pro.guap.ru";
    static final String SSO_AUTH = "https://sso.guap.ru:8443/realms/master/protocol/openid-connect/auth";
    static final String[] DAYS = {"Вне сетки", "Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота", "Воскресенье"};
    static final Object LOCK = new Object();
    static final Map<String, Object[]> files = new HashMap<>();              // data file -> {modified time, parsed}
    static final Map<String, Map<String, Object>> tokens = new HashMap<>();  // vk_token -> what the back end keeps for it
    static final Map<String, String> codes = new HashMap<>();                // SSO one-time code -> login
    static Path dir;

    public static void main(String[] args) throws Exception {
        dir = Path.of(args.length > 0 ? args[0] : Files.isDirectory(Path.of("stubs/server/data")) ? "stubs/server" : ".");
        System.setProperty("java.awt.headless", "true");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) { ks.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        List<HttpsServer> servers = new ArrayList<>();
        for (int port : new int[]{443, 8000, 8443}) {
            try {
                HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.setExecutor(Executors.newCachedThreadPool());
                s.createContext("/", ReplacementServer::handle);
                servers.add(s);
            } catch (BindException e) {
                System.out.println("ReplacementServer: port " + port + " is taken; a copy is already running");
                System.exit(0);
            }
        }
        servers.forEach(HttpsServer::start);
        System.out.println("ReplacementServer: listening on 127.0.0.1 ports 443, 8000, 8443; data in " + dir.resolve("data").toAbsolutePath());
    }

    // ---------------------------------------------------------------- plumbing
    static class Bad extends RuntimeException { final int status; Bad(int status, String m) { super(m); this.status = status; } }

    static class Resp {
        final int status; final String type; final byte[] body; final List<String[]> headers = new ArrayList<>();
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        Resp header(String k, String v) { headers.add(new String[]{k, v}); return this; }
    }

    static class Req {
        final String method, host, path, rawQuery; final Headers headers; final byte[] body;
        final Map<String, String> query, form;
        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            String h = Objects.toString(headers.getFirst("Host"), "");
            host = h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            rawQuery = Objects.toString(ex.getRequestURI().getRawQuery(), "");
            query = decode(rawQuery);
            body = ex.getRequestBody().readAllBytes();
            String type = Objects.toString(headers.getFirst("Content-Type"), "");
            form = type.startsWith("application/x-www-form-urlencoded") ? decode(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        }
        String header(String k) { return headers.getFirst(k); }
        String cookie(String name) {
            for (String line : headers.getOrDefault("Cookie", List.of()))
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            return null;
        }
    }

    static Map<String, String> decode(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    static void handle(HttpExchange ex) {
        String line = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI();
        Resp r;
        try {
            Req q = new Req(ex);
            synchronized (LOCK) { r = route(q); }
        } catch (Bad e) {
            r = json(e.status, obj("error", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            r = json(500, obj("error", String.valueOf(e)));
        }
        try {
            Headers h = ex.getResponseHeaders();
            if (r.type != null) h.set("Content-Type", r.type);
            for (String[] kv : r.headers) h.add(kv[0], kv[1]);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            if (r.body.length > 0) ex.getResponseBody().write(r.body);
        } catch (IOException e) {
            line += " (" + e + ")";
        }
        ex.close();
        System.out.println(line + " -> " + r.status);
    }

    static Resp route(Req q) throws IOException {
        // Any GET whose path ends in .png is answered here with status 200, on every host, by a
        // generated 16×16 two-colour checkerboard whose colour comes from the hash of host and
        // path. A real site serves only the images it holds, so an address that does not exist
        // there still loads here, and the picture never matches the real one.
        if (q.method.equals("GET") && q.path.endsWith(".png")) return png(q.host + q.path);
        switch (q.host) {
            case "guap.ru": return rasp(q);
            case "raspsess.guap.ru": return exams(q);
            case "pro.guap.ru": return pro(q);
            case "sso.guap.ru": return sso(q);
            case "app-server.example": return app(q);
            case "vk.com": return vk(q);
            default: return html(404, page("Not found", "<p>Unknown host</p>"));
        }
    }

    static Resp json(int status, Object o) { return new Resp(status, "application/json; charset=utf-8", write(o).getBytes(StandardCharsets.UTF_8)); }
    static Resp html(int status, String s) { return new Resp(status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    static Resp redirect(String to) { return new Resp(302, "text/html; charset=utf-8", new byte[0]).header("Location", to); }
    static String page(String title, Object body) {
        return "<!DOCTYPE html>\n<html lang=\"ru\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head>\n<body>" + body + "</body></html>\n";
    }
    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Resp png(String key) throws IOException {
        BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(key.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) im.setRGB(x, y, (x / 4 + y / 4) % 2 == 0 ? rgb : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return new Resp(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- data helpers
    static Map<String, Object> data(String name) throws IOException {
        Path p = dir.resolve("data").resolve(name);
        long t = Files.getLastModifiedTime(p).toMillis();
        Object[] c = files.get(name);
        if (c == null || (long) c[0] != t) {
            files.put(name, c = new Object[]{t, parse(Files.readString(p))});
            System.out.println("ReplacementServer: read " + p);
        }
        return m(c[1]);
    }
    @SuppressWarnings("unchecked") static Map<String, Object> m(Object o) { return (Map<String, Object>) o; }
    @SuppressWarnings("unchecked") static List<Object> l(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }
    static List<Map<String, Object>> maps(Object o) { return l(o).stream().map(ReplacementServer::m).collect(Collectors.toList()); }
    static String s(Object o) { return o == null ? null : String.valueOf(o); }
    static Map<String, Object> find(Object list, String key, Object value) {
        for (Map<String, Object> x : maps(list)) if (Objects.equals(s(x.get(key)), s(value))) return x;
        return null;
    }
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static int num(String v, String name) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { throw new Bad(400, "bad " + name + ": " + v); }
    }
    static String lastSegment(String path) { String p = path.replaceAll("/+$", ""); return p.substring(p.lastIndexOf('/') + 1); }
    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    // ---------------------------------------------------------------- guap.ru/rasp/ and raspsess.guap.ru
    static void select(StringBuilder b, String name, String label, Object list, String chosen) {
        b.append("<label>").append(label).append(" <select name=\"").append(name).append("\" id=\"").append(name)
                .append("\"><option value=\"-1\">- нет -</option>");
        for (Map<String, Object> x : maps(list))
            b.append("<option value=\"").append(esc(x.get("id"))).append(x.get("id").equals(chosen) ? "\" selected>" : "\">")
                    .append(esc(x.get("name"))).append("</option>");
        b.append("</select></label>\n");
    }

    static String links(Map<String, Object> tt, List<Object> ids, String list, String key) {
        List<String> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> x = find(tt.get(list), "id", id);
            if (x != null) out.add("<a href=\"?" + key + "=" + esc(id) + "\">" + esc(x.get("name")) + "</a>");
        }
        return String.join(", ", out);
    }

    static Resp rasp(Req q) throws IOException {
        if (q.path.equals("/rasp")) return redirect("https://guap.ru/rasp/");
        if (!q.path.equals("/rasp/")) return html(404, page("Страница не найдена", "<p>Страница не найдена</p>"));
        Map<String, Object> tt = data("timetable.json");
        String g = q.query.get("g"), p = q.query.get("p");
        StringBuilder b = new StringBuilder("<h1>Расписание занятий</h1>\n<form method=\"get\" action=\"/rasp/\">\n");
        select(b, "g", "Группа", tt.get("groups"), g);
        select(b, "p", "Преподаватель", tt.get("teachers"), p);
        b.append("<input type=\"submit\" value=\"Показать\"></form>\n");
        Map<String, Object> who = g != null ? find(tt.get("groups"), "id", g) : p != null ? find(tt.get("teachers"), "id", p) : null;
        if (who != null) {
            String key = g != null ? "groups" : "preps";
            b.append("<div class=\"result\"><h2><b>").append(g != null ? "Группа " : "Преподаватель ").append(esc(who.get("name"))).append("</b></h2>\n");
            List<Map<String, Object>> ls = maps(tt.get("lessons")).stream().filter(x -> l(x.get(key)).contains(who.get("id")))
                    .sorted(Comparator.comparingLong((Map<String, Object> x) -> ((Long) x.get("day") + 7) % 8)
                            .thenComparingLong(x -> (Long) x.get("less")).thenComparingLong(x -> (Long) x.get("week")))
                    .collect(Collectors.toList());
            long day = -1, less = -1;
            for (Map<String, Object> x : ls) {
                if ((Long) x.get("day") != day) { day = (Long) x.get("day"); less = -1; b.append("<h3>").append(DAYS[(int) day]).append("</h3>\n"); }
                if ((Long) x.get("less") != less && (less = (Long) x.get("less")) > 0)
                    b.append("<h4>").append(less).append(" пара (").append(esc(m(tt.get("times")).get(String.valueOf(less)))).append(")</h4>\n");
                long week = (Long) x.get("week");
                b.append("<div class=\"study\"><span>")
                        .append(week == 1 ? "<b class=\"up\" title=\"верхняя неделя\">&#9650;</b> " : week == 2 ? "<b class=\"dn\" title=\"нижняя неделя\">&#9660;</b> " : "")
                        .append("<b>").append(esc(x.get("type"))).append("</b> &ndash; ").append(esc(x.get("disc")))
                        .append(" <em>").append(esc(x.get("build"))).append(", ауд. ").append(esc(x.get("room"))).append("</em></span>")
                        .append("<div><span class=\"groups\">Группы: ").append(links(tt, l(x.get("groups")), "groups", "g"))
                        .append("</span> <span class=\"preps\">Преподаватели: ").append(links(tt, l(x.get("preps")), "teachers", "p"))
                        .append("</span></div></div>\n");
            }
            b.append("</div>\n");
        }
        return html(200, page("Расписание занятий", b));
    }

    static Resp exams(Req q) throws IOException {
        if (!q.path.equals("/")) return html(404, page("Страница не найдена", "<p>Страница не найдена</p>"));
        Map<String, Object> tt = data("timetable.json");
        String g = q.query.get("g");
        StringBuilder b = new StringBuilder("<h1>Расписание сессии</h1>\n<form method=\"get\" action=\"/\">\n");
        select(b, "g", "Группа", tt.get("groups"), g);
        b.append("<input type=\"submit\" value=\"Показать\"></form>\n");
        Map<String, Object> group = g == null ? null : find(tt.get("groups"), "id", g);
        if (g != null && group == null) b.append("<p>Расписание не найдено</p>\n");
        if (group != null) {
            b.append("<h2>Группа ").append(esc(group.get("name"))).append("</h2>\n<table class=\"exams\"><tr><th>Дата</th><th>Время</th><th>Вид</th><th>Дисциплина</th><th>Преподаватель</th><th>Место</th></tr>\n");
            for (Map<String, Object> x : maps(tt.get("exams")))
                if (g.equals(x.get("group")))
                    b.append("<tr><td>").append(esc(x.get("date"))).append("</td><td>").append(esc(x.get("time"))).append("</td><td>")
                            .append(esc(x.get("type"))).append("</td><td>").append(esc(x.get("disc"))).append("</td><td>")
                            .append(links(tt, l(x.get("preps")), "teachers", "p")).append("</td><td>").append(esc(x.get("build")))
                            .append(", ауд. ").append(esc(x.get("room"))).append("</td></tr>\n");
            b.append("</table>\n");
        }
        return html(200, page("Расписание сессии", b));
    }

    // ---------------------------------------------------------------- sso.guap.ru:8443
    static Resp sso(Req q) throws IOException {
        // The login form is shown for any query, because client_id, response_type, scope and
        // redirect_uri are not checked. An OpenID Connect authorization server answers an unknown
        // client, an unsupported response_type or an unregistered redirect_uri with an error
        // instead of a login form.
        if (q.path.equals("/realms/master/protocol/openid-connect/auth")) return html(200, loginForm(q.rawQuery, null, ""));
        if (q.path.equals("/realms/master/login-actions/authenticate") && q.method.equals("POST")) {
            String login = q.form.getOrDefault("username", "");
            Map<String, Object> st = find(data("students.json").get("students"), "login", login);
            if (st == null || !Objects.equals(st.get("password"), q.form.get("password")))
                return html(200, loginForm(q.rawQuery, "Неверное имя пользователя или пароль.", login));
            // The code is a random UUID that stays valid with no time limit until /oauth/callback
            // removes it. OAuth 2.0 requires an authorization code to expire shortly after it is
            // issued.
            String code = UUID.randomUUID().toString();
            codes.put(code, login);
            String back = q.query.getOrDefault("redirect_uri", "");
            // A redirect_uri outside pro.guap.ru is swapped for the callback instead of being
            // refused. An OpenID Connect server never redirects to a URI that is not registered
            // for the client and shows an error in its place.
            if (!back.startsWith(PRO + "/")) back = PRO + "/oauth/callback";
            return redirect(back + "?code=" + code + "&state=" + URLEncoder.encode(q.query.getOrDefault("state", ""), StandardCharsets.UTF_8));
        }
        return html(404, page("Not found", "<p>Страница не найдена</p>"));
    }

    static String loginForm(String rawQuery, String error, String login) {
        return page("Вход в систему", "<div id=\"kc-form\"><h1>Вход в личный кабинет</h1>\n"
                + (error == null ? "" : "<div class=\"alert-error\"><span id=\"input-error\">" + esc(error) + "</span></div>\n")
                + "<form id=\"kc-form-login\" method=\"post\" action=\"/realms/master/login-actions/authenticate?" + esc(rawQuery) + "\">\n"
                + "<label for=\"username\">Логин</label> <input id=\"username\" name=\"username\" type=\"text\" value=\"" + esc(login) + "\">\n"
                + "<label for=\"password\">Пароль</label> <input id=\"password\" name=\"password\" type=\"password\">\n"
                + "<label><input id=\"rememberMe\" name=\"rememberMe\" type=\"checkbox\"> Запомнить меня</label>\n"
                + "<input id=\"kc-login\" name=\"login\" type=\"submit\" value=\"Войти\">\n</form></div>\n");
    }

    // ---------------------------------------------------------------- pro.guap.ru
    static Resp pro(Req q) throws IOException {
        Map<String, Object> students = data("students.json"), pro = data("pro.json");
        String cookie = q.cookie(COOKIE);
        Map<String, Object> st = cookie == null ? null : find(students.get("students"), "cookie", cookie);
        String p = q.path;
        if (p.equals("/")) return redirect(PRO + "/inside/profile");
        if (p.equals("/oauth/callback")) {
            String login = codes.remove(q.query.getOrDefault("code", ""));
            Map<String, Object> who = login == null ? null : find(students.get("students"), "login", login);
            if (who == null) return html(400, page("Ошибка входа", "<p>Код входа не найден или уже использован</p>"));
            return redirect(PRO + "/inside/profile").header("Set-Cookie", COOKIE + "=" + who.get("cookie") + "; Path=/; Secure");
        }
        if (p.startsWith("/inside/")) {
            if (st == null)
                return redirect(SSO_AUTH + "?client_id=prosuai&redirect_uri=" + URLEncoder.encode(PRO + "/oauth/callback", StandardCharsets.UTF_8)
                        + "&response_type=code&scope=openid&state=" + UUID.randomUUID());
            if (p.equals("/inside/profile")) return html(200, insidePage("Профиль", profile(st)));
            if (p.matches("/inside/student/tasks/?")) return html(200, insidePage("Задания", taskList(st, pro)));
            if (p.matches("/inside/student/materials/?")) return html(200, insidePage("Материалы", materialList(st, pro)));
            return html(404, insidePage("Страница не найдена", "<p>Страница не найдена</p>"));
        }
        if (st == null) return json(401, obj("error", "unauthorized"));
        List<Map<String, Object>> tasks = maps(st.get("tasks"));
        if (p.matches("/get-student-tasks/?")) {
            String off = q.form.getOrDefault("offset", "");
            int from = Math.min(off.isBlank() ? 0 : num(off, "offset"), tasks.size());
            return json(200, obj("tasks", tasks.subList(Math.max(from, 0), tasks.size()).stream().map(t -> taskBrief(t, pro)).collect(Collectors.toList())));
        }
        if (p.startsWith("/get-student-task/")) {
            String id = lastSegment(p).equals("get-student-task") ? q.form.get("task_id") : lastSegment(p);
            Map<String, Object> t = find(tasks, "id", id);
            if (t == null) throw new Bad(404, "no task " + id);
            Map<String, Object> task = taskBrief(t, pro), file = m(t.get("file"));
            Map<String, Object> teacher = find(pro.get("teachers"), "user_id", t.get("teacher"));
            task.put("description", List.of(t.get("description")));
            task.put("reportRequired", t.get("reportRequired"));
            task.put("filename", file == null ? null : file.get("name"));
            task.put("filelink", file == null ? null : "/get-task-file/" + t.get("id"));
            task.put("url", t.get("url"));
            task.put("markpoint", t.get("markpoint"));
            task.put("fio", teacher == null ? "" : teacher.get("lastname") + " " + teacher.get("firstname") + " " + teacher.get("middlename"));
            return json(200, obj("task", List.of(task), "reports", maps(t.get("reports")).stream().map(ReplacementServer::report).collect(Collectors.toList())));
        }
        if (p.equals("/reports") && q.method.equals("POST")) return upload(q, tasks);
        if (p.startsWith("/reports/") && q.method.equals("DELETE")) {
            for (Map<String, Object> t : tasks)
                if (l(t.get("reports")).remove(find(t.get("reports"), "id", lastSegment(p)))) return json(200, obj("result", true));
            throw new Bad(404, "no report " + lastSegment(p));
        }
        if (p.startsWith("/get-task-file/")) {
            Map<String, Object> t = find(tasks, "id", lastSegment(p));
            return download(t == null ? null : m(t.get("file")));
        }
        if (p.startsWith("/get-report/")) {
            for (Map<String, Object> t : tasks) {
                Map<String, Object> r = find(t.get("reports"), "id", lastSegment(p));
                if (r != null) return download(m(r.get("file")));
            }
            return download(null);
        }
        List<Map<String, Object>> materials = maps(pro.get("materials")).stream()
                .filter(x -> x.get("groups") == null || l(x.get("groups")).contains(st.get("group"))).collect(Collectors.toList());
        if (p.startsWith("/get-material/")) {
            Map<String, Object> x = find(materials, "id", lastSegment(p));
            return download(x == null ? null : m(x.get("file")));
        }
        if (p.matches("/get-student-materials/?")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : materials)
                out.add(obj("id", x.get("id"), "url", x.get("url"), "filelink", "/get-material/" + (x.get("file") == null ? "" : x.get("id")),
                        "name", x.get("name"), "subject", List.of(x.get("subject"))));
            return json(200, obj("materials", out, "dictionaries", obj("subjects", pro.get("subjects"))));
        }
        if (p.matches("/get-teachers/?")) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : maps(pro.get("teachers")))
                out.add(obj("user_id", t.get("user_id"), "lastname", t.get("lastname"), "firstname", t.get("firstname"),
                        "middlename", t.get("middlename"), "image", t.get("image"), "works", maps(t.get("works")).stream()
                                .map(w -> obj("post", w.get("post"), "chair", w.get("depname"), "subdivision", w.get("faculty"), "pluralist", w.get("pluralist")))
                                .collect(Collectors.toList())));
            return json(200, obj("teachers", out));
        }
        if (p.startsWith("/get-teacher/")) {
            String id = lastSegment(p).equals("get-teacher") ? q.form.get("user_id") : lastSegment(p);
            Map<String, Object> t = find(pro.get("teachers"), "user_id", id);
            if (t == null) throw new Bad(404, "no teacher " + id);
            Map<String, Object> teacher = new LinkedHashMap<>(t);
            teacher.remove("rasp_id");
            List<String> disciplines = maps(data("timetable.json").get("lessons")).stream().filter(x -> l(x.get("preps")).contains(t.get("rasp_id")))
                    .map(x -> s(x.get("disc"))).distinct().sorted().collect(Collectors.toList());
            return json(200, obj("teacher", teacher, "disciplines", disciplines));
        }
        throw new Bad(404, "not found: " + p);
    }

    static Map<String, Object> taskBrief(Map<String, Object> t, Map<String, Object> pro) {
        List<Map<String, Object>> reports = maps(t.get("reports"));
        String status = reports.isEmpty() ? "0" : s(reports.get(reports.size() - 1).get("status"));
        Map<String, Object> subject = find(pro.get("subjects"), "id", t.get("subject"));
        return obj("harddeadline", t.get("harddeadline"), "user_id", t.get("teacher"), "type_name", t.get("type_name"),
                "datecreate", t.get("datecreate"), "name", t.get("name"), "status", status, "status_name", m(pro.get("statuses")).get(status),
                "id", t.get("id"), "subject_name", subject == null ? "" : subject.get("text"));
    }

    static Map<String, Object> report(Map<String, Object> r) {
        Map<String, Object> out = obj("id", r.get("id"));
        if (r.containsKey("checked")) out.put("checked", r.get("checked"));
        if (r.containsKey("prof_comment")) out.put("prof_comment", r.get("prof_comment"));
        out.putAll(obj("markpoint", r.get("markpoint"), "created", r.get("created"), "filelink", "/get-report/" + r.get("id"),
                "filename", m(r.get("file")).get("name"), "stud_comment", r.get("stud_comment"), "status", r.get("status")));
        return out;
    }

    static Resp download(Map<String, Object> file) {
        if (file == null) throw new Bad(404, "no such file");
        String name = s(file.get("name"));
        byte[] bytes = file.get("bytes") != null ? (byte[]) file.get("bytes") : s(file.get("content")).getBytes(StandardCharsets.UTF_8);
        String type = name.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
        // The header is written in ISO-8859-1: a UTF-8 name goes out as its raw UTF-8 bytes, as browsers send it.
        String wire = new String(name.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        return new Resp(200, type, bytes).header("Content-Disposition", "attachment; filename=\"" + wire + "\"");
    }

    // POST /reports: multipart body with the part "file" and text parts (task_id, stud_comment, ...), which also come as headers
    static Resp upload(Req q, List<Map<String, Object>> tasks) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(Objects.toString(q.header("Content-Type"), ""));
        if (!bm.find()) throw new Bad(400, "not multipart");
        String body = new String(q.body, StandardCharsets.ISO_8859_1), delim = "\r\n--" + bm.group(1);
        Map<String, String> text = new HashMap<>();
        String fileName = null; byte[] fileBytes = null;
        String[] parts = ("\r\n" + body).split(Pattern.quote(delim), -1);
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].startsWith("--")) break;
            int end = parts[i].indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = new String(parts[i].substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = parts[i].substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
            Matcher pm = Pattern.compile("\\b(name|filename)=\"([^\"]*)\"").matcher(head);
            String name = null, fname = null;
            while (pm.find()) if (pm.group(1).equals("name")) name = pm.group(2); else fname = pm.group(2);
            if (fname != null) { fileName = fname; fileBytes = content; }
            else if (name != null) text.put(name, new String(content, StandardCharsets.UTF_8));
        }
        String taskId = text.getOrDefault("task_id", q.header("task_id"));
        Map<String, Object> t = find(tasks, "id", taskId);
        if (t == null) throw new Bad(404, "no task " + taskId);
        if (fileBytes == null || fileName == null || fileName.isEmpty()) throw new Bad(400, "no file part");
        long max = 7000;
        for (Map<String, Object> st : maps(data("students.json").get("students")))
            for (Map<String, Object> x : maps(st.get("tasks")))
                for (Map<String, Object> r : maps(x.get("reports"))) max = Math.max(max, Long.parseLong(s(r.get("id"))));
        Map<String, Object> r = obj("id", String.valueOf(max + 1), "created", now(),
                "stud_comment", text.getOrDefault("stud_comment", Objects.toString(q.header("stud_comment"), "")),
                "status", "1", "markpoint", "0", "file", obj("name", fileName, "bytes", fileBytes));
        l(t.get("reports")).add(r);
        return json(200, obj("updated", report(r)));
    }

    static String insidePage(String title, String content) {
        return page(title, "<div class=\"alertCookies\">Сайт использует файлы cookie. <button class=\"btn btn-sm btn-info btn-outline\" "
                + "onclick=\"this.parentNode.remove()\">Принять</button></div>\n<nav class=\"navbar\"><a href=\"/inside/profile\">Профиль</a> "
                + "<a href=\"/inside/student/tasks/\">Задания</a> <a href=\"/inside/student/materials\">Материалы</a></nav>\n"
                + "<div class=\"mobile-menu\"></div>\n<div class=\"page__content\">\n" + content + "</div>\n");
    }

    static String profile(Map<String, Object> st) {
        return "<div class=\"card\"><div class=\"card-body\">\n<div class=\"profile_image_wrap profile_image_lg outline-success mb-3\">"
                + "<img class=\"profile_image\" src=\"" + esc(st.get("image")) + "\" alt=\"\"></div>\n<h3>" + esc(st.get("last_name")) + " "
                + esc(st.get("first_name")) + "</h3>\n<ul class=\"list-group\">\n"
                + "<li class=\"list-group-item\"><div class=\"fw-bold\">Статус</div><div class=\"fw-light lh-base\">Студент</div></li>\n"
                + "<li class=\"list-group-item\"><div class=\"fw-bold\">Группа</div><div class=\"fw-light lh-base\">" + esc(st.get("group")) + "</div></li>\n"
                + "<li class=\"list-group-item\"><div class=\"fw-bold\">Логин</div><div class=\"fw-light lh-base\">" + esc(st.get("login")) + "</div></li>\n"
                + "</ul></div></div>\n";
    }

    static String taskList(Map<String, Object> st, Map<String, Object> pro) {
        StringBuilder b = new StringBuilder("<table class=\"table\"><tr><th>Дисциплина</th><th>Задание</th><th>Срок</th><th>Статус</th></tr>\n");
        for (Map<String, Object> t : maps(st.get("tasks"))) {
            Map<String, Object> x = taskBrief(t, pro);
            b.append("<tr><td>").append(esc(x.get("subject_name"))).append("</td><td>").append(esc(x.get("name"))).append("</td><td>")
                    .append(x.get("harddeadline") == null ? "" : esc(x.get("harddeadline"))).append("</td><td>").append(esc(x.get("status_name"))).append("</td></tr>\n");
        }
        return b.append("</table>\n").toString();
    }

    static String materialList(Map<String, Object> st, Map<String, Object> pro) {
        StringBuilder b = new StringBuilder("<ul class=\"materials\">\n");
        for (Map<String, Object> x : maps(pro.get("materials")))
            if (x.get("groups") == null || l(x.get("groups")).contains(st.get("group")))
                b.append("<li><a href=\"").append(esc(x.get("file") != null ? "/get-material/" + x.get("id") : x.get("url"))).append("\">")
                        .append(esc(x.get("name"))).append("</a></li>\n");
        return b.append("</ul>\n").toString();
    }

    // ---------------------------------------------------------------- app-server.example:8000
    static Resp app(Req q) throws IOException {
        String token = Objects.toString(q.header("token"), "");
        Map<String, Object> st = token.isEmpty() ? null : find(data("students.json").get("students"), "vk_token", token);
        // A schedule-only user has no token: its moves are kept under one anonymous key.
        if (st == null && !(token.isEmpty() && q.path.equals("/stats/TrackUser"))) return json(401, obj("error", "unknown token"));
        Map<String, Object> mine = tokens.computeIfAbsent(token, k -> obj("moves", new ArrayList<>(), "group", "", "page", 0L));
        Map<String, Object> feed = data("feed.json");
        List<Map<String, Object>> comms = maps(feed.get("communities"));
        boolean post = q.method.equals("POST");
        switch (q.path) {
            case "/stats/TrackUser":
                if (post) l(mine.get("moves")).add(obj("from", q.form.get("from"), "to", q.form.get("to"), "time", now()));
                return json(200, post ? obj("result", true) : obj("moves", mine.get("moves")));
            case "/GetFeed": {
                Map<String, Object> c = find(comms, "id", q.query.getOrDefault("owner_id", ""));
                if (c == null) throw new Bad(404, "no community " + q.query.get("owner_id"));
                int count = num(q.query.getOrDefault("count", "15"), "count"), offset = num(q.query.getOrDefault("offset", "0"), "offset");
                if (count < 0 || offset < 0) throw new Bad(400, "negative count or offset");
                List<Map<String, Object>> posts = wall(c);
                return json(200, posts.subList(Math.min(offset, posts.size()), (int) Math.min((long) offset + count, posts.size())));
            }
            case "/SetFeedOrder": {
                Object order;
                try { order = parse(q.form.getOrDefault("order", "")); } catch (RuntimeException e) { throw new Bad(400, "order is not JSON"); }
                if (!(order instanceof List) || !l(order).stream().allMatch(x -> x instanceof Map && m(x).get("id") instanceof Long))
                    throw new Bad(400, "order must be [{\"name\":..,\"id\":..}]");
                mine.put("order", order);
                return json(200, obj("result", true));
            }
            case "/GetNews": {
                List<Map<String, Object>> chosen = comms;
                if (mine.get("order") != null)
                    chosen = maps(mine.get("order")).stream().map(o -> find(comms, "id", o.get("id"))).filter(Objects::nonNull).collect(Collectors.toList());
                int n = ((Long) feed.get("news_page")).intValue();
                List<Object> groups = new ArrayList<>(), defaults = new ArrayList<>(), all = new ArrayList<>();
                for (Map<String, Object> c : chosen) {
                    List<Map<String, Object>> posts = wall(c);
                    groups.add(obj("name", c.get("name"), "id", c.get("id"), "photo", c.get("photo"), "posts", posts.subList(0, Math.min(n, posts.size()))));
                }
                for (Map<String, Object> c : comms) { defaults.add(obj("name", c.get("name"), "id", c.get("id"))); all.addAll(maps(c.get("posts"))); }
                all.sort(Comparator.comparingLong((Object x) -> (Long) m(x).get("date")).reversed());
                List<Map<String, Object>> top = maps(feed.get("rocket_users"));
                top.sort(Comparator.comparingLong((Map<String, Object> x) -> (Long) x.get("rockets")).reversed());
                Map<String, Object> actual = obj("news", all.subList(0, Math.min(((Long) feed.get("actual_count")).intValue(), all.size())),
                        "is_sub", false, "rockets", obj("rockets", st.get("rockets"), "top", top), "weather", feed.get("weather"), "events", feed.get("events"));
                return json(200, obj("actual", actual, "groups", groups, "default", defaults));
            }
            case "/SetInfoUser":
                mine.put("info", obj("first_name", q.form.get("first_name"), "last_name", q.form.get("last_name"), "group", q.form.get("group")));
                return json(200, obj("result", true));
            case "/GetSettings":
                return json(200, obj("group", mine.get("group"), "page", mine.get("page")));
            case "/SetSettings": {
                String group = q.form.getOrDefault("group", "");
                int page = num(q.form.getOrDefault("page", "0"), "page");
                if (page < 0 || page > 4) throw new Bad(400, "page must be 0..4");
                if (!group.isEmpty() && find(data("timetable.json").get("groups"), "name", group) == null) throw new Bad(400, "unknown group " + group);
                mine.put("group", group);
                mine.put("page", (long) page);
                return json(200, obj("result", true));
            }
            default:
                throw new Bad(404, "not found: " + q.path);
        }
    }

    // A community's posts as its wall lists them: the pinned one first, then newest first
    static List<Map<String, Object>> wall(Map<String, Object> c) {
        List<Map<String, Object>> posts = maps(c.get("posts"));
        posts.sort(Comparator.comparing((Map<String, Object> x) -> !Long.valueOf(1).equals(x.get("is_pinned")))
                .thenComparing(x -> -(Long) x.get("date")));
        return posts;
    }

    // ---------------------------------------------------------------- vk.com
    static Resp vk(Req q) throws IOException {
        Map<String, Object> feed = data("feed.json");
        List<Map<String, Object>> comms = maps(feed.get("communities"));
        if (q.path.equals("/al_video.php") && q.method.equals("POST")) {
            String want = q.form.getOrDefault("video", "");
            List<Map<String, Object>> posts = new ArrayList<>(maps(feed.get("events")));
            for (Map<String, Object> c : comms) posts.addAll(maps(c.get("posts")));
            Map<String, Object> video = null;
            for (Map<String, Object> p : posts) {
                List<Map<String, Object>> atts = maps(p.get("attachments"));
                for (Map<String, Object> h : maps(p.get("copy_history"))) atts.addAll(maps(h.get("attachments")));
                for (Map<String, Object> a : atts)
                    if ("video".equals(a.get("type")) && want.equals(m(a.get("video")).get("owner_id") + "_" + m(a.get("video")).get("id"))) video = m(a.get("video"));
            }
            Object payload;
            if (video == null) payload = List.of(8, List.of("Видео не найдено или доступ к нему ограничен"));
            else if ("YouTube".equals(video.get("platform")))
                payload = List.of(0, List.of(video.get("title"), "<iframe src=\"" + video.get("player") + "\" allowfullscreen></iframe>", "", "",
                        obj("player", obj("type", "youtube", "params", List.of(obj("md_title", video.get("title")))))));
            else
                payload = List.of(0, List.of(video.get("title"), "<div class=\"video_box\">" + esc(video.get("title")) + "</div>", "", "",
                        obj("player", obj("type", "vk", "params", List.of(obj("hls", m(video.get("files")).get("hls"), "md_title", video.get("title")))))));
            return new Resp(200, "text/plain; charset=utf-8", ("<!--" + write(obj("payload", payload))).getBytes(StandardCharsets.UTF_8));
        }
        if (q.path.matches("/public\\d+")) {
            Map<String, Object> c = find(comms, "id", "-" + q.path.substring(7));
            if (c == null) return html(404, page("Ошибка", "<p>Сообщество не найдено</p>"));
            return html(200, page(s(c.get("name")), "<div class=\"page_avatar_wrap\"><a href=\"https://vk.com/public" + q.path.substring(7)
                    + "\" rel=\"noopener\"><img src=\"" + esc(c.get("photo")) + "\" class=\"page_avatar_img\" alt=\"" + esc(c.get("name"))
                    + "\"></a></div>\n<h1 class=\"page_name\">" + esc(c.get("name")) + "</h1>\n"));
        }
        return html(404, page("Ошибка", "<p>Страница не найдена</p>"));
    }

    // ---------------------------------------------------------------- tiny JSON reader / writer
    static Object parse(String s) {
        int[] i = {0};
        Object v = value(s, i);
        skip(s, i);
        if (i[0] != s.length()) throw new IllegalArgumentException("trailing text at " + i[0]);
        return v;
    }

    static void skip(String s, int[] i) { while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++; }

    static boolean eat(String s, int[] i, char c) {
        skip(s, i);
        if (i[0] < s.length() && s.charAt(i[0]) == c) { i[0]++; return true; }
        return false;
    }

    static void expect(String s, int[] i, char c) { if (!eat(s, i, c)) throw new IllegalArgumentException("expected " + c + " at " + i[0]); }

    static Object value(String s, int[] i) {
        skip(s, i);
        if (eat(s, i, '{')) {
            Map<String, Object> m = new LinkedHashMap<>();
            if (eat(s, i, '}')) return m;
            do { skip(s, i); String k = (String) value(s, i); expect(s, i, ':'); m.put(k, value(s, i)); } while (eat(s, i, ','));
            expect(s, i, '}');
            return m;
        }
        if (eat(s, i, '[')) {
            List<Object> l = new ArrayList<>();
            if (eat(s, i, ']')) return l;
            do l.add(value(s, i)); while (eat(s, i, ','));
            expect(s, i, ']');
            return l;
        }
        if (eat(s, i, '"')) {
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i[0]++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i[0]++);
                if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
                else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
            return b.toString();
        }
        for (String w : new String[]{"true", "false", "null"})
            if (s.startsWith(w, i[0])) { i[0] += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
        int start = i[0];
        while (i[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(i[0])) >= 0) i[0]++;
        String n = s.substring(start, i[0]);
        if (n.isEmpty()) throw new IllegalArgumentException("bad JSON at " + start);
        return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
    }

    static String write(Object o) { StringBuilder b = new StringBuilder(); write(b, o); return b.toString(); }

    static void write(StringBuilder b, Object o) {
        if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getValue() instanceof byte[]) continue;
                b.append(sep); write(b, String.valueOf(e.getKey())); b.append(':'); write(b, e.getValue()); sep = ",";
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            String sep = "";
            for (Object x : (List<?>) o) { b.append(sep); write(b, x); sep = ","; }
            b.append(']');
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else b.append(o);
    }
}
