/*
 * Stand-in for the live-stream overlay: the live video host (player and stream server) is absent
 * from this build, so the overlay only shows which live room is open, can be made full screen and
 * closes. MainActivity starts it with PARAM_LIVE_ROOM_ID once drawing over other apps is allowed.
 */
package com.renrato.gosell.ui.modules.live;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrato.gosell.R;

import java.lang.ref.WeakReference;

public class FloatingWindowService extends Service {

    /**
     * The running service, or null/empty when no live room is open.
     */
    public static WeakReference<FloatingWindowService> instance;

    private WindowManager windowManager;
    private View overlay;
    private WindowManager.LayoutParams params;
    private String liveRoomId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Held weakly so the static field does not keep a destroyed service alive. Callers must
        // check both the field and get() for null.
        instance = new WeakReference<>(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a room id, including a null intent, stops the service. onDestroy then
        // removes any open overlay.
        String roomId = intent == null ? null : intent.getStringExtra("PARAM_LIVE_ROOM_ID");
        if (roomId == null) {
            stopSelf();
            // START_NOT_STICKY: if the process is killed, the service is not recreated without a
            // room.
            return START_NOT_STICKY;
        }
        liveRoomId = roomId;
        // A later start with another room reuses the open overlay and only changes its label.
        if (overlay == null) {
            showOverlay();
        }
        ((TextView) overlay.findViewById(R.id.tvLiveRoom)).setText(getString(R.string.live_room, liveRoomId));
        return START_NOT_STICKY;
    }

    private void showOverlay() {
        overlay = LayoutInflater.from(this).inflate(R.layout.layout_floating_live_window, null);
        overlay.findViewById(R.id.btnLiveClose).setOnClickListener(v -> exitLiveStream());
        overlay.findViewById(R.id.btnLiveExpand).setOnClickListener(v -> expandLiveStreamFullScreen());
        // Android O and later accept only TYPE_APPLICATION_OVERLAY for windows over other apps.
        // Earlier versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager.addView(overlay, params);
    }

    /**
     * True only while the overlay is shown for exactly this room. A null room never matches.
     */
    public boolean isOpening(String roomId) {
        return overlay != null && roomId != null && roomId.equals(liveRoomId);
    }

    /**
     * Grows the overlay to the whole screen.
     */
    public void expandLiveStreamFullScreen() {
        // After the overlay is closed this does nothing.
        if (overlay == null) return;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager.updateViewLayout(overlay, params);
        overlay.findViewById(R.id.btnLiveExpand).setVisibility(View.GONE);
    }

    /**
     * Closes the overlay and stops the service.
     */
    public void exitLiveStream() {
        removeOverlay();
        stopSelf();
    }

    private void removeOverlay() {
        if (overlay != null) {
            // A view added to the WindowManager must be removed, or its window outlives the
            // service. Nulling it makes removal happen once, though exitLiveStream and onDestroy
            // both call this.
            windowManager.removeView(overlay);
            overlay = null;
        }
        liveRoomId = null;
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
