/*
 * Main menu screen that names GameActivity as the activity to open and routes back presses through
 * PhUtils.
 */
package ch.zenreren.bridges.view;

import android.app.Activity;
import android.os.Bundle;

import ch.zenreren.puzzle.util.ph.PhUtils;

public class MainMenuActivity extends HiltMainMenuActivityBase {
    @Override
    protected Class<? extends Activity> getIntentActivityClass() {
        return GameActivity.class;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when PhUtils returns true.
        if (PhUtils.onMainActivityBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
