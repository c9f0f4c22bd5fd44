/*
 * Sets up the object store for five entities. builder() creates a BoxStoreBuilder from the byte
 * model that getModel() serializes, then registers one EntityInfo per entity. getModel() declares
 * each entity with a numeric id and a long uid, then its properties with their own ids, and closes
 * each entity before starting the next. The ids here must agree with the Property constants in
 * classes such as Moment_, and the "last" ids must stay at the highest value in use.
 */
package com.briverex.ticker.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

  public static BoxStoreBuilder builder() {
    // getModel() runs first, so the model bytes exist before any entity is registered.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    // Five EntityInfo instances are registered, one for each entity declared in getModel.
    builder.entity(Label_.__INSTANCE);
    builder.entity(CalendarEvent_.__INSTANCE);
    builder.entity(ApproachingTask_.__INSTANCE);
    builder.entity(Moment_.__INSTANCE);
    builder.entity(Widget_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Each "last" call repeats the highest id in use together with its uid: entity 12 is
    // ApproachingTask, and index 14 is that entity's momentId index, so any new entity or index
    // must take a higher id and update these calls.
    modelBuilder.lastEntityId(12, 4853276396104804642L);
    modelBuilder.lastIndexId(14, 962430365059447993L);
    // Relation id 1 with this uid is the Tag "moments" relation below, the only relation declared.
    modelBuilder.lastRelationId(1, 4499772350548676966L);

    // ENTITY Tag
    ModelBuilder.EntityBuilder entityBuilder;
    // One entityBuilder variable is reused for every entity, so each block must end with
    // entityDone() before the next modelBuilder.entity() call.
    entityBuilder = modelBuilder.entity("Tag");
    // lastPropertyId repeats the highest property id and its uid, here synced's 4; ids need not be
    // contiguous, since name, id and synced use 1, 2 and 4.
    entityBuilder.id(8, 3814173097078373887L).lastPropertyId(4, 3445541677090842575L);
    entityBuilder.flags(1);
    // PROPERTY name
    entityBuilder.property("name", 9)
        .id(1, 5386144080285280710L).flags(2080).indexId(10, 6760865565370645617L);
    // PROPERTY id
    entityBuilder.property("id", 6)
        .id(2, 4929249708214830151L).flags(1);
    // PROPERTY synced
    entityBuilder.property("synced", 1)
        .id(4, 3445541677090842575L).flags(4);
    // RELATION moments
    entityBuilder.relation("moments", 1, 4499772350548676966L, 3, 6775066902434779771L);
    // Above this line, the relation's fourth and fifth arguments, 3 and its uid, equal the Moment
    // entity's id and uid, tying "moments" to Moment.
    entityBuilder.entityDone();

    // ENTITY CalendarEvent
    entityBuilder = modelBuilder.entity("CalendarEvent");
    // lastPropertyId 6 is deleteAt's id, the highest among this entity's properties.
    entityBuilder.id(5, 7983649852699511751L).lastPropertyId(6, 8600797213100059891L);
    entityBuilder.flags(1);
    // PROPERTY id
    entityBuilder.property("id", 6)
        .id(1, 9091288150521798442L).flags(131);
    // PROPERTY eventId
    entityBuilder.property("eventId", 6)
        .id(2, 1854274061279293404L).flags(2);
    // PROPERTY updateAt
    entityBuilder.property("updateAt", 6)
        .id(4, 6363892039488193112L).flags(2);
    // PROPERTY createAt
    entityBuilder.property("createAt", 6)
        .id(5, 3233331886488882103L).flags(2);
    // PROPERTY deleteAt
    entityBuilder.property("deleteAt", 6)
        .id(6, 8600797213100059891L).flags(2);
    // RELATION moment
    entityBuilder.property("momentId", "Moment", "moment", 11)
        .id(3, 7735268026368978034L).flags(1548)
        .indexId(8, 3403722595762492269L);
    // The momentId property closed here names "Moment" as its target and "moment" as its relation
    // name, and gets its own index id 8; ApproachingTask and Widget declare the same kind of link
    // with index ids 14 and 4.
    entityBuilder.entityDone();

    // ENTITY ApproachingTask
    entityBuilder = modelBuilder.entity("ApproachingTask");
    // Entity id 12 and its uid are the values given to lastEntityId, making this the most recently
    // numbered entity; lastPropertyId 6 is the momentId property's id.
    entityBuilder.id(12, 4853276396104804642L).lastPropertyId(6, 3715112213391904526L);
    entityBuilder.flags(1);
    // PROPERTY id
    entityBuilder.property("id", 6)
        .id(1, 7367353352332646220L).flags(129);
    // PROPERTY createAt
    entityBuilder.property("createAt", 6)
        .id(2, 5478270076428152797L).flags(2);
    // PROPERTY ignore
    entityBuilder.property("ignore", 1)
        .id(3, 8486432185739545787L).flags(4);
    // PROPERTY firstAlerted
    entityBuilder.property("firstAlerted", 1)
        .id(4, 9070723891669251615L).flags(4);
    // PROPERTY lastAlerted
    entityBuilder.property("lastAlerted", 1)
        .id(5, 8773047728368471191L).flags(4);
    // RELATION moment
    entityBuilder.property("momentId", "Moment", "moment", 11)
        .id(6, 3715112213391904526L).flags(1548)
        .indexId(14, 962430365059447993L);
    // Every entity block, this one included, sets flags(1) after its ids and closes with
    // entityDone().
    entityBuilder.entityDone();

    // ENTITY Moment
    entityBuilder = modelBuilder.entity("Moment");
    // The name "Moment" equals Moment_.__DB_NAME, and lastPropertyId 36 with its uid repeats
    // showInLockScreen's id, the highest used.
    entityBuilder.id(3, 6775066902434779771L).lastPropertyId(36, 7192184357460868961L);
    // The property ids that follow must match the third constructor argument of the same-named
    // constants in Moment_, for example deleteAt 8, unionDate 17 and isExpanded 27.
    entityBuilder.flags(1);
    // PROPERTY deleteAt
    entityBuilder.property("deleteAt", 6)
        .id(8, 5747588966825054582L).flags(2);
    // PROPERTY updateAt
    entityBuilder.property("updateAt", 6)
        .id(9, 4473239805943592675L).flags(2);
    // PROPERTY createAt
    entityBuilder.property("createAt", 6)
        .id(10, 856256458864725661L).flags(2);
    // PROPERTY id
    entityBuilder.property("id", 6)
        .id(1, 138535769605274779L).flags(131);
    // PROPERTY name
    entityBuilder.property("name", 9)
        .id(2, 4101955404723805379L);
    // PROPERTY note
    entityBuilder.property("note", 9)
        .id(3, 5046972111664258765L);
    // PROPERTY dateTime
    entityBuilder.property("dateTime", 6)
        .id(4, 4107627772753989845L).flags(2);
    // PROPERTY unionDate
    entityBuilder.property("unionDate", 5)
        .id(17, 7297587530038467752L).flags(2);
    // PROPERTY periodType
    entityBuilder.property("periodType", 5)
        .id(5, 1374428526548977985L).flags(4);
    // PROPERTY countdownFormatType
    entityBuilder.property("countdownFormatType", 5)
        .id(18, 7503422134476372144L).flags(2);
    // PROPERTY image
    entityBuilder.property("image", 9)
        .id(12, 2282612008717517472L);
    // PROPERTY imagePrimaryColor
    entityBuilder.property("imagePrimaryColor", 5)
        .id(22, 6308905964505429179L).flags(4);
    // PROPERTY uuid
    entityBuilder.property("uuid", 9)
        .id(13, 7843317562891437143L).flags(2048).indexId(7, 4410732365370212213L);
    // PROPERTY sourceUuid
    entityBuilder.property("sourceUuid", 9)
        .id(26, 1255309592663952674L);
    // PROPERTY solarDate
    entityBuilder.property("solarDate", 6)
        .id(32, 6701896694268777748L).flags(2);
    // PROPERTY showInLockScreen
    entityBuilder.property("showInLockScreen", 1)
        .id(36, 7192184357460868961L).flags(4);
    // PROPERTY sourceSolarDate
    entityBuilder.property("sourceSolarDate", 6)
        .id(35, 7903555516253551014L).flags(2);
    // PROPERTY time
    entityBuilder.property("time", 5)
        .id(33, 2594189443899326271L).flags(2);
    // PROPERTY pauseAt
    entityBuilder.property("pauseAt", 6)
        .id(29, 1683042813015533851L).flags(2);
    // PROPERTY position
    entityBuilder.property("position", 5)
        .id(21, 564882335965223797L).flags(4);
    // PROPERTY showShortcut
    entityBuilder.property("showShortcut", 1)
        .id(14, 5207766195651414103L).flags(4);
    // PROPERTY showNotification
    entityBuilder.property("showNotification", 1)
        .id(23, 6102970640497213207L).flags(4);
    // PROPERTY needUpdate
    entityBuilder.property("needUpdate", 1)
        .id(11, 4137454642194613023L).flags(4);
    // PROPERTY dateType
    entityBuilder.property("dateType", 5)
        .id(34, 4066084060917714053L).flags(4);
    // PROPERTY autoDelete
    entityBuilder.property("autoDelete", 1)
        .id(24, 6208987994927212205L).flags(4);
    // PROPERTY isExpanded
    entityBuilder.property("isExpanded", 1)
        .id(27, 5931374134721684891L).flags(4);
    // A Moment property added or renamed in Moment_ needs a matching line above with the same id,
    // and lastPropertyId raised if that id is higher than 36.
    entityBuilder.entityDone();

    // ENTITY Widget
    entityBuilder = modelBuilder.entity("Widget");
    // lastPropertyId 38 is blurRadius's id, the highest among Widget's properties.
    entityBuilder.id(4, 4391122292366465315L).lastPropertyId(38, 5737819443206071035L);
    entityBuilder.flags(1);
    // PROPERTY id
    entityBuilder.property("id", 6)
        .id(1, 49529933457915524L).flags(131);
    // PROPERTY type
    entityBuilder.property("type", 5)
        .id(2, 4827258849629867603L).flags(2);
    // PROPERTY bgColor
    entityBuilder.property("bgColor", 5)
        .id(31, 8201154271400426289L).flags(4);
    // PROPERTY bgTransparent
    entityBuilder.property("bgTransparent", 1)
        .id(32, 8067337447920885143L).flags(4);
    // PROPERTY textColor
    entityBuilder.property("textColor", 5)
        .id(4, 2321174957468924199L).flags(4);
    // PROPERTY titleSize
    entityBuilder.property("titleSize", 5)
        .id(16, 3388740192346686021L).flags(4);
    // PROPERTY descriptionSize
    entityBuilder.property("descriptionSize", 5)
        .id(17, 5427994787723185795L).flags(4);
    // PROPERTY bgColorPosition
    entityBuilder.property("bgColorPosition", 7)
        .id(33, 5292340784489821009L).flags(4);
    // PROPERTY textColorPosition
    entityBuilder.property("textColorPosition", 7)
        .id(23, 6570962216669869075L).flags(4);
    // PROPERTY textAlphaPosition
    entityBuilder.property("textAlphaPosition", 7)
        .id(24, 6695271570025674798L).flags(4);
    // PROPERTY bgRadius
    entityBuilder.property("bgRadius", 5)
        .id(35, 1371260250151998448L).flags(4);
    // PROPERTY blurRadius
    entityBuilder.property("blurRadius", 5)
        .id(38, 5737819443206071035L).flags(4);
    // PROPERTY bgRadiusRatio
    entityBuilder.property("bgRadiusRatio", 7)
        .id(36, 1900753958519364850L).flags(4);
    // PROPERTY width
    entityBuilder.property("width", 5)
        .id(26, 4546789630993154286L).flags(4);
    // PROPERTY height
    entityBuilder.property("height", 5)
        .id(27, 883423654610817582L).flags(4);
    // PROPERTY layoutType
    entityBuilder.property("layoutType", 5)
        .id(30, 2525029370643110370L).flags(4);
    // PROPERTY showTitle
    entityBuilder.property("showTitle", 1)
        .id(29, 5727647230781443663L).flags(4);
    // RELATION moment
    entityBuilder.property("momentId", "Moment", "moment", 11)
        .id(15, 6457786612968557904L).flags(1548)
        .indexId(4, 1248370416231120371L);
    // The momentId link declared just above is the one Widget_.moment refers to when Widget builds
    // its ToOne.
    entityBuilder.entityDone();

    // build() serializes everything declared above into the byte array that builder() passes to
    // BoxStoreBuilder.
    return modelBuilder.build();
  }
}
