/*
 * Shows a scrolling picker of day, hour and minute lists, built as three RecyclerViews of text
 * labels, and turns the chosen labels into a millisecond timestamp when OK is tapped. setViewData
 * fills the day list, then refreshHourData and refreshMinuteData rebuild the hour and minute lists
 * from the selected day and hour, so that for today only times about thirty minutes ahead are
 * offered. AuthScrollAlignListener snaps each list so the item nearest the band between line1 and
 * line2 sits in its centre and reports it. Its callback updates selectedDay, selectedHour or
 * selectedMinute and refreshes the lists that depend on it. centerY must be measured after layout
 * before any scrolling by offset works. DateTimePickerPopupWindow shows a picker full screen and
 * dismisses it on OK, cancel or a background tap.
 */
package com.belbevo.sc.x.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belbevo.sc.x.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DateTimePickerView extends FrameLayout {
    private View vBg;
    private TextView tvCancel;
    private TextView tvOk;
    private View line1;
    private View line2;

    private RecyclerView rvDay;
    private RecyclerView rvHour;
    private RecyclerView rvMinute;

    private RecyclerViewAdapter dayAdapter;
    private RecyclerViewAdapter hourAdapter;
    private RecyclerViewAdapter minuteAdapter;

    /**
     * Label lists backing the three adapters; setViewData and the refresh methods build them as
     * new lists, and each adapter copies them in setData.
     */
    private List<String> dayData;
    private List<String> hourData;
    private List<String> minuteData;

    /**
     * Chosen labels such as "3月5日 星期二", "9点" and "30分"; the private getters strip the suffix
     * characters, so a label must be non-null before its getter is called.
     */
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;

    /**
     * eg,today, 此年份指的是：创建者传过来的时间 的年份
     */
    private HashMap<String, Integer> yearForDay;

    private final int toCloseTime;

    public DateTimePickerView(@NonNull Context context) {
        this(context, null);
    }

    public DateTimePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: findView must run before initView touches the lists, and initView creates the
     * adapters that setViewData fills; the default shows today plus six more days.
     */
    public DateTimePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        toCloseTime = 30;
        LayoutInflater.from(context).inflate(R.layout.myview_date_time_picker, this);
        findView();
        initView();
        setViewData(0, 6);
    }

    @SuppressLint("DefaultLocale")
    public void setViewData(long time, int laterDayCount) {
        dayData = new ArrayList<>();
        hourData = new ArrayList<>();
        minuteData = new ArrayList<>();
        yearForDay = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        calendar.setTimeInMillis(time);
        // selectedDay is reset to the first label so the hour and minute lists are built for it.
        String firstDay = selectedDay = dayTimeToText(time);
        dayData.add(firstDay);
        yearForDay.put(firstDay, calendar.get(Calendar.YEAR));
        for (int i = 1; i <= laterDayCount; i++) {
            // 从第一天起每次 +24小时 得到后续的日期
            calendar.setTimeInMillis(time + i * 1000L * 60 * 60 * 24);
            String day = dayTimeToText(calendar.getTimeInMillis());
            dayData.add(day);
            // Each day keeps its own year, so days after New Year parse in the new year.
            yearForDay.put(day, calendar.get(Calendar.YEAR));
        }

        refreshHourData();
        if (hourData.isEmpty() && dayData.size() > 1) {
            // No hour is left today, so the list starts from the next day.
            dayData.remove(0);
            selectedDay = dayData.get(0);
            // Cleared so refreshHourData picks the first hour of the new first day instead of
            // keeping the 23点 it set for the empty day.
            selectedHour = null;
            refreshHourData();
        }
        refreshMinuteData();

        // Only the day adapter is filled here; the refresh methods have already pushed the hour
        // and minute lists to their adapters.
        dayAdapter.setData(dayData);
    }

    /**
     * 时间：毫秒时间
     * 返回 m月dd日 星期 dayOfWeek
     */
    private static String dayTimeToText(long time) {
        Calendar time2 = Calendar.getInstance();
        time2.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Only the day of month is compared with now, so the label reads 今天 whenever the day
        // numbers match, whatever the month or year.
        if (now.get(Calendar.DAY_OF_MONTH) == time2.get(Calendar.DAY_OF_MONTH)) {
            return String.format(Locale.CHINA, "%d月%d日 今天", time2.get(Calendar.MONTH) + 1, time2.get(Calendar.DAY_OF_MONTH));
        } else {
            return String.format(Locale.CHINA, "%d月%d日 星期%s", time2.get(Calendar.MONTH) + 1, time2.get(Calendar.DAY_OF_MONTH), NumberToWeek.numberToWeek(time2.get(Calendar.DAY_OF_WEEK)));
        }
    }

    /**
     * Joins the day label and HH:mm with no separator, e.g. "3月5日 今天14:30".
     */
    public static String formatTime(long time) {
        return dayTimeToText(time) + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static long defaultTime() {
        // 获取 30 分钟后的时间
        long time = System.currentTimeMillis() + 30 * 60 * 1000;
        // 获取大于 10 分钟的最小整数解
        MLog.i("时间后移日志 - 30分后时间：" + time + "，最终时间：" + (time + 10 * 60 * 1000 - time % (10 * 60 * 1000)));
        // Rounds up to the next ten-minute mark of epoch milliseconds, strictly after now plus
        // thirty minutes: 14:37:20 plus ten minutes is 14:47:20, and dropping the remainder gives
        // 14:40; an exact 14:40:00 gives 14:50.
        time += 10 * 60 * 1000;
        return time - time % (10 * 60 * 1000);
    }

    /**
     * Configures the three lists alike, shares one decoration and one scroll listener among them
     * and wires the selection callback; the adapters are attached last.
     */
    private void initView() {
        rvDay.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHour.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMinute.setLayoutManager(new LinearLayoutManager(getContext()));
        rvDay.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rvHour.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rvMinute.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        dayAdapter = new RecyclerViewAdapter(getContext());
        hourAdapter = new RecyclerViewAdapter(getContext());
        minuteAdapter = new RecyclerViewAdapter(getContext());
        // 用来辅助计算间隙部分的，这样就能做到直接获取对应的项目 top
        RecyclerView.ItemDecoration itemDecoration = new ItemDecoration();
        rvDay.addItemDecoration(itemDecoration);
        rvHour.addItemDecoration(itemDecoration);
        rvMinute.addItemDecoration(itemDecoration);
        // 增加滑动对齐的辅助
        authScrollAlignListener = new AuthScrollAlignListener();
        rvDay.addOnScrollListener(authScrollAlignListener);
        rvHour.addOnScrollListener(authScrollAlignListener);
        rvMinute.addOnScrollListener(authScrollAlignListener);

        // Runs after layout, when the line positions and the first item height are known. centerY
        // is the middle of the two line bottoms measured from rvDay's top and is reused for the
        // hour and minute lists. itemPaddingTop is the scroll offset that centres an item carrying
        // a 12dp top inset; position 0 carries 50dp from ItemDecoration, so its offset adds 12dp
        // back and subtracts 50dp.
        post(() -> {
            centerY = ((line1.getBottom() - rvDay.getTop()) + (line2.getBottom() - rvDay.getTop())) / 2;
            authScrollAlignListener.setCenterY(centerY);
            // Needs at least one laid-out day item; its height is used for all three lists.
            View firstChild = rvDay.getChildAt(0);
            itemPaddingTop = centerY - firstChild.getHeight() / 2 - (int) ScreenUtils.dp2px(12);
            ((LinearLayoutManager) rvDay.getLayoutManager()).scrollToPositionWithOffset(0, itemPaddingTop + (int) ScreenUtils.dp2px(12) - (int) ScreenUtils.dp2px(50));
            ((LinearLayoutManager) rvHour.getLayoutManager()).scrollToPositionWithOffset(0, itemPaddingTop + (int) ScreenUtils.dp2px(12) - (int) ScreenUtils.dp2px(50));
            ((LinearLayoutManager) rvMinute.getLayoutManager()).scrollToPositionWithOffset(0, itemPaddingTop + (int) ScreenUtils.dp2px(12) - (int) ScreenUtils.dp2px(50));
        });

        // The list is identified from the label text: day labels contain 月, hour labels 点, minute
        // labels 分. A new day rebuilds both later lists and scrolls them to the kept or replaced
        // selection; a new hour does the same for minutes.
        authScrollAlignListener.setOnAlignListener(holder -> {
            final String selectedItem = ((TextView) holder.itemView).getText().toString();
            // 滚动哪个 RV，这里就检测哪个 RV
            if (selectedItem.contains("月")) {
                selectedDay = selectedItem;
                refreshHourData();
                refreshMinuteData();
                // Scrolling follows the refresh so the selection is looked up in the new lists.
                rvHourScrollToLastPosition();
                rvMinuteScrollToLastPosition();
            } else if (selectedItem.contains("点")) {
                selectedHour = selectedItem;
                refreshMinuteData();
                rvMinuteScrollToLastPosition();
            } else if (selectedItem.contains("分")) {
                selectedMinute = selectedItem;
            }
        });

        rvDay.setAdapter(dayAdapter);
        rvHour.setAdapter(hourAdapter);
        rvMinute.setAdapter(minuteAdapter);
    }

    /**
     * For today (matched by day of month only) the list starts at the current hour and skips it
     * once the minute is 20 or more: at 14:25 it holds 15点 to 23点. Other days get all 24 hours. A
     * selection the new list still holds is kept; otherwise the first hour is chosen.
     */
    private void refreshHourData() {
        Calendar nowCalendar = Calendar.getInstance();
        // 需要考虑这一天时间是否小于现在+30分钟
        hourData = new ArrayList<>();
        // 选择的不是当天，那么不需要考虑时间
        if (selectedDay == null || getSelectedDay().equals(nowCalendar.get(Calendar.DAY_OF_MONTH) + "")) {
            for (int i = nowCalendar.get(Calendar.HOUR_OF_DAY); i < 24; i++) {
                // 当前时 && 当前分钟 + 30 >= 50，那么就选择下一时间
                if (i == nowCalendar.get(Calendar.HOUR_OF_DAY) && nowCalendar.get(Calendar.MINUTE) + 30 >= 50) {
                    continue;
                }
                if (selectedHour == null) {
                    selectedHour = i + "点";
                }
                hourData.add(i + "点");
            }
            // With no hour left today the list is empty, and selectedHour is still set to 23点 so
            // later getters do not meet null.
            if (selectedHour == null) {
                selectedHour = "23点";
            }
        } else {
            for (int i = 0; i < 24; i++) {
                hourData.add(i + "点");
            }
        }
        // Skipped for an empty list, so selectedHour keeps its value.
        if (!hourData.isEmpty() && !hourData.contains(selectedHour)) {
            selectedHour = hourData.get(0);
        }
        hourAdapter.setData(hourData);
    }

    /**
     * Offers ten-minute slots: for today's current hour only slots at least thirty minutes ahead
     * (at 14:05 the slots 0 to 30 fall below 35, leaving 40分 and 50分); for today's next hour the
     * slots from minute + 30 - 60 rounded up to ten (at 14:45 that is 15, so 20分 to 50分);
     * otherwise 0分 to 50分. An empty list leaves selectedMinute as it was.
     */
    private void refreshMinuteData() {
        Calendar nowCalendar = Calendar.getInstance();
        minuteData = new ArrayList<>();
        // This reads selectedDay through getSelectedDay unconditionally, so it must already be
        // set; a null selectedHour is treated as the current hour, and values are compared as
        // suffix-free numbers.
        if (getSelectedDay().equals(nowCalendar.get(Calendar.DAY_OF_MONTH) + "")
                && (selectedHour == null || getSelectedHour().equals(nowCalendar.get(Calendar.HOUR_OF_DAY) + ""))) {
            // 当天 && 选择时间为当前时，需要根据现在的时间判断，多少小于 现在+30分钟
            // 先寻找出最近的 10 分钟，然后再进行向上迭代补齐
            // 当前分钟
            int nowMinutes = nowCalendar.get(Calendar.MINUTE);
            // Floors to a multiple of ten, e.g. 37 becomes 30.
            int min = nowMinutes % 10;
            min = nowMinutes - min;
            for (int i = min; i < 60; i += 10) {
                if (i < nowMinutes + 30) {
                    continue;
                }
                // Assigned here only while null; a choice the new list no longer holds is replaced
                // below.
                if (selectedMinute == null) {
                    selectedMinute = i + "分";
                }
                minuteData.add(i + "分");
            }
        } else if (getSelectedDay().equals(nowCalendar.get(Calendar.DAY_OF_MONTH) + "")
                && (selectedHour == null || getSelectedHour().equals((nowCalendar.get(Calendar.HOUR_OF_DAY) + 1) + ""))) {
            // 当天 && 选择时间为下次
            // 先寻找出最早能选的时间，然后再进行向上迭代补齐
            int min = 30 + nowCalendar.get(Calendar.MINUTE) - 60;
            // Negative means every slot of the next hour is already far enough ahead: at 14:20 min
            // is -10, so slots from 0 are offered.
            if (min < 0) {
                min = 0;
            }
            // Rounds up to a multiple of ten: 15 becomes 20, 20 stays.
            if (min % 10 > 0) {
                min += 10 - min % 10;
            }
            for (int i = min; i < 60; i += 10) {
                if (selectedMinute == null) {
                    selectedMinute = i + "分";
                }
                minuteData.add(i + "分");
            }
        } else { //  无任何时间要求
            for (int i = 0; i < 60; i += 10) {
                if (selectedMinute == null) {
                    selectedMinute = i + "分";
                }
                minuteData.add(i + "分");
            }
        }
        if (!minuteData.isEmpty() && !minuteData.contains(selectedMinute)) {
            selectedMinute = minuteData.get(0);
        }
        minuteAdapter.setData(minuteData);
    }

    /**
     * Finds the selected minute's index by comparing labels without their last character; an
     * unmatched selection falls back to index 0. Index 0 uses the offset that allows for its 50dp
     * top inset, the others use itemPaddingTop, so the item lands in the centre band once
     * initView's post has set itemPaddingTop.
     */
    private void rvMinuteScrollToLastPosition() {
        int targetPosition = 0;
        String selectedMinute = getSelectedMinute();
        String compareMinute;
        for (int i = 0; i < minuteData.size(); i++) {
            compareMinute = minuteData.get(i).substring(0, minuteData.get(i).length() - 1);
            if (compareMinute.equals(selectedMinute)) {
                targetPosition = i;
                break;
            }
        }
        if (targetPosition == 0) {
            ((LinearLayoutManager) rvMinute.getLayoutManager()).scrollToPositionWithOffset(targetPosition, itemPaddingTop + (int) ScreenUtils.dp2px(12) - (int) ScreenUtils.dp2px(50));
        } else {
            ((LinearLayoutManager) rvMinute.getLayoutManager()).scrollToPositionWithOffset(targetPosition, itemPaddingTop);
        }

    }

    /**
     * Same lookup and offsets as the minute list, applied to hours.
     */
    private void rvHourScrollToLastPosition() {
        int targetPosition = 0;
        String selectedHour = getSelectedHour();
        String compareHour;
        for (int i = 0; i < hourData.size(); i++) {
            compareHour = hourData.get(i).substring(0, hourData.get(i).length() - 1);
            if (compareHour.equals(selectedHour)) {
                targetPosition = i;
                break;
            }
        }
        if (targetPosition == 0) {
            ((LinearLayoutManager) rvHour.getLayoutManager()).scrollToPositionWithOffset(targetPosition, itemPaddingTop + (int) ScreenUtils.dp2px(12) - (int) ScreenUtils.dp2px(50));
        } else {
            ((LinearLayoutManager) rvHour.getLayoutManager()).scrollToPositionWithOffset(targetPosition, itemPaddingTop);
        }
    }

    /**
     * Views come from myview_date_time_picker, inflated in the constructor; vBg is also reached by
     * DateTimePickerPopupWindow.
     */
    private void findView() {
        vBg = findViewById(R.id.v_bg);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        rvDay = findViewById(R.id.rv_day);
        rvHour = findViewById(R.id.rv_hour);
        rvMinute = findViewById(R.id.rv_minute);
    }

    public DateTimePickerView setOnCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
        return this;
    }

    /**
     * On tap, rebuilds the selection as yyyy:MM:dd:HH:mm text and parses it in the default time
     * zone. The month comes from the label text before 月 (held in day), the day of month from
     * getSelectedDay, the year from yearForDay: "3月5日 星期二", "9点" and "30分" give year:03:05:09:30.
     * If parsing fails, including a label missing from yearForDay, the timestamp stays -1 and the
     * listener is still called.
     */
    public DateTimePickerView setOnOkListener(OnOkListener listener) {
        tvOk.setOnClickListener(v -> {
            String day = selectedDay.substring(0, selectedDay.indexOf('月'));
            if (day.length() == 1) {
                day = "0" + day;
            }
            String selectedDayStr = getSelectedDay();
            if (selectedDayStr.length() == 1) {
                selectedDayStr = "0" + selectedDayStr;
            }
            String selectedHourStr = getSelectedHour();
            if (selectedHourStr.length() == 1) {
                selectedHourStr = "0" + selectedHourStr;
            }
            String selectedMinuteStr = getSelectedMinute();
            long selectedTimeStamp = -1;
            try {
                selectedTimeStamp = new SimpleDateFormat("yyyy:MM:dd:HH:mm", Locale.CHINA).parse(
                        yearForDay.get(selectedDay) + ":" + day + ":" + selectedDayStr + ":" + selectedHourStr + ":" + selectedMinuteStr
                ).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                MLog.e("setOnOkListener: 时间转换失败:" + yearForDay.get(selectedDay) + ":" + day + ":" + selectedDayStr + ":" + selectedHourStr + ":" + selectedMinuteStr);
            }
            // The listener gets the labels with their suffixes, not the stripped values.
            listener.onOkClick(selectedDay, selectedHour, selectedMinute, selectedTimeStamp);
            MLog.d("setOnOkListener: " + yearForDay.get(selectedDay) + ":" + day + ":" + selectedDayStr + ":" + selectedHourStr + ":" + selectedMinuteStr + ":" + selectedTimeStamp);
        });
        return this;
    }

    /**
     * Receives the selected day, hour and minute labels and the parsed timestamp, or -1 when
     * parsing failed.
     */
    public interface OnOkListener {
        void onOkClick(String selectedDay, String selectedHour, String selectedMinute, long selectedTimeStamp);
    }

    /**
     * Set once in initView's post; setTime treats 0 as not yet measured.
     */
    private int centerY;
    /**
     * Scroll offset that centres any item but the first; see initView.
     */
    private int itemPaddingTop;

    /**
     * 设置一开始需要显示的时间
     */
    public DateTimePickerView setTime(long targetTimeStamp) {
        // Before layout has measured centerY, the call is retried on a later message.
        if (this.centerY == 0) {
            post(() -> setTime(targetTimeStamp));
            return this;
        }
        MLog.d("setTime: " + targetTimeStamp);
        // Same value as itemPaddingTop; position 0 adds 12dp back and subtracts its 50dp inset.
        int centerY = this.centerY - rvDay.getChildAt(0).getHeight() / 2 - (int) ScreenUtils.dp2px(12);
        int firstCenterY = centerY + (int) ScreenUtils.dp2px(12) - (int) ScreenUtils.dp2px(50);
        int pos;
        String time;
        // The day is matched by its generated label, so a target outside the shown days leaves the
        // day selection and scroll unchanged.
        time = dayTimeToText(targetTimeStamp);
        pos = dayData.indexOf(time);
        if (pos != -1) {
            selectedDay = time;
            ((LinearLayoutManager) rvDay.getLayoutManager()).scrollToPositionWithOffset(pos, pos == 0 ? firstCenterY : centerY);
        }
        // The hour list is rebuilt for the new day before the target hour is looked up, and the
        // minute list after the hour is chosen, since each depends on the earlier selection; a
        // target hour not on offer keeps the hour refreshHourData chose.
        refreshHourData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(targetTimeStamp));
        time = calendar.get(Calendar.HOUR_OF_DAY) + "点";
        pos = hourData.indexOf(time);
        if (pos != -1) {
            selectedHour = time;
            ((LinearLayoutManager) rvHour.getLayoutManager()).scrollToPositionWithOffset(pos, pos == 0 ? firstCenterY : centerY);
        }
        refreshMinuteData();
        calendar = Calendar.getInstance();
        calendar.setTime(new Date(targetTimeStamp));
        // The minute label must equal a list entry exactly, such as 30分, for the selection and
        // scroll to happen.
        time = SimpleUtils.println(calendar.get(Calendar.MINUTE)) + "分";
        pos = minuteData.indexOf(time);
        if (pos != -1) {
            selectedMinute = time;
            ((LinearLayoutManager) rvMinute.getLayoutManager()).scrollToPositionWithOffset(pos, pos == 0 ? firstCenterY : centerY);
        }
        return this;
    }

    @NonNull
    private String getSelectedMinute() {
        // Drops the trailing 分: "30分" gives "30"; throws NullPointerException while selectedMinute
        // is null.
        return selectedMinute.substring(0, selectedMinute.length() - 1);
    }

    @NonNull
    private String getSelectedDay() {
        // Text between 月 and 日, the day of month: "3月5日 星期二" gives "5".
        return selectedDay.substring(selectedDay.indexOf('月') + 1, selectedDay.indexOf('日'));
    }

    @NonNull
    private String getSelectedHour() {
        // Drops the trailing 点: "9点" gives "9".
        return selectedHour.substring(0, selectedHour.length() - 1);
    }


    /**
     * Hosts a picker in a full-screen PopupWindow shown at the window's top-left; tapping the
     * background view dismisses it.
     */
    public static class DateTimePickerPopupWindow {
        private final DateTimePickerView dateTimePicker;
        private final PopupWindow popupWindow;
        private View.OnClickListener cancelListener;

        public DateTimePickerPopupWindow(Context context) {
            dateTimePicker = new DateTimePickerView(context);

            popupWindow = new PopupWindow(dateTimePicker,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            dateTimePicker.vBg.setOnClickListener(v -> dismiss());
        }

        public void show(View view) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }

        public void dismiss() {
            popupWindow.dismiss();
        }

        /**
         * OK dismisses the popup before forwarding. Setting it also installs the cancel handler
         * when none is stored, so the cancel button closes the popup.
         */
        public DateTimePickerPopupWindow setOnOkListener(OnOkListener onOkListener) {
            dateTimePicker.setOnOkListener((selectedDay, selectedHour, selectedMinute, selectedTimeStamp) -> {
                popupWindow.dismiss();
                onOkListener.onOkClick(selectedDay, selectedHour, selectedMinute, selectedTimeStamp);
            });
            // 如果调用了这个方法，那么一会就赋值 cancelListener 里的内容，所以确保不能为空
            if (cancelListener == null) {
                setOnCancelListener(null);
            }
            return this;
        }

        /**
         * The cancel button always dismisses; the stored listener, read at click time, is called
         * only when non-null.
         */
        private DateTimePickerPopupWindow setOnCancelListener(View.OnClickListener listener) {
            cancelListener = listener;
            dateTimePicker.setOnCancelListener(v -> {
                popupWindow.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
            return this;
        }

        /**
         * The Long is unboxed, so null throws; the picker defers the scroll itself until it has
         * been laid out.
         */
        public DateTimePickerPopupWindow setTime(Long timeStamp) {
            dateTimePicker.setTime(timeStamp);
            return this;
        }

        public boolean isShowing() {
            return popupWindow.isShowing();
        }
    }

    /**
     * Copies each list into its own, so later edits to the caller's list do not reach it until the
     * next setData. The item layout's root must be a TextView, as binding and the align callback
     * cast itemView to one.
     */
    private static class RecyclerViewAdapter extends RecyclerView.Adapter<TextViewHolder> {
        private Context context;
        private List<String> data;

        private RecyclerViewAdapter(Context context) {
            this.context = context;
            this.data = new ArrayList<>();
        }

        public void setData(List<String> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            return new TextViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TextViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private static class TextViewHolder extends RecyclerView.ViewHolder {

        TextViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 这部分是一个幌子，用来设置真实的 RecyclerView 排列的 margin
     */
    private static class ItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Every item gets 12dp above and below; the first gets 50dp above and the last 91dp below
         * so both ends can scroll into the centre band. A single item only gets the 50dp top.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int index = parent.getChildAdapterPosition(view);
            int top = (int) ScreenUtils.dp2px(12);
            int bottom = (int) ScreenUtils.dp2px(12);

            if (index == 0) {
                top = (int) ScreenUtils.dp2px(50);
            } else if (index == parent.getAdapter().getItemCount() - 1) {
                bottom = (int) ScreenUtils.dp2px(91);
            }

            outRect.set(0, top, 0, bottom);
        }
    }

    private AuthScrollAlignListener authScrollAlignListener;

    /**
     * One instance serves all three lists. centerY is static, so every picker instance shares
     * whichever value was set last.
     */
    private static class AuthScrollAlignListener extends RecyclerView.OnScrollListener {
        private static int centerY;
        private Callback<TextViewHolder> alignCallback;

        private void setCenterY(int centerY) {
            AuthScrollAlignListener.centerY = centerY;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When a list comes to rest, picks the child whose vertical middle (bottom minus half
            // its height) is nearest centerY, starting from a distance of 9999 px, and scrolls by
            // that distance to centre it. The smooth scroll ends in another idle state, which runs
            // this again with distance 0. The callback fires on every idle state, so alignCallback
            // must be set before scrolling starts.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    recyclerView.getChildCount() > 0) {
                View selectView = null;
                int bottom = 0;
                int distance = 9999;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    int currentBottom = child.getBottom() - child.getHeight() / 2;
                    int currentDistance = currentBottom > centerY ? currentBottom - centerY : centerY - currentBottom;
                    if (distance > currentDistance) {
                        bottom = currentBottom;
                        distance = currentDistance;
                        selectView = child;
                    }
                }
                if (distance > 0) {
                    // A middle above the centre scrolls by a negative amount, moving the content
                    // down: a middle at 180 with centerY 200 scrolls by -20.
                    recyclerView.smoothScrollBy(0, centerY >= bottom ? 0 - distance : distance);
                }
                alignCallback.callback((TextViewHolder) recyclerView.getChildViewHolder(selectView));
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        private void setOnAlignListener(Callback<TextViewHolder> callback) {
            alignCallback = callback;
        }
    }

}
