// Stand-in for the host app's framework tools: text and resource helpers, broadcasts to the
// plugin's pages and URIs through the UI bus.
package com.sydator.tech.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.sydator.tech.service.FrameworkService;
import com.sydator.tech.service.UiBusService;

public class Tools {
    /**
     * The app's scheme, which a bare host such as "sale_match" takes.
     */
    public static final String SCHEME = "dradelia";

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean notEmpty(String text) {
        return !isEmpty(text);
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String getString(Context context, int resId, Object... args) {
        return args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }

    /**
     * Delivered on the main thread to the filters that live pages added for this action.
     */
    public static void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(FrameworkService.getContext()).sendBroadcast(new Intent(action));
    }

    public static void openUri(String uri) {
        openUri(uri, null);
    }

    /**
     * Asks the UI bus first; a URI that no registered service takes opens with a VIEW intent.
     */
    public static void openUri(String uri, Bundle options) {
        Uri target = Uri.parse(uri.contains("://") ? uri : SCHEME + "://" + uri);
        if (UiBusService.dispatch(target, options))
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (options != null)
            intent.putExtras(options);
        FrameworkService.getContext().startActivity(intent);
    }

    /**
     * The URI's query parameters plus the options.
     */
    public static Bundle getQueryParams(String uri, Bundle options) {
        Bundle bundle = new Bundle();
        Uri parsed = Uri.parse(uri);
        for (String name : parsed.getQueryParameterNames())
            bundle.putString(name, parsed.getQueryParameter(name));
        if (options != null)
            bundle.putAll(options);
        return bundle;
    }

    /**
     * The URI with the bundle's entries as its query.
     */
    public static String buildQueryParams(String uri, Bundle bundle) {
        Uri.Builder builder = Uri.parse(uri).buildUpon().clearQuery();
        for (String key : bundle.keySet())
            builder.appendQueryParameter(key, String.valueOf(bundle.get(key)));
        return builder.build().toString();
    }
}
