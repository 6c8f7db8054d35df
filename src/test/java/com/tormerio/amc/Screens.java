/*
 * Gives the tests one set of actions on screens under Robolectric: typing, clicking, tapping a
 * list row, and reading text in activities and in the latest dialog. Every click helper ends with
 * idle, so queued main-looper work has run before the test looks.
 */
package com.tormerio.amc;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does and sees on the app's screens, for the tests
 */
final class Screens {

    private Screens() {
    }

    /**
     * Returns the default shared preferences, the store the tests seed before starting screens and
     * check afterwards.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup runs the activity through create, start and resume and makes it visible before
     * returning it.
     */
    static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    static String text(View parent, int textViewId) {
        return ((TextView) parent.findViewById(textViewId)).getText().toString();
    }

    static String text(Activity activity, int textViewId) {
        return text(activity.getWindow().getDecorView(), textViewId);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Dialog contents are read through the window's decor view, the root that holds both the title
     * and the custom layout.
     */
    static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    static String dialogTitle() {
        return text(dialogView(), android.support.v7.appcompat.R.id.alertTitle);
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static void clickInDialog(int viewId) {
        dialogView().findViewById(viewId).performClick();
        idle();
    }

    /**
     * Taps the row showing this text in the list of the latest dialog
     */
    static void tapRow(String rowText) {
        RecyclerView list = (RecyclerView) dialogView().findViewById(R.id.dialog_list_rv);
        // A fresh dialog's RecyclerView has no child rows until it is measured and laid out. The
        // exact width and the tall height bound let it lay out its rows, so getChildAt can reach
        // the wanted one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (row.getText().toString().equals(rowText)) {
                row.performClick();
                idle();
                return;
            }
        }
        // Fails rather than returning quietly, so a missing or misspelt row is reported by its
        // text.
        fail("no row " + rowText);
    }

    static void idle() {
        // Runs every task queued on the main looper, including LocalBroadcastManager deliveries
        // and dialog dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
