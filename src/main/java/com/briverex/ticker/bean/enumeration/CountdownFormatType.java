/*
 * Lists the countdown formats in cycle order and converts them to and from the integer id that is
 * stored. nextType steps through values() and wraps at the end. The converter maps a stored id
 * back by searching for the constant that has it.
 */
package com.briverex.ticker.bean.enumeration;

import io.objectbox.converter.PropertyConverter;

/**
 * How a countdown is printed, from years down to seconds. A tap moves to the next one; the id
 * indexes R.array.countdown_format_titles and is what the store keeps.
 */
public enum CountdownFormatType {
    /**
     * The ids match the ordinals here, but the converter matches on id, so reordering constants
     * keeps stored values valid as long as each id stays the same and unique.
     */
    YDHms(0), DHms(1), Hms(2), ms(3), s(4);

    private final int id;

    CountdownFormatType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static CountdownFormatType nextType(CountdownFormatType type) {
        CountdownFormatType[] types = values();
        // Wraps after the last one: s has ordinal 4, and (4 + 1) % 5 = 0 gives YDHms.
        return types[(type.ordinal() + 1) % types.length];
    }

    public static class CountdownFormatConverter implements PropertyConverter<CountdownFormatType, Integer> {
        @Override
        public CountdownFormatType convertToEntityProperty(Integer databaseValue) {
            if (databaseValue != null) {
                for (CountdownFormatType type : values()) {
                    if (type.id == databaseValue) {
                        return type;
                    }
                }
            }
            // A null value, or an id that no constant has (e.g. a stored 7), falls back to DHms.
            return DHms;
        }

        @Override
        public Integer convertToDatabaseValue(CountdownFormatType entityProperty) {
            // A null type is stored as null, which reads back as DHms.
            return entityProperty == null ? null : entityProperty.id;
        }
    }
}
