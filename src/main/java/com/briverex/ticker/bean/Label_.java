/*
 * Describes the Label entity to the ObjectBox runtime: its Java and stored names, its numeric
 * entity id, its three persisted properties, and a to-many relation to Moment. Every EntityInfo
 * accessor returns one of the static constants below, so the store reads all of its metadata from
 * this single shared instance. The relation reads each label's moments list straight from the
 * entity, and Moment's labels backlink names it as its counterpart.
 */
package com.briverex.ticker.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "Label".
 */
public final class Label_ implements EntityInfo<Label> {
    public static final String __ENTITY_NAME = "Label";

    /**
     * getDbName returns this value, so the store keeps these records under "Tag" while the Java
     * class stays Label.
     */
    public static final String __DB_NAME = "Tag";

    public static final int __ENTITY_ID = 8;

    public static final Class<Label> __ENTITY_CLASS = Label.class;

    public static final CursorFactory<Label> __CURSOR_FACTORY = new LabelCursor.Factory();

    @Internal
    static final LabelIdGetter __ID_GETTER = new LabelIdGetter();

    /**
     * Must be declared before the Property fields. Static initializers run in textual order, and
     * each Property receives this instance, so moving it lower would hand them null.
     */
    public final static Label_ __INSTANCE = new Label_();

    public final static Property<Label> name = new Property<>(__INSTANCE, 0, 1, String.class, "name");

    /**
     * The trailing flag and column name mark this as the primary-key property. It is also exposed
     * as __ID_PROPERTY.
     */
    public final static Property<Label> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    public final static Property<Label> synced = new Property<>(__INSTANCE, 2, 4, boolean.class, "synced");

    public final static Property<Label>[] __ALL_PROPERTIES = new Property[]{
            name,
            id,
            synced
    };

    public final static Property<Label> __ID_PROPERTY = id;

    @SuppressWarnings("unchecked")
    public final static RelationInfo<Label, Moment> moments =
            new RelationInfo<>(__INSTANCE, Moment_.__INSTANCE,
                    new ToManyGetter<Label>() {
                        @Override
                        public List<Moment> getToMany(Label entity) {
                            return entity.moments;
                        }
                    }, 1);

    @Override
    public Property<Label>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<Label> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Label> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Label> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Label> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key through Label.getId, which is used wherever the store needs an entity's id.
     */
    @Internal
    static final class LabelIdGetter implements IdGetter<Label> {
        @Override
        public long getId(Label object) {
            return object.getId();
        }
    }

}
