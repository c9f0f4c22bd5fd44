package com.briverex.ticker.bean.converters;

import g.e.a.t;

import io.objectbox.converter.PropertyConverter;

/**
 * Null passes through as null in both directions; otherwise the value is stored as a Long.
 */
public class LocalDateConverter implements PropertyConverter<t, Long> {

    @Override
    public Long convertToDatabaseValue(t entityProperty) {
        if (entityProperty == null) return null;
        return entityProperty.H().f();
    }

    @Override
    public t convertToEntityProperty(Long databaseValue) {
        if (databaseValue == null) return null;
        return new t(databaseValue);
    }

}
