/*
 * Collects users for birthday notices: add keeps every user in notifyUsers and also files those
 * with nextBirthDay 0 under today and those with 1 under tomorrow.
 */
package com.gartaro.bean;

import java.util.ArrayList;
import java.util.List;

public class NotifyBirthMsgList {
    public List<User> notifyUsers = new ArrayList<>();
    public List<User> todayUsers = new ArrayList<>();
    public List<User> tomorrowUsers = new ArrayList<>();

    public void add(User user) {
        notifyUsers.add(user);
        if (user.nextBirthDay == 0) {
            todayUsers.add(user);
        } else if (user.nextBirthDay == 1) {
            tomorrowUsers.add(user);
        }

    }
}
