/*
 * Describes ApproachingTask to the store: its name, entity type id, cursor factory, id getter, one
 * Property per stored column, and the relation from momentId to Moment. ApproachingTaskCursor
 * reads its slot keys from the Property ids here. The EntityInfo methods at the end hand the same
 * static values to the library. Each Property carries an ordinal from 0 to 5, matching its place
 * in __ALL_PROPERTIES, and a separate property id, here 1 to 6.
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

public final class ApproachingTask_ implements EntityInfo<ApproachingTask> {
    public static final String __DB_NAME = "ApproachingTask";
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "ApproachingTask";

    public static final Class<ApproachingTask> __ENTITY_CLASS = ApproachingTask.class;

    public static final CursorFactory<ApproachingTask> __CURSOR_FACTORY = new ApproachingTaskCursor.Factory();

    @Internal
    static final ApproachingTaskIdGetter __ID_GETTER = new ApproachingTaskIdGetter();

    /**
     * Must stay above the Property fields, because static fields initialize in source order. Moved
     * below them, each Property would receive null as its entity.
     */
    public static final ApproachingTask_ __INSTANCE = new ApproachingTask_();

    /**
     * Ordinal 0, property id 1, flagged as the id property.
     */
    public static final Property<ApproachingTask> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Stored as a long column; the converter class and DateTime record how the field maps to that
     * column.
     */
    public static final Property<ApproachingTask> createAt = new Property<>(__INSTANCE, 1, 2, long.class, "createAt", false, "createAt", ConverterUtil.DateTimeConverter.class, DateTime.class);

    public static final Property<ApproachingTask> ignore = new Property<>(__INSTANCE, 2, 3, boolean.class, "ignore");

    public static final Property<ApproachingTask> firstAlerted = new Property<>(__INSTANCE, 3, 4, boolean.class, "firstAlerted");

    public static final Property<ApproachingTask> lastAlerted = new Property<>(__INSTANCE, 4, 5, boolean.class, "lastAlerted");

    /**
     * Marked virtual: ApproachingTask has no momentId field, and the cursor fills this column from
     * the ToOne target id.
     */
    public static final Property<ApproachingTask> momentId = new Property<>(__INSTANCE, 5, 6, long.class, "momentId", true);

    /**
     * Ties the momentId column to Moment_ and gives the library a getter to reach each entity's
     * ToOne; the entity builds its ToOne with this object.
     */
    public static final RelationInfo<ApproachingTask, Moment> moment = new RelationInfo<>(__INSTANCE, Moment_.__INSTANCE,
            momentId,
            new ToOneGetter<ApproachingTask>() {
                @Override
                public ToOne<Moment> getToOne(ApproachingTask entity) {
                    return entity.getMoment();
                }
            }
    );

    /**
     * Order follows the ordinals 0 to 5. getAllProperties returns this same array, so every caller
     * shares it.
     */
    public static final Property<ApproachingTask>[] __ALL_PROPERTIES = new Property[]{
            id,
            createAt,
            ignore,
            firstAlerted,
            lastAlerted,
            momentId
    };

    public static final Property<ApproachingTask> __ID_PROPERTY = id;
    @Internal
    static final class ApproachingTaskIdGetter implements IdGetter<ApproachingTask> {
        @Override
        public long getId(ApproachingTask entity) {
            return entity.getId();
        }
    }

    @Override
    public Property<ApproachingTask>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<ApproachingTask> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ApproachingTask> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ApproachingTask> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ApproachingTask> getEntityClass() {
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
