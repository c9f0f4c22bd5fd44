/*
 * Maps moments between the local Moment bean and the WebMoment exchanged with the server. toMoment
 * and toWebMoment build a new object by copying fields one by one, while mergeMoment and
 * mergeWebMoment overwrite the content fields of an existing Moment in place. No method keeps
 * state, so which fields survive is decided only by which method a caller picks.
 */
package com.briverex.ticker.service.worker.sync;

import com.briverex.ticker.api.result.WebMoment;
import com.briverex.ticker.bean.Moment;

public final class MomentConverter {

    /**
     * Copies every shown field, including createAt, updateAt, deleteAt and sourceUuid, so the new
     * local copy keeps the server's timestamps instead of taking fresh ones.
     */
    public static final Moment toMoment(WebMoment webMoment) {
        Moment result = new Moment();

        result.setCreateAt(webMoment.getCreateAt());
        result.setUpdateAt(webMoment.getUpdateAt());
        result.setDeleteAt(webMoment.getDeleteAt());
        result.setName(webMoment.getName());
        result.setNote(webMoment.getNote());
        result.setImage(webMoment.getImage());
        result.setUuid(webMoment.getUuid());
        Integer periodType = webMoment.getPeriodType();
        result.setPeriodType(periodType);
        result.setUnionDate(webMoment.getUnionDate());
        result.setDateTime(webMoment.getDateTime());
        result.setSourceUuid(webMoment.getSourceUuid());
        result.setPauseAt(webMoment.getPauseAt());
        result.setTime(webMoment.getTime());
        result.setDateType(webMoment.getDateType());
        result.setSolarDate(webMoment.getSolarDate());
        result.setSourceSolarDate(webMoment.getSourceSolarDate());

        // The server id is not copied; the store gives the moment a new id when it is saved.
        return result;
    }

    /**
     * Overwrites only the content and date fields of target from moment; the uuid, sourceUuid and
     * the createAt, updateAt and deleteAt timestamps of target are left as they were.
     */
    public static final Moment mergeMoment(Moment target, Moment moment) {
        target.setName(moment.getName());
        target.setNote(moment.getNote());
        target.setImage(moment.getImage());
        target.setPeriodType(moment.getPeriodType());
        target.setUnionDate(moment.getUnionDate());
        target.setDateTime(moment.getDateTime());
        target.setTime(moment.getTime());
        target.setPauseAt(moment.getPauseAt());
        target.setSolarDate(moment.getSolarDate());
        target.setDateType(moment.getDateType());
        target.setSourceSolarDate(moment.getSourceSolarDate());

        // Replaces the target's id with the current time in milliseconds after the field copies,
        // so the id comes from the clock rather than from moment.
        target.setId(System.currentTimeMillis());
        return moment;
    }

    /**
     * Updates an existing local Moment in place from a server copy, including its uuid, but leaves
     * its id, sourceUuid and the three timestamps untouched; the same target instance is returned.
     */
    public static final Moment mergeWebMoment(Moment target, WebMoment webMoment) {
        target.setName(webMoment.getName());
        target.setNote(webMoment.getNote());
        target.setImage(webMoment.getImage());
        target.setUuid(webMoment.getUuid());
        target.setSolarDate(webMoment.getSolarDate());
        target.setTime(webMoment.getTime());
        Integer periodType = webMoment.getPeriodType();
        target.setPeriodType(periodType);
        target.setUnionDate(webMoment.getUnionDate());
        target.setDateTime(webMoment.getDateTime());
        target.setDateType(webMoment.getDateType());
        target.setPauseAt(webMoment.getPauseAt());
        target.setSourceSolarDate(webMoment.getSourceSolarDate());
        return target;

    }


    /**
     * Unlike toMoment, this also copies the id, so the server receives the local id alongside the
     * uuid.
     */
    public static final WebMoment toWebMoment(Moment moment) {
        WebMoment webMoment = new WebMoment();
        webMoment.setCreateAt(moment.getCreateAt());
        webMoment.setUpdateAt(moment.getUpdateAt());
        webMoment.setDeleteAt(moment.getDeleteAt());
        webMoment.setName(moment.getName());
        webMoment.setNote(moment.getNote());
        webMoment.setImage(moment.getImage());
        webMoment.setUuid(moment.getUuid());
        webMoment.setPeriodType(moment.getPeriodType());
        webMoment.setUnionDate(moment.getUnionDate());
        webMoment.setDateTime(moment.getDateTime());
        webMoment.setId(moment.getId());
        webMoment.setSourceUuid(moment.getSourceUuid());
        webMoment.setSolarDate(moment.getSolarDate());
        webMoment.setPauseAt(moment.getPauseAt());
        webMoment.setTime(moment.getTime());
        webMoment.setDateType(moment.getDateType());
        webMoment.setSourceSolarDate(moment.getSourceSolarDate());
        return webMoment;

    }
}
