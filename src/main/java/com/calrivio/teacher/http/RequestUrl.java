/*
 * Holds the HTTP endpoint addresses as public instance fields, each built when an instance is
 * created by appending a fixed path to one of three base addresses. The system property is read
 * once per instance and replaces all three bases together. appVersion is a separate literal that
 * the property does not affect.
 */
package com.calrivio.teacher.http;

public class RequestUrl {
	/** -Dcalrivio.server=http://host:port points every address at that one server; unset, the defaults stand. */
	private String server = System.getProperty("calrivio.server");
	/**
	 * The server field must stay declared above these fields. Instance initializers run in text
	 * order, and reading it by simple name before its declaration would not compile.
	 */
	public String url=server!=null?server:"http://www.api-host.example";
	public String webPageUrl=server!=null?server:"http://www.web-host.example";
	/**
	 * jditemurl has the same default as webPageUrl, and no field here appends a path to it.
	 */
	public String jditemurl=server!=null?server:"http://www.web-host.example";
	public String login=url+"/jz/business/LoginBusinessAction!managerLogin.do";
	public String ordertype=url+"/jz/business/OrdersBussinessAction!manangerOrderTypeAll.do";
	public String ordersearch=url+"/jz/business/OrdersBussinessAction!managerQueryOrder.do";
	public String orderinfo=url+"/jz/business/OrdersBussinessAction!getOrdersInfo.do";
	public String orderaddtime=url+"/jz/business/OrdersBussinessAction!ordersAddTime.do";
	public String wxurl=url+"/jz/business/PayBussinessAction!getPayImg.do";
	public String ordercreate=url+"/jz/business/CreateOrderBusinessAction!createOrder.do";
	public String orderxianshi=url+"/jz/business/SystemUntilAction!showCreateOrder.do";
	public String versionurl=url+ "/jz/business/SystemUntilAction!versionNo.do";
	public String cadurl=url+"/jz/business/SystemUntilAction!bskList.do";
	public String maicadurl=url+"/jz/business/CouponBusinessAction!createBskOrder.do";
	public String fadxinurl=url+"/jz/business/CouponBusinessAction!sendYzm.do";
	public String yzmaurl=url+"/jz/business/CouponBusinessAction!checkCouPon.do";
	public String zffsurl=url+"/jz/business/SystemUntilAction!payMethod.do";
	public String jdbjurl=url+"/jz/business/NannyTypeBusinessAction!findNannyTypeList.do";
	public String ayiurl=url+"/jz/business/NannyBussinessAction!nannyList.do";
	public String jiageurl=url+"/jz/business/SystemUntilAction!price.do";
	public String tioneurl=url+"/jz/business/CompanyBussinessAction!companyBillCount.do";
	public String titwourl=url+"/jz/business/CompanyBussinessAction!companyBillDetail.do";
	public String iscadurl=url+"/jz/business/CouponBusinessAction!checkUserBsk.do";
	public String mendianurl=url+"/jz/business/CompanyBussinessAction!companyOrderNum.do";
	public String newsUrl=url+"/jz/business/MessageBusinessAction!remindList.do";
	public String clentidurl=url+"/jz/business/NannyBussinessAction!bindMobileClientID.do";
	/**
	 * These addresses are built on webPageUrl rather than url, so with the property unset they
	 * keep the web default.
	 */
	public String lirunUrl=webPageUrl+"/hkwx/app/SystemBillAction!index.do";//渠道账单明细
	public String companyStoreUrl=webPageUrl+"/hkwx/app/CompanyAction!getCompanyOutList.do";//门店列表
	//订单列表
	public String ORDERS_SUCCESS_URL=webPageUrl+"/hkwx/app/PropertyAction!ordersStatus.do";
	
	//添加阿姨
	public String addAyiUrl=webPageUrl+"/hkwx/app/BaomuInfoAction!baomuInfos.do";
	
	//版本号
	public String appVersion="1.4";
}
