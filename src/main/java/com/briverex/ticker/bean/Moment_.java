/*
 * Describes how the Moment entity maps onto the store. Each Property constant carries its position
 * in __ALL_PROPERTIES, its model id, its stored Java type and name, and, for converted fields, a
 * converter class and the type the entity exposes. The EntityInfo getters hand these shared
 * constants to the store, and MyObjectBox.builder registers __INSTANCE. The labels relation reads
 * linked lists from both the Moment side and the Label side.
 */
package com.briverex.ticker.bean;

import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.bean.converters.LocalDateConverter;
import com.briverex.ticker.bean.converters.LocalTimeConverter;
import com.briverex.ticker.bean.enumeration.CountdownFormatType;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

public final class Moment_ implements EntityInfo<Moment> {

    public static final String __DB_NAME = "Moment";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Moment";
    public static final Class<Moment> __ENTITY_CLASS = Moment.class;
    public static final CursorFactory<Moment> __CURSOR_FACTORY = new MomentCursor.Factory();
    @io.objectbox.annotation.apihint.Internal
    final static MomentIdGetter __ID_GETTER = new MomentIdGetter();
    /**
     * Static fields initialize in textual order, so __INSTANCE must stay above every Property and
     * RelationInfo that passes it in; moved lower, they would receive null as their entity.
     */
    public final static Moment_ __INSTANCE = new Moment_();
    /**
     * The second argument is the property's index in __ALL_PROPERTIES and the third its model id;
     * 8 here must equal the id given to deleteAt in MyObjectBox.getModel, and the stored long is
     * turned into a DateTime by ConverterUtil.DateTimeConverter.
     */
    public static final Property<Moment> deleteAt = new Property<>(__INSTANCE, 0, 8, long.class, "deleteAt", false, "deleteAt", ConverterUtil.DateTimeConverter.class,
            DateTime.class);
    public static final Property<Moment> updateAt = new Property<>(__INSTANCE, 1, 9, long.class, "updateAt", false, "updateAt", ConverterUtil.DateTimeConverter.class,
            DateTime.class);
    public static final Property<Moment> createAt = new Property<>(__INSTANCE, 2, 10, long.class, "createAt", false, "createAt", ConverterUtil.DateTimeConverter.class,
            DateTime.class);
    /**
     * The only property flagged as the id (true); it is a boxed Long, so the value can be null,
     * which MomentIdGetter maps to 0.
     */
    public static final Property<Moment> id = new Property<>(__INSTANCE, 3, 1, Long.class, "id", true, "id");
    public static final Property<Moment> name = new Property<>(__INSTANCE, 4, 2, String.class, "name");
    public static final Property<Moment> note = new Property<>(__INSTANCE, 5, 3, String.class, "note");
    public static final Property<Moment> dateTime = new Property<>(__INSTANCE, 6, 4, long.class, "dateTime", false, "dateTime", ConverterUtil.DateTimeConverter.class, DateTime.class);
    /**
     * Held as a UnionDate on the entity but stored as an int through
     * ConverterUtil.UnionDateConverter; its model id 17 is out of sequence with its index 7, so
     * both numbers must be kept as they are.
     */
    public static final Property<Moment> unionDate = new Property<>(__INSTANCE, 7, 17, int.class, "unionDate", false, "unionDate", ConverterUtil.UnionDateConverter.class, UnionDate.class);
    public static final Property<Moment> periodType = new Property<>(__INSTANCE, 8, 5, int.class, "periodType");
    /**
     * The enum is stored as an int through CountdownFormatType.CountdownFormatConverter.
     */
    public static final Property<Moment> countdownFormatType = new Property<>(__INSTANCE, 9, 18, int.class, "countdownFormatType", false, "countdownFormatType", CountdownFormatType.CountdownFormatConverter.class, CountdownFormatType.class);
    public static final Property<Moment> image = new Property<>(__INSTANCE, 10, 12, String.class, "image");
    public static final Property<Moment> imagePrimaryColor = new Property<>(__INSTANCE, 11, 22, int.class, "imagePrimaryColor");
    public static final Property<Moment> uuid = new Property<>(__INSTANCE, 12, 13, String.class, "uuid");
    public static final Property<Moment> sourceUuid = new Property<>(__INSTANCE, 13, 26, String.class, "sourceUuid");
    /**
     * Joda LocalDate values are stored as longs through LocalDateConverter, and sourceSolarDate
     * below does the same.
     */
    public static final Property<Moment> solarDate = new Property<>(__INSTANCE, 14, 32, long.class, "solarDate", false, "solarDate", LocalDateConverter.class,
            LocalDate.class);
    public static final Property<Moment> showInLockScreen = new Property<>(__INSTANCE, 15, 36, boolean.class, "showInLockScreen");
    public static final Property<Moment> sourceSolarDate = new Property<>(__INSTANCE, 16, 35, long.class, "sourceSolarDate", false, "sourceSolarDate", LocalDateConverter.class,
            LocalDate.class);
    /**
     * The LocalTime is stored as an int through LocalTimeConverter, unlike the date fields, which
     * use longs.
     */
    public static final Property<Moment> time = new Property<>(__INSTANCE, 17, 33, int.class, "time", false, "time",
            LocalTimeConverter.class, LocalTime.class);
    public static final Property<Moment> pauseAt = new Property<>(__INSTANCE, 18, 29, long.class, "pauseAt", false, "pauseAt",
            ConverterUtil.DateTimeConverter.class, DateTime.class);
    public static final Property<Moment> position = new Property<>(__INSTANCE, 19, 21, int.class, "position");
    public static final Property<Moment> showShortcut = new Property<>(__INSTANCE, 20, 14, boolean.class, "showShortcut");
    public static final Property<Moment> showNotification = new Property<>(__INSTANCE, 21, 23, boolean.class, "showNotification");
    public static final Property<Moment> needUpdate = new Property<>(__INSTANCE, 22, 11, boolean.class, "needUpdate");
    public static final Property<Moment> dateType = new Property<>(__INSTANCE, 23, 34, int.class, "dateType");
    public static final Property<Moment> autoDelete = new Property<>(__INSTANCE, 24, 24, boolean.class, "autoDelete");
    public static final Property<Moment> isExpanded = new Property<>(__INSTANCE, 25, 27, boolean.class, "isExpanded");
    /**
     * Array order has to match each property's index argument: deleteAt is 0, id sits at 3, and
     * isExpanded is 25, giving 26 entries.
     */
    public static final Property<Moment>[] __ALL_PROPERTIES = new Property[]{
            deleteAt,
            updateAt,
            createAt,
            id,
            name,
            note,
            dateTime,
            unionDate,
            periodType,
            countdownFormatType,
            image,
            imagePrimaryColor,
            uuid,
            sourceUuid,
            solarDate,
            showInLockScreen,
            sourceSolarDate,
            time,
            pauseAt,
            position,
            showShortcut,
            showNotification,
            needUpdate,
            dateType,
            autoDelete,
            isExpanded
    };
    /**
     * Aliases id, so getIdProperty and any direct use of id refer to the same object.
     */
    public static final Property<Moment> __ID_PROPERTY = id;
    /**
     * The two getters let the relation be walked from either side, reading Moment.labels or
     * Label.moments directly; the final 1 equals the relation id recorded by lastRelationId in
     * MyObjectBox.getModel.
     */
    public static final RelationInfo<Moment, Label> labels = new RelationInfo<>(__INSTANCE, Label_.__INSTANCE,
            new ToManyGetter<Moment>() {
                @Override
                public List<Label> getToMany(Moment entity) {
                    return entity.labels;
                }
            },
            new ToManyGetter<Label>() {
                @Override
                public List<Moment> getToMany(Label entity) {
                    return entity.moments;
                }
            }
            , 1);

    /**
     * Every getter below returns a static constant, so each call yields the same shared instance
     * rather than a new one.
     */
    @Override
    public Property<Moment>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Moment> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Moment> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<Moment> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Moment> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @io.objectbox.annotation.apihint.Internal
    static final class MomentIdGetter implements IdGetter<Moment> {
        @Override
        public long getId(Moment object) {
            Long __id = object.getId();
            return __id != null ? __id : 0;
        }
    }

}
