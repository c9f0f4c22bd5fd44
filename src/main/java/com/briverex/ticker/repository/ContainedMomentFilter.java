/*
 * Supplies a per-entity test for a Label query, matching labels by one moment id.
 */
package com.briverex.ticker.repository;

import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;

import io.objectbox.query.QueryFilter;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Keeps labels whose moments include the given moment id.
 */
final class ContainedMomentFilter implements QueryFilter<Label> {
   final long momentId;

   @Override
   public final boolean keep(Label label) {
      Iterable<Moment> moments = label.moments;
      // The list is sized to the moments collection when its size is known, and to 10 otherwise.
      Collection<Long> momentIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(moments, 10));
      Iterator<Moment> iterator = moments.iterator();

      while(iterator.hasNext()) {
         Moment moment = iterator.next();
         Long id = moment.getId();
         momentIds.add(id);
      }

      // For example, with momentId 5 and moments with ids 3 and 5, the list is [3, 5] and the
      // label is kept.
      return momentIds.contains(this.momentId);
   }

   ContainedMomentFilter(long momentId) {
      this.momentId = momentId;
   }
}
