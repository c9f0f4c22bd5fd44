/*
 * Describes CalendarEvent to the store: names, entity type id, cursor factory, id getter, a
 * Property per column, and the relation from momentId to Moment. CalendarEventCursor takes its
 * slot keys from the Property ids here. Ordinals follow declaration order from 0 to 5, but
 * property ids do not: momentId has id 3, updateAt 4, createAt 5 and deleteAt 6. Code must
 * therefore use each Property's id, never its position.
 */
package com.briverex.ticker.bean;

import org.joda.time.DateTime;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class CalendarEvent_ implements EntityInfo<CalendarEvent> {
    public static final String __DB_NAME = "CalendarEvent";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "CalendarEvent";

    public static final Class<CalendarEvent> __ENTITY_CLASS = CalendarEvent.class;

    public static final CursorFactory<CalendarEvent> __CURSOR_FACTORY = new CalendarEventCursor.Factory();

    @Internal
    static final CalendarEventIdGetter __ID_GETTER = new CalendarEventIdGetter();

    /**
     * Declared before the Property fields that take it, since static fields initialize in source
     * order.
     */
    public static final CalendarEvent_ __INSTANCE = new CalendarEvent_();

    /**
     * Typed as Long to match the boxed id field, and flagged as the id property.
     */
    public static final Property<CalendarEvent> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * A plain Long column with no converter; the cursor writes it only when it is non-null.
     */
    public static final Property<CalendarEvent> eventId = new Property<>(__INSTANCE, 1, 2, Long.class, "eventId");

    /**
     * Stored as long, read back through the converter as a DateTime; createAt and deleteAt below
     * work the same way.
     */
    public static final Property<CalendarEvent> updateAt = new Property<>(__INSTANCE, 2, 4, long.class, "updateAt", false, "updateAt", ConverterUtil.DateTimeConverter.class, DateTime.class);

    public static final Property<CalendarEvent> createAt = new Property<>(__INSTANCE, 3, 5, long.class, "createAt", false, "createAt", ConverterUtil.DateTimeConverter.class, DateTime.class);

    public static final Property<CalendarEvent> deleteAt = new Property<>(__INSTANCE, 4, 6, long.class, "deleteAt", false, "deleteAt", ConverterUtil.DateTimeConverter.class, DateTime.class);

    /**
     * Virtual: CalendarEvent has no momentId field, and the cursor fills this column from the
     * ToOne target id.
     */
    public static final Property<CalendarEvent> momentId = new Property<>(__INSTANCE, 5, 3, long.class, "momentId", true);

    /**
     * Links the momentId column to Moment_ and supplies the getter the library uses to reach each
     * entity's ToOne.
     */
    public static final RelationInfo<CalendarEvent, Moment> moment = new RelationInfo<>(__INSTANCE, Moment_.__INSTANCE,
            momentId,
            new ToOneGetter<CalendarEvent>() {
                @Override
                public ToOne<Moment> getToOne(CalendarEvent entity) {
                    return entity.getMoment();
                }
            }
    );

    /**
     * Listed in ordinal order, not property-id order.
     */
    public static final Property<CalendarEvent>[] __ALL_PROPERTIES = new Property[]{
            id,
            eventId,
            updateAt,
            createAt,
            deleteAt,
            momentId
    };

    public static final Property<CalendarEvent> __ID_PROPERTY = id;
    @Internal
    static final class CalendarEventIdGetter implements IdGetter<CalendarEvent> {
        @Override
        public long getId(CalendarEvent entity) {
            // A null id reports as 0; a CalendarEvent made with new and never given an id returns
            // 0 here.
            Long idVal = entity.getId();
            return idVal != null ? idVal : 0;
        }
    }

    @Override
    public Property<CalendarEvent>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<CalendarEvent> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<CalendarEvent> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<CalendarEvent> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    @Override
    public Class<CalendarEvent> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
