/*
 * Maps short server codes for service type, read state, income direction, payment state, order
 * state and payment method to display text or drawable resource ids, and also offers a
 * phone-number check, a toast helper and centred popups. The static lookups compare the input
 * against fixed codes in a run of independent if-statements and return null or 0 when nothing
 * matches; because the codes within one method differ, at most one branch fires. The two popup
 * methods share menuWindow, which holds the popup last shown and is reset to null when it is
 * dismissed.
 */
package com.calrivio.teacher.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.calrivio.teacher.R;

import java.util.regex.Pattern;

public class WorkType {

	public PopupWindow menuWindow;
	/**
	 * Accepts exactly 11 digits: a prefix of 13, 15, 17 or 18, one more digit, then eight digits.
	 * After 15, 17 or 18 that third digit may be any digit except 4, so a number starting 154
	 * fails while one starting 130 passes.
	 */
	public final String REGEX_MOBILE = "^((13[0-9])|(15[^4,\\D])|(17[^4,\\D])|(18[^4,\\D]))\\d{8}$";

	/** 匹配手机号 **/
	public boolean isMobile(String strMobile) {
		// Pattern.matches tests the whole string, and a null input throws NullPointerException, so
		// callers must check for null first.
		return Pattern.matches(REGEX_MOBILE, strMobile);

	}

	public void tushi(Context context, String con) {
		Toast.makeText(context, con, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the given view as a popup that fills both the width and the height of the screen,
	 * centred with no offset.
	 */
	public void showPopwindow(View view) {

		// 创建一个PopuWidow对象
		menuWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 使其聚集
		menuWindow.setFocusable(true);
		// 设置允许在外点击消失
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置显示的位置
		menuWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// The listener is attached after the popup is shown; it clears menuWindow, so a null field
		// means no popup from this object is open.
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;

			}
		});

	}

	/**
	 * Same steps as showPopwindow, but the height wraps the content, so the view appears as a
	 * centred band rather than a full-screen layer.
	 */
	public void showPopwindowzi(View view) {

		// 创建一个PopuWidow对象
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 使其聚集
		menuWindow.setFocusable(true);
		// 设置允许在外点击消失
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置显示的位置
		menuWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;

			}
		});

	}

	/**
	 * Returns the Chinese service-type name for a code from "001" to "013"; for example, "005"
	 * gives 月嫂. Any other code yields null, and a null typeid throws NullPointerException.
	 */
	public static String type(String typeid) {
		String ret = null;
		/** 临时保洁 **/
		if (typeid.equals("001")) {
			ret = "临时保洁";
		}
		/** 家庭餐饮 **/
		if (typeid.equals("002")) {
			ret = "家庭餐饮";
		}
		/** 保姆 **/
		if (typeid.equals("003")) {
			ret = "保姆";
		}
		/** 育婴师 **/
		if (typeid.equals("004")) {
			ret = "育婴师";
		}
		/** 月嫂 **/
		if (typeid.equals("005")) {
			ret = "月嫂";
		}
		/** 长期钟点工 **/
		if (typeid.equals("006")) {
			ret = "长期钟点工";
		}
		/** 看护 **/
		if (typeid.equals("007")) {
			ret = "看护";
		}
		/** 大扫除 **/
		if (typeid.equals("008")) {
			ret = "大扫除";
		}
		/** 新居开荒 **/
		if (typeid.equals("009")) {
			ret = "新居开荒";
		}
		/** 家电清洗 **/
		if (typeid.equals("010")) {
			ret = "家电清洗";
		}
		/** 家电维修 **/
		if (typeid.equals("011")) {
			ret = "家电维修";
		}
		/** 玻璃清洁 **/
		if (typeid.equals("012")) {
			ret = "玻璃清洁";
		}
		/** 钟点保姆 **/
		if (typeid.equals("013")) {
			ret = "钟点保姆";
		}

		return ret;
	}

	/**
	 * Several codes share one image: "001" and "002" both give a_lsbj, and "003", "007" and "013"
	 * all give a_bm. The extra codes "999", "998", "997" and "000" pick a_tx or a_moren, and an
	 * unknown code returns 0, which is not a resource id.
	 */
	public static int typey(String typeid) {
		int ret = 0;
		/** 临时保洁 **/
		if (typeid.equals("001")) {
			ret = R.drawable.a_lsbj;
		}
		/** 家庭餐饮 **/
		if (typeid.equals("002")) {
			ret = R.drawable.a_lsbj;
		}
		/** 保姆 **/
		if (typeid.equals("003")) {
			ret = R.drawable.a_bm;
		}
		/** 育婴师 **/
		if (typeid.equals("004")) {
			ret = R.drawable.a_yys;
		}
		/** 月嫂 **/
		if (typeid.equals("005")) {
			ret = R.drawable.a_ys;
		}
		/** 长期钟点工 **/
		if (typeid.equals("006")) {
			ret = R.drawable.a_cqbj;
		}
		/** 看护 **/
		if (typeid.equals("007")) {
			ret = R.drawable.a_bm;
		}
		/** 大扫除 **/
		if (typeid.equals("008")) {
			ret = R.drawable.a_dsc;
		}
		/** 新居开荒 **/
		if (typeid.equals("009")) {
			ret = R.drawable.a_xjkh;
		}
		/** 家电清洗 **/
		if (typeid.equals("010")) {
			ret = R.drawable.a_jdqj;
		}
		/** 家电维修 **/
		if (typeid.equals("011")) {
			ret = R.drawable.a_jdqj;
		}
		/** 玻璃清洁 **/
		if (typeid.equals("012")) {
			ret = R.drawable.a_blqj;
		}
		/** 钟点保姆 **/
		if (typeid.equals("013")) {
			ret = R.drawable.a_bm;
		}
		if (typeid.equals("999")) {
			ret = R.drawable.a_tx;
		}
		if (typeid.equals("998")) {
			ret = R.drawable.a_moren;
		}
		if (typeid.equals("997")) {
			ret = R.drawable.a_moren;
		}
		if (typeid.equals("000")) {
			ret = R.drawable.a_moren;
		}

		return ret;
	}

	/**
	 * Maps "1" and "0" to the drawables for a read and an unread message; any other status returns
	 * 0.
	 */
	public static int ReadStatus(String status){
		int ret=0;
		/**消息已读*/
		if(status.equals("1")){
			ret=R.drawable.a_lsbj;
			
		}
		/**消息未读*/
		if(status.equals("0")){
			ret=R.drawable.a_bm;
			
		}
		
		return ret;
	}
	/** 收入支出 **/
	public static String inout(String inout) {

		String ret = null;
		// "in" becomes a plus sign and "out" a minus sign, ready to prefix an amount; any other
		// value gives null.
		if (inout.equals("in")) {
			ret = "+";
		}
		if (inout.equals("out")) {
			ret = "-";
		}

		return ret;
	}

	/** 计时规则 **/
	public static String timedanwei(String typeid) {
		// Gives the unit that a service type is priced by: "001" and "002" use 小时 (hours), "003"
		// to "007" and "013" use 个月 (months), and "008" to "012" use 次 (times); unknown codes keep
		// null.
		String ret = null;
		/** 临时保洁 **/
		if (typeid.equals("001")) {
			ret = "小时";
		}
		/** 家庭餐饮 **/
		if (typeid.equals("002")) {
			ret = "小时";
		}
		/** 保姆 **/
		if (typeid.equals("003")) {
			ret = "个月";
		}
		/** 育婴师 **/
		if (typeid.equals("004")) {
			ret = "个月";
		}
		/** 月嫂 **/
		if (typeid.equals("005")) {
			ret = "个月";
		}
		/** 长期钟点工 **/
		if (typeid.equals("006")) {
			ret = "个月";
		}
		/** 看护 **/
		if (typeid.equals("007")) {
			ret = "个月";
		}
		/** 大扫除 **/
		if (typeid.equals("008")) {
			ret = "次";
		}
		/** 新居开荒 **/
		if (typeid.equals("009")) {
			ret = "次";
		}
		/** 家电清洗 **/
		if (typeid.equals("010")) {
			ret = "次";
		}
		/** 家电维修 **/
		if (typeid.equals("011")) {
			ret = "次";
		}
		/** 玻璃清洁 **/
		if (typeid.equals("012")) {
			ret = "次";
		}
		/** 钟点保姆 **/
		if (typeid.equals("013")) {
			ret = "个月";
		}

		return ret;
	}

	/**
	 * "0" and "1" map to the unpaid and paid labels; any other value returns null.
	 */
	public static String ispay(String pay) {
		String ret = null;

		if (pay.equals("0")) {
			ret = "未支付";

		}
		if (pay.equals("1")) {
			ret = "已支付";

		}

		return ret;
	}

	/**
	 * Only order states "1", "2" and "4" have labels; "3" and every other value give null.
	 */
	public static String btn(String btn) {
		String ret = null;
		if (btn.equals("1")) {
			ret = "待确认";
		}
		if (btn.equals("2")) {
			ret = "服务中";
		}

		if (btn.equals("4")) {
			ret = "已完成";

		}

		return ret;
	}

	/**
	 * Payment type 1 is the only one with a label; every other int returns null.
	 */
	public static String paytype(int paytype) {
		String paytypes = null;
		if (paytype == 1) {
			paytypes = "微信支付";
		}
		return paytypes;
	}

}
