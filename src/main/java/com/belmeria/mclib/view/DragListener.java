package com.belmeria.mclib.view;

/**
 * Hears a dragged row moving over a new target position.
 */
public interface DragListener {
	void drag(int from, int to);
}
