// Stands in for the app's SOAP web service: the users, companies, devices and records it keeps (loaded from seed.txt),
// and every operation ws/GetData calls, answered as a .NET DataSet, a plain string or nothing; and the web pages the app's web views load.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Service {
	static final Logger LOG = Logger.getLogger("standin");
	static final int PAGE = 6;
	static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final String INVITED = "该手机号已注册,确认消息已发送到用户手机,等待用户确认！";

	static class User {
		String phone, pwd, custid, nick, manager, admin, type, company = "", shortName = "";
		int points;
		LocalDate pointDay;
	}

	static class Member {
		String phone, custid, inviter, remark, status;
	}

	static class Device {
		String id, custid, name, model, status, image, link, linkPhoto, camera, chart, desc;
		int start, boot, work, alarms;
	}

	/** One day of a device: boot from start to end (minutes of the day), work intervals, alarm minutes. */
	static class Day {
		LocalDate date;
		int start, end;
		List<int[]> work = new ArrayList<>();
		List<Integer> alarms = new ArrayList<>();

		int worked(int from, int to) {
			int n = 0;
			for (int[] w : work)
				n += Math.max(0, Math.min(to, w[1]) - Math.max(from, w[0]));
			return n;
		}
	}

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String[]> companies = new HashMap<>();
	final Map<String, Member> members = new LinkedHashMap<>();
	final Map<String, Map<String, String[]>> licences = new HashMap<>();
	final Map<String, Device> devices = new LinkedHashMap<>();
	final List<Device> demos = new ArrayList<>();
	final Map<String, List<String>> services = new HashMap<>();
	final Map<String, Set<String>> collections = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final List<String[]> banners = new ArrayList<>();
	final List<String> actions = new ArrayList<>();
	final Random random = new Random();
	String[] version, advert;
	String offImage;

	Service(InputStream in) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String line; (line = r.readLine()) != null;) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.trim().split("\\|", -1);
			switch (f[0]) {
			case "user":
				User u = new User();
				u.phone = f[1]; u.pwd = f[2]; u.custid = f[3]; u.nick = f[4]; u.manager = f[5]; u.admin = f[6];
				u.points = Integer.parseInt(f[7]); u.type = f[8];
				users.put(u.phone, u);
				break;
			case "company": companies.put(f[1], Arrays.copyOfRange(f, 2, 6)); break;
			case "member":
				Member m = new Member();
				m.phone = f[1]; m.custid = f[2]; m.inviter = f[3]; m.remark = f[4]; m.status = f[5];
				members.put(m.phone, m);
				break;
			case "offimage": offImage = f[1]; break;
			case "licence": licences.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], new String[] { f[3], f[4] }); break;
			case "device":
			case "demo":
				Device d = new Device();
				d.id = f[1]; d.custid = f[2]; d.name = f[3]; d.model = f[4]; d.status = f[5]; d.image = f[6]; d.link = f[7];
				d.linkPhoto = f[8]; d.camera = f[9]; d.chart = f[10]; d.start = Integer.parseInt(f[11]);
				d.boot = Integer.parseInt(f[12]); d.work = Integer.parseInt(f[13]); d.alarms = Integer.parseInt(f[14]); d.desc = f[15];
				devices.put(d.id, d);
				if ("demo".equals(f[0]))
					demos.add(d);
				break;
			case "service": services.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[2]); break;
			case "version": version = Arrays.copyOfRange(f, 1, 6); break;
			case "advert": advert = Arrays.copyOfRange(f, 1, 4); break;
			case "banner": banners.add(Arrays.copyOfRange(f, 1, 4)); break;
			default: throw new IOException("seed: unknown record " + f[0]);
			}
		}
		for (User u : users.values())
			join(u, u.custid);
	}

	void join(User u, String custid) {
		u.custid = custid;
		String[] c = companies.get(custid);
		if (c != null) {
			u.company = c[0];
			u.shortName = c[1];
		}
	}

	/** Answers one operation: the XML inside its Result element, or null for a method that returns nothing. */
	synchronized String call(String method, Map<String, String> q) {
		Function<String, String> a = k -> q.getOrDefault(k, "");
		User u;
		Device d;
		Day y;
		switch (method) {
		case "GetDataSet":
			u = users.get(a.apply("userid"));
			boolean ok = u != null && u.pwd.equals(a.apply("password"));
			return table(cols("IsSuccess UserId custType jifen CompanyName IsManager custid nicheng ServiceImage ServiceImageSelect CompanyShortName ServicesAuthority Administrators"),
					ok ? row(login(u)) : row("N", a.apply("userid"), "", "", "", "", "", "", "", "", "", "", ""));
		case "GetVersion":
			return table(cols("VersionNo VersionName VersionDate DownLoad1 DownLoad2"), row(version));
		case "InsertAtion":
		case "InsertBaiduPush":
			record(method, q);
			return null;
		case "updateLinkAddress":
			record(method, q);
			return text("1");
		case "GetDevicesStatus":
			u = users.get(a.apply("userid"));
			return table(cols("userid devicesid islocked devicesname custid imageurl custname Model IsH5 Link isPhoto LinkPhoto cameraid newMessageCount"),
					devices(u, page(mine(u), a.apply("keyWord"), a.apply("InPage")), true));
		case "GetAllDevices":
			u = users.get(a.apply("mobile"));
			return table(cols("devicesid islocked devicesname custid imageurl custname Model IsH5 Link isPhoto LinkPhoto cameraid"),
					devices(u, page(mine(u), a.apply("keyWord"), a.apply("InPage")), false));
		case "GetDevicesDemoData": {
			List<String[]> rows = new ArrayList<>();
			for (Device e : page(demos, a.apply("keyWord"), a.apply("InPage")))
				rows.add(new String[] { e.id, e.status, e.name, e.image, e.custid, company(e.custid), e.model, e.link, e.linkPhoto, e.camera });
			return table(cols("devicesid islocked devicesname imageurl custid custname Model Link LinkPhoto cameraid"), rows);
		}
		case "GetDevicesEnableCount":
			return text(String.valueOf(devices.size()));
		case "GetDevicesDetails":
			d = devices.get(a.apply("devicesId"));
			return table(cols("Details"), d == null ? List.of() : rows("设备编号：" + d.id, "设备名称：" + d.name, "设备型号：" + d.model,
					"所属单位：" + company(d.custid), "运行状态：" + ("01".equals(d.status) ? "在线" : "离线"), d.desc));
		case "GetDeviceServiceData":
			d = devices.get(a.apply("deviceID"));
			return table(cols("ServiceName"), rows(d == null ? new String[] { "无" } : services.getOrDefault(d.custid, List.of("无")).toArray(new String[0])));
		case "GetHTMLURL":
			d = devices.get(a.apply("deviceID"));
			return table(cols("URL"), row(d == null ? "无" : d.chart));
		case "GetDrawData":
			y = day(devices.get(a.apply("devicesID")), LocalDate.now());
			if (y == null)
				return table(cols("KJ"), List.of());
			int w = y.worked(0, 1440);
			int[] ws = y.work.isEmpty() ? new int[] { y.start, y.start } : new int[] { y.work.get(0)[0], y.work.get(y.work.size() - 1)[1] };
			return table(cols("KJ GZ BJ JS BeginKJ EndKJ BeginGZ EndGZ"), row(hm(y.end - y.start), hm(w), String.valueOf(y.alarms.size()),
					"加工零件\t" + w / 4, time(y, y.start), time(y, y.end), time(y, ws[0]), time(y, ws[1])));
		case "GetNewDrawData": {
			y = day(devices.get(a.apply("deviceid")), LocalDate.now());
			StringBuilder bj = new StringBuilder();
			for (int t : y == null ? List.<Integer>of() : y.alarms)
				bj.append('$').append(time(y, t));
			return table(cols("KJTime GZTime BJTime"), row(ring(y == null ? List.of() : List.of(new int[] { y.start, y.end })),
					ring(y == null ? List.of() : y.work), bj.length() == 0 ? "无" : bj.substring(1)));
		}
		case "SP_GeTTSHours":
			List<String[]> today = hours(devices.get(a.apply("devicesId")), LocalDate.now());
			Collections.reverse(today); // today's hours: the latest first
			return table(cols("devicesid time state work parts alarms"), today);
		case "GetTTHoursWithTime":
			return table(cols("devicesid time state work parts alarms"), hours(devices.get(a.apply("deviceid")), date(a.apply("BeginTime"))));
		case "GetLineChartData":
			return chart(a.apply("type"), date(a.apply("drawDate")), devices.get(a.apply("deviceid")));
		case "GetReport": {
			d = devices.get(a.apply("deviceID"));
			LocalDate[] p = period(a.apply("ReportType"), date(a.apply("ReportDate")));
			int[] s = sum(d, p[0], p[1]);
			return table(cols("OEE GZ"), s[0] == 0 ? List.of() : row(ratio(s[1], s[0] * 1440), ratio(s[1], s[2])));
		}
		case "GetMyData":
			u = users.get(a.apply("mobile"));
			return table(cols("CompanyName nicheng DeviceCount CompanyShortName"),
					u == null ? List.of() : row(u.company, u.nick, String.valueOf(mine(u).size()), u.shortName));
		case "UpdateMy":
			u = users.get(a.apply("phoneNo"));
			if (u == null)
				return text("该用户不存在！");
			u.nick = a.apply("nicheng");
			u.company = a.apply("company");
			return text("修改成功！");
		case "GetSendMessage": {
			String phone = a.apply("mobile");
			if (!phone.matches("1\\d{10}"))
				return table(cols("Result Message"), row("N", "手机号码格式不正确！"));
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			LOG.info("SMS to " + phone + ": code " + code);
			return table(cols("Result Message"), row("Y", "验证码已发送"));
		}
		case "USERRegistration": {
			String phone = a.apply("userid");
			if (users.containsKey(phone))
				return table(cols("Result Message"), row("N", "该手机号已注册！"));
			if (!a.apply("message").equals(codes.get(phone)))
				return table(cols("Result Message"), row("N", "验证码错误！"));
			codes.remove(phone);
			u = new User();
			u.phone = phone; u.pwd = a.apply("pwd"); u.nick = a.apply("nicheng"); u.manager = "N"; u.admin = "N"; u.type = "个人用户";
			u.company = a.apply("companyname"); u.shortName = a.apply("CompanyShortName");
			Member m = members.get(phone);
			u.custid = "0";
			if (m != null && "未注册".equals(m.status)) {
				join(u, m.custid);
				m.status = "已确认";
			}
			users.put(phone, u);
			return table(cols("Result Message"), row("Y", "注册成功！"));
		}
		case "checkMsg":
			return text(a.apply("msg").equals(codes.get(a.apply("phoneNO"))) ? "验证码输入成功！" : "验证码错误！");
		case "updateLoginPassword":
			u = users.get(a.apply("phoneNo"));
			if (u == null)
				return text("该手机号未注册！");
			u.pwd = a.apply("PassWord");
			return text("密码修改成功！");
		case "UserPointAdd":
			u = users.get(a.apply("userid"));
			if (u == null || !u.pwd.equals(a.apply("pwd")))
				return table(cols("IsRegister UserName custType jifen"), row("N", a.apply("userid"), "", "0"));
			if (!LocalDate.now().equals(u.pointDay)) {
				u.points += 5;
				u.pointDay = LocalDate.now();
			}
			return table(cols("IsRegister UserName custType jifen"), row("Y", u.nick, u.type, String.valueOf(u.points)));
		case "IsManager":
			u = users.get(a.apply("mobile"));
			return text(u == null ? "N" : u.manager);
		case "GetMobileData": {
			u = users.get(a.apply("mobile"));
			List<String[]> rows = new ArrayList<>();
			for (Member m : members.values())
				if (u != null && m.custid.equals(u.custid))
					rows.add(new String[] { m.phone, m.remark, m.status });
			return table(cols("username remark status"), rows);
		}
		case "GetDevicesWithMobile": {
			String phone = a.apply("mobile");
			Member m = members.get(phone);
			u = users.get(phone);
			String custid = m != null ? m.custid : u != null ? u.custid : "";
			Map<String, String[]> l = licences.getOrDefault(phone, Map.of());
			List<String[]> rows = new ArrayList<>();
			for (Device e : devices.values())
				if (e.custid.equals(custid) && !demos.contains(e)) {
					String[] f = l.getOrDefault(e.id, new String[] { "N", "N" });
					rows.add(new String[] { e.id, e.name, e.image, offImage, l.containsKey(e.id) ? "Y" : "N", e.model, f[0], f[1] });
				}
			return table(cols("deviceID deviceName onimage offimage Column1 Model Column2 Column3"), rows);
		}
		case "SaveDevice": {
			Matcher item = Pattern.compile("\\{([^{}]*)\\}").matcher(a.apply("json"));
			if (!a.apply("json").contains("\"items\""))
				return text("0");
			while (item.find()) {
				Map<String, String> f = new HashMap<>();
				Matcher kv = Pattern.compile("\"(\\w+)\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(item.group(1));
				while (kv.find())
					f.put(kv.group(1), kv.group(2));
				Map<String, String[]> l = licences.computeIfAbsent(f.getOrDefault("license_phone", ""), k -> new LinkedHashMap<>());
				if ("Y".equals(f.get("davice_isLicense")))
					l.put(f.get("davice_id"), new String[] { "Y".equals(f.get("H5")) ? "Y" : "N", "Y".equals(f.get("Photo")) ? "Y" : "N" });
				else
					l.remove(f.get("davice_id"));
			}
			return text("1");
		}
		case "insertMobileData": {
			Member m = members.get(a.apply("username"));
			if (m != null && m.custid.equals(a.apply("custid")) && "已确认".equals(m.status))
				return text("该手机号已授权！");
			m = new Member();
			m.phone = a.apply("username"); m.custid = a.apply("custid"); m.inviter = a.apply("PhoneNo"); m.remark = a.apply("remark");
			m.status = users.containsKey(m.phone) ? "等待确认" : "未注册";
			members.put(m.phone, m);
			return text(users.containsKey(m.phone) ? INVITED : "添加成功，该手机号注册后即可使用！");
		}
		case "DeleteMobile": {
			String phone = a.apply("mobile");
			Member m = members.remove(phone);
			licences.remove(phone);
			u = users.get(phone);
			if (u != null && m != null && m.custid.equals(u.custid)) {
				u.custid = "0";
				u.company = "";
				u.shortName = "";
			}
			return text(m == null ? "该手机号未授权！" : "删除成功！");
		}
		case "ConfirmImformation": {
			Member m = members.get(a.apply("username"));
			if (m == null || !"等待确认".equals(m.status))
				return table(cols("status"), List.of());
			String name = company(m.custid);
			return table(cols("status username custid companyname PhoneNo remark date message"), row(m.status, m.phone, m.custid, name,
					m.inviter, m.remark, LocalDate.now().toString(), name + "（" + m.inviter + "）邀请您加入，是否同意？"));
		}
		case "updateLoginCustid": {
			u = users.get(a.apply("username"));
			Member m = members.get(a.apply("username"));
			if (u == null || m == null || !m.custid.equals(a.apply("custid")))
				return text("没有该邀请！");
			join(u, m.custid);
			m.status = "已确认";
			return text("您已加入" + u.company + "！");
		}
		case "DeleteConfirmMessage": {
			Member m = members.get(a.apply("username"));
			if (m == null || !"等待确认".equals(m.status))
				return text("没有待确认的消息！");
			members.remove(m.phone);
			return text("已拒绝" + company(m.custid) + "的邀请！");
		}
		case "GetPageImage":
			return table(cols("ImageUrl LinkUrl ShowTime"), row(advert));
		case "GetMainPageData": {
			List<String[]> b = page(banners, "", a.apply("inPage"));
			StringBuilder j = new StringBuilder();
			for (String[] e : b)
				j.append(",{\"imageUrl\":\"").append(json(e[0])).append("\",\"title\":\"").append(json(e[1])).append("\",\"linkUrl\":\"").append(json(e[2])).append("\"}");
			return table(cols("Content"), b.isEmpty() ? List.of() : row("{\"T_blog\":[" + j.substring(1) + "]}"));
		}
		case "UserCollection":
			collections.computeIfAbsent(a.apply("userid"), k -> new LinkedHashSet<>()).add(a.apply("CollectionAddress"));
			return table(cols("Result Message"), row("Y", "收藏成功！"));
		case "GetUserCollection":
			return text(String.valueOf(collections.getOrDefault(a.apply("userid"), Set.of()).contains(a.apply("CollectionAddress"))));
		case "deleteUserCollection":
			boolean had = collections.getOrDefault(a.apply("userid"), new LinkedHashSet<>()).remove(a.apply("linkaddress"));
			return table(cols("Result Message"), row("Y", had ? "已取消收藏！" : "没有收藏该页面！"));
		default:
			throw new IllegalArgumentException("no such web method: " + method);
		}
	}

	/** The web page at the path (whatever the host), as plain HTML; null for a path that is not one of them. */
	synchronized String page(String path, Map<String, String> q) {
		StringBuilder b = new StringBuilder();
		if (path.endsWith("/webht/bkcollect.aspx")) {
			// a collection is the id of a banner's page (before && in its link): listed as that banner's link
			for (String id : collections.getOrDefault(q.getOrDefault("collectname", ""), Set.of())) {
				String[] e = { "", id, "http://webservice.example/files/news.html?id=" + id + "&&t=0" };
				for (String[] banner : banners)
					e = banner[2].contains("id=" + id + "&&") ? banner : e;
				b.append(link(e));
			}
			return html("我的收藏", b.length() == 0 ? "<p>还没有收藏。</p>" : b.toString());
		}
		if (path.endsWith("/webht/bkmain.aspx")) {
			for (String[] e : banners)
				b.append(link(e));
			return html("时视资讯", b.toString());
		}
		if (path.endsWith("/webIndex/shishi.aspx")) {
			User u = users.get(q.getOrDefault("account", ""));
			return html("时视", u == null ? "<p>尚未登录。</p>" : "<p>" + esc(u.nick) + "</p><p>" + esc(u.company) + "</p><p>设备：" + mine(u).size() + "台</p>");
		}
		return null;
	}

	/** A banner (image, title, link) as a link to its page. */
	static String link(String[] banner) {
		return "<p><a href=\"" + esc(banner[2]).replace("\"", "&quot;") + "\">" + esc(banner[1]) + "</a></p>";
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h3>" + title + "</h3>\n" + body + "\n</body></html>";
	}

	String[] login(User u) {
		String[] c = companies.getOrDefault(u.custid, new String[] { "", "", "", "" });
		return new String[] { "Y", u.phone, u.type, String.valueOf(u.points), u.company, u.manager, u.custid, u.nick, c[2], c[3], u.shortName, "Y", u.admin };
	}

	String company(String custid) {
		String[] c = companies.get(custid);
		return c == null ? "" : c[0];
	}

	void record(String method, Map<String, String> q) {
		actions.add(method + " " + q);
		LOG.info("recorded " + method + " " + q);
	}

	/** The devices a user sees: an administrator all the company's, anyone else those licensed to the phone. */
	List<Device> mine(User u) {
		List<Device> l = new ArrayList<>();
		if (u != null)
			for (Device d : devices.values())
				if (d.custid.equals(u.custid) && !demos.contains(d) && ("Y".equals(u.admin) || licences.getOrDefault(u.phone, Map.of()).containsKey(d.id)))
					l.add(d);
		return l;
	}

	List<String[]> devices(User u, List<Device> l, boolean full) {
		List<String[]> rows = new ArrayList<>();
		for (Device d : l) {
			String[] f = "Y".equals(u.admin) ? new String[] { "Y", "Y" } : licences.get(u.phone).get(d.id);
			Day y = day(d, LocalDate.now());
			List<String> r = new ArrayList<>(List.of(d.id, d.status, d.name, d.custid, d.image, company(d.custid), d.model, f[0], d.link, f[1], d.linkPhoto, d.camera));
			if (full) {
				r.add(0, u.phone);
				r.add(String.valueOf(y == null ? 0 : y.alarms.size()));
			}
			rows.add(r.toArray(new String[0]));
		}
		return rows;
	}

	/** The page of rows matching the keyword (in any of a row's texts); pages count from 1. */
	static <T> List<T> page(List<T> l, String key, String inPage) {
		List<T> m = new ArrayList<>();
		for (T t : l) {
			String s = t instanceof Device ? ((Device) t).id + ((Device) t).name + ((Device) t).model : String.join("", (String[]) t);
			if (s.contains(key.trim()))
				m.add(t);
		}
		int p = inPage.matches("\\d+") ? Integer.parseInt(inPage) : 1;
		return p < 1 || (p - 1) * PAGE >= m.size() ? List.of() : m.subList((p - 1) * PAGE, Math.min(p * PAGE, m.size()));
	}

	/** The record of a device's day, generated from its seed line; none before five weeks ago, on Sundays, or today for an offline device. */
	static Day day(Device d, LocalDate date) {
		LocalDateTime now = LocalDateTime.now();
		long ago = ChronoUnit.DAYS.between(date, now.toLocalDate());
		// a device that runs around the clock (24 boot hours) works every day from midnight; others rest on Sundays
		if (d == null || ago < 0 || ago > 34 || date.getDayOfWeek() == DayOfWeek.SUNDAY && d.boot < 24 || ago == 0 && "00".equals(d.status))
			return null;
		Random r = new Random(d.id.hashCode() * 1000003L + date.toEpochDay());
		int limit = ago == 0 ? now.getHour() * 60 + now.getMinute() : 1440;
		Day y = new Day();
		y.date = date;
		y.start = d.start * 60 + (d.boot < 24 ? r.nextInt(60) : 0);
		if (y.start >= limit)
			return null;
		y.end = Math.min(Math.min(y.start + d.boot * 60 + r.nextInt(91) - 45, 1440), limit);
		int half = (y.end - y.start) * (d.work - 5 + r.nextInt(11)) / 200;
		for (int i = 0, from = y.start + 10; i < 2 && from < y.end; i++, from += half + 40)
			if (half > 0)
				y.work.add(new int[] { from, Math.min(from + half, y.end) });
		for (int n = r.nextInt(d.alarms * 2 + 1); n > 0; n--)
			y.alarms.add(y.start + r.nextInt(y.end - y.start));
		y.alarms.sort(null);
		return y;
	}

	/** Days with a record, work minutes, boot minutes and alarms of a device from a (inclusive) to b (exclusive). */
	static int[] sum(Device d, LocalDate a, LocalDate b) {
		int[] s = new int[4];
		for (LocalDate t = a; t.isBefore(b); t = t.plusDays(1)) {
			Day y = day(d, t);
			if (y != null) {
				s[0]++;
				s[1] += y.worked(0, 1440);
				s[2] += y.end - y.start;
				s[3] += y.alarms.size();
			}
		}
		return s;
	}

	/** The week (from Monday), month or year ("周", "月", anything else) holding the date. */
	static LocalDate[] period(String type, LocalDate date) {
		if ("周".equals(type)) {
			LocalDate a = date.minusDays(date.getDayOfWeek().getValue() - 1);
			return new LocalDate[] { a, a.plusDays(7) };
		}
		if ("月".equals(type))
			return new LocalDate[] { date.withDayOfMonth(1), date.withDayOfMonth(1).plusMonths(1) };
		return new LocalDate[] { date.withDayOfYear(1), date.withDayOfYear(1).plusYears(1) };
	}

	/** A point per day (a month per point for the year): OEE %, alarms and boot % (有效开机率) of each. */
	String chart(String type, LocalDate date, Device d) {
		String k = "周".equals(type) ? "week" : "月".equals(type) ? "month" : "year";
		LocalDate[] p = period(type, date);
		List<String[]> rows = new ArrayList<>();
		boolean any = false;
		for (LocalDate a = p[0]; a.isBefore(p[1]); a = "year".equals(k) ? a.plusMonths(1) : a.plusDays(1)) {
			int[] s = sum(d, a, "year".equals(k) ? a.plusMonths(1) : a.plusDays(1));
			any |= s[0] > 0;
			rows.add(new String[] { String.valueOf(rows.size() + 1), a.toString(), percent(s[1], s[0] * 1440), a.toString(), d.id, d.custid,
					String.valueOf(s[3]), percent(s[2], s[0] * 1440) });
		}
		return table(cols(k + "ID " + k + "Date " + k + "Count uploaddate deviceid custid alarmCount workcount"), any ? rows : List.of());
	}

	/** The hours of a device's day: marker (the device id), hour, and the hour's text lines. */
	static List<String[]> hours(Device d, LocalDate date) {
		Day y = day(d, date);
		List<String[]> rows = new ArrayList<>();
		for (int h = y == null ? 0 : y.start / 60; y != null && h * 60 < y.end; h++) {
			int w = y.worked(h * 60, h * 60 + 60), n = 0;
			for (int t : y.alarms)
				n += t / 60 == h ? 1 : 0;
			rows.add(new String[] { d.id, time(y, h * 60), "状态：" + (w > 0 ? "工作" : "待机"), "工作时长：" + w + "分钟", "加工零件：" + w / 4 + "件", "报警次数：" + n + "次" });
		}
		return rows;
	}

	/** A ring of "$"-separated segments, flag 1 on and 0 off followed by minutes, over the 1440 minutes of the day. */
	static String ring(List<int[]> on) {
		StringBuilder s = new StringBuilder();
		int t = 0;
		for (int[] p : on) {
			if (p[0] > t)
				s.append("$0").append(p[0] - t);
			s.append("$1").append(p[1] - p[0]);
			t = p[1];
		}
		if (t < 1440)
			s.append("$0").append(1440 - t);
		return s.substring(1);
	}

	static LocalDate date(String s) {
		try {
			return LocalDate.parse(s.trim().substring(0, 10));
		} catch (RuntimeException e) {
			return LocalDate.now();
		}
	}

	static String time(Day y, int minute) {
		return y.date.atStartOfDay().plusMinutes(minute).format(DT);
	}

	static String hm(int minutes) {
		return minutes / 60 + "小时" + minutes % 60 + "分钟";
	}

	static String percent(int a, int b) {
		return b == 0 ? "0" : String.valueOf(Math.round(a * 100.0 / b));
	}

	static String ratio(int a, int b) {
		return b == 0 ? "0" : String.format(Locale.ROOT, "%.2f", a / (double) b);
	}

	static String json(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	static String[] cols(String names) {
		return names.split(" ");
	}

	static List<String[]> row(String... values) {
		List<String[]> l = new ArrayList<>();
		l.add(values);
		return l;
	}

	static List<String[]> rows(String... lines) {
		List<String[]> l = new ArrayList<>();
		for (String s : lines)
			l.add(new String[] { s });
		return l;
	}

	static String text(String s) {
		return esc(s);
	}

	/** A .NET DataSet: schema, then a diffgram holding a row per Table with every column in order (an empty value as "无"); no rows, an empty diffgram. */
	static String table(String[] cols, List<String[]> rows) {
		StringBuilder x = new StringBuilder("<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>"
				+ "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
		if (!rows.isEmpty()) {
			x.append("<NewDataSet xmlns=\"\">");
			for (String[] r : rows) {
				x.append("<Table>");
				for (int i = 0; i < cols.length; i++)
					x.append('<').append(cols[i]).append('>').append(esc(r[i] == null || r[i].isEmpty() ? "无" : r[i])).append("</").append(cols[i]).append('>');
				x.append("</Table>");
			}
			x.append("</NewDataSet>");
		}
		return x.append("</diffgr:diffgram>").toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
