/*
 * Gives every grid item the same inset on all four sides, so neighbouring thumbnails end up twice
 * that inset apart.
 */
package buraco.cay.sozleri;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts an even gap of 2dp between the grid's thumbnails. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public GridSpacingDecoration(Context context) {
        // The rounded density is about 1dp in pixels; at density 3.0 each side gets 3 px, leaving
        // 6 px between items.
        halfSpace = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
