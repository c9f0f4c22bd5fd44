package com.briverex.ticker.bean.converters;

import g.e.a.i;
import g.e.a.v;

import io.objectbox.converter.PropertyConverter;

/**
 * Null passes through in both directions; otherwise the value is stored as an Integer and rebuilt
 * with i.c.
 */
public class LocalTimeConverter implements PropertyConverter<v, Integer> {

    @Override
    public Integer convertToDatabaseValue(v entityProperty) {
        if (entityProperty == null) return null;
        return entityProperty.l();
    }

    @Override
    public v convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) return null;
        return new v(databaseValue.intValue(), i.c);
    }

}
