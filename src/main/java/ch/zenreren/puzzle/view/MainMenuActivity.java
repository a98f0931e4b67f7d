/*
 * Wires the main menu's entries to game launches, with the target activity class left to each
 * subclass. On every resume it walks the children of the table list and gives each MainMenuItem
 * whose table id is at least -1 a click listener. A click starts the subclass's activity with the
 * table id as an extra and asks for an interstitial ad on the next activity. It then strips those
 * listeners until the next resume adds them back.
 */
package ch.zenreren.puzzle.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import ch.zenreren.puzzle.R;
import ch.zenreren.puzzle.util.ph.PhUtils;

public abstract class MainMenuActivity extends BaseActivity {

    protected void appendClickListeners() {
        ViewGroup menuItemList = findViewById(R.id.main_menu_table_list);
        for (int i = 0; i < menuItemList.getChildCount(); i++) {
            View v = menuItemList.getChildAt(i);
            if (v instanceof MainMenuItem) {
                int tableId = ((MainMenuItem) v).getTableId();
                // Ids below -1 get no listener, while -1 itself is accepted, the same bound that
                // startGame checks.
                if (tableId >= -1) {
                    v.setOnClickListener(view -> startGame(tableId));
                }
            }
        }
    }

    @Override
    protected int getContentViewResource() {
        return R.layout.activity_main_menu;
    }

    protected abstract Class<? extends Activity> getIntentActivityClass();

    @Override
    protected Integer getMenuResource() {
        return R.menu.main_menu;
    }

    @Override
    protected boolean isBackArrowEnabled() {
        return false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so listeners removed by startGame come back when the user returns
        // to the menu.
        appendClickListeners();
    }

    protected void removeClickListeners() {
        ViewGroup menuItemList = findViewById(R.id.main_menu_table_list);
        for (int i = 0; i < menuItemList.getChildCount(); i++) {
            View v = menuItemList.getChildAt(i);
            if (v instanceof MainMenuItem) {
                int tableId = ((MainMenuItem) v).getTableId();
                // The same items as in appendClickListeners lose their listener.
                if (tableId >= -1) {
                    v.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    protected void showStartupDialogs() {
        // Show help dialog.
        if (mConfigurationService.decreaseCounter("help")) {
            showHelp(null, null);
        }
    }

    public void startGame(int tableId) {
        // For example, an id of -2 returns here without building an intent or requesting an ad.
        if (-1 > tableId) {
            return;
        }

        Intent intent = new Intent(MainMenuActivity.this, this.getIntentActivityClass());
        intent.putExtra(GameActivity.EXTRA_TABLE_ID, tableId);
        PhUtils.showInterstitialAdOnNextActivity(this);
        startActivity(intent);
        // Removing listeners after launching stops further taps from starting a second game until
        // onPostResume adds them back.
        removeClickListeners();
    }
}
