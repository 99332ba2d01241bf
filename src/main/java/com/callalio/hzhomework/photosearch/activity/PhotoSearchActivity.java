package com.callalio.hzhomework.photosearch.activity;

import android.content.Context;
import android.content.Intent;

import app.config.AppInitializer;
import app.config.ServerUrls;

import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;

/**
 * The photo-search module's entry: sets the module up from the app's manifest (XY_USER_*
 * meta-data) with the signed-in user's token, and opens the camera.
 */
public class PhotoSearchActivity {

    public static void launch(Context context, String token) {
        // The environment is passed by its ordinal, so reordering ApiEnvironment's constants
        // changes which one is used.
        AppInitializer.initialize(context.getApplicationContext(), ApiEnvironment.current.ordinal());
        // Set before the camera opens, so the module's requests carry this user's token.
        ServerUrls.UserConfig.token = token;
        context.startActivity(new Intent(context, CameraActivity.class));
    }
}
