/*
 * Stand-in for the app's backend server (the TV show's game, prize, account and sign-in server, and the weather it
 * hands out), for tests and local runs. It listens on 127.0.0.1:80 (stubs/hosts maps the app's host names there) and
 * keeps all its state in memory. Only the JDK is used, so it also runs alone: java backend.Backend
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

	static final String HOST = "http://backend.example/";
	static final String PAGE = HOST + "capi/aboutus.php";
	static final String SALT = "ac=SIGN_SALT_PLACEHOLDER";
	private static HttpServer server, tlsServer;

	static class User {
		String uid, uuid, phone, password, nickname, gender = "", birth = "", carneer = "", userimage = "", rewardDay = "";
		int coins = 100, streak;
	}

	static final Map<String, User> usersByPhone = new HashMap<>(), usersByUid = new HashMap<>();
	static final Map<String, String> codes = new HashMap<>(), binds = new HashMap<>();
	static final Map<String, TreeSet<String>> signs = new HashMap<>();
	static final Map<String, Set<Integer>> favourites = new HashMap<>();
	static final Map<String, Set<String>> steps = new HashMap<>();
	static final Map<String, List<Map<String, Object>>> messages = new HashMap<>(), exchanges = new HashMap<>(),
			hotAwards = new HashMap<>(), joins = new HashMap<>();
	static final Map<String, Integer> plays = new HashMap<>(), likes = new HashMap<>(), counters = new HashMap<>();
	static final List<Map<String, Object>> goods = new ArrayList<>(), videos = new ArrayList<>(), myVideos = new ArrayList<>(),
			games = new ArrayList<>(), topics = new ArrayList<>(), comments = new ArrayList<>();
	static final Set<String> issued = new HashSet<>(), once = new HashSet<>();
	static int nextUid = 1001, nextIdx = 1, nextVideo = 101, nextSeq = 100001, nextTopic = 1, nextComment = 1;
	static final Random random = new Random();

	static {
		String[][] g = { { "电饭煲", "299", "3000", "5" }, { "话费充值卡50元", "50", "600", "20" }, { "保温杯", "89", "90", "10" },
				{ "电影票", "40", "50", "30" }, { "U盘16G", "59", "200", "8" } };
		for (int i = 0; i < g.length; i++) {
			goods.add(o("pid", "" + (i + 1), "name", g[i][0], "price", g[i][1], "coin", Integer.valueOf(g[i][2]), "stock",
					Integer.valueOf(g[i][3]), "image", "img/goods" + (i + 1) + ".png", "url", "capi/aboutus.php?pid=" + (i + 1)));
		}
		for (int i = 1; i <= 6; i++) {
			int tid = (i + 1) / 2;
			videos.add(o("vid", i, "tid", tid, "vtitle", "第" + tid + "期 精彩片段" + i, "vimage", HOST + "img/video" + i + ".png",
					"vurl", HOST + "video/v" + i + ".mp4", "vurlios", HOST + "video/v" + i + ".m3u8", "vtime",
					LocalDate.now().minusDays(7 * (3 - tid)).toString(), "detail", "节目第" + tid + "期的精彩片段"));
		}
		topic("0", "小编", "", "欢迎来到爆料台，身边的新鲜事都可以在这里分享", new ArrayList<>());
		topic("0", "小编", "", "今晚节目预告：摇一摇赢大奖", new ArrayList<>());
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			HttpsServer t = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			t.setHttpsConfigurator(new HttpsConfigurator(tls()));
			for (HttpServer h : new HttpServer[] { s, t }) {
				h.createContext("/", Backend::handle);
				h.setExecutor(Executors.newCachedThreadPool());
				h.start();
			}
			server = s;
			tlsServer = t;
		} catch (BindException e) {
			// Already served, e.g. by this class in another class loader of the same JVM.
		} catch (IOException | GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}

	/** TLS for port 443 with the key and self-signed certificate for backend.example in stubs/backend.p12. */
	static SSLContext tls() throws IOException, GeneralSecurityException {
		char[] pass = "backend".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/backend.p12")) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	/** Stops serving, keeping the state, so that a caller can meet the app's network-error paths. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			tlsServer.stop(0);
			server = null;
		}
	}

	public static void main(String[] a) {
		start();
		System.out.println("Backend stand-in listens on http://127.0.0.1:80/ and https://127.0.0.1:443/");
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> q = new HashMap<>();
			parse(q, ex.getRequestURI().getRawQuery());
			List<Object> parts = new ArrayList<>();
			int size = 0;
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(q, new String(body, UTF_8));
			}
			if (type != null && type.startsWith("multipart/")) {
				size = multipart(type, body, parts);
			}
			int code = 200;
			String contentType = "application/json; charset=UTF-8";
			byte[] out;
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				contentType = "image/png";
				out = png(path);
			} else if (path.equals("/capi/aboutus.php") || path.equals("/adapi/weather/rule.php")) {
				contentType = "text/html; charset=UTF-8";
				String title = path.startsWith("/capi") ? "关于我们" : "签到规则";
				String text = path.startsWith("/capi") ? "TV摇摇乐：看电视，摇金币，换奖品。" : "每天签到一次可获得金币，连续签到金币更多。";
				out = ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>" + title
						+ "</h1><p>" + text + "</p></body></html>").getBytes(UTF_8);
			} else if (path.matches("/capi/user/(createuser105|checkuser2|changepwd103)\\.php") && !(ex instanceof HttpsExchange)) {
				code = 403; // passwords are taken over TLS only
				out = json(o("result", "0", "msg", "https only")).getBytes(UTF_8);
			} else {
				String s;
				synchronized (Backend.class) {
					s = answer(path, q, parts, size);
				}
				if (s == null) {
					code = 404;
					s = json(o("result", "0", "msg", "unknown"));
				}
				out = s.getBytes(UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", contentType);
			ex.sendResponseHeaders(code, out.length);
			ex.getResponseBody().write(out);
		} finally {
			ex.close();
		}
	}

	static String answer(String path, Map<String, String> q, List<Object> parts, int size) {
		String uid = g(q, "uid"), today = LocalDate.now().toString();
		User u = usersByUid.get(uid);
		boolean valid = u != null && u.uuid.equals(g(q, "uuid"));
		Map<String, Object> mp = o("result", "1", "parts", parts, "size", size);
		switch (path) {
		// accounts
		case "/capi/user/getcode110.php": {
			if (!g(q, "m").matches("\\d{11}")) {
				return json(o("result", "0", "msg", "手机号错误"));
			}
			codes.put(g(q, "m"), g(q, "c"));
			return json(o("result", "1", "msg", "验证码已发送"));
		}
		case "/capi/user/createuser105.php": {
			String m = g(q, "m");
			if (usersByPhone.containsKey(m)) {
				return json(o("result", "0", "msg", "该手机号已注册", "uid", "", "uuid", "", "key", g(q, "key")));
			}
			User n = new User();
			n.uid = "" + nextUid++;
			n.uuid = UUID.randomUUID().toString().replace("-", "");
			n.phone = m;
			n.password = g(q, "p");
			n.nickname = q.containsKey("nickname") ? g(q, "nickname") : "用户" + m.substring(Math.max(0, m.length() - 4));
			n.gender = g(q, "gender");
			n.birth = g(q, "birth");
			n.carneer = g(q, "carneer");
			Integer carried = counters.remove("push/" + g(q, "pushid"));
			n.coins += carried == null ? 0 : carried;
			User inviter = usersByUid.get(inviteDecode(g(q, "icode")));
			if (inviter != null) {
				inviter.coins += 100;
				n.coins += 100;
				message(inviter.uid, "好友" + n.nickname + "已注册，获得100金币");
			}
			usersByPhone.put(m, n);
			usersByUid.put(n.uid, n);
			message(n.uid, "欢迎加入TV摇摇乐");
			message(n.uid, "注册成功，赠送" + n.coins + "金币");
			return json(o("result", "1", "msg", "注册成功", "uid", n.uid, "uuid", n.uuid, "key", g(q, "key"), "award", "" + n.coins));
		}
		case "/capi/user/checkuser2.php": {
			User l = usersByPhone.get(g(q, "m"));
			if (l == null || !l.password.equals(g(q, "p"))) {
				return json(o("result", "0", "msg", "手机号或密码错误", "nickname", "", "uid", "", "uuid", "", "key", g(q, "key")));
			}
			return json(login(l, q, "登录成功"));
		}
		case "/capi/user/changepwd103.php": {
			User l = usersByPhone.get(g(q, "m"));
			String code = codes.get(g(q, "m"));
			String msg = l == null ? "用户不存在" : code == null || !code.equals(offenDecode(g(q, "c"))) ? "验证码错误" : null;
			if (msg != null) {
				return json(o("result", "0", "msg", msg, "nickname", "", "uid", "", "uuid", "", "key", g(q, "key")));
			}
			l.password = g(q, "p");
			codes.remove(l.phone);
			return json(login(l, q, "密码修改成功"));
		}
		case "/capi/user/updateuser104.php": {
			if (u != null) {
				u.nickname = q.getOrDefault("nickname", u.nickname);
				u.gender = q.getOrDefault("gender", u.gender);
				u.birth = q.getOrDefault("birth", u.birth);
				u.carneer = q.getOrDefault("carneer", u.carneer);
				if (parts.contains("myfile")) {
					u.userimage = HOST + "img/user" + u.uid + ".png";
				}
				mp.put("userimage", u.userimage);
			}
			return json(mp);
		}
		case "/capi/user/firstcode.php":
			counters.put("push/" + g(q, "pushid"), num(g(q, "coin")));
			return json(o("result", "1"));
		case "/capi/user/binduser.php":
			binds.put(g(q, "u") + "/" + g(q, "t"), g(q, "weiboid"));
			return json(o("result", "1"));
		case "/capi/user/unbinduser.php":
			return json(o("result", binds.remove(g(q, "u") + "/" + g(q, "t")) != null ? "1" : "0"));
		case "/capi/user/extrauser.php": {
			User e = usersByUid.get(g(q, "u"));
			boolean first = e != null && once.add("extra/" + g(q, "u") + "/" + g(q, "t"));
			if (first) {
				e.coins += 20;
			}
			return json(o("result", first ? "1" : "0", "coin", coins(e)));
		}
		case "/capi/user/getmsglist.php": {
			List<Map<String, Object>> all = list(messages, uid), list = new ArrayList<>();
			int last = num(g(q, "lastid"));
			for (Map<String, Object> m : all) {
				if ((Integer) m.get("idx") > last) {
					list.add(m);
				}
			}
			return json(o("lastid", "" + (all.isEmpty() ? last : all.get(all.size() - 1).get("idx")), "msglist", list));
		}
		// goods
		case "/capi/goods/list.php": {
			List<Object> all = new ArrayList<>();
			for (Map<String, Object> p : goods) {
				all.add(goodsOut(p, false));
			}
			Map<String, Object> r = paged("product", all, g(q, "p"), 2);
			r.put("mainurl", HOST);
			return json(r);
		}
		case "/capi/goods/showbyid.php": {
			Map<String, Object> p = find(goods, "pid", g(q, "pid"));
			if (p == null) {
				return json(o("result", "0", "msg", "商品不存在"));
			}
			Map<String, Object> r = goodsOut(p, true);
			r.put("show", p.get("name") + "，市场价" + p.get("price") + "元，" + p.get("coin") + "金币即可兑换");
			return json(r);
		}
		case "/capi/goods/changebyid105.php": {
			String pid = g(q, "pid"), cnum = g(q, "cnum");
			if (q.containsKey("sign")) {
				uid = offenDecode(uid);
				pid = offenDecode(pid);
				cnum = offenDecode(cnum);
				if (!md5("uid=" + uid + "pid=" + pid + "cnum=" + cnum + SALT).equals(g(q, "sign"))) {
					return json(o("result", "0", "msg", "签名错误", "count", ""));
				}
				u = usersByUid.get(uid);
				valid = u != null && u.uuid.equals(g(q, "uuid"));
			}
			Map<String, Object> p = find(goods, "pid", pid);
			int n = Math.max(1, num(cnum)), cost = p == null ? 0 : n * (Integer) p.get("coin");
			String msg = !valid ? "请先登录" : p == null ? "商品不存在" : (Integer) p.get("stock") < n ? "库存不足"
					: u.coins < cost ? "金币不足" : null;
			if (msg != null) {
				return json(o("result", "0", "msg", msg, "count", u == null ? "0" : "" + u.coins));
			}
			p.put("stock", (Integer) p.get("stock") - n);
			u.coins -= cost;
			list(exchanges, uid).add(0, o("name", p.get("name") + (n > 1 ? " x" + n : ""), "flag", "0", "imageurl",
					HOST + p.get("image"), "pid", pid, "buyuuid", UUID.randomUUID().toString().replace("-", "").substring(0, 12),
					"change", now(), "consume", "" + cost));
			return json(o("result", "1", "msg", "兑换成功", "count", "" + u.coins));
		}
		case "/capi/goods/changelist.php":
			return json(paged("product", list(exchanges, g(q, "userid")), g(q, "p"), 10));
		// prizes
		case "/capi/award/advcode.php":
			return json(o("vcode", 1000 + random.nextInt(9000)));
		case "/capi/award/adcheck107.php": {
			int tid = LocalDate.now().getDayOfYear();
			int pcount = valid ? count("shake/" + uid + "/" + today, 1) : 0;
			Map<String, Object> m = o("s", signedToday(uid) ? 1 : 0, "result", valid ? 1 : 0, "pcount", pcount, "awards",
					count("awards/" + uid + "/" + today, 0), "allawards", valid ? u.coins : 0, "seqid", seqid(), "tid", tid,
					"awardflag", "0", "awardtype", 0, "adimg", HOST + "img/shake" + tid + ".png");
			if (!valid) {
				m.remove("tid"); // a guest takes part in no term
			}
			return json(m);
		}
		case "/capi/award/adconfirm103.php": {
			boolean ok = valid && issued.remove(offenDecode(g(q, "seqid")));
			if (ok) {
				u.coins += 5;
				count("awards/" + uid + "/" + today, 5);
			}
			return json(o("s", ok ? 1 : 0, "coin", coins(u)));
		}
		case "/capi/activity/checkaward107.php": {
			String aid = g(q, "aid");
			boolean checked = offenDecode(g(q, "f") + g(q, "s")).equals(g(q, "t") + g(q, "r"));
			int used = count("scratch/" + uid + "/" + aid + "/" + today, 0);
			String msg = !valid ? "请先登录" : !checked ? "校验失败" : used >= 3 ? "今天的次数已用完" : null;
			int award = msg == null && used % 2 == 0 ? 10 : 0;
			if (msg == null) {
				used = count("scratch/" + uid + "/" + aid + "/" + today, 1);
				u.coins += award;
				if (award > 0) {
					list(hotAwards, uid).add(0, o("name", award + "金币", "flag", "1", "imageurl", HOST + "img/coin.png", "pid", aid,
							"buyuuid", "" + nextSeq, "change", now(), "consume", "0", "url", PAGE));
				}
			}
			return json(o("result", msg == null ? 1 : 0, "pcount", 3 - used, "awards", award, "allawards", coins(u),
					"s", msg == null ? 1 : 0, "seqid", seqid(), "msg", msg != null ? msg : award > 0 ? "恭喜获得" + award + "金币" : "谢谢参与",
					"nmsg", "还有" + (3 - used) + "次机会", "alertmsg", msg == null ? "" : msg, "ntitle", "刮刮卡"));
		}
		case "/capi/activity/awardlist.php":
			return json(paged("product", list(hotAwards, g(q, "userid")), g(q, "p"), 10));
		case "/capi/activity/gualist107.php":
			return json(o("result", "1", "list", List.of(o("aid", "1", "name", "每日刮刮卡", "image", HOST + "img/gua1.png"))));
		case "/capi/activity/clickawardlist.php": {
			boolean ok = md5("uid=" + uid + "aid=" + g(q, "aid") + SALT).equals(g(q, "signid"));
			return json(o("result", ok ? "1" : "0", "msg", ok ? "签名正确" : "签名错误"));
		}
		case "/capi/setweibo.php":
		case "/capi/setweibo108.php": {
			int award = g(q, "awardflag").isEmpty() ? 5 : 10;
			boolean first = u != null && once.add("weibo/" + uid + "/" + g(q, "awardflag") + "/" + today);
			if (first) {
				u.coins += award;
			}
			return json(o("result", first ? 1 : 0, "coin", first ? award : 0, "msg", first ? "分享成功" : "今天已经分享过了"));
		}
		case "/adapi/tv116/contlogin.php": {
			List<Object> data = new ArrayList<>();
			for (int i = 1; i <= 7; i++) {
				data.add(o("title", "第" + i + "天", "gold", "" + 5 * i));
			}
			return json(o("result", valid ? "1" : "0", "days", u == null ? 0 : u.streak, "status",
					u != null && u.rewardDay.equals(today) ? "1" : "0", "data", data));
		}
		case "/adapi/tv116/reward.php": {
			if (!valid || u.rewardDay.equals(today)) {
				return json(o("result", "0", "gold", 0, "msg", valid ? "今天已经领取过了" : "请先登录"));
			}
			u.streak = u.rewardDay.equals(LocalDate.now().minusDays(1).toString()) ? u.streak % 7 + 1 : 1;
			u.rewardDay = today;
			u.coins += 5 * u.streak;
			return json(o("result", "1", "gold", 5 * u.streak, "coin", u.coins, "msg", "领取成功，获得" + 5 * u.streak + "金币"));
		}
		// games
		case "/capi/game/gettvplayer107.php":
			return json(o("seqid", seqid(), "player", List.of(o("bimage", HOST + "img/godb.png", "coin", 1000 + games.size(),
					"image", HOST + "img/god.png", "name", "摇神", "uid", 1))));
		case "/capi/game/getplayer108.php": {
			List<Object> players = new ArrayList<>();
			if (u != null) {
				players.add(o("bimage", HOST + "img/userb" + uid + ".png", "coin", u.coins, "image", HOST + "img/user" + uid + ".png",
						"name", u.nickname, "uid", Integer.valueOf(uid)));
			}
			for (int i = 1; players.size() < Math.max(1, num(g(q, "playnum"))); i++) {
				players.add(o("bimage", HOST + "img/botb" + i + ".png", "coin", 500 + 100 * i, "image", HOST + "img/bot" + i + ".png",
						"name", "玩家" + i, "uid", i));
			}
			return json(o("seqid", seqid(), "player", players));
		}
		case "/capi/game/uptvdategame107.php":
		case "/capi/game/updategame108.php": {
			boolean old = path.contains("107");
			if (old) {
				u = usersByUid.get(offenDecode(uid));
			}
			String msg = offenDecode(g(q, old ? "vmsg" : "msg"));
			if (u == null || !old && !valid || !issued.contains(offenDecode(g(q, "seqid")))) {
				return json(o("result", "0", "msg", "游戏已失效", "seqid", "", "coin", coins(u)));
			}
			if (old || "0".equals(g(q, "rc"))) {
				int win = msg.endsWith("1") ? 1 : 0;
				games.add(o("uid", u.uid, "win", win, "time", System.currentTimeMillis(), "vtime", now()));
				u.coins += win * (old ? 10 : (int) (10 * Math.max(1, dbl(g(q, "r")))));
			}
			return json(o("result", "1", "msg", "", "seqid", "z".equals(g(q, "vend")) ? "" : seqid(), "coin", u.coins));
		}
		case "/capi/game/getranklist.php":
		case "/capi/game/getoldranklist.php":
		case "/capi/game/getPriceranklist.php": {
			long week = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
			long from = path.contains("old") ? week - 7 * 86400000L : path.contains("Price") ? 0 : week;
			return json(rank(uid, from, path.contains("old") ? week : Long.MAX_VALUE));
		}
		case "/capi/game/updatePrice.php": {
			User p = usersByUid.get(offenDecode(uid));
			boolean ok = p != null && issued.remove(offenDecode(g(q, "mseqid")));
			if (ok) {
				p.coins += 50;
			}
			return json(o("result", ok ? "1" : "0", "msg", ok ? "领奖成功，获得50金币" : "奖励已领取或无效", "coin", coins(p)));
		}
		case "/capi/unique/index.php": {
			String term = term(LocalDate.now());
			String[] win = winner(term(LocalDate.now().minusDays(1)));
			StringBuilder mines = new StringBuilder();
			for (Map<String, Object> j : list(joins, term)) {
				if (j.get("uid").equals(uid)) {
					mines.append(mines.length() == 0 ? "" : ",").append(j.get("num"));
				}
			}
			return json(o("awardcoin", "" + (1000 + 10 * list(joins, term).size()), "info", "猜一个别人没有猜到的最小数字，猜中独享奖池",
					"infourl", PAGE, "mines", mines.toString(), "nexttime", today + " 20:00:00", "open", 1, "prizeurl", PAGE,
					"wardnum", win[1], "warduser", win[0],
					"warninfo", "每人每期最多猜5次", "termnum", term));
		}
		case "/capi/unique/dojoin.php": {
			if (!md5("uid=" + uid + "num=" + g(q, "num") + "t=" + g(q, "t") + "phone=" + g(q, "phone") + SALT).equals(g(q, "sign"))) {
				return json(o("result", "0", "msg", "签名错误"));
			}
			String player = offenDecode(uid), term = term(LocalDate.now());
			int mine = 0;
			for (Map<String, Object> j : list(joins, term)) {
				mine += j.get("uid").equals(player) ? 1 : 0;
			}
			String msg = !usersByUid.containsKey(player) ? "请先登录" : mine >= 5 ? "本期次数已用完" : null;
			if (msg == null) {
				list(joins, term).add(o("uid", player, "num", g(q, "num"), "time", now(), "termnum", term));
			}
			return json(o("result", msg == null ? "1" : "0", "msg", msg == null ? "参与成功" : msg, "count", mine + (msg == null ? 1 : 0)));
		}
		case "/capi/unique/search.php": {
			String term = term(LocalDate.now());
			return json(o("result", "1", "termnum", term, "awardcoin", "" + (1000 + 10 * list(joins, term).size()), "count",
					list(joins, term).size(), "wardnum", winner(term(LocalDate.now().minusDays(1)))[1]));
		}
		case "/capi/unique/numlist.php": {
			List<Object> mine = new ArrayList<>();
			for (List<Map<String, Object>> term : joins.values()) {
				for (Map<String, Object> j : term) {
					if (j.get("uid").equals(uid)) {
						mine.add(o("num", j.get("num"), "time", j.get("time"), "termnum", j.get("termnum")));
					}
				}
			}
			return json(o("result", "1", "numlist", mine));
		}
		// videos
		case "/capi/video/getlist.php": {
			List<Map<String, Object>> all = new ArrayList<>();
			for (Map<String, Object> v : videos) {
				if (g(q, "tid").isEmpty() || g(q, "tid").equals("" + v.get("tid"))) {
					Map<String, Object> r = new LinkedHashMap<>(v);
					r.put("vid", "" + v.get("vid"));
					r.put("vplaycount", "" + plays.getOrDefault("" + v.get("vid"), 0));
					r.put("goodcount", "" + likes.getOrDefault("" + v.get("vid"), 0));
					all.add(r);
				}
			}
			if ("1".equals(g(q, "sort"))) {
				all.sort((a, b) -> num((String) b.get("vplaycount")) - num((String) a.get("vplaycount")));
			}
			Map<String, Object> r = paged("videolist", all, g(q, "p"), 4);
			r.put("title", "节目" + g(q, "pid"));
			return json(r);
		}
		case "/capi/video/gettermlist.php": {
			List<Object> terms = new ArrayList<>();
			for (int t = 1; t <= 3; t++) {
				terms.add(o("name", "节目" + g(q, "pid") + " 第" + t + "期", "tid", "" + t));
			}
			return json(o("termlist", terms));
		}
		case "/capi/video/clickvideo.php":
		case "/capi/video/upvideo.php": {
			boolean known = find(videos, "vid", num(g(q, "vid"))) != null || find(myVideos, "idx", num(g(q, "vid"))) != null;
			if (known) {
				(path.contains("click") ? plays : likes).merge(g(q, "vid"), 1, Integer::sum);
			}
			return json(o("result", known ? "1" : "0"));
		}
		case "/capi/video/favvideo.php": {
			boolean added = find(videos, "vid", num(g(q, "vid"))) != null && !uid.isEmpty()
					&& favourites.computeIfAbsent(uid, k -> new TreeSet<>()).add(num(g(q, "vid")));
			return json(o("result", added ? "1" : "0", "msg", added ? "收藏成功" : "已经收藏过了"));
		}
		case "/capi/user/myfavorlist.php": {
			List<Object> list = new ArrayList<>();
			for (int vid : favourites.getOrDefault(uid, Collections.emptySet())) {
				Map<String, Object> v = find(videos, "vid", vid);
				list.add(o("descmsg", v.get("detail"), "good", likes.getOrDefault("" + vid, 0), "idx", vid, "image", v.get("vimage"),
						"name", v.get("vtitle"), "time", v.get("vtime"), "url", v.get("vurl"), "watch", plays.getOrDefault("" + vid, 0)));
			}
			return json(o("result", "1", "favlist", list));
		}
		case "/capi/user/delfavor.php":
			favourites.getOrDefault(uid, new HashSet<>()).remove(num(g(q, "vid")));
			return json(o("result", 1));
		case "/capi/video/uploadvideo.php": {
			int idx = nextVideo++;
			boolean net = q.containsKey("url");
			myVideos.add(o("uid", uid, "idx", idx, "name", g(q, "title"), "descmsg", g(q, "desc"), "image", HOST + "img/my" + idx + ".png",
					"url", net ? g(q, "url") : HOST + "video/" + g(q, "key") + ".mp4", "time", net ? today : g(q, "stime"), "type", net ? 1 : 0));
			return json(o("result", "1", "vid", idx));
		}
		case "/capi/user/myinfo.php":
		case "/capi/user/myvideolist.php": {
			List<Object> list = new ArrayList<>();
			for (int i = myVideos.size() - 1; i >= 0; i--) {
				Map<String, Object> v = myVideos.get(i);
				int idx = (Integer) v.get("idx");
				if (v.get("uid").equals(uid) && (g(q, "lastid").isEmpty() || idx < num(g(q, "lastid")))) {
					Map<String, Object> r = new LinkedHashMap<>(v);
					r.remove("uid");
					r.put("good", likes.getOrDefault("" + idx, 0));
					r.put("watch", plays.getOrDefault("" + idx, 0));
					list.add(r);
				}
			}
			return json(o("result", "1", "coin", coins(u), "mylist", list));
		}
		case "/capi/user/delvideo.php": {
			Map<String, Object> v = find(myVideos, "idx", num(g(q, "vid")));
			boolean ok = v != null && v.get("uid").equals(uid) && myVideos.remove(v);
			return json(o("result", ok ? 1 : 0));
		}
		case "/capi/video/receivecoin.php": {
			Map<String, Object> v = find(myVideos, "idx", num(g(q, "vid")));
			boolean ok = u != null && v != null && v.get("uid").equals(uid) && once.add("video/" + v.get("idx"));
			if (ok) {
				u.coins += 20;
			}
			return json(o("result", ok ? "1" : "0", "coin", ok ? 20 : 0, "count", coins(u)));
		}
		case "/capi/video/uploadindex.php": {
			List<Object> list = new ArrayList<>();
			for (int i = myVideos.size() - 1; i >= 0 && list.size() < 10; i--) {
				User owner = usersByUid.get(myVideos.get(i).get("uid"));
				list.add(o("name", owner == null ? "网友" : owner.nickname, "coin", "20", "title", myVideos.get(i).get("name")));
			}
			return json(o("result", "1", "awardlist", list));
		}
		// news and uploads
		case "/capi/news/getindex.php": {
			String c = q.getOrDefault("c", "0");
			List<Object> top = new ArrayList<>(), news = new ArrayList<>(), all = new ArrayList<>();
			for (int i = 1; i <= 8; i++) {
				Map<String, Object> n = o("image", HOST + "img/news" + i + ".png", "name", "哈尔滨新闻" + c + "-" + i, "url", PAGE + "?news=" + i,
						"id", "" + i, "type", "1", "desc", "第" + i + "条新闻的摘要", "time", today);
				all.add(n);
				if (i <= 5) {
					(i <= 3 ? top : news).add(o("image", n.get("image"), "name", n.get("name"), "url", n.get("url"), "id", n.get("id"), "type", "1"));
				}
			}
			Map<String, Object> r = paged("newslist", all, g(q, "p"), 4);
			r.put("c", c);
			r.put("top", top);
			r.put("news", news);
			r.put("ad", List.of(o("image", HOST + "img/newsad.png", "name", "广告", "url", PAGE, "id", "0", "type", "2")));
			return json(r);
		}
		case "/capi/getindex105.php": {
			List<Map<String, Object>> all = list(messages, uid);
			int newer = 0;
			for (Map<String, Object> m : all) {
				newer += (Integer) m.get("idx") > num(g(q, "msgid")) ? 1 : 0;
			}
			return json(o("result", "1", "msgid", "" + (all.isEmpty() ? 0 : all.get(all.size() - 1).get("idx")), "newmsg", newer,
					"coin", coins(u), "sign", signedToday(uid) ? 1 : 0));
		}
		case "/capi/sign.php":
		case "/capi/getbackend108.php":
			return json(o("result", "1", "image", HOST + "img" + path.substring(5, path.length() - 4) + ".png", "url", PAGE, "time", today));
		case "/capi/donews107.php":
			return json(o("result", "1", "msg", "爆料成功", "id", count("news", 1)));
		case "/capi/donews.php":
		case "/capi/dofeedback.php":
		case "/capi/foods/dofoods.php":
			return json(mp);
		// sign-in and weather
		case "/adapi/weather/weather.php": {
			int doy = LocalDate.now().getDayOfYear(), t = (int) Math.round(8 - 22 * Math.cos(2 * Math.PI * (doy - 15) / 365.0));
			String[] w = { "晴", "多云", "阴", "小雨" };
			return json(o("status", signedToday(uid) ? "1" : "0", "data", new ArrayList<>(signs.getOrDefault(uid, new TreeSet<>())),
					"temp", (t - 6) + "℃~" + t + "℃", "img_title", w[doy % 4], "wind1", "西北风" + (doy % 3 + 2) + "级", "index",
					t < 5 ? "寒冷" : t < 20 ? "较舒适" : "炎热", "index_cl", t < 0 ? "不宜" : "适宜", "index_co", t < 20 ? "较舒适" : "舒适",
					"title", "温馨提示", "desc", "今天" + w[doy % 4] + "，气温" + t + "℃。　出门请注意添减衣物！", "city_en", "haerbin",
					"img", HOST + "img/weather" + doy % 4 + ".png", "adimg", HOST + "img/signad.png", "btimg", HOST + "img/signbt.png", "bturl", PAGE));
		}
		case "/adapi/weather/scial.php": {
			if (uid.isEmpty()) {
				return json(o("status", "2", "data", "请先登录"));
			}
			TreeSet<String> days = signs.computeIfAbsent(uid, k -> new TreeSet<>());
			if (!days.add(today)) {
				return json(o("status", "0", "data", "今天已经签到过了"));
			}
			int run = 1;
			while (days.contains(LocalDate.now().minusDays(run).toString())) {
				run++;
			}
			int gold = 5 * Math.min(run, 6);
			if (u != null) {
				u.coins += gold;
			}
			return json(o("status", "1", "data", "签到成功,获得" + gold + "金币"));
		}
		// the news board (爆料)
		case "/adapi/interface/donews.php": {
			List<Object> images = new ArrayList<>();
			for (Object p : parts) {
				if (p.toString().startsWith("myimg")) {
					images.add(HOST + "img/bao" + nextTopic + "_" + p.toString().substring(5) + ".png");
				}
			}
			String text = q.containsKey("content") ? g(q, "content") : q.containsKey("c") ? g(q, "c") : g(q, "title");
			mp.put("id", topic(uid, g(q, "username"), g(q, "picture"), text, images).get("id"));
			return json(mp);
		}
		case "/adapi/interface/index.php":
		case "/adapi/interface/mytopic.php": {
			List<Map<String, Object>> all = new ArrayList<>();
			for (int i = topics.size() - 1; i >= 0; i--) {
				if (path.contains("index") || topics.get(i).get("uid").equals(uid)) {
					all.add(topicOut(topics.get(i), uid));
				}
			}
			if (path.contains("index") && !"1".equals(g(q, "nh"))) {
				all.sort((a, b) -> (Integer) b.get("zan") - (Integer) a.get("zan"));
			}
			Map<String, Object> r = paged("list", all, g(q, "p"), 10);
			r.put("result", "1");
			return json(r);
		}
		case "/adapi/interface/stepping.php": {
			Set<String> s = steps.computeIfAbsent(g(q, "id"), k -> new HashSet<>());
			boolean changed = find(topics, "id", g(q, "id")) != null && !uid.isEmpty() && ("1".equals(g(q, "pt")) ? s.add(uid) : s.remove(uid));
			return json(o("result", changed ? "1" : "0", "zan", s.size()));
		}
		case "/adapi/interface/detail.php": {
			Map<String, Object> t = find(topics, "id", g(q, "id"));
			if (t == null) {
				return json(o("result", "0", "msg", "内容不存在"));
			}
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> c : comments) {
				if (c.get("tid").equals(g(q, "id"))) {
					list.add(c);
				}
			}
			Map<String, Object> r = paged("comment", list, g(q, "pa"), 20);
			r.put("result", "1");
			r.putAll(topicOut(t, uid));
			return json(r);
		}
		case "/adapi/interface/docomment.php": {
			if (uid.isEmpty() || find(topics, "id", g(q, "id")) == null) {
				return json(o("result", "0", "msg", uid.isEmpty() ? "请先登录" : "内容不存在"));
			}
			String id = "" + nextComment++;
			comments.add(o("id", id, "tid", g(q, "id"), "pid", g(q, "pid"), "uid", uid, "uname", g(q, "uname"), "uimg", g(q, "uimg"),
					"c", g(q, "c"), "r_uid", g(q, "r_uid"), "r_name", g(q, "r_name"), "time", now()));
			return json(o("result", "1", "msg", "评论成功", "id", id));
		}
		case "/adapi/interface/mycomment.php": {
			List<Object> list = new ArrayList<>();
			for (int i = comments.size() - 1; i >= 0; i--) {
				Map<String, Object> c = comments.get(i);
				if (c.get("uid").equals(uid)) {
					Map<String, Object> r = new LinkedHashMap<>(c);
					r.put("title", find(topics, "id", c.get("tid")).get("content"));
					list.add(r);
				}
			}
			Map<String, Object> r = paged("list", list, g(q, "p"), 10);
			r.put("result", "1");
			return json(r);
		}
		default:
			return null;
		}
	}

	// helpers

	static String g(Map<String, String> q, String key) {
		return q.getOrDefault(key, "");
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int coins(User u) {
		return u == null ? 0 : u.coins;
	}

	static String now() {
		return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
	}

	static String term(LocalDate day) {
		return day.toString().replace("-", "");
	}

	static int count(String key, int add) {
		return counters.merge(key, add, Integer::sum);
	}

	static String seqid() {
		String s = "" + nextSeq++;
		issued.add(s);
		return s;
	}

	static boolean signedToday(String uid) {
		return signs.getOrDefault(uid, new TreeSet<>()).contains(LocalDate.now().toString());
	}

	static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> m, String key) {
		return m.computeIfAbsent(key, k -> new ArrayList<>());
	}

	static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
		for (Map<String, Object> m : list) {
			if (m.get(key).equals(value)) {
				return m;
			}
		}
		return null;
	}

	static void message(String uid, String name) {
		list(messages, uid).add(o("name", name, "idx", nextIdx++, "time", now()));
	}

	static Map<String, Object> login(User l, Map<String, String> q, String msg) {
		return o("result", "1", "msg", msg, "key", g(q, "key"), "nickname", l.nickname, "uid", l.uid, "uuid", l.uuid, "phone", l.phone,
				"coin", "" + l.coins, "gender", l.gender, "birth", l.birth, "ucarneer", l.carneer, "userimage", l.userimage);
	}

	static Map<String, Object> goodsOut(Map<String, Object> p, boolean full) {
		return o("pid", p.get("pid"), "name", p.get("name"), "price", p.get("price"), "coin", "" + p.get("coin"), "stock",
				"" + p.get("stock"), "image", full ? HOST + p.get("image") : p.get("image"), "url", full ? HOST + p.get("url") : p.get("url"));
	}

	/** Page p (from 1) of n items under key, and "p": the next page number, or p itself on the last page. */
	static Map<String, Object> paged(String key, List<?> all, String page, int n) {
		int p = Math.max(1, num(page));
		return o("p", p * n < all.size() ? p + 1 : p, key, all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n)));
	}

	static Map<String, Object> topic(String uid, String name, String picture, String text, List<Object> images) {
		Map<String, Object> t = o("id", "" + nextTopic++, "uid", uid, "username", name, "picture", picture, "content", text, "images", images,
				"time", now());
		topics.add(t);
		return t;
	}

	static Map<String, Object> topicOut(Map<String, Object> t, String uid) {
		Map<String, Object> r = new LinkedHashMap<>(t);
		Set<String> s = steps.getOrDefault(t.get("id"), Collections.emptySet());
		int n = 0;
		for (Map<String, Object> c : comments) {
			n += c.get("tid").equals(t.get("id")) ? 1 : 0;
		}
		r.put("zan", s.size());
		r.put("stepped", s.contains(uid) ? "1" : "0");
		r.put("comnum", n);
		return r;
	}

	/** Ranks the players of the games in [from, to) by wins; adds the asking uid's own figures. */
	static Map<String, Object> rank(String uid, long from, long to) {
		Map<String, int[]> stats = new LinkedHashMap<>();
		Map<String, Object> last = new HashMap<>();
		for (Map<String, Object> game : games) {
			long t = (Long) game.get("time");
			if (t >= from && t < to) {
				int[] s = stats.computeIfAbsent((String) game.get("uid"), k -> new int[2]);
				s[0]++;
				s[1] += (Integer) game.get("win");
				last.put((String) game.get("uid"), game.get("vtime"));
			}
		}
		List<String> order = new ArrayList<>(stats.keySet());
		order.sort((a, b) -> stats.get(b)[1] - stats.get(a)[1]);
		List<Object> list = new ArrayList<>();
		Map<String, Object> r = o("result", "1", "rate", "0%", "vnum", "0", "vtime", "", "num", "0", "k", "");
		for (String id : order) {
			int[] s = stats.get(id);
			User p = usersByUid.get(id);
			Object vtime = last.get(id);
			Map<String, Object> e = o("image", p.userimage.isEmpty() ? HOST + "img/user.png" : p.userimage, "k", "" + (list.size() + 1),
					"name", p.nickname, "num", "" + s[1], "rate", s[1] * 100 / s[0] + "%", "id", Integer.valueOf(id), "vnum", "" + s[0], "vtime", vtime);
			list.add(e);
			if (id.equals(uid)) {
				r.putAll(o("rate", e.get("rate"), "vnum", e.get("vnum"), "vtime", vtime, "num", e.get("num"), "k", e.get("k")));
			}
		}
		r.put("pool", 0 < from ? 0 : 10 * games.size());
		r.put("awardlist", list);
		return r;
	}

	/** The nickname and number of the smallest number only one player chose in the term; two "" when none. */
	static String[] winner(String term) {
		Map<String, List<String>> byNum = new HashMap<>();
		for (Map<String, Object> j : list(joins, term)) {
			byNum.computeIfAbsent((String) j.get("num"), k -> new ArrayList<>()).add((String) j.get("uid"));
		}
		String[] best = { "", "" };
		for (Map.Entry<String, List<String>> e : byNum.entrySet()) {
			if (e.getValue().size() == 1 && (best[1].isEmpty() || dbl(e.getKey()) < dbl(best[1]))) {
				best = new String[] { usersByUid.get(e.getValue().get(0)).nickname, e.getKey() };
			}
		}
		return best;
	}

	/** Reverses Utils.numberEncryptOffen: first char the offset k, letters a..j the digits shifted by k. */
	static String offenDecode(String s) {
		if (s.isEmpty()) {
			return s;
		}
		int k = s.charAt(0) - '0';
		StringBuilder sb = new StringBuilder();
		for (char c : s.substring(1).toCharArray()) {
			sb.append(c >= 'a' && c <= 'j' ? (char) ('0' + ((c - 'a') - k + 10) % 10) : c);
		}
		return sb.toString();
	}

	/** Reverses Utils.numberEncrypt (the invite code): A..J shifted by the position, leading zeros dropped. */
	static String inviteDecode(String s) {
		StringBuilder sb = new StringBuilder();
		s = s.trim().toUpperCase();
		for (int i = 0; i < s.length(); i++) {
			sb.append((char) ('0' + ((s.charAt(i) - 'A') - i % 10 + 20) % 10));
		}
		return sb.toString().replaceFirst("^0+", "");
	}

	static String md5(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void parse(Map<String, String> q, String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	/** Adds the part names of a multipart body to names; returns the total bytes of the part bodies. */
	static int multipart(String type, byte[] body, List<Object> names) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!b.find()) {
			return 0;
		}
		String s = new String(body, ISO_8859_1), d = "--" + b.group(1);
		int size = 0, i = s.indexOf(d);
		while (i >= 0 && !s.startsWith("--", i + d.length())) {
			int next = s.indexOf(d, i + d.length());
			if (next < 0) {
				break;
			}
			String part = s.substring(i + d.length() + 2, next - 2);
			int h = part.indexOf("\r\n\r\n");
			Matcher n = Pattern.compile("; name=\"([^\"]*)\"").matcher(part.substring(0, Math.max(0, h)));
			names.add(n.find() ? n.group(1) : "");
			size += part.length() - h - 4;
			i = next;
		}
		return size;
	}

	static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String json(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	static void write(StringBuilder sb, Object v) {
		if (v instanceof Map) {
			String sep = "{";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sep);
				write(sb, e.getKey().toString());
				sb.append(':');
				write(sb, e.getValue());
				sep = ",";
			}
			sb.append(sep.equals("{") ? "{}" : "}");
		} else if (v instanceof Collection) {
			String sep = "[";
			for (Object e : (Collection<?>) v) {
				sb.append(sep);
				write(sb, e);
				sep = ",";
			}
			sb.append(sep.equals("[") ? "[]" : "]");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			sb.append('"');
			for (char c : String.valueOf(v == null ? "" : v).toCharArray()) {
				sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
			}
			sb.append('"');
		}
	}
}
