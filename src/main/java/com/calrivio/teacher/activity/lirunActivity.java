/*
 * Opens the store-profit page at lirunUrl, passing the saved companyId as its query.
 */
package com.calrivio.teacher.activity;

/**
 * 门店利润：渠道账单明细页, for the signed-in store.
 */
public class lirunActivity extends WebPageActivity {
	@Override
	protected String title() {
		return "门店利润";
	}

	@Override
	protected String address(String companyId) {
		return url.lirunUrl + "?companyId=" + companyId;
	}
}
