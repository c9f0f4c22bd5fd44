/*
 * Carries one moment's data: text fields, a repeat type, a public flag, a labels string, a review
 * status, a source uuid and several date and time forms side by side (a LocalTime, a solar
 * LocalDate, a DateTime, a UnionDate and the source's solar date). No member converts between
 * these date forms or keeps them in step; each is set and read on its own. The class is
 * Serializable with a fixed serialVersionUID.
 */
package com.briverex.ticker.api.result;

import com.briverex.ticker.api.result.enums.ReviewStatus;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import java.io.Serializable;

public class WebMoment implements Serializable {

    /**
     * These strings start empty instead of null, but their setters accept null, so a fresh object
     * has non-null text only until a setter replaces it.
     */
    private String name = "";
    private String note = "";
    /**
     * Boxed, so setPeriodType(null) is allowed, and unboxing that value later would throw.
     */
    private Integer periodType = 0; //循环顺序
    /**
     * Has no default, so it starts at 0.
     */
    private int dateType;
    private String image = "";
    private boolean isPublic = false; //是否公开
    private String labels = "";  //标签
    private ReviewStatus status; //审核状态
    private String sourceUuid; //来源项目的uuid

    private LocalTime time; //点时间
    private LocalDate solarDate; //阳历日期
    private DateTime pauseAt;  //暂停时间
    private DateTime dateTime;
    private UnionDate unionDate; //日期
    private LocalDate sourceSolarDate;

    private String uuid;

    /**
     * Pinned explicitly, so Java serialization does not compute one from the class shape, and
     * compatible changes such as adding a field keep older serialized data readable.
     */
    private static final long serialVersionUID = 7805311085531841782L;

    private Long id;
    private DateTime createAt;
    private DateTime updateAt;
    private DateTime deleteAt;

    public DateTime getCreateAt() {
        return createAt;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    public int getDateType() {
        return dateType;
    }

    public DateTime getDeleteAt() {
        return deleteAt;
    }

    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public DateTime getPauseAt() {
        return pauseAt;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public LocalDate getSolarDate() {
        return solarDate;
    }

    public LocalDate getSourceSolarDate() {
        return sourceSolarDate;
    }

    public String getSourceUuid() {
        return sourceUuid;
    }

    public ReviewStatus getStatus() {
        return status;
    }

    public LocalTime getTime() {
        return time;
    }

    public UnionDate getUnionDate() {
        return unionDate;
    }

    public DateTime getUpdateAt() {
        return updateAt;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setCreateAt(DateTime createAt) {
        this.createAt = createAt;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setDeleteAt(DateTime deleteAt) {
        this.deleteAt = deleteAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPauseAt(DateTime pauseAt) {
        this.pauseAt = pauseAt;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    /**
     * Named setPublic while the getter is isPublic, the JavaBean pair for a boolean property
     * called public.
     */
    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setSolarDate(LocalDate solarDate) {
        this.solarDate = solarDate;
    }

    public void setSourceSolarDate(LocalDate sourceSolarDate) {
        this.sourceSolarDate = sourceSolarDate;
    }

    public void setSourceUuid(String sourceUuid) {
        this.sourceUuid = sourceUuid;
    }

    public void setStatus(ReviewStatus status) {
        this.status = status;
    }

    public void setTime(LocalTime time) {
        this.time = time;
    }

    public void setUnionDate(UnionDate unionDate) {
        this.unionDate = unionDate;
    }

    public void setUpdateAt(DateTime updateAt) {
        this.updateAt = updateAt;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Leaves out dateType, status, sourceUuid, time, solarDate, pauseAt and sourceSolarDate. A
        // non-null unionDate is printed through UnionDate.toString, which formats non-lunar types
        // with LocaleManager's locale.
        return "WebMoment{" +
                "name='" + name + '\'' +
                ", note='" + note + '\'' +
                ", dateTime=" + dateTime +
                ", unionDate=" + unionDate +
                ", periodType=" + periodType +
                ", image='" + image + '\'' +
                ", uuid='" + uuid + '\'' +
                ", id=" + id +
                ", createAt=" + createAt +
                ", updateAt=" + updateAt +
                ", deleteAt=" + deleteAt +
                ", isPublic=" + isPublic +
                ", labels='" + labels + '\'' +
                '}';
    }
}
