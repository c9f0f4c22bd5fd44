/*
 * Static queries and writes for Moment entities through the shared DBBox box. A moment counts as
 * live while its deleteAt property is null, and every list or count query except the uuid lookup
 * keeps only live rows. put stamps updateAt, which the shortcut and notification queries sort by.
 */
package com.briverex.ticker.db;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Moment_;

import org.joda.time.DateTime;

import java.util.List;

public class MomentService {
    public static long countShowNotificationMoments() {
        // The orderDesc clause does not change the number returned; only the two filters matter.
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).equal(Moment_.showNotification, true)
                .orderDesc(Moment_.updateAt).build().count();
    }

    public static long countShowShortcutMoments() {
        return DBBox.INSTANCE.getMomentBox().query().equal(Moment_.showShortcut, true).isNull(Moment_.deleteAt).orderDesc(Moment_.updateAt).build().count();
    }

    public static Moment get(String uuid) {
        // The deleteAt filter is not applied here, so a moment marked deleted is still found;
        // findFirst yields null when no uuid matches.
        return DBBox.INSTANCE.getMomentBox().query().equal(Moment_.uuid, uuid).build().findFirst();
    }

    public static List<Moment> getMoments() {
        // Newest-created first, unlike the shortcut list, which sorts by last update.
        return DBBox.INSTANCE.getMomentBox().query().isNull(Moment_.deleteAt).orderDesc(Moment_.createAt).build().find();
    }

    public static List<Moment> getShowShortcutMoments() {
        return DBBox.INSTANCE.getMomentBox().query().equal(Moment_.showShortcut, true).isNull(Moment_.deleteAt)
                .orderDesc(Moment_.updateAt).build().find();
    }

    public static long put(Moment moment) {
        moment.setUpdateAt(new DateTime());
        return DBBox.INSTANCE.getMomentBox().put(moment);
    }

    public static void remove(Moment moment) {
        // Removes the row from the box itself rather than setting deleteAt.
        DBBox.INSTANCE.getMomentBox().remove(moment);
    }
}
