/*
 * Runs as a foreground service that places a floating bubble and a full-screen trash overlay over
 * other apps through WindowManager. onCreate checks the overlay permission, posts the ongoing
 * notification, and builds the trash view along with the layout coordinator it shares with the
 * bubble. It then inflates the bubble and adds it at (60, 20). Work on both views and teardown are
 * posted to the main looper as runnables that receive this service. A STOP_SERVICE start action or
 * stopService ends the service and announces it with a local broadcast.
 */
package com.welvelia.ruentranslator.bubble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bubbles.AttachViewRunnable;
import app.bubbles.BubbleClickListener;
import app.bubbles.BubbleTrashLayout;
import app.bubbles.BubblesLayoutCoordinator;
import app.bubbles.ServiceDestroyRunnable;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.SplashActivity;

public class BubblesService extends Service {

    public WindowManager windowManager;

    public BubblesLayoutCoordinator layoutCoordinator;
    public BubbleTrashLayout trashView;

    public BubbleLayout bubbleLayout;

    /**
     * Overwritten on every onStartCommand, including the call that carries STOP_SERVICE.
     */
    public long lastStartTime = 0;


    /**
     * Needs layoutCoordinator to be set already, because the bubble keeps the reference it
     * receives here.
     */
    public void addBubble(BubbleLayout bubble, int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        // With TOP and START gravity, x and y count from the top-start corner, so (60, 20) places
        // the bubble 60 px from the start edge and 20 px down.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        bubble.setWindowManager(getWindowManager());
        bubble.setViewParams(params);
        bubble.setLayoutCoordinator(layoutCoordinator);

        // The runnable receives this service and the bubble and runs on the main thread's queue,
        // so the window work happens after this method returns, not inside it.
        new Handler(Looper.getMainLooper()).post(new AttachViewRunnable(this,bubble));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Drawing over other apps needs this permission from Android 6; without it, the
                // return skips the notification and both views.
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, getString(R.string.perm_title), Toast.LENGTH_SHORT).show();
                    stopService();
                    return;
                }
            }
            startForegroundNotification();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Assigned before initTrashView, which hands the windowManager field straight to the
            // trash view instead of going through getWindowManager.
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Must come before addBubble, because it creates the layoutCoordinator that addBubble
            // gives to the bubble.
            initTrashView();

            bubbleLayout = (BubbleLayout) inflater.inflate(R.layout.bubble_layout, null);
            bubbleLayout.setOnBubbleClickListener(new BubbleClickListener(this));
            bubbleLayout.setShouldStickToWall(true);
            addBubble(bubbleLayout, 60, 20);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTrashView(){
        trashView = new BubbleTrashLayout(this);
        trashView.setWindowManager(windowManager);
        // MATCH_PARENT makes the trash window cover the whole screen; it starts GONE, so nothing
        // appears until it is shown.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT
        );
        params.x = 0;
        params.y = 0;
        trashView.setViewParams(params);
        trashView.setVisibility(View.GONE);
        // The trash layout is inflated straight into trashView because attachToRoot is true.
        LayoutInflater.from(this).inflate(R.layout.bubble_trash_layout, trashView, true);
        new Handler(Looper.getMainLooper()).post(new AttachViewRunnable(this, trashView));

        BubblesLayoutCoordinator.Builder builder = new BubblesLayoutCoordinator.Builder(this);
        // The coordinator is taken from the builder's field after its window manager and trash
        // view are set, so the bubble shares this trash view.
        builder.coordinator.windowManager = getWindowManager();
        builder.coordinator.trashView = trashView;
        layoutCoordinator = builder.coordinator;
    }

    public final void startForegroundNotification() {

        // The same string serves as the channel id and as the channel's visible name.
        String CHANNEL_ID = "ruen_translator";
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        nBuilder.setSmallIcon(R.drawable.ic_flash);
        Intent launchIntent = new Intent(this, SplashActivity.class);
        // Tapping the notification opens SplashActivity.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                launchIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                        PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder.setContentTitle(getString(R.string.service_is_running));
        nBuilder.setContentText(getString(R.string.touch_to_open));
        nBuilder.setContentIntent(pIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) return;
        // From Android O a notification needs an existing channel; creating a channel that already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = CHANNEL_ID;
            String description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel
                    notificationChannel =
                    new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Notify and startForeground use the same non-zero id, so they show one notification, and
        // startForeground rejects an id of 0.
        int serviceNotificationID = 1;
        Notification notification = nBuilder.build();
        notificationManager.notify(serviceNotificationID, notification);
        startForeground(serviceNotificationID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent, and intents may lack an action, hence
        // both null checks.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("STOP_SERVICE")) {
                stopService();
            }
        }
        lastStartTime = System.currentTimeMillis();
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        try {
            new Handler(Looper.getMainLooper()).post(new ServiceDestroyRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public final WindowManager getWindowManager() {
        // Filled lazily, so addBubble and initTrashView get a manager even when onCreate has not
        // assigned the field.
        if (this.windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public void stopService(){
        try {
            // stopSelf only requests the stop; onDestroy runs later, after this method has already
            // sent the broadcast.
            stopSelf();
            // "stop_ruen_service" is sent through LocalBroadcastManager right after stopSelf.
            Intent localIntent = new Intent("stop_ruen_service");
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
