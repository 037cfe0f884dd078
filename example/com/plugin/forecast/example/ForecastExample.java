package com.plugin.forecast.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.dradelia.tech.http.SimpleDataRequest;
import com.plugin.forecast.PluginTestBase;
import com.plugin.forecast.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Plays the host app under Robolectric as the tests' base does: starts the plugin with MyActivator,
 * starts the API server replacement on a data file, opens the plan page and a match page through
 * the UI bus, prints what they show and writes a PNG of each into target/. Run it with the README's start command;
 * -Dforecast.data, -Dforecast.planId and -Dforecast.productId show other data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp-hdpi")
public class ForecastExample extends PluginTestBase {

    @Test
    public void showPages() throws Exception {
        ApiServer server = new ApiServer(new File(System.getProperty("forecast.data", "example/forecast-data.json")));
        System.setProperty(SimpleDataRequest.BASE_URL_PROPERTY, server.getBaseUrl());

        Activity plan = open("plan?planId=" + System.getProperty("forecast.planId", "1"));
        print("The plan page", plan.getWindow().getDecorView());
        save(plan, "plan.png");
        ViewGroup tabs = plan.findViewById(R.id.tab_layout);
        tabs.getChildAt(1).performClick();
        settle();
        save(plan, "plan-history.png");

        Activity match = open("sale_match?productId=" + System.getProperty("forecast.productId", "p102"));
        print("The match page", match.getWindow().getDecorView());
        save(match, "match.png");
        server.stop();
    }

    /**
     * Prints the shown texts, a line for each list row.
     */
    private static void print(String title, View root) {
        System.out.println("== " + title);
        walk(root);
    }

    private static void walk(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            System.out.println("list:");
            for (int i = 0; i < list.getChildCount(); i++)
                System.out.println("  row: " + rowText(list.getChildAt(i)));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                walk(((ViewGroup) view).getChildAt(i));
        }
    }

    private static String rowText(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText() + " ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(rowText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
