/*
 * Lists the widget kinds, each with a fixed int id, and converts them to and from those ids for
 * storage in ObjectBox, with IMAGE as the fallback in both directions.
 */
package com.briverex.ticker.bean.enumeration;

import io.objectbox.converter.PropertyConverter;

public enum WidgetType {
    NORMAL(0),
    MINI(1),
    LIST(2),
    IMAGE(3),
    REFRESH(4),
    BANNER(5),
    REAL_TIME(6),
    BLUR(7);
    /**
     * Persisted value; changing one changes which constant existing stored ints read back as, and
     * intValueOf repeats these numbers.
     */
    final int id;

    WidgetType(int id) {
        this.id = id;
    }

    // 转换器将 WidgetType 保存到数据库中，并将其转换回 WidgetType
    public static class WidgetConverter implements PropertyConverter<WidgetType, Integer> {
        @Override
        public WidgetType convertToEntityProperty(Integer databaseValue) {
            if (databaseValue == null) {
                return IMAGE;
            }
            // Linear scan over values(); an id with no match, such as 9, falls through to IMAGE,
            // as a null read does.
            for (WidgetType next : WidgetType.values()) {
                if (next.id == databaseValue) {
                    return next;
                }
            }
            return IMAGE;
        }

        @Override
        public Integer convertToDatabaseValue(WidgetType entityProperty) {
            // A null type is written as 3, IMAGE's id, so it reads back as IMAGE rather than null.
            return (entityProperty == null ? IMAGE : entityProperty).id;
        }
    }

    /**
     * Repeats the ids by hand. IMAGE and any unlisted constant get 3, and a null target throws
     * on the switch.
     */
    public static int intValueOf(WidgetType target) {
        switch (target) {
            case MINI:
                return 1;
            case NORMAL:
                return 0;
            case LIST:
                return 2;
            case BANNER:
                return 5;
            case BLUR:
                return 7;
            case REAL_TIME:
                return 6;
            case REFRESH:
                return 4;
            default:
                return 3;
        }
    }
}
