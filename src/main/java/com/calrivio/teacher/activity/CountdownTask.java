/*
 * Counts down on a TextView from 120, reposting itself every 1000 ms while count is above zero,
 * then restores the label and enables the view.
 */
package com.calrivio.teacher.activity;

import android.os.Handler;
import android.widget.TextView;

class CountdownTask implements Runnable
        {
final  TextView button;
final  Handler handler;

CountdownTask(TextView button, Handler handler)
        {
        this.button = button;
        this.handler = handler;
        count = 120;
        }

@Override
public void run()
        {
        // Decrements before display, so the first run shows 119.
        button.setText((new StringBuilder(String.valueOf(--count))).append("S 后重发").toString());
        if(count > 0)
        {
        handler.postDelayed(this, 1000L);
        } else
        {
        button.setText("获取验证码");
        button.setEnabled(true);
        }
        }

int count;
        }
