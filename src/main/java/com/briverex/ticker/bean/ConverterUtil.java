package com.briverex.ticker.bean;

import com.briverex.ticker.api.result.UnionDate;

import g.e.a.c_2;

import io.objectbox.converter.PropertyConverter;

public class ConverterUtil {

    public static class DateTimeConverter implements PropertyConverter<c_2, Long> {
        @Override
        public Long convertToDatabaseValue(c_2 time) {
            // Null maps to null in both directions. The stored long is the result of f(), and the
            // c_2 long constructor must accept it back.
            return time == null ? null : time.f();
        }

        @Override
        public c_2 convertToEntityProperty(Long databaseValue) {
            if (databaseValue == null) return null;
            return new c_2(databaseValue);
        }
    }

    /**
     *  objectbox 转换类型Integer<->UnionDate自定义对象
     */
    public static class UnionDateConverter implements PropertyConverter<UnionDate, Integer> {
        @Override
        public Integer convertToDatabaseValue(UnionDate entityProperty) {
            return entityProperty == null ? null : entityProperty.getValue();
        }

        @Override
        public UnionDate convertToEntityProperty(Integer databaseValue) {
            // Any stored value under 100000000, including 0, reads back as null. 100000000 and
            // above become a UnionDate.
            if (databaseValue == null || databaseValue < 100000000) return null;
            return new UnionDate(databaseValue);
        }
    }
}
