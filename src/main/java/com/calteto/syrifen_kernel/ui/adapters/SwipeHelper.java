package com.calteto.syrifen_kernel.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Swiping a row to the left shows the buttons that a subclass gives for it; a tap on one runs it for the row. */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    private static final int BUTTON_WIDTH_DP = 80;

    private final float buttonWidth;
    private final GestureDetector gestureDetector;
    private List<UnderlayButton> buttons = new ArrayList<>();
    private RecyclerView recyclerView;
    private int swipedPos = -1;

    public SwipeHelper(Context context) {
        super(0, ItemTouchHelper.LEFT);
        buttonWidth = BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (UnderlayButton button : buttons) {
                    if (button.rect != null && button.rect.contains(e.getX(), e.getY())) {
                        button.clickListener.onClick(swipedPos);
                        recoverSwipedItem();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @SuppressLint("ClickableViewAccessibility")
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnTouchListener((v, event) -> swipedPos >= 0 && gestureDetector.onTouchEvent(event));
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (swipedPos != viewHolder.getAdapterPosition()) {
            recoverSwipedItem();
        }
        swipedPos = viewHolder.getAdapterPosition();
        buttons = new ArrayList<>();
        instantiateUnderlayButton(viewHolder, buttons);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        float translationX = dX;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> shown = new ArrayList<>();
            instantiateUnderlayButton(viewHolder, shown);
            translationX = Math.max(dX, -buttonWidth * shown.size());
            View item = viewHolder.itemView;
            float right = item.getRight();
            for (UnderlayButton button : shown) {
                button.draw(c, new RectF(right - buttonWidth, item.getTop(), right, item.getBottom()));
                right -= buttonWidth;
            }
            if (viewHolder.getAdapterPosition() == swipedPos) {
                buttons = shown;
            }
        }
        super.onChildDraw(c, rv, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private void recoverSwipedItem() {
        if (swipedPos >= 0 && recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(swipedPos);
        }
        swipedPos = -1;
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    public static class UnderlayButton {
        private final String text;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private RectF rect;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.color = color;
            this.clickListener = clickListener;
        }

        private void draw(Canvas c, RectF rect) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(Color.WHITE);
            p.setTextSize(rect.height() / 4);
            p.setTextAlign(Paint.Align.CENTER);
            c.drawText(text, rect.centerX(), rect.centerY() - (p.descent() + p.ascent()) / 2, p);
            this.rect = rect;
        }
    }
}
