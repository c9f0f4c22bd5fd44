package com.briverex.ticker.bean.converters;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;

import io.objectbox.converter.PropertyConverter;

/**
 * Null passes through in both directions; otherwise the value is stored as an Integer and rebuilt
 * with DateTimeZone.UTC.
 */
public class LocalTimeConverter implements PropertyConverter<LocalTime, Integer> {

    @Override
    public Integer convertToDatabaseValue(LocalTime entityProperty) {
        if (entityProperty == null) return null;
        return entityProperty.getMillisOfDay();
    }

    @Override
    public LocalTime convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) return null;
        return new LocalTime(databaseValue.intValue(), DateTimeZone.UTC);
    }

}
