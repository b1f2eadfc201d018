package app.database;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import said.benomar.SVT1S.R;

/**
 * Adapter over a list it does not copy; the item count follows later changes to that list.
 */
public final class LessonAdapter extends RecyclerView.d_2<LessonAdapter.LessonViewHolder> {
    public final List<Lesson> lessons;
    public final View.OnClickListener clickListener;

    public LessonAdapter(List<Lesson> lessons, View.OnClickListener clickListener) {
        super();
        this.lessons = lessons;
        this.clickListener = clickListener;
    }

    @Override
    public int a() {
        return this.lessons.size();
    }

    public static final class LessonViewHolder extends RecyclerView.y {
        public final TextView titleView;
        public final CardView cardView;

        public LessonViewHolder(View view) {
            super(view);
            // The title is looked up inside the card, so the layout must nest title_lesson in
            // card_view.
            View findViewById = view.findViewById(R.id.card_view);
            this.cardView = (CardView) findViewById;
            View findViewById2 = cardView.findViewById(R.id.title_lesson);
            this.titleView = (TextView) findViewById2;
        }
    }
}
