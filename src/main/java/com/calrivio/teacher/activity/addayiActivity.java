package com.calrivio.teacher.activity;

/**
 * 添加阿姨：the add-housekeeper form page, for the signed-in store.
 */
public class addayiActivity extends WebPageActivity {
	@Override
	protected String title() {
		return "添加阿姨";
	}

	@Override
	protected String address(String companyId) {
		return url.addAyiUrl + "?companyId=" + companyId;
	}
}
