package com.belmeria.mclib.view;

/**
 * Hears a dragged row being thrown off the list.
 */
public interface RemoveListener {
	void remove(int which);
}
