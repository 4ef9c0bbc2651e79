/*
 * Builds a room id from the extras, loads that room's messages from a LocalChatRoomStore and lists
 * them from the bottom up. Sending needs trimmed text or a pending photo; the message takes the
 * photo's path, its size read from the file header, and the current time, and is saved to the
 * store and appended to messages, which the adapter reads. A picked photo is copied into
 * files/chat and becomes the pending photo. When the login screen returns, the login state is
 * checked again to choose between the input row and the login button.
 */
package com.renrato.gosell.ui.modules.messenger.chat.message.chatroom;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.SimplePhotoViewerActivity;
import com.renrato.gosell.ui.modules.messenger.model.NewsFeedImage;
import com.renrato.gosell.ui.modules.messenger.widget.ActionItemView;
import com.renrato.gosell.ui.modules.messenger.widget.GalleryView;
import com.renrato.gosell.ui.modules.messenger.widget.LoginButtonView;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Chat with the shop (or the room named by a push). The chat host is absent, so the messages are
 * kept by LocalChatRoomStore on this device. Extras, directly or in BaseActivity.BUNDLE_DATA:
 * room_id, or me_user_id with friend_user_type and friend_user_id; friend_name. A guest sees a
 * login button instead of the message box. A photo can be attached to a message; its preview
 * opens full screen.
 */
public class ChatRoomActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the photo picker's result from the login
     * screen's.
     */
    private static final int REQUEST_PICK_PHOTO = 2201;
    private static final int REQUEST_LOGIN = 1037;

    private LocalChatRoomStore store;
    private List<LocalChatRoomStore.Message> messages;
    private RecyclerView rvMessages;
    private EditText etMessage;
    private ImageView ivPhotoPreview;
    private LoginButtonView btnLogin;
    private View llInput;
    /**
     * Absolute path of the copied photo waiting to be sent, or null; the adapter uses the width
     * and height below only together with a non-null path.
     */
    private String pendingPhotoPath;
    private int pendingPhotoWidth;
    private int pendingPhotoHeight;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView() {
        // Extras come wrapped in BUNDLE_DATA or directly on the intent; with neither, an empty
        // Bundle is used.
        Bundle extras = getIntent().getBundleExtra(BUNDLE_DATA);
        if (extras == null) {
            extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        String roomId = extras.getString("room_id");
        if (TextUtils.isEmpty(roomId)) {
            // With me_user_id "12", friend_user_type "SHOP" and friend_user_id "7", the id is
            // "12_SHOP_7"; a missing value becomes the text "null".
            roomId = extras.getString("me_user_id") + "_" + extras.getString("friend_user_type") + "_" + extras.getString("friend_user_id");
        }
        // The messages are loaded before the adapter is set, because the adapter reads messages
        // from its first bind.
        store = new LocalChatRoomStore(this, roomId);
        messages = store.load();

        View actionBar = findViewById(R.id.rlChatActionBar);
        actionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        actionBar.setBackgroundColor(colorPrimaryConfig);
        ActionItemView aivTitle = findViewById(R.id.aivChatTitle);
        aivTitle.setText(extras.getString("friend_name"));
        aivTitle.setTextColor(Color.WHITE);
        aivTitle.setOnClickListener(v -> onBackPressed());

        rvMessages = findViewById(R.id.rvChatMessages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom and in view when the
        // screen opens.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        rvMessages.setAdapter(new MessageAdapter());

        llInput = findViewById(R.id.llChatInput);
        etMessage = findViewById(R.id.etChatMessage);
        ivPhotoPreview = findViewById(R.id.ivChatPhotoPreview);
        // Opens the pending photo full screen from its local path.
        ivPhotoPreview.setOnClickListener(v -> SimplePhotoViewerActivity.showImage(this, ivPhotoPreview, pendingPhotoPath));
        findViewById(R.id.btnChatPhoto).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_PHOTO);
        });
        findViewById(R.id.btnChatSend).setOnClickListener(v -> send());

        btnLogin = findViewById(R.id.btnChatLogin);
        btnLogin.setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginOrCreateAccountActivity.class);
            intent.putExtra(LoginOrCreateAccountActivity.SCREEN_TYPE_PARAM, LoginOrCreateAccountActivity.SCREEN_TYPE_LOGIN);
            intent.putExtra(LoginOrCreateAccountActivity.DEFAULT_TAB, LoginOrCreateAccountActivity.DEFAULT_OPEN_EMAIL_TAB);
            openOtherActivityForResult(intent, REQUEST_LOGIN);
        });
        // Picks the input row or the login button now; it runs again when the login screen
        // returns.
        showInputForUser();
    }

    private void showInputForUser() {
        // Counts as a guest when there is no cached user or the cached user is not logged in.
        boolean logged = AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged();
        llInput.setVisibility(logged ? View.VISIBLE : View.GONE);
        btnLogin.setVisibility(logged ? View.GONE : View.VISIBLE);
    }

    private void send() {
        String text = etMessage.getText().toString().trim();
        // A photo with empty text is sent; whitespace-only text with no photo sends nothing.
        if (text.isEmpty() && pendingPhotoPath == null) {
            return;
        }
        LocalChatRoomStore.Message message = new LocalChatRoomStore.Message();
        message.text = text;
        message.imagePath = pendingPhotoPath;
        message.imageWidth = pendingPhotoWidth;
        message.imageHeight = pendingPhotoHeight;
        // Milliseconds since the epoch, shown by the adapter as HH:mm dd/MM/yyyy.
        message.time = System.currentTimeMillis();
        store.add(message);
        messages.add(message);
        // Only the new last row is inserted, then scrolled to so the sent message is visible.
        rvMessages.getAdapter().notifyItemInserted(messages.size() - 1);
        rvMessages.scrollToPosition(messages.size() - 1);
        etMessage.setText("");
        // Hides the preview so the next message starts without a photo.
        setPendingPhoto(null);
    }

    private void setPendingPhoto(String path) {
        pendingPhotoPath = path;
        if (path == null) {
            ivPhotoPreview.setVisibility(View.GONE);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the image size is read, without decoding the pixels; if the
        // file can't be decoded the sizes come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        pendingPhotoWidth = options.outWidth;
        pendingPhotoHeight = options.outHeight;
        ivPhotoPreview.setVisibility(View.VISIBLE);
        // Glide loads the file into the preview asynchronously.
        Glide.with(this).load(new File(path)).into(ivPhotoPreview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the login screen, including a cancel, only rechecks the cached user.
        if (requestCode == REQUEST_LOGIN) {
            showInputForUser();
        } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The photo is copied into the app's files, where the viewer and the list read it.
            File file = new File(new File(getFilesDir(), "chat"), System.currentTimeMillis() + ".jpg");
            // The outer try-with-resources closes the content stream and the inner one closes the
            // file.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // Creates files/chat on first use; if it already exists, mkdirs does nothing.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies 8 KB at a time until read returns -1 at the end of the stream.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                setPendingPhoto(file.getAbsolutePath());
            } catch (Exception e) {
                // Any failure while opening or copying clears the pending photo, so no photo is
                // attached.
                setPendingPhoto(null);
            }
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LocalChatRoomStore.Message message = messages.get(position);
            TextView tvText = holder.itemView.findViewById(R.id.tvChatMessageText);
            tvText.setText(message.text);
            // A photo-only message has empty text, so its text view is hidden.
            tvText.setVisibility(TextUtils.isEmpty(message.text) ? View.GONE : View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.tvChatMessageTime)).setText(
                    DateHelper.formatDateFromDate(new Date(message.time), "HH:mm dd/MM/yyyy"));
            GalleryView gallery = holder.itemView.findViewById(R.id.gvChatMessagePhoto);
            if (message.imagePath == null) {
                gallery.setVisibility(View.GONE);
            } else {
                NewsFeedImage image = new NewsFeedImage();
                // The local absolute path is passed as the image url.
                image.setUrl(message.imagePath);
                image.setWidth(message.imageWidth);
                image.setHeight(message.imageHeight);
                // The gallery's own viewer needs server images; local photos are not opened.
                gallery.setClickAble(false);
                gallery.setVisibility(View.VISIBLE);
                // Each message holds at most one photo, so the gallery gets a single-item list.
                gallery.setImages(Collections.singletonList(image));
            }
        }

        @Override
        public int getItemCount() {
            // The adapter reads messages directly, so callers must notify it after changing the
            // list.
            return messages.size();
        }
    }
}
