package com.renrato.gosell.firebase;

/**
 * Kind of chat party, passed as "friend_user_type" when a chat is opened.
 */
public enum UserType {
    /**
     * The only value, so every chat opened here is with a store.
     */
    STORE
}
