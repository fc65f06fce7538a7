// Stand-in for the app's backend, which can't be had: serves GlobalProperty's addresses on loopback from memory seeded by seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {
	private static HttpServer server;
	private static final String[] FIELDS = {"examQuestionType", "examQuestionTitle", "materialType", "material", "answer", "analysis", "knowledge", "errorRate"};
	private static final String[] TYPES = {"", "SingleChoice", "MultiChoice", "TrueOrFalse"};

	private final JSONObject seed;
	private final Map<String, JSONObject> questions = new HashMap<String, JSONObject>();
	private final Map<String, Attempt> attempts = new LinkedHashMap<String, Attempt>();
	private final Set<String> marks = new HashSet<String>();
	private final JSONArray corrections = new JSONArray();
	private int seq = 1000;

	// 一个答题位置（一次作答中的一道题）
	static class Slot {
		String id, answer = "";
		JSONObject q;
	}

	// 一次作答：saved为最后一次临时保存的序号（0 未保存）
	static class Attempt {
		String id, customerId, subjectId, paperId = "", kind, paperTime = "0";
		long realTime, endDate, saved;
		int recordLocation;
		boolean finished;
		List<Slot> slots = new ArrayList<Slot>();
	}

	private BackendServer() throws IOException, JSONException {
		seed = new JSONObject(read(BackendServer.class.getResourceAsStream("/seed.json")));
		for (JSONObject q : list(seed.getJSONArray("questions"))) {
			questions.put(q.getString("id"), q);
		}
	}

	/** Starts the server once per JVM on 127.0.0.1 (port 0 = any free port) and returns its port. */
	public static synchronized int start(int port) {
		if (server == null) {
			try {
				HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
				s.createContext("/", new BackendServer());
				s.start();
				server = s;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return server.getAddress().getPort();
	}

	public static void main(String[] args) {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
	}

	public void handle(HttpExchange ex) throws IOException {
		int status = 200;
		JSONObject rep;
		try {
			String body = read(ex.getRequestBody());
			synchronized (this) {
				rep = serve(ex.getRequestURI().getPath().substring(1), new JSONObject(body.isEmpty() ? "{}" : body));
			}
			if (rep == null) {
				status = 404;
				rep = new JSONObject().put("c", 404).put("m", "no such address");
			}
		} catch (Exception e) {
			status = 500;
			rep = new JSONObject();
		}
		byte[] b = rep.toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	private JSONObject serve(String path, JSONObject r) throws JSONException {
		String cid = r.optString("customerId"), sid = r.optString("subjectId");
		JSONObject c;
		Attempt a;
		JSONArray out = new JSONArray();
		switch (path) {
		case "login":
			c = find(seed.getJSONArray("customers"), "userName", r.optString("userName"));
			if (c == null || !c.getString("passWord").equals(r.optString("passWord"))) {
				return reply(201, "用户名或密码错误", null);
			}
			return ok(new JSONObject().put("customerId", c.getString("id")).put("categoryName", seed.getString("categoryName")));
		case "register":
			if (find(seed.getJSONArray("customers"), "userName", r.optString("userName")) != null) {
				return reply(201, "用户名已存在", null);
			}
			String id = next();
			seed.getJSONArray("customers").put(new JSONObject().put("id", id).put("userName", r.optString("userName"))
					.put("passWord", r.optString("passWord")).put("phone", r.optString("phone")));
			return ok(new JSONObject().put("customerId", id));
		case "forgetPsw":
			c = find(seed.getJSONArray("customers"), "userName", r.optString("userName"));
			if (c == null || !c.getString("phone").equals(r.optString("phone"))) {
				return reply(201, "用户名或手机号不正确", null);
			}
			c.put("passWord", r.optString("passWord"));
			return ok(null);
		case "changeCustomerPsw":
			c = find(seed.getJSONArray("customers"), "id", cid);
			if (c == null || !c.getString("passWord").equals(r.optString("oldpsw"))) {
				return reply(201, "原密码错误", null);
			}
			c.put("passWord", r.optString("newpsw"));
			return ok(null);
		case "allSubjectInformation":
			return ok(seed.getJSONArray("subjects"));
		case "examQuestionType":
			return ok(seed.getJSONArray("types"));
		case "chapterList":
			for (JSONObject ch : list(seed.getJSONArray("chapters"))) {
				if (ch.getString("subjectId").equals(sid)) {
					JSONArray leafs = new JSONArray();
					for (JSONObject l : list(ch.getJSONArray("leafs"))) {
						leafs.put(new JSONObject().put("leafId", l.getString("leafId")).put("leafName", l.getString("leafName"))
								.put("total", String.valueOf(l.getJSONArray("questions").length())));
					}
					out.put(new JSONObject().put("chapterId", ch.getString("chapterId")).put("chapterName", ch.getString("chapterName")).put("leafs", leafs));
				}
			}
			return ok(out);
		case "paperList":
			for (JSONObject p : list(seed.getJSONArray("papers"))) {
				if (p.getString("subjectId").equals(sid) && p.getString("type").equals(r.optString("type"))) {
					a = saved(cid, sid, p.getString("paperId"));
					out.put(new JSONObject().put("paperId", p.getString("paperId")).put("paperName", p.getString("paperName"))
							.put("paperTime", p.getString("paperTime")).put("total", String.valueOf(p.getJSONArray("questions").length()))
							.put("resultId", a == null ? "" : a.id));
				}
			}
			return ok(out);
		case "makePaper":
			return makePaper(r, cid, sid);
		case "markQuestions":
			if ("1".equals(r.optString("mark"))) {
				marks.add(cid + "/" + r.optString("examQuestionId"));
			} else {
				marks.remove(cid + "/" + r.optString("examQuestionId"));
			}
			return ok(null);
		case "tempSavePaper":
		case "submitPaper":
			a = attempts.get(r.optString("resultId"));
			if (a == null || a.finished || !a.customerId.equals(cid)) {
				return reply(201, "试卷不存在或已交卷", null);
			}
			// 每次都送来全部已答的题，未送来的视为未答
			Map<String, Slot> slots = new HashMap<String, Slot>();
			for (Slot s : a.slots) {
				s.answer = "";
				slots.put(s.id, s);
			}
			JSONArray answers = r.optJSONArray("answers");
			for (int i = 0; answers != null && i < answers.length(); i++) {
				Slot s = slots.get(answers.getJSONObject(i).optString("resultsubId"));
				if (s != null) {
					s.answer = answers.getJSONObject(i).optString("answer");
				}
			}
			a.realTime = r.optLong("realTime");
			a.recordLocation = r.optInt("recordLocation");
			if (path.equals("submitPaper")) {
				a.finished = true;
				a.endDate = System.currentTimeMillis();
			} else {
				a.saved = ++seq;
			}
			return ok(null);
		case "continueDoExam":
			a = saved(cid, sid, "-1".equals(r.optString("paperId")) ? null : r.optString("paperId"));
			if (a == null) {
				return reply(201, "您没有保存过试题", null);
			}
			return ok(new JSONObject().put("paperResultId", a.id).put("paperResult", infos(a)).put("realTime", String.valueOf(a.realTime))
					.put("paperResultType", a.kind).put("recordLocation", a.recordLocation));
		case "getExamResultData":
			a = handedIn(r, cid);
			if (a == null) {
				return reply(201, "没有成绩", null);
			}
			int right = 0;
			Map<String, int[]> know = new LinkedHashMap<String, int[]>();
			for (Slot s : a.slots) {
				int[] k = know.get(s.q.getString("knowledge"));
				if (k == null) {
					know.put(s.q.getString("knowledge"), k = new int[2]);
				}
				k[1]++;
				if (right(s)) {
					right++;
					k[0]++;
				}
			}
			for (Map.Entry<String, int[]> e : know.entrySet()) {
				out.put(new JSONObject().put("knowledge", e.getKey()).put("rightNum", e.getValue()[0]).put("totalNum", e.getValue()[1]));
			}
			// 倒计时的试卷保存的是剩余秒数
			long used = countDown(a) ? Math.max(0, Long.parseLong(a.paperTime) - a.realTime) : a.realTime;
			JSONObject paper = new JSONObject().put("rightNum", String.valueOf(right)).put("totalNum", String.valueOf(a.slots.size()))
					.put("endDate", String.valueOf(a.endDate)).put("realTime", String.valueOf(used));
			return ok(new JSONObject().put("paper", paper).put("knowledges", out));
		case "paperAnalysis":
			a = handedIn(r, cid);
			return a == null ? reply(201, "没有试卷", null) : ok(infos(a));
		case "analysis":
			// 0/1 章节练习和智能组卷，2/3 历年真题，4/5 考前押题：已答题数和答对数
			int[] n = new int[6];
			for (Attempt t : attempts.values()) {
				if (t.finished && t.customerId.equals(cid) && t.subjectId.equals(sid)) {
					int g = "RealPaper".equals(t.kind) ? 2 : "PayPaper".equals(t.kind) ? 4 : 0;
					for (Slot s : t.slots) {
						if (!s.answer.isEmpty()) {
							n[g]++;
							n[g + 1] += right(s) ? 1 : 0;
						}
					}
				}
			}
			return ok(new JSONObject().put("total", String.valueOf(n[0] + n[2] + n[4])).put("noRealNoPayNum", String.valueOf(n[0]))
					.put("realNum", String.valueOf(n[2])).put("payNum", String.valueOf(n[4])).put("noRealNoPayNumRightRate", rate(n[1], n[0]))
					.put("realNumRightRate", rate(n[3], n[2])).put("payNumRightRate", rate(n[5], n[4])));
		case "correct":
			corrections.put(r);
			return ok(null);
		default:
			return null;
		}
	}

	// type 1/5 章节（chapterId + sectionId），2 历年真题，3 智能组卷（terms），4 考前押题
	private JSONObject makePaper(JSONObject r, String cid, String sid) throws JSONException {
		int type = r.optInt("type");
		Attempt a = new Attempt();
		a.customerId = cid;
		a.subjectId = sid;
		List<JSONObject> qs = new ArrayList<JSONObject>();
		if (type == 1 || type == 5) {
			a.kind = "ChapterPaper";
			JSONObject ch = find(seed.getJSONArray("chapters"), "chapterId", r.optString("chapterId"));
			JSONObject leaf = ch == null ? null : find(ch.getJSONArray("leafs"), "leafId", r.optString("sectionId"));
			if (leaf != null) {
				a.subjectId = ch.getString("subjectId");
				qs = questions(leaf);
			}
		} else if (type == 2 || type == 4) {
			a.kind = type == 2 ? "RealPaper" : "PayPaper";
			JSONObject p = find(seed.getJSONArray("papers"), "paperId", r.optString("paperId"));
			if (p != null) {
				a.subjectId = p.getString("subjectId");
				a.paperId = p.getString("paperId");
				a.paperTime = p.getString("paperTime");
				qs = questions(p);
			}
		} else if (type == 3) {
			a.kind = "AutoPaper";
			// terms: 题型__难度__错误率__数量，0 为全部
			String[] t = r.optString("terms").split("__");
			int qt = Integer.parseInt(t[0]), diff = Integer.parseInt(t[1]), err = Integer.parseInt(t[2]), count = Integer.parseInt(t[3]);
			for (JSONObject q : list(seed.getJSONArray("questions"))) {
				int rate = Integer.parseInt(q.getString("errorRate"));
				if (q.getString("subjectId").equals(sid) && qs.size() < count
						&& (qt == 0 || TYPES[qt].equals(q.getString("examQuestionType")) && q.optString("materialType").isEmpty())
						&& (diff == 0 || q.getInt("difficulty") == diff) && (err == 0 || err == 1 && rate >= 50 || err == 2 && rate < 50)) {
					qs.add(q);
				}
			}
		}
		if (qs.isEmpty()) {
			return reply(201, "没有试题", new JSONArray());
		}
		a.id = next();
		for (JSONObject q : qs) {
			Slot s = new Slot();
			s.id = next();
			s.q = q;
			a.slots.add(s);
		}
		attempts.put(a.id, a);
		return ok(infos(a)).put("paperResultId", a.id).put("paperTime", a.paperTime);
	}

	private JSONArray infos(Attempt a) throws JSONException {
		JSONArray arr = new JSONArray();
		for (Slot s : a.slots) {
			JSONObject q = s.q, o = new JSONObject();
			for (String k : FIELDS) {
				o.put(k, q.optString(k));
			}
			JSONArray opts = new JSONArray(), titles = q.getJSONArray("options");
			for (int i = 0; i < titles.length(); i++) {
				opts.put(new JSONObject().put("examQuestionOptionName", String.valueOf((char) ('A' + i)))
						.put("examQuestionOptionTitle", titles.getString(i)).put("imgUrl", ""));
			}
			String qid = q.getString("id");
			arr.put(o.put("id", s.id).put("examQuestionid", qid).put("markId", marks.contains(a.customerId + "/" + qid) ? "1" : "-1")
					.put("imgUrl", "").put("analysisImg", "").put("options", opts).put("customerAnswer", s.answer).put("paperResultType", a.kind));
		}
		return arr;
	}

	// 该用户在该科目下最后保存且未交卷的作答（paperId为null时不限试卷）
	private Attempt saved(String cid, String sid, String paperId) {
		Attempt last = null;
		for (Attempt a : attempts.values()) {
			if (a.saved > 0 && !a.finished && a.customerId.equals(cid) && a.subjectId.equals(sid)
					&& (paperId == null || paperId.equals(a.paperId)) && (last == null || a.saved > last.saved)) {
				last = a;
			}
		}
		return last;
	}

	private Attempt handedIn(JSONObject r, String cid) {
		Attempt a = attempts.get(r.optString("resultId"));
		return a != null && a.finished && a.customerId.equals(cid) ? a : null;
	}

	private List<JSONObject> questions(JSONObject holder) throws JSONException {
		List<JSONObject> qs = new ArrayList<JSONObject>();
		JSONArray ids = holder.getJSONArray("questions");
		for (int i = 0; i < ids.length(); i++) {
			qs.add(questions.get(ids.getString(i)));
		}
		return qs;
	}

	private static boolean right(Slot s) throws JSONException {
		return !s.answer.isEmpty() && s.answer.equals(s.q.getString("answer"));
	}

	private static boolean countDown(Attempt a) {
		return "RealPaper".equals(a.kind) || "PayPaper".equals(a.kind);
	}

	private static String rate(int right, int count) {
		return count == 0 ? "0" : String.valueOf(right * 100 / count);
	}

	private String next() {
		return String.valueOf(++seq);
	}

	private static JSONObject ok(Object data) throws JSONException {
		return reply(200, "成功", data);
	}

	private static JSONObject reply(int c, String m, Object data) throws JSONException {
		return new JSONObject().put("c", c).put("m", m).put("data", data == null ? new JSONObject() : data);
	}

	private static JSONObject find(JSONArray arr, String key, String value) throws JSONException {
		for (JSONObject o : list(arr)) {
			if (o.getString(key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static List<JSONObject> list(JSONArray arr) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < arr.length(); i++) {
			l.add(arr.getJSONObject(i));
		}
		return l;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		in.close();
		return new String(bos.toByteArray(), "UTF-8");
	}
}
