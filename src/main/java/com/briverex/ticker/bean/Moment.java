/*
 * Holds one countdown item for the ObjectBox store and for Android data binding, where setters of
 * the @Bindable fields raise change notifications. Dates are resolved lazily: solarDate comes from
 * the older unionDate field, converting lunar dates, or from today's date when neither is set, and
 * the result is cached. sourceSolarDate falls back to solarDate, and time falls back to the time
 * of day of the older dateTime field. Identity rests on the database id alone. The labels relation
 * is the inverse of Label.moments and is resolved through the store that MomentCursor attaches
 * during put.
 */
package com.briverex.ticker.bean;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.google.gson.annotations.Expose;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rtugeek.datepicker.util.lunar.Lunar;
import com.rtugeek.datepicker.util.lunar.LunarSolarConverter;
import com.rtugeek.datepicker.util.lunar.Solar;
import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.bean.converters.LocalDateConverter;
import com.briverex.ticker.bean.converters.LocalTimeConverter;
import com.briverex.ticker.bean.enumeration.CountdownFormatType;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Years;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.annotation.Index;
import io.objectbox.relation.ToMany;

import java.io.Serializable;

@Entity
public class Moment extends Base implements Serializable, MultiItemEntity {
    /**
     * Values for periodType. getAnniversaryString acts only on PERIOD_YEAR.
     */
    public static final int PERIOD_NONE = 0;
    public static final int PERIOD_WEEK = -1;
    public static final int PERIOD_MONTH = -2;
    public static final int PERIOD_YEAR = -3;
    /**
     * Set by MomentCursor.attachEntity on every put, so the labels ToMany can reach the store.
     */
    transient BoxStore __boxStore;
    /**
     * Assignable, so a caller may supply its own id. MomentCursor.put sends a null id as 0 and
     * writes the id the store returns back through setId.
     */
    @Id(assignable = true)
    private Long id;
    @Bindable
    @NonNull
    private String name = "";
    @Bindable
    private String note = "";
    /**
     * Still read by getTime, which derives the time of day from it when time is null.
     */
    @Deprecated
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    private DateTime dateTime = null;
    /**
     * Still the source getSolarDate uses to compute solarDate when solarDate is null.
     */
    @Deprecated
    @Bindable
    @Convert(converter = ConverterUtil.UnionDateConverter.class, dbType = Integer.class)
    private UnionDate unionDate = null;
    @Bindable
    private int periodType = PERIOD_NONE;
    @Convert(converter = CountdownFormatType.CountdownFormatConverter.class, dbType = Integer.class)
    private CountdownFormatType countdownFormatType = CountdownFormatType.DHms;
    @Bindable
    private String image = "";
    private int imagePrimaryColor = Color.WHITE;
    @Index
    private String uuid = "";
    private String sourceUuid = "";
    @Bindable
    @Convert(converter = LocalDateConverter.class, dbType = Long.class)
    private LocalDate solarDate;
    @Bindable
    @Convert(converter = LocalTimeConverter.class, dbType = Integer.class)
    private LocalTime time;
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    private DateTime pauseAt;
    private int position = -1;
    private boolean showShortcut = false;
    private boolean showNotification = false;
    private boolean needUpdate = false;
    private int dateType;
    @Bindable
    private boolean autoDelete = false;
    private boolean isExpanded = false;
    private boolean showInLockScreen = false;

    @Bindable
    @Convert(converter = LocalDateConverter.class, dbType = Long.class)
    private LocalDate sourceSolarDate;

    @Expose(deserialize = false, serialize = false)
    @Backlink(to = "moments")
    public ToMany<Label> labels = new ToMany<>(this, Moment_.labels);
    /**
     * Not persisted. It only feeds getItemType for the multi-item adapter.
     */
    @Transient
    private int itemType;

    /**
     * Two moments are equal only when the other one has a non-null id equal to this one's. A
     * moment with no id therefore equals no moment, itself included.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Moment && ((Moment) obj).getId() != null
                && ((Moment) obj).getId().equals(getId());
    }

    /**
     * Consistent with equals: every moment without an id hashes to 0.
     */
    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    public void setShowInLockScreen(boolean showInLockScreen) {
        this.showInLockScreen = showInLockScreen;
    }

    public boolean isShowInLockScreen() {
        return showInLockScreen;
    }

    /**
     * Counts whole years from the source date to the current solar date. Example: source
     * 2015-03-01 and solar 2020-03-01 give "5周年". Non-yearly moments return "".
     */
    public String getAnniversaryString() {
        if (periodType != PERIOD_YEAR) {
            return "";
        }
        LocalDate today = getSolarDate();
        LocalDate sourceSolarDate = getSourceSolarDate();
        // When no source date was stored, getSourceSolarDate returns solarDate itself, so this
        // equality check yields "".
        if (sourceSolarDate.equals(today)) {
            return "";
        }
        Years result = Years.yearsBetween(sourceSolarDate, today);
        return result.getYears() + "周年";
    }

    public CountdownFormatType getCountdownFormatType() {
        return countdownFormatType;
    }

    @Deprecated
    public DateTime getDateTime() {
        return dateTime;
    }

    public int getDateType() {
        return dateType;
    }

    public Long getId() {
        return id;
    }

    /**
     * Never returns null. MomentCursor.put therefore always writes the image property.
     */
    public String getImage() {
        return image == null ? "" : image;
    }

    public int getImagePrimaryColor() {
        return imagePrimaryColor;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    /**
     * Both null and "" hide the note view.
     */
    public int getNoteViewVisibility() {
        return TextUtils.isEmpty(this.note) ? View.GONE : View.VISIBLE;
    }

    public DateTime getPauseAt() {
        return pauseAt;
    }

    public int getPeriodType() {
        return periodType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Resolves the date once and caches it in solarDate. It also sets dateType from unionDate as a
     * side effect. This caching does not raise a binding notification.
     */
    public LocalDate getSolarDate() {
        if (solarDate == null) {
            if (unionDate != null) {
                setDateType(unionDate.getType());
                // Type 1 is treated as lunar and converted. Any other type uses the stored year,
                // month and day as-is.
                if (unionDate.getType() == 1) {
                    // Lunar date: convert to the solar calendar
                    Lunar from = new Lunar(unionDate.getYear(), unionDate.getMonthOfYear(),
                            unionDate.getDayOfMonth(), unionDate.isLeap());
                    Solar solarDay = LunarSolarConverter.lunarToSolar(from);
                    solarDate = new LocalDate(solarDay.year, solarDay.month, solarDay.day);
                } else {
                    solarDate = new LocalDate(unionDate.getYear(), unionDate.getMonthOfYear(),
                            unionDate.getDayOfMonth());
                }
            } else {
                // With no source at all, today's date is cached. Later calls keep returning that
                // same date.
                solarDate = new LocalDate();
            }
        }
        return solarDate;
    }

    public LocalDate getSourceSolarDate() {
        // Falls back to the resolved solar date rather than null, which can trigger the lazy
        // resolution above.
        return sourceSolarDate == null ? getSolarDate() : sourceSolarDate;
    }

    public String getSourceUuid() {
        return sourceUuid;
    }

    public LocalTime getTime() {
        // Copies only the time of day from dateTime and caches it. The result stays null when both
        // fields are null.
        if (time == null && dateTime != null) {
            time = new LocalTime(dateTime);
        }
        return time;
    }

    @Deprecated
    public UnionDate getUnionDate() {
        // Never returns null. A missing value is replaced by today's date and kept in the field,
        // so MomentCursor.put, which calls this first, always stores a unionDate.
        if (unionDate == null) {
            DateTime today = DateTime.now();
            unionDate = new UnionDate(today.getYear(), today.getMonthOfYear(),
                    today.getDayOfMonth());
        }
        return unionDate;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isAutoDelete() {
        return autoDelete;
    }

    public boolean isDeleted() {
        // deleteAt is inherited from Base. A moment counts as deleted as soon as that timestamp is
        // set.
        return deleteAt != null;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowShortcut() {
        return showShortcut;
    }

    public void setAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
        // Setters of @Bindable fields notify their BR id so bound views refresh. Setters of plain
        // fields do not.
        notifyPropertyChanged(BR.autoDelete);
    }

    public void setCountdownFormatType(CountdownFormatType countdownFormatType) {
        this.countdownFormatType = countdownFormatType;
    }

    @Deprecated
    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Takes a primitive, so after this call the boxed id is never null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
        notifyPropertyChanged(BR.image);
    }

    public void setImagePrimaryColor(int imagePrimaryColor) {
        this.imagePrimaryColor = imagePrimaryColor;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(@NonNull String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNote(String note) {
        this.note = note;
        notifyPropertyChanged(BR.note);
    }

    public void setPauseAt(DateTime pauseAt) {
        this.pauseAt = pauseAt;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
        notifyPropertyChanged(BR.periodType);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setShowShortcut(boolean showShortcut) {
        this.showShortcut = showShortcut;
    }

    public void setSolarDate(LocalDate solarDate) {
        // Replaces any value computed lazily by getSolarDate.
        this.solarDate = solarDate;
        notifyPropertyChanged(BR.solarDate);
    }

    public void setSourceSolarDate(LocalDate sourceSolarDate) {
        this.sourceSolarDate = sourceSolarDate;
    }

    public void setSourceUuid(String sourceUuid) {
        this.sourceUuid = sourceUuid;
    }

    public void setTime(LocalTime time) {
        this.time = time;
        notifyPropertyChanged(BR.time);
    }

    public void setUnionDate(UnionDate unionDate) {
        this.unionDate = unionDate;
        notifyPropertyChanged(BR.unionDate);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Leaves out labels, itemType, showInLockScreen, sourceSolarDate and the inherited
        // timestamps.
        return "Moment{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", note='" + note + '\'' +
                ", dateTime=" + dateTime +
                ", unionDate=" + unionDate +
                ", periodType=" + periodType +
                ", countdownFormatType=" + countdownFormatType +
                ", image='" + image + '\'' +
                ", imagePrimaryColor=" + imagePrimaryColor +
                ", uuid='" + uuid + '\'' +
                ", sourceUuid='" + sourceUuid + '\'' +
                ", solarDate=" + solarDate +
                ", time=" + time +
                ", pauseAt=" + pauseAt +
                ", position=" + position +
                ", showShortcut=" + showShortcut +
                ", showNotification=" + showNotification +
                ", needUpdate=" + needUpdate +
                ", dateType=" + dateType +
                ", autoDelete=" + autoDelete +
                ", isExpanded=" + isExpanded +
                '}';
    }
}
