package com.renrato.gosell.ui.modules.messenger.chat.message.chatroom;

/**
 * Posted with the number of shop chat rooms that hold unread messages.
 */
public class EmptyMessageChatShopEvent {

    /**
     * Fixed at construction; zero is accepted and means no shop room is unread.
     */
    private final int unreadRoomCount;

    public EmptyMessageChatShopEvent(int unreadRoomCount) {
        this.unreadRoomCount = unreadRoomCount;
    }
}
