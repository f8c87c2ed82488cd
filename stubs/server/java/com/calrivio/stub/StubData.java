/*
 * Stand-in for the app's server, which can't be had: the JSON addresses under /jz/business/ and the
 * store's web pages, working on the data seeded from /stub-data.json. Written from the app's callers
 * (CustomeParame builds the requests; jsonresult, the activities and fragments read the replies).
 */
package com.calrivio.stub;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StubData {
	static final int OK = 10000, BAD_REQUEST = 10001, BAD_TOKEN = 10002, BAD_LOGIN = 10003, NO_ORDER = 10004,
			NO_COMPANY = 10005, BAD_CODE = 10006, NO_CARD = 10007, BAD_VALUE = 10008, BAD_STATE = 10009;
	/** Orders and housekeepers are answered newest first (id descending), this many after lastId. */
	static final int PAGE = 10;
	static final String[] BANDS = {"小于100", "100-149", "150-199", "大于200"};
	/** Types sold by the month: their numbers are months, and endDate is that many months after startDate. */
	static final List<String> MONTHLY = List.of("003", "004", "005", "006", "013");

	private static final Set<String> ADDRESSES = Set.of("SystemUntilAction!versionNo", "LoginBusinessAction!managerLogin",
			"NannyBussinessAction!bindMobileClientID", "OrdersBussinessAction!manangerOrderTypeAll", "SystemUntilAction!showCreateOrder",
			"OrdersBussinessAction!managerQueryOrder", "OrdersBussinessAction!getOrdersInfo", "OrdersBussinessAction!ordersAddTime",
			"PayBussinessAction!getPayImg", "CreateOrderBusinessAction!createOrder", "SystemUntilAction!bskList",
			"CouponBusinessAction!createBskOrder", "CouponBusinessAction!sendYzm", "CouponBusinessAction!checkCouPon",
			"CouponBusinessAction!checkUserBsk", "SystemUntilAction!payMethod", "NannyTypeBusinessAction!findNannyTypeList",
			"NannyBussinessAction!nannyList", "SystemUntilAction!price", "CompanyBussinessAction!companyBillCount",
			"CompanyBussinessAction!companyBillDetail", "CompanyBussinessAction!companyOrderNum", "MessageBusinessAction!remindList");

	private JSONObject data;
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> qrCodes = new HashMap<>();
	private final Random random = new Random();

	/** A refused request: its code and desc go back to the app. */
	static final class Fail extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	synchronized void load() {
		try (InputStream in = StubData.class.getResourceAsStream("/stub-data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			LocalDate today = LocalDate.now();
			for (JSONObject b : list("bills")) {
				LocalDate month = today.minusMonths(b.getInt("monthsAgo"));
				LocalDate day = month.withDayOfMonth(Math.min(b.getInt("day"), month.lengthOfMonth()));
				b.put("detailDate", day + " " + b.getString("time"));
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read /stub-data.json", e);
		}
		smsCodes.clear();
		qrCodes.clear();
	}

	synchronized void setVersion(String version) throws JSONException {
		data.put("version", version);
	}

	synchronized String smsCode(String cardNo) {
		return smsCodes.get(cardNo);
	}

	/** The push client id bound to this manager, "" when none is. */
	synchronized String clientId(String adminId) {
		return find("managers", "adminID", adminId).optString("clientId");
	}

	synchronized String qrContent(String path) {
		return qrCodes.get(path);
	}

	synchronized boolean has(String kind, String id) {
		return find(kind, "id", id) != null;
	}

	/** Answers one address (e.g. "LoginBusinessAction!managerLogin"); null when there is no such address. */
	synchronized String call(String address, String body) {
		if (!ADDRESSES.contains(address)) {
			return null;
		}
		try {
			JSONObject r;
			try {
				r = new JSONObject(body);
			} catch (JSONException e) {
				throw new Fail(BAD_REQUEST, "请求不是JSON");
			}
			JSONObject head = r.optJSONObject("head");
			if (head == null) {
				throw new Fail(BAD_REQUEST, "缺少head");
			}
			String user = head.optString("userId");
			if (!md5(head.optString("timestamp") + user + head.optString("sessionId")).equals(head.optString("token"))) {
				throw new Fail(BAD_TOKEN, "token校验失败");
			}
			Object result;
			String desc = "成功";
			switch (address) {
			case "SystemUntilAction!versionNo": result = new JSONObject().put("versioin", data.getString("version")); break;
			case "LoginBusinessAction!managerLogin": result = login(user, r.optString("code")); break;
			case "NannyBussinessAction!bindMobileClientID": result = null; bind(user, r); break;
			case "OrdersBussinessAction!manangerOrderTypeAll": result = types(t -> true); break;
			case "SystemUntilAction!showCreateOrder": result = types(t -> t.optBoolean("add")); break;
			case "OrdersBussinessAction!managerQueryOrder": result = queryOrders(r); break;
			case "OrdersBussinessAction!getOrdersInfo": result = orderInfo(order(r.optString("ordersId"))); break;
			case "OrdersBussinessAction!ordersAddTime": result = null; addTime(r); break;
			case "PayBussinessAction!getPayImg": result = payImg(r); break;
			case "CreateOrderBusinessAction!createOrder": result = null; desc = createOrder(r); break;
			case "SystemUntilAction!bskList": result = data.getJSONObject("bskDiscounts"); break;
			case "CouponBusinessAction!createBskOrder": result = null; desc = sellCard(r); break;
			case "CouponBusinessAction!sendYzm": result = null; sendCode(r.optString("code")); break;
			case "CouponBusinessAction!checkCouPon": result = checkCode(r); break;
			case "CouponBusinessAction!checkUserBsk": result = null; checkCard(user, r.optString("values")); break;
			case "SystemUntilAction!payMethod": result = pick(list("payTypes"), "id", "name"); break;
			case "NannyTypeBusinessAction!findNannyTypeList": result = items(r.optString("ordersId")); break;
			case "NannyBussinessAction!nannyList": result = nannyList(r); break;
			case "SystemUntilAction!price": result = price(r); break;
			case "CompanyBussinessAction!companyBillCount": result = billCount(company(r.optString("companyId"))); break;
			case "CompanyBussinessAction!companyBillDetail": result = billDetail(r); break;
			case "CompanyBussinessAction!companyOrderNum": result = orderNum(company(r.optString("companyId"))); break;
			case "MessageBusinessAction!remindList": result = reminders(r); break;
			default: throw new IllegalStateException(address);
			}
			JSONObject reply = new JSONObject().put("code", OK).put("desc", desc);
			return (result == null ? reply : reply.put("result", result)).toString();
		} catch (Fail f) {
			return "{\"code\":" + f.code + ",\"desc\":" + JSONObject.quote(f.getMessage()) + "}";
		} catch (JSONException e) {
			return "{\"code\":" + BAD_REQUEST + ",\"desc\":" + JSONObject.quote("数据有误：" + e.getMessage()) + "}";
		}
	}

	// ---- addresses

	private JSONObject login(String account, String password) throws JSONException, Fail {
		JSONObject m = find("managers", "account", account);
		if (m == null || !m.getString("password").equals(password)) {
			throw new Fail(BAD_LOGIN, "账号或密码错误");
		}
		JSONObject c = company(m.getString("companyId"));
		return new JSONObject().put("adminID", m.getString("adminID")).put("companyName", c.getString("name"))
				.put("login_deptID", c.getString("id")).put("screen_grant_no", m.getString("screen_grant_no"));
	}

	private void bind(String adminId, JSONObject r) throws JSONException, Fail {
		JSONObject m = find("managers", "adminID", adminId);
		if (m == null) {
			throw new Fail(BAD_LOGIN, "用户不存在");
		}
		switch (r.optString("type")) {
		case "1": m.put("clientId", r.optString("clientId")); break;
		case "2": m.put("clientId", ""); break;
		default: throw new Fail(BAD_VALUE, "type只能是1或2");
		}
	}

	private JSONArray types(Predicate<JSONObject> which) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject t : list("orderTypes")) {
			if (which.test(t)) {
				l.add(t);
			}
		}
		return pick(l, "id", "name");
	}

	private JSONArray queryOrders(JSONObject r) throws JSONException, Fail {
		String cid = company(r.optString("companyId")).getString("id");
		String status = r.optString("status"), type = r.optString("type"), name = r.optString("name").trim();
		JSONArray out = new JSONArray();
		for (JSONObject o : page(list("orders"), r.optString("lastId"), o -> o.getString("companyId").equals(cid)
				&& (status.equals("all") || o.getString("status").equals(status))
				&& (type.equals("all") || o.getString("nannyTypes").equals(type))
				&& (name.isEmpty() || (o.getString("customerName") + " " + o.getString("customerId") + " " + o.getString("addr")).contains(name)))) {
			out.put(new JSONObject().put("id", o.getString("id")).put("nannyTypesName", typeName(o.getString("nannyTypes")))
					.put("serviceLength", o.getString("serviceLength")).put("serviceTime", o.getString("serviceTime"))
					.put("addr", o.getString("addr")).put("price", o.getString("price")).put("status", Integer.parseInt(o.getString("status")))
					.put("customerId", o.getString("customerId")).put("isNotice", o.optString("isNotice", "0")));
		}
		return out;
	}

	private JSONObject orderInfo(JSONObject o) throws JSONException, Fail {
		JSONArray plans = o.getJSONArray("payPlanList");
		boolean paid = plans.length() > 0;
		for (int i = 0; i < plans.length(); i++) {
			paid &= !plans.getJSONObject(i).getString("status").equals("0");
		}
		StringBuilder names = new StringBuilder();
		for (JSONObject n : nannies(o.getString("nannyIds"), o.getString("companyId"))) {
			names.append(names.length() > 0 ? "," : "").append(n.getString("name"));
		}
		String start = o.getString("serviceTime").substring(0, 10);
		String end = MONTHLY.contains(o.getString("nannyTypes"))
				? LocalDate.parse(start).plusMonths((long) Math.ceil(Double.parseDouble(o.optString("numbers", o.getString("serviceLength"))))).toString() : start;
		JSONObject payType = find("payTypes", "id", o.getString("payType"));
		String discountType = o.optString("discountType", "0");
		double youhui = Double.parseDouble(o.optString("youhuiMoney", "0"));
		JSONObject orders = new JSONObject().put("id", o.getString("id")).put("nannyTypes", o.getString("nannyTypes"))
				.put("nannyTypesName", typeName(o.getString("nannyTypes"))).put("nannyIds", o.getString("nannyIds"))
				.put("nannyNames", names.toString()).put("cycleType", o.optString("cycleType")).put("chirldType", o.optString("chirldType"))
				.put("isPay", paid ? "1" : "0").put("payType", Integer.parseInt(o.getString("payType")))
				.put("payTypeName", payType == null ? "" : payType.getString("name")).put("isHome", o.optInt("isHome"))
				.put("remark", o.optString("remark")).put("serviceLength", o.getString("serviceLength"))
				.put("serviceTime", o.getString("serviceTime")).put("addr", o.getString("addr")).put("startDate", start).put("endDate", end)
				.put("price", o.getString("price")).put("youhuiMoney", money(youhui))
				.put("youhuiName", discountType.equals("1") ? "帮手卡" : discountType.equals("2") ? "优惠码" : "无优惠")
				.put("jsMoney", money(Double.parseDouble(o.getString("price")) - youhui))
				.put("status", Integer.parseInt(o.getString("status"))).put("isNotice", o.optString("isNotice", "0"))
				.put("customerId", o.getString("customerId")).put("customerName", o.getString("customerName"));
		return new JSONObject().put("orders", orders).put("payPlanList", pick(objects(plans), "id", "nannyId", "startDate", "reamrk", "status", "planPrice"));
	}

	/** Adds the hours at the order's unit price to its price, its length and its unpaid plan (or a new plan). */
	private void addTime(JSONObject r) throws JSONException, Fail {
		JSONObject o = order(r.optString("ordersId"));
		double hours = number(r.optString("hours"), "加时时长");
		if (o.getString("status").equals("99")) {
			throw new Fail(BAD_STATE, "订单已完成，不能加时");
		}
		double extra = hours * o.getDouble("unitPrice");
		o.put("serviceLength", money(Double.parseDouble(o.getString("serviceLength")) + hours));
		o.put("price", money(Double.parseDouble(o.getString("price")) + extra));
		JSONObject plan = null;
		for (JSONObject p : objects(o.getJSONArray("payPlanList"))) {
			if (p.getString("status").equals("0")) {
				plan = p;
			}
		}
		if (plan == null) {
			o.getJSONArray("payPlanList").put(plan(o.getString("nannyIds"), LocalDate.now().toString(), "加时费", extra, "0"));
		} else {
			double sum = Double.parseDouble(plan.getString("planPrice")) + extra;
			plan.put("planPrice", money(sum)).put("reamrk", "服务费" + money(sum) + "元");
		}
	}

	private JSONObject payImg(JSONObject r) throws JSONException, Fail {
		JSONObject o = order(r.optString("ordersId"));
		JSONObject plan = null;
		for (JSONObject p : objects(o.getJSONArray("payPlanList"))) {
			if (p.getString("id").equals(r.optString("payPlanId"))) {
				plan = p;
			}
		}
		if (plan == null) {
			throw new Fail(NO_ORDER, "支付计划不存在");
		}
		if (!plan.getString("status").equals("0")) {
			throw new Fail(BAD_STATE, "该笔已支付");
		}
		String path = "/qr/" + o.getString("id") + "-" + plan.getString("id") + ".png";
		qrCodes.put(path, "stubpay:order=" + o.getString("id") + ";plan=" + plan.getString("id") + ";amount=" + plan.getString("planPrice"));
		return new JSONObject().put("payWxImg", path);
	}

	/** Creates an order, or changes the one whose id is sent; answers its id. */
	private String createOrder(JSONObject r) throws JSONException, Fail {
		String cid = company(r.optString("companyId")).getString("id");
		String type = r.optString("nannyTypes");
		if (find("orderTypes", "id", type) == null) {
			throw new Fail(BAD_VALUE, "未知服务类型");
		}
		String mobile = r.optString("customerId").trim(), name = r.optString("name").trim(), time = r.optString("serviceTime").trim();
		if (mobile.isEmpty() || name.isEmpty() || !time.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			throw new Fail(BAD_VALUE, "客户手机、姓名和服务时间不能为空");
		}
		String id = r.optString("id").trim();
		JSONObject o = id.isEmpty() ? null : order(id);
		if (o != null && !o.getString("companyId").equals(cid)) {
			throw new Fail(NO_ORDER, "订单不存在");
		}
		if (o != null && !o.getString("status").equals("00") && !o.getString("status").equals("01")) {
			throw new Fail(BAD_STATE, "此状态下的订单不可修改");
		}
		List<JSONObject> chosen = nannies(r.optString("cardId"), cid);
		String fwItem = r.optString("fwItem").trim();
		double unit, price;
		if (!fwItem.isEmpty()) {
			unit = price = itemsTotal(fwItem);
		} else {
			unit = unitPrice(type, r.optString("type"), chosen);
			price = unit * number(r.optString("numbers"), "服务时长");
		}
		String discountType = r.optString("discountType", "0"), code = r.optString("code").trim();
		double youhui = 0;
		JSONObject card = code.isEmpty() ? null : find("cards", "no", code);
		if (card == null) {
			card = find("cards", "customerId", mobile);
		}
		if (discountType.equals("2")) {
			youhui = coupon(code, type).getDouble("money");
		} else if (discountType.equals("1") && card != null) {
			youhui = card.getDouble("discount");
		}
		youhui = Math.min(youhui, price);
		String payType = r.optString("payType");
		if (find("payTypes", "id", payType) == null) {
			throw new Fail(BAD_VALUE, "未知支付方式");
		}
		double paid = 0;
		List<JSONObject> keep = new ArrayList<>();
		for (JSONObject p : o == null ? List.<JSONObject>of() : objects(o.getJSONArray("payPlanList"))) {
			if (!p.getString("status").equals("0")) {
				paid += Double.parseDouble(p.getString("planPrice"));
				keep.add(p);
			}
		}
		double due = price - youhui - paid;
		boolean byCard = payType.equals("5");
		if (byCard && due > 0 && (card == null || card.getDouble("balance") < due)) {
			throw new Fail(NO_CARD, "帮手卡余额不足");
		}
		StringBuilder ids = new StringBuilder();
		for (JSONObject n : chosen) {
			ids.append(ids.length() > 0 ? "," : "").append(n.getString("id"));
		}
		JSONArray plans = new JSONArray(keep);
		if (due > 0) {
			plans.put(plan(ids.toString(), time.substring(0, 10), "服务费", due, byCard ? "1" : "0"));
			if (byCard) {
				card.put("balance", card.getDouble("balance") - due);
			}
		}
		if (o == null) {
			o = new JSONObject().put("id", nextId("orders", "id", 1001)).put("companyId", cid).put("status", "00").put("isNotice", "0");
			data.getJSONArray("orders").put(o);
			List<JSONObject> reminders = list("reminders");
			reminders.add(0, new JSONObject().put("companyId", cid).put("title", "新订单待确认")
					.put("content", "订单" + o.getString("id") + "（" + typeName(type) + "）等待确认")
					.put("createDate", now()).put("status", "0"));
			data.put("reminders", new JSONArray(reminders));
		}
		String length = r.optString("serviceLength").trim();
		o.put("nannyTypes", type).put("chirldType", r.optString("type")).put("cycleType", r.optString("cycleType"))
				.put("nannyIds", ids.toString()).put("payType", payType).put("isHome", r.optString("isHome").equals("1") ? 1 : 0)
				.put("remark", r.optString("remark")).put("numbers", r.optString("numbers"))
				.put("serviceLength", length.isEmpty() ? r.optString("numbers") : length)
				.put("serviceTime", time).put("addr", r.optString("addr")).put("customerId", mobile).put("customerName", name)
				.put("unitPrice", unit).put("fwItem", fwItem).put("price", money(price)).put("discountType", discountType)
				.put("youhuiMoney", money(youhui)).put("payPlanList", plans);
		customer(mobile, name, cid);
		return o.getString("id");
	}

	/** Sells a helper card: 立减直充 (ljzc) takes the discount off the price, 充值返现 (fzfx) gives it back on use. */
	private String sellCard(JSONObject r) throws JSONException, Fail {
		String cid = company(r.optString("companyId")).getString("id");
		String face = r.optString("price"), mobile = r.optString("customerId").trim(), name = r.optString("name").trim();
		String kind = r.optString("type");
		JSONObject table = data.getJSONObject("bskDiscounts");
		if (!table.has(face)) {
			throw new Fail(BAD_VALUE, "卡券面值无效");
		}
		if (mobile.isEmpty() || name.isEmpty() || !(kind.equals("ljzc") || kind.equals("fzfx"))
				|| find("payTypes", "id", r.optString("payType")) == null) {
			throw new Fail(BAD_VALUE, "客户、优惠方式或支付方式有误");
		}
		int value = Integer.parseInt(face), discount = table.getInt(face);
		String no = nextId("cards", "no", 88000001);
		data.getJSONArray("cards").put(new JSONObject().put("no", no).put("customerId", mobile).put("faceValue", value)
				.put("balance", value).put("discount", kind.equals("fzfx") ? discount : 0));
		data.getJSONArray("bills").put(new JSONObject().put("companyId", cid).put("type", "in").put("nannyName", name).put("nannyType", "999")
				.put("money", money(kind.equals("ljzc") ? value - discount : value))
				.put("detailDate", now()));
		customer(mobile, name, cid);
		System.out.println("[SMS stand-in] to " + mobile + ": 您已购买帮手卡 " + no + "，面值" + value + "元");
		return no;
	}

	private void sendCode(String cardNo) throws JSONException, Fail {
		JSONObject card = find("cards", "no", cardNo);
		if (card == null) {
			throw new Fail(NO_CARD, "帮手卡号不存在");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(cardNo, code);
		// Prints the code to the console instead of texting it to the card's owner.
		System.out.println("[SMS stand-in] to " + card.getString("customerId") + ": 帮手卡 " + cardNo + " 验证码 " + code);
	}

	/** type 1: a helper card number (code) and its SMS code (values); type 2: a coupon code. Answers the discount in yuan. */
	private int checkCode(JSONObject r) throws JSONException, Fail {
		String code = r.optString("code").trim();
		switch (r.optString("type")) {
		case "1":
			JSONObject card = find("cards", "no", code);
			if (card == null) {
				throw new Fail(NO_CARD, "帮手卡号不存在");
			}
			if (!r.optString("values").trim().equals(smsCodes.get(code))) {
				throw new Fail(BAD_CODE, "验证码错误");
			}
			return card.getInt("discount");
		case "2":
			return coupon(code, r.optString("nannyTypes")).getInt("money");
		default:
			throw new Fail(BAD_VALUE, "未知优惠类型");
		}
	}

	private void checkCard(String mobile, String amount) throws JSONException, Fail {
		double need = number(amount, "金额");
		for (JSONObject c : list("cards")) {
			if (c.getString("customerId").equals(mobile) && c.getDouble("balance") >= need) {
				return;
			}
		}
		throw new Fail(NO_CARD, "客户没有足额的帮手卡");
	}

	private JSONArray items(String ordersId) throws JSONException, Fail {
		Map<String, String> counts = new HashMap<>();
		if (!ordersId.trim().isEmpty()) {
			for (String part : order(ordersId).optString("fwItem").split(";")) {
				String[] idNum = part.split("\\*");
				if (idNum.length == 2) {
					counts.put(idNum[0].trim(), idNum[1].trim());
				}
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject i : list("items")) {
			out.put(new JSONObject().put("id", i.getString("id")).put("name", i.getString("name")).put("price", i.getInt("price"))
					.put("type", i.getString("type")).put("imgPath", "/img/items/" + i.getString("id") + ".png")
					.put("num", counts.getOrDefault(i.getString("id"), "0")));
		}
		return out;
	}

	private JSONArray nannyList(JSONObject r) throws JSONException, Fail {
		String cid = company(r.optString("companyId")).getString("id");
		String type = r.optString("nannyTypes"), name = r.optString("name").trim();
		List<String> chosen = Arrays.asList(r.optString("nannyId").split("\\s*,\\s*"));
		JSONArray out = new JSONArray();
		for (JSONObject n : page(list("nannies"), r.optString("lastId"), n -> n.getString("companyId").equals(cid)
				&& (type.isEmpty() || n.getJSONArray("types").toString().contains("\"" + type + "\"")) && n.getString("name").contains(name))) {
			out.put(new JSONObject().put("id", n.getString("id")).put("name", n.getString("name")).put("mobile", n.getString("mobile"))
					.put("age", n.getString("age")).put("sex", n.getString("sex")).put("jg", n.getString("jg")).put("gzjy", n.getString("gzjy"))
					.put("photoApp", "/img/nannies/" + n.getString("id") + ".png").put("price", n.getInt("price"))
					.put("isChoose", chosen.contains(n.getString("id")) ? "1" : "0"));
		}
		return out;
	}

	private JSONObject price(JSONObject r) throws JSONException, Fail {
		company(r.optString("companyId"));
		JSONObject table = data.getJSONObject("prices").optJSONObject(r.optString("nannyTypes"));
		if (table == null) {
			throw new Fail(BAD_VALUE, "该类型没有价格");
		}
		return table;
	}

	private JSONObject billCount(JSONObject c) throws JSONException {
		double in = 0, out = 0;
		for (JSONObject b : bills(c.getString("id"), "")) {
			double m = Double.parseDouble(b.getString("money"));
			in += b.getString("type").equals("in") ? m : 0;
			out += b.getString("type").equals("out") ? m : 0;
		}
		return new JSONObject().put("payCount", money(in - out)).put("payInt", money(in)).put("payOut", money(out));
	}

	private JSONArray billDetail(JSONObject r) throws JSONException, Fail {
		String cid = company(r.optString("companyId")).getString("id");
		if (!r.optString("date").matches("\\d{4}-\\d{2}")) {
			throw new Fail(BAD_VALUE, "月份格式应为yyyy-MM");
		}
		return pick(bills(cid, r.optString("date")), "money", "type", "nannyName", "detailDate", "nannyType");
	}

	private JSONObject orderNum(JSONObject c) throws JSONException {
		String cid = c.getString("id");
		return new JSONObject().put("name", c.getString("name")).put("ordersNum", String.valueOf(count("orders", cid)))
				.put("cuustmerNum", String.valueOf(count("customers", cid))).put("nannyNum", String.valueOf(count("nannies", cid)));
	}

	private JSONArray reminders(JSONObject r) throws JSONException, Fail {
		String cid = company(r.optString("companyId")).getString("id");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : list("reminders")) {
			if (m.getString("companyId").equals(cid)) {
				l.add(m);
			}
		}
		return pick(l, "title", "content", "createDate", "status");
	}

	// ---- web pages (HTML), by query parameters companyId and ordersId

	synchronized String page(String path, Map<String, String> q, Map<String, List<String>> form) throws JSONException {
		JSONObject c = find("companies", "id", q.getOrDefault("companyId", ""));
		if (c == null) {
			return null;
		}
		String cid = c.getString("id");
		StringBuilder h = new StringBuilder();
		switch (path) {
		case "/hkwx/app/SystemBillAction!index.do":
			Map<String, double[]> months = new LinkedHashMap<>();
			for (JSONObject b : bills(cid, "")) {
				double[] io = months.computeIfAbsent(b.getString("detailDate").substring(0, 7), k -> new double[2]);
				io[b.getString("type").equals("in") ? 0 : 1] += Double.parseDouble(b.getString("money"));
			}
			h.append("<h3>").append(esc(c.getString("name"))).append(" 门店利润</h3><table border=1><tr><th>月份</th><th>收入</th><th>支出</th><th>利润</th></tr>");
			for (Map.Entry<String, double[]> e : months.entrySet()) {
				double[] io = e.getValue();
				h.append("<tr><td>").append(e.getKey()).append("</td><td>").append(money(io[0])).append("</td><td>").append(money(io[1]))
						.append("</td><td>").append(money(io[0] - io[1])).append("</td></tr>");
			}
			return html("门店利润", h.append("</table>"));
		case "/hkwx/app/CompanyAction!getCompanyOutList.do":
			h.append("<h3>门店列表</h3><table border=1><tr><th>门店</th><th>地址</th><th>电话</th><th>订单</th><th>家政员</th></tr><tr><td>")
					.append(esc(c.getString("name"))).append("</td><td>").append(esc(c.getString("addr"))).append("</td><td>")
					.append(esc(c.getString("phone"))).append("</td><td>").append(count("orders", cid)).append("</td><td>")
					.append(count("nannies", cid)).append("</td></tr></table>");
			return html("门店列表", h);
		case "/hkwx/app/PropertyAction!ordersStatus.do":
			JSONObject o = find("orders", "id", q.getOrDefault("ordersId", ""));
			if (o == null || !o.getString("companyId").equals(cid)) {
				return null;
			}
			String status = Map.of("00", "待确认", "01", "待支付", "02", "服务中", "99", "已完成").getOrDefault(o.getString("status"), o.getString("status"));
			h.append("<h3>订单 <span id=ordersId>").append(esc(o.getString("id"))).append("</span></h3><p>状态：<b id=status>").append(status)
					.append("</b></p><p>").append(esc(typeName(o.getString("nannyTypes")))).append(" · ").append(esc(o.getString("serviceTime")))
					.append("</p><p>").append(esc(o.getString("customerName"))).append(" ").append(esc(o.getString("addr")))
					.append("</p><p>金额：").append(esc(o.getString("price"))).append("元</p>");
			return html("订单状态", h);
		case "/hkwx/app/BaomuInfoAction!baomuInfos.do":
			if (form != null) {
				String name = first(form, "name"), mobile = first(form, "mobile"), price = first(form, "price");
				List<String> types = form.getOrDefault("types", List.of());
				if (name.isEmpty() || !mobile.matches("1\\d{10}") || !price.matches("\\d+") || types.isEmpty()) {
					h.append("<p id=error>请填写姓名、11位手机号、价格和服务类型</p>");
				} else {
					String id = nextId("nannies", "id", 1);
					data.getJSONArray("nannies").put(new JSONObject().put("id", id).put("companyId", cid).put("name", name).put("mobile", mobile)
							.put("age", first(form, "age")).put("sex", first(form, "sex")).put("jg", first(form, "jg"))
							.put("gzjy", first(form, "gzjy")).put("price", Integer.parseInt(price)).put("types", new JSONArray(types)));
					return html("添加成功", h.append("<p id=added>已添加家政员 ").append(esc(name)).append("（编号").append(id).append("）</p>"));
				}
			}
			h.append("<h3>添加家政员</h3><form method=post action=\"BaomuInfoAction!baomuInfos.do?companyId=").append(esc(cid)).append("\">");
			for (String[] f : new String[][] {{"name", "姓名"}, {"mobile", "手机"}, {"age", "年龄"}, {"sex", "性别"}, {"jg", "籍贯"}, {"gzjy", "工作经验"}, {"price", "价格"}}) {
				h.append("<p>").append(f[1]).append(" <input name=").append(f[0]).append("></p>");
			}
			for (JSONObject t : list("orderTypes")) {
				h.append("<label><input type=checkbox name=types value=").append(t.getString("id")).append(">").append(esc(t.getString("name"))).append("</label> ");
			}
			return html("添加家政员", h.append("<p><button type=submit>提交</button></p></form>"));
		default:
			return null;
		}
	}

	private static String html(String title, CharSequence body) {
		return "<!DOCTYPE html><html><head><meta charset=utf-8><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String first(Map<String, List<String>> form, String key) {
		List<String> v = form.get(key);
		return v == null || v.isEmpty() ? "" : v.get(0).trim();
	}

	// ---- helpers

	/** The time now, as the reminders and bills give it. */
	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	private List<JSONObject> list(String key) throws JSONException {
		return objects(data.getJSONArray(key));
	}

	private static List<JSONObject> objects(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	private JSONObject find(String key, String field, String value) {
		try {
			for (JSONObject o : list(key)) {
				if (o.optString(field).equals(value)) {
					return o;
				}
			}
			return null;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONArray pick(List<JSONObject> from, String... keys) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject o : from) {
			JSONObject p = new JSONObject();
			for (String k : keys) {
				p.put(k, o.get(k));
			}
			out.put(p);
		}
		return out;
	}

	private interface Filter {
		boolean test(JSONObject o) throws JSONException;
	}

	/** Those that pass, id descending, the first PAGE whose id is below lastId ("0" or "" = from the top). */
	private static List<JSONObject> page(List<JSONObject> all, String lastId, Filter filter) throws JSONException, Fail {
		long last;
		try {
			last = lastId.isEmpty() || lastId.equals("0") ? Long.MAX_VALUE : Long.parseLong(lastId.trim());
		} catch (NumberFormatException e) {
			throw new Fail(BAD_VALUE, "lastId有误");
		}
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : all) {
			if (Long.parseLong(o.getString("id")) < last && filter.test(o)) {
				l.add(o);
			}
		}
		l.sort((a, b) -> Long.compare(Long.parseLong(b.optString("id")), Long.parseLong(a.optString("id"))));
		return l.subList(0, Math.min(PAGE, l.size()));
	}

	private String nextId(String key, String field, long first) throws JSONException {
		long max = first - 1;
		for (JSONObject o : list(key)) {
			max = Math.max(max, Long.parseLong(o.getString(field)));
		}
		return String.valueOf(max + 1);
	}

	private JSONObject plan(String nannyIds, String date, String what, double amount, String status) throws JSONException {
		long max = 0;
		for (JSONObject o : list("orders")) {
			for (JSONObject p : objects(o.getJSONArray("payPlanList"))) {
				max = Math.max(max, Long.parseLong(p.getString("id")));
			}
		}
		return new JSONObject().put("id", String.valueOf(max + 1)).put("nannyId", nannyIds).put("startDate", date)
				.put("reamrk", what + money(amount) + "元").put("status", status).put("planPrice", money(amount));
	}

	private JSONObject company(String id) throws Fail {
		JSONObject c = find("companies", "id", id);
		if (c == null) {
			throw new Fail(NO_COMPANY, "门店不存在");
		}
		return c;
	}

	private JSONObject order(String id) throws Fail {
		JSONObject o = find("orders", "id", id.trim());
		if (o == null) {
			throw new Fail(NO_ORDER, "订单不存在");
		}
		return o;
	}

	private String typeName(String id) throws JSONException {
		JSONObject t = find("orderTypes", "id", id);
		return t == null ? "" : t.getString("name");
	}

	private List<JSONObject> nannies(String ids, String cid) throws JSONException, Fail {
		List<JSONObject> l = new ArrayList<>();
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty()) {
				JSONObject n = find("nannies", "id", id.trim());
				if (n == null || !n.getString("companyId").equals(cid)) {
					throw new Fail(BAD_VALUE, "家政员不存在：" + id.trim());
				}
				l.add(n);
			}
		}
		return l;
	}

	private double itemsTotal(String fwItem) throws JSONException, Fail {
		double total = 0;
		for (String part : fwItem.split(";")) {
			String[] idNum = part.split("\\*");
			JSONObject item = idNum.length == 2 ? find("items", "id", idNum[0].trim()) : null;
			if (item == null || !idNum[1].trim().matches("\\d+")) {
				throw new Fail(BAD_VALUE, "服务项目有误：" + part);
			}
			total += item.getInt("price") * Integer.parseInt(idNum[1].trim());
		}
		return total;
	}

	/** The price per unit: the chosen housekeeper's for nannyPriced types, else the type's table by sub-type (1-4 = area bands), else its first entry. */
	private double unitPrice(String type, String sub, List<JSONObject> chosen) throws JSONException, Fail {
		JSONObject table = data.getJSONObject("prices").optJSONObject(type);
		if (data.getJSONArray("nannyPriced").toString().contains("\"" + type + "\"") || table == null || table.length() == 0) {
			if (chosen.isEmpty()) {
				throw new Fail(BAD_VALUE, "请选择家政员");
			}
			return chosen.get(0).getInt("price");
		}
		String key = table.has(sub) ? sub : sub.matches("[1-4]") && table.has(BANDS[sub.charAt(0) - '1']) ? BANDS[sub.charAt(0) - '1'] : table.keys().next();
		Object v = table.get(key);
		return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().substring(2));
	}

	private JSONObject coupon(String code, String type) throws Fail {
		JSONObject c = find("coupons", "code", code);
		if (c == null || !(c.optString("nannyTypes").isEmpty() || c.optString("nannyTypes").equals(type))) {
			throw new Fail(BAD_CODE, "优惠码无效");
		}
		return c;
	}

	private void customer(String mobile, String name, String cid) throws JSONException {
		for (JSONObject c : list("customers")) {
			if (c.getString("mobile").equals(mobile) && c.getString("companyId").equals(cid)) {
				return;
			}
		}
		data.getJSONArray("customers").put(new JSONObject().put("mobile", mobile).put("name", name).put("companyId", cid));
	}

	private List<JSONObject> bills(String cid, String month) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject b : list("bills")) {
			if (b.getString("companyId").equals(cid) && b.getString("detailDate").startsWith(month)) {
				l.add(b);
			}
		}
		l.sort((a, b) -> a.optString("detailDate").compareTo(b.optString("detailDate")));
		return l;
	}

	private int count(String key, String cid) throws JSONException {
		int n = 0;
		for (JSONObject o : list(key)) {
			n += o.getString("companyId").equals(cid) ? 1 : 0;
		}
		return n;
	}

	private static double number(String s, String what) throws Fail {
		try {
			double d = Double.parseDouble(s.trim());
			if (d > 0) {
				return d;
			}
		} catch (NumberFormatException e) {
			// falls through to the refusal
		}
		throw new Fail(BAD_VALUE, what + "有误：" + s);
	}

	static String money(double d) {
		return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
