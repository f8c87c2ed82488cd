/*
 * Opens the store-report page at companyStoreUrl, with the saved companyId as its query.
 */
package com.calrivio.teacher.activity;

/**
 * 门店提报：门店列表页, for the signed-in store.
 */
public class CompanyStoreActivity extends WebPageActivity {
	@Override
	protected String title() {
		return "门店提报";
	}

	@Override
	protected String address(String companyId) {
		return url.companyStoreUrl + "?companyId=" + companyId;
	}
}
