/*
 * Writes Moment objects into the ObjectBox store by passing each property to native collect calls
 * in four batches. It passes the stored id 0 for each null value so the store skips it. Only the
 * first batch carries PUT_FLAG_FIRST, and only the last carries the entity id and
 * PUT_FLAG_COMPLETE; that last call returns the assigned id, which is written back to the entity.
 * After that, put attaches the store to the entity and applies pending changes in its labels
 * relation. Factory lets the store open one of these cursors per transaction.
 */
package com.briverex.ticker.bean;

import com.briverex.ticker.api.result.UnionDate;
import com.briverex.ticker.bean.converters.LocalDateConverter;
import com.briverex.ticker.bean.converters.LocalTimeConverter;
import com.briverex.ticker.bean.enumeration.CountdownFormatType;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "Moment".
 */
public final class MomentCursor extends Cursor<Moment> {
    /**
     * Property ids are read once from Moment_ and cached as static ints for the collect calls.
     */
    private final static Moment_.MomentIdGetter ID_GETTER = Moment_.__ID_GETTER;
    private final static int __ID_deleteAt = Moment_.deleteAt.id;
    private final static int __ID_updateAt = Moment_.updateAt.id;
    private final static int __ID_createAt = Moment_.createAt.id;
    private final static int __ID_name = Moment_.name.id;
    private final static int __ID_note = Moment_.note.id;
    private final static int __ID_dateTime = Moment_.dateTime.id;
    private final static int __ID_unionDate = Moment_.unionDate.id;
    private final static int __ID_periodType = Moment_.periodType.id;
    private final static int __ID_countdownFormatType = Moment_.countdownFormatType.id;
    private final static int __ID_image = Moment_.image.id;
    private final static int __ID_imagePrimaryColor = Moment_.imagePrimaryColor.id;
    private final static int __ID_uuid = Moment_.uuid.id;
    private final static int __ID_sourceUuid = Moment_.sourceUuid.id;
    private final static int __ID_solarDate = Moment_.solarDate.id;
    private final static int __ID_showInLockScreen = Moment_.showInLockScreen.id;
    private final static int __ID_sourceSolarDate = Moment_.sourceSolarDate.id;
    private final static int __ID_time = Moment_.time.id;
    private final static int __ID_pauseAt = Moment_.pauseAt.id;
    private final static int __ID_position = Moment_.position.id;
    private final static int __ID_showShortcut = Moment_.showShortcut.id;
    private final static int __ID_showNotification = Moment_.showNotification.id;
    private final static int __ID_needUpdate = Moment_.needUpdate.id;
    private final static int __ID_dateType = Moment_.dateType.id;
    private final static int __ID_autoDelete = Moment_.autoDelete.id;
    private final static int __ID_isExpanded = Moment_.isExpanded.id;
    /**
     * Each cursor holds its own converter per converted property. put uses them to turn DateTime,
     * LocalDate, LocalTime, UnionDate and the format enum into stored numbers.
     */
    private final ConverterUtil.DateTimeConverter deleteAtConverter = new ConverterUtil.DateTimeConverter();
    private final ConverterUtil.DateTimeConverter updateAtConverter = new ConverterUtil.DateTimeConverter();
    private final ConverterUtil.DateTimeConverter createAtConverter = new ConverterUtil.DateTimeConverter();
    private final ConverterUtil.DateTimeConverter dateTimeConverter = new ConverterUtil.DateTimeConverter();
    private final ConverterUtil.UnionDateConverter unionDateConverter = new ConverterUtil.UnionDateConverter();
    private final CountdownFormatType.CountdownFormatConverter countdownFormatTypeConverter = new CountdownFormatType.CountdownFormatConverter();
    private final LocalDateConverter solarDateConverter = new LocalDateConverter();
    private final LocalDateConverter sourceSolarDateConverter = new LocalDateConverter();
    private final LocalTimeConverter timeConverter = new LocalTimeConverter();
    private final ConverterUtil.DateTimeConverter pauseAtConverter = new ConverterUtil.DateTimeConverter();

    public MomentCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Binds the cursor to Moment_'s metadata, which supplies property ids and relations.
        super(tx, cursor, Moment_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Moment entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Gives the entity access to the store so its relations can be resolved.
     */
    private void attachEntity(Moment entity) {
        // Runs only after the id has been assigned, just before the labels relation is applied,
        // which needs this store reference.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * @return The ID the entity was stored with.
     */
    @Override
    public final long put(Moment entity) {
        String name = entity.getName();
        // A null value maps to property id 0, which tells the native side to skip the slot.
        // getImage never returns null, so image is always written.
        int __id1 = name != null ? __ID_name : 0;
        String note = entity.getNote();
        int __id2 = note != null ? __ID_note : 0;
        String image = entity.getImage();
        int __id3 = image != null ? __ID_image : 0;
        String uuid = entity.getUuid();
        int __id4 = uuid != null ? __ID_uuid : 0;

        // Opens the put with PUT_FLAG_FIRST and id 0. The id is only sent in the final batch.
        Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, name, __id2, note, __id3, image,
                __id4, uuid);

        String sourceUuid = entity.getSourceUuid();
        int __id5 = sourceUuid != null ? __ID_sourceUuid : 0;
        DateTime deleteAt = entity.deleteAt;
        int __id6 = deleteAt != null ? __ID_deleteAt : 0;
        DateTime updateAt = entity.updateAt;
        int __id7 = updateAt != null ? __ID_updateAt : 0;
        DateTime createAt = entity.createAt;
        int __id8 = createAt != null ? __ID_createAt : 0;
        // getUnionDate fills in today's date when the field is empty, so __id9 is never 0 here,
        // and the entity is changed as a side effect.
        UnionDate unionDate = entity.getUnionDate();
        int __id9 = unionDate != null ? __ID_unionDate : 0;
        CountdownFormatType countdownFormatType = entity.getCountdownFormatType();
        int __id10 = countdownFormatType != null ? __ID_countdownFormatType : 0;

        // A middle batch: both flags and id are 0. The slots passed as 0 with null or 0 with 0 are
        // unused.
        Cursor.collect313311(cursor, 0, 0,
                __id5, sourceUuid,
                0, null,
                0, null,
                0, null,
                __id6, __id6 != 0 ? deleteAtConverter.convertToDatabaseValue(deleteAt) : 0,
                __id7, __id7 != 0 ? updateAtConverter.convertToDatabaseValue(updateAt) : 0,
                __id8, __id8 != 0 ? createAtConverter.convertToDatabaseValue(createAt) : 0,
                __id9, __id9 != 0 ? unionDateConverter.convertToDatabaseValue(unionDate) : 0,
                __ID_periodType, entity.getPeriodType(),
                __id10, __id10 != 0 ? countdownFormatTypeConverter.convertToDatabaseValue(countdownFormatType) : 0,
                0, 0,
                0, 0
        );

        // The older dateTime is still persisted when present.
        DateTime dateTime = entity.getDateTime();
        int __id11 = dateTime != null ? __ID_dateTime : 0;
        // Never null. Because getUnionDate ran above, a moment with no dates gets its solarDate
        // from the unionDate just set to today.
        LocalDate solarDate = entity.getSolarDate();
        int __id12 = solarDate != null ? __ID_solarDate : 0;
        // Falls back to solarDate, so an unset source date is stored as a copy of the solar date.
        LocalDate sourceSolarDate = entity.getSourceSolarDate();
        int __id13 = sourceSolarDate != null ? __ID_sourceSolarDate : 0;
        // May be derived from dateTime and cached on the entity before it is stored.
        LocalTime time = entity.getTime();
        int __id14 = time != null ? __ID_time : 0;

        Cursor.collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id11, __id11 != 0 ? dateTimeConverter.convertToDatabaseValue(dateTime) : 0,
                __id12, __id12 != 0 ? solarDateConverter.convertToDatabaseValue(solarDate) : 0,
                __id13, __id13 != 0 ? sourceSolarDateConverter.convertToDatabaseValue(sourceSolarDate) : 0,
                __ID_imagePrimaryColor, entity.getImagePrimaryColor(),
                __id14, __id14 != 0 ? timeConverter.convertToDatabaseValue(time) : 0,
                __ID_position, entity.getPosition(),
                0, 0,
                0, 0
        );

        DateTime pauseAt = entity.getPauseAt();
        int __id15 = pauseAt != null ? __ID_pauseAt : 0;

        // Booleans are stored as 1 or 0.
        Cursor.collect004000(cursor, 0, 0,
                __id15, __id15 != 0 ? pauseAtConverter.convertToDatabaseValue(pauseAt) : 0,
                __ID_dateType, entity.getDateType(),
                __ID_showInLockScreen, entity.isShowInLockScreen() ? 1 : 0,
                __ID_showShortcut, entity.isShowShortcut() ? 1 : 0
        );

        Long id = entity.getId();

        // A null id is sent as 0, which has the store assign a new one. A non-zero id is kept, as
        // the assignable @Id permits.
        long __assignedId = Cursor.collect004000(cursor, id != null ? id : 0, PUT_FLAG_COMPLETE,
                __ID_showNotification, entity.isShowNotification() ? 1 : 0,
                __ID_needUpdate, entity.isNeedUpdate() ? 1 : 0,
                __ID_autoDelete, entity.isAutoDelete() ? 1 : 0,
                __ID_isExpanded, entity.isExpanded() ? 1 : 0
        );
        // Keeps the in-memory entity in step with the stored record, so equals and hashCode work
        // from here on.
        entity.setId(__assignedId);

        attachEntity(entity);
        // Needs both the assigned id and the attached store, which is why it comes last.
        checkApplyToManyToDb(entity.labels, Label.class);
        return __assignedId;
    }

    /**
     * Creates cursors for entity "Moment".
     */
    @Internal
    static final class Factory implements CursorFactory<Moment> {
        /**
         * Called by the store to open a cursor for a transaction. Label_ wires LabelCursor.Factory
         * in the same way through __CURSOR_FACTORY.
         */
        @Override
        public Cursor<Moment> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MomentCursor(tx, cursor, boxStore);
        }
    }
}
