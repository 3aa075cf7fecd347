/*
 * Auto-scroll step that runs while dragging in the grid: it scrolls 20 pixels and posts itself
 * again every 25 ms while the drag point is past an edge.
 */
package org.selrivo.widget;

class DragGridScrollTask implements Runnable { 
	final DragGridView gridView;
	
	DragGridScrollTask(DragGridView view) { 
		gridView = view;
	}
	
	@Override
	public void run() {
		int move=0;
		
		// Callbacks are cleared at either end of the list, but the edge checks below can post
		// again.
		if (gridView.getFirstVisiblePosition() == 0 || gridView.getLastVisiblePosition() == gridView.getCount() - 1) { 
			gridView.handler.removeCallbacks(gridView.scrollRunnable);
		}
		// For example, a dragY above scrollBottomEdge gives move 20 and another run in 25 ms;
		// between the edges move is 0 and the loop stops.
		if (gridView.dragY > gridView.scrollBottomEdge){
			move = 20;
			gridView.handler.postDelayed(gridView.scrollRunnable, 25);
		} else if(gridView.dragY < gridView.scrollTopEdge){
			move = -20;
			gridView.handler.postDelayed(gridView.scrollRunnable, 25);
		} else {
			move = 0;
			gridView.handler.removeCallbacks(gridView.scrollRunnable);
		}		
		gridView.smoothScrollBy(move, 10);
	}
}
