/*
 * Holds one project's fields as plain values with defaults: empty strings, zero types, alarm off,
 * visible on, and -1 for id, alarmTime and the userId string. Dates are carried as strings; the
 * deprecated date field starts with a fixed value and newDate starts null. No member parses the
 * dates or checks the alarm fields against each other.
 */
package com.briverex.ticker.api.result;

/**
 * 和服务器数据进行交互的数据结构
 */
public class WebProject {

    private String name = "";
    private String note = "";
    /**
     * Independent of newDate, so setting one leaves the other unchanged.
     */
    private String date = "1996-8-17";
    private int cycleType = 0;
    private int dateType = 0;
    private String image = "";
    private String userId = "-1";
    private boolean alarm = false;
    /**
     * Stays -1 until set, and nothing here ties it to alarm being true.
     */
    private long alarmTime = -1;
    private long id = -1;

    // 用以替换 Date 来做时间交互
    private String newDate;
    private int projectType;
    // 接收是否可见
    private boolean visible = true;


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The boolean getters use the get prefix instead of is.
     */
    public boolean getVisible() {
        return visible;
    }

    public boolean getAlarm() {
        return alarm;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public int getCycleType() {
        return cycleType;
    }

    @Deprecated
    public String getDate() {
        return date;
    }

    public int getDateType() {
        return dateType;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getNewDate() {
        return newDate;
    }

    public String getNote() {
        return note;
    }

    public int getProjectType() {
        return projectType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    @Deprecated
    public void setDate(String date) {
        this.date = date;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewDate(String newDate) {
        this.newDate = newDate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
