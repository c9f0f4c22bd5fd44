/*
 * Writes Widget entities into the ObjectBox store through a native cursor. put first saves a
 * pending Moment relation target, then passes each property value across three collect calls. Each
 * value is tagged with its property id from Widget_, and only the last call carries the entity id
 * and returns the stored id. That id is written back onto the entity, and the entity is given the
 * cursor's BoxStore. The nested Factory is the object that Widget_ hands to ObjectBox so it can
 * build this cursor for a transaction.
 */
package com.briverex.ticker.bean;

import com.briverex.ticker.bean.enumeration.WidgetType;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for {@link Widget}. Implemenation is obtained with {@link Widget_#__CURSOR_FACTORY}.
 */
public final class WidgetCursor extends Cursor<Widget> {
    /**
     * Same getter that Widget_ exposes, so a Widget with a null id reports 0 here too.
     */
    private static final Widget_.WidgetIdGetter ID_GETTER = Widget_.__ID_GETTER;

    /**
     * Schema property ids are copied once from Widget_, so put tags each value with the id the
     * store uses, not the property's ordinal.
     */
    private final static int __ID_type = Widget_.type.id;
    private final static int __ID_bgColor = Widget_.bgColor.id;
    private final static int __ID_bgTransparent = Widget_.bgTransparent.id;
    private final static int __ID_textColor = Widget_.textColor.id;
    private final static int __ID_titleSize = Widget_.titleSize.id;
    private final static int __ID_descriptionSize = Widget_.descriptionSize.id;
    private final static int __ID_bgColorPosition = Widget_.bgColorPosition.id;
    private final static int __ID_textColorPosition = Widget_.textColorPosition.id;
    private final static int __ID_textAlphaPosition = Widget_.textAlphaPosition.id;
    private final static int __ID_bgRadius = Widget_.bgRadius.id;
    private final static int __ID_blurRadius = Widget_.blurRadius.id;
    private final static int __ID_bgRadiusRatio = Widget_.bgRadiusRatio.id;
    private final static int __ID_width = Widget_.width.id;
    private final static int __ID_height = Widget_.height.id;
    private final static int __ID_layoutType = Widget_.layoutType.id;
    private final static int __ID_showTitle = Widget_.showTitle.id;
    private final static int __ID_momentId = Widget_.momentId.id;

    /**
     * One converter instance per cursor turns the WidgetType enum into the int written under
     * __ID_type.
     */
    private final WidgetType.WidgetConverter typeConverter = new WidgetType.WidgetConverter();

    public WidgetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Widget_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Widget entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the inserted entity
     */
    @Override
    public final long put(Widget entity) {
        // store a new relation target first so the widget can reference its id
        ToOne<Moment> moment = entity.getMoment();
        // Only a target that still needs storing is put, through a cursor for Moment that is
        // closed in finally even if the put throws, so the momentId written below can be its id.
        if (moment != null && moment.internalRequiresPutTarget()) {
            Cursor<Moment> momentCursor = getRelationTargetCursor(Moment.class);
            try {
                moment.internalPutTarget(momentCursor);
            } finally {
                momentCursor.close();
            }
        }

        WidgetType type = entity.getType();
        // With no type, 0 is passed as the property id, the same id used for every unused slot, so
        // no type value is written; e.g. NORMAL goes through the converter as 0 under __ID_type.
        int __id_type = type != null ? __ID_type : 0;

        // Values are spread over three collect calls because each call has a fixed number of slots
        // per kind; unused slots get a 0 id with a null or 0 value.
        collect313311(cursor, 0, 1, 0, null, 0,
                null, 0, null, 0, null,
                __ID_momentId, entity.getMoment().getTargetId(),
                __id_type, type!=null?typeConverter.convertToDatabaseValue(type).intValue():0,
                __ID_bgColor, entity.getBgColor().intValue(),
                __ID_textColor, entity.getTextColor(),
                __ID_titleSize, entity.getTitleSize(),
                __ID_descriptionSize, entity.getDescriptionSize(),
                __ID_bgColorPosition, entity.getBgColorPosition(),
                0, 0);

        collect313311(cursor, 0, 0, 0, null, 0,
                null, 0, null, 0, null,
                __ID_bgRadius, entity.getBgRadius(),
                __ID_blurRadius, entity.getBlurRadius(),
                __ID_width, entity.getWidth(),
                __ID_height, entity.getHeight(),
                __ID_layoutType, entity.getLayoutType(),
                __ID_bgTransparent, entity.isBgTransparent() ? 1 : 0,
                __ID_textColorPosition, entity.getTextColorPosition(), 0, 0);
        // Last call: a null entity id is sent as 0, and the id this call returns becomes the
        // result of the whole put.
        long id1 = collect002033(cursor, entity.getId() == null ? 0 : entity.getId(), 2,
                __ID_showTitle, entity.isShowTitle() ? 1 : 0,
                0, 0,
                __ID_textAlphaPosition, entity.getTextAlphaPosition(),
                __ID_bgRadiusRatio, entity.getBgRadiusRatio(),
                0, 0, 0, 0,
                0, 0, 0, 0);
        // Writing the id back means a later put of the same object sends this id instead of 0.
        entity.setId(id1);

        attachEntity(entity);
        return id1;
    }

    private void attachEntity(Widget entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<Widget> {
        @Override
        public Cursor<Widget> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WidgetCursor(tx, cursor, boxStore);
        }
    }
}
