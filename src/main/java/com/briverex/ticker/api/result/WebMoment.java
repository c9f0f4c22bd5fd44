package com.briverex.ticker.api.result;

import com.briverex.ticker.api.result.enums.ReviewStatus;

import g.e.a.c_2;
import g.e.a.t;
import g.e.a.v;

import java.io.Serializable;

public class WebMoment implements Serializable {

    /**
     * Text fields start as "" rather than null, so getters return non-null until a setter passes
     * null.
     */
    private String name = "";
    private String note = "";
    /**
     * Boxed with default 0; setPeriodType(null) is allowed, and unboxing it then throws.
     */
    private Integer periodType = 0; //循环顺序
    private int dateType;
    private String image = "";
    private boolean isPublic = false; //是否公开
    private String labels = "";  //标签
    /**
     * No default; stays null until set.
     */
    private ReviewStatus status; //审核状态
    private String sourceUuid; //来源项目的uuid

    private v time; //点时间
    private t solarDate; //阳历日期
    private c_2 pauseAt;  //暂停时间
    private c_2 dateTime;
    private UnionDate unionDate; //日期
    private t sourceSolarDate;

    private String uuid;

    /**
     * Pinned so that adding or removing fields does not by itself change the stream identifier.
     * Keep it unless older serialized forms should be rejected.
     */
    private static final long serialVersionUID = 7805311085531841782L;

    /**
     * id and the three timestamps have no default and stay null until set.
     */
    private Long id;
    private c_2 createAt;
    private c_2 updateAt;
    private c_2 deleteAt;

    public c_2 getCreateAt() {
        return createAt;
    }

    public c_2 getDateTime() {
        return dateTime;
    }

    public int getDateType() {
        return dateType;
    }

    public c_2 getDeleteAt() {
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

    public c_2 getPauseAt() {
        return pauseAt;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public t getSolarDate() {
        return solarDate;
    }

    public t getSourceSolarDate() {
        return sourceSolarDate;
    }

    public String getSourceUuid() {
        return sourceUuid;
    }

    public ReviewStatus getStatus() {
        return status;
    }

    public v getTime() {
        return time;
    }

    public UnionDate getUnionDate() {
        return unionDate;
    }

    public c_2 getUpdateAt() {
        return updateAt;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setCreateAt(c_2 createAt) {
        this.createAt = createAt;
    }

    public void setDateTime(c_2 dateTime) {
        this.dateTime = dateTime;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setDeleteAt(c_2 deleteAt) {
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

    public void setPauseAt(c_2 pauseAt) {
        this.pauseAt = pauseAt;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    /**
     * The is/set pair exposes the flag as the bean property "public".
     */
    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setSolarDate(t solarDate) {
        this.solarDate = solarDate;
    }

    public void setSourceSolarDate(t sourceSolarDate) {
        this.sourceSolarDate = sourceSolarDate;
    }

    public void setSourceUuid(String sourceUuid) {
        this.sourceUuid = sourceUuid;
    }

    public void setStatus(ReviewStatus status) {
        this.status = status;
    }

    public void setTime(v time) {
        this.time = time;
    }

    public void setUnionDate(UnionDate unionDate) {
        this.unionDate = unionDate;
    }

    public void setUpdateAt(c_2 updateAt) {
        this.updateAt = updateAt;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves out dateType, time, solarDate, sourceSolarDate, pauseAt, status and sourceUuid.
     * unionDate prints through UnionDate.toString().
     */
    @Override
    public String toString() {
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
