/*
 * Starting from LauncherActivity, each pass idles the main looper and prints the screen's class
 * and texts. It then builds and sets up the activity of the intent that screen started, and stops
 * after ten screens or when none was started.
 */
package no.dravanor.loyaltyapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import no.dravanor.loyaltyapp.app.LauncherActivity;

/**
 * The app's start (README): App and LauncherActivity under Robolectric against the stub back end,
 * following each screen the app opens and printing it with its visible texts.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("stub back end at " + backend.baseUrl());
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int i = 0; screen != null && i < 10; i++) {
            // A condition that is already true makes await idle the main looper once and return,
            // so posted work settles before the texts are read.
            await(() -> true);
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            Intent next = nextStarted(screen);
            // The intent is passed to buildActivity so the next screen sees its extras and data.
            screen = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE ends the walk of its subtree, so texts under a hidden or gone
        // parent are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
