/*
 * Starts the app from its launcher intent and follows the one activity MainActivity starts. It
 * checks which calculator that is for the saved default view, and that the premium flag is stored
 * as false.
 */
package com.tormerio.amc;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher starts MainActivity, which opens the calculator last chosen.
 * Each test prints the calculator that opened and its margin line (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensThirdPartyCalculatorWhenNothingIsSaved() throws Exception {
        Activity calculator = launch();

        assertEquals(ThirdPartyActivity.class, calculator.getClass());
        // getBoolean's default here is true, so the assertion passes only if false was actually
        // written to the preferences.
        assertFalse(Screens.prefs().getBoolean(Constants.IS_PREMIUM_USER, true));
    }

    @Test
    public void opensFbaCalculatorWhenSavedAsDefault() throws Exception {
        // The flag is seeded before launch so that MainActivity sees it during setup.
        Screens.prefs().edit().putBoolean(Constants.DEFAULT_SELLER_VIEW_THIRD_PARTY, false).apply();

        Activity calculator = launch();

        assertEquals(FbaActivity.class, calculator.getClass());
        assertFalse(Screens.prefs().getBoolean(Constants.IS_PREMIUM_USER, true));
    }

    /**
     * Starts the app as the launcher would and follows the intent that MainActivity starts
     */
    @SuppressWarnings("unchecked")
    private static Activity launch() throws Exception {
        // Asks the package manager for the launch intent, so the test starts whatever the manifest
        // marks as the launcher instead of naming an activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher)
                .setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Builds the calculator with the recorded intent itself, so any extras MainActivity put on
        // it reach the new activity. The casts are unchecked because Class.forName yields a Class
        // of unknown type.
        Activity calculator = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        // The two calculators keep the margin in differently named toolbars, so the id follows the
        // activity's type.
        CollapsingToolbarLayout margin = (CollapsingToolbarLayout) calculator.findViewById(
                calculator instanceof FbaActivity ? R.id.activity_fba_collapsing_toolbar : R.id.activity_thirdparty_collapsing_toolbar);
        System.out.println("MainActivity opened " + calculator.getClass().getSimpleName() + ": " + margin.getTitle());
        return calculator;
    }
}
