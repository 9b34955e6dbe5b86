/*
 * Lets the user choose which transfer and end stations on the selected route get an arrival alarm,
 * and how many minutes before arrival it fires. onCreate reads the route from
 * SystemConst.selectedResult and adds a checked row for each transfer station and one for the last
 * station, each checkbox tagged with the station's route index. On OK, each checked row becomes a
 * SubwayAlarmDTO whose HH:mm time is the row's entry in the times_remind extra minus the chosen
 * minutes; if such a time has already passed, a notice is shown and nothing is saved. Otherwise
 * the stored alarms are replaced and each gets an RTC_WAKEUP broadcast to AlarmReceiver. The
 * screen then finishes with code 11 and the choices as extras; cancel returns 12.
 */
package com.lordazo.subway.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.model.dto.subway.LeastTransferDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.receiver.AlarmReceiver;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.image.LineDetailUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimerSettingActivity extends Activity {
    /**
     * Created once in onCreate, so every alarm scheduled on OK takes its date from when this
     * screen opened; the save loop changes this single instance for each alarm.
     */
    private GregorianCalendar mCalendar;
    private LinearLayout timersetting_stationsdiv;
    private TextView timersetting_timenum;
    private String times_remind;
    /**
     * Minutes of lead time before arrival; starts at 2, and the minus and plus buttons keep it
     * between 1 and 5.
     */
    private int val = 2;
    /**
     * Route shared through SystemConst.selectedResult; onCreate and the OK handler both index its
     * station list, so it must be set before this screen starts.
     */
    private LeastTransferDTO result = null;
    /**
     * Parses and prints 24-hour times; a parsed time lands on the formatter's fixed reference day,
     * so only values that both went through it can be compared.
     */
    SimpleDateFormat format11 = new SimpleDateFormat("HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timersetting);
        result = SystemConst.selectedResult;
        mCalendar = new GregorianCalendar();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog takes 80% of the screen width, for example 864 px on a display 1080 px wide.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        getWindow().setAttributes(lp);
        timersetting_timenum = (TextView) findViewById(R.id.timersetting_timenum);
        timersetting_stationsdiv = (LinearLayout) findViewById(R.id.timersetting_stationsdiv);
        TextView timersetting_cancel = (TextView) findViewById(R.id.timersetting_cancel);
        TextView timersetting_ok = (TextView) findViewById(R.id.timersetting_ok);
        TextView timersetting_ddtxsz = (TextView) findViewById(R.id.timersetting_ddtxsz);
        TextView timersetting_fzq = (TextView) findViewById(R.id.timersetting_fzq);
        TextView timersetting_str_1 = (TextView) findViewById(R.id.tv_timersetting_str_1);
        Button iv_timer_plus = (Button) findViewById(R.id.iv_timersetting_plus);
        Button iv_timer_minus = (Button) findViewById(R.id.iv_timersetting_minus);
        Intent ii = getIntent();
        // Read once here and split into per-row times only when OK is pressed.
        times_remind = ii.getStringExtra("times_remind");
        LayoutInflater Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        timersetting_timenum.setText("" + val);
        int count = result.getDemolist().size();// 站点数量
        for (int i = 0; i < count; i++) {
            StationDTO demo = result.getDemolist().get(i);
            if (i < count - 1) {
                StationDTO nextDemo = result.getDemolist().get(i + 1);
                if (demo.getSimpleChinese().equals(
                        nextDemo.getSimpleChinese())) {
                    View layout = Inflater.inflate(R.layout.alram_setting_item,
                            null);// 加载布局
                    CheckBox cb = (CheckBox) layout
                            .findViewById(R.id.cb_alramsetting_item);
                    cb.setChecked(true);
                    // The tag is the station's index in the route list, read back on OK to look up
                    // names and line; it generally differs from the row's position in the
                    // container.
                    cb.setTag(i);
                    TextView hcz = (TextView) layout
                            .findViewById(R.id.tv_alramsetting_item1);
                    hcz.setText(getResources().getString(R.string.transfer));
                    ImageView img = (ImageView) layout
                            .findViewById(R.id.iv_alramsetting_item);
                    img.setImageResource(LineDetailUtil.getLineIcon(
                            demo.getLine(), true));
                    TextView name = (TextView) layout
                            .findViewById(R.id.tv_alramsetting_item2);
                    if (SystemConst.language == 0)
                        name.setText(demo.getSimpleChinese());
                    else if (SystemConst.language == 1)
                        name.setText(demo.getTradeChinese());
                    else if (SystemConst.language == 2)
                        name.setText(demo.getJapanese());
                    else if (SystemConst.language == 3)
                        name.setText(demo.getEnglish());
                    timersetting_stationsdiv.addView(layout);
                }
            } else {
                // The last station always gets a row, labeled as the end station.
                View layout = Inflater.inflate(R.layout.alram_setting_item,
                        null);// 加载布局
                CheckBox cb = (CheckBox) layout
                        .findViewById(R.id.cb_alramsetting_item);
                cb.setChecked(true);
                cb.setTag(i);
                TextView hcz = (TextView) layout
                        .findViewById(R.id.tv_alramsetting_item1);
                hcz.setText(getResources().getString(R.string.end_station_str));
                ImageView img = (ImageView) layout
                        .findViewById(R.id.iv_alramsetting_item);
                img.setImageResource(LineDetailUtil.getLineIcon(demo.getLine(),
                        true));
                TextView name = (TextView) layout
                        .findViewById(R.id.tv_alramsetting_item2);
                if (SystemConst.language == 0)
                    name.setText(demo.getSimpleChinese());
                else if (SystemConst.language == 1)
                    name.setText(demo.getTradeChinese());
                else if (SystemConst.language == 2)
                    name.setText(demo.getJapanese());
                else if (SystemConst.language == 3)
                    name.setText(demo.getEnglish());
                timersetting_stationsdiv.addView(layout);
            }

        }
        iv_timer_minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops at 1, so an alarm always fires at least a minute before arrival.
                if (val > 1) {
                    val--;
                }
                timersetting_timenum.setText(String.valueOf(val));
            }
        });
        iv_timer_plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Caps the lead time at 5 minutes; the label is refreshed either way.
                if (val < 5) {
                    val++;
                }
                timersetting_timenum.setText(String.valueOf(val));
            }
        });
        timersetting_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 12 tells the caller the setting was cancelled.
                setResult(12);
                finish();
            }
        });
        timersetting_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the lead back from the label, which the buttons keep equal to val; a value
                // of 2 shifts each time by 120000 ms below.
                double minute = Double.parseDouble(timersetting_timenum
                        .getText().toString());// 间隔时间
                // Comma-separated HH:mm arrival times. The nth displayed row uses timess[n], so the
                // list needs at least as many entries as there are displayed rows, in the same
                // order.
                String timess[] = times_remind.split(",");
                // Alarms built here are written to the database only after every checked row
                // passes the time check.
                List<SubwayAlarmDTO> newAlarms = new ArrayList<SubwayAlarmDTO>();
                int number = 0;
                int type = 0;
                String stations = "";
                String times = "";
                String lines = "";
                // Rows are read in display order, and the row index i also selects the arrival
                // time from timess.
                int childcount = timersetting_stationsdiv.getChildCount();
                boolean isOverTime = false;
                for (int i = 0; i < childcount; i++) {
                    SubwayAlarmDTO alarm = new SubwayAlarmDTO();
                    LinearLayout layout = (LinearLayout) timersetting_stationsdiv
                            .getChildAt(i);
                    // Finds the checkbox inside the row root's first child, so the row layout must
                    // keep the checkbox directly in that first LinearLayout.
                    LinearLayout layout2 = (LinearLayout) layout.getChildAt(0);
                    int cc = layout2.getChildCount();
                    for (int k = 0; k < cc; k++) {
                        View view = layout2.getChildAt(k);
                        if (view instanceof CheckBox) {
                            boolean flag = ((CheckBox) view).isChecked();
                            if (flag) {// 选中
                                int pos = Integer.parseInt(view.getTag()
                                        .toString());
                                // stations becomes a comma-separated list of route indexes, such
                                // as "1,3" for the example route with both rows checked.
                                if ("".equals(stations)) {
                                    stations += pos;
                                } else {
                                    stations += "," + pos;
                                }
                                String timeStr = null;

                                // 闹钟所响时间
                                for (String s : timess) {
                                    try {
                                        timeStr = format11.format(new Date(format11
                                                .parse(timess[i])
                                                .getTime()
                                                - (int) (minute * 60 * 1000)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 设置时间应该在系统当前时间之后
                                try {
                                    // Now is rebuilt as unpadded "H:m" (for example "9:5"), which
                                    // format11 still reads as 09:05. Both values then sit on the
                                    // same reference day, so a time more than 12 hours before now
                                    // is taken as after midnight, not as past.
                                    long da1 = format11.parse(timeStr).getTime();
                                    long curDate = System.currentTimeMillis();
                                    Date date = new Date(curDate);
                                    @SuppressWarnings("deprecation")
                                    String ds = Integer.toString(date
                                            .getHours())
                                            + ":"
                                            + Integer.toString(date
                                            .getMinutes());
                                    long da2 = format11.parse(ds).getTime();
                                    // With now at 09:05, an alarm at 08:28 is 37 minutes earlier
                                    // and counts as passed. With now at 23:00, an alarm at 00:10
                                    // is 22 h 50 min earlier, so it is taken as tomorrow and
                                    // allowed.
                                    if (da1 < da2 && da2 - da1 < 12 * 60 * 60 * 1000) {
                                        isOverTime = true;
                                        // This break leaves only the checkbox loop; the isOverTime
                                        // check after it leaves the row loop too.
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                alarm.setAlarm_time(timeStr);
                                alarm.setMinute((int) minute);
                                alarm.setSimpleChinese(result.getDemolist()
                                        .get(pos).getSimpleChinese());
                                alarm.setTradeChinese(result.getDemolist()
                                        .get(pos).getTradeChinese());
                                alarm.setJapanese(result.getDemolist().get(pos)
                                        .getJapanese());
                                alarm.setEnglish(result.getDemolist().get(pos)
                                        .getEnglish());
                                // lines collects each checked station's line in the same order as
                                // stations and times; both branches give the alarm the same line.
                                if ("".equals(lines)) {
                                    lines += result.getDemolist().get(pos)
                                            .getLine();
                                    alarm.setLine(result.getDemolist()
                                            .get(pos).getLine());
                                }
                                else
                                {
                                    lines += ","
                                            + result.getDemolist().get(pos)
                                            .getLine();
                                    alarm.setLine(result.getDemolist()
                                            .get(pos).getLine());
                                }
                                newAlarms.add(alarm);
                                number++;
                                if (type == 1) {
                                    pos = pos - val;
                                    if (pos < 0) {
                                        pos = 0;
                                    }
                                }
                                for (int j = 0; j < pos; j++) {
                                    StationDTO demo = result.getDemolist().get(
                                            j);
                                    if (j > 0
                                            && result
                                            .getDemolist()
                                            .get(j - 1)
                                            .getSimpleChinese()
                                            .equals(
                                                    demo.getSimpleChinese())) {
                                        // 不处理
                                    }
                                }
                                // times holds the computed alarm times in the same order, for
                                // example "08:28,09:03".
                                if ("".equals(times)) {
                                    times += timeStr;
                                } else {
                                    times += "," + timeStr;
                                }
                            }
                        }
                    }
                    if (isOverTime) {
                        break;
                    }
                }
                // Returning here keeps the screen open and leaves the stored alarms unchanged,
                // since nothing was written yet.
                if (isOverTime) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            TimerSettingActivity.this);
                    String strOk = getResources().getString(R.string.confirm);
                    builder.setTitle(getResources().getString(
                            R.string.notice));
                    builder.setMessage(getResources().getString(
                            R.string.set_time_over));
                    builder.setPositiveButton(strOk,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                    return;
                }
                DontDeleteDBHelper.get(TimerSettingActivity.this);
                // Every stored alarm is deleted before the new ones are added, so the database
                // holds only this setting's alarms; this happens even when no row is checked.
                DontDeleteDBHelper.deleteAllAlarm();
                for (SubwayAlarmDTO a : newAlarms) {
                    DontDeleteDBHelper.get(TimerSettingActivity.this).addAlarm(a);
                }
                // With no checked rows nothing is scheduled and the screen stays open, with the
                // database now empty.
                if (!"".equals(stations)) {
                    // Schedules from what the database returns after the inserts rather than from
                    // newAlarms.
                    List<SubwayAlarmDTO> alarms = DontDeleteDBHelper.getAlarm_list();
                    ArrayList<PendingIntent> intentArray = new ArrayList<PendingIntent>();
                    for (int i = 0; i < alarms.size(); i++) {
                        // A stored time such as "08:28" splits into hour 8 and minute 28.
                        String[] time = alarms.get(i).getAlarm_time()
                                .split(":");
                        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                        Intent sender = new Intent(TimerSettingActivity.this,
                                AlarmReceiver.class);
                        // The request code i differs per alarm; reusing one code with an equal
                        // intent would return the same PendingIntent, and each set would replace
                        // the previous alarm.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                TimerSettingActivity.this, i, sender, 0);
                        // Uses the date captured when the screen was created, moved to the next
                        // day for a time after midnight. Seconds and milliseconds keep the values
                        // from that moment, and only hour and minute come from the stored time.
                        mCalendar.set(mCalendar.get(Calendar.YEAR),
                                mCalendar.get(Calendar.MONTH),
                                mCalendar.get(Calendar.DATE),
                                Integer.parseInt(time[0]),
                                Integer.parseInt(time[1]));
                        // Example: with the screen opened at 23:00, an alarm at 00:10 first gives
                        // today's 00:10, about 22 h 50 min in the past, so one day is added. An
                        // 08:28 alarm set at 09:05 never gets here, because the time check
                        // rejected it.
                        if (mCalendar.getTimeInMillis() < System.currentTimeMillis() - 12 * 60 * 60 * 1000) {
                            mCalendar.add(Calendar.DATE, 1);
                        }
                        // RTC_WAKEUP fires at wall-clock time and wakes the device if it is
                        // asleep.
                        am.set(AlarmManager.RTC_WAKEUP,
                                mCalendar.getTimeInMillis(), pendingIntent);
                        intentArray.add(pendingIntent);
                    }
                    // The caller receives the index, time and line lists as parallel
                    // comma-separated strings, plus the alarm type and the lead minutes val.
                    Intent intent = new Intent();
                    intent.putExtra("stations", stations);
                    intent.putExtra("times", times);
                    intent.putExtra("alarmtype", type);
                    intent.putExtra("val", val);
                    intent.putExtra("lines", lines);
                    setResult(11, intent);
                    finish();
                }
            }
        });
        timersetting_ddtxsz.setText(getResources().getString(
                R.string.time_setting));
        timersetting_fzq.setText(getResources().getString(
                R.string.after_minute));
        timersetting_str_1.setText(getResources().getString(
                R.string.alram_setting_str1));
    }

    /**
     * Returns the text before the decimal point of the value as a float; for example, 3.75 gives
     * "3" and -2.5 gives "-2".
     */
    static String returnDecimalPart(double f) {
        Float f_obj = (float) f;

        String str = f_obj.toString();

        int offset = str.indexOf(".");
        str = str.substring(0, offset);

        return str;
    }
}
