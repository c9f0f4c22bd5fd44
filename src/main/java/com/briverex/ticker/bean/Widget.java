/*
 * A home-screen widget setting that is stored as an entity and exposed to data binding. It links
 * to at most one Moment through a ToOne built from Widget_.moment, and when no Moment is linked
 * getRealMoment supplies a placeholder. Some getters resolve defaults on read: title and
 * description sizes replace a -1 marker with a value that depends on type, and width and height
 * have floors. Only setLayoutType and setMoment notify bound views.
 */
package com.briverex.ticker.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.bean.enumeration.WidgetType;

import org.joda.time.DateTime;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

@Entity
public class Widget extends BaseObservable {
    /**
     * transient keeps this reference out of Java serialization.
     */
    transient BoxStore __boxStore;

    /**
     * assignable = true lets the app supply the id itself, as the setId overloads do.
     */
    @Id(assignable = true)
    private Long id;

    /**
     * The relation is built from this widget and Widget_.moment, so it is ready as soon as the
     * object exists.
     */
    private ToOne<Moment> moment = new ToOne<>(this, Widget_.moment);

    /**
     * The enum is stored as an Integer through WidgetConverter and starts as IMAGE.
     */
    @Convert(converter = WidgetType.WidgetConverter.class, dbType = Integer.class)
    @NonNull
    private WidgetType type = WidgetType.IMAGE;

    private int bgColor = 0;

    private boolean bgTransparent;

    private int textColor = -1;

    /**
     * -1 here and in descriptionSize means no size has been chosen; the getters replace it on
     * first read.
     */
    private int titleSize = -1;

    private int descriptionSize = -1;

    private float bgColorPosition = 0;

    private float textColorPosition = 0;

    private float textAlphaPosition = 0;

    private int bgRadius;

    private float bgRadiusRatio;

    private int blurRadius = 20;

    private int width = 200;

    private int height = 220;

    @Bindable
    private int layoutType = 0;

    private boolean showTitle = true;

    @ColorInt
    public Integer getBgColor() {
        return bgColor;
    }

    public Float getBgColorPosition() {
        return bgColorPosition;
    }

    public int getBgRadius() {
        return bgRadius;
    }

    public float getBgRadiusRatio() {
        return bgRadiusRatio;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    /**
     * The default is written back into the field on first read, so a later setType does not change
     * it: a MINI widget reads 18 and keeps 18 after switching to another type.
     */
    public Integer getDescriptionSize() {
        if (descriptionSize == -1) {
            if (type == WidgetType.MINI) {
                descriptionSize = 18;
            } else {
                descriptionSize = 15;
            }
        }
        return descriptionSize;
    }

    /**
     * The floor applies only when reading; a stored 150 returns 220 while the field keeps 150.
     */
    public int getHeight() {
        return height < 220 ? 220 : height;
    }

    public Long getId() {
        return id;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public ToOne<Moment> getMoment() {
        return moment;
    }

    // Without a linked moment, shows a placeholder counting to January 1st of next year.
    @Bindable
    public Moment getRealMoment() {
        // A new placeholder is built on each call and never set as the ToOne target, so changes
        // made to it are not kept; its name is next year's number as text, and its UnionDate is
        // built from that year's first midnight with 0.
        if (moment.getTarget() == null) {
            DateTime today = DateTime.now();
            DateTime date = new DateTime(today.getYear() + 1, 1, 1, 0, 0);
            Moment placeholder = new Moment();
            placeholder.setImage("https://media.example/images/default/1.jpg");
            placeholder.setName(String.valueOf(date.getYear()));
            placeholder.setId(-1L);
            placeholder.setUnionDate(new UnionDate(date, 0));
            return placeholder;
        }
        return moment.getTarget();
    }

    public float getTextAlphaPosition() {
        return textAlphaPosition;
    }

    @ColorInt
    public Integer getTextColor() {
        return textColor;
    }

    public float getTextColorPosition() {
        return textColorPosition;
    }

    public Integer getTitleSize() {
        if (titleSize == -1) {
            if (type == WidgetType.MINI) {
                titleSize = 10;
            } else {
                titleSize = 23;
            }
        }
        return titleSize;
    }

    @NonNull
    public WidgetType getType() {
        return type;
    }

    /**
     * Same read-only floor as getHeight: a stored 120 returns 200.
     */
    public int getWidth() {
        return width < 200 ? 200 : width;
    }

    public boolean isBgTransparent() {
        return bgTransparent;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setBgColor(@ColorInt Integer bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgColorPosition(Float bgColorPosition) {
        this.bgColorPosition = bgColorPosition;
    }

    public void setBgRadius(int bgRadius) {
        this.bgRadius = bgRadius;
    }

    public void setBgRadiusRatio(float bgRadiusRatio) {
        this.bgRadiusRatio = bgRadiusRatio;
    }

    public void setBgTransparent(boolean bgTransparent) {
        this.bgTransparent = bgTransparent;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setDescriptionSize(Integer descriptionSize) {
        this.descriptionSize = descriptionSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The Integer is widened to long, so both overloads store the same Long field.
     */
    public void setId(Integer id) {
        this.id = id.longValue();
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        // Only layoutType is a @Bindable field, and apart from setMoment this is the only setter
        // that notifies, so changes made through the other setters do not refresh bound views by
        // themselves.
        notifyPropertyChanged(BR.layoutType);
    }

    public void setMoment(Moment moment) {
        this.moment.setTarget(moment);
        // getRealMoment is the bindable getter that depends on the ToOne target, so changing the
        // target raises realMoment.
        notifyPropertyChanged(BR.realMoment);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTextAlphaPosition(float textAlphaPosition) {
        this.textAlphaPosition = textAlphaPosition;
    }

    public void setTextColor(@ColorInt Integer textColor) {
        this.textColor = textColor;
    }

    public void setTextColorPosition(float textColorPosition) {
        this.textColorPosition = textColorPosition;
    }

    public void setTitleSize(Integer titleSize) {
        this.titleSize = titleSize;
    }

    public void setType(@NonNull WidgetType type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Fields are read directly rather than through the getters, so titleSize and
        // descriptionSize show -1 until their getters have run, and width and height show stored
        // values without their floors.
        return "Widget{" +
                "id=" + id +
                ", type=" + type +
                ", bgColor=" + bgColor +
                ", bgTransparent=" + bgTransparent +
                ", textColor=" + textColor +
                ", titleSize=" + titleSize +
                ", descriptionSize=" + descriptionSize +
                ", bgColorPosition=" + bgColorPosition +
                ", textColorPosition=" + textColorPosition +
                ", textAlphaPosition=" + textAlphaPosition +
                ", bgRadius=" + bgRadius +
                ", bgRadiusRatio=" + bgRadiusRatio +
                ", width=" + width +
                ", height=" + height +
                ", layoutType=" + layoutType +
                ", showTitle=" + showTitle +
                '}';
    }
}
