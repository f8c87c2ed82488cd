/*
 * Tests the rules that the app's screens use: the reply parsers in jsonresult, the static code
 * mappings and the mobile check in WorkType, the JSON bodies that CustomeParame builds, and what
 * Gohttp returns when nothing answers. Each test builds its input inline and checks only return
 * values. The tests share nothing but one parser instance.
 */
package com.calrivio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.modle.Ayi;
import com.calrivio.teacher.modle.Orders;
import com.calrivio.teacher.modle.ServicePlayBean;
import com.calrivio.teacher.utils.WorkType;
import com.calrivio.teacher.utils.jsonresult;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The rules that every screen rests on: the parsers, the code mappings, the request builder. */
public class RulesTest {

	/**
	 * Only the parser test uses this instance; the other tests call static methods or build their
	 * own objects.
	 */
	private final jsonresult parse = new jsonresult();

	/**
	 * A parser returns its list only when the reply carries code 10000. It gives null for any
	 * other code, for a missing key it reads, for a price of the wrong JSON type and for an empty
	 * result object.
	 */
	@Test
	public void parsersReadTheResultOnlyOnCode10000() {
		String orders = "{\"code\":10000,\"result\":[{\"nannyTypesName\":\"临时保洁\",\"id\":\"7\",\"serviceLength\":\"3\","
				+ "\"serviceTime\":\"2026-12-01 09:00\",\"addr\":\"A路1号\",\"price\":\"150\",\"status\":2,"
				+ "\"customerId\":\"13812345678\",\"isNotice\":\"0\"}]}";
		List<Orders> list = parse.paraseToday(orders);
		assertEquals(1, list.size());
		assertEquals("7", list.get(0).getId());
		// The reply sends status as the number 2, yet getStatu returns the string "2", so the
		// model holds status as text.
		assertEquals("2", list.get(0).getStatu());
		// A refused reply gives null rather than an empty list, so a caller gets no list at all.
		assertNull(parse.paraseToday("{\"code\":10001,\"desc\":\"x\"}"));
		// one missing key discards the whole reply
		assertNull(parse.paraseToday(orders.replace("\"isNotice\":\"0\"", "\"other\":\"0\"")));

		// The plan list sits one level down, under result.payPlanList, and the amount is read from
		// planPrice into getPrice.
		List<ServicePlayBean> plan = parse.serviceOrderJson("{\"code\":10000,\"result\":{\"payPlanList\":[{\"nannyId\":\"1\","
				+ "\"startDate\":\"2026-12-01\",\"reamrk\":\"\",\"id\":\"p1\",\"status\":\"0\",\"planPrice\":\"150\"}]}}");
		assertEquals("150", plan.get(0).getPrice());
		assertEquals("0", plan.get(0).getStatu());

		List<Ayi> ayis = parse.ayiJson("{\"code\":10000,\"result\":[{\"name\":\"王\",\"mobile\":\"1\",\"age\":\"40\",\"jg\":\"\","
				+ "\"photoApp\":\"\",\"sex\":\"女\",\"id\":\"a\",\"gzjy\":\"\",\"isChoose\":\"1\",\"price\":50},"
				+ "{\"name\":\"李\",\"mobile\":\"2\",\"age\":\"41\",\"jg\":\"\",\"photoApp\":\"\",\"sex\":\"女\",\"id\":\"b\","
				+ "\"gzjy\":\"\",\"isChoose\":\"0\",\"price\":60}]}");
		// The second entry's getPosition equals its index 1 in the result array. Its price stays
		// an int because the JSON gives a number.
		assertEquals(1, ayis.get(1).getPosition());
		assertEquals(60, ayis.get(1).getPrice());
		// price must be a number here
		assertNull(parse.ayiJson("{\"code\":10000,\"result\":[{\"name\":\"王\",\"mobile\":\"1\",\"age\":\"40\",\"jg\":\"\","
				+ "\"photoApp\":\"\",\"sex\":\"女\",\"id\":\"a\",\"gzjy\":\"\",\"isChoose\":\"1\",\"price\":\"five\"}]}"));
		// The empty result object has none of the keys the order parser reads, so the parser gives
		// null even though the code is 10000.
		assertNull(parse.parseOrderJson("{\"code\":10000,\"result\":{}}"));
	}

	/**
	 * A known code maps to a label, a drawable or a time unit. An unknown code such as 014 gives
	 * null for a label and 0 for a drawable. Read status 1 and 0 pick different icons.
	 */
	@Test
	public void workTypeMapsServerCodes() {
		assertEquals("临时保洁", WorkType.type("001"));
		assertNull(WorkType.type("014"));
		assertEquals(R.drawable.a_bm, WorkType.typey("013"));
		assertEquals(0, WorkType.typey("014"));
		assertEquals(R.drawable.a_lsbj, WorkType.ReadStatus("1"));
		assertEquals(R.drawable.a_bm, WorkType.ReadStatus("0"));
		assertEquals("小时", WorkType.timedanwei("001"));
		assertEquals("个月", WorkType.timedanwei("013"));
		assertEquals("次", WorkType.timedanwei("012"));
		assertEquals("已支付", WorkType.ispay("1"));
		assertNull(WorkType.btn("3"));
		assertEquals("微信支付", WorkType.paytype(1));
		assertNull(WorkType.paytype(4));
	}

	/**
	 * A number passes only with 11 digits and a known three-digit prefix. 138 and 189 pass, while
	 * 154, 128 and a 10-digit number fail.
	 */
	@Test
	public void mobileCheckTakesElevenDigitsOfTheKnownPrefixes() {
		WorkType check = new WorkType();
		assertTrue(check.isMobile("13812345678"));
		assertTrue(check.isMobile("18912345678"));
		assertFalse(check.isMobile("15412345678"));
		assertFalse(check.isMobile("1381234567"));
		assertFalse(check.isMobile("12812345678"));
	}

	/**
	 * Each builder returns a JSON string. Parsing it back proves that quotes, a line break and a
	 * trailing backslash in user input are escaped and do not break the body.
	 */
	@Test
	public void requestsQuoteTheirValuesAndCarryTheToken() throws Exception {
		JSONObject login = new JSONObject(new CustomeParame().markLogin("boss", "pa\"ss"));
		assertEquals("pa\"ss", login.getString("code"));
		JSONObject head = login.getJSONObject("head");
		assertEquals("boss", head.getString("userId"));
		// The token must be the lowercase hex MD5 of timestamp, user id and sessionId, joined in
		// that order and read back from the head. %032x keeps 32 characters when the digest's top
		// byte is small.
		String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
				(head.getString("timestamp") + "boss" + head.getString("sessionId")).getBytes("UTF-8"))));
		assertEquals(expected, head.getString("token"));

		// The second argument comes back under status and the last under name, which carries a
		// quote.
		JSONObject search = new JSONObject(new CustomeParame().markorderseach("9", "01", "001", "c1", "0", "王\"五"));
		assertEquals("王\"五", search.getString("name"));
		assertEquals("01", search.getString("status"));

		// a new order's free text reads back as typed: quotes, a backslash at the end, a line break
		JSONObject order = new JSONObject(new CustomeParame().markxinorder("9", "001", "1", "A路\"1\"号", "2026-12-01 09:00", "1",
				"13812345678", "说\"轻点\"\n谢谢\\", "1", "0", "", "c1", "0", "0", "", "", "", "", "王\"五", ""));
		assertEquals("A路\"1\"号", order.getString("addr"));
		assertEquals("说\"轻点\"\n谢谢\\", order.getString("remark"));
		assertEquals("王\"五", order.getString("name"));
	}

	@Test
	public void aFailedRequestGivesNull() throws Exception {
		// Port 0 makes the OS hand out a free port. Closing the socket right away leaves nothing
		// listening, so the post fails to connect and Gohttp must turn that failure into null
		// instead of throwing.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertNull(new Gohttp().doHttpPost("http://127.0.0.1:" + port + "/none", "{}"));
	}
}
