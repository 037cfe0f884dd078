/*
 * Extends the shared Tools helpers with resource lookups bound to the plugin's stored context, and
 * with day arithmetic for labeling dates relative to today.
 */
package plugin.forecast;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.sydator.tech.utils.Tools;
import com.plugin.forecast.context.PluginContext;

import java.util.TimeZone;

public class ForecastUtils extends Tools {


    public static final String[] WEEKDAY_NAMES = {
            "星期日",
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六"
    };

    public static String formatString(int resId, Object... args) {
        return getString(PluginContext.getInstance().getContext(), resId, args);
    }

    public static Drawable getDrawableById(@DrawableRes int resId) {
        return getDrawable(PluginContext.getInstance().getContext(), resId);
    }

    public static int getColorById(@ColorRes int resId) {
        return getColor(PluginContext.getInstance().getContext(), resId);
    }

    public static int toDayIndex(long time) {
        // getRawOffset is the zone's standard offset without daylight saving, so a day boundary
        // falls at local standard-time midnight.
        int offset = TimeZone.getDefault().getRawOffset();
        // At UTC+8, time 57600000 (16:00 UTC on day 0) plus 28800000 is 86400000, giving day index
        // 1.
        return (int) ((offset + time) / 86400000L);
    }

    public static String getDayLabel(int dayIndex) {
        int today = toDayIndex(System.currentTimeMillis());
        if (dayIndex == today)
            return "今天";
        if (dayIndex == today + 1)
            return "明天";
        if (dayIndex == today - 1)
            return "昨天";

        // day 0 (1970-01-01) was a Thursday
        dayIndex = dayIndex + 4;
        // After the shift, day index 0 lands on entry 4, and day 3 lands on entry 0, the first
        // name in the array.
        return WEEKDAY_NAMES[dayIndex % WEEKDAY_NAMES.length];
    }
}
