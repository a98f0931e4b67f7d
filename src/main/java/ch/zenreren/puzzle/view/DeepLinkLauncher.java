package ch.zenreren.puzzle.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ch.zenreren.puzzle.services.InitializerService;

/**
 * Opened by a shared puzzle link. It waits until the services are initialized, then hands the
 * puzzle code of the link to the game screen, which reports a code it cannot play.
 */
public class DeepLinkLauncher extends InjectableActivityBase {
    /**
     * Query parameter of the link that holds the puzzle code.
     */
    public static final String QUERY_PARAMETER_CODE = "code";

    /**
     * Set by DeepLinkLauncher_MembersInjector.
     */
    protected InitializerService mInitializerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        String code = data != null ? data.getQueryParameter(QUERY_PARAMETER_CODE) : null;

        mInitializerService.getIsInitialized().observe(this, initialized -> {
            if (Boolean.TRUE.equals(initialized)) {
                openGame(code);
            }
        });
    }

    protected void openGame(String code) {
        Intent intent = new Intent(GameActivity.ACTION_OPEN_GAME)
                .setPackage(getPackageName())
                .putExtra(GameActivity.EXTRA_GAME_CONFIGURATION, code);
        startActivity(intent);
        finish();
    }
}
