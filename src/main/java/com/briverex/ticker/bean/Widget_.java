/*
 * Describes the Widget entity to ObjectBox: its names, numeric entity id, each property with its
 * ordinal and schema id, the id property, the id getter and the cursor factory. WidgetCursor reads
 * the property ids from the static Property fields to tag values on put, and uses __ID_GETTER for
 * its getId. The moment RelationInfo ties the momentId property to the Moment entity through
 * Widget.getMoment. All state is static and built at class load.
 */
package com.briverex.ticker.bean;

import com.briverex.ticker.bean.enumeration.WidgetType;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "Widget".
 */
public final class Widget_ implements EntityInfo<Widget> {
    public static final String __DB_NAME = "Widget";

    /**
     * Numeric id of this entity in the store schema, separate from the class and database names.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "Widget";

    public static final Class<Widget> __ENTITY_CLASS = Widget.class;

    /**
     * WidgetCursor.Factory is package-private, so outside code reaches it through this field and
     * getCursorFactory.
     */
    public static final CursorFactory<Widget> __CURSOR_FACTORY = new WidgetCursor.Factory();

    @Internal
    static final WidgetIdGetter __ID_GETTER = new WidgetIdGetter();

    /**
     * Must stay above the Property and RelationInfo fields: static fields initialize in text
     * order, and a field placed before this one would be handed null as its entity.
     */
    public final static Widget_ __INSTANCE = new Widget_();

    /**
     * Arguments are the entity, the ordinal, the schema property id, the Java type and the name;
     * the ordinal matches the position in __ALL_PROPERTIES, while the schema id is what
     * WidgetCursor tags data with.
     */
    public final static Property<Widget> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * Stored as int but linked to WidgetConverter and WidgetType, so the stored int maps to the
     * enum, with null or unknown ints mapping to IMAGE.
     */
    public final static Property<Widget> type = new Property<>(__INSTANCE, 1, 2, int.class, "type", false,
            "type", WidgetType.WidgetConverter.class, WidgetType.class);

    /**
     * Schema ids do not follow the ordinals (bgColor is ordinal 2 but id 31), so code that tags
     * values must use .id.
     */
    public final static Property<Widget> bgColor = new Property<>(__INSTANCE, 2, 31, int.class, "bgColor");

    public final static Property<Widget> bgTransparent = new Property<>(__INSTANCE, 3, 32, boolean.class, "bgTransparent");

    public final static Property<Widget> textColor = new Property<>(__INSTANCE, 4, 4, int.class, "textColor");

    public final static Property<Widget> titleSize = new Property<>(__INSTANCE, 5, 16, int.class, "titleSize");

    public final static Property<Widget> descriptionSize = new Property<>(__INSTANCE, 6, 17, int.class, "descriptionSize");

    public final static Property<Widget> bgColorPosition = new Property<>(__INSTANCE, 7, 33, float.class, "bgColorPosition");

    public final static Property<Widget> textColorPosition = new Property<>(__INSTANCE, 8, 23, float.class, "textColorPosition");

    public final static Property<Widget> textAlphaPosition = new Property<>(__INSTANCE, 9, 24, float.class, "textAlphaPosition");

    public final static Property<Widget> bgRadius = new Property<>(__INSTANCE, 10, 35, int.class, "bgRadius");

    public final static Property<Widget> blurRadius = new Property<>(__INSTANCE, 11, 38, int.class, "blurRadius");

    public final static Property<Widget> bgRadiusRatio = new Property<>(__INSTANCE, 12, 36, float.class, "bgRadiusRatio");

    public final static Property<Widget> width = new Property<>(__INSTANCE, 13, 26, int.class, "width");

    public final static Property<Widget> height = new Property<>(__INSTANCE, 14, 27, int.class, "height");

    public final static Property<Widget> layoutType = new Property<>(__INSTANCE, 15, 30, int.class, "layoutType");

    public final static Property<Widget> showTitle = new Property<>(__INSTANCE, 16, 29, boolean.class, "showTitle");

    public final static Property<Widget> momentId = new Property<>(__INSTANCE, 17, 15, long.class, "momentId", true);

    /**
     * Listed in ordinal order, 0 through 17, matching each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Widget>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            bgColor,
            bgTransparent,
            textColor,
            titleSize,
            descriptionSize,
            bgColorPosition,
            textColorPosition,
            textAlphaPosition,
            bgRadius,
            blurRadius,
            bgRadiusRatio,
            width,
            height,
            layoutType,
            showTitle,
            momentId
    };

    public final static Property<Widget> __ID_PROPERTY = id;

    @Override
    public Property<Widget>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Widget> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Widget> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Widget> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<Widget> getIdGetter() {
        return __ID_GETTER;
    }

    @Internal
    static final class WidgetIdGetter implements IdGetter<Widget> {
        @Override
        public long getId(Widget object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

    /**
     * Declared after momentId because it takes that field as an argument; it links momentId to
     * Moment_ and reaches the ToOne through Widget.getMoment.
     */
    public final static RelationInfo<Widget, Moment> moment = new RelationInfo<>(__INSTANCE, Moment_.__INSTANCE, momentId, new ToOneGetter<Widget>() {
        @Override
        public ToOne<Moment> getToOne(Widget entity) {
            return entity.getMoment();
        }
    });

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
}
