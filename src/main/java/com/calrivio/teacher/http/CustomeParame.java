/*
 * Builds the JSON request bodies sent to the server, each public method returning a string with a
 * shared "head" object (token, timestamp, userId, sessionId) plus its own fields. Every call takes
 * a fresh timestamp from SingUtil.create_timestamp and reads the current static
 * SingUtil.sessionId. It then passes the timestamp, the user id string and the session id to
 * SingUtil.jiamiUtil to get the token, so the session id must already hold its value when a body
 * is built. Caller values go through esc before they are inserted, except in markValidated, which
 * only trims.
 */
package com.calrivio.teacher.http;

import com.calrivio.teacher.utils.SingUtil;

public class CustomeParame {
	/**
	 * 转义JSON字符串值：引号、反斜杠和控制字符
	 */
	private static String esc(String value) {
		StringBuilder out = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
	/**
	 * 短信验证码
	 */
	public String markValidated(String userId) {
		// The id is only trimmed, so it goes into both the token and the JSON exactly as trimmed.
		// A null userId throws NullPointerException here.
		String myuserId = userId.trim();
		// The timestamp is taken once and used for both the token and the "timestamp" field, so
		// the two always match within one body.
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		// The token comes from the same timestamp, user id and session id strings that are written
		// into head. If one of them changes in the format call but not here, the token and the
		// body stop agreeing.
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"}}";
		return String.format(jsonMsg,token,timestamp,myuserId,sessionId);
	}
	/**
	 * 登陆参数拼接
	 * @param etusername
	 * @param etpassword
	 */
	public String markLogin(String etusername, String etpassword) {
		// Username and password are escaped but not trimmed. The escaped username is both the head
		// userId and the token input, and the password goes out under the "code" key.
		String myetusername = esc(etusername);
		String myetpassword = esc(etpassword);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myetusername, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"code\":\"%s\"}";
		// The arguments fill the %s slots strictly by position, so their order must follow the
		// template. An escaped value that contains % is safe because it is an argument and is not
		// read as a format pattern.
		return String.format(jsonMsg,token,timestamp,myetusername,sessionId,myetpassword);
	}
	public String markverson(String userId, String type) {
		String myuserId = esc(userId);
		String mytype = esc(type);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"type\":\"%s\"}";
		return String.format(jsonMsg,token,timestamp,myuserId,sessionId,mytype);
	}
	public String markmendianti(String userId, String companyId) {
		String myuserId = esc(userId);
		String mycompanyId = esc(companyId);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\"}";
		return String.format(jsonMsg,token,timestamp,myuserId,sessionId,mycompanyId);
	}
	/**
	 * Same shape as markmendianti, with a date field added after companyId.
	 */
	public String markmendiantitwo(String userId, String companyId, String date) {
		String myuserId = esc(userId);
		String mycompanyId = esc(companyId);
		String mydate = esc(date);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\",\"date\":\"%s\"}";
		return String.format(jsonMsg,token,timestamp,myuserId,sessionId,mycompanyId,mydate);
	}
	/**
	 * Here customerId, not a user id, fills the head userId field and is the token input.
	 */
	public String markiscad(String customerId, String nannyTypes, String values) {
		String mycustomerId = esc(customerId);
		String mynannytype = esc(nannyTypes);
		String myvalues = esc(values);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, mycustomerId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"nannyTypes\":\"%s\",\"values\":\"%s\"}";
		return String.format(jsonMsg,token,timestamp,mycustomerId,sessionId,mynannytype,myvalues);
	}
	public String markorderInfo(String userId, String ordersId) {
		String myordersId = esc(ordersId);
		String myuserId = esc(userId);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"ordersId\":\"%s\"}";
		return String.format(jsonMsg,token,timestamp,myuserId,sessionId,myordersId);
	}
	public String markaddtime(String userId, String ordersId, String hours, String cardId) {
		String myordersId = esc(ordersId);
		String myuserId = esc(userId);
		// Hours, like every body value here, is sent as a quoted JSON string, so 2 goes out as
		// "2".
		String myhours = esc(hours);
		String mycardId = esc(cardId);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"ordersId\":\"%s\",\"hours\":\"%s\",\"cardId\":\"%s\"}";
		return String.format(jsonMsg,token,timestamp,myuserId,sessionId,myordersId,myhours,mycardId);
	}
	/**
	 * ordersId and payPlanId come before head in the output text, so the format arguments list
	 * those two first, then token, timestamp, userId and sessionId.
	 */
	public String markWx(String ordersId, String payPlanId, String userId) {
		String myordersId = esc(ordersId);
		String mypayPlanId = esc(payPlanId);
		String myuserId = esc(userId);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"ordersId\":\"%s\",\"payPlanId\":\"%s\",\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"}}";
		return String.format(jsonMsg,myordersId,mypayPlanId,token,timestamp,myuserId,sessionId);
	}
	public String markxinorder(String userId, String nannyTypes, String type,
			String addr, String serviceTime, String numbers,
			String customerId, String remark, String payType,
			String discountType, String code, String companyId, String isHome,
			String sourse, String fwItem, String cardId, String cycleType,
			String serviceLength,String name, String id) {
		// Each of the twenty parameters is trimmed and then escaped, so surrounding blanks never
		// reach the body. A null in any of them throws NullPointerException at trim.
		String userIds = esc(userId.trim());
		String nannyType = esc(nannyTypes.trim());
		String myType = esc(type.trim());
		String myaddr = esc(addr.trim());
		String myserviceTime = esc(serviceTime.trim());
		String mynumbers = esc(numbers.trim());
		String mycustomerId = esc(customerId.trim());
		String myremark = esc(remark.trim());
		String mypayType = esc(payType.trim());
		String mydiscountType = esc(discountType.trim());
		String mycode = esc(code.trim());
		String mycompanyId = esc(companyId.trim());
		String myisHome = esc(isHome.trim());
		String mysourse = esc(sourse.trim());
		String myfwItem = esc(fwItem.trim());
		String mycardId = esc(cardId.trim());
		String mycycleType = esc(cycleType.trim());
		String myserviceLength = esc(serviceLength.trim());
		String myname = esc(name.trim());
		String myid = esc(id.trim());
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		// The token input is the trimmed, escaped id, the same string written into head.
		String token = SingUtil.jiamiUtil(timestamp, userIds, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"nannyTypes\":\"%s\",\"type\":\"%s\",\"addr\":\"%s\",\"serviceTime\":\"%s\",\"numbers\":\"%s\",\"customerId\":\"%s\",\"remark\":\"%s\",\"payType\":\"%s\",\"discountType\":\"%s\",\"code\":\"%s\",\"companyId\":\"%s\",\"isHome\":\"%s\",\"sourse\":\"%s\",\"fwItem\":\"%s\",\"cardId\":\"%s\",\"cycleType\":\"%s\",\"serviceLength\":\"%s\",\"name\":\"%s\",\"id\":\"%s\"}";
		// There are twenty-three %s slots: four head values, then nineteen body values in template
		// order. A missing argument makes String.format throw MissingFormatArgumentException, and
		// an extra one is silently ignored, so the list must grow or shrink together with the
		// template.
		return String.format(jsonMsg,token,timestamp,userIds,sessionId,nannyType,myType,myaddr,myserviceTime,mynumbers,mycustomerId,myremark,mypayType,mydiscountType,mycode,mycompanyId,myisHome,mysourse,myfwItem,mycardId,mycycleType,myserviceLength,myname,myid);
	}
	public String markorderseach(String userId, String status, String type,
			String companyId, String lastId, String name) {
		String myuserId = esc(userId);
		String mystatus = esc(status);
		String mycompanyId = esc(companyId);
		String name1 = esc(name);
		String type1 = esc(type);
		String mylastId = esc(lastId);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"status\":\"%s\",\"type\":\"%s\",\"companyId\":\"%s\",\"lastId\":\"%s\",\"name\":\"%s\"}";
		return String.format(jsonMsg, token, timestamp,myuserId,sessionId,mystatus,type1,mycompanyId,mylastId,name1);
	}
	public String markayiseach(String userId, String companyId, String nannyTypes,
			String name, String lastId, String nannyId) {
		String myuserId = esc(userId);
		String mycompanyId = esc(companyId);
		String name1 = esc(name);
		String mynannyTypes = esc(nannyTypes);
		String mylastId = esc(lastId);
		String mynannyId = esc(nannyId);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\",\"nannyTypes\":\"%s\",\"name\":\"%s\",\"lastId\":\"%s\",\"nannyId\":\"%s\"}";
		return String.format(jsonMsg, token, timestamp,myuserId,sessionId,mycompanyId,mynannyTypes,name1,mylastId,mynannyId);
	}
	public String markjiage(String userId, String companyId, String nannyTypes) {
		String myuserId = esc(userId);
		String mycompanyId = esc(companyId);
		String mynannyTypes = esc(nannyTypes);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\",\"nannyTypes\":\"%s\"}";
		return String.format(jsonMsg, token, timestamp,myuserId,sessionId,mycompanyId,mynannyTypes);
	}
	public String markzffs(String userId, String type) {
		String userId1 = esc(userId);
		String type1 = esc(type);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, userId1, sessionId);
		// The "id" value is a fixed "2" in the template, so only type varies with the caller.
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"id\":\"2\",\"type\":\"%s\"}";
		return String.format(jsonMsg, token, timestamp,userId1,sessionId,type1);
	}
	public String markyzma(String userId, String type, String nannyTypes,
			String code, String values) {
		String mytype = esc(type);
		String myuserId = esc(userId);
		String mynannyTypes =esc(nannyTypes);
		String mycode =esc(code);
		String myvalues = esc(values);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"type\":\"%s\",\"nannyTypes\":\"%s\",\"code\":\"%s\",\"values\":\"%s\"}";
		return String.format(jsonMsg, token, timestamp,myuserId,sessionId,mytype,mynannyTypes,mycode,myvalues);
	}
	public String markmaika(String userId, String price, String serviceTime,
			String companyId, String name, String customerId, String remark,
			String type, String values, String payType) {
		String myuserId = esc(userId);
		String myprice =esc(price);
		String mycompanyId = esc(companyId);
		String name1 = esc(name);
		String serviceTime1 = esc(serviceTime);
		String customerId1 = esc(customerId);
		String remark1 = esc(remark);
		String type1 = esc(type);
		String values1 = esc(values);
		String payType1 = esc(payType);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"price\":\"%s\",\"serviceTime\":\"%s\",\"companyId\":\"%s\",\"name\":\"%s\",\"customerId\":\"%s\",\"remark\":\"%s\",\"type\":\"%s\",\"values\":\"%s\",\"payType\":\"%s\"}";
		return String.format(jsonMsg, token, timestamp,myuserId,sessionId,myprice,serviceTime1,mycompanyId,name1,customerId1,remark1,type1,values1,payType1);
	}
	/**
	 * Produces the same shape as markmendianti: the head plus companyId.
	 */
	public String newsList(String userId, String companyId) {
		String myuserId = esc(userId);
		String mycompanyId =esc(companyId);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\"}";
		return String.format(jsonMsg, token, timestamp,myuserId,sessionId,mycompanyId);
	}

	public String markclentid(String userId, String clientId, String type) {
		String myuserId = esc(userId);
		String myclientId = esc(clientId);
		String mytype = esc(type);
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		// The "os" and "values" fields are literals in the template; only clientId and type come
		// from the caller.
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"clientId\":\"%s\",\"type\":\"%s\",\"os\":\"1\",\"values\":\"teacher\"}";
		return String.format(jsonMsg, token, timestamp,myuserId,sessionId,myclientId,mytype);
	}
}
