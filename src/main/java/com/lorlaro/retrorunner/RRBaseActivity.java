/*
 * Screens opened with getIntentForStartActivity get the same three extras, so the ROM, platform
 * and car mode carry along a chain of screens.
 */
package com.lorlaro.retrorunner;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the game-process screens: reads the game's ROM path, platform and car mode from the
 * starting intent, and passes them on to the screens it opens.
 */
public class RRBaseActivity extends AppCompatActivity {
    protected String romPath;
    protected String platform;
    protected boolean isCarMode;
    protected boolean isActivityRunning;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so anything super.onCreate triggers already
        // sees them. A missing ROM or PLATFORM gives null, and a missing CARMODE gives false.
        Intent intent = getIntent();
        romPath = intent.getStringExtra("ROM");
        platform = intent.getStringExtra("PLATFORM");
        isCarMode = intent.getBooleanExtra("CARMODE", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityRunning = true;
    }

    /**
     * Copies the three values so that the next screen's onCreate reads the same extras.
     */
    public Intent getIntentForStartActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("ROM", romPath);
        intent.putExtra("PLATFORM", platform);
        intent.putExtra("CARMODE", isCarMode);
        return intent;
    }
}
