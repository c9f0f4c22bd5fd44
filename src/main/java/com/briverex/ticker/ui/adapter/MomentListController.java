package com.briverex.ticker.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.bean.Moment;

import java.util.List;

/**
 * Controls the operations of a RecyclerView Adapter.
 */
public interface MomentListController {

	/**
	 * Remove a RecyclerView item from the data set
	 *
	 * @param position Position of item to remove
	 */
	void removeItem(int position);

	/**
	 * Determine whether an item can be moved to another position.
	 *
	 * @param fromPosition Start position of drag
	 * @param toPosition   Position of ViewHolder currently underneath dragged item
	 * @return True if an item can be moved from fromPosition to toPosition
	 */
	boolean canMove(int fromPosition, int toPosition);

	/**
	 * Move an item to a different position.
	 *
	 * @param fromPosition Start position of drag
	 * @param toPosition   Intended end position of dragged item
	 */
	void moveItem(int fromPosition, int toPosition);

	/**
	 * Return the adapter associated with the controller.
	 *
	 * @return RecyclerView.Adapter object
	 */
	RecyclerView.Adapter getAdapter();

	/**
	 * These two methods carry no documented contract here; implementations decide how refresh and
	 * setMoments update the adapter.
	 */
	void refresh();

	void setMoments(List<Moment> newList);
}
