// Stand-in for the host app's view helpers: tags kept on a view by class.
package com.sydator.tech.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ViewUtils {
    @SuppressWarnings("unchecked")
    public static void setTag(View view, Class<?> clazz, Object value) {
        Map<Class<?>, Object> tags = view.getTag() instanceof Map
                ? (Map<Class<?>, Object>) view.getTag() : new HashMap<>();
        tags.put(clazz, value);
        view.setTag(tags);
    }
}
