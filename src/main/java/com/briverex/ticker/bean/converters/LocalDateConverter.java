/*
 * Stores a Joda LocalDate as epoch milliseconds at the start of that day and rebuilds the date
 * from them; null maps to null both ways.
 */
package com.briverex.ticker.bean.converters;

import org.joda.time.LocalDate;

import io.objectbox.converter.PropertyConverter;

public class LocalDateConverter implements PropertyConverter<LocalDate, Long> {

    @Override
    public Long convertToDatabaseValue(LocalDate entityProperty) {
        if (entityProperty == null) return null;
        return entityProperty.toDateTimeAtStartOfDay().getMillis();
    }

    @Override
    public LocalDate convertToEntityProperty(Long databaseValue) {
        if (databaseValue == null) return null;
        return new LocalDate(databaseValue);
    }

}
