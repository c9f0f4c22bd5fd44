/*
 * Static access to Widget entities through the DBBox singleton, with one filtered query by widget
 * type and a helper that lists all ids. Unlike the other services, put here does not set any
 * timestamp before storing.
 */
package com.briverex.ticker.db;

import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.bean.Widget_;
import com.briverex.ticker.bean.enumeration.WidgetType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WidgetService {
    public static long count() {
        return DBBox.INSTANCE.getWidgetBox().count();
    }

    public static Widget get(int id) {
        return DBBox.INSTANCE.getWidgetBox().get(id);
    }

    public static List<Widget> getAll() {
        return DBBox.INSTANCE.getWidgetBox().getAll();
    }

    public static List<Widget> getNormalAndSmallWidgets() {
        // The type property holds enum ordinals, so reordering WidgetType constants changes which
        // stored widgets match this filter.
        return DBBox.INSTANCE.getWidgetBox().query().in(Widget_.type, new int[]{WidgetType.MINI.ordinal(), WidgetType.NORMAL.ordinal()}).build().find();
    }

    public static List<Integer> getWidgetIds() {
        List<Widget> all = getAll();
        List<Integer> ids = new ArrayList<>();
        Iterator<Widget> it = all.iterator();
        while (it.hasNext()) {
            // Each long id is narrowed with intValue, so an id above Integer.MAX_VALUE such as
            // 2147483648 would become -2147483648.
            ids.add(Integer.valueOf(it.next().getId().intValue()));
        }
        return ids;
    }

    public static long put(Widget widget) {
        // The returned value is the id the box assigns or keeps for this widget.
        return DBBox.INSTANCE.getWidgetBox().put(widget);
    }

    public static void remove(long id) {
        DBBox.INSTANCE.getWidgetBox().remove(id);
    }

    public static void remove(Widget widget) {
        DBBox.INSTANCE.getWidgetBox().remove(widget);
    }
}
