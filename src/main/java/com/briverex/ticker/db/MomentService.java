package com.briverex.ticker.db;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Moment_;

import g.e.a.c_2;

import java.util.List;

public class MomentService {
    /**
     * put stamps updateAt, so the updateAt-keyed queries here pick up a Moment's latest put.
     */
    public static long countShowNotificationMoments() {
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).a(Moment_.showNotification, true)
                .d(Moment_.updateAt).b().b();
    }

    public static long countShowShortcutMoments() {
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.showShortcut, true).d(Moment_.updateAt).b().b();
    }

    /**
     * Looks a Moment up by its uuid property rather than by its numeric id.
     */
    public static Moment get(String str) {
        return (Moment) DBBox.INSTANCE.getMomentBox().m().c(Moment_.uuid, str).b().e();
    }

    /**
     * Unlike the other queries here, this one is keyed on createAt, so a later put does not change
     * its order.
     */
    public static List<Moment> getMoments() {
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.deleteAt).d(Moment_.createAt).b().d();
    }

    public static List<Moment> getShowShortcutMoments() {
        return DBBox.INSTANCE.getMomentBox().m().a(Moment_.showShortcut, true).a(Moment_.deleteAt)
                .d(Moment_.updateAt).b().d();
    }

    /**
     * updateAt is overwritten on every put. Setting it on the Moment beforehand has no lasting
     * effect.
     */
    public static long put(Moment moment) {
        moment.setUpdateAt(new c_2());
        return DBBox.INSTANCE.getMomentBox().c(moment);
    }

    public static void remove(Moment moment) {
        DBBox.INSTANCE.getMomentBox().d(moment);
    }
}
