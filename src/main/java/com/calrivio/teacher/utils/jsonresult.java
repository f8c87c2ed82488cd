/*
 * Turns JSON response strings from the server into lists or single instances of the app's model
 * classes. Every parser follows the same path: it builds a JSONObject, requires the integer "code"
 * to equal 10000, walks the "result" value, creates one model per entry, fills it through setters
 * and returns it. Any other code, or a JSONException from malformed text or a missing key, ends in
 * a null return, so callers must treat null as failure. Each call also stores its result in the
 * matching field, where it stays until the next call of the same parser replaces it.
 */
package com.calrivio.teacher.utils;

import com.calrivio.teacher.modle.Account;
import com.calrivio.teacher.modle.Ayi;
import com.calrivio.teacher.modle.Jiadian;
import com.calrivio.teacher.modle.Orders;
import com.calrivio.teacher.modle.Ordertype;
import com.calrivio.teacher.modle.Paytype;
import com.calrivio.teacher.modle.ServicePlayBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonresult {

	private Orders orders;
	private Ordertype ordertype;
	/** 订单类型 */
	List<Ordertype> orderlists;
	/** 阿姨清洁订单服务返回数据 */
	private ServicePlayBean serviceplay;
	/**
	 * Each list field is replaced with a new list by its parser, while each single-object field
	 * ends up holding only the last element built in the loop.
	 */
	List<ServicePlayBean> servcielists;
	/** 支付类型 */
	private Paytype pa;
	List<Paytype> palists;
	/** 今日订单 */
	List<Orders> todaylist;

	/** 阿姨列表集合 **/
	private Ayi ayi;
	List<Ayi> ayilists;
	/** 服务项目 家电 */
	private Jiadian jiadian;
	List<Jiadian> jdlists;

	/** 账户信息明细 */
	private Account account;
	List<Account> accountlists;

	/** 订单类型解析 */

	public List<Ordertype> ordertypeJson(String result) {
		// Expects {"code":10000,"result":[{"name":...,"id":...}, ...]}; an empty array gives an
		// empty list, not null.
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 10000) {
				orderlists = new ArrayList<Ordertype>();
				JSONArray teamlist = obj.getJSONArray("result");
				System.out.println("订单类型" + teamlist);
				for (int i = 0; i < teamlist.length(); i++) {
					JSONObject tm = teamlist.getJSONObject(i);
					ordertype = new Ordertype();
					// The entry is added before its fields are set; the list holds the same
					// reference, so the setters called afterwards still apply to the listed entry.
					orderlists.add(ordertype);

					String name = tm.getString("name");
					System.out.println("订单类型名称" + name);
					String id = tm.getString("id");
					ordertype.setName(name);
					ordertype.setId(id);

				}

				return orderlists;
			}
		} catch (JSONException e) {
			// The trace is printed and control falls through to the null return below.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 阿姨订单支付方案解析
	 */

	public List<ServicePlayBean> serviceOrderJson(String result) {

		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 10000) {
				// Unlike ordertypeJson, "result" here is an object, and the entries sit in its
				// "payPlanList" array. Every entry must carry all six keys read below, spelled as
				// they stand (including "reamrk"), or the whole parse returns null.
				JSONObject objects = obj.getJSONObject("result");
				servcielists = new ArrayList<ServicePlayBean>();
				JSONArray resultlist = objects.getJSONArray("payPlanList");

				for (int i = 0; i < resultlist.length(); i++) {
					JSONObject service = resultlist.getJSONObject(i);
					serviceplay = new ServicePlayBean();
					servcielists.add(serviceplay);

					String nannyId = service.getString("nannyId");

					String date = service.getString("startDate");
					String reamrk = service.getString("reamrk");
					String id = service.getString("id");
					String status = service.getString("status");
					String price = service.getString("planPrice");

					serviceplay.setNannyId(nannyId);
					serviceplay.setDate(date);
					serviceplay.setReamrk(reamrk);
					serviceplay.setId(id);
					serviceplay.setStatu(status);
					serviceplay.setPrice(price);

				}

				return servcielists;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 今日订单
	 */

	public List<Orders> paraseToday(String result) {

		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			// The list is created before the code check, so a response with a different code still
			// resets todaylist to an empty list even though the method returns null.
			todaylist = new ArrayList<Orders>();
			if (code == 10000) {
				JSONArray todayArry = obj.getJSONArray("result");
				for (int i = 0; i < todayArry.length(); i++) {

					Orders orders = new Orders();
					todaylist.add(orders);
					JSONObject todayjson = todayArry.getJSONObject(i);
					String nannyTypesName = todayjson.getString("nannyTypesName");
					String orderid = todayjson.getString("id");
					String serviceLength = todayjson.getString("serviceLength");
					String serviceTime = todayjson.getString("serviceTime");
					String addr = todayjson.getString("addr");
					String price = todayjson.getString("price");
					// status is read as an int and turned back into a string with String.valueOf;
					// for example, 2 becomes "2", the same form that WorkType.btn compares
					// against.
					int status = todayjson.getInt("status");
					String customerid = todayjson.getString("customerId");
					String isnotice = todayjson.getString("isNotice");

					String statu=String.valueOf(status);
					orders.setNannyTypesName(nannyTypesName);
					orders.setId(orderid);
					orders.setServiceTime(serviceTime);
					orders.setServiceLength(serviceLength);
					orders.setPrice(price);
					orders.setAddr(addr);
					orders.setStatu(statu);
					orders.setIsNotice(isnotice);
					orders.setCustomerId(customerid);

				}
				return todaylist;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/** 订单详情解析 */
	public Orders parseOrderJson(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 10000) {
				// The order sits two levels down, under result.orders; the outer result object is
				// only printed.
				JSONObject objects = obj.getJSONObject("result");
				System.out.println("99999999999999----"+objects);

				JSONObject resultorder = objects.getJSONObject("orders");
				System.out.println("b8b8b8b8b8b8b8----"+resultorder);
				orders = new Orders();

				// All 25 keys read from here on are required: a missing one throws JSONException,
				// which is caught below and becomes a null return.
				String cycleType = resultorder.getString("cycleType");
				String nannyTypes = resultorder.getString("nannyTypes");
				String nannyNames = resultorder.getString("nannyNames");

				String nannyTypesName = resultorder.getString("nannyTypesName");
				String id = resultorder.getString("id");
				String nannyIds = resultorder.getString("nannyIds");

				String isPay = resultorder.getString("isPay");
				String payTypeName = resultorder.getString("payTypeName");
				String chirldType = resultorder.getString("chirldType");
				// isHome and payType stay ints on the model, while status is converted to a string
				// the same way as in paraseToday.
				int isHome = resultorder.getInt("isHome");
				String remark = resultorder.getString("remark");

				String serviceLength = resultorder.getString("serviceLength");

				String serviceTime = resultorder.getString("serviceTime");

				String addr = resultorder.getString("addr");
				String startDate = resultorder.getString("startDate");
				String endDate = resultorder.getString("endDate");

				String youhuiMoney = resultorder.getString("youhuiMoney");
				String youhuiName = resultorder.getString("youhuiName");
				String price = resultorder.getString("price");
				String jsMoney = resultorder.getString("jsMoney");
				int status = resultorder.getInt("status");
				int payTyp = resultorder.getInt("payType");
				String isnotice = resultorder.getString("isNotice");

				String customerid = resultorder.getString("customerId");
				String customerName = resultorder.getString("customerName");

				String statu = String.valueOf(status);
				orders.setNannyTypes(nannyTypes);
				orders.setNannyNames(nannyNames);
				orders.setNannyTypesName(nannyTypesName);
				orders.setId(id);
				orders.setIsPay(isPay);
				orders.setPayTypeName(payTypeName);
				orders.setIsHome(isHome);
				orders.setRemark(remark);
				orders.setServiceTime(serviceTime);
				orders.setServiceLength(serviceLength);
				orders.setAddr(addr);
				orders.setStartDate(startDate);
				orders.setEndDate(endDate);
				orders.setPrice(price);

				orders.setJsMoney(jsMoney);
				orders.setYouhuiMoney(youhuiMoney);
				orders.setYouhuiName(youhuiName);

				orders.setCustomerId(customerid);
				orders.setCustomerName(customerName);

				orders.setStatu(statu);
				orders.setIsNotice(isnotice);

				orders.setPayType(payTyp);
				orders.setNannyIds(nannyIds);
				orders.setChirldType(chirldType);
				orders.setCycleType(cycleType);

				return orders;

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/** 阿姨列表信息解析 */
	public List<Ayi> ayiJson(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 10000) {
				ayilists = new ArrayList<Ayi>();
				JSONArray teamlist = obj.getJSONArray("result");
				System.out.println("订单类型" + teamlist);
				for (int i = 0; i < teamlist.length(); i++) {
					JSONObject tm = teamlist.getJSONObject(i);
					ayi = new Ayi();
					ayilists.add(ayi);
					String name = tm.getString("name");
					String mobile = tm.getString("mobile");
					String age = tm.getString("age");
					String jg = tm.getString("jg");
					String photoApp = tm.getString("photoApp");
					String sex = tm.getString("sex");
					String id = tm.getString("id");
					String gzjy = tm.getString("gzjy");
					String isChoose = tm.getString("isChoose");
					// price is read with getInt, so a value that cannot be read as a number fails
					// the whole list.
					int price = tm.getInt("price");
					ayi.setName(name);
					ayi.setAge(age);
					ayi.setGzjy(gzjy);
					ayi.setId(id);
					ayi.setPhotoApp(photoApp);
					ayi.setSex(sex);
					ayi.setJg(jg);
					// Stores the entry's index in the response array; because entries are added in
					// order, it is also its index in ayilists, so the third entry gets 2.
					ayi.setPosition(i);
					ayi.setPrice(price);
					ayi.setMobile(mobile);
					ayi.setIsChoose(isChoose);

				}

				return ayilists;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/** 家电清洁服务项目 */
	public List<Jiadian> jdJson(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");

			if (code == 10000) {
				jdlists = new ArrayList<Jiadian>();
				JSONArray teamlist = obj.getJSONArray("result");
				System.out.println("清洁项目" + teamlist);

				for (int i = 0; i < teamlist.length(); i++) {
					JSONObject tm = teamlist.getJSONObject(i);
					jiadian = new Jiadian();
					jdlists.add(jiadian);
					String name = tm.getString("name");
					String imgPath = tm.getString("imgPath");
					// Only price is numeric; num is kept as a string, so any count arithmetic has
					// to convert it first.
					int price = tm.getInt("price");
					String type = tm.getString("type");
					String id = tm.getString("id");
					String num = tm.getString("num");

					jiadian.setId(id);
					jiadian.setImgPath(imgPath);
					jiadian.setPrice(price);
					jiadian.setName(name);
					jiadian.setType(type);
					jiadian.setNum(num);

				}
				return jdlists;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 支付类型 */
	public List<Paytype> paJson(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 10000) {
				// Same shape as ordertypeJson: a flat "result" array whose entries carry only
				// "name" and "id".
				palists = new ArrayList<Paytype>();
				JSONArray teamlist = obj.getJSONArray("result");
				System.out.println("支付类型" + teamlist);

				for (int i = 0; i < teamlist.length(); i++) {
					JSONObject tm = teamlist.getJSONObject(i);
					pa = new Paytype();
					palists.add(pa);
					String name = tm.getString("name");
					String id = tm.getString("id");
					pa.setName(name);
					pa.setId(id);

				}

				return palists;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 账户信息明细列表解析 */
	public List<Account> accountJson(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			if (code == 10000) {
				// Each entry needs money, type, nannyName, detailDate and nannyType; all five are
				// kept as raw strings.
				accountlists = new ArrayList<Account>();
				JSONArray teamlist = obj.getJSONArray("result");
				System.out.println("账户信息明细列表" + teamlist);

				for (int i = 0; i < teamlist.length(); i++) {
					JSONObject tm = teamlist.getJSONObject(i);
					account = new Account();
					accountlists.add(account);
                    
					String money = tm.getString("money");
					String type = tm.getString("type");
					String nannyName = tm.getString("nannyName");
					String detailDate = tm.getString("detailDate");
					String nannyType = tm.getString("nannyType");

					account.setMoney(money);
					account.setType(type);
					account.setNannyName(nannyName);
					account.setDetailDate(detailDate);
					account.setNannyType(nannyType);
				}
				return accountlists;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
