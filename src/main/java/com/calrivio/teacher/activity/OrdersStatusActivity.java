package com.calrivio.teacher.activity;

/**
 * 订单状态：the page of the order just made; the add screens pass its id as the "ordersId" extra.
 */
public class OrdersStatusActivity extends WebPageActivity {
	@Override
	protected String title() {
		return "订单状态";
	}

	@Override
	protected String address(String companyId) {
		return url.ORDERS_SUCCESS_URL + "?ordersId=" + getIntent().getStringExtra("ordersId") + "&companyId=" + companyId;
	}
}
