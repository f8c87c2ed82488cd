package com.calrivio.teacher.activity;

/**
 * Counts down a button label once per second for 120 seconds.
 */
class CountdownTask implements Runnable
        {
final  AddlinshiActivity activity;

CountdownTask(AddlinshiActivity activity)
        {
        this.activity = activity;
        count = 120;
        }

@Override
public void run()
        {
        // Decrements before showing, so the first text shown is "119S".
        activity.tv_yingshou.setText((new StringBuilder(String.valueOf(--count))).append("S 后重发").toString());
        if(count > 0)
        {
        activity.handlers.postDelayed(this, 1000L);
        } else
        {
        activity.tv_yingshou.setText("获取验证码");
        activity.tv_yingshou.setEnabled(true);
        }
        }

int count;
        }
