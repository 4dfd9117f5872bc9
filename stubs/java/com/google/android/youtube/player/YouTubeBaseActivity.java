package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Plain stand-in for the YouTube Android Player API (a video service, not rebuilt here): the base
 * activity of screens that hold a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
