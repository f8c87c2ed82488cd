/*
 * Base page for an order screen: it inflates a list, a hint area, a spinner and a radio group of
 * sixteen buttons, then fills the button labels with order types fetched from the server.
 * onViewCreated binds the views, shows the spinner, starts the ordertype runnable on a new thread
 * and restyles the buttons with yin. The runnable posts the raw reply to handlers, which parses it
 * on the handler's thread and writes names into rb_1 to rb_16. Loading the page's own data is left
 * to subclasses through lazyLoad, which runs whenever the visibility hint turns true.
 */
package com.calrivio.teacher.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivio.teacher.R;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Ordertype;
import com.calrivio.teacher.utils.jsonresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LazyoFragment  extends Fragment {
	 /**
	  * Mirrors the latest value passed to setUserVisibleHint.
	  */
	 protected boolean isVisible;
	 protected RequestUrl url = new RequestUrl();
	 protected Gohttp go = new Gohttp();
	 protected RefreshListView lv_order;
	 
	 protected LinearLayout layout_tishi;
	 protected TextView tv_shuaxin3;
	 
	 protected RadioGroup rg_ceniu;
	 
     protected RadioButton rb_1;
     protected RadioButton rb_2;
     protected RadioButton rb_3;
     protected RadioButton rb_4;
     protected RadioButton rb_5;
     
     protected RadioButton rb_6;
     protected RadioButton rb_7;
     protected RadioButton rb_8;
     protected RadioButton rb_9;
     protected RadioButton rb_10;
     
     /**
      * Set by the handler from the first order type of a successful reply; it stays null until
      * then, and also when the reply holds an empty list, because get(0) throws before the
      * assignment.
      */
     protected RadioButton rb_11;
     protected RadioButton rb_12;
     protected RadioButton rb_13;
     protected RadioButton rb_14;
     protected RadioButton rb_15;
     
     protected RadioButton rb_16;
     protected String[] strs;
     protected String[] strq;
     protected CustomeParame parame = new CustomeParame();
     protected jsonresult jsresult = new jsonresult();
     protected String id;
     protected List<Ordertype> tylist;
     protected ProgressLayout progress;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null root the inflater returns the layout's own root unattached, and the fragment
		// manager adds it to the container itself.
		return inflater.inflate(R.layout.order_all, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getView() is the view just returned by onCreateView, so these lookups search the same
		// tree as the view parameter.
		lv_order = (RefreshListView) getView().findViewById(R.id.lv_order);
		layout_tishi = (LinearLayout) getView().findViewById(R.id.layout_tishi);
		tv_shuaxin3 = (TextView) getView().findViewById(R.id.tv_shuaxin3);
		rg_ceniu = (RadioGroup) getView().findViewById(R.id.rg_ceniu);
		progress = (ProgressLayout) getView().findViewById(R.id.progress);
		
		 rb_1 = (RadioButton) getView().findViewById(R.id.rb_1);
		 rb_2 = (RadioButton) getView().findViewById(R.id.rb_2);
		 rb_3 = (RadioButton) getView().findViewById(R.id.rb_3);
		 rb_4 = (RadioButton) getView().findViewById(R.id.rb_4);
		 rb_5 = (RadioButton) getView().findViewById(R.id.rb_5);
		 
		 rb_6 = (RadioButton) getView().findViewById(R.id.rb_6);
		 rb_7 = (RadioButton) getView().findViewById(R.id.rb_7);
		 rb_8 = (RadioButton) getView().findViewById(R.id.rb_8);
		 rb_9 = (RadioButton) getView().findViewById(R.id.rb_9);
		 rb_10 = (RadioButton) getView().findViewById(R.id.rb_10);
		 
		 rb_11 = (RadioButton) getView().findViewById(R.id.rb_11);
		 rb_12 = (RadioButton) getView().findViewById(R.id.rb_12);
		 rb_13 = (RadioButton) getView().findViewById(R.id.rb_13);
		 rb_14 = (RadioButton) getView().findViewById(R.id.rb_14);
		 rb_15 = (RadioButton) getView().findViewById(R.id.rb_15);
		 
		 rb_16 = (RadioButton) getView().findViewById(R.id.rb_16);
		
		 // Every view must be bound before the thread starts, because the reply handler writes
		 // into the buttons and the progress layout.
		 progress.showProgress();
		 new Thread(ordertype).start();
		 // Runs right after the thread is started, but the reply only reaches the buttons later,
		 // when the handler processes its message.
		 yin();
	}
   
	/**
	 * Runs off the main thread because doHttpPost is a blocking network call. The result goes back
	 * through handlers so the views are touched only on the thread that owns them.
	 */
	Runnable ordertype = new Runnable() {

		@Override
		public void run() {
			String params  = parame.markValidated("13800000000");
			String reply = go.doHttpPost(url.ordertype,params);
			System.out.println("订单类型aa"+reply);
			// The what value 0 selects the only non-default branch of handlers.
			Message msg = new Message();
			msg.what = 0;
			msg.obj = reply;
			handlers.sendMessage(msg);
		}
	};
    /**
     * A Handler built with no looper argument is bound to the looper of the thread that constructs
     * the fragment, which is where handleMessage runs.
     */
    Handler handlers = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A page that has left its activity has no screen to show the reply on.
				if (getActivity() == null) {
					break;
				}
				// A null response is treated as a failed request. The user gets a toast, but the
				// spinner stays up until the page's own list reply hides it.
				if (msg.obj == null) {
					Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
				} else {
					String typesJson = msg.obj.toString();
					 try {
						JSONObject jsonObject = new JSONObject(typesJson);
						// Only code 10000 fills the buttons. Any other code, or a parse error, shows
						// a message; each hides the spinner.
						if(jsonObject.getInt("code")==10000){
							tylist = new ArrayList<Ordertype>();
							tylist = jsresult.ordertypeJson(typesJson);
							
							// Entries 0..15 map in order to rb_1..rb_16, and any further entries
							// are dropped. With a shorter list the buttons past its end keep no
							// name.
							int size = tylist.size();
							// Example with three types: rb_1 to rb_3 get names, get(3) throws, and
							// rb_4 to rb_16 keep whatever text the layout gave them.
							try {
								id = tylist.get(0).getId();
								rb_1.setText(tylist.get(0).getName());
								rb_2.setText(tylist.get(1).getName());
								rb_3.setText(tylist.get(2).getName());
								rb_4.setText(tylist.get(3).getName());
								rb_5.setText(tylist.get(4).getName());
							
								rb_6.setText(tylist.get(5).getName());
								rb_7.setText(tylist.get(6).getName());
								rb_8.setText(tylist.get(7).getName());
								rb_9.setText(tylist.get(8).getName());
								rb_10.setText(tylist.get(9).getName());
							
							
								rb_11.setText(tylist.get(10).getName());
								rb_12.setText(tylist.get(11).getName());
								rb_13.setText(tylist.get(12).getName());
								rb_14.setText(tylist.get(13).getName());
								rb_15.setText(tylist.get(14).getName());
							
								rb_16.setText(tylist.get(15).getName());
							} catch (IndexOutOfBoundsException e) {
								// the list ended before rb_16
							}
							progress.showContent();
						} else {
							// Here the toast shows the server's own desc text instead of the fixed
							// message.
							Toast.makeText(getActivity(), jsonObject.getString("desc"), Toast.LENGTH_SHORT).show();
							progress.showContent();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "抱歉服务异常请稍后重试！", Toast.LENGTH_SHORT).show();
						progress.showContent();
					}
					
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Gives buttons rb_2 to rb_16 the bg_color background and rg_bg_color text, while rb_1 keeps
	 * the look the layout defines. Each resource is looked up through getResources, so the
	 * fragment must be attached when this runs.
	 */
	public void yin(){
		rb_2.setBackgroundResource(R.color.bg_color);
		rb_2.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_3.setBackgroundResource(R.color.bg_color);
		rb_3.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_4.setBackgroundResource(R.color.bg_color);
		rb_4.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_5.setBackgroundResource(R.color.bg_color);
		rb_5.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_6.setBackgroundResource(R.color.bg_color);
		rb_6.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_7.setBackgroundResource(R.color.bg_color);
		rb_7.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_8.setBackgroundResource(R.color.bg_color);
		rb_8.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_9.setBackgroundResource(R.color.bg_color);
		rb_9.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_10.setBackgroundResource(R.color.bg_color);
		rb_10.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_11.setBackgroundResource(R.color.bg_color);
		rb_11.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_12.setBackgroundResource(R.color.bg_color);
		rb_12.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_13.setBackgroundResource(R.color.bg_color);
		rb_13.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_14.setBackgroundResource(R.color.bg_color);
		rb_14.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_15.setBackgroundResource(R.color.bg_color);
		rb_15.setTextColor(getResources().getColor(R.color.rg_bg_color));
		
		rb_16.setBackgroundResource(R.color.bg_color);
		rb_16.setTextColor(getResources().getColor(R.color.rg_bg_color));
	}
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reads back the value just stored by super, so the branch follows isVisibleToUser.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible(){
        // Nothing here checks whether loading already happened, so lazyLoad runs again each time
        // the page becomes visible, unless a subclass guards against it.
        lazyLoad();
    }

    /**
     * Subclasses load the page's own content here and are expected to hide the spinner once that
     * reply arrives.
     */
    protected abstract void lazyLoad();

    /**
     * Does nothing by default, so subclasses override it only if they need to react when the page
     * is hidden.
     */
    protected void onInvisible(){}

   
}
