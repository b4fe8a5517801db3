package com.valrira.quickestmiddlecomposition.bean;

import java.io.Serializable;

/**
 * The signed-in user as the profile call returns it. Kept in preferences and passed as an Intent
 * extra, so it is Serializable.
 */
public class PersonalBean implements Serializable {
    /**
     * Every field must stay Serializable, which is why TaskBean implements it too; a field of a
     * non-Serializable type would make saving the object throw.
     */
    private String uid;
    private String nick;
    private String avatar;
    private String phone;
    /**
     * A whole number; it reads as 0 when never set.
     */
    private int unread;
    private TaskBean task;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getUnread() {
        return unread;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * Today's finished tasks and the credits they earned.
     */
    public static class TaskBean implements Serializable {
        /**
         * count and credits are strings, so they must be parsed before any arithmetic.
         */
        private String count;
        private String credits;

        public String getCount() {
            return count;
        }

        public String getCredits() {
            return credits;
        }
    }
}
