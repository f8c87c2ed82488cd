/*
 * Carries one service order's data between layers as a flat bean: customer and address references,
 * status codes, service dates and times, fees, trial-work terms, ratings and display names. Values
 * enter only through setters and leave through getters. No method reads another field, checks a
 * value or derives one from others, so any total or status change must be computed by the caller.
 * Amounts use mixed types (String, int and double) and flags mix String and int, so an unset
 * String reads null while an unset int or double reads 0.
 */
package com.calrivio.teacher.modle;

import java.util.Date;

/**
 * @Description: 订单VO
 */
public class Orders
{
	private static final long serialVersionUID = -3685303959243724060L;
	private String id;
	/**
	 * customerAddrId references a stored address while addr holds address text, and setting one
	 * does not fill the other.
	 */
	private String customerAddrId;
	private String cityId;
	/**
	 * Separate from the int status field, so setting one never updates the other; code that reads
	 * order state must know which one its data source fills.
	 */
	private String statu;
	private String addr;// 服务地址
	/**
	 * The total is held as a String, unlike deposit and the other int amounts, so arithmetic needs
	 * parsing first: "300" must become 300 before a deposit of 100 is added. A null or non-numeric
	 * value fails at parse time, not here.
	 */
	private String price;// 总金额
	private String customerId;// 委托人
	private String remark;// 备注
	// 0:电话下单 1:小程序下单 2:客户订单转单
	private int type;
	// 状态 0：不合适取消订单，1：未预约，2：待面试，3：待上岗4:服务其中，5退单中；6，已完成；7：合同到期；8：已提停；9.预约中；10:保存；11.提交取消
	private int status;

	/**
	 * Kept as free-form text; nothing here parses it or checks that it falls before endDate.
	 */
	private String startDate;// 服务开始日期
	private String endDate;// 服务结束日期

	private String serviceTime;// 到岗服务时间
	private String serviceLength;// 服务时长
	private String nannyTypes;// 阿姨类型
	private String workType;// 上班类型
	private String chirldType;
	/**
	 * deposit is an int, dingjinMoney a double and earnest a String; the three are independent
	 * fields, and none is copied into another here.
	 */
	private int deposit;// 定金
	/**
	 * A double, so fractional amounts such as 12.5 are kept, unlike the int fees; adding it to an
	 * int amount widens the sum to double.
	 */
	private double discount;// 折扣金额
	private int payType;// 支付方式
	private String cycleType;// 服务周期
	private int secondary;// 年龄层次
	private String jisuanContext;// 结算方式
	private int peopleNum;// 老人口数
	private int childNum;// 小孩口数
	private int acreageNum;// 面积;
	/**
	 * Unit prices are stored beside their counts, but no product is formed here: 2 children at 500
	 * each gives 1000 only if a caller multiplies childNum by childPrice.
	 */
	private int childPrice;// 小孩单价
	private int peoplePrice;// 老人单价
	private int acreagePrice;// 人均面积;

	/**
	 * An int fee, separate from the double intermeFee declared later; each has its own accessors,
	 * and writing one leaves the other unchanged.
	 */
	private int intermediaries;// 中介费
	private int introduce;// 引介费
	private int insurance;// 意外险
	private int transport;// 车费补贴
	private int isTry;// 是否试工
	private int tryDay;// 试工天数
	private int tryDayPrice;// 试工单价
	/**
	 * Stored on its own and not derived from tryDay and tryDayPrice, so 3 days at 150 yields 450
	 * only if a caller sets it.
	 */
	private int tryPrice;// 试工金额
	private int tryStatus;// 试工状态
	/**
	 * An int flag, so unset reads 0, while flags such as isContract are Strings and read null when
	 * unset.
	 */
	private int isZl;
	private int fzlPrice;

	/**
	 * Independent of hopeMaxPrice and hopeMinPrice further down, which differ only in case and
	 * have their own accessors; writing one pair leaves the other at 0.
	 */
	private int hopemaxprice;
	private int hopeminprice;

	private String mode;
	private String formalId;
	private String zdgDeposit;
	private String agentJs;
	private double dingjinMoney;
	private String withSleep; // 住家模式
	/**
	 * Stores the code string as given; no mapping to the listed meanings happens in this class.
	 */
	private String lucnhOrDinner; // ‘1、双进 2、单
									// 进；3、拜访；4、电话邀约；5、微信邀约；6、自己筛选简历’
	private String recommendId; // 阿姨ID
	private String isAssess; // 客户是否评价

	private String customerCardId;
	private String tryjsContext;
	private int isHome;// 游学
	private int housingPrice;// 住宿费
	private int carPrice;// 车费
	private int isCusRemark;// 是否评价

	/**
	 * @Fields isCleanAgent : 是否加清洁剂
	 */
	private String isCleanAgent;

	/**
	 * @Fields cleanAgentMoney : 清洁剂金额
	 */
	private int cleanAgentMoney;
	/**
	 * @Fields isCleanSuit : 是否开走百洁套装
	 */
	private String isCleanSuit;
	/**
	 * @Fields cleanSuitMoney : 百洁套装金额
	 */
	private int cleanSuitMoney;
	/**
	 * @Fields hopeMinPrice : 希望最小价格
	 */
	private int hopeMinPrice;
	/**
	 * @Fields hopeMaxPrice : 希望最大价格
	 */
	private int hopeMaxPrice;
	/**
	 * @Fields intermeFee : 中介费（老人说是区域）
	 */
	private double intermeFee;
	/**
	 * @Fields platformFee : 平台费（老人说是小区）
	 */
	private double platformFee;
	/**
	 * @Fields good : 好评率
	 */
	private double good;
	/**
	 * @Fields middle : 中评率
	 */
	private double middle;
	/**
	 * @Fields bad : 差评率
	 */
	private double bad;
	/**
	 * @Fields append : 追评率
	 */
	private double append;
	/**
	 * @Fields gj : 年龄要求
	 */
	private String gj;
	/**
	 * @Fields propertyAreaId : 物业区域id
	 */
	private String propertyAreaId;
	/**
	 * @Fields buildId : 物业楼盘id
	 */
	private String buildId;
	/**
	 * @Fields qrDate : 签合同日期
	 */
	private String qrDate;
	/**
	 * @Fields qrPeople : 签合同人姓名
	 */
	private String qrPeople;
	/**
	 * @Fields nannyNames : 阿姨姓名拼接
	 */
	private String nannyNames;
	/**
	 * @Fields serviceOption : 服务内容
	 */
	private String serviceOption;
	/**
	 * @Fields earnest : 订金
	 */
	private String earnest;
	/**
	 * A String flag with no values documented here; unset reads null.
	 */
	private String isZz;

	/**
	 * Stored as set; nannyWeekPrice beside it is a double, and nothing here relates the two.
	 */
	private int nannyWeekDayOff;// 阿姨的休息日
	private double nannyWeekPrice;// 正常周工资

	private String proporId;// 开发商

	private String isZwlc;// 是否走完整流程

	private String isContract;// 是否签合同

	/**
	 * The comment gives "0" for not opened, but since this is a String an unset value is null, so
	 * a check for "0" alone misses orders where it was never set.
	 */
	private String isNotice;// 是否打开短信沟通列表（0:为未打开）

	private String ists;

	private String isInterView;// 是否面试1.面试，0没有

	private String isOnLinePay;// 是否线上支付

	private String isVisit;// 是否回访

	private String adminRemark;

	/**
	 * The default "0" named in the comment is not assigned here; a new instance holds null until
	 * setIsPay is called.
	 */
	private String isPay;// 是否支付过(默认是没有0)(非支付宝订单)

	private int wyjs; // 物业介绍是否打款

	private int sourse;

	private String companyName;
	private String streetName;

	/**
	 * Display text for nannyTypes, filled separately, so it can be null while nannyTypes is set.
	 */
	private String nannyTypesName;

	private String workTypeName;
	/**
	 * A display name kept beside customerId; nothing keeps the two consistent.
	 */
	private String customerName;
	/**
	 * An int like most fees, while price is a String, so comparing the two needs a conversion.
	 */
	private int monthPrice;

	/**
	 * Accessors may precede their field's declaration, as with nannyIds here; Java resolves fields
	 * regardless of order, so moving declarations changes no behaviour.
	 */
	public String getNannyIds()
	{
		return nannyIds;
	}

	public void setNannyIds(String nannyIds)
	{
		this.nannyIds = nannyIds;
	}

	private String companyId;
	/**
	 * Stored as one String; any joining or splitting of several ids happens outside this class,
	 * and nannyNames is not derived from it.
	 */
	private String nannyIds;

	/**
	 * The coupon amount is a String, so subtracting it from an int or double total needs parsing;
	 * null means no value was set.
	 */
	private String youhuiMoney; // 优惠券减免金额
	private String youhuiName; // 优惠券名称
	private String jsMoney;
	/**
	 * Text beside the int payType; the class does not map one to the other.
	 */
	private String payTypeName;
	private String serviceDate;
	/**
	 * Distinct from startDate above; the two are separate Strings, and neither setter touches the
	 * other.
	 */
	private String statreDate;

	public String getYouhuiMoney()
	{
		return youhuiMoney;
	}

	public void setYouhuiMoney(String youhuiMoney)
	{
		this.youhuiMoney = youhuiMoney;
	}

	public String getYouhuiName()
	{
		return youhuiName;
	}

	public void setYouhuiName(String youhuiName)
	{
		this.youhuiName = youhuiName;
	}

	public String getJsMoney()
	{
		return jsMoney;
	}

	public void setJsMoney(String jsMoney)
	{
		this.jsMoney = jsMoney;
	}

	public String getServiceDate()
	{
		return serviceDate;
	}

	public void setServiceDate(String serviceDate)
	{
		this.serviceDate = serviceDate;
	}

	public String getStatreDate()
	{
		return statreDate;
	}

	public void setStatreDate(String statreDate)
	{
		this.statreDate = statreDate;
	}

	public String getStatu()
	{
		return statu;
	}

	public void setStatu(String statu)
	{
		this.statu = statu;
	}

	public String getPayTypeName()
	{
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName)
	{
		this.payTypeName = payTypeName;
	}

	public void setChirldType(String chirldType)
	{
		this.chirldType = chirldType;
	}

	public String getChirldType()
	{
		return chirldType;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCustomerAddrId()
	{
		return customerAddrId;
	}

	public void setCustomerAddrId(String customerAddrId)
	{
		this.customerAddrId = customerAddrId;
	}

	public String getAddr()
	{
		return addr;
	}

	public void setAddr(String addr)
	{
		this.addr = addr;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getCustomerId()
	{
		return customerId;
	}

	public void setCustomerId(String customerId)
	{
		this.customerId = customerId;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getServiceTime()
	{
		return serviceTime;
	}

	public void setServiceTime(String serviceTime)
	{
		this.serviceTime = serviceTime;
	}

	public String getServiceLength()
	{
		return serviceLength;
	}

	public void setServiceLength(String serviceLength)
	{
		this.serviceLength = serviceLength;
	}

	public String getNannyTypes()
	{
		return nannyTypes;
	}

	public void setNannyTypes(String nannyTypes)
	{
		this.nannyTypes = nannyTypes;
	}

	public String getWorkType()
	{
		return workType;
	}

	public void setWorkType(String workType)
	{
		this.workType = workType;
	}

	public int getDeposit()
	{
		return deposit;
	}

	public void setDeposit(int deposit)
	{
		this.deposit = deposit;
	}

	public int getPayType()
	{
		return payType;
	}

	public void setPayType(int payType)
	{
		this.payType = payType;
	}

	public String getCycleType()
	{
		return cycleType;
	}

	public void setCycleType(String cycleType)
	{
		this.cycleType = cycleType;
	}

	public int getSecondary()
	{
		return secondary;
	}

	public void setSecondary(int secondary)
	{
		this.secondary = secondary;
	}

	public String getJisuanContext()
	{
		return jisuanContext;
	}

	public void setJisuanContext(String jisuanContext)
	{
		this.jisuanContext = jisuanContext;
	}

	public int getChildNum()
	{
		return childNum;
	}

	public void setChildNum(int childNum)
	{
		this.childNum = childNum;
	}

	public int getPeopleNum()
	{
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum)
	{
		this.peopleNum = peopleNum;
	}

	public int getAcreageNum()
	{
		return acreageNum;
	}

	public void setAcreageNum(int acreageNum)
	{
		this.acreageNum = acreageNum;
	}

	public int getChildPrice()
	{
		return childPrice;
	}

	public void setChildPrice(int childPrice)
	{
		this.childPrice = childPrice;
	}

	public int getPeoplePrice()
	{
		return peoplePrice;
	}

	public void setPeoplePrice(int peoplePrice)
	{
		this.peoplePrice = peoplePrice;
	}

	public int getAcreagePrice()
	{
		return acreagePrice;
	}

	public void setAcreagePrice(int acreagePrice)
	{
		this.acreagePrice = acreagePrice;
	}

	public int getInsurance()
	{
		return insurance;
	}

	public void setInsurance(int insurance)
	{
		this.insurance = insurance;
	}

	public int getIsTry()
	{
		return isTry;
	}

	public void setIsTry(int isTry)
	{
		this.isTry = isTry;
	}

	public int getTryDay()
	{
		return tryDay;
	}

	public void setTryDay(int tryDay)
	{
		this.tryDay = tryDay;
	}

	public int getTryDayPrice()
	{
		return tryDayPrice;
	}

	public void setTryDayPrice(int tryDayPrice)
	{
		this.tryDayPrice = tryDayPrice;
	}

	public int getTryPrice()
	{
		return tryPrice;
	}

	public void setTryPrice(int tryPrice)
	{
		this.tryPrice = tryPrice;
	}

	public int getTryStatus()
	{
		return tryStatus;
	}

	public void setTryStatus(int tryStatus)
	{
		this.tryStatus = tryStatus;
	}

	public String getCustomerCardId()
	{
		return customerCardId;
	}

	public void setCustomerCardId(String customerCardId)
	{
		this.customerCardId = customerCardId;
	}

	public String getTryjsContext()
	{
		return tryjsContext;
	}

	public void setTryjsContext(String tryjsContext)
	{
		this.tryjsContext = tryjsContext;
	}

	public int getIsHome()
	{
		return isHome;
	}

	public void setIsHome(int isHome)
	{
		this.isHome = isHome;
	}

	public int getHousingPrice()
	{
		return housingPrice;
	}

	public void setHousingPrice(int housingPrice)
	{
		this.housingPrice = housingPrice;
	}

	public int getCarPrice()
	{
		return carPrice;
	}

	public void setCarPrice(int carPrice)
	{
		this.carPrice = carPrice;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public String getFormalId()
	{
		return formalId;
	}

	public void setFormalId(String formalId)
	{
		this.formalId = formalId;
	}

	public int getIsZl()
	{
		return isZl;
	}

	public void setIsZl(int isZl)
	{
		this.isZl = isZl;
	}

	public int getFzlPrice()
	{
		return fzlPrice;
	}

	public void setFzlPrice(int fzlPrice)
	{
		this.fzlPrice = fzlPrice;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public String getWorkTypeName()
	{
		return workTypeName;
	}

	public void setWorkTypeName(String workTypeName)
	{
		this.workTypeName = workTypeName;
	}

	public String getNannyTypesName()
	{
		return nannyTypesName;
	}

	public void setNannyTypesName(String nannyTypesName)
	{
		this.nannyTypesName = nannyTypesName;
	}

	public String getStreetName()
	{
		return streetName;
	}

	public void setStreetName(String streetName)
	{
		this.streetName = streetName;
	}

	public int getIntroduce()
	{
		return introduce;
	}

	public void setIntroduce(int introduce)
	{
		this.introduce = introduce;
	}

	public int getMonthPrice()
	{
		return monthPrice;
	}

	public void setMonthPrice(int monthPrice)
	{
		this.monthPrice = monthPrice;
	}

	public int getTransport()
	{
		return transport;
	}

	public void setTransport(int transport)
	{
		this.transport = transport;
	}

	public int getIntermediaries()
	{
		return intermediaries;
	}

	public void setIntermediaries(int intermediaries)
	{
		this.intermediaries = intermediaries;
	}

	public int getSourse()
	{
		return sourse;
	}

	public void setSourse(int sourse)
	{
		this.sourse = sourse;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	private int lbsStatus;
	/**
	 * The only java.util.Date field: the setter keeps the caller's reference and the getter
	 * returns it, so later changes to that Date object show through this order.
	 */
	private Date fastYuyueTime;
	private String lbsCouPonId;
	/**
	 * Kept as an int, so any value is stored; unset reads 0, which matches the documented no
	 * value.
	 */
	private int addTimeFlag; // 是否可以加时 1:是 0:否

	public int getLbsStatus()
	{
		return lbsStatus;
	}

	public void setLbsStatus(int lbsStatus)
	{
		this.lbsStatus = lbsStatus;
	}

	public Date getFastYuyueTime()
	{
		return fastYuyueTime;
	}

	public void setFastYuyueTime(Date fastYuyueTime)
	{
		this.fastYuyueTime = fastYuyueTime;
	}

	public String getLbsCouPonId()
	{
		return lbsCouPonId;
	}

	public void setLbsCouPonId(String lbsCouPonId)
	{
		this.lbsCouPonId = lbsCouPonId;
	}

	public int getAddTimeFlag()
	{
		return addTimeFlag;
	}

	public void setAddTimeFlag(int addTimeFlag)
	{
		this.addTimeFlag = addTimeFlag;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public String getAdminRemark()
	{
		return adminRemark;
	}

	public void setAdminRemark(String adminRemark)
	{
		this.adminRemark = adminRemark;
	}

	public String getIsPay()
	{
		return isPay;
	}

	public void setIsPay(String isPay)
	{
		this.isPay = isPay;
	}

	public int getIsCusRemark()
	{
		return isCusRemark;
	}

	public void setIsCusRemark(int isCusRemark)
	{
		this.isCusRemark = isCusRemark;
	}

	private String mediaId;

	public String getMediaId()
	{
		return mediaId;
	}

	public void setMediaId(String mediaId)
	{
		this.mediaId = mediaId;
	}

	public int getZdgType()
	{
		return zdgType;
	}

	public void setZdgType(int zdgType)
	{
		this.zdgType = zdgType;
	}

	private int zdgType;

	public String getWsAreaId()
	{
		return wsAreaId;
	}

	public void setWsAreaId(String wsAreaId)
	{
		this.wsAreaId = wsAreaId;
	}

	private String wsAreaId;

	public String getIsCleanAgent()
	{
		return isCleanAgent;
	}

	public void setIsCleanAgent(String isCleanAgent)
	{
		this.isCleanAgent = isCleanAgent;
	}

	public int getCleanAgentMoney()
	{
		return cleanAgentMoney;
	}

	public void setCleanAgentMoney(int cleanAgentMoney)
	{
		this.cleanAgentMoney = cleanAgentMoney;
	}

	public String getIsCleanSuit()
	{
		return isCleanSuit;
	}

	public void setIsCleanSuit(String isCleanSuit)
	{
		this.isCleanSuit = isCleanSuit;
	}

	public int getCleanSuitMoney()
	{
		return cleanSuitMoney;
	}

	public void setCleanSuitMoney(int cleanSuitMoney)
	{
		this.cleanSuitMoney = cleanSuitMoney;
	}

	/**
	 * Reads the camel-case field, not hopeminprice; getHopeminprice returns the other value.
	 */
	public int getHopeMinPrice()
	{
		return hopeMinPrice;
	}

	public void setHopeMinPrice(int hopeMinPrice)
	{
		this.hopeMinPrice = hopeMinPrice;
	}

	public int getHopeMaxPrice()
	{
		return hopeMaxPrice;
	}

	public void setHopeMaxPrice(int hopeMaxPrice)
	{
		this.hopeMaxPrice = hopeMaxPrice;
	}

	/**
	 * Returns the double fee, not the int intermediaries value.
	 */
	public double getIntermeFee()
	{
		return intermeFee;
	}

	public void setIntermeFee(double intermeFee)
	{
		this.intermeFee = intermeFee;
	}

	public double getPlatformFee()
	{
		return platformFee;
	}

	public void setPlatformFee(double platformFee)
	{
		this.platformFee = platformFee;
	}

	/**
	 * The four rating fields are plain doubles with no range check, so nothing here keeps good,
	 * middle and bad within 0 to 1 or makes them sum to 1.
	 */
	public double getGood()
	{
		return good;
	}

	public void setGood(double good)
	{
		this.good = good;
	}

	public double getMiddle()
	{
		return middle;
	}

	public void setMiddle(double middle)
	{
		this.middle = middle;
	}

	public double getBad()
	{
		return bad;
	}

	public void setBad(double bad)
	{
		this.bad = bad;
	}

	public double getAppend()
	{
		return append;
	}

	public void setAppend(double append)
	{
		this.append = append;
	}

	public String getGj()
	{
		return gj;
	}

	public void setGj(String gj)
	{
		this.gj = gj;
	}

	public String getPropertyAreaId()
	{
		return propertyAreaId;
	}

	public void setPropertyAreaId(String propertyAreaId)
	{
		this.propertyAreaId = propertyAreaId;
	}

	public String getBuildId()
	{
		return buildId;
	}

	public void setBuildId(String buildId)
	{
		this.buildId = buildId;
	}

	public int getNannyWeekDayOff()
	{
		return nannyWeekDayOff;
	}

	public void setNannyWeekDayOff(int nannyWeekDayOff)
	{
		this.nannyWeekDayOff = nannyWeekDayOff;
	}

	public double getNannyWeekPrice()
	{
		return nannyWeekPrice;
	}

	public void setNannyWeekPrice(double nannyWeekPrice)
	{
		this.nannyWeekPrice = nannyWeekPrice;
	}

	/**
	 * Returns the lower-case field, which setHopeMinPrice does not write; a caller that set 2000
	 * through setHopeMinPrice still reads 0 here.
	 */
	public int getHopeminprice()
	{
		return hopeminprice;
	}

	public void setHopeminprice(int hopeminprice)
	{
		this.hopeminprice = hopeminprice;
	}

	public int getHopemaxprice()
	{
		return hopemaxprice;
	}

	public void setHopemaxprice(int hopemaxprice)
	{
		this.hopemaxprice = hopemaxprice;
	}

	public String getRecommendId()
	{
		return recommendId;
	}

	public void setRecommendId(String recommendId)
	{
		this.recommendId = recommendId;
	}

	public String getWithChildren()
	{
		return withChildren;
	}

	public void setWithChildren(String withChildren)
	{
		this.withChildren = withChildren;
	}

	public String getWithSleep()
	{
		return withSleep;
	}

	public void setWithSleep(String withSleep)
	{
		this.withSleep = withSleep;
	}

	/**
	 * Declared after its accessors above; like withSleep it is a String left null until set.
	 */
	private String withChildren; // 小孩模式

	public String getZdgDeposit()
	{
		return zdgDeposit;
	}

	public void setZdgDeposit(String zdgDeposit)
	{
		this.zdgDeposit = zdgDeposit;
	}

	public String getAgentJs()
	{
		return agentJs;
	}

	public void setAgentJs(String agentJs)
	{
		this.agentJs = agentJs;
	}

	/**
	 * An int flag, so unset reads 0 rather than null.
	 */
	public int getWyjs()
	{
		return wyjs;
	}

	public void setWyjs(int wyjs)
	{
		this.wyjs = wyjs;
	}

	public String getIsVisit()
	{
		return isVisit;
	}

	public void setIsVisit(String isVisit)
	{
		this.isVisit = isVisit;
	}

	public String getIsOnLinePay()
	{
		return isOnLinePay;
	}

	public void setIsOnLinePay(String isOnLinePay)
	{
		this.isOnLinePay = isOnLinePay;
	}

	public String getIsInterView()
	{
		return isInterView;
	}

	public void setIsInterView(String isInterView)
	{
		this.isInterView = isInterView;
	}

	public String getIsts()
	{
		return ists;
	}

	public void setIsts(String ists)
	{
		this.ists = ists;
	}

	public String getIsNotice()
	{
		return isNotice;
	}

	public void setIsNotice(String isNotice)
	{
		this.isNotice = isNotice;
	}

	public String getProporId()
	{
		return proporId;
	}

	public void setProporId(String proporId)
	{
		this.proporId = proporId;
	}

	public String getIsZwlc()
	{
		return isZwlc;
	}

	public void setIsZwlc(String isZwlc)
	{
		this.isZwlc = isZwlc;
	}

	public String getIsContract()
	{
		return isContract;
	}

	public void setIsContract(String isContract)
	{
		this.isContract = isContract;
	}

	public String getLucnhOrDinner()
	{
		return lucnhOrDinner;
	}

	public void setLucnhOrDinner(String lucnhOrDinner)
	{
		this.lucnhOrDinner = lucnhOrDinner;
	}

	public double getDiscount()
	{
		return discount;
	}

	public void setDiscount(double discount)
	{
		this.discount = discount;
	}

	public String getIsZz()
	{
		return isZz;
	}

	public void setIsZz(String isZz)
	{
		this.isZz = isZz;
	}

	/**
	 * Returns a String, unlike deposit and dingjinMoney; a null result means setEarnest was never
	 * called.
	 */
	public String getEarnest()
	{
		return earnest;
	}

	public void setEarnest(String earnest)
	{
		this.earnest = earnest;
	}

	public String getServiceOption()
	{
		return serviceOption;
	}

	public void setServiceOption(String serviceOption)
	{
		this.serviceOption = serviceOption;
	}

	public String getNannyNames()
	{
		return nannyNames;
	}

	public void setNannyNames(String nannyNames)
	{
		this.nannyNames = nannyNames;
	}

	public String getQrDate()
	{
		return qrDate;
	}

	public void setQrDate(String qrDate)
	{
		this.qrDate = qrDate;
	}

	public String getQrPeople()
	{
		return qrPeople;
	}

	public void setQrPeople(String qrPeople)
	{
		this.qrPeople = qrPeople;
	}

	/**
	 * Returns a double, so an amount such as 200.5 survives here, though deposit, an int, cannot
	 * hold it.
	 */
	public double getDingjinMoney()
	{
		return dingjinMoney;
	}

	public void setDingjinMoney(double dingjinMoney)
	{
		this.dingjinMoney = dingjinMoney;
	}

	public String getIsAssess()
	{
		return isAssess;
	}

	public void setIsAssess(String isAssess)
	{
		this.isAssess = isAssess;
	}

	/**
	 * A String id with no lookup; this class holds no city name, unlike company and street, which
	 * have name fields.
	 */
	public String getCityId()
	{
		return cityId;
	}

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}
}
