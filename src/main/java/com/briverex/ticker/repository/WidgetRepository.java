/*
 * Provides a singleton gateway to the ObjectBox widget box from DBBox for storing, counting,
 * listing and removing widgets. Lookups by type compare the stored type property against int codes
 * from WidgetType.intValueOf using an in condition. The class keeps no state of its own beyond the
 * shared box.
 */
package com.briverex.ticker.repository;

import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.bean.Widget_;
import com.briverex.ticker.bean.enumeration.WidgetType;
import com.briverex.ticker.db.DBBox;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class WidgetRepository {
    /**
     * The only instance, since the constructor is private.
     */
    public static final WidgetRepository INSTANCE = new WidgetRepository();

    private WidgetRepository() {
        super();
    }

    public final long saveWidget(@NotNull Widget widget) {
        return DBBox.INSTANCE.getWidgetBox().put(widget);
    }

    public final boolean hasWidgets() {
        return count() > 0L;
    }

    @NotNull
    public final List<Widget> getAll() {
        return DBBox.INSTANCE.getWidgetBox().getAll();
    }

    /**
     * Widgets of the mini and normal moment types.
     */
    @NotNull
    public final List<Widget> getMomentWidgets() {
        // The enum values are turned into their int codes because the query's in condition
        // compares the type property against an int array.
        int[] types = {WidgetType.intValueOf(WidgetType.MINI), WidgetType.intValueOf(WidgetType.NORMAL)};
        return DBBox.INSTANCE.getWidgetBox().query().in(Widget_.type, types).build().find();
    }

    @NotNull
    public final List<Integer> getAllIds() {
        List<Widget> widgets = getAll();
        ArrayList<Integer> ids = new ArrayList<>();
        for (Widget widget : widgets) {
            Long id = widget.getId();
            // Each Long id is unboxed and narrowed to int, so the list keeps the order in which
            // getAll returned the widgets.
            ids.add(Integer.valueOf((int) id.longValue()));
        }
        return ids;
    }

    public final void removeAll() {
        DBBox.INSTANCE.getWidgetBox().removeAll();
    }

    @NotNull
    public final List<Widget> findByTypes(@NotNull int[] type) {
        // Matches widgets whose type code equals any entry in the given array.
        return DBBox.INSTANCE.getWidgetBox().query().in(Widget_.type, type).build().find();
    }

    public final void removeById(long id) {
        DBBox.INSTANCE.getWidgetBox().remove(id);
    }

    public final void remove(@NotNull Widget widget) {
        DBBox.INSTANCE.getWidgetBox().remove(widget);
    }

    @Nullable
    public final Widget findWidgetById(int id) {
        // The int id is widened to long, so this behaves like findById and returns null for an
        // unknown id.
        return DBBox.INSTANCE.getWidgetBox().get(id);
    }

    @Nullable
    public final Widget findById(long id) {
        return DBBox.INSTANCE.getWidgetBox().get(id);
    }

    public final long count() {
        // Counts every widget in the box; hasWidgets relies on this value.
        return DBBox.INSTANCE.getWidgetBox().count();
    }
}
