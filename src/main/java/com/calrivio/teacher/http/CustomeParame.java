package com.calrivio.teacher.http;

import com.calrivio.teacher.utils.SingUtil;

public class CustomeParame {
	/**
	 * 短信验证码
	 */
	public String markValidated(String etusername) {
		String usernames = etusername.trim();
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, usernames, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"}}";
		String js = String.format(jsonMsg,token,timestamp,usernames,sessionId);
		return js;
	}
	/**
	 * 登陆参数拼接
	 * @param etusername
	 * @param etpassword
	 */
	public String markLogin(String etusername, String etpassword) {
		String myetusername = etusername.replace("\"","\\\"");
		String myetpassword = etpassword.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myetusername, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"code\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,myetusername,sessionId,myetpassword);
		return js;
	}
	public String markverson(String type, String companyId) {
		String mytype = type.replace("\"","\\\"");
		String mycompanyId = companyId.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, mytype, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"type\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,mytype,sessionId,mycompanyId);
		return js;
	}
	public String markmendianti(String type, String companyId) {
		String mytype = type.replace("\"","\\\"");
		String mycompanyId = companyId.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, mytype, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,mytype,sessionId,mycompanyId);
		return js;
	}
	public String markmendiantitwo(String type, String companyId, String date) {
		String mytype = type.replace("\"","\\\"");
		String mycompanyId = companyId.replace("\"","\\\"");
		String mydate = date.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, mytype, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\",\"date\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,mytype,sessionId,mycompanyId,mydate);
		return js;
	}
	public String markiscad(String type, String nannyTypes, String values) {
		String mytype = type.replace("\"","\\\"");
		String mynannytype = nannyTypes.replace("\"","\\\"");
		String myvalues = values.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, mytype, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"nannyTypes\":\"%s\",\"values\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,mytype,sessionId,mynannytype,myvalues);
		return js;
	}
	public String markorderInfo(String etusername, String type) {
		String mytype = type.replace("\"","\\\"");
		String musername = etusername.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, musername, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"ordersId\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,musername,sessionId,mytype);
		return js;
	}
	public String markaddtime(String etusername, String ordersId, String hours, String cardId) {
		String myordersId = ordersId.replace("\"","\\\"");
		String musername = etusername.replace("\"","\\\"");
		String myhours = hours.replace("\"","\\\"");
		String mycardId = cardId.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, musername, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"ordersId\":\"%s\",\"hours\":\"%s\",\"cardId\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,musername,sessionId,myordersId,myhours,mycardId);
		return js;
	}
	public String markWx(String etusername, String type, String musername) {
		String myordersId = etusername.replace("\"","\\\"");
		String mypayPlanId = type.replace("\"","\\\"");
		String musernames = musername.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, musernames, sessionId);
		String jsonMsg = "{\"ordersId\":\"%s\",\"payPlanId\":\"%s\",\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"}}";
		String js = String.format(jsonMsg,myordersId,mypayPlanId,token,timestamp,musernames,sessionId);
		return js;
	}
	public String markxinorder(String userId, String nannyTypes, String type,
			String addr, String serviceTime, String numbers,
			String customerId, String remark, String payType,
			String discountType, String code, String companyId, String isHome,
			String sourse, String fwItem, String cardId, String cycleType,
			String serviceLength,String name, String id) {
		String userIds = userId.trim();
		String nannyType = nannyTypes.trim();
		String myType = type.trim();
		String myaddr = addr.trim();
		String myserviceTime = serviceTime.trim();
		String mynumbers = numbers.trim();
		String mycustomerId = customerId.trim();
		String myremark = remark.trim();
		String mypayType = payType.trim();
		String mydiscountType = discountType.trim();
		String mycode = code.trim();
		String mycompanyId = companyId.trim();
		String myisHome = isHome.trim();
		String mysourse = sourse.trim();
		String myfwItem = fwItem.trim();
		String mycardId = cardId.trim();
		String mycycleType = cycleType.trim();
		String myserviceLength = serviceLength.trim();
		String myname = name.trim();
		String myid = id.trim();
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, userIds, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"nannyTypes\":\"%s\",\"type\":\"%s\",\"addr\":\"%s\",\"serviceTime\":\"%s\",\"numbers\":\"%s\",\"customerId\":\"%s\",\"remark\":\"%s\",\"payType\":\"%s\",\"discountType\":\"%s\",\"code\":\"%s\",\"companyId\":\"%s\",\"isHome\":\"%s\",\"sourse\":\"%s\",\"fwItem\":\"%s\",\"cardId\":\"%s\",\"cycleType\":\"%s\",\"serviceLength\":\"%s\",\"name\":\"%s\",\"id\":\"%s\"}";
		String js = String.format(jsonMsg,token,timestamp,userIds,sessionId,nannyType,myType,myaddr,myserviceTime,mynumbers,mycustomerId,myremark,mypayType,mydiscountType,mycode,mycompanyId,myisHome,mysourse,myfwItem,mycardId,mycycleType,myserviceLength,myname,myid);
		return js;
	}
	public String markorderseach(String userId, String status, String type,
			String companyId, String lastId, String name) {
		String myuserId = userId.replace("\"","\\\"");
		String mystatus = status.replace("\"","\\\"");
		String mycompanyId = companyId.replace("\"","\\\"");
		String name1 = name.replace("\"","\\\"");
		String type1 = type.replace("\"","\\\"");
		String id = lastId.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"status\":\"%s\",\"type\":\"%s\",\"companyId\":\"%s\",\"lastId\":\"%s\",\"name\":\"%s\"}";
		String js = String.format(jsonMsg, token, timestamp,myuserId,sessionId,mystatus,type1,mycompanyId,id,name1);
		return js;
	}
	public String markayiseach(String userId, String companyId, String nannyTypes,
			String name, String lastId, String id) {
		String myuserId = userId.replace("\"","\\\"");
		String mycompanyId = companyId.replace("\"","\\\"");
		String name1 = name.replace("\"","\\\"");
		String type1 = nannyTypes.replace("\"","\\\"");
		String id1 = lastId.replace("\"","\\\"");
		String lastid = id.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\",\"nannyTypes\":\"%s\",\"name\":\"%s\",\"lastId\":\"%s\",\"nannyId\":\"%s\"}";
		String js = String.format(jsonMsg, token, timestamp,myuserId,sessionId,mycompanyId,type1,name1,id1,lastid);
		return js;
	}
	public String markjiage(String userId, String companyId, String nannyTypes) {
		String myuserId = userId.replace("\"","\\\"");
		String mycompanyId = companyId.replace("\"","\\\"");
		String type1 = nannyTypes.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\",\"nannyTypes\":\"%s\"}";
		String js = String.format(jsonMsg, token, timestamp,myuserId,sessionId,mycompanyId,type1);
		return js;
	}
	public String markzffs(String userId, String type) {
		String userId1 = userId.replace("\"","\\\"");
		String type1 = type.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, userId1, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"id\":\"2\",\"type\":\"%s\"}";
		String js = String.format(jsonMsg, token, timestamp,userId1,sessionId,type1);
		return js;
	}
	public String markyzma(String etusername, String type, String nannyTypes,
			String code, String values) {
		String mytype = type.replace("\"","\\\"");
		String musername = etusername.replace("\"","\\\"");
		String mynannyTypes =nannyTypes.replace("\"","\\\"");
		String mycode =code.replace("\"","\\\"");
		String myvalues = values.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, musername, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"type\":\"%s\",\"nannyTypes\":\"%s\",\"code\":\"%s\",\"values\":\"%s\"}";
		String js = String.format(jsonMsg, token, timestamp,musername,sessionId,mytype,mynannyTypes,mycode,myvalues);
		return js;
	}
	public String markmaika(String userId, String price, String serviceTime,
			String companyId, String name, String customerId, String remark,
			String type, String values, String payType) {
		String myuserId = userId.replace("\"","\\\"");
		String myprice =price.replace("\"","\\\"");
		String mycompanyId = companyId.replace("\"","\\\"");
		String name1 = name.replace("\"","\\\"");
		String serviceTime1 = serviceTime.replace("\"","\\\"");
		String customerId1 = customerId.replace("\"","\\\"");
		String remark1 = remark.replace("\"","\\\"");
		String type1 = type.replace("\"","\\\"");
		String values1 = values.replace("\"","\\\"");
		String payType1 = payType.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"price\":\"%s\",\"serviceTime\":\"%s\",\"companyId\":\"%s\",\"name\":\"%s\",\"customerId\":\"%s\",\"remark\":\"%s\",\"type\":\"%s\",\"values\":\"%s\",\"payType\":\"%s\"}";
		String js = String.format(jsonMsg, token, timestamp,myuserId,sessionId,myprice,serviceTime1,mycompanyId,name1,customerId1,remark1,type1,values1,payType1);
		return js;
	}
	public String newsList(String userId, String companyId) {
		String myuserId = userId.replace("\"","\\\"");
		String mycompanyId =companyId.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"companyId\":\"%s\"}";
		String js = String.format(jsonMsg, token, timestamp,myuserId,sessionId,mycompanyId);
		return js;
	}

	public String markclentid(String userId, String clientId, String type) {
		String myuserId = userId.replace("\"","\\\"");
		String myclientId = clientId.replace("\"","\\\"");
		String mytype = type.replace("\"","\\\"");
		String timestamp = SingUtil.create_timestamp();
		String sessionId = SingUtil.sessionId;
		String token = SingUtil.jiamiUtil(timestamp, myuserId, sessionId);
		String jsonMsg = "{\"head\":{\"token\":\"%s\",\"timestamp\":\"%s\",\"userId\":\"%s\",\"sessionId\":\"%s\"},\"clientId\":\"%s\",\"type\":\"%s\",\"os\":\"1\",\"values\":\"teacher\"}";
		String js = String.format(jsonMsg, token, timestamp,myuserId,sessionId,myclientId,mytype);
		return js;
	}
}
