/*
 * Plays one YouTube video in a YouTubePlayerView, using the id passed in the launching Intent's
 * "ID" extra. onCreate reads the id and initializes the player view with the API key string
 * resource, with this activity as listener. On success the video is loaded unless the player was
 * restored. On failure the library's recovery dialog or a toast is shown, and onActivityResult
 * initializes again when that dialog returns.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.net.MalformedURLException;
import java.net.URL;

import evdevan.com.whirlpoolrecipe.R;

public class VideoDatailsActivity extends YouTubeBaseActivity  implements YouTubePlayer.OnInitializedListener {
    /**
     * Request code that ties the recovery dialog opened in onInitializationFailure to the check in
     * onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    String videoId;
    ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_details);
        back = findViewById(R.id.back);



        Intent i = getIntent();
        try {
            // If the Intent has no extras, the exception is printed and videoId stays null; that
            // null is what onInitializationSuccess later passes to loadVideo.
            videoId = i.getExtras().getString("ID");

        } catch (Exception e) {
            e.printStackTrace();
        }



        YouTubePlayerView youTubeView = findViewById(R.id.youtubeplayerview);
        youTubeView.initialize(getResources().getString(R.string.youyube_api), this);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // wasRestored is true when the player resumed an earlier state, such as after a
        // configuration change, so loading again would restart playback.
        if (!wasRestored) {
            player.loadVideo(videoId);
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);


        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // error_player is used as a format string, and the failure reason's text fills its
            // placeholder.
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any return from the recovery dialog triggers a fresh
        // initialize with the same key.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization once the recovery dialog returns
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.youyube_api), this);

        }

    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
    }






    /**
     * Returns the value of the last "v" query parameter, or null when the URL has no query or no
     * "v". For example, the query "v=abc&t=10" splits into "v=abc" and "t=10", and the method
     * returns "abc". A bare "v" with no "=" makes keyValue[1] throw
     * ArrayIndexOutOfBoundsException. A string that new URL cannot parse throws
     * MalformedURLException.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        String[] params = query == null ? new String[0] : query.split("&");
        String id = null;
        for (String row : params) {
            String[] keyValue = row.split("=");
            if (keyValue[0].equals("v")) {
                id = keyValue[1];
            }
        }
        return id;
    }
}
