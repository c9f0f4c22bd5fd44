/*
 * Holds the converters that let the store keep Joda DateTime values as long milliseconds and
 * UnionDate values as integers. Each converter maps null to null.
 */
package com.briverex.ticker.bean;

import com.briverex.ticker.api.result.UnionDate;

import org.joda.time.DateTime;

import io.objectbox.converter.PropertyConverter;

public class ConverterUtil {

    public static class DateTimeConverter implements PropertyConverter<DateTime, Long> {
        @Override
        public Long convertToDatabaseValue(DateTime time) {
            // Null maps to null in both directions. The stored long comes from getMillis(), and the
            // DateTime long constructor must accept it back.
            return time == null ? null : time.getMillis();
        }

        @Override
        public DateTime convertToEntityProperty(Long databaseValue) {
            if (databaseValue == null) return null;
            // new DateTime(long) uses the default time zone, so a round trip keeps the instant but
            // not the original zone.
            return new DateTime(databaseValue);
        }
    }

    /**
     *  objectbox 转换类型Integer<->UnionDate自定义对象
     */
    public static class UnionDateConverter implements PropertyConverter<UnionDate, Integer> {
        @Override
        public Integer convertToDatabaseValue(UnionDate entityProperty) {
            // Stores whatever int getValue returns, with no range check on the way in.
            return entityProperty == null ? null : entityProperty.getValue();
        }

        @Override
        public UnionDate convertToEntityProperty(Integer databaseValue) {
            // Values below 100000000 read back as null, just as null does. For example, 99999999
            // gives null, while 100000000 gives a UnionDate built from it.
            if (databaseValue == null || databaseValue < 100000000) return null;
            return new UnionDate(databaseValue);
        }
    }
}
