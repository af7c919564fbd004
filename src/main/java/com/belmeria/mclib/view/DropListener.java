package com.belmeria.mclib.view;

/**
 * Hears a dragged row being released: from is its old position, to the position it now takes.
 */
public interface DropListener {
	void drop(int from, int to);
}
