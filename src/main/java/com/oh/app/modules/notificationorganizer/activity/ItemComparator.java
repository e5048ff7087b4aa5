/*
 * Orders app rows for the notification organizer's settings list, putting blocked entries before
 * unblocked ones and breaking ties by comparing app names case-insensitively.
 */
package com.oh.app.modules.notificationorganizer.activity;

import java.util.Comparator;

import nc.renaelcrepus.appmanager.StringUtils;

// Unblocked apps come after blocked ones; within each group apps are ordered by name.
public final class ItemComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments must be AppItem instances, because a HeaderItem would fail the casts
        // below with ClassCastException, so only app rows may be sorted with this comparator.
        OrganizerSettingActivity.Item b1 = (OrganizerSettingActivity.Item) obj1;
        OrganizerSettingActivity.Item b2 = (OrganizerSettingActivity.Item) obj2;

        OrganizerSettingActivity.AppItem o1 = (OrganizerSettingActivity.AppItem) b1;
        if (!o1.isUnblocked()) {
            if (((OrganizerSettingActivity.AppItem) b2).isUnblocked()) {
                return -1;
            }
        }

        if (o1.isUnblocked()) {
            if (!((OrganizerSettingActivity.AppItem) b2).isUnblocked()) {
                return 1;
            }
        }

        String appName = o1.getAppName();
        return StringUtils.compareIgnoreCase(appName, ((OrganizerSettingActivity.AppItem) b2).getAppName(), true);
    }
}
