/*
 * Holds the UI actions the game triggers from its GL thread: a toast, rate and store prompts,
 * sharing, the developer page, the policy page and the exit confirmation. Each is a Runnable
 * because Android views and activity starts have to run on the UI thread. The show and prompt
 * methods post them through gameHost.runOnUiThread, and the menu posts some of them through the
 * game directly. All of them reach the activity through MainActivity's static fields, so they work
 * only after MainActivity.onCreate has set those fields. Some of them also write GameData fields
 * as a side effect.
 */
package com.bravevan.stonethrownew;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

public class Dialogs {

    /**
     * This is shared by all toasts. showToast sets it on the UI thread just before toastTask runs,
     * so two calls made before the UI thread runs each show their own message.
     */
    static String message;

    public static Runnable toastTask = new Runnable() {
        public void run() {
            try {
                // Any failure while building or showing the toast is ignored.
                Toast toast = Toast.makeText(MainActivity.context.getBaseContext(), message, Toast.LENGTH_SHORT);
                // The toast sits 160 pixels above the bottom edge, centred horizontally.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 160);
                toast.show();
            } catch (Exception e) {
            }
        }
    };

    public static Runnable rateTask = new Runnable() {
        public void run() {
            // The prompt text is passed in, but the shown openAppStore body builds its intent from
            // the package name alone.
            openAppStore("Do you want to rate Cricket Black?");
        }
    };

    public static Runnable storeTask = new Runnable() {
        public void run() {
            openStore();
        }
    };

    public static Runnable exitTask = new Runnable() {
        public void run() {
            showExitDialog();
        }
    };

    public static Runnable shareTask = new Runnable() {
        public void run() {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String msg = "Try to beat my score in Stone Throw. \n\n" +
                    "http://www.studio.example/stonethrownew.html";

            // The score is included only above 30. For example, 31 gives "Try to beat my score of
            // 31…".
            if (GameData.bestScore > 30)
                msg = "Try to beat my score of " + GameData.bestScore +
                        " in Stone Throw. \n\n" +
                        "http://www.studio.example/stonethrownew.html";

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Stone Throw");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            // A chooser is always shown, so the user picks the target app every time.
            MainActivity.activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
        }
    };

    public static Runnable developerTask = new Runnable() {
        @Override
        public void run() {
            // The market: scheme is tried first. Any exception falls back to the web page, and
            // that fallback is not caught.
            try {
                MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://developer?id=Example+Studio")));
            } catch (Exception anfe) {
                MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
            }
        }
    };

    public static Runnable policyTask = new Runnable() {
        @Override
        public void run() {

            // Only ActivityNotFoundException is caught here. Other exceptions propagate.
            try {
                MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.studio.example/ppapp.txt")));
            } catch (ActivityNotFoundException anfe) {
            }
        }
    };

    public static void showToast(final String message_) {
        // The message is assigned inside the posted runnable rather than here, so each call's text
        // is set just before its own toast is built.
        StoneThrowAssets.gameHost.runOnUiThread(new Runnable() {
            public void run() {
                message = message_;
                Dialogs.toastTask.run();
            }
        });
    }

    public static void showPolicy() {
        // Posting to the UI thread matters because these tasks start activities and are called
        // from the game thread.
        StoneThrowAssets.gameHost.runOnUiThread(policyTask);
    }

    public static void promptRate() {
        StoneThrowAssets.gameHost.runOnUiThread(rateTask);
    }

    public static void showDeveloper() {
        StoneThrowAssets.gameHost.runOnUiThread(developerTask);
    }

    /**
     * The connectivity service is looked up on each call, so the answer reflects the moment of the
     * call.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MainActivity.activity.getSystemService(MainActivity.activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not connected, this returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    static void openStore() {
        try {
            // Difficulty becomes 1 either with a network or when the store app is missing.
            // Otherwise it is left unchanged.
            if (isNetworkAvailable())
                GameData.difficulty = 1;
            // The store app's scheme is tried first. Its absence raises ActivityNotFoundException,
            // which leads to the web page.
            MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.archeryblack")));
        } catch (ActivityNotFoundException anfe) {
            GameData.difficulty = 1;
            // An exception from this fallback start is not caught, so it propagates.
            MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse
                            ("http://play.google.com/store/apps/details?id=com.example.archeryblack")));
        }
    }

    static void showExitDialog() {

        // The builder needs an activity context for a dialog window; MainActivity.context supplies
        // it.
        new android.app.AlertDialog.Builder(MainActivity.context)
                .setTitle("DO YOU WANT TO EXIT?").setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The music is stopped before the save, and only when it is enabled and
                        // actually playing.
                        if (GameData.musicEnabled && StoneThrowAssets.backgroundMusic.isPlaying())
                            StoneThrowAssets.backgroundMusic.stop();
                        // Settings are saved before the ad or the finish, so they persist on
                        // either path.
                        GameData.saveSettings(StoneThrowAssets.gameHost.getFileIO(), 0);
                        try {
                            // When an ad is ready, finishing is left to the ad callback keyed on
                            // level 7. Otherwise, or on any exception, the host finishes now.
                            if (MainActivity.adManager.interstitialReady)
                                MainActivity.adManager.showInterstitialForLevel(7);
                            else
                                StoneThrowAssets.gameHost.finish();
                        } catch (Exception e) {
                            StoneThrowAssets.gameHost.finish();
                        }
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    // NO does nothing extra; the dialog closes on the click.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();

    }

    static void openAppStore(String msg) {
        try {
            // The package name comes from the running app, so the store page always matches this
            // install.
            final String appPackageName = MainActivity.context.getPackageName();
            try {
                // launchCount becomes 77 either with a network or when the store app is missing.
                if (isNetworkAvailable())
                    GameData.launchCount = 77;
                MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                GameData.launchCount = 77;
                MainActivity.context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } catch (Exception e) {
        }
    }

}
