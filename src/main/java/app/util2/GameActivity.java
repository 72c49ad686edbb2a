package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/** The game's activity; the engine draws into it. */
public class GameActivity extends Activity {
    private static GameActivity instance;

    public static GameActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public void showVPN() {
        startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
    }
}
